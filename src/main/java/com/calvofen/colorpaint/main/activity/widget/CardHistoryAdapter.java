/*
 * Shows a list of PbnActivity items as fixed-width cards, each with a banner image, the activity
 * name and a start-end date range. onCreateViewHolder inflates each card, sets its size and keeps
 * its three child views on a CardHistoryViewHolder. onBindViewHolder then fills those views from
 * the activity at the holder's position and attaches a click listener. The public activities list
 * must be set before the RecyclerView asks for a count, because getItemCount reads its size
 * directly.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.PaintActivityFragment;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.util.ArrayList;

import q1.DisplayUtils;

import x1.CardHistoryClickListener;
import x1.CardHistoryViewHolder;

public class CardHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList<PbnActivity> activities ;
    public PaintActivityFragment fragment;

    @Override
    public final int getItemCount() {
        return activities.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is looked up by the holder's absolute adapter position rather than by the
        // position argument.
        PbnActivity activity = activities.get(holder.getAbsoluteAdapterPosition());

        // onCreateViewHolder only creates CardHistoryViewHolder instances, so this branch runs for
        // every holder this adapter binds.
        if (holder instanceof CardHistoryViewHolder) {

            CardHistoryViewHolder viewHolder = (CardHistoryViewHolder) holder;
            viewHolder.activity = activity;
            com.bumptech.glide.Glide.with(MainApplication.appContext)
                    .load(viewHolder.activity.getPbn_banner())
                    .into(viewHolder.bannerImage);

            String name = activity.getName();
            viewHolder.nameView.setText(name);
            // The formatted start and end are joined with a bare hyphen, so a start "A" and an end
            // "B" are shown as "A-B".
            String date = activity.getFormatStart() + "-" + activity.getFormatEnd();
            viewHolder.dateView.setText(date);

            // A new listener is made on every bind, so a recycled card always reports the activity
            // it currently shows.
            holder.itemView.setOnClickListener(new CardHistoryClickListener(this, activity));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_card_history_item,parent,false);
        // Replaces the layout params taken from the XML, so every card is 203 dp wide and as tall
        // as the RecyclerView.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(DisplayUtils.dpToPx(203), RecyclerView.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        CardHistoryViewHolder viewHolder = new CardHistoryViewHolder(rootView);

        viewHolder.bannerImage = rootView.findViewById(R.id.history_img_banner);
        viewHolder.nameView = rootView.findViewById(R.id.history_name_tv);
        viewHolder.dateView = rootView.findViewById(R.id.history_date_tv);

        return viewHolder;
    }

}
