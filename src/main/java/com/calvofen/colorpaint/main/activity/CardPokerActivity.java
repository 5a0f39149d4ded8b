/*
 * A full-screen card-draw screen for one event, described by the PbnActivity passed in the intent
 * extra "cardInfo". onCreate themes the screen from the event's image URLs, grants the event's
 * free coins on first entry, wires ten PokerCard views and starts the paint downloads through a
 * PaintLoadCallback built over the RewardAdHelper. Pressing start when the coins cover the cost
 * picks among the paints not yet finished. With one left it marks and reveals that paint at once;
 * with more it runs a shuffle animation. The cost is then deducted and the button restyled. The
 * started flag blocks new draws until the reveal popup is dismissed, and sticky FillEvents reload
 * the matching card's image.
 */
package com.calvofen.colorpaint.main.activity;

import paintdata.PaintManager;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cardanim.CardAnimationListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.PokerCard;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.ImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import q1.ImageViewTarget;
import c0.DeviceUtil;

import callback.ActionCallback;

import download.PaintDownloader;

import reward.PaintLoadCallback;
import reward.RewardAdHelper;

import x1.PokerCardActionListener;
import pokercard.StartButtonPulse;

import popup.PopupDialog;
import popup.PopupHost;

import shuffle.ShuffleUpdateListener;

import adload.AdLoadCallback;

import analytics.EventTracker;

import g0.AdManager;

/**
 * Listens to its own buttons and to every PokerCard, and is the PopupHost handed to the reveal
 * dialog. State sits in public fields so helper objects built with this instance, such as the
 * listeners and callbacks, can reach it.
 */
