/*
 * Keeps its results in statics: the image here and its size in OpenXAdSize. They therefore belong
 * to whichever getAdUrl call ran last. Callers read getAdBitmap after getAdUrl has returned a url.
 */
package com.brirovia.adlibs.openxad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server that OpenXHttpConfig names for one ad. The server answers 200 with the ad's image
 * as the body and its url in the X-Ad-Url header, or 204 when it has no ad.
 */
public final class OpenXAdLoader {

    private static Bitmap adBitmap;

    /**
     * Returns the ad's url and keeps its image and size, or null when there is no ad.
     */
    public static CharSequence getAdUrl() throws IOException {
        // Cleared first, so a request that gets no ad, or fails, leaves no earlier image behind.
        adBitmap = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(OpenXHttpConfig.server).openConnection();
        connection.setRequestProperty("User-Agent", OpenXHttpConfig.userAgent);
        try {
            // Any answer other than 200, 204 included, means no ad.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            adBitmap = BitmapFactory.decodeStream(connection.getInputStream());
            OpenXAdSize.width = adBitmap.getWidth();
            OpenXAdSize.height = adBitmap.getHeight();
            return connection.getHeaderField("X-Ad-Url");
        } finally {
            // Runs on both paths, including the early null return.
            connection.disconnect();
        }
    }

    public static Bitmap getAdBitmap() {
        return adBitmap;
    }
}
