package com.google.android.gms.internal;

/**
 * The context a caller hands to a runtime function.
 */
public class gq {
}
