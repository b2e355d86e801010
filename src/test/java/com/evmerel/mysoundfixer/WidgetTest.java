/*
 * Tests the home-screen widgets and the ChangeService they start. Robolectric's widget host
 * creates the widgets. A press is replayed by starting the service with the intent that the click
 * produced. The tests check the ringer mode, the stored volumes applied and the icons each widget
 * shows, also after the host rebuilds a widget's views.
 */
package com.evmerel.mysoundfixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private Application app;
    private AudioManager am;
    private ShadowAppWidgetManager home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        home = shadowOf(AppWidgetManager.getInstance(app));
        // Starts with a launcher on top, as a home screen would be.
        onTop(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
    }

    /** The service's monitor reads the top task, so the host has one. */
    private void onTop(ComponentName activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity;
        // Replaces the whole task list with this one task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    private void store(String key, int value) {
        app.getSharedPreferences(key, 0).edit().putInt(key, value).commit();
    }

    /** Presses a widget's button and runs the service start that the press asks for. */
    private void press(View button) {
        button.performClick();
        // The click only records a service start, which Robolectric does not run. The test
        // therefore builds ChangeService with that intent and drives create and one start command
        // itself.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ChangeService.class, start).create().startCommand(0, 1);
        // Lets any posted widget updates reach the host before the icons are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void miniWidgetCyclesTheModes() {
        store("mediaSilent", 4);
        // The second of two instances is wired as well.
        int widget = home.createWidgets(wigetmini.class, R.layout.appwidget, 2)[1];
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.wigetnor, icon(home.getViewFor(widget).findViewById(R.id.button)));

        // A press moves normal to silent and applies the value stored for silent mode's media.
        press(home.getViewFor(widget).findViewById(R.id.button));
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.wigetsil, icon(home.getViewFor(widget).findViewById(R.id.button)));

        // Rebuilt from the views that the home screen keeps, the widget still takes presses.
        home.reconstructWidgetViewAsIfPhoneWasRotated(widget);
        // The next press moves silent to vibrate.
        press(home.getViewFor(widget).findViewById(R.id.button));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertEquals(R.drawable.wigetvb, icon(home.getViewFor(widget).findViewById(R.id.button)));
    }

    @Test
    public void largeWidgetSetsTheModeOfItsButton() {
        store("callSilent", 3);
        store("svr", AudioManager.VIBRATE_SETTING_ON);
        int large = home.createWidgets(wigetLarge.class, R.layout.appwidgetl, 2)[1];
        int mini = home.createWidget(wigetmini.class, R.layout.appwidget);
        View widget = home.getViewFor(large);

        // button2 is the silent button; button1 and button3 are normal and vibrate.
        press(widget.findViewById(R.id.button2));
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(AudioManager.VIBRATE_SETTING_ON, am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
        // The pressed mode's button shows the widget image, and the others show their 2 image.
        assertEquals(R.drawable.normal2, icon(widget.findViewById(R.id.button1)));
        assertEquals(R.drawable.wigetsil, icon(widget.findViewById(R.id.button2)));
        assertEquals(R.drawable.vibrate2, icon(widget.findViewById(R.id.button3)));

        // Rebuilt from the views that the home screen keeps, both widgets show the mode and take presses.
        home.reconstructWidgetViewAsIfPhoneWasRotated(large);
        home.reconstructWidgetViewAsIfPhoneWasRotated(mini);
        // The mini widget was never pressed yet shows silent too, so a mode change updates every
        // widget.
        assertEquals(R.drawable.wigetsil, icon(home.getViewFor(mini).findViewById(R.id.button)));
        press(home.getViewFor(large).findViewById(R.id.button1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        // From normal, the mini widget's press goes to silent.
        press(home.getViewFor(mini).findViewById(R.id.button));
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
    }

    @Test
    public void intentWithoutButtonIdSetsVibrate() {
        store("alarmVibrate", 2);
        // An empty extras bundle carries no button id.
        Intent start = new Intent(app, ChangeService.class).putExtras(new Bundle());
        Robolectric.buildService(ChangeService.class, start).create().startCommand(0, 1);

        // With no button id, the service sets vibrate mode and applies vibrate's stored alarm
        // volume.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void serviceRunsTheActivityMonitorOnItsOwnThread() throws InterruptedException {
        // Monitors that earlier tests started print the launcher; this one is to print the screen.
        onTop(new ComponentName(app, settingActivity.class));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what the monitor prints; finally puts the old stream back even when the wait
        // fails.
        System.setOut(new PrintStream(printed, true));
        try {
            long started = System.nanoTime();
            Robolectric.buildService(ChangeService.class).create();
            // create must return in under 0.9 s, so the monitor may not hold it up.
            assertTrue(System.nanoTime() - started < 900_000_000L);
            // Waits up to 100 rounds of 20 ms, about 2 s, for the monitor to print the screen's
            // class name.
            for (int i = 0; i < 100 && !printed.toString().contains(settingActivity.class.getName()); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains(settingActivity.class.getName()));
    }
}
