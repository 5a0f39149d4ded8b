/*
 * Shows PbnActivity items as cards 238 dp wide, each with a banner, name, description and start
 * date. onCreateViewHolder inflates each card, sizes it and keeps its four child views on a
 * WallpaperViewHolder. onBindViewHolder fills every view on each bind and sends clicks to a
 * WallpaperClickListener built from this adapter and the activity. items must be set before the
 * RecyclerView counts them; dataSource is a public field that is not read in this file.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.ImageOptions;

import java.util.ArrayList;

import q1.DisplayUtils;

import wallpaper.WallpaperDataSource;

import x1.WallpaperClickListener;
import x1.WallpaperViewHolder;

public class WallpaperAdapter extends RecyclerView.Adapter {

    public WallpaperDataSource dataSource;
    public ArrayList<PbnActivity> items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item comes from the holder's absolute adapter position rather than from the position
        // argument.
        PbnActivity activity = items.get(holder.getAbsoluteAdapterPosition());
        // The cast holds because onCreateViewHolder only ever creates WallpaperViewHolder
        // instances.
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

        // Empty fields are cleared, so a recycled card does not show the previous item's banner or
        // text.
        if (!TextUtils.isEmpty(activity.getPbn_banner())) {
            RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                    .load(activity.getPbn_banner())
                    .apply(ImageOptions.DEFAULT);
            requestBuilder.into(viewHolder.bannerImage);
        } else {
            // Clearing cancels any pending Glide load for this view and removes its image.
            Glide.with(MainApplication.appContext).clear(viewHolder.bannerImage);
        }

        if (!TextUtils.isEmpty(activity.getName())) {
            viewHolder.nameView.setText(activity.getName());
        } else {
            viewHolder.nameView.setText("");
        }

        if (!TextUtils.isEmpty(activity.getDesc())) {
            viewHolder.descView.setText(activity.getDesc());
        } else {
            viewHolder.descView.setText("");
        }

        // Only the formatted start is shown here, with no end bound.
        if (!TextUtils.isEmpty(activity.getFormatStart())) {
            viewHolder.dateView.setText(activity.getFormatStart());
        } else {
            viewHolder.dateView.setText("");
        }

        // A fresh listener per bind keeps a recycled card tied to its current activity.
        holder.itemView.setOnClickListener(new WallpaperClickListener(this, activity));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_wallpaper_item_layout,parent,false);
        // Overrides the XML size so every card is 238 dp wide and matches the RecyclerView's
        // height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(DisplayUtils.dpToPx(238), RecyclerView.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        WallpaperViewHolder viewHolder = new WallpaperViewHolder(rootView);

        viewHolder.bannerImage = rootView.findViewById(R.id.wallpaper_banner);
        viewHolder.nameView = rootView.findViewById(R.id.wallpaper_name_tv);
        viewHolder.descView = rootView.findViewById(R.id.wallpaper_des_tv);
        viewHolder.dateView = rootView.findViewById(R.id.date_tv);

        return viewHolder;
    }
}
