package com.google.android.gms.internal;

/**
 * The delegate that com.google.firebase.a.a_2 holds.
 */
public interface ds {
}
