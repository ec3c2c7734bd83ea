/*
 * Robolectric tests for the share screen. setUp writes a 320x200 JPEG to a temp file, and start()
 * launches ShareActivity with that path under Global.SAVE_IMAGE. Tests click the share controls
 * and check the intents the shadow records: the target package and the EXTRA_STREAM Uri parsed
 * from the same path. They also check the toast when a target can't start, the home control, and
 * the banner that follows UserHelper's ad type.
 */
package com.dorrelin.imageeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.UserHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private String path;

    @Before
    public void setUp() throws IOException {
        freshApp();
        File file = File.createTempFile("saved", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(320, 200).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        path = file.getPath();
    }

    private ShareActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // The activity reads the saved path from this extra, so the Uri.parse(path) values in the
        // asserts must match it.
        intent.putExtra(Global.SAVE_IMAGE, path);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void itShowsTheSavedPhotoAndSharesItToAnAppOrThroughTheChooser() {
        ShareActivity activity = start();

        assertNotNull(((ImageView) activity.findViewById(R.id.iv_shareImage)).getDrawable());

        activity.findViewById(R.id.iv_whatsapp).performClick();
        // A direct share names its target app by package on the intent.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.parse(path), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.iv_more).performClick();
        // The more control wraps an ACTION_SEND in a chooser, so the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.parse(path), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppGivesAToast() {
        // A start for an app that is not installed fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity activity = start();

        // Nothing in the test environment resolves this control's target, so the start fails and
        // the activity must show the toast text below instead.
        activity.findViewById(R.id.iv_instagram).performClick();

        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeReturnsToTheHomeScreen() {
        ShareActivity activity = start();

        activity.findViewById(R.id.iv_home).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home both starts MainActivity and finishes the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBannerShowsOnlyForAdTypeZero() {
        UserHelper.setAdType("0");
        // The activity is built after the ad type is set, and a second start is used for type "1",
        // because the banner's visibility is checked on a newly created screen.
        LinearLayout banner = start().findViewById(R.id.linAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Child 0 of the container must be the AdView itself.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        UserHelper.setAdType("1");
        assertEquals(View.GONE, start().findViewById(R.id.linAdView).getVisibility());
    }
}
