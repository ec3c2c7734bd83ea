/*
 * Starts the app's flow by picking a photo. A tap on the gallery item calls chooseImage, which
 * either opens the system picker or asks for storage permission, and onRequestPermissionsResult
 * retries the pick once permission is held. The picker's result goes through setChosenImage, which
 * decodes and scales the photo into the shared globals, and only a successful decode opens
 * EditImageActivity. chooseImage and setChosenImage are static and take the calling activity, so
 * EditImageActivity reuses them with its own callbacks.
 */
package com.dorrelin.imageeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.support.PermissionUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Home: the user chooses a photo from the gallery; it becomes Global.Main_image and the editor
 * opens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Package-private so that EditImageActivity can match the same request codes in its own result
     * callbacks.
     */
    static final int REQUEST_PICK_IMAGE = 101;
    static final int REQUEST_STORAGE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The splash screen has stored the ad unit id by now.
        FullScreenAdManager.loadFullScreenAd(this);

        findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage(MainActivity.this);
            }
        });
    }

    /**
     * Opens the gallery once storage permission is granted, or asks for it first.
     */
    static void chooseImage(Activity activity) {
        if (PermissionUtils.isStoragePermissionsGranted(activity)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picked item comes back to the given activity's onActivityResult with
            // REQUEST_PICK_IMAGE.
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            PermissionUtils.requestPermissions(activity, REQUEST_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Decodes the chosen photo into Global.Main_image, scaled to fit the screen with its aspect
     * kept; Global.GalleryBitmapWidth and GalleryBitmapHeight take that size. Returns false when
     * no photo was chosen.
     */
    static boolean setChosenImage(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any other request, a cancelled pick or an intent without a URI yields false before the
        // globals are touched.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        Bitmap photo;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode, and the check below turns that
            // into false.
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return false;
        }
        if (photo == null) {
            return false;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The smaller ratio makes the photo fit both ways. A 4000x3000 photo on a 1080x1920 screen
        // gives min(0.27, 0.64) = 0.27, so 1080x810. A 500x400 photo gives min(2.16, 4.8) = 2.16,
        // so it is enlarged to 1080x864.
        float scale = Math.min(metrics.widthPixels / (float) photo.getWidth(),
                metrics.heightPixels / (float) photo.getHeight());
        // Math.max keeps each side at least 1, since createScaledBitmap needs positive sizes even
        // for a very thin photo.
        Global.GalleryBitmapWidth = Math.max(1, Math.round(photo.getWidth() * scale));
        Global.GalleryBitmapHeight = Math.max(1, Math.round(photo.getHeight() * scale));
        Global.Main_image = Bitmap.createScaledBitmap(photo, Global.GalleryBitmapWidth, Global.GalleryBitmapHeight, true);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the granted state rather than grantResults; a refusal leaves the screen as it
        // was.
        if (requestCode == REQUEST_STORAGE && PermissionUtils.isStoragePermissionsGranted(this)) {
            chooseImage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (setChosenImage(this, requestCode, resultCode, data)) {
            startActivity(new Intent(this, EditImageActivity.class));
        }
    }
}
