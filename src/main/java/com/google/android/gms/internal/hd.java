package com.google.android.gms.internal;

/**
 * A runtime function: takes the caller's context and argument values, returns a value.
 */
public interface hd {
    /**
     * Varargs: callers may pass no arguments or an explicit null array.
     */
    nm<?> b(gq context, nm<?>... args);
}
