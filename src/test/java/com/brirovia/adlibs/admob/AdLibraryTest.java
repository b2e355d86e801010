/*
 * Checks both ad paths. The first is the AdMob banner that the settings screen builds, which loads
 * once the id arrives and follows the activity's lifecycle. The second is the OpenX custom event,
 * which hands mediation an image view, reports clicks, opens the ad url and reports a failure when
 * there is no ad.
 */
package com.brirovia.adlibs.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import adserver.OpenXTestServer;

import com.evmerel.mysoundfixer.R;
import com.evmerel.mysoundfixer.settingActivity;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    /** Records what the custom event hands to mediation. */
    static class Mediation implements CustomEventBannerListener {
        /**
         * Stays null when no ad arrives.
         */
        View received;
        /**
         * The counts start at zero, and each callback adds one.
         */
        int clicks;
        int failures;

        @Override
        public void onReceivedAd(View view) {
            received = view;
        }

        @Override
        public void onClick() {
            clicks++;
        }

        @Override
        public void onFailedToReceiveAd() {
            failures++;
        }
    }

    @Test
    public void bannerIsRequestedOnceTheAdIdArrivesAndFollowsTheActivity() throws InterruptedException {
        ActivityController<settingActivity> controller = Robolectric.buildActivity(settingActivity.class).setup();
        LinearLayout slot = controller.get().findViewById(R.id.openxad);
        // The screen's setup put the banner into the openxad layout as its first child.
        AdView banner = (AdView) slot.getChildAt(0);
        assertEquals("YOUR_AD_UNIT_ID", banner.getAdUnitId());
        // The id is read on its own thread and its result is posted to the main looper, so each
        // round sleeps, then idles the looper. 250 rounds of 20 ms give it about five seconds.
        for (int i = 0; i < 250 && !banner.isLoading(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // In this AdView, isLoading turns true once loadAd has been called.
        assertTrue(banner.isLoading());

        controller.pause();
        assertEquals("paused", banner.getState());
        controller.resume();
        assertEquals("resumed", banner.getState());
        // Robolectric needs pause and stop before destroy.
        controller.pause().stop().destroy();
        assertEquals("destroyed", banner.getState());
    }

    @Test
    public void openXAdIsScaledIntoTheBannerAndOpensItsUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs the task's background work inline, so the idle below delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Mediation mediation = new Mediation();
        try (OpenXTestServer server = new OpenXTestServer(true)) {
            new CustomEventOpenX().requestBannerAd(mediation, activity, "OpenX", server.address(), null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView ad = (ImageView) mediation.received;
        assertEquals(320, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
        assertEquals(50, ((BitmapDrawable) ad.getDrawable()).getBitmap().getHeight());

        ad.performClick();
        assertEquals(1, mediation.clicks);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // CLICK_URL is the url that the test server sends, and the click opens it through the
        // task's result.
        assertEquals(OpenXTestServer.CLICK_URL, opened.getDataString());

        Mediation nothing = new Mediation();
        // With false, the server has no ad to give.
        try (OpenXTestServer server = new OpenXTestServer(false)) {
            new CustomEventOpenX().requestBannerAd(nothing, activity, "OpenX", server.address(), null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(nothing.received);
        assertEquals(1, nothing.failures);
        // A url whose image the loader no longer holds is a failure too.
        new OpenXBannerTask(new CustomEventOpenX(), activity, nothing).showAd(OpenXTestServer.CLICK_URL);
        assertEquals(2, nothing.failures);
    }
}
