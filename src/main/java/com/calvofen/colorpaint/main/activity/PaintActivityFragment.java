/*
 * Drives the activity screen: the current-card area, a horizontal row of card history and a
 * horizontal row of wallpapers. onCreate builds one DownloadCallback, and onViewCreated and
 * onResume pass it into the shared PaintDownloader's requests, so onCreate must run first.
 * onResume also reads a stored guide key and, when it changed, picks a card or wallpaper and
 * preloads its guide popup image with Glide. Taps on the current card or the "more" control
 * navigate by route path.
 */
package com.calvofen.colorpaint.main.activity;

import paintdata.PaintManager;
import common.RouteBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;

import com.bumptech.glide.Glide;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.CardHistoryAdapter;
import com.calvofen.colorpaint.main.activity.widget.WallpaperAdapter;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.wang.avi.AVLoadingIndicatorView;

import d0.ImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callback.DownloadCallback;
import callback.EventCallback;

import loader.ImageLoadListener;

import c0.DeviceUtil;

import download.PaintDownloader;

import task.RefreshTask;

import wallpaper.WallpaperDataSource;

import listener.ItemListener;

public class PaintActivityFragment extends Fragment implements ItemListener, View.OnClickListener {

    /**
     * Read by onResume, which treats null or empty as nothing to pick.
     */
    public ArrayList<PbnActivity> wallpaperList;
    public ArrayList<PbnActivity> cardList;
    public AppCompatImageView cardTopImage;
    public TextView cardNameView;
    public TextView cardTimeView;
    public RecyclerView cardHistoryRecycler, wallpaperRecycler;
    public AVLoadingIndicatorView loadingIndicator;
    public WallpaperAdapter wallpaperAdapter;
    public CardHistoryAdapter cardHistoryAdapter;
    public DownloadCallback eventsCallback;
    /**
     * onClick ignores taps on the current-card area while this is null.
     */
    public PbnActivity currentCard;
    /**
     * Starts at the same -1 that getLong returns when no guide key is stored, so onResume skips
     * guide handling until a key exists.
     */
    public long lastGuideKey = -1;

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.card_current_container) {
            // 点击最新的card
            if (currentCard != null) {
                // Routes to the poker screen with the current card attached under "cardInfo", then
                // logs the selection.
                RouteBuilder builder = new RouteBuilder(MainApplication.appContext);
                builder.path = "/main/activity/poker";
                builder.group = "type_activity";
                builder.withObject(this.currentCard, "cardInfo");
                builder.navigate();
                EventTracker.logEvent("EVENT_SELECT_CARD");
            }
        } else if (id == R.id.card_more) {
            // 更多card
            RouteBuilder builder = new RouteBuilder(MainApplication.appContext);
            builder.path = "/main/activity/history/poker";
            builder.group = "type_activity";
            builder.navigate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weak reference lets the fragment be garbage collected while downloads that hold this
        // callback are still pending.
        DownloadCallback callback = new DownloadCallback(17, false);
        callback.targetRef = new WeakReference<>(this);
        this.eventsCallback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_activity_layout,container,false);
    }

    @Override
    public final void onResume() {
        long config;
        super.onResume();
        PbnActivity product = null;
        PaintManager.getInstance();
        // A missing key yields -1, which equals the initial lastGuideKey and skips the block
        // below.
        config = DeviceUtil.getLong("adc_guide_ac_key", -1L);
        // The key is recorded before the lists are checked, so if they are still empty the same
        // key is not retried on later resumes. Negative keys pass the bound but match no branch.
        if (config <= 4 && this.lastGuideKey != config) {
            this.lastGuideKey = config;
            // Key 0 picks the first card and key 1 the first wallpaper; keys 2 to 4 pick the card
            // at key minus one, so key 3 gives cardList index 2 if the list has at least three
            // entries. Key 1 with no wallpapers falls through to cardList index 0.
            if (config == 0 && this.cardList != null && this.cardList.size() > 0) {
                product = this.cardList.get(0);
            } else if (config == 1 && this.wallpaperList != null && this.wallpaperList.size() > 0) {
                product = this.wallpaperList.get(0);
            } else if (this.cardList != null && this.cardList.size() > 0 && config - 1 >= 0 && config - 1 < this.cardList.size()) {
                product = this.cardList.get((int) (config - 1));
            }
            String url = null;
            if (product != null) {
                // Type 2 uses the puzzle guide popup and type 1 the plain guide popup; any other
                // type gets no URL.
                if (product.getType() == 2) {
                    if (!TextUtils.isEmpty(product.getPbn_puzzle_bg_guide_popups())) {
                        url = product.getPbn_puzzle_bg_guide_popups();
                    }
                } else if (product.getType() == 1 && !TextUtils.isEmpty(product.getPbn_bg_guide_popups())) {
                    url = product.getPbn_bg_guide_popups();
                }
                if (!TextUtils.isEmpty(url)) {
                    // preload only fetches the image into Glide's cache; the listener receives
                    // this fragment and the chosen item.
                    Glide.with(MainApplication.appContext).load(url).listener(new ImageLoadListener(1, this, product)).apply(ImageOptions.DEFAULT).preload();
                }
            }
        }
        // Repeated on every resume; on first display it follows the same request made in
        // onViewCreated.
        PaintDownloader.getInstance().request(1L, 10L, new RefreshTask(this.eventsCallback, 9));
        EventTracker.logScreen(EventTracker.screenEvent(this, "PaintActivityFragment"));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.cardTopImage = view.findViewById(R.id.card_top_img);
        this.cardNameView = view.findViewById(R.id.card_name);
        this.cardTimeView = view.findViewById(R.id.card_time);
        ImageView goBtn = view.findViewById(R.id.go_btn);
        this.cardHistoryRecycler = view.findViewById(R.id.card_history_rv);
        this.wallpaperRecycler = view.findViewById(R.id.wallpaper_rv);
        this.loadingIndicator = view.findViewById(R.id.loading_paint);
        this.cardHistoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.wallpaperRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Both adapters start with empty lists; the history adapter keeps a back reference to this
        // fragment.
        CardHistoryAdapter historyAdapter = new CardHistoryAdapter();
        historyAdapter.activities = new ArrayList<>();
        historyAdapter.fragment = this;
        this.cardHistoryAdapter = historyAdapter;
        WallpaperDataSource dataSource = new WallpaperDataSource(1);
        WallpaperAdapter adapter = new WallpaperAdapter();
        adapter.items = new ArrayList<>();
        adapter.dataSource = dataSource;
        this.wallpaperAdapter = adapter;
        this.cardHistoryRecycler.setAdapter(this.cardHistoryAdapter);
        this.wallpaperRecycler.setAdapter(this.wallpaperAdapter);
        // Both controls share this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.card_current_container).setOnClickListener(this);
        view.findViewById(R.id.card_more).setOnClickListener(this);
        // Requests card data (key 1) and wallpaper data (key 2) as soon as the views exist; both
        // answer through the same events callback.
        PaintDownloader.getInstance().request(1L, 10L, new RefreshTask(this.eventsCallback, 9));
        PaintDownloader.getInstance().request(2L, 100L, new EventCallback(this.eventsCallback, 13));
    }
}
