package com.google.android.gms.common;

/** Stand-in: the checked exception that getAdvertisingIdInfo declares when Play services needs a repair. */
public class e extends Exception {
}
