package com.dorrelin.imageeditor.Views.Brush;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The colour panel: each item shows its drawable in the colour that DrawingView.setPaintColor
 * gives its position.
 */
public class BrushColorAdapter extends EraserSizeAdapter {

    public BrushColorAdapter(Context mContext, ArrayList<Integer> brushlist) {
        super(mContext, brushlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        img_editing.setColorFilter(DrawingView.COLORS[position]);
        return view;
    }
}
