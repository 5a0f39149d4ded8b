/*
 * Shows a wallpaper puzzle event page built from the PbnActivity passed in the intent extra
 * "activityInfo". onCreate skins the page with its images, binds six cards and six mask views, and
 * starts a paint download whose callback goes to a WallpaperPresenter that holds this view weakly.
 * paintInfos, when it holds exactly seven entries, drives the page: entries 0–5 pair with the
 * masks by position, and entry 6 is the reward preview drawn with Fresco. Sticky FillEvents reload
 * the matching card and unlock masks whose pack is finished. A tapped card becomes selectedPaint,
 * which requestSelectedPaint loads and openPaint routes to the share or paint screen.
 */
package com.calvofen.colorpaint.main.activity;

import common.RouteBuilder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.WallpaperCard;
import com.calvofen.colorpaint.main.activity.widget.WallpaperMaskView;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import paintdata.PaintManager;
import d0.ImageOptions;
import org.greenrobot.eventbus.EventBus;
import callback.DownloadCallback;
import q1.CdnConfig;
import q1.ImageViewTarget;
import d0.PackRepository;
import download.PaintDownloader;
import listener.ButtonClickListener;
import x1.WallpaperCardListener;
import presenter.WallpaperPresenter;
import contract.WallpaperView;
import config.ConfigManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the screen with ARouter so it can be opened by this path rather than by class.
 */
@Route(path = "/main/activity/wallpaper")
public class WallpaperActivity extends CPBasicActivity implements WallpaperCardListener, WallpaperView {

    /**
     * View fields are filled by findViewById in onCreate and stay null before it runs, which is
     * why onResume checks startBtn.
     */
    public AppCompatImageView topBannerImg;
    public AppCompatImageView desImg;
    public AppCompatImageView titleImg;
    public View paintContainer;
    public View containerView;
    public AppCompatImageView startBtn;
    public View loadingView;
    public View puContainer;
    public AppCompatImageView puBgImg;
    public SimpleDraweeView rewardPreviewImg;
    /**
     * The six cards are also collected in wallpaperCards, and their order in that list is what the
     * rest of the class uses.
     */
    public WallpaperCard wallpaperCard1;
    public WallpaperCard wallpaperCard2;
    public WallpaperCard wallpaperCard3;
    public WallpaperCard wallpaperCard4;
    public WallpaperCard wallpaperCard5;
    public WallpaperCard wallpaperCard6;
    /**
     * Each mask is reached through maskViews by the position of its paint in paintInfos, not
     * through these fields, apart from the URL setup in onCreate.
     */
    public WallpaperMaskView maskView1;
    public WallpaperMaskView maskView2;
    public WallpaperMaskView maskView3;
    public WallpaperMaskView maskView4;
    public WallpaperMaskView maskView5;
    public WallpaperMaskView maskView6;

    /**
     * The add order in onCreate makes index i of wallpaperCards and maskViews refer to slot i of
     * the layout.
     */
    public final ArrayList<WallpaperCard> wallpaperCards =  new ArrayList<WallpaperCard>();
    public final ArrayList<WallpaperMaskView> maskViews =  new ArrayList<WallpaperMaskView>();
    public PbnActivity pbnActivity;
    public WallpaperPresenter presenter;

