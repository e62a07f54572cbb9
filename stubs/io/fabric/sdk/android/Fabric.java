/*
 * Stand-in for Fabric, the crash-reporting host, which is not served here: it only records that
 * it was started with its kits; nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Object[] kits;

    public static void with(Context context, Object... startedKits) {
        kits = startedKits;
    }

    public static boolean isInitialized() {
        return kits != null;
    }
}
