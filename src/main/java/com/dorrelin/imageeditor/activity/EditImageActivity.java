/*
 * Runs the editing hub around the shared Global.Main_image. onCreate builds the tool strip and the
 * Save button, and each of them goes through FullScreenAdManager.fullScreenAdChecks with a
 * callback that does the real work. Tool screens are started with plain intents and write their
 * results back into the global, which onResume puts on screen again. Saving and gallery picks both
 * need storage permission; when it is missing, the request is made and onRequestPermissionsResult
 * resumes the right action by its request code. Gallery results are handed to
 * MainActivity.setChosenImage, so both screens decode photos the same way.
 */
package com.dorrelin.imageeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.support.PermissionUtils;
import com.dorrelin.imageeditor.tools.EditingToolsAdapter;
import com.dorrelin.imageeditor.tools.ToolType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: shows Global.Main_image and the tool strip; a tool opens its screen, and Save writes
 * the photo to a file and opens ShareActivity with its location.
 */
public class EditImageActivity extends AppCompatActivity implements EditingToolsAdapter.OnItemSelected {

    /**
     * Kept distinct from MainActivity's 101 and 102, since onRequestPermissionsResult tells a
     * pending save from a pending gallery pick by this code alone.
     */
    private static final int REQUEST_SAVE_STORAGE = 103;
    private ImageView iv_editImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        iv_editImage = findViewById(R.id.iv_editImage);

        RecyclerView rv_tools = findViewById(R.id.rv_tools);
        // EditingToolsAdapter reports taps through onToolSelected, the interface this class
        // implements.
        rv_tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_tools.setAdapter(new EditingToolsAdapter(this));

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save happens inside returnAction, so it runs only when FullScreenAdManager
                // calls that callback.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS,
                        FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                            @Override
                            public void returnAction() {
                                saveImage();
                            }
                        });
            }
        });
    }

    /**
     * The tool screens write their result into Global.Main_image; it is shown each time this
     * screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_editImage.setImageBitmap(Global.Main_image);
    }

    /**
     * Crop, Remove, Text, Filter, Sticker and Emoji have no screen.
     */
    @Override
    public void onToolSelected(final ToolType toolType) {
        // The tool is read inside the callback, hence toolType is final; every choice waits for
        // the ad check to call returnAction.
        FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_EDITING_CLICKS,
                FullScreenAdManager.ATTR_EDIT_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        switch (toolType) {
                            case GALLERY:
                                // Passing this activity means the picker and permission results
                                // come back to this screen's onActivityResult and
                                // onRequestPermissionsResult, not MainActivity's.
                                MainActivity.chooseImage(EditImageActivity.this);
                                break;
                            case ADJUST:
                                startActivity(new Intent(EditImageActivity.this, AdjustActivity.class));
                                break;
                            case LENS_FLARE:
                                startActivity(new Intent(EditImageActivity.this, BlurActivity.class));
                                break;
                            case PHOTO_FRMAE:
                                startActivity(new Intent(EditImageActivity.this, PhotoFrameActivity.class));
                                break;
                            case MAGIC_BRUSH:
                                startActivity(new Intent(EditImageActivity.this, MagicbrushActivity.class));
                                break;
                            case DOODLE:
                                startActivity(new Intent(EditImageActivity.this, DoodleActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Writes Global.Main_image to a JPEG file in the folder Global.Edit_Folder_name of the
     * pictures directory, once storage permission is granted.
     */
    private void saveImage() {
        // Without permission the save is deferred: the request carries REQUEST_SAVE_STORAGE, and
        // onRequestPermissionsResult calls saveImage again once permission is held.
        if (!PermissionUtils.isStoragePermissionsGranted(this)) {
            PermissionUtils.requestPermissions(this, REQUEST_SAVE_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Global.Edit_Folder_name);
        // The result of mkdirs is not checked; if the folder is still missing, opening the stream
        // throws FileNotFoundException, an IOException, and the toast below shows.
        folder.mkdirs();
        // The file is named from the clock in milliseconds, as IMG_<millis>.jpg, so repeated saves
        // produce separate files rather than replacing earlier ones.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, the highest. JPEG has no alpha channel, so transparent pixels
            // lose their transparency. The try-with-resources closes the stream before
            // ShareActivity starts.
            Global.Main_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity receives the absolute path as a string extra under Global.SAVE_IMAGE.
        intent.putExtra(Global.SAVE_IMAGE, file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is checked rather than grantResults; if permission is still
        // missing, nothing resumes and the user must tap again.
        if (!PermissionUtils.isStoragePermissionsGranted(this)) {
            return;
        }
        if (requestCode == REQUEST_SAVE_STORAGE) {
            saveImage();
        } else if (requestCode == MainActivity.REQUEST_STORAGE) {
            // REQUEST_STORAGE is the code MainActivity.chooseImage uses when the Gallery tool had
            // to ask for permission.
            MainActivity.chooseImage(this);
        }
    }

    /**
     * A photo chosen through the Gallery tool replaces Global.Main_image; onResume shows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The boolean result is ignored: when no photo was chosen or it could not be decoded,
        // Global.Main_image stays as it was.
        MainActivity.setChosenImage(this, requestCode, resultCode, data);
    }
}
