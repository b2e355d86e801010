/*
 * Holds the OpenXBannerTask rather than its url, so the url is read from the task's result at the
 * moment of the click.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.concurrent.ExecutionException;

/**
 * Tells the listener of a click on the ad, then opens the ad's url, the result of the task that
 * loaded it.
 */
class OpenXAdClickListener implements View.OnClickListener {

    final OpenXBannerTask task;

    private final CustomEventBannerListener listener;
    private final Activity activity;

    OpenXAdClickListener(OpenXBannerTask task, CustomEventBannerListener listener, Activity activity) {
        this.task = task;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The listener hears of the click first, so it is told even when opening the url then
        // fails.
        listener.onClick();
        try {
            // get blocks the main thread until the task is done, if it is still running.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) task.get())));
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
