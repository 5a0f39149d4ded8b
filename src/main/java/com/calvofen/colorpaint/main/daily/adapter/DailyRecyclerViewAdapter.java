/*
 * setPaints walks the list once and starts a new group whenever a picture's month title differs
 * from the previous one, so the grouping follows the input order. The grouped adapter base then
 * asks for group and child counts, binds each header to its title and each child to its picture's
 * thumbnail, finished mark and click. notifyPaintChanged redraws a picture by searching the groups
 * for its id.
 */
package com.calvofen.colorpaint.main.daily.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.paint.widget.PaintListAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.PackRepository;

import h0.ItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The daily pictures, newest first, in a group for each month under the month's name. */
public class DailyRecyclerViewAdapter extends GroupedRecyclerViewAdapter {
    /**
     * titles.get(i) heads groups.get(i); setPaints adds to both together, so they always have the
     * same size.
     */
    public final List<String> titles = new ArrayList<>();
    public final List<List<PaintInfo>> groups = new ArrayList<>();
    private final ItemClickListener listener;

    public DailyRecyclerViewAdapter(Activity activity, ItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** Shows the pictures (newest first) in place of those shown. */
    public void setPaints(List<PaintInfo> paints) {
        titles.clear();
        groups.clear();
        for (PaintInfo paint : paints) {
            String title = formatDate(paint.date, "MMMM yyyy");
            // Only a change from the last title opens a group: pictures of one month, then another
            // month, then the first month again give three groups, two of them with the same
            // title.
            if (titles.isEmpty() || !title.equals(titles.get(titles.size() - 1))) {
                titles.add(title);
                groups.add(new ArrayList<>());
            }
            groups.get(groups.size() - 1).add(paint);
        }
        notifyDataSetChanged();
    }

    /** Shows again the picture whose fill state changed. */
    public void notifyPaintChanged(String imgId) {
        // Every child is checked, so a picture listed more than once is redrawn at each place.
        for (int group = 0; group < groups.size(); group++) {
            for (int child = 0; child < groups.get(group).size(); child++) {
                if (imgId.equals(groups.get(group).get(child).imgId)) {
                    notifyChildChanged(group, child);
                }
            }
        }
    }

    /** A yyyy-MM-dd day in the pattern; the day as given when it is not in that form. */
    public static String formatDate(String date, String pattern) {
        // Locale.US keeps the parsing and the month names the same whatever the device language
        // is.
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_paint_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ((TextView) holder.get(android.R.id.text1)).setText(titles.get(groupPosition));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        PaintInfo paint = groups.get(groupPosition).get(childPosition);
        // A picture never opened has no pack, so it gets no finished mark and loadThumb receives
        // null.
        PackInfo pack = PackRepository.getInstance().getPack(paint.imgId);
        PaintListAdapter.loadThumb(holder.get(R.id.paint_thumb_img), paint, pack);
        boolean finished = pack != null && pack.status == PackInfo.STATUS_FINISHED;
        holder.get(R.id.paint_finished_mark).setVisibility(finished ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(paint));
    }
}
