/*
 * Keeps an app-level lock flag in the default shared preferences under "is_lock_enabled", and
 * works with the system keyguard. Toggling or setting the flag writes it synchronously and shows a
 * toast. The keyguard is used in two ways: to check whether the device has a secure screen lock,
 * and to launch the system credential prompt. The prompt's outcome reaches the calling activity's
 * onActivityResult under the given requestCode.
 */
package com.solvavel.firebasemobileapp.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class DeviceLockUtils {

    /**
     * Reads the stored flag and writes its negation, so a flag that was never set (false) becomes
     * true and shows "Lock enabled".
     */
    public static void toggleLock(Context context) {
        setLockEnabled(context, !isLockEnabled(context));
    }

    public static boolean isDeviceSecured(Context context) {
        // isDeviceSecure exists only from API 23, so older devices report false even when a PIN is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns true if user setup a PIN, pattern or password.
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isDeviceSecure();
        } else {
            return false;
        }

    }

    public static boolean isLockEnabled(Context context) {
        // Returns false when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_lock_enabled", false);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        // commit() writes synchronously, so an isLockEnabled call right after this one sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_lock_enabled", enabled).commit();
        Toast.makeText(context, enabled ? "Lock enabled" : "Lock disabled", Toast.LENGTH_LONG).show();
    }


    public static void confirmDeviceCredential(Activity context, int requestCode,
                                               String title, String description) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(title, description);
            // The keyguard returns null here when no secure lock is set, so nothing starts and no
            // result comes back for requestCode.
            if (intent != null) {
                context.startActivityForResult(intent, requestCode);
            }
        }
    }

}
