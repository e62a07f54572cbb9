package com.solvavel.firebasemobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: launches the app's launcher activity, draws its first screen into
 * target/start-screen.png and prints that path and the URL the web view loaded. Run it with
 * mvn -q test -Dtest=StartApp; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Animations off, as a device's developer options set them, so the spinner draws still.
        ValueAnimator.setDurationScale(0f);
        Context context = RuntimeEnvironment.getApplication();
        // Takes the launcher activity from the manifest, so renaming it needs no change here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        // setup ends with visible, which lays the decor view out; before that its size is 0 and
        // createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, the module root under Maven.
        File screen = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println("Screen: " + screen.getAbsolutePath());
        // The shadow records what loadUrl was given; nothing is fetched.
        System.out.println("Web view loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
