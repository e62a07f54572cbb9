package com.solvavel.firebasemobileapp.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class SessionCleaner {

    public static void clearSession(Context context) {
        // Removing every cookie signs the web view out, so the next start asks to sign in again.
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies and flush exist only from Lollipop, API 21; older devices use
        // CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            // Writes the removal to storage now rather than later.
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
            cookieSyncManager.sync();
        }
    }

}
