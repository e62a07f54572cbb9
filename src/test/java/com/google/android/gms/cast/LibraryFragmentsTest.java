/*
 * Checks that k survives a parcel round trip, and that reading through k.CREATOR rejects bad safe
 * parcel data with b.a_2, building broken parcels by hand with c's field writers. Two smaller
 * tests pin ll's answers for zero and one argument, and a_2's refusal of a null delegate.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.internal.ll;
import com.google.android.gms.internal.nm;
import com.google.firebase.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    private static k readBack(Parcel parcel) {
        // Writing leaves the position at the end of the data, so reading from there would find no
        // header.
        parcel.setDataPosition(0);
        return (k) k.CREATOR.createFromParcel(parcel);
    }

    private static k roundTrip(k item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        return readBack(parcel);
    }

    private static void assertMalformed(Parcel parcel) {
        try {
            readBack(parcel);
            // Reached only when reading succeeds; the AssertionError it throws is not a b.a_2, so
            // the catch below lets it through.
            fail();
        } catch (b.a_2 expected) {
        }
    }

    @Test
    public void kReadsBackFieldByField() {
        k read = roundTrip(new k(1.5f, 3, 4, 5, 6, 7, 8, 9, "ten", 11, 12, "thirteen"));
        assertEquals(1.5f, read.a(), 0f);
        assertEquals(3, read.b());
        assertEquals(4, read.c());
        assertEquals(5, read.d());
        assertEquals(6, read.e());
        assertEquals(7, read.f());
        assertEquals(8, read.g());
        assertEquals(9, read.h());
        assertEquals("ten", read.i());
        assertEquals(11, read.j());
        assertEquals(12, read.k());
        assertEquals("thirteen", read.a);

        // Both null strings must come back null; an empty string field read by b.l gives null
        // because its size is 0.
        k nulls = roundTrip(new k(0f, 0, 0, 0, 0, 0, 0, 0, null, 0, 0, null));
        assertNull(nulls.i());
        assertNull(nulls.a);
        assertEquals(4, ((Object[]) k.CREATOR.newArray(4)).length);
    }

    @Test
    public void unknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        int start = c.a(parcel);
        c.a(parcel, 99, "future field", false);
        c.a(parcel, 3, 42);
        c.a(parcel, 13, "kept", false);
        c.a(parcel, start);
        k read = readBack(parcel);
        assertEquals(42, read.b());
        assertEquals("kept", read.a);
    }

    @Test
    public void malformedDataThrows() {
        Parcel notAnObject = Parcel.obtain();
        // Without c.a(Parcel) the first int is the field header 4 << 16 | 3, which is 0x40003; its
        // low 16 bits give 3, not 0x5350, so b.b throws.
        c.a(notAnObject, 3, 42);
        assertMalformed(notAnObject);

        Parcel truncated = Parcel.obtain();
        new k(1f, 3, 4, 5, 6, 7, 8, 9, "ten", 11, 12, "thirteen").writeToParcel(truncated, 0);
        // Dropping the last 8 bytes leaves the recorded object size pointing past dataSize, which
        // b.b reports as an invalid size.
        truncated.setDataSize(truncated.dataSize() - 8);
        assertMalformed(truncated);

        // The object records 4 bytes but its one field takes 8.
        Parcel overlong = Parcel.obtain();
        int start = c.a(overlong);
        c.a(overlong, 3, 42);
        c.a(overlong, start);
        overlong.setDataPosition(start - 4);
        overlong.writeInt(4);
        assertMalformed(overlong);

        Parcel wrongSize = Parcel.obtain();
        start = c.a(wrongSize);
        // A string field's header has all high bits set and its size follows as an int, so under
        // id 3, where an int of size 4 is expected, the size check fails.
        c.a(wrongSize, 3, "not an int", false);
        c.a(wrongSize, start);
        assertMalformed(wrongSize);
    }

    @Test
    public void llGivesVersionAndTakesNoArguments() {
        assertEquals("5.04", new ll().b(null).toString());
        try {
            new ll().b(null, (nm<?>[]) null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new ll().b(null, new ll().b(null));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = NullPointerException.class)
    public void a2RefusesNullDelegate() {
        new a_2(null);
    }
}
