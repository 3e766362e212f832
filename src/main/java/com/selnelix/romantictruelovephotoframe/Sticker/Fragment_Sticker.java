/*
 * Shows one tab's grid of sticker drawables and toggles their selection in the shared
 * Constants.stickerArrayList. onViewCreated reads the tab position from the pager arguments, and
 * fillSticker turns it into a name range. The fetchSticker task writes that range into
 * stringArrayList, and a StickerAdapter is then built on that list. Clicks and rendering both
 * match a grid name to a shared entry by name, so a selection stays in place across tabs and the
 * total number of selected stickers is capped at 10.
 */
package com.selnelix.romantictruelovephotoframe.Sticker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selnelix.romantictruelovephotoframe.R;
import com.selnelix.romantictruelovephotoframe.SelectedImageActivity;
import com.selnelix.romantictruelovephotoframe.view.Constants;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Sticker extends Fragment {

    GridView gridView;
    /**
     * Inclusive bounds of the numeric suffixes for this tab, set by fillSticker and read by the
     * background task.
     */
    int end_pos = 0, start_pos = 0;
    StickerAdapter stickerAdapter;
    ArrayList<String> selectedStrings;
    /**
     * Drawable names shown in the grid, in order; a grid position indexes this list in both the
     * click handler and the adapter.
     */
    ArrayList<String> stringArrayList = new ArrayList<String>();


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager supplies the tab index, which picks the sticker range.
        int position = FragmentPagerItem.getPosition(getArguments());

        gridView = (GridView) view.findViewById(R.id.gridView);

        // The grid has no adapter yet; it gets one only when the task ends.
        fillSticker(position);

        selectedStrings = new ArrayList<String>();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Finds the shared entry whose name matches the tapped item, and the first match
                // ends the search; if no entry matches, the tap does nothing.
                for (int j = 0; j < Constants.stickerArrayList.size(); j++) {
                    if (Constants.stickerArrayList.get(j).getName().equals(stringArrayList.get(position))) {
                        // A selected sticker is deselected and the shared count drops by one; the
                        // cap never blocks this path.
                        if (Constants.stickerArrayList.get(j).isSelected()) {
                            Constants.stickerArrayList.get(j).setSelected(false);
                            Constants.stickerValue = Constants.stickerValue -1;

                            // The hosting activity is told the new count as a string; any other
                            // host gets no notice.
                            if(getActivity() instanceof SelectedImageActivity) {
                                ((SelectedImageActivity)getActivity()).stickerCounting(String.valueOf(Constants.stickerValue));
                            }
                            // Redraws the grid so that getView recolours the tapped cell.
                            stickerAdapter.notifyDataSetChanged();
                        } else {
                            // The cap counts across all tabs, because Constants.stickerValue is
                            // one static field: with 10 selected, a new pick only shows a toast
                            // until one is deselected.
                            if (Constants.stickerValue == 10) {
                                Toast.makeText(getActivity(), "Can't select more than 10 sticker.", Toast.LENGTH_SHORT).show();
                            } else {
                                Constants.stickerArrayList.get(j).setSelected(true);
                                Constants.stickerValue += 1;

                                if(getActivity() instanceof SelectedImageActivity) {
                                    ((SelectedImageActivity)getActivity()).stickerCounting(String.valueOf(Constants.stickerValue));
                                }
                                stickerAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                    }
                }

            }
        });
    }

    // Each tab shows a fixed range of sticker drawables named "s<number>"
    public void fillSticker(int position) {
        // Each branch sets an inclusive range; for example, position 1 gives s81 to s105, which is
        // 25 names. A position outside 0 to 5 keeps the previous range, and on a new fragment both
        // bounds are 0, so the list holds only "s0".
        stringArrayList.clear();
        if (position == 0) {
            start_pos = 1;
            end_pos = 80;
        }
        if (position == 1) {
            start_pos = 81;
            end_pos = 105;
        }
        if (position == 2) {
            start_pos = 106;
            end_pos = 169;
        }
        if (position == 3) {
            start_pos = 170;
            end_pos = 234;
        }

        if (position == 4) {
            start_pos = 235;
            end_pos = 283;
        }
        if (position == 5) {
            start_pos = 284;
            end_pos = 419;
        }
        // The list itself is filled by the task, so it stays empty until the task runs.
        new fetchSticker().execute();

    }

    /**
     * Builds the name list for the current range off the main thread, then attaches a fresh
     * adapter to the grid.
     */
    public class fetchSticker extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(final String... strings) {
            try {
                    // Adds "s" plus each number from start_pos through end_pos, both ends
                    // included.
                    for (int j = start_pos; j <= end_pos; j++) {
                        stringArrayList.add("s" + j);
                    }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so names from an earlier fill are
            // dropped first.
            stringArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            // getActivity() returns null if the fragment is detached before the task finishes;
            // the grid is then gone, and a new view fills its own.
            if (getActivity() == null) return;
            // The adapter holds this same list object, so later changes to stringArrayList appear
            // after notifyDataSetChanged.
            stickerAdapter = new StickerAdapter(getActivity(), stringArrayList);
            gridView.setAdapter(stickerAdapter);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Renders each name as a cell: the background shows whether the shared entry is selected, and
     * the image is the drawable with that name.
     */
    public class StickerAdapter extends BaseAdapter {

        ArrayList<String> stickers;
        List<Integer> selectedPositions = new ArrayList<Integer>();
        LayoutInflater inflater;
        Context context;

        public StickerAdapter(Context c, ArrayList<String> stickers) {
            this.stickers = stickers;
            inflater = LayoutInflater.from(c);
            context = c;

        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a name; the click handler reads names from
            // stringArrayList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.sticker, parent, false);
            MyViewHolder holder = new MyViewHolder();
            holder.imageView = (ImageView) v.findViewById(R.id.sticker_img);

            // Uses the same name lookup as the click handler; a name with no shared entry keeps
            // the layout's own background.
            for (int j = 0; j < Constants.stickerArrayList.size(); j++) {
                if (Constants.stickerArrayList.get(j).getName().equals(stickers.get(position))) {
                    if (Constants.stickerArrayList.get(j).isSelected()) {
                        holder.imageView.setBackgroundResource(R.color.Sticker_Selected_Color);

                    } else {
                        holder.imageView.setBackgroundResource(R.color.Sticker_BG_Color);
                    }

                    break;
                }
            }

            // The drawable is looked up by name at run time; getIdentifier returns 0 when no
            // drawable has that name.
            Glide.with(getActivity()).load(
                    getResources().getIdentifier(
                            stickers.get(position), "drawable",
                            getActivity().getPackageName())).into(holder.imageView);

            return v;
        }

        private class MyViewHolder {
            ImageView imageView;


        }

    }
}
