/*
 * Shows the daily paintings page: a header card for one painting and a grouped grid of paintings
 * filled in by DailyPresenter, which receives this fragment as its view. A tap runs
 * handlePaintClick, which either gates a texture painting behind a rewarded ad or counts the entry
 * toward an interstitial, and then navigateToPaint picks the share, pix or fill screen. The
 * fragment stays registered with EventBus from onCreate to onDestroy, so sticky FillEvents refresh
 * the grid and the header thumbnail after painting.
 */
package com.calvofen.colorpaint.main.daily;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.adapter.DailyRecyclerViewAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.wang.avi.AVLoadingIndicatorView;

import c0.AdConfig;
import c0.DeviceUtil;

import d0.PackRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import e0.ContentLoader;

import g0.AdManager;

import h0.AdLoadCallback;
import h0.DailyPresenter;
import h0.DailyView;
import h0.ItemClickListener;
import h0.RefreshListener;
import h0.RewardAdCallback;
import h0.RewardDialogListener;
import h0.RewardEarnedListener;
import h0.TodayClickListener;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.alibaba.android.arouter.launcher.ARouter;

import y0.LoadingDialog;

/**
 * 【Description】：每日一画分页
 */
@Route(path = "/main/daily")
public class DailyFragment extends Fragment implements DailyView {

    public TextView dateView;
    public View todayContainer;
    public SimpleDraweeView thumbView;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingView;
    public DailyRecyclerViewAdapter adapter;
    /**
     * Gets this fragment as its view in onViewCreated before loading, and delivers its results
     * back through it.
     */
    public DailyPresenter presenter;
    public SmartRefreshLayout refreshLayout;

    // 激励广告
    public RewardedInterstitialAd rewardedAd;

