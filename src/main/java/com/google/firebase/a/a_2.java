/*
 * Holds one ds delegate, passed to c.a before it is stored; the three nested classes are empty.
 */
package com.google.firebase.a;

import com.google.android.gms.internal.ds;

public final class a_2 {

    private final ds a;

    public a_2(ds dsDelegate) {
        com.google.android.gms.common.internal.c.a(dsDelegate);
        this.a = dsDelegate;
    }
    public static class c{}
    public static class b{}
    public static class a_3{}


}
