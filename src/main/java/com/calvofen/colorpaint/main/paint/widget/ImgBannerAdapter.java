/*
 * Banner adapter that starts with no pictures and shows each PaintInfo as a full-size image,
 * loaded the way PaintListAdapter loads it, so a picture already being colored shows its saved
 * state.
 */
package com.calvofen.colorpaint.main.paint.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.youth.banner.adapter.BannerAdapter;

import d0.PackRepository;

import java.util.ArrayList;

/** The banner's pictures, each shown as the lists show it. */
public class ImgBannerAdapter extends BannerAdapter<PaintInfo, RecyclerView.ViewHolder> {
    public ImgBannerAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The banner's pages must fill it.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An anonymous ViewHolder is enough because its itemView is the ImageView itself.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindView(@NonNull RecyclerView.ViewHolder holder, PaintInfo paint, int position, int size) {
        // The saved pack, if any, lets loadThumb prefer the locally saved picture over the remote
        // thumbnail.
        PaintListAdapter.loadThumb((ImageView) holder.itemView, paint, PackRepository.getInstance().getPack(paint.imgId));
    }
}
