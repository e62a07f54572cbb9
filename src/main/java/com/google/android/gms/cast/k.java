/*
 * Holds eleven values fixed at construction (a float, seven ints, a string and two more ints) plus
 * a twelfth string kept in the public field a. The getters a() to k() each return one final field
 * in constructor order. Parceling goes out through z.a, and CREATOR is the entry point for reading
 * an instance back.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Value written and read by z under field ids 2 to 13, in the order of the constructor.
 */
public class k implements Parcelable {

    public static final Parcelable.Creator CREATOR = new z();

    private final float field2;
    private final int field3;
    private final int field4;
    private final int field5;
    private final int field6;
    private final int field7;
    private final int field8;
    private final int field9;
    private final String field10;
    private final int field11;
    private final int field12;
    /**
     * Unlike the other values, this one is not final and has no getter, so it can be reassigned
     * after construction; the method a() returns the float, not this field.
     */
    public String a;

    public k(float field2, int field3, int field4, int field5, int field6, int field7, int field8,
             int field9, String field10, int field11, int field12, String field13) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.a = field13;
    }

    public float a() {
        return field2;
    }

    public int b() {
        return field3;
    }

    public int c() {
        return field4;
    }

    public int d() {
        return field5;
    }

    public int e() {
        return field6;
    }

    public int f() {
        return field7;
    }

    public int g() {
        return field8;
    }

    public int h() {
        return field9;
    }

    public String i() {
        return field10;
    }

    public int j() {
        return field11;
    }

    public int k() {
        return field12;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parceled form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        z.a(this, parcel, flags);
    }
}
