/*
 * Walks a banner request from end to end. It requests through the custom event and lets the main
 * looper deliver the result. It then prints the image size, clicks the ad and prints the activity
 * that the click starts.
 */
package com.brirovia.adlibs.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import adserver.OpenXTestServer;

import com.google.ads.mediation.customevent.CustomEventBannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The ad library's example: does mediation's part with the stand-in OpenX server.
 * Run it with mvn -B test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void requestClickAndOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Background work now runs inline inside execute, so only the main-thread delivery is left
        // for the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An array lets the anonymous listener store the view, since locals it captures must be
        // effectively final.
        View[] received = new View[1];
        try (OpenXTestServer server = new OpenXTestServer(true)) {
            System.out.println("Ad server: " + server.address());
            new CustomEventOpenX().requestBannerAd(new CustomEventBannerListener() {
                @Override
                public void onReceivedAd(View view) {
                    received[0] = view;
                }

                @Override
                public void onClick() {
                    System.out.println("Listener told of the click");
                }

                @Override
                public void onFailedToReceiveAd() {
                    System.out.println("No ad received");
                }
            }, activity, "OpenX", server.address(), null);
            // Idled inside the try, while the server is still up; the click later needs no server,
            // as the task already holds the url.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing ad leaves received[0] null, and the test fails here.
        BitmapDrawable image = (BitmapDrawable) ((ImageView) received[0]).getDrawable();
        System.out.println("Ad view: " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight());
        received[0].performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("Opens: " + opened.getAction() + " " + opened.getDataString());
    }
}
