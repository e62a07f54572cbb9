package com.solvavel.firebasemobileapp;

import android.graphics.Bitmap;

/**
 * Mirror of the web view callbacks, so the activity handles page events through one interface.
 */
public interface WebPageListener {

    void onPageStarted2(String url, Bitmap bitmap);

    void onPageFinished2(String url);

    void onReceivedError2(int error_code, String msg, String url);

}
