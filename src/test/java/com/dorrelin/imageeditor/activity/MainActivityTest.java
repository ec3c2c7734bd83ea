/*
 * Robolectric tests for the home screen's gallery path. setUp clears app state and stores ad type
 * "0" and an interstitial unit through UserHelper. start() builds MainActivity later, so each test
 * can grant storage permissions before onCreate runs. choose() taps the gallery control, checks
 * the pick intent and feeds back a result. The tests then read the fitted photo from
 * Global.Main_image and its recorded size, and also cover a cancelled pick, the permission prompt
 * and the interstitial load.
 */
package com.dorrelin.imageeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.support.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.idleUntil;
import static com.dorrelin.imageeditor.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both storage permissions; granting only one of them, as one test does, must lead to a
     * permission request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainActivity activity;
    private ShadowActivity screen;

    @Before
    public void setUp() {
        freshApp();
        UserHelper.setAdType("0");
        UserHelper.setInterstitial("stand-in-interstitial");
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = shadowOf(activity);
    }

    /**
     * Writes the bitmap as a lossless PNG into a temp file and returns a file Uri, so the activity
     * decodes real file bytes.
     */
    private static Uri photoFile(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Taps the gallery control and answers the gallery's pick.
     */
    private void choose(int resultCode, Uri photo) {
        activity.findViewById(R.id.ll_gallery).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A null photo gives a null result Intent, which is what a cancelled pick returns.
        screen.receiveResult(pick, resultCode, photo == null ? null : new Intent().setData(photo));
    }

    @Test
    public void aChosenPhotoBecomesTheEditedPhotoAndTheEditorOpens() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();

        choose(Activity.RESULT_OK, photoFile(photo(640, 400)));

        assertEquals(EditImageActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // Fitted to the 320 px wide screen.
        assertEquals(320, Global.Main_image.getWidth());
        // 640x400 scaled to the 320 px width keeps the 1.6 ratio, so the height becomes 200.
        assertEquals(200, Global.Main_image.getHeight());
        assertEquals(320, Global.GalleryBitmapWidth);
        assertEquals(200, Global.GalleryBitmapHeight);
        // The delta applies to the packed ARGB int as a single number, not to each channel.
        assertEquals(Color.BLUE, Global.Main_image.getPixel(6, 100), 0x101010);

        // A 100x1000 photo is taller than the screen, so the fit is limited by height. The width
        // becomes about screenHeight / 10, with a delta of 1 for rounding.
        Bitmap tall = Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.GREEN);
        choose(Activity.RESULT_OK, photoFile(tall));

        assertEquals(EditImageActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screenHeight, Global.Main_image.getHeight());
        assertEquals(screenHeight / 10, Global.Main_image.getWidth(), 1);
        assertEquals(Color.GREEN, Global.Main_image.getPixel(5, 5));
    }

    @Test
    public void aCancelledPickKeepsThePhotoAndStaysHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        Bitmap before = Global.Main_image;

        choose(Activity.RESULT_CANCELED, null);

        // Drains every started activity: only the pick itself may appear, so no editor was opened.
        for (Intent started; (started = screen.getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_PICK, started.getAction());
        }
        assertSame(before, Global.Main_image);
    }

    @Test
    public void withoutStoragePermissionItAsksAndGoesOnOnceGranted() {
        // Only write is granted and read is missing, so the tap must ask for permissions instead
        // of opening the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();

        activity.findViewById(R.id.ll_gallery).performClick();

        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", screen.getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant is applied to the application first so a recheck passes; 0 is
        // PERMISSION_GRANTED for both entries, and the pick must then start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Intent.ACTION_PICK, screen.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void itLoadsTheSharedInterstitialWithTheStoredAdUnit() {
        start();

        // Passes once the scheduler has run until the shared static interstitial reports that it
        // is loaded.
        idleUntil(() -> FullScreenAdManager.interstitialAd.isLoaded());
    }
}
