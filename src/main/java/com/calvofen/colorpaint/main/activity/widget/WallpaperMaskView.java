/*
 * An overlay holding a lock image and an unlock image, both inflated from wallpaper_mask_view.
 * setLockUrl and setUnlockUrl each load one url into their view through Glide with the default
 * options. An empty url is ignored, so the view keeps its earlier image. Visibility of either view
 * is not changed here.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calvofen.colorpaint.MainApplication;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.ImageOptions;

import q1.ImageViewTarget;

public class WallpaperMaskView extends ConstraintLayout {

    public AppCompatImageView lockImage;
    public AppCompatImageView unlockImage;
    /**
     * Every constructor runs init, so both image views exist however the view is created.
     */
    public WallpaperMaskView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WallpaperMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WallpaperMaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.wallpaper_mask_view, this, true);
        lockImage = findViewById(R.id.lock_img);
        unlockImage = findViewById(R.id.unlock_img);
    }

    public final void setUnlockUrl(String unlockUrl) {

        // A null or empty url leaves the current unlock image in place.
        if (!TextUtils.isEmpty(unlockUrl)) {
            RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                    .load(unlockUrl)
                    .apply(ImageOptions.DEFAULT);
            requestBuilder.into(new ImageViewTarget(unlockImage));
        }
    }


    public void setLockUrl(String lockUrl) {
        // A null or empty url leaves the current lock image in place.
        if (!TextUtils.isEmpty(lockUrl)) {
            RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                    .load(lockUrl)
                    .apply(ImageOptions.DEFAULT);
            requestBuilder.into(new ImageViewTarget(lockImage));
        }
    }


}
