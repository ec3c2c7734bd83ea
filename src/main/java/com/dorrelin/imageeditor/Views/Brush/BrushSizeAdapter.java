package com.dorrelin.imageeditor.Views.Brush;

import android.content.Context;

import java.util.ArrayList;

/**
 * The brush size panel: thumbnails of drawable ids, the selected one outlined.
 */
public class BrushSizeAdapter extends EraserSizeAdapter {

    public BrushSizeAdapter(Context mContext, ArrayList<Integer> brushlist) {
        super(mContext, brushlist);
    }
}