@Route(path = "/main/activity/poker")
public class CardPokerActivity extends CPBasicActivity implements View.OnClickListener, PokerCardActionListener,
        PopupHost {

    public AppCompatImageView titleImage, timeImage, descImage;
    public View bgContainer, cardContainer, startButton, getMoreButton, loadingView;
    public AppCompatTextView coinNumText, startText, xText, getMoreText, getCountText;
    public StartButtonPulse startBtnPulse;
    public PbnActivity pbnInfo;
    public ArrayList<PaintInfo> paintInfos;
    public PokerCard pokerHCard, pokerVCard1, pokerVCard2, pokerVCard3, pokerVCard4, pokerVCard5,
            pokerVCard6, pokerVCard7, pokerVCard8, pokerVCard9;
    /**
     * Read in step with paintInfos: index i of one is taken to match index i of the other, which
     * findPokerCard and onFillEvent only trust when both lists have the same size.
     */
    public final ArrayList<PokerCard> cardList = new ArrayList<>();
    /**
     * Set when a draw begins; cleared when the reveal popup is dismissed or when no unfinished
     * paint exists.
     */
    public boolean started = false;
    public int firstIndex = -1, secondIndex = -1;

    /**
     * Either the stored finished ids for this event or an empty list; recordFinishedId appends to
     * it on every call.
     */
    public ArrayList finishedIds;
    /**
     * The helper reaches this activity only through a WeakReference, which does not keep a
     * destroyed activity from being collected.
     */
    public RewardAdHelper rewardAdHelper;
    /**
     * Both selections are reset to null each time showPopup runs.
     */
    public PaintInfo lastSelectedPaint;
    public PaintInfo selectedPaint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pbnInfo = (PbnActivity) CPBasicActivity.getExtra(getIntent(), "cardInfo", PbnActivity.class);
        setContentView(R.layout.activity_card_poker_layout);
        initWindow();
        // EventBus delivers any stored sticky FillEvent during register, before the cards or
        // paintInfos exist; the guards in onFillEvent make that early call do nothing.
        EventBus.getDefault().register(this);

        rewardAdHelper = new RewardAdHelper();
        rewardAdHelper.activityRef = new WeakReference<>(this);

        if (pbnInfo != null) {
            finishedIds = PaintManager.getInstance().getFinishedIds(pbnInfo.getId());
            // 首次进入活动时发放免费金币
            JSONObject coinData = PaintManager.getInstance().coinData;
            // Free coins are granted only when there is no coin data yet or no entry for this
            // event id, so entering again does not top the balance up.
            if (coinData == null || !coinData.has(pbnInfo.getId())) {
                PaintManager.getInstance().initCoins(pbnInfo.getFree_coins(), pbnInfo.getId());
            }
        } else {
            // Without event info an empty list is used so later appends in recordFinishedId still
            // work.
            finishedIds = new ArrayList<>();
        }

        // View查找…
        titleImage = findViewById(R.id.title_img);
        timeImage = findViewById(R.id.time_img);
        descImage = findViewById(R.id.des_img);
        bgContainer = findViewById(R.id.bg_container);
        cardContainer = findViewById(R.id.card_container);
        startButton = findViewById(R.id.start_btn);
        coinNumText = findViewById(R.id.num_tv);
        startText = findViewById(R.id.tv_start);
        xText = findViewById(R.id.tv_x);
        getMoreButton = findViewById(R.id.get_more_btn);
        getMoreText = findViewById(R.id.get_more_tv);
        getCountText = findViewById(R.id.tv_get_count);
        loadingView = findViewById(R.id.loading_view);

        startButton.setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        getMoreButton.setOnClickListener(this);

        pokerHCard = findViewById(R.id.poker_h_card);
        pokerVCard1 = findViewById(R.id.poker_v_card_1);
        pokerVCard2 = findViewById(R.id.poker_v_card_2);
        pokerVCard3 = findViewById(R.id.poker_v_card_3);
        pokerVCard4 = findViewById(R.id.poker_v_card_4);
        pokerVCard5 = findViewById(R.id.poker_v_card_5);
        pokerVCard6 = findViewById(R.id.poker_v_card_6);
        pokerVCard7 = findViewById(R.id.poker_v_card_7);
        pokerVCard8 = findViewById(R.id.poker_v_card_8);
        pokerVCard9 = findViewById(R.id.poker_v_card_9);

        pokerHCard.setActionListener(this);
        pokerVCard1.setActionListener(this);
        pokerVCard2.setActionListener(this);
        pokerVCard3.setActionListener(this);
        pokerVCard4.setActionListener(this);
        pokerVCard5.setActionListener(this);
        pokerVCard6.setActionListener(this);
        pokerVCard7.setActionListener(this);
        pokerVCard8.setActionListener(this);
        pokerVCard9.setActionListener(this);

        // Without event info the screen stops here: there is no theming, coin display, ad preload
        // or download, and start does nothing because onClick checks pbnInfo.
        if (pbnInfo == null)
            return;

        // UI图片加载
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_title())) {
            // Every image below loads through the application context; each optional URL is
            // skipped when empty, and the layout's own drawable then stays.
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_title())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(titleImage));
        }
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_time())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_time())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(timeImage));
        }
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_desc())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_desc())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(descImage));
        }
        // The nine-card background wins when both variants are set.
        if (!TextUtils.isEmpty(pbnInfo.getPbn_background_nine())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_background_nine())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(bgContainer));
        } else if (!TextUtils.isEmpty(pbnInfo.getPbn_background_six())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_background_six())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(bgContainer));
        }
        if (!TextUtils.isEmpty(pbnInfo.getPbn_bg_lottery_area_nine())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_bg_lottery_area_nine())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(cardContainer));
        } else if (!TextUtils.isEmpty(pbnInfo.getPbn_bg_lottery_area_six())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_bg_lottery_area_six())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(cardContainer));
        }
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_start_button())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_start_button())
                    .apply(ImageOptions.DEFAULT);
            request.into(new ImageViewTarget(startButton));
        }
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_start_props())) {
            RequestBuilder request = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_start_props())
                    .apply(ImageOptions.DEFAULT);
            // The props image goes into two views, with one request per target.
            request.into(new ImageViewTarget(coinNumText));
            RequestBuilder countRequest = Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_start_props())
                    .apply(ImageOptions.DEFAULT);
            countRequest.into(new ImageViewTarget(getCountText));
        }
        // 预加载后续使用的图片
        if (!TextUtils.isEmpty(pbnInfo.getPbn_lottery_mask_layer()))
            Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_lottery_mask_layer())
                    .apply(ImageOptions.DEFAULT).preload();
        if (!TextUtils.isEmpty(pbnInfo.getPbn_layer_wallpaper_dynamic()))
            Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_layer_wallpaper_dynamic())
                    .apply(ImageOptions.DEFAULT).preload();
        if (!TextUtils.isEmpty(pbnInfo.getPbn_img_get_more()))
            Glide.with(MainApplication.appContext).load(pbnInfo.getPbn_img_get_more())
                    .apply(ImageOptions.DEFAULT).preload();
        // The ad reward count is shown only when positive, e.g. 3 gives "x3"; otherwise the
        // layout's text stays.
        if (pbnInfo.getAd_reward_coins() > 0) {
            getCountText.setText("x" + pbnInfo.getAd_reward_coins());
        }
        if (!TextUtils.isEmpty(pbnInfo.getBtn_text_color())) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; the same color goes
            // to all five button texts.
            coinNumText.setTextColor(Color.parseColor(pbnInfo.getBtn_text_color()));
            startText.setTextColor(Color.parseColor(pbnInfo.getBtn_text_color()));
            xText.setTextColor(Color.parseColor(pbnInfo.getBtn_text_color()));
            getMoreText.setTextColor(Color.parseColor(pbnInfo.getBtn_text_color()));
            getCountText.setTextColor(Color.parseColor(pbnInfo.getBtn_text_color()));
        }

        // getCustome_conins() is the cost of one draw. With 5 coins and cost 3 the button pulses
        // every 800 ms and the entry reward ad is preloaded; with 2 coins the get-more ad is
        // preloaded and refreshStartButton swaps in the disabled image.
        long coins = PaintManager.getInstance().getCoins(pbnInfo.getId());
        coinNumText.setText("" + coins);
        if (coins >= pbnInfo.getCustome_conins()) {
            startBtnPulse = new StartButtonPulse();
            startBtnPulse.stopped = false;
            startBtnPulse.view = startButton;
            startBtnPulse.duration = 800L;
            startBtnPulse.start();
            String rewardId = AdManager.getInstance().getAdUnitId("event_activity_enter_reward");
            // An ad load starts only when the unit id exists and no ad for it is already ready.
            if (!TextUtils.isEmpty(rewardId) && !AdManager.getInstance().isRewardedAdReady(rewardId)) {
                AdManager.getInstance().loadRewardedInterstitialAd(AdManager.getContext(), rewardId);
            }
        } else {
            String rewardId = AdManager.getInstance().getAdUnitId("event_get_more_coin_rewar");
            if (!TextUtils.isEmpty(rewardId) && !AdManager.getInstance().isRewardedAdReady(rewardId)) {
                AdManager.getInstance().loadRewardedInterstitialAd(AdManager.getContext(), rewardId);
            }
            refreshStartButton();
        }

        pokerHCard.setActivity(pbnInfo);
        pokerVCard1.setActivity(pbnInfo);
        pokerVCard2.setActivity(pbnInfo);
        pokerVCard3.setActivity(pbnInfo);
        pokerVCard4.setActivity(pbnInfo);
        pokerVCard5.setActivity(pbnInfo);
        pokerVCard6.setActivity(pbnInfo);
        pokerVCard7.setActivity(pbnInfo);
        pokerVCard8.setActivity(pbnInfo);
        pokerVCard9.setActivity(pbnInfo);

        if (pbnInfo != null && pbnInfo.getPaintList() != null) {
            List<String> paintList = pbnInfo.getPaintList();
            WeakReference<CardPokerActivity> activityRef = rewardAdHelper.activityRef;
            // The loading view is reached through the helper's weak reference, the same path the
            // download callback holds.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().loadingView.setVisibility(View.VISIBLE);
            }
            PaintDownloader.getInstance().loadPaints(paintList, new PaintLoadCallback(rewardAdHelper));
        }
    }

    /**
     * Requires a non-null pbnInfo. Re-reads the coin balance and switches between two states:
     * below cost it shows the disabled image, stops the pulse and preloads the get-more ad;
     * otherwise it shows the normal image and creates a pulse only when none runs. Because of
     * that, repeated calls never stack pulses. For example, with cost 3, a draw that takes coins
     * from 3 to 0 moves the button to the disabled state.
     */
    public final void refreshStartButton() {
        long coins = PaintManager.getInstance().getCoins(pbnInfo.getId());
        coinNumText.setText("" + coins);
        if (coins < pbnInfo.getCustome_conins()) {
            if (!TextUtils.isEmpty(pbnInfo.getPbn_img_start_button_unable())) {
                RequestBuilder request = Glide.with(MainApplication.appContext)
                        .load(pbnInfo.getPbn_img_start_button_unable()).apply(ImageOptions.DEFAULT);
                request.into(new ImageViewTarget(startButton));
            }
            if (startBtnPulse != null) {
                // The stop flag, the cancelled animator and the cleared view animation together
                // halt the pulse; nulling the field lets the other branch build a fresh one later.
                startBtnPulse.stopped = true;
                startBtnPulse.animator.cancel();
                startBtnPulse.view.clearAnimation();
                startBtnPulse = null;
            }
            String rewardId = AdManager.getInstance().getAdUnitId("event_get_more_coin_rewar");
            if (!TextUtils.isEmpty(rewardId) && !AdManager.getInstance().isRewardedAdReady(rewardId)) {
                AdManager.getInstance().loadRewardedInterstitialAd(AdManager.getContext(), rewardId);
            }
        } else if (coins >= pbnInfo.getCustome_conins()) {
            if (!TextUtils.isEmpty(pbnInfo.getPbn_img_start_button())) {
                RequestBuilder request = Glide.with(MainApplication.appContext)
                        .load(pbnInfo.getPbn_img_start_button()).apply(ImageOptions.DEFAULT);
                request.into(new ImageViewTarget(startButton));
            }
            if (startBtnPulse == null) {
                startBtnPulse = new StartButtonPulse();
                startBtnPulse.stopped = false;
                startBtnPulse.view = startButton;
                startBtnPulse.duration = 800L;
                startBtnPulse.start();
            }
        }
    }

    // 按imgId查找对应的卡片，未找到时返回第一张
    public final PokerCard findPokerCard(String imgId) {
        // The scan runs over paintInfos and the first match wins. With paints [a, b, c], "b" gives
        // cardList.get(1), and "z" falls to cardList.get(0). Returning null when the sizes differ
        // avoids an index that has no card.
        if (TextUtils.isEmpty(imgId) || paintInfos == null || paintInfos.isEmpty() || paintInfos.size() != cardList.size()) {
            return null;
        }

        int idx = 0;
        for (int i = 0; i < paintInfos.size(); i++) {
            if (imgId.equals(paintInfos.get(i).imgId)) {
                idx = i;
                break;
            }
        }
        return cardList.get(idx);
    }

    // 本地持久化并标记完成
    public final void recordFinishedId(String imgId) {
        // The id is written under the event id in manager.finishedData, then the whole object is
        // saved as a string under "adc_data_key". If the stored list is non-empty and lacks the
        // id, it is appended to the existing array. If the list is empty, a new one-element array
        // replaces the entry. A duplicate id is not appended, but the JSON is still saved again.
        // Any exception is swallowed, leaving the stored data as far as it got.
        if (pbnInfo != null) {
            PaintManager manager = PaintManager.getInstance();
            String id = pbnInfo.getId();
            try {
                ArrayList finished = manager.getFinishedIds(id);
                boolean empty = finished.isEmpty();
                JSONObject finishedData = manager.finishedData;
                if (!empty) {
                    if (!finished.contains(imgId)) {
                        JSONArray array = manager.getFinishedArray(id);
                        if (array != null) {
                            array.put(imgId);
                        }
                    }
                } else if (finishedData != null) {
                    JSONArray array = new JSONArray();
                    array.put(imgId);
                    finishedData.put(id, array);
                }
                if (finishedData != null) {
                    String json = finishedData.toString();
                    if (!TextUtils.isEmpty(json)) {
                        DeviceUtil.putString("adc_data_key", json);
                    }
                }
            } catch (Exception e) {
            }
        }
        if (finishedIds != null) {
            // The in-memory list gets the id whether or not persistence succeeded and even if it
            // is already present.
            finishedIds.add(imgId);
        }
    }

    public final void showPopup(PaintInfo paintInfo, String type) {
        lastSelectedPaint = null;
        selectedPaint = null;

        // Once the activity is finishing, no dialog is created; started then stays as it was.
        if (isFinishing())
            return;

        PopupDialog dialog = new PopupDialog(this, R.style.CPDialog);
        dialog.pbnInfo = pbnInfo;
        dialog.paintInfo = paintInfo;
        dialog.type = type;
        dialog.host = this;
        dialog.callback = new ActionCallback(this, 8);
        // Dismissing the dialog is what re-enables start after a draw that reached a reveal.
        dialog.setOnDismissListener(d -> started = false);
        // "V" and "H" pick the vertical or horizontal layout, matching the card's getType().
        if ("V".equals(type)) {
            dialog.setContentView(R.layout.dialog_popup_v_layout);
        } else if ("H".equals(type)) {
            dialog.setContentView(R.layout.dialog_popup_h_layout);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is made immersive with the navigation bar hidden and fills the screen.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }

    // 屏蔽返回键
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_btn) {
            finish();
        } else if (view.getId() == R.id.start_btn) {
            // started holds from a draw until its reveal's popup closes.
            if (started)
                return;
            // Below the cost, a tap does nothing: there is no feedback and started is not set.
            if (pbnInfo != null && PaintManager.getInstance().getCoins(pbnInfo.getId()) >= pbnInfo.getCustome_conins()) {
                started = true;
                // Unfinished paints are those whose imgId is missing from the stored finished
                // list, kept in paintInfos order.
                ArrayList<PaintInfo> unfinished = new ArrayList<>();
                if (paintInfos != null && paintInfos.size() != 0 && pbnInfo != null) {
                    ArrayList finished = PaintManager.getInstance().getFinishedIds(pbnInfo.getId());
                    Iterator<PaintInfo> iterator = paintInfos.iterator();
                    while (iterator.hasNext()) {
                        PaintInfo eachPaint = iterator.next();
                        if (!finished.contains(eachPaint.imgId)) {
                            unfinished.add(eachPaint);
                        }
                    }
                }
                // With every paint finished, or none loaded yet, nothing is revealed and nothing is
                // spent.
                if (!unfinished.isEmpty()) {
                    if (unfinished.size() == 1) {
                        // With a single paint left, no animation runs. The paint is recorded as
                        // finished before its popup opens, and when no card matches, the vertical
                        // layout is used.
                        PaintInfo onlyPaint = unfinished.get(0);
                        String realId = onlyPaint.imgId;
                        recordFinishedId(realId);
                        PokerCard knownCard = findPokerCard(realId);
                        if (knownCard != null) {
                            knownCard.hideLock();
                        }
                        showPopup(onlyPaint, knownCard != null ? knownCard.getType() : "V");
                    } else {
                        // Positions in paintInfos of already-finished paints are handed to the
                        // shuffle listener along with this activity.
                        ArrayList<Integer> finishedIdx = new ArrayList<>();
                        if (pbnInfo != null && paintInfos != null) {
                            ArrayList markedFinished = PaintManager.getInstance().getFinishedIds(pbnInfo.getId());
                            for (int i = 0; i < paintInfos.size(); i++) {
                                if (markedFinished.contains(paintInfos.get(i).imgId)) {
                                    finishedIdx.add(i);
                                }
                            }
                        }
                        // The shuffle animates an int from 0 to 15 over 4000 ms; the update and
                        // end listeners receive each value and the end of the run.
                        ValueAnimator shuffle = ValueAnimator.ofInt(0, 15);
                        shuffle.setDuration(4000L);
                        shuffle.addUpdateListener(new ShuffleUpdateListener(this, finishedIdx, 1));
                        shuffle.addListener(new CardAnimationListener(this, 5));
                        shuffle.start();
                    }
                } else {
                    // Clearing started here lets the next tap try again without spending coins.
                    started = false;
                    return;
                }

                // 扣除本次消耗的金币，最少为0
                PaintManager manager = PaintManager.getInstance();
                // The cost is taken as soon as the draw starts, before any shuffle finishes. For
                // example, 5 stored coins with cost 3 leaves 2; a stored value below the cost
                // clamps to 0 rather than going negative.
                String id = pbnInfo.getId();
                long cost = pbnInfo.getCustome_conins();
                JSONObject coinData = manager.coinData;
                // With no coin data nothing is deducted, and a failed put or save is swallowed.
                if (coinData != null) {
                    try {
                        long left = coinData.optLong(id, 0L) - cost;
                        coinData.put(id, left >= 0L ? left : 0L);
                        manager.saveCoins();
                    } catch (Exception e) {
                    }
                }
                // Refreshing here stops the pulse and swaps the image when the remaining coins no
                // longer cover another draw.
                refreshStartButton();
                EventTracker.logEvent("EVENT_CLICK_CARD_START");
            }
        } else if (view.getId() == R.id.get_more_btn) {
            RewardAdHelper helper = rewardAdHelper;
            if (helper != null) {
                String rewardId = AdManager.getInstance().getAdUnitId("event_get_more_coin_rewar");
                // The helper's loading flag ignores taps while an ad is being fetched or shown.
                if (!TextUtils.isEmpty(rewardId) && !helper.loading) {
                    helper.loading = true;
                    // A ready ad is shown on this activity only while it is alive and not
                    // finishing, and a replacement is requested straight away; the flag is cleared
                    // right after.
                    if (AdManager.getInstance().isRewardedAdReady(rewardId)) {
                        WeakReference<CardPokerActivity> activityRef = helper.activityRef;
                        if (activityRef != null && activityRef.get() != null
                                && !activityRef.get().isFinishing()) {
                            AdManager.getInstance().getRewardedAd(rewardId)
                                    .show(activityRef.get(), new ActionCallback(helper, 10));
                            AdManager.getInstance().loadRewardedInterstitialAd(AdManager.getContext(), rewardId);
                        }
                        helper.loading = false;
                    } else {
                        // With no ad ready, a fresh load starts with a callback holding the helper
                        // and unit id; loading stays set when this branch returns.
                        RewardedInterstitialAd.load(AdManager.getContext(), rewardId, new AdRequest.Builder().build(),
                                new AdLoadCallback(1, helper, rewardId));
                    }
                }
            }
            // Logged on every tap, even when no ad is shown.
            EventTracker.logEvent("EVENT_CLICK_GET_MORE");
        }
    }

    /**
     * Sticky delivery on the main thread means a fill posted while this screen was closed still
     * arrives when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFillEvent(FillEvent fillEvent) {
        if (!TextUtils.isEmpty(fillEvent.imgId) && cardList != null && paintInfos != null && cardList.size() > 0 && cardList.size() == paintInfos.size()) {
            // Because findPokerCard falls back to the first card, an imgId not in paintInfos
            // reloads the first card's image.
            PokerCard keyCard = findPokerCard(fillEvent.imgId);
            if (keyCard != null) {
                keyCard.loadImage();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference to this activity; the sticky FillEvent itself
        // stays stored in the bus and is delivered again on the next register.
        EventBus.getDefault().unregister(this);
    }
}