    public PaintInfo pendingInfo = null;
    /**
     * onFillEvent reloads the header thumbnail only when an event's imgId matches this painting's.
     */
    public PaintInfo paintInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.explore_rv_container);
        dateView = view.findViewById(R.id.date_tv);
        thumbView = view.findViewById(R.id.pic_line_preview);
        todayContainer = view.findViewById(R.id.today_container);
        refreshLayout = view.findViewById(R.id.rv_fresh);
        loadingView = view.findViewById(R.id.loading_view);

        // Each click and refresh listener is its own class holding this fragment, and it calls
        // back into it.
        todayContainer.setOnClickListener(new TodayClickListener(this));

        adapter = new DailyRecyclerViewAdapter(getActivity(), new ItemClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Tablets get three grid columns and phones get two.
        int spanCount = DeviceUtil.isTablet() ? 3 : 2;
        GroupedGridLayoutManager manager = new GroupedGridLayoutManager(getActivity(), spanCount, adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The view must be attached before loadData runs, because the results come back through
        // presenter.view.
        presenter = new DailyPresenter();
        presenter.view = this;
        presenter.loadData();

        loadingView.show();
    }

    /**
     * Texture paintings not yet rewarded (reward other than 1) and not loaded are gated by a
     * rewarded ad. The entry counter is set to 4, and with no ad unit configured the painting
     * opens directly. A ready ad is shown at once. Otherwise a LoadingDialog shows the thumbnail,
     * taking the CDN URL when present, while the ad loads, and AdLoadCallback gets the dialog so
     * it can act when loading ends.
     */
    public static void handlePaintClick(DailyFragment fragment, PaintInfo info) {
        if ("texture".equals(info.paint_type) && info.reward != 1L && !info.isLoaded()) {
            AdManager.enterCount = 4L;
            String adUnitId = AdManager.getInstance().getAdUnitId("event_enter_reward");
            if (!TextUtils.isEmpty(adUnitId)) {
                if (AdManager.getInstance().isRewardedAdReady(adUnitId)) {
                    RewardedInterstitialAd ad = AdManager.getInstance().getRewardedAd(adUnitId);
                    ad.setFullScreenContentCallback(new RewardAdCallback(fragment, info, adUnitId));
                    ad.show(fragment.getActivity(), new RewardEarnedListener(fragment, info));
                } else {
                    LoadingDialog dialog = new LoadingDialog(fragment.getActivity());
                    String thumbUrl = info.thumbUrl;
                    dialog.thumbUrl = !TextUtils.isEmpty(info.getThumCdn()) ? info.getThumCdn() : thumbUrl;
                    dialog.listener = new RewardDialogListener(fragment, info, adUnitId);
                    dialog.show();
                    RewardedInterstitialAd.load(MainApplication.context, adUnitId, new AdRequest.Builder().build(),
                            new AdLoadCallback(fragment, dialog));
                }
            } else {
                fragment.navigateToPaint(info);
            }
        } else {
            // Every other entry increments the counter. With an interval of 5, preloading starts
            // at count 3 if no ad is ready. At 5, a ready ad is shown over the opened painting and
            // the counter resets to 0. When no ad is ready, the painting still opens and a load
            // starts, but the counter keeps climbing, so the next entry tries again.
            AdManager.enterCount += 1L;
            String adUnitId = AdManager.getInstance().getAdUnitId("event_enter_int_ad");
            // 插屏广告快到展示次数时预加载
            if (!TextUtils.isEmpty(adUnitId) && !AdManager.getInstance().isInterstitialReady(adUnitId)
                    && AdManager.enterCount >= AdConfig.getInstance().getInterstitialInterval() - 2L) {
                AdManager.getInstance().loadInterstitial(adUnitId, MainApplication.context);
            }
            if (AdManager.enterCount >= AdConfig.getInstance().getInterstitialInterval()) {
                if (AdManager.getInstance().isInterstitialReady(adUnitId)) {
                    // Navigation starts before the ad is shown, so the ad covers the painting
                    // screen and closing it reveals the painting.
                    fragment.navigateToPaint(info);
                    AdManager.getInstance().getInterstitialAd(adUnitId).show(fragment.getActivity());
                    AdManager.enterCount = 0L;
                } else {
                    fragment.navigateToPaint(info);
                    AdManager.getInstance().loadInterstitial(adUnitId, MainApplication.context);
                }
            } else {
                fragment.navigateToPaint(info);
            }
        }
    }

    /**
     * A local thumbnail path (set and not starting with "http") wins over the network. For a local
     * file, the memory cache is disabled so a file rewritten at the same path is decoded again
     * instead of served stale. Otherwise the CDN URL is preferred over thumbUrl, and animated
     * images play automatically.
     */
    public final void loadThumbnail(PaintInfo info) {
        // 如果本地文件存在先从本地加载缩略图
        PackInfo localPack = PackRepository.getInstance().getPackInfo(info.imgId);
        Uri uri = Uri.parse(info.getThumbUrl());
        if(!TextUtils.isEmpty(info.getThumCdn())) {
            uri = Uri.parse(info.getThumCdn());
        }
        if(localPack != null && !TextUtils.isEmpty(localPack.thumb) && !localPack.thumb.startsWith("http")) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(localPack.thumb)));
            requestBuilder.disableMemoryCache();
            ImageRequest request = requestBuilder.build();
            thumbView.setImageRequest(request);
        }
        else {
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
            controllerBuilder.setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder.build();
            thumbView.setController(controller);
        }
    }

    /**
     * A pack stored with finished status opens the share screen with its PackInfo. Otherwise
     * version 2 paintings go to the pix screen, and all others go to the fill screen.
     */
    public final void navigateToPaint(PaintInfo paintInfo) {
        PackInfo packInfo = PackRepository.getInstance().getPackInfo(paintInfo.imgId);
        if(packInfo != null && packInfo.status == PackInfo.STATUS_FINISHED) {
            ARouter.getInstance().build("/main/paint/share")
                    .withObject("pack", packInfo)
                    .navigation(getActivity());
        }
        else if(paintInfo.version == 2) {
            ARouter.getInstance().build("/main/paint/pix").withObject("paintInfo", paintInfo).navigation(getActivity());
        }
        else {
            ARouter.getInstance().build("/main/paint/fill").withObject("paintInfo", paintInfo).navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Registering in onCreate instead of onViewCreated means sticky events can arrive before
         // the views exist, which is why onFillEvent checks adapter for null.
         EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what ContentLoader holds under "Daily_key" once the view hierarchy is gone.
        ContentLoader.getInstance().clear("Daily_key");
    }

    /**
     * 手绘完成之后更新缩略图
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFillEvent(FillEvent event) {
        // Sticky events arrive right after registration, possibly before onViewCreated sets
        // adapter; the list shows the current state when it is built anyway.
        if(adapter != null && !TextUtils.isEmpty(event.imgId)) {
            // The adapter refreshes whichever grid item shows this imgId.
            adapter.notifyPaintChanged(event.imgId);
            if(paintInfo != null && event.imgId.equals(paintInfo.imgId)) {
                loadThumbnail(paintInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         // Pairs with the register call in onCreate; without it, EventBus would keep the destroyed
         // fragment and go on delivering events to it.
         EventBus.getDefault().unregister(this);
    }

}
