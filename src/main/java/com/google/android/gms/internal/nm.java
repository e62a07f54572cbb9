package com.google.android.gms.internal;

/**
 * A runtime value holding a T.
 */
public abstract class nm<T> {
}
