package com.dorrelin.imageeditor.Views.Brush;

import android.content.Context;

import java.util.ArrayList;

/**
 * The brush style panel: thumbnails of drawable ids, the selected one outlined.
 */
public class BrushStyleAdapter extends EraserSizeAdapter {

    public BrushStyleAdapter(Context mContext, ArrayList<Integer> brushlist) {
        super(mContext, brushlist);
    }
}
