/*
 * Serves mediation's banner request from an OpenX server: it points the shared config at the given
 * address, then starts an OpenXBannerTask that is given the listener.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;

import com.brirovia.adlibs.openxad.OpenXHttpConfig;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

/**
 * The banner custom event that mediation creates by name. Its server parameter is the address of
 * the OpenX ad server.
 */
public class CustomEventOpenX implements CustomEventBanner {

    @Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String serverParameter, Object customEventExtra) {
        // The address is a static shared by every request, so a later request replaces it for all.
        OpenXHttpConfig.setServer(serverParameter);
        new OpenXBannerTask(this, activity, listener).execute();
    }

    /**
     * The one factor that fits a width by height image inside maxWidth by maxHeight.
     */
    float calcBitmapScale(int width, int height, int maxWidth, int maxHeight) {
        // Example: 640x100 into 320x50 gives min(0.5, 0.5) = 0.5; 600x100 gives min(0.533, 0.5) =
        // 0.5, so the image becomes 300x50.
        return Math.min((float) maxWidth / width, (float) maxHeight / height);
    }
}
