/*
 * Shows a RecyclerView row of drawables taken from a list of Data items, binding only each item's
 * imageId. Click and long-click listeners are attached once per view holder. They report the
 * holder's current adapter position to the single OnItemClickListener given at construction.
 */
package com.dorrelin.imageeditor.adapter;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrelin.imageeditor.R;

import java.util.List;

/**
 * A strip of drawable thumbnails. A tap, or a long tap, reports the item's position.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private List<Data> list;
    private Application application;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public HorizontalAdapter(List<Data> list, Application application, OnItemClickListener listener) {
        this.list = list;
        this.application = application;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(application).inflate(R.layout.brush_style_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imageView.setImageResource(list.get(position).imageId);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_editing);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a recycled holder reports the item it
                    // now shows; it can be RecyclerView.NO_POSITION while an update is pending.
                    // The listener is called with no null check, so it must be set.
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongItemClick(v, getAdapterPosition());
                    // Returning true consumes the long press, so the plain click does not fire as
                    // well.
                    return true;
                }
            });
        }
    }
}
