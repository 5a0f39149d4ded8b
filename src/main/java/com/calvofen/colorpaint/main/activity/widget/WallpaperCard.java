/*
 * A card that shows a paint thumbnail in a Fresco preview, with an activity-specific image loaded
 * into its container view. Every constructor runs init, which inflates the layout, finds the
 * container and the preview, and installs a CardClickListener. setPaint stores a PaintInfo and
 * calls loadImage. loadImage prefers a local thumbnail file and otherwise uses the same url
 * precedence as PokerCard. listener is only stored by setListener.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import b2.CardClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.ImageOptions;

import java.io.File;

import q1.CdnConfig;
import q1.ImageViewTarget;

import d0.PackRepository;

import x1.WallpaperCardListener;

public class WallpaperCard extends ConstraintLayout {

    public SimpleDraweeView previewImage;
    public View container;
    public PaintInfo paintInfo;
    public WallpaperCardListener listener;

    /**
     * All three constructors call init, so cards built in code and cards inflated from XML get the
     * same child views.
     */
    public WallpaperCard(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WallpaperCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WallpaperCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wallpaper_paint_layout, this, true);
        container = findViewById(R.id.wallpaper_item_container);
        previewImage = findViewById(R.id.wallpaper_paint_preview_img);

        // Uses the CardClickListener constructor that takes an int, here 10, instead of a type
        // string.
        setOnClickListener(new CardClickListener(this, 10));
    }

    public void setPaint(PaintInfo paintInfo) {
        this.paintInfo = paintInfo;
        loadImage();
    }

    /**
     * Returns at once if no PaintInfo has been set.
     */
    public final void loadImage() {
        if (paintInfo == null) {
            return;
        }

        // A null result means no local pack data exists, so only the remote urls are considered.
        PackInfo packInfo = PackRepository.getInstance().getPackInfo(paintInfo.imgId);

        // a local, already downloaded thumbnail takes precedence over remote urls
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(packInfo.thumb)));
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build())
                    .build();
            previewImage.setController(controller);
            return;
        }

        // With CDN off, thumbUrl "a", thumCdn "b", an empty bgthumb and bgthumbcdn "d" resolve to
        // "a", because both CDN urls are skipped.
        String normalUrl = paintInfo.thumbUrl;
        String cdnUrl = paintInfo.thumCdn;

        if (!TextUtils.isEmpty(cdnUrl) && CdnConfig.getInstance().isCdnEnabled()) {
            normalUrl = cdnUrl;
        }
        if (!TextUtils.isEmpty(paintInfo.bgthumb)) {
            normalUrl = paintInfo.bgthumb;
        }

        Uri needUri;

        // With CDN on and bgthumbcdn non-empty, bgthumbcdn wins over every url chosen above.
        if (!TextUtils.isEmpty(paintInfo.bgthumbcdn) && CdnConfig.getInstance().isCdnEnabled()) {
            needUri = Uri.parse(paintInfo.bgthumbcdn);

        } else {
            needUri = Uri.parse(normalUrl);
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(needUri)
                .setAutoPlayAnimations(true)
                .build();
        previewImage.setController(controller);
    }

    /**
     * An empty border url skips the load, so the container keeps whatever image it already has.
     */
    public void setActivity(PbnActivity activity) {
        if (!TextUtils.isEmpty(activity.getPbn_puzzle_img_border_wallpaper())) {
            RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                    .load(activity.getPbn_puzzle_img_border_wallpaper())
                    .apply(ImageOptions.DEFAULT);
            requestBuilder.into(new ImageViewTarget(container));
        }
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void setListener(WallpaperCardListener listener) {
        this.listener = listener;
    }
}
