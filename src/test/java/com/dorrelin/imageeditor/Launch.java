/*
 * start brings up the local ad-settings server and then SplashActivity, waits until the splash
 * starts its next activity, and builds that activity from the same intent; show prints and renders
 * both screens.
 */
package com.dorrelin.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelin.imageeditor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import adserver.AdSettingsServer;

import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host here: the ad-settings stand-in on this machine, then the launcher,
 * SplashActivity, under Robolectric, followed to the screen it opens. Each screen's words are
 * printed and its picture drawn to target/screens/. Not a test: run it with
 * mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // The port is taken from server_url, so the app's requests reach this local server.
        AdSettingsServer server = new AdSettingsServer(Uri.parse(url).getPort(), Paths.get(AdSettingsServer.SETTINGS));
        server.start();
        try {
            show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the intent it found; idleUntil fails the
            // run if the splash starts nothing within 20 s.
            idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // The class comes from the intent's component; asSubclass throws if it is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Building from next[0] hands the screen the same extras the splash put into its
            // intent.
            show(Robolectric.buildActivity(screen, next[0]).setup().get());
        } finally {
            // Stopping in finally frees the server even when the wait times out or a screen fails
            // to build.
            server.stop();
        }
    }

    private static void show(Activity activity) throws IOException {
        // Layout must run first so the decor view has a size; a width or height of 0 would make
        // createBitmap throw.
        frame();
        View root = activity.getWindow().getDecorView();
        StringBuilder words = new StringBuilder();
        collectWords(root, words);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + words);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first run; its result is ignored, since an existing folder
        // also gives false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + file);
    }

    private static void collectWords(View view, StringBuilder words) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView, buttons included since they extend it, is a leaf here, so two visible labels
        // give " [Save] [Back]".
        if (view instanceof TextView) {
            words.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
