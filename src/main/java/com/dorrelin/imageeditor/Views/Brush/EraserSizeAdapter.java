/*
 * Supplies the cells of a list or grid of brush images, each given as a drawable resource ID in
 * the list passed in. getView inflates or reuses a cell, fixes its width at one sixth of the
 * screen width, loads the image with Glide and outlines the cell whose index matches
 * setSelectedPosition; index 0 is outlined until another is set.
 */
package com.dorrelin.imageeditor.Views.Brush;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorrelin.imageeditor.R;

import java.util.ArrayList;

public class EraserSizeAdapter extends BaseAdapter {
    private LinearLayout ll_main;

    ImageView img_editing;


    ArrayList<Integer> brush;
    private int width;
    private LayoutInflater inflater;
    Context context;
    /**
     * Read only in getView, so a new value shows once the cells are rebuilt.
     */
    private int selectedPosition;

    public EraserSizeAdapter(Context mContext, ArrayList<Integer> brushlist) {
        this.context = mContext;
        brush = brushlist;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return brush.size();
    }

    @Override
    public Object getItem(int position) { return brush.get(position);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            // Inflated with no parent, so the layout's own root size attributes are dropped; the
            // params set below supply the size instead.
            convertView = inflater.inflate(R.layout.brush_style_item, null);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // For a screen 1080 pixels wide, each cell is 180 pixels wide.
        convertView.setLayoutParams(new AbsListView.LayoutParams(width / 6, AbsListView.LayoutParams.WRAP_CONTENT));
        ll_main = convertView.findViewById(R.id.ll_main);
        img_editing = convertView.findViewById(R.id.img_editing);

        int resourceId = brush.get(position);
        Glide.with(context)
                .load(resourceId)
                .into(img_editing);
        System.gc();

        if (position == selectedPosition) {
            ll_main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Recycled cells keep the outline they had before, so every cell but the selected one
            // has it cleared here.
            ll_main.setBackgroundResource(0);
        }
        return convertView;
    }



}
