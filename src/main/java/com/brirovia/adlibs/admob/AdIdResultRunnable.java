/*
 * Ends the chain that AdMob.start begins: start runs AdIdFetcher, which posts this runnable. run
 * calls requestAd, and requestAd calls loadAd on the AdMob's adView, so buildAd must have run
 * before start.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Hands the advertising id info that AdIdFetcher read to its AdMob, on the thread of the handler
 * that it is posted to.
 */
class AdIdResultRunnable implements Runnable {

    final AdIdFetcher fetcher;

    private final AdvertisingIdClient.Info adInfo;
    private final Activity activity;

    AdIdResultRunnable(AdIdFetcher fetcher, AdvertisingIdClient.Info adInfo, Activity activity) {
        this.fetcher = fetcher;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        fetcher.adMob.requestAd(adInfo);
    }
}
