/*
 * A card view whose layout depends on the custom type attribute. "H" inflates a horizontal layout,
 * and any other value, including a missing one, inflates a vertical layout. init inflates the
 * layout, finds the border, preview, lock and highlight views, and makes a CardClickListener with
 * the type handle clicks on the whole card. setActivity skins the border, lock and highlight views
 * from PbnActivity urls chosen by type. setCardPaint stores a PaintInfo, and loadImage then shows
 * its thumbnail in the Fresco preview.
 */
package com.calvofen.colorpaint.main.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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

import x1.PokerCardActionListener;

public class PokerCard extends ConstraintLayout {

    /**
     * Holds the raw PokerCard_type attribute value; it is null when the attribute is absent.
     */
    public String type;
    public SimpleDraweeView previewImage;
    public AppCompatImageView borderImage;
    public AppCompatImageView selectHighImage;
    public AppCompatImageView lockImage;
    /**
     * Only stored by setActionListener in this class.
     */
    public PokerCardActionListener actionListener;
    public PaintInfo paintInfo;


    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PokerCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Any exception thrown while reading attributes or inflating is caught and dropped, so the
     * views looked up after the failing step stay null.
     */
    public final void init(Context context, @Nullable AttributeSet attrs){
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PokerCard);
            type = a.getString(R.styleable.PokerCard_type);
            // The TypedArray is recycled once type has been copied out, because the array must be
            // returned before the system reuses it.
            a.recycle();
            // An empty or unknown type gives the vertical layout, the same as "V" or any other
            // value.
            if (TextUtils.isEmpty(type)) {
                LayoutInflater.from(context).inflate(R.layout.poker_v_layout, this, true);
            } else if ("H".equals(type)){
                LayoutInflater.from(context).inflate(R.layout.poker_h_layout, this, true);
            } else {
                LayoutInflater.from(context).inflate(R.layout.poker_v_layout, this, true);
            }

            borderImage = findViewById(R.id.poker_border_img);
            previewImage = findViewById(R.id.poker_preview_img);

            lockImage = findViewById(R.id.poker_img_lock);
            selectHighImage = findViewById(R.id.poker_select_high);

            // Clicks on the whole card go to a listener that receives this view and its type
            // string.
            CardClickListener clickListener = new CardClickListener(this, type);
            setOnClickListener(clickListener);

        } catch (Exception ignore){}

    }

    public String getType() {
        return type;
    }

   public void setActionListener(PokerCardActionListener listener){
        actionListener = listener;
   }

    /**
     * "H" loads the horizontal card's images, any other type the vertical one's. Empty urls are
     * skipped, so the previous image stays.
     */
    public void setActivity(PbnActivity activity) {

        if ("H".equals(type)) {
            if (!TextUtils.isEmpty(activity.getPbn_bg_border())) {
                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_bg_border())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(borderImage));
            }


            // In the horizontal card, the lock view gets the unlock image url and the highlight
            // view gets the lottery mask layer url.
            if (!TextUtils.isEmpty(activity.getPbn_img_unlock())) {

                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_img_unlock())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(lockImage));
            }

            if (!TextUtils.isEmpty(activity.getPbn_lottery_mask_layer())) {
                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_lottery_mask_layer())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(selectHighImage));
            }
        } else {
            // In the vertical card, all three views take wallpaper-specific urls: the unlock
            // border, the unlock layer and the dynamic layer.
            if (!TextUtils.isEmpty(activity.getPbn_img_wallpaper_unlock_border())) {
                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_img_wallpaper_unlock_border())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(borderImage));
            }

            if (!TextUtils.isEmpty(activity.getPbn_layer_wallpaper_unlock())) {

                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_layer_wallpaper_unlock())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(lockImage));
            }

            if (!TextUtils.isEmpty(activity.getPbn_layer_wallpaper_dynamic())) {
                RequestBuilder requestBuilder = Glide.with(MainApplication.appContext)
                        .load(activity.getPbn_layer_wallpaper_dynamic())
                        .apply(ImageOptions.DEFAULT);
                requestBuilder.into(new ImageViewTarget(selectHighImage));
            }
        }
    }

    /**
     * Does nothing until a PaintInfo has been set, which setCardPaint does before calling this
     * method.
     */
    public final void loadImage(){
        if (paintInfo == null) {
            return;
        }

        // A null result means no pack data is stored for this imgId, so only the remote urls are
        // tried.
        PackInfo packInfo = PackRepository.getInstance().getPackInfo(paintInfo.imgId);

        // a local, already downloaded thumbnail takes precedence over remote urls
        if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
            // The local path is turned into a file Uri and loaded through an explicit Fresco image
            // request.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(packInfo.thumb)));
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build())
                    .build();
            previewImage.setController(controller);
            return;
        }

        // Remote url precedence: thumbUrl, replaced by thumCdn when that is non-empty and CDN is
        // enabled, then by bgthumb when non-empty. For example, thumbUrl "a", thumCdn "b" and
        // bgthumb "c" with CDN on give "c".
        String normalUrl = paintInfo.thumbUrl;
        String cdnUrl = paintInfo.thumCdn;

        if (!TextUtils.isEmpty(cdnUrl) && CdnConfig.getInstance().isCdnEnabled()) {
            normalUrl = cdnUrl;
        }
        if (!TextUtils.isEmpty(paintInfo.bgthumb)) {
            normalUrl = paintInfo.bgthumb;
        }

        Uri needUri;

        // A non-empty bgthumbcdn beats every other url, but only while CDN is enabled.
        if (!TextUtils.isEmpty(paintInfo.bgthumbcdn) && CdnConfig.getInstance().isCdnEnabled()) {
            needUri = Uri.parse(paintInfo.bgthumbcdn);

        } else {
            needUri = Uri.parse(normalUrl);
        }
        // Animated images start playing as soon as they are loaded.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(needUri)
                .setAutoPlayAnimations(true)
                .build();
        previewImage.setController(controller);
    }

    /**
     * This method only ever hides the lock; it returns early when the lock is already GONE, so
     * nothing changes in that case.
     */
    public final void hideLock() {
        if (lockImage.getVisibility() == View.GONE) {
            return;
        }
        lockImage.setVisibility(View.GONE);
    }

    /**
     * The field must be assigned before loadImage runs, because loadImage reads paintInfo and
     * returns if it is null.
     */
    public void setCardPaint(PaintInfo info) {
        this.paintInfo = info;
        loadImage();
    }
}
