/*
 * Supplies the RecyclerView rows for the editor's tool bar and reports which tool the user taps.
 * The constructor fixes the list of name, icon and ToolType entries, and a row's position indexes
 * that list both when binding and when handling a click. Each ViewHolder sets its own click
 * listener and passes the tapped row's ToolType to the OnItemSelected callback given at
 * construction.
 */
package com.dorrelin.imageeditor.tools;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.view.TextViewCustom;

import java.util.ArrayList;
import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    /**
     * Filled only in the constructor; its order is the on-screen order of the tools.
     */
    private List<ToolModel> mToolList = new ArrayList<>();
    private OnItemSelected mOnItemSelected;

    /**
     * Receives the ToolType of the tapped row; it is the only way selections leave the adapter.
     */
    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    public EditingToolsAdapter(OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;


        // Adding, removing or reordering entries here changes both what is shown and what ToolType
        // each position reports.
        mToolList.add(new ToolModel("Gallery", R.drawable.ic_gallery_icon1, ToolType.GALLERY));
        mToolList.add(new ToolModel("Crop", R.drawable.ic_croup_icon, ToolType.CROP));
        mToolList.add(new ToolModel("Adjust", R.drawable.ic_adjust_icon, ToolType.ADJUST));
        mToolList.add(new ToolModel("Remove", R.drawable.ic_backgroundremove_icon, ToolType.BACK_REMOVE));
        mToolList.add(new ToolModel("Text", R.drawable.ic_text_icon, ToolType.TEXT));
        mToolList.add(new ToolModel("Filter", R.drawable.ic_filter_icon, ToolType.FILTER));
        mToolList.add(new ToolModel("Frame", R.drawable.ic_effect_icon, ToolType.PHOTO_FRMAE));
        mToolList.add(new ToolModel("Lens", R.drawable.ic_lens_icon, ToolType.LENS_FLARE));
        mToolList.add(new ToolModel("Sticker", R.drawable.ic_sticker_icon, ToolType.STICKER));
        mToolList.add(new ToolModel("Emoji", R.drawable.ic_emoji_icon, ToolType.EMOJI));
        mToolList.add(new ToolModel("magic Brush", R.drawable.ic_magicbrush_icon, ToolType.MAGIC_BRUSH));
        mToolList.add(new ToolModel("Doodle", R.drawable.ic_doodle_icon, ToolType.DOODLE));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolModel item = mToolList.get(position);
        holder.txtTool.setText(item.mToolName);
        holder.imgToolIcon.setImageResource(item.mToolIcon);
    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }


    /**
     * Holds the label, drawable resource id and ToolType for one row; the type is read only by the
     * click handler.
     */
    class ToolModel {
        private String mToolName;
        private int mToolIcon;
        private ToolType mToolType;

        ToolModel(String toolName, int toolIcon, ToolType toolType) {
            mToolName = toolName;
            mToolIcon = toolIcon;
            mToolType = toolType;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgToolIcon;
        TextViewCustom txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
            // The listener is attached once when the holder is created and reads the position at
            // click time, so a recycled holder reports the tool it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
                }
            });
        }
    }
}
