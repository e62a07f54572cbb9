/*
 * Writes k objects to a Parcel as tagged fields and reads them back, serving as k's
 * Parcelable.Creator. The static writer opens a block with c.a, writes fields 2 through 13 from
 * k's getters and its public field a, and closes the block with the value it got at the start. The
 * reader walks tagged headers up to the end value taken from b.b and keeps each known id in a
 * local. It builds k only if reading stopped exactly at that end.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class z implements Parcelable.Creator {
    /**
     * Field ids written here must match the reader's switch cases one for one; id 10 carries i()
     * and id 13 carries the field a.
     */
    static void a(k item, Parcel parcel, int flags) {
        int start = c.a(parcel);
        c.a(parcel, 2, item.a());
        c.a(parcel, 3, item.b());
        c.a(parcel, 4, item.c());
        c.a(parcel, 5, item.d());
        c.a(parcel, 6, item.e());
        c.a(parcel, 7, item.f());
        c.a(parcel, 8, item.g());
        c.a(parcel, 9, item.h());
        c.a(parcel, 10, item.i(), false);
        c.a(parcel, 11, item.j());
        c.a(parcel, 12, item.k());
        c.a(parcel, 13, item.a, false);
        // Closes the block with the position captured when it was opened.
        c.a(parcel, start);
    }

    public k a(Parcel parcel) {
        int end = b.b(parcel);
        // Any field missing from the parcel keeps its default here: 0, 0.0f or null.
        float field2 = 0.0f;
        int field3 = 0;
        int field4 = 0;
        int field5 = 0;
        int field6 = 0;
        int field7 = 0;
        int field8 = 0;
        int field9 = 0;
        String field10 = null;
        int field11 = 0;
        int field12 = 0;
        String field13 = null;
        while (parcel.dataPosition() < end) {
            int header = b.a(parcel);
            switch (b.a(header)) {
                case 2:
                    field2 = b.h(parcel, header);
                    break;
                case 3:
                    field3 = b.d(parcel, header);
                    break;
                case 4:
                    field4 = b.d(parcel, header);
                    break;
                case 5:
                    field5 = b.d(parcel, header);
                    break;
                case 6:
                    field6 = b.d(parcel, header);
                    break;
                case 7:
                    field7 = b.d(parcel, header);
                    break;
                case 8:
                    field8 = b.d(parcel, header);
                    break;
                case 9:
                    field9 = b.d(parcel, header);
                    break;
                case 10:
                    field10 = b.l(parcel, header);
                    break;
                case 11:
                    field11 = b.d(parcel, header);
                    break;
                case 12:
                    field12 = b.d(parcel, header);
                    break;
                case 13:
                    field13 = b.l(parcel, header);
                    break;
                // Ids outside 2 to 13 are not stored; the header is passed to b.b instead.
                default:
                    b.b(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end, so any position not equal to end
        // means more was read than the block holds, which is reported as an overread.
        if (parcel.dataPosition() == end) {
            return new k(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
        }
        throw new b.a_2("Overread allowed size end=" + end, parcel);
    }

    public k[] a(int i) {
        return new k[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
