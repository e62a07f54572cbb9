package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Reader of the safe parcel layout that c writes.
 */
public final class b {

    /**
     * Id in an object header's low 16 bits; c writes the same value.
     */
    static final int OBJECT_HEADER = 0x5350;

    /** Reads the object header and returns the position where the object's data ends. */
    public static int b(Parcel parcel) {
        int header = a(parcel);
        if (a(header) != OBJECT_HEADER) {
            throw new a_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        // The end must lie in the data: start 8 with size 100 in a 60-byte parcel is refused. A
        // negative long-form size is refused too.
        if (size < 0 || start + size > parcel.dataSize()) {
            throw new a_2("Size read is invalid start=" + start + " end=" + (start + size), parcel);
        }
        return start + size;
    }

    /** Reads a field header. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** Skips the field whose header was just read. */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        // Unknown ids are passed over by their recorded size, so later fields still line up.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int d(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static float h(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readFloat();
    }

    /** Reads a string field; an empty field is a null string. */
    public static String l(Parcel parcel, int header) {
        int size = size(parcel, header);
        // Size 0 is the bare header c writes for a null string with writeNull true.
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    private static int size(Parcel parcel, int header) {
        // All high bits set means the size follows as an int; otherwise 0x00040003 is size 4, id
        // 3.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new a_2("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /** Malformed safe parcel data. */
    public static class a_2 extends RuntimeException {
        public a_2(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
