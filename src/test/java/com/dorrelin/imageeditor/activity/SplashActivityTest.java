/*
 * Robolectric tests for the splash screen against AdSettingsServer, a local HTTP server bound to
 * the port in the app's server_url string. startServer copies the settings JSON with is_home_ad
 * and status replaced. startAndWaitForNextScreen builds the splash activity and idles until it
 * starts another activity. Tests then check which screen opened and what UserHelper stored;
 * tearDown stops any server so the port is free for the next test.
 */
package com.dorrelin.imageeditor.activity;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import adserver.AdSettingsServer;

import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Stays null in tests that start no server, which is why tearDown checks it.
     */
    private AdSettingsServer server;

    @Before
    public void setUp() {
        freshApp();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts the stand-in server on the port of the app's setting, with the settings file of
     * stubs/ where is_home_ad and status are as given.
     */
    private void startServer(String isHomeAd) throws IOException {
        startServer(isHomeAd, true);
    }

    private void startServer(String isHomeAd, boolean status) throws IOException {
        // Each replace matches the exact text of the file, such as "is_home_ad": "1" with one
        // space; a formatting change in the file would make the replacement do nothing.
        String settings = Files.readString(Paths.get(AdSettingsServer.SETTINGS))
                .replace("\"is_home_ad\": \"1\"", "\"is_home_ad\": \"" + isHomeAd + "\"")
                .replace("\"status\": true", "\"status\": " + status);
        // A temp copy, so the shared settings file is never altered.
        Path file = Files.createTempFile("ad-settings", ".json");
        Files.writeString(file, settings);
        Application app = RuntimeEnvironment.getApplication();
        // The port is taken from server_url, so the app reaches this server at the address it
        // already uses.
        server = new AdSettingsServer(Uri.parse(app.getString(R.string.server_url)).getPort(), file);
        server.start();
    }

    private Intent startAndWaitForNextScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda store the intent, because captured locals must be
        // effectively final.
        final Intent[] next = new Intent[1];
        // The assignment inside the condition polls for the next intent and also keeps the first
        // one found.
        idleUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void onlineStoresTheServersSettingsRegistersTheTokenAndOpensHomeThroughTheInterstitial() throws IOException {
        startServer("1");

        Intent next = startAndWaitForNextScreen();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stand-in-interstitial", UserHelper.getInterstitial());
        assertEquals("stand-in-banner", UserHelper.getBanner());
        assertEquals("0", UserHelper.getAdType());
        assertEquals("1", UserHelper.getIsHomeAds());
        assertEquals("stand-in-native", UserHelper.getNativeId());
        // Token registration finishes later than the screen change, so the test waits for the
        // flag. The server must then hold exactly one token, equal to the stored one.
        idleUntil(UserHelper::getRegistration);
        assertEquals(1, server.getTokens().size());
        assertEquals(UserHelper.getToken(), server.getTokens().get(0));
    }

    @Test
    public void onlineWithoutTheHomeAdOpensHomeStraightAway() throws IOException {
        startServer("0");

        Intent next = startAndWaitForNextScreen();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", UserHelper.getIsHomeAds());
    }

    @Test
    public void aRefusedSettingsRequestOrAStatusFalseAnswerStillOpensHome() throws IOException {
        // No server answers.
        assertEquals(MainActivity.class.getName(), startAndWaitForNextScreen().getComponent().getClassName());

        // Clears state between the two halves so the second start is not affected by the first.
        freshApp();
        startServer("1", false);
        assertEquals(MainActivity.class.getName(), startAndWaitForNextScreen().getComponent().getClassName());
        // With status false the interstitial stays "", so nothing from that answer is stored.
        assertEquals("", UserHelper.getInterstitial());
    }

    @Test
    public void offlineOpensHomeAfterThreeSeconds() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network makes the splash take its offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing has started at 2.9 s, but MainActivity has started by 3.1 s, so the delay lies
        // in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(app.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // Offline, no token is fetched, so the stored token stays empty.
        assertTrue(UserHelper.getToken().isEmpty());
    }
}
