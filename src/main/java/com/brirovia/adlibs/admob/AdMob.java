/*
 * Wraps one AdView for an activity and needs its calls in order. set comes first, then buildAd,
 * which reads the unit id and makes adView, then start. pause, resume and destroy only forward to
 * adView, so each of them, like start, needs buildAd to have run first.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The banner of one screen. set names the ad unit, buildAd makes the banner view, and start puts
 * it into a layout and requests the ad once AdIdFetcher has read the advertising id.
 */
public class AdMob {

    private final Activity activity;
    private String adUnitId;
    AdView adView;
    AdvertisingIdClient.Info adInfo;

    public AdMob(Activity activity) {
        this.activity = activity;
    }

    public void set(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void buildAd() {
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
    }

    /**
     * The id is read on a new thread, as the read blocks; the result comes back on the main thread.
     */
    public void start(LinearLayout layout) {
        layout.addView(adView);
        // Each call starts one more reading thread and so makes one more ad request.
        new Thread(new AdIdFetcher(this, activity, new Handler(Looper.getMainLooper()))).start();
    }

    /**
     * Keeps the advertising id info and requests the banner. Runs on the main thread.
     */
    void requestAd(AdvertisingIdClient.Info info) {
        adInfo = info;
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }

    public void destroy() {
        adView.destroy();
    }
}
