/*
 * Stand-in for Google Mobile Ads' banner view, which is not served here: a plain view that takes
 * an ad request and, with no ad server to answer it, stays loading.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void destroy() {
        request = null;
    }

    public boolean isLoading() {
        // True until destroy; real loads finish.
        return request != null;
    }
}
