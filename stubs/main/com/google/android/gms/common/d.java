package com.google.android.gms.common;

/** Stand-in: the checked exception that getAdvertisingIdInfo declares when Play services is missing. */
public class d extends Exception {
}
