/*
 * Binds MainActivity's view fields from a source view, attaches the retry and lock click handlers,
 * and undoes all of it on unbind. The constructor looks up each required view by id, casting it to
 * the field's type, and wraps the two click targets in debounced listeners that call onClick and
 * lockClicked. The clicked views are kept in their own fields so that unbind can remove their
 * listeners after it clears every target field.
 */
package com.solvavel.firebasemobileapp;

import android.support.annotation.CallSuper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View fabLockView;

    private View retryNetworkView;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, and the
     * message names the quoted field and method.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retry_network, "field 'retryNetwork' and method 'onClick'");
        target.retryNetwork = Utils.castView(view, R.id.retry_network, "field 'retryNetwork'", Button.class);
        retryNetworkView = view;
        // The debounced listener keeps a quick second tap from reaching onClick right after the
        // first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.loaderProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loaderProgress'", RoundCornerProgressBar.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.fab_lock, "field 'fab_lock' and method 'lockClicked'");
        target.fab_lock = Utils.castView(view, R.id.fab_lock, "field 'fab_lock'", FloatingActionButton.class);
        fabLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lockClicked(p0);
            }
        });
        target.ad_container = Utils.findRequiredView(source, R.id.ad_container, "field 'ad_container'");
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdBanner'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because target is already null; clearing it first marks this
        // binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.error_message = null;
        target.retryNetwork = null;
        target.error_layout = null;
        target.progressBar = null;
        target.loaderProgress = null;
        target.mCoordinatorLayout = null;
        target.fab_lock = null;
        target.ad_container = null;
        target.mAdBanner = null;

        // Listeners are removed through the stored views, since the target's fields were set to
        // null above.
        retryNetworkView.setOnClickListener(null);
        retryNetworkView = null;
        fabLockView.setOnClickListener(null);
        fabLockView = null;
    }
}
