package com.google.ads.mediation.customevent;

import android.view.View;

/** Stand-in for the Mobile Ads SDK's listener that a banner custom event reports to (not served). */
public interface CustomEventBannerListener {

    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();
}
