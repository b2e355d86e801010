/*
 * Not cleared when a later request finds no ad.
 */
package com.brirovia.adlibs.openxad;

/**
 * Size in pixels of the ad image that OpenXAdLoader.getAdUrl loaded last.
 */
public final class OpenXAdSize {
    public static int width;
    public static int height;
}
