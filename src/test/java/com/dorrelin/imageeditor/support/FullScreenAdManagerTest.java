/*
 * Tests FullScreenAdManager's click counting. setUp stores an interstitial unit and ad type "0" in
 * UserHelper, loads the shared static interstitialAd and idles until it reports loaded. The tests
 * take isLoaded() turning false as the sign that the ad was shown. They idle until it loads again
 * and count how often the callback ran.
 */
package com.dorrelin.imageeditor.support;

import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.activity.AdjustActivity;
import com.dorrelin.imageeditor.activity.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicInteger;

import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.idleUntil;
import static com.dorrelin.imageeditor.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdManagerTest {

    @Before
    public void setUp() {
        freshApp();
        UserHelper.setInterstitial("stand-in-interstitial");
        UserHelper.setAdType("0");
        FullScreenAdManager.loadFullScreenAd(RuntimeEnvironment.getApplication());
        // Every test starts from a loaded ad, so a show can be observed.
        idleUntil(() -> FullScreenAdManager.interstitialAd.isLoaded());
    }

    @Test
    public void aCountedEditingClickShowsTheInterstitialAndTheToolOpensWhenItCloses() {
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        ShadowActivity screen = shadowOf(editor);
        frame();

        // The first click is counted: the ad shows, and the tool waits for it to close.
        tapItem(editor.findViewById(R.id.rv_tools), 2);
        // Waiting for the next load lets the ad close and its callback start the tool.
        idleUntil(() -> FullScreenAdManager.interstitialAd.isLoaded());
        assertEquals(AdjustActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // The second is not (every second click counts): the tool opens at once.
        tapItem(editor.findViewById(R.id.rv_tools), 2);
        assertEquals(AdjustActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstClickAndEveryMaxthShowTheAdAndTheCallbackAlwaysRuns() {
        AtomicInteger actions = new AtomicInteger();
        boolean[] shown = new boolean[5];
        for (int click = 0; click < 5; click++) {
            // Clicks are counted under the key "TEST_CLICKS" with a max of 2, so clicks 0, 2 and 4
            // must show the ad.
            FullScreenAdManager.fullScreenAdChecks("TEST_CLICKS", 2, actions::incrementAndGet);
            // Read before idling, so a shown ad is seen before it reloads.
            shown[click] = !FullScreenAdManager.interstitialAd.isLoaded();
            idleUntil(() -> FullScreenAdManager.interstitialAd.isLoaded());
            // The callback runs once per click whether or not the ad showed.
            assertEquals(click + 1, actions.get());
        }
        assertTrue(shown[0]);
        assertFalse(shown[1]);
        assertTrue(shown[2]);
        assertFalse(shown[3]);
        assertTrue(shown[4]);
    }

    @Test
    public void noAdShowsUnlessTheAdTypeIsZeroOrWithoutALoadedAd() {
        AtomicInteger actions = new AtomicInteger();
        UserHelper.setAdType("1");
        // With ad type "1" no ad shows, it stays loaded, and the callback still runs.
        FullScreenAdManager.fullScreenAdChecks("TEST_CLICKS", 1, actions::incrementAndGet);
        assertTrue(FullScreenAdManager.interstitialAd.isLoaded());
        assertEquals(1, actions.get());

        UserHelper.setAdType("0");
        // With no ad object at all, a type "0" click must still run the callback.
        FullScreenAdManager.interstitialAd = null;
        FullScreenAdManager.fullScreenAdChecks("TEST_CLICKS", 1, actions::incrementAndGet);
        assertEquals(2, actions.get());
    }
}
