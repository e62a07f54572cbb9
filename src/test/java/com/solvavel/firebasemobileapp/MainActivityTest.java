/*
 * Drives MainActivity through Robolectric and checks what the user sees: the console load, padlock
 * and lock prompts, progress and ad visibility, error pages, retry, back navigation, downloads,
 * lifecycle forwarding to the web view and view binding. Each test starts the activity with
 * start(), which keeps the controller in a field, then reaches the web view's clients and the
 * system services through shadows to play events the activity reacts to. Prompts are read back in
 * order with nextPrompt, and click idles the main looper after each press so the next click is
 * accepted.
 */
package com.solvavel.firebasemobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solvavel.firebasemobileapp.util.DeviceLockUtils;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String CONSOLE = "https://console.firebase.google.com/";

    /**
     * The tests shape system services through this application context, such as keyguard security
     * and the active network, before or after starting the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        // setup() runs create, start, postCreate and resume and makes the activity visible, so
        // everything done at launch has happened on return.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private void secureDevice() {
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    private static int padlock(MainActivity activity) {
        // The shadow records the resource the drawable was inflated from, so comparing it with
        // R.drawable ids tells which padlock is shown.
        return shadowOf(activity.fab_lock.getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        view.performClick();
        // The debounced listener takes the next click only once the main looper re-enables it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowActivity.IntentForResult nextPrompt(Activity activity) {
        // Each call takes the oldest prompt not yet read and returns null when none is left, so a
        // second call does not see the first prompt again.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void startLoadsConsoleWithServicesAndRedPadlock() {
        MainActivity activity = start();

        assertEquals(CONSOLE, shadowOf(activity.mWebView).getLastLoadedUrl());
        assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.mWebView.getSettings().getDomStorageEnabled());
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, activity.mWebView.getSettings().getCacheMode());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertTrue(Fabric.isInitialized());
        assertTrue(activity.mAdBanner.isLoading());
        // The padlock is red while the lock setting is off, and with the lock off no verification
        // prompt is started at launch.
        assertEquals(R.drawable.ic_padlock_red, padlock(activity));
        assertNull(nextPrompt(activity));
    }

    @Test
    public void lockedStartShowsGreenPadlockAndAsksAgainAfterFailure() {
        secureDevice();
        // The setting is stored before start, so the launch sees it on and asks for verification
        // under request code 212.
        DeviceLockUtils.setLockEnabled(context, true);
        MainActivity activity = start();

        assertEquals(R.drawable.ic_padlock_green, padlock(activity));
        ShadowActivity.IntentForResult prompt = nextPrompt(activity);
        assertEquals(212, prompt.requestCode);
        // A cancelled result starts a new 212 prompt; an OK result starts none, and nextPrompt
        // then finds the queue empty.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertEquals(212, nextPrompt(activity).requestCode);
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertNull(nextPrompt(activity));
    }

    @Test
    public void progressHidesSpinnerFollowsLoaderAndShowsAdOnConsole() {
        MainActivity activity = start();
        WebChromeClient chrome = shadowOf(activity.mWebView).getWebChromeClient();

        // At 50 the centre spinner goes away and the bar follows the value while the ad stays
        // hidden; at 100 the bar is reset to 0 and hidden and the ad is shown.
        chrome.onProgressChanged(activity.mWebView, 50);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(50f, activity.loaderProgress.getProgress(), 0f);
        assertEquals(View.VISIBLE, activity.loaderProgress.getVisibility());
        assertEquals(View.GONE, activity.ad_container.getVisibility());

        chrome.onProgressChanged(activity.mWebView, 100);
        assertEquals(0f, activity.loaderProgress.getProgress(), 0f);
        assertEquals(View.GONE, activity.loaderProgress.getVisibility());
        assertEquals(View.VISIBLE, activity.ad_container.getVisibility());
    }

    @Test
    public void pageStartRedirectsHomeOnceAfterLogoutAndAccountsHideAd() {
        MainActivity activity = start();
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();
        String home = "https://firebase.google.com/";

        // After a logout page has started, the next start of the Firebase home page sends the view
        // to the console once; a later start of the same home page is left alone.
        client.onPageStarted(activity.mWebView, "https://accounts.google.com/Logout?continue=https://firebase.google.com/", null);
        activity.mWebView.loadUrl(home);
        client.onPageStarted(activity.mWebView, home, null);
        assertEquals(CONSOLE, shadowOf(activity.mWebView).getLastLoadedUrl());
        activity.mWebView.loadUrl(home);
        client.onPageStarted(activity.mWebView, home, null);
        assertEquals(home, shadowOf(activity.mWebView).getLastLoadedUrl());

        activity.ad_container.setVisibility(View.VISIBLE);
        // Starting an accounts page hides the ad even when it was showing.
        client.onPageStarted(activity.mWebView, "https://accounts.google.com/signin", null);
        assertEquals(View.GONE, activity.ad_container.getVisibility());
    }

    /**
     * The handler answers isForMainFrame with the given flag and every other call with the console
     * Uri.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        // Only getUrl and isForMainFrame are read.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse(CONSOLE));
    }

    private static WebResourceError failure(int code, String description) {
        // An anonymous subclass fixes the reported code and description.
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }

    @Test
    @SuppressWarnings("deprecation")
    public void loadErrorShowsMappedMessageAndPageFinishedRestoresWebView() {
        MainActivity activity = start();
        WebViewClient client = shadowOf(activity.mWebView).getWebViewClient();

        // Newer devices also report sub-resources (images, scripts, ads): those leave the page up.
        client.onReceivedError(activity.mWebView, request(false), failure(-1, "net::ERR_FAILED"));
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertEquals(View.GONE, activity.error_layout.getVisibility());
        // A main-frame failure hides the web view; the error page and its text are checked through
        // the older four-argument callback below.
        client.onReceivedError(activity.mWebView, request(true), failure(-2, "net::ERR_NAME_NOT_RESOLVED"));
        assertEquals(View.GONE, activity.mWebView.getVisibility());

        // Code -2 is WebViewClient.ERROR_HOST_LOOKUP and maps to the connection message; for -1,
        // ERROR_UNKNOWN, a fixed generic text is shown when the description is empty and the
        // description itself otherwise.
        client.onReceivedError(activity.mWebView, -2, "net::ERR_NAME_NOT_RESOLVED", CONSOLE);
        assertEquals(View.VISIBLE, activity.error_layout.getVisibility());
        assertEquals(View.GONE, activity.mWebView.getVisibility());
        assertEquals(View.VISIBLE, activity.retryNetwork.getVisibility());
        assertEquals("Please,check your internet connection", activity.error_message.getText().toString());
        client.onReceivedError(activity.mWebView, -1, "", CONSOLE);
        assertEquals("Something went wrong.Try again", activity.error_message.getText().toString());
        client.onReceivedError(activity.mWebView, -1, "Server busy", CONSOLE);
        assertEquals("Server busy", activity.error_message.getText().toString());

        // A finished page undoes the error state: the web view comes back, and the error layout
        // and spinner are hidden.
        client.onPageFinished(activity.mWebView, CONSOLE);
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertEquals(View.GONE, activity.error_layout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void retryReloadsOnlyWhenOnline() {
        MainActivity activity = start();
        // The activity is put into the error state first, so retry has something to clear.
        shadowOf(activity.mWebView).getWebViewClient().onReceivedError(activity.mWebView, -2, "net::x", CONSOLE);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);

        // With no active network, retry only toasts: the error stays up and reload is never
        // called.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity.retryNetwork);
        assertEquals("Check internet connectivity!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.error_layout.getVisibility());
        assertEquals(0, shadowOf(activity.mWebView).getReloadInvocations());

        // A connected network makes retry reload once, hide the error and show the spinner again.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(activity.retryNetwork);
        assertEquals(1, shadowOf(activity.mWebView).getReloadInvocations());
        assertEquals(View.GONE, activity.error_layout.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void lockButtonTogglesOnlyAfterVerification() {
        MainActivity activity = start();
        // On an unsecured device the lock button only toasts and starts no prompt.
        click(activity.fab_lock);
        assertEquals(context.getString(R.string.device_is_not_secured), ShadowToast.getTextOfLatestToast());
        assertNull(nextPrompt(activity));

        secureDevice();
        click(activity.fab_lock);
        ShadowActivity.IntentForResult prompt = nextPrompt(activity);
        // Toggling from the button uses request code 213, apart from the 212 used at launch.
        assertEquals(213, prompt.requestCode);
        // A cancelled check leaves the setting off; an OK result for the same request toggles it
        // on, toasts and turns the padlock green.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.user_verification_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceLockUtils.isLockEnabled(context));

        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertEquals("Lock enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceLockUtils.isLockEnabled(context));
        assertEquals(R.drawable.ic_padlock_green, padlock(activity));
    }

    @Test
    public void backOnConsoleAsksToExitAndYesClearsSession() {
        MainActivity activity = start();
        // A cookie for the console lets the test see that confirming exit clears it.
        CookieManager.getInstance().setCookie(CONSOLE, "SID=1");

        activity.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        // The looper clock is moved on a second so that a dismissal posted with a delay has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the cookies and finishes the activity.
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertNull(CookieManager.getInstance().getCookie(CONSOLE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backElsewhereGoesBackInHistory() {
        MainActivity activity = start();
        // Away from the console page, back goes through web view history; with no history nothing
        // happens and no exit dialog appears.
        activity.mWebView.loadUrl("https://console.firebase.google.com/project/demo");
        activity.onBackPressed();
        assertEquals(0, shadowOf(activity.mWebView).getGoBackInvocations());

        shadowOf(activity.mWebView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadGoesToDownloadManagerWithCookiesAndGuessedName() {
        MainActivity activity = start();
        String url = "https://console.firebase.google.com/files/report.pdf";
        CookieManager.getInstance().setCookie(url, "SID=1");

        // No content disposition is given, so the expected name is the URL's last segment; the
        // request should carry it as title and Download destination, plus the page's cookie and
        // the caller's user agent as headers.
        shadowOf(activity.mWebView).getDownloadListener().onDownloadStart(url, "TestAgent", null, "application/pdf", 10);
        DownloadManager.Request request = shadowOf(context.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));
        // The header name is lower-case cookie; a Pair with another case would not match.
        assertTrue(shadowOf(request).getRequestHeaders().contains(new Pair<>("cookie", "SID=1")));
        assertTrue(shadowOf(request).getRequestHeaders().contains(new Pair<>("User-Agent", "TestAgent")));
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewPausesAndResumesWithActivity() {
        // The activity is created and started but not resumed, so the web view has not been
        // resumed yet.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity activity = controller.get();
        assertFalse(shadowOf(activity.mWebView).wasOnResumeCalled());
        controller.resume();
        assertTrue(shadowOf(activity.mWebView).wasOnResumeCalled());
        assertFalse(shadowOf(activity.mWebView).wasOnPauseCalled());
        controller.pause();
        assertTrue(shadowOf(activity.mWebView).wasOnPauseCalled());
    }

    @Test
    public void bindingDebouncesClicksAndUnbindsOnce() {
        MainActivity activity = start();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Two presses before the looper runs give one toast, because the second falls in the
        // debounce window.
        activity.retryNetwork.performClick();
        activity.retryNetwork.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());

        // Kept here because unbinding nulls the activity's view fields.
        View retry = activity.retryNetwork;
        // A new binding over the same activity: unbinding clears its fields and click listeners,
        // and a second unbind throws.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.mWebView);
        assertNull(activity.mAdBanner);
        assertFalse(retry.hasOnClickListeners());
        try {
            unbinder.unbind();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
