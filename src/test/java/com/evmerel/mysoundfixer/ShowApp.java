/*
 * Renders the app's current state as text and as a picture. After setup and widget creation it
 * idles the looper. It then prints the image name of each mode button and widget button, and each
 * row's slider and toggle. Last, it draws the window into a bitmap and writes it as a PNG.
 */
package com.evmerel.mysoundfixer;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: runs the app in its host, Robolectric. Opens the main screen, puts both widgets on the
 * home screen, prints what they show and saves a screenshot as target/screenshot.png.
 * Run it with mvn -B test -Dtest=ShowApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    /**
     * Names of the list rows in the order the list shows them; a list with more than six children
     * would run past the end.
     */
    private static final String[] ROWS = {"ring", "notification", "media", "call", "alarm", "system"};

    private settingActivity activity;

    private String drawn(View view) {
        // An ImageView's picture is its drawable, and any other view's is its background; id 0, a
        // picture not made from a resource, prints as a dash.
        int id = view instanceof ImageView ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()
                : shadowOf(view.getBackground()).getCreatedFromResId();
        return id == 0 ? "-" : activity.getResources().getResourceEntryName(id);
    }

    @Test
    public void show() throws Exception {
        activity = Robolectric.buildActivity(settingActivity.class).setup().get();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(activity));
        // createWidget builds the view from the given layout and has the provider update it, as a
        // home screen would.
        View mini = home.getViewFor(home.createWidget(wigetmini.class, R.layout.appwidget));
        View large = home.getViewFor(home.createWidget(wigetLarge.class, R.layout.appwidgetl));
        // Lets posted updates reach the screen and the widgets before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Mode buttons: normal=" + drawn(activity.normalButton) + " silent="
                + drawn(activity.silentButton) + " vibrate=" + drawn(activity.vibrateButton));
        ListView list = activity.findViewById(R.id.mylist);
        // Counts the rows actually laid out, not a fixed six.
        for (int position = 0; position < list.getChildCount(); position++) {
            View row = list.getChildAt(position);
            SeekBar seek = row.findViewById(R.id.ringSeek);
            View toggle = row.findViewById(R.id.ringvb);
            System.out.println("Row " + ROWS[position] + ": value=" + seek.getProgress() + " max=" + seek.getMax()
                    + " enabled=" + seek.isEnabled()
                    + " toggle=" + (toggle.getVisibility() == View.VISIBLE ? drawn(toggle) : "none"));
        }
        System.out.println("Mini widget: " + drawn(mini.findViewById(R.id.button)));
        System.out.println("Large widget: " + drawn(large.findViewById(R.id.button1)) + " "
                + drawn(large.findViewById(R.id.button2)) + " " + drawn(large.findViewById(R.id.button3)));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup's layout pass; a zero size would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels.
        screen.draw(new Canvas(shot));
        // target is Maven's build folder, so it exists when the test runs through mvn.
        try (OutputStream png = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
