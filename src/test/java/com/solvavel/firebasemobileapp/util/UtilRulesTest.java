/*
 * Pins the URL rules in FirebaseUrls and the lock setting and keyguard check in DeviceLockUtils,
 * using the application context so the stored setting and toasts can be read back.
 */
package com.solvavel.firebasemobileapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void firebaseUrlsRecogniseTheirPages() {
        assertTrue(FirebaseUrls.isKnownUrl("https://accounts.google.com/signin"));
        assertTrue(FirebaseUrls.isKnownUrl(FirebaseUrls.getConsoleUrl()));
        assertTrue(FirebaseUrls.isKnownUrl("https://firebase.google.com/"));
        // A project page under the console host is not a known URL, and the console address
        // without its trailing slash is not the console URL.
        assertFalse(FirebaseUrls.isKnownUrl("https://console.firebase.google.com/project/demo"));
        assertFalse(FirebaseUrls.isConsoleUrl("https://console.firebase.google.com"));
        assertTrue(FirebaseUrls.isGoogleLogoutUrl("https://accounts.google.com/Logout?continue=https://firebase.google.com/"));
        assertFalse(FirebaseUrls.isGoogleLogoutUrl("https://accounts.google.com/signin"));
        // A null URL gives false rather than an exception.
        assertFalse(FirebaseUrls.isGoogleAccountsUrl(null));
        assertFalse(FirebaseUrls.isFirebaseHomeUrl("https://firebase.google.com/docs"));
    }

    @Test
    public void deviceLockIsOffUntilToggledAndFollowsKeyguard() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DeviceLockUtils.isLockEnabled(context));
        // The setting starts off, and each toggle flips it and toasts the new state.
        DeviceLockUtils.toggleLock(context);
        assertTrue(DeviceLockUtils.isLockEnabled(context));
        assertEquals("Lock enabled", ShadowToast.getTextOfLatestToast());
        DeviceLockUtils.toggleLock(context);
        assertFalse(DeviceLockUtils.isLockEnabled(context));
        assertEquals("Lock disabled", ShadowToast.getTextOfLatestToast());

        // The shadow keyguard reports an unsecured device until told otherwise.
        assertFalse(DeviceLockUtils.isDeviceSecured(context));
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertTrue(DeviceLockUtils.isDeviceSecured(context));
    }
}
