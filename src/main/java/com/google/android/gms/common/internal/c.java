package com.google.android.gms.common.internal;

/**
 * Argument checks.
 */
public final class c {

    /** Returns the reference, refusing null. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Refuses a false expression. */
    public static void b(boolean expression) {
        if (!expression) {
            // Thrown without a message, so only the stack trace shows which check failed.
            throw new IllegalArgumentException();
        }
    }
}
