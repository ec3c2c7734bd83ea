/*
 * Supplies list or grid cells that each show one drawable from the resource IDs passed in,
 * outlining the cell at the selected index (0 until setSelectedPosition changes it). Each new cell
 * stores a ViewHolder as its tag so reused cells skip the view lookups, while the image is decoded
 * again on every bind.
 */
package com.dorrelin.imageeditor.Views.MagicClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrelin.imageeditor.R;

import java.util.ArrayList;

public class MagicAdapter extends BaseAdapter {

    ImageView img_editing;
    ArrayList<Integer> magic;

    private LayoutInflater inflater;
    Context context;
    /**
     * Read only in getView, so a change shows when cells are next bound.
     */
    private int selectedPosition;

    public MagicAdapter(Context mContext, ArrayList<Integer> lst) {

        context = mContext;

        magic = lst;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return magic.size();
    }

    @Override
    public Object getItem(int position) { return magic.get(position);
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

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.magic_item, parent, false);
            holder = new ViewHolder();
            holder.ll_Main = convertView.findViewById(R.id.ll_Main);
            holder.iv_Magic = convertView.findViewById(R.id.img_Magic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int icon = magic.get(position);
        // Decodes the resource synchronously on every bind, with no caching between binds.
        Bitmap myImg = BitmapFactory.decodeResource(context.getResources(), icon);
        holder.iv_Magic.setImageBitmap(myImg);
        if (selectedPosition == position) {
            holder.ll_Main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Clears the outline a reused cell may carry from another position.
            holder.ll_Main.setBackgroundResource(0);
        }

        return convertView;
    }

    /**
     * Holds the two child views found once per inflated cell.
     */
    static class ViewHolder {

        LinearLayout ll_Main;
        ImageView iv_Magic;

    }
}
