/*
 * Adapts a list of FrameModel entries for an AdapterView. Count, item and id all come straight
 * from the list position, and each row is a padded ImageView showing that entry's thumbnail
 * drawable.
 */
package com.selnelix.romantictruelovephotoframe.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each frame's thumbnail in an ImageView. */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so later edits to the caller's list show up the next time
     * getCount or getView runs.
     */
    private ArrayList<FrameModel> frameList;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; the cast assumes only ImageViews made here are handed
        // back.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageResource(frameList.get(position).getThumbId());
        return imageView;
    }
}
