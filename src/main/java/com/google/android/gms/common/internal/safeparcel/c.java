package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Writer of the safe parcel layout that b reads. Each field starts with an int header, the id in
 * its low 16 bits and the size of the value in bytes in its high 16 bits; where the size is not
 * known before the value is written, the high bits are all set and the size follows as an int.
 * An object is written as such a field under the id b.OBJECT_HEADER.
 */
public final class c {

    /** Begins an object; the returned position goes to a(Parcel, int) once its fields are written. */
    public static int a(Parcel parcel) {
        return begin(parcel, b.OBJECT_HEADER);
    }

    /** Ends the object begun at start, recording its total length. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the size slot begin filled with 0; the length counts only the bytes after
        // it, e.g. 8 for one int field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, float value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeFloat(value);
    }

    /** With writeNull false a null value is left out; with true it is written as an empty field. */
    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // A bare header of size 0 and no value; b.l reads it back as null.
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        a(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        // Long form, since a string's length is not known ahead; the 0 is patched by a(Parcel,
        // int).
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
