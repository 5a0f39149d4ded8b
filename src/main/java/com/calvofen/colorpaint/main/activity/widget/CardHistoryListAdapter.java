/*
 * Shows PbnActivity items as list rows, each with a Glide-loaded banner, the name and a
 * hyphen-joined start-end date. Unlike the card adapter, each row keeps the size given by its own
 * item layout. Clicks go to a CardHistoryListClickListener built from this adapter and the bound
 * activity. itemClickHandler is a public field that is not read in this file, and activities must
 * be set before getItemCount runs.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.util.ArrayList;

import callback.EventCallback;

import x1.CardHistoryListClickListener;
import x1.CardHistoryListViewHolder;

public class CardHistoryListAdapter extends RecyclerView.Adapter {
    public ArrayList<PbnActivity> activities ;
    public EventCallback itemClickHandler;

    @Override
    public final int getItemCount() {
        return activities.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row's data comes from the holder's absolute adapter position, not from the position
        // argument.
        PbnActivity activity = activities.get(holder.getAbsoluteAdapterPosition());

        if (holder instanceof CardHistoryListViewHolder) {

            CardHistoryListViewHolder viewHolder = (CardHistoryListViewHolder) holder;
            viewHolder.activity = activity;
            com.bumptech.glide.Glide.with(MainApplication.appContext)
                    .load(viewHolder.activity.getPbn_banner())
                    .into(viewHolder.bannerImage);

            String name = activity.getName();
            viewHolder.nameView.setText(name);
            // Shows the two formatted bounds joined by "-", so a start "A" and an end "B" read
            // "A-B".
            String date = activity.getFormatStart() + "-" + activity.getFormatEnd();
            viewHolder.dateView.setText(date);

            // The listener is rebuilt on each bind, so a recycled row always refers to its current
            // activity.
            holder.itemView.setOnClickListener(new CardHistoryListClickListener(this, activity));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without being attached, so the XML root's
        // layout params apply unchanged.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_card_history_list_item,parent,false);
        CardHistoryListViewHolder viewHolder = new CardHistoryListViewHolder(rootView);

        viewHolder.bannerImage = rootView.findViewById(R.id.history_img_banner);
        viewHolder.nameView = rootView.findViewById(R.id.history_name_tv);
        viewHolder.dateView = rootView.findViewById(R.id.history_date_tv);

        return viewHolder;
    }

}
