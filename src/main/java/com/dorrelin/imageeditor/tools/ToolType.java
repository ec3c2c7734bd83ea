/*
 * Editing tools the adapter attaches to rows and reports on tap.
 */
package com.dorrelin.imageeditor.tools;

public enum ToolType {
    GALLERY,
    CROP,
    ADJUST,
    TEXT,
    FILTER,
    EMOJI, STICKER,PHOTO_FRMAE,
    BACK_REMOVE, LENS_FLARE, MAGIC_BRUSH, DOODLE

}
