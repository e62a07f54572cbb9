/*
 * Shows the console page from FirebaseUrls in a WebView, with a progress bar, an error screen with
 * retry, banner ads, file downloads and an optional device-lock check. onCreate binds the views,
 * points pageListener at the activity itself, configures the WebView and loads the console, then
 * loads ads and starts device authentication. WebView callbacks go through pageListener back into
 * this activity, where the start, progress, finish and error handlers switch the loader, spinner,
 * error layout and ad container. The redirectPending flag carries state between page starts, and
 * request codes 212 and 213 tie the credential prompts to onActivityResult.
 */
package com.solvavel.firebasemobileapp;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.solvavel.firebasemobileapp.util.DeviceLockUtils;
import com.solvavel.firebasemobileapp.util.FirebaseUrls;
import com.solvavel.firebasemobileapp.util.NetworkChecker;
import com.solvavel.firebasemobileapp.util.SessionCleaner;
import com.solvavel.firebasemobileapp.util.TraceLog;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, WebPageListener {

    /*Ui views*/
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.retry_network)
    Button retryNetwork;
    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loading_progress)
    RoundCornerProgressBar loaderProgress;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.fab_lock)
    FloatingActionButton fab_lock;
    @BindView(R.id.ad_container)
    View ad_container;
    /*Google Banner Admob*/
    @BindView(R.id.adView)
    AdView mAdBanner;

    /**
     * Tag passed to TraceLog for progress, page-start and back-press messages.
     */
    private String logTag = "BRO_LOGGER";
    /**
     * Set when a logout URL starts loading; the next start of a home URL consumes it by
     * redirecting to the console and clearing it.
     */
    private boolean redirectPending;

    /**
     * Receives the WebViewClient callbacks; onCreate sets it to this activity before the WebView
     * is configured, and if it were null those callbacks would throw.
     */
    WebPageListener pageListener;

    private void updateLockIcon() {
        // The icon is green only when the device has a secure lock and the app's lock setting is
        // on; if either is missing it is red.
        if (DeviceLockUtils.isDeviceSecured(this)
                && DeviceLockUtils.isLockEnabled(this.getApplicationContext()))
            fab_lock.setImageResource(R.drawable.ic_padlock_green);
        else
            fab_lock.setImageResource(R.drawable.ic_padlock_red);
    }

    /*Let User to authenticate the device*/
    private void startDeviceAuth() {
        // Below Lollipop the lock button is hidden and no prompt is shown; from Lollipop on, the
        // prompt with request code 212 appears only when the lock setting is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Lollipop and later
            if (DeviceLockUtils.isLockEnabled(getApplication()))
                DeviceLockUtils.confirmDeviceCredential(this, 212,
                        getString(R.string.authentication_title),
                        getString(R.string.authentication_description));
        } else {
            fab_lock.setVisibility(View.GONE);
        }
    }

    /**
     * Example: progress 5 keeps the spinner and shows the bar at 5; 40 hides the spinner and sets
     * the bar to 40; 100 on a console URL also shows the ad container, and then the bar is reset
     * to 0 and hidden.
     */
    private void handleProgress(int pro) {
        if (pro > 10)
            hideProgressBar();

        /*Show ad banner once a console page is fully loaded*/
        if (FirebaseUrls.isConsoleUrl(mWebView.getUrl())) {
            if (pro == 100)
                showAdContainer();
        }
        TraceLog.log(logTag, pro + "% Completed");

        loaderProgress.setProgress(pro);
        updateLoaderVisibility(pro);

    }

    private void handlePageStarted(String url) {
        showLoader();

        TraceLog.log(logTag, "onPageStarted=" + url);
        // This check runs before the flag can be set below, so the logout URL itself never
        // redirects. Only a later home URL does, and stopLoading cancels that load before the
        // console is loaded.
        if (redirectPending && FirebaseUrls.isFirebaseHomeUrl(url)) {
            mWebView.stopLoading();
            mWebView.loadUrl(FirebaseUrls.getConsoleUrl());
            redirectPending = false;
        }

        // Null URLs skip the logout and accounts checks. Account pages hide the banner, and
        // handleProgress shows it again once a console page reaches 100.
        if (url != null) {
            if (FirebaseUrls.isGoogleLogoutUrl(url)) {
                redirectPending = true;
            } else if (FirebaseUrls.isGoogleAccountsUrl(url)) {
                /*Hide ad banner*/
                hideAdContainer();
            }
        }
    }

    private void updateLoaderVisibility(int pro) {
        if (pro < 100) {
            loaderProgress.setVisibility(View.VISIBLE);
        } else if (100 == pro) {
            // Resetting to 0 before hiding lets the next page's loader start empty rather than
            // full.
            loaderProgress.setProgress(0f);
            loaderProgress.setVisibility(View.GONE);
        }
    }


    private void showError(String msg) {
        showErrorLayout();
        hideProgressBar();
        if (!TextUtils.isEmpty(msg)) {
            // Messages starting with net: are replaced with a connectivity hint; a null or empty
            // message gets a generic text instead.
            if (msg.startsWith("net:")) {
                msg = "Please,check your internet connection";
            }
            error_message.setText(msg);

        } else {
            error_message.setText("Something went wrong.Try again");
        }
        retryNetwork.setVisibility(View.VISIBLE);

    }

    /*Code which require on create*/
    private void initSetup() {
        // Ads load first, then the credential prompt starts, then the icon shows the current lock
        // state.
        loadAds();
        startDeviceAuth();
        updateLockIcon();
    }

    /*User verification*/
    private void requestUserVerification() {
        DeviceLockUtils.confirmDeviceCredential(this, 213,
                getString(R.string.lock_verify_user_title),
                getString(R.string.lock_verify_user_description));
    }

    private void configureWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for loaded pages; wide viewport plus overview
        // mode zooms pages out to the screen width, and zoom is allowed but without on-screen
        // controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached copies are not used, so each load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /*Hardware layer on KitKat and later*/
            mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            /*Software layer with high render priority on older versions*/
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Exceptions thrown while updating progress are caught and discarded, so they do
                // not leave the WebView callback.
                try {
                    super.onProgressChanged(view, newProgress);
                    handleProgress(newProgress);
                } catch (Exception ex) {

                }
            }
        });
        // Page start, page finish and deprecated error callbacks are passed on unchanged to
        // pageListener, which is this activity.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageListener.onPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                pageListener.onPageStarted(url,bitmap);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int error_code, String msg, String url) {
                pageListener.onReceivedError(error_code,msg,url);
            }

            // Newer API form of the error callback; the description is turned into a String so
            // both forms share one handler. It also reports failed sub-resources, so only
            // main-frame errors are forwarded, as with the deprecated callback.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                // Forward to the same listener as the deprecated callback
                if (req.isForMainFrame())
                    pageListener.onReceivedError(error.getErrorCode(),error.getDescription().toString(),req.getUrl().toString());
            }

            // Only calls the WebViewClient default and adds no handling of its own.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });

        /*Hand file downloads to the system DownloadManager*/
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Cookies for the URL are sent so the download uses the WebView's session. The
                // guessed file name is both the notification title and the file name in the public
                // Downloads directory, and any exception is logged through TraceLog instead of
                // propagating.
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    TraceLog.log("onDownloadStart", ex.toString());
                }
            }
        });
    }

    /**
     * Starts the spinner alongside the first console load; it is hidden once progress passes 10,
     * the page finishes, or an error is shown.
     */
    private void loadStartPage() {
        mWebView.loadUrl(FirebaseUrls.getConsoleUrl());
        showProgressBar();
    }

    private void showVerificationFailed() {
        Toast.makeText(getApplicationContext(), getString(R.string.user_verification_failed), Toast.LENGTH_SHORT).show();
    }

    private void showLoader() {
        loaderProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoaderAndShowWeb() {
        // Only showErrorLayout hides the WebView, so this brings it back after an error screen; on
        // a normal load its visibility stays as it is.
        if (mWebView.getVisibility() == View.GONE)
            showWebView();
        hideProgressBar();
    }

    private void hideProgressBar() {
        // Guarded so repeated calls from the progress, finish and error paths change the spinner
        // only while it is visible.
        if (null != progressBar && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showErrorLayout() {
        // The error layout and the WebView are shown one at a time; showWebView reverses this
        // pair.
        error_layout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void showWebView() {
        error_layout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
    /*load banner ads*/
    private void loadAds() {
        // Initializes the ads SDK with the app id before the banner makes its first request.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdBanner.loadAd(adRequest);
    }

    private void showAdContainer() {
        ad_container.setVisibility(View.VISIBLE);
    }
    private void hideAdContainer() {
        ad_container.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(int error_code, String msg, String url) {
        // The error code and URL are ignored; only the message decides what the error screen says.
        showError(msg);
    }

    @Override
    public void onPageFinished(String url) {
        hideLoaderAndShowWeb();
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        handlePageStarted(url);
    }

    public void showExitDialog() {
        // Cancel only closes the dialog; confirm clears the stored session through SessionCleaner
        // and then finishes the activity.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.alert_app_exit_title))
                .setContentText(getString(R.string.alert_app_exit_message))
                .setCancelText(getString(R.string.alert_app_exit_no))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmText(getString(R.string.alert_app_exit_yes))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        SessionCleaner.clearSession(getApplicationContext());
                        MainActivity.this.finish();
                    }
                })
                .show();
    }

    /* Lock clicked action*/
    @OnClick({R.id.fab_lock})
    public void lockClicked(View view) {
        // On a device without a secure lock only a toast is shown; otherwise the prompt with
        // request code 213 asks the user to confirm before the lock setting changes.
        if (!DeviceLockUtils.isDeviceSecured(this)) {
            Toast.makeText(this, getString(R.string.device_is_not_secured), Toast.LENGTH_SHORT).show();
            return;
        }
        requestUserVerification();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A failed or cancelled startup prompt (212) calls startDeviceAuth again, so the prompt
        // comes back until the user passes or the lock setting is off.
        if (requestCode == 212) {
            if (resultCode == RESULT_OK) {
                //user verified
            } else {
                startDeviceAuth();
            }
        } else if (requestCode == 213) {
            // Code 213 toggles the lock setting only on success; any other result shows a failure
            // toast and leaves the setting unchanged.
            if (resultCode == RESULT_OK) {
                //user verified
                onVerificationPassed();

            } else {
                showVerificationFailed();
            }
        }
    }

    private void onVerificationPassed() {
        DeviceLockUtils.toggleLock(getApplicationContext());
        updateLockIcon();
    }

    @Override
    public void onBackPressed() {
        TraceLog.log(logTag, "onBackPressed=" + mWebView.getUrl());
        // On a page FirebaseUrls knows, back asks whether to exit; elsewhere it steps back in the
        // WebView history, and it does nothing when there is no history.
        if (FirebaseUrls.isKnownUrl(mWebView.getUrl())) {
            showExitDialog();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        }
    }

    @OnClick({R.id.retry_network})
    @Override
    public void onClick(View v) {
        // Offline, only a toast is shown and the error screen stays. Online, the page reloads, the
        // error layout hides and the spinner shows, and the WebView itself comes back when the
        // page finishes.
        if (!NetworkChecker.isOnline(getApplicationContext())) {
            Toast.makeText(this, "Check internet connectivity!", Toast.LENGTH_SHORT).show();
        } else {
            mWebView.reload();
            error_layout.setVisibility(View.GONE);
            showProgressBar();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crashlytics starts before the layout is set; ButterKnife.bind has to follow
        // setContentView and come before configureWebView and loadStartPage, which read the bound
        // views.
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        pageListener = this;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        configureWebView();
        loadStartPage();

        initSetup();
    }

    @Override
    protected void onDestroy() {
        // The banner and the WebView are destroyed before super.onDestroy.
        mAdBanner.destroy();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause and resumed after super.onResume, following
        // the activity's own lifecycle.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }
}
