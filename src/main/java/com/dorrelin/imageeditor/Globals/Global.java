package com.dorrelin.imageeditor.Globals;

import android.graphics.Bitmap;

/**
 * Values shared by every screen: the photo being edited and the size it is shown at.
 */
public class Global {

    /**
     * The photo every screen edits. Each tool reads it on start and writes its result back.
     */
    public static Bitmap Main_image;

    /**
     * The extra under which ShareActivity gets the saved file's location.
     */
    public static final String SAVE_IMAGE = "save_image";

    /**
     * The folder, in the pictures directory, where edited photos are saved.
     */
    public static final String Edit_Folder_name = "ImageEditor";

    /**
     * The size the chosen photo is shown at: it fits the screen with its aspect kept.
     */
    public static int GalleryBitmapWidth, GalleryBitmapHeight;
}