    /**
     * Expected to hold seven entries, six puzzle pictures then the reward; any other size makes
     * updateMaskVisibility and loadPreviewImage do nothing.
     */
    public ArrayList<PaintInfo> paintInfos;
    /**
     * Null until a card with a paintInfo is tapped, and while it is null requestSelectedPaint does
     * nothing.
     */
    public PaintInfo selectedPaint;
    /**
     * Set only by requestSelectedPaint, so it keeps the last picture that was sent for loading.
     */
    public PaintInfo lastPaint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_pu_layout);
        initWindow();
        // The rest of onCreate reads pbnActivity with no null check, so the intent must carry this
        // extra.
        pbnActivity = (PbnActivity) CPBasicActivity.getExtra(getIntent(), "activityInfo", PbnActivity.class);
        // A sticky FillEvent may be delivered during this call; at that point paintInfos is still
        // null, so onFillEvent returns before touching any card.
        EventBus.getDefault().register(this);
        presenter = new WallpaperPresenter();
        // The presenter reaches this view only through a weak reference, so it does not keep the
        // activity alive after it is destroyed.
        presenter.viewRef = new WeakReference<>(this);

        topBannerImg = findViewById(R.id.wallpaper_top_banner_img);
        titleImg = findViewById(R.id.wallpaper_title_img);
        desImg = findViewById(R.id.wallpaper_des_img);
        paintContainer = findViewById(R.id.wallpaper_paint_container);
        containerView =findViewById(R.id.wallpaper_container);
        startBtn = findViewById(R.id.start_btn);
        loadingView = findViewById(R.id.loading_view);

        // Close and start share one listener class and differ only by the integer passed with this
        // activity.
        this.findViewById(R.id.close_btn).setOnClickListener(new ButtonClickListener(this, 0));
        startBtn.setOnClickListener(new ButtonClickListener(this, 1));

        puContainer = findViewById(R.id.wallpaper_pu_container);
        puBgImg = findViewById(R.id.pu_bg_img);
        rewardPreviewImg = findViewById(R.id.reward_preview_img);
        startBtn = findViewById(R.id.start_btn);
        wallpaperCard1 = findViewById(R.id.wallpaper_1);
        wallpaperCard2 = findViewById(R.id.wallpaper_2);
        wallpaperCard3 = findViewById(R.id.wallpaper_3);
        wallpaperCard4 = findViewById(R.id.wallpaper_4);
        wallpaperCard5 = findViewById(R.id.wallpaper_5);
        wallpaperCard6 = findViewById(R.id.wallpaper_6);

        // Adding in layout order fixes the index that maskViews and paintInfos must line up with.
        wallpaperCards.add(wallpaperCard1);
        wallpaperCards.add(wallpaperCard2);
        wallpaperCards.add(wallpaperCard3);
        wallpaperCards.add(wallpaperCard4);
        wallpaperCards.add(wallpaperCard5);
        wallpaperCards.add(wallpaperCard6);
        // Each card reports taps back through onCardClick.
        for (WallpaperCard item : wallpaperCards) {
            item.setListener(this);
        }

        maskView1 = findViewById(R.id.mask_1);
        maskView2 = findViewById(R.id.mask_2);
        maskView3 = findViewById(R.id.mask_3);
        maskView4 = findViewById(R.id.mask_4);
        maskView5 = findViewById(R.id.mask_5);
        maskView6 = findViewById(R.id.mask_6);
        maskViews.add(maskView1);
        maskViews.add(maskView2);
        maskViews.add(maskView3);
        maskViews.add(maskView4);
        maskViews.add(maskView5);
        maskViews.add(maskView6);
        // A non-empty value read under this key is stored again under the config's default key; an
        // empty or missing value leaves the config unchanged.
        final String rewardPreviewImgUrl = ConfigManager.getInstance().getString("event_wallpaper_enter_reward");
        if (!TextUtils.isEmpty(rewardPreviewImgUrl)) {
            ConfigManager.getInstance().put(ConfigManager.getInstance().getDefaultKey(), rewardPreviewImgUrl);
        }

        // Each decoration loads only when its URL is non-empty, otherwise the layout's own
        // background stays; loads use the application context, so Glide ties them to the
        // application rather than to this screen.
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_top_bg())) {
            RequestBuilder builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_top_bg());
            builder.into(new ImageViewTarget(topBannerImg));
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_img_desc())) {
            RequestBuilder builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_img_desc());
            builder.into(new ImageViewTarget(desImg));
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_img_title_date())) {
            RequestBuilder builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_img_title_date());
            builder.into(new ImageViewTarget(titleImg));
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_bg_area_wallpaper())) {
            RequestBuilder builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_bg_area_wallpaper());
            builder.into(new ImageViewTarget(paintContainer));
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_bg())) {
            RequestBuilder builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_bg());
            builder.into(new ImageViewTarget(containerView));
        }


        // Cards get the event data before any paints arrive, so they can style themselves from it.
        for( WallpaperCard item : wallpaperCards){
            item.setActivity(pbnActivity);
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_bg_area())) {
            // Decoration images for the puzzle area, the border and the start button use ImageOptions.DEFAULT,
            // which the plain page backgrounds above do not.
            RequestBuilder<Drawable> builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_bg_area()).apply(ImageOptions.DEFAULT);
            builder.into(new ImageViewTarget(puContainer));
        }

        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_img_border_overall())) {
            RequestBuilder<Drawable> builder = Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_img_border_overall()).apply(ImageOptions.DEFAULT);
            builder.into(new ImageViewTarget(puBgImg));
        }
        // The start button art depends on whether the manager reports the event as playable;
        // onResume repeats this so the art follows changes made on other screens.
        if(PaintManager.getInstance().isPlayable(pbnActivity)){
            if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_color_button())) {
                Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_color_button()).apply(ImageOptions.DEFAULT).into(startBtn);
            }
        }else{
            if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_color_button_unable())) {
                Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_color_button_unable()).apply(ImageOptions.DEFAULT).into(startBtn);
            }
        }

        // Masks alternate left and right per row: 1 and 2 take row 1, 3 and 4 row 2, and 5 and 6
        // row 3, each with a locked image and an unlocked image.
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_left_1())) {
            maskView1.setLockUrl(pbnActivity.getPbn_puzzle_mask_left_1());
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_unlock_left_1())) {
            maskView1.setUnlockUrl(pbnActivity.getPbn_puzzle_unlock_left_1());
        }

        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_right_1())) {
            maskView2.setLockUrl(pbnActivity.getPbn_puzzle_mask_right_1());
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_unlock_right_1())) {
            maskView2.setUnlockUrl(pbnActivity.getPbn_puzzle_unlock_right_1());
        }

        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_left_2())) {
            maskView3.setLockUrl(pbnActivity.getPbn_puzzle_mask_left_2());
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_unlock_left_2())) {
            maskView3.setUnlockUrl(pbnActivity.getPbn_puzzle_unlock_left_2());
        }

        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_right_2())) {
            maskView4.setLockUrl(pbnActivity.getPbn_puzzle_mask_right_2());
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_unlock_right_2())) {
            maskView4.setUnlockUrl(pbnActivity.getPbn_puzzle_unlock_right_2());
        }


        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_left_3())) {
            maskView5.setLockUrl(pbnActivity.getPbn_puzzle_mask_left_3());
        }
        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_unlock_left_3())) {
            maskView5.setUnlockUrl(pbnActivity.getPbn_puzzle_unlock_left_3());
        }

        if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_mask_right_3())) {
            maskView6.setLockUrl(pbnActivity.getPbn_puzzle_mask_right_3());
        }


        // The download starts only for a non-null, non-empty list, and its result reaches the
        // presenter through a DownloadCallback tagged 19.
        List<String> list = pbnActivity.getPaintList();
        if (list != null && !list.isEmpty()) {
            PaintDownloader.getInstance().loadPaints(pbnActivity.getPaintList(), new DownloadCallback(presenter, 19));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus drops this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty body skips super, so the system back action never runs on this screen.
     */
    @Override
    public final void onBackPressed() {

    }

    /**
     * For each of the first six paints that has a PackInfo, finds the first index in paintInfos
     * with the same imgId and unlocks the mask at that index once the pack is finished. Worked
     * case: if entries 1 and 3 share an imgId, both resolve to index 1, so mask 1 can unlock while
     * mask 3 stays locked. A paint with an empty imgId keeps index -1 and is skipped.
     */
    public final void updateMaskVisibility(){
        if (paintInfos != null && paintInfos.size() == 7) {
            // The seventh entry is the reward, which has no mask and is shown by loadPreviewImage.
            List<PaintInfo> list = paintInfos.subList(0, 6);
            for (PaintInfo item : list) {
                final PackInfo packInfo = PackRepository.getInstance().getPackInfo(item.imgId);
                if (packInfo == null) {
                    continue;
                }
                final String imgId = item.imgId;
                int index = -1;
                if (!TextUtils.isEmpty(imgId)) {
                    if (paintInfos != null && paintInfos.size() == 7) {
                        // The search covers all seven entries, and the first match wins.
                        for (int i = 0; i < paintInfos.size(); i++) {
                            if (imgId.equals(paintInfos.get(i).imgId)) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
                WallpaperMaskView wallpaperMaskView = null;
                // Guards against an index with no mask, such as index 6 if the reward shared an
                // imgId with none of the first six.
                if(index != -1 && index < maskViews.size()){
                    wallpaperMaskView = maskViews.get(index);
                }

                // Only a finished pack swaps a mask to its unlocked image. This
                // method never re-locks a mask, so a view already shown as unlocked stays that
                // way.
                if(wallpaperMaskView != null && packInfo.status == PackInfo.STATUS_FINISHED){
                    wallpaperMaskView.lockImage.setVisibility(View.GONE);
                    wallpaperMaskView.unlockImage.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * A tapped card's picture becomes the selected one, which start opens.
     */
    @Override
    public void onCardClick(WallpaperCard card) {
        // A card without a paintInfo sets this back to null, which makes the start action do
        // nothing.
        selectedPaint = card.paintInfo;
    }

    /**
     * Remembers the selected paint and asks the paint manager to load it.
     */
    public final void requestSelectedPaint() {
        PaintInfo info = selectedPaint;
        if (info != null) {
            lastPaint = info;
            PaintManager.getInstance().loadPaint(selectedPaint.imgId);
        }
    }

    /**
     * view any one paint
     *
     * @param needClean true: clear the current activity of the paint manager
     */
    public final void openPaint(PaintInfo info, boolean needClean) {
        if (info == null) {
            return;
        }
        // Routing depends on the pack stored for this imgId, not on any field of the PaintInfo
        // itself.
        final String imgId = info.imgId;
        PackInfo pack = PackRepository.getInstance().getPackInfo(imgId);
        // A finished pack opens the share screen with the PackInfo, and the manager's current
        // activity is cleared. Any other state, including no pack at all, opens the pixel painting
        // screen with the PaintInfo.
        if(pack != null && pack.status == PackInfo.STATUS_FINISHED){
            PaintManager.getInstance().currentActivity = null;
            RouteBuilder builder = new RouteBuilder(this);
            builder.path = "/main/paint/share";
            builder.group = "type_activity";
            builder.withObject(pack, "pack");
            builder.navigate();
        }else {
            RouteBuilder builder = new RouteBuilder(this);
            builder.path = "/main/paint/pix";
            builder.group = "type_activity";
            builder.withObject(info, "paintInfo");
            builder.navigate();
            // needClean decides whether the paint screen sees this event as the manager's current
            // activity; the share branch above always clears it.
            if (needClean) {
                PaintManager.getInstance().currentActivity = null;
            }else{
                PaintManager.getInstance().currentActivity = pbnActivity;
            }

            // Warms Glide's cache with the unlock popup art right after the paint screen opens, so
            // it can appear later without waiting on the network.
            if(pbnActivity!=null && !TextUtils.isEmpty(pbnActivity.getPbn_puzzle_bg_shatter_popups_unlock())){
                Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_bg_shatter_popups_unlock()).apply(ImageOptions.DEFAULT).preload();
            }
        }
    }

    /**
     * Sticky delivery means an event posted while this screen was not registered still arrives
     * once it registers; MAIN keeps view work on the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFillEvent(FillEvent event) {
        if (TextUtils.isEmpty(event.imgId)) {
            return;
        }
        // Until paintInfos has been set, fill events are ignored, so the first refresh after data
        // arrives comes from the code that sets it.
        if (wallpaperCards != null && paintInfos != null && wallpaperCards.size() > 0) {
            WallpaperCard card = null;
            final String imgId = event.imgId;
            if (!TextUtils.isEmpty(imgId)) {
                // Picks the first card whose paintInfo has the event's imgId; cards not yet given
                // a paintInfo are skipped.
                for (WallpaperCard item : wallpaperCards) {
                    if (item.paintInfo != null && imgId.equals(item.paintInfo.imgId)) {
                        card = item;
                        break;
                    }
                }
            }
            if (card != null) {
                card.loadImage();
            }
            //check if mask visible
            updateMaskVisibility();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The checks let this run safely even if onCreate left these fields unset.
        if(pbnActivity != null && startBtn != null){
            if(PaintManager.getInstance().isPlayable(pbnActivity)){
                if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_color_button())) {
                    Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_color_button()).apply(ImageOptions.DEFAULT).into(startBtn);
                }
            }else{
                if (!TextUtils.isEmpty(pbnActivity.getPbn_puzzle_color_button_unable())) {
                    Glide.with(MainApplication.context).load(pbnActivity.getPbn_puzzle_color_button_unable()).apply(ImageOptions.DEFAULT).into(startBtn);
                }
            }
            // Re-reading the reward preview here picks up a thumbnail saved while another screen
            // was in front.
            loadPreviewImage();
        }

    }

    /**
     * Draws the seventh paint as the reward preview. If its pack has a thumb that does not start
     * with "http", that value is a local path loaded through a file Uri. Otherwise the URL is
     * chosen in steps: thumbUrl, replaced by thumCdn when set and CDN is on; then bgthumb if set;
     * then bgthumbcdn if set and CDN is on. Worked case: with CDN on, bgthumb empty, thumCdn set
     * and bgthumbcdn empty, the result is thumCdn.
     */
    public final void loadPreviewImage(){
        if (paintInfos != null && paintInfos.size() == 7) {
            final PaintInfo item = paintInfos.get(6);
            final PackInfo packInfo = PackRepository.getInstance().getPackInfo(item.imgId);
            if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb) && !packInfo.thumb.startsWith("http")) {
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(packInfo.thumb)));
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequestBuilder.build())
                        .build();
                rewardPreviewImg.setController(controller);
            }else{
                String targetUrl = item.thumbUrl;
                if (!TextUtils.isEmpty(item.thumCdn) && CdnConfig.getInstance().isCdnEnabled()) {
                    targetUrl = item.thumCdn;
                }
                final String bgUrl = TextUtils.isEmpty(item.bgthumb) ? targetUrl : item.bgthumb;
                final String bgCdnUrl = !TextUtils.isEmpty(item.bgthumbcdn) && CdnConfig.getInstance().isCdnEnabled()
                        ? item.bgthumbcdn : bgUrl;
                Uri uri = Uri.parse(bgCdnUrl);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                rewardPreviewImg.setController(controller);
            }
        }
    }

}
