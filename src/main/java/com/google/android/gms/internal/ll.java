/*
 * Takes no arguments, which are checked as non-null and empty via c.b, and returns the fixed
 * string "5.04" wrapped in nv.
 */
package com.google.android.gms.internal;

public class ll implements hd {
    @Override
    public nm<?> b(gq context, nm<?>... args) {
        com.google.android.gms.common.internal.c.b(args != null);
        com.google.android.gms.common.internal.c.b(args.length == 0);
        return new nv("5.04");
    }
}
