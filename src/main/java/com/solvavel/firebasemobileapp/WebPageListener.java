/*
 * Callbacks for page start, page finish and load errors, which MainActivity implements and
 * receives through its WebViewClient.
 */
package com.solvavel.firebasemobileapp;

import android.graphics.Bitmap;

public interface WebPageListener {

    void onPageStarted(String url, Bitmap bitmap);

    void onPageFinished(String url);

    void onReceivedError(int error_code, String msg, String url);

}
