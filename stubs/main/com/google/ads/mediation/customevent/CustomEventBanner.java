package com.google.ads.mediation.customevent;

import android.app.Activity;

/**
 * Stand-in for the Mobile Ads SDK's banner custom event, which is not served. Mediation creates
 * the class that the ad unit names and hands it the server parameter set for it.
 */
public interface CustomEventBanner {

    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String serverParameter, Object customEventExtra);
}
