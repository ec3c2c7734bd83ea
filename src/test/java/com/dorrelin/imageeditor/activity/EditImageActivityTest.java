/*
 * Drives EditImageActivity: each position in the tools list must open its screen, photos edited by
 * tool screens must come back through Global.Main_image, and Save must write the photo and open
 * ShareActivity. setUp grants the storage permissions, since saving writes a file, and keeps the
 * controller so the editor can be paused and resumed around a tool screen.
 */
package com.dorrelin.imageeditor.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static com.dorrelin.imageeditor.TestSupport.HEIGHT;
import static com.dorrelin.imageeditor.TestSupport.WIDTH;
import static com.dorrelin.imageeditor.TestSupport.frame;
import static com.dorrelin.imageeditor.TestSupport.freshApp;
import static com.dorrelin.imageeditor.TestSupport.stroke;
import static com.dorrelin.imageeditor.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    private ActivityController<EditImageActivity> controller;
    private EditImageActivity activity;

    @Before
    public void setUp() {
        freshApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(EditImageActivity.class).setup();
        activity = controller.get();
        frame();
    }

    private Intent tapTool(int position) {
        tapItem(activity.findViewById(R.id.rv_tools), position);
        // Returns the next started intent, or null when the tap started none; each read takes the
        // intent out of the queue, so earlier taps do not leak into later checks.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bitmap shownPhoto(android.app.Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_editImage)).getDrawable()).getBitmap();
    }

    @Test
    public void eachToolOpensItsScreen() {
        // Positions: 2 Adjust, 6 photo frame, 7 Blur, 10 magic brush, 11 Doodle.
        assertEquals(AdjustActivity.class.getName(), tapTool(2).getComponent().getClassName());
        assertEquals(PhotoFrameActivity.class.getName(), tapTool(6).getComponent().getClassName());
        assertEquals(BlurActivity.class.getName(), tapTool(7).getComponent().getClassName());
        assertEquals(MagicbrushActivity.class.getName(), tapTool(10).getComponent().getClassName());
        assertEquals(DoodleActivity.class.getName(), tapTool(11).getComponent().getClassName());
        // Crop has no screen in this program.
        assertNull(tapTool(1));
        tapTool(0);
        // Position 0 asks for a photo to be picked, so its intent is read from the for-result
        // queue.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theEditedPhotoComesBackFromTheToolScreens() {
        // The editor shows the very bitmap held in Global.Main_image.
        assertSame(Global.Main_image, shownPhoto(activity));

        // Doodle's Next finishes back to this editor.
        Intent doodle = tapTool(11);
        DoodleActivity doodleScreen = Robolectric.buildActivity(DoodleActivity.class, doodle).setup().get();
        // The editor is paused while the doodle screen works and resumed after Next; once resumed,
        // it must show the new bitmap.
        controller.pause();
        frame();
        // A stroke along row 100 from x 20 to 200.
        stroke(((android.view.ViewGroup) doodleScreen.findViewById(R.id.fl_Pen_Container)).getChildAt(0), 20, 100, 200, 100);
        Bitmap before = Global.Main_image;
        doodleScreen.findViewById(R.id.draw_Next).performClick();
        controller.resume();
        assertNotSame(before, Global.Main_image);
        assertSame(Global.Main_image, shownPhoto(activity));

        // Adjust's Done opens a new editor.
        AdjustActivity adjustScreen = Robolectric.buildActivity(AdjustActivity.class, tapTool(2)).setup().get();
        frame();
        adjustScreen.findViewById(R.id.iv_done).performClick();
        // Adjust's Done starts a new editor, built here from that intent to check that it shows
        // the adjusted bitmap.
        Intent editor = shadowOf(adjustScreen).getNextStartedActivity();
        EditImageActivity next = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        assertSame(Global.Main_image, shownPhoto(next));
    }

    @Test
    public void saveWritesThePhotoToItsFolderAndOpensShare() {
        activity.findViewById(R.id.tv_save).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra(Global.SAVE_IMAGE));
        // The path comes from the SAVE_IMAGE extra, and the file's folder must be named
        // Global.Edit_Folder_name.
        assertEquals(Global.Edit_Folder_name, saved.getParentFile().getName());
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(WIDTH, photo.getWidth());
        assertEquals(HEIGHT, photo.getHeight());
        // The file is deleted so saved photos do not build up across runs, and the delete must
        // succeed.
        assertTrue(saved.delete());
    }
}
