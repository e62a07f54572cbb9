package com.google.android.gms.internal;

/**
 * A string runtime value; toString gives the string back.
 */
public class nv extends nm<String> {

    private final String a;

    public nv(String value) {
        this.a = value;
    }

    @Override
    public String toString() {
        // Gives the held string itself, so null if constructed with null.
        return a;
    }
}
