/*
 * Hosts the home painting screen. It shows a banner, a strip of category titles, and a ViewPager2
 * with one PaintListFragment per category, plus a popup for an unfinished pack. onViewCreated
 * wires the views, the adapters and the listener objects that take this fragment. It seeds a local
 * "New" category, then asks ContentLoader to load data through a DataCallback wrapping the
 * presenter. addCategories merges categories into the shared categories list, the pager's fragment
 * list and the title adapter. openPaint sends a chosen picture to the share, pix or fill route
 * depending on its pack status and version.
 */
package com.calvofen.colorpaint.main.paint;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import c0.DeviceUtil;
import c0.IndicatorPageListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.Category;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.paint.widget.ImgBannerAdapter;
import com.calvofen.colorpaint.main.paint.widget.PaintContainerViewPagerAdapter;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import e0.ContentLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import q0.BannerListener;
import q0.DialogAnimationListener;
import q0.DialogClickListener;
import q0.DialogHideRunnable;
import q0.PaintOpener;
import q0.TitleClickListener;

import s0.DataCallback;
import s0.DataObserver;
import s0.PaintContainerPresenter;

import t0.TitleAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import d0.PackRepository;

/**
 * Registered with ARouter at /main/paint. It implements PaintOpener through openPaint below.
 */
@Route(path = "/main/paint")
public class PaintContainerFragment extends Fragment implements PaintOpener {
    public MagicIndicator indicator;
    public ViewPager2 viewPager;
    public Banner banner;
    public View dialogContainer;
    public ImageView dialogThumb;
    public TextView progressText;
    public TitleAdapter titleAdapter;
    public PaintContainerViewPagerAdapter pagerAdapter;
    public PaintContainerPresenter presenter;
    public ImgBannerAdapter bannerAdapter;
    public CommonNavigator navigator;
    /**
     * Holds categories in tab order. addCategories appends to it only for unseen cIds and adds the
     * matching page fragment in the same step.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, paired with unregister in onDestroy, lets events arrive before
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery replays the last FillEvent on registration, which comes before bannerAdapter
     * exists; the banner shows the current state when it is built anyway.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFillEvent(FillEvent e) {
        // Events with an empty imgId are ignored.
        if (bannerAdapter != null && !TextUtils.isEmpty(e.imgId)) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paint_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created first because the DataObserver and DataCallback built further
        // down both wrap it.
        presenter = new PaintContainerPresenter(this);
        indicator = view.findViewById(R.id.category_indicator_title);
        viewPager = view.findViewById(R.id.container_vp);
        banner = view.findViewById(R.id.banner);
        dialogContainer = view.findViewById(R.id.dialog_container);
        dialogThumb = view.findViewById(R.id.dialog_thumb_img);
        progressText = view.findViewById(R.id.pic_progress_tv);

        // init Banner
        bannerAdapter = new ImgBannerAdapter();
        banner.addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
        banner.setAdapter(bannerAdapter);
        banner.setBannerGalleryEffect(20, 10);
        banner.setOnBannerListener(new BannerListener(this));

        pagerAdapter = new PaintContainerViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 keeps up to 10 pages on each side of the current one alive, so category pages
        // keep their state while swiping.
        viewPager.setOffscreenPageLimit(10);

        navigator = new CommonNavigator(getActivity());
        titleAdapter = new TitleAdapter(getActivity(), new TitleClickListener(this));
        navigator.setAdapter(titleAdapter);

        indicator.setNavigator(navigator);
        // Pager page changes go to IndicatorPageListener, which holds the indicator.
        viewPager.registerOnPageChangeCallback(new IndicatorPageListener(indicator));

        // observe data
        ContentLoader.getInstance().observeData(new DataObserver(presenter));

        // The fixed "New" category goes in first, so it is the first tab and page. A later
        // category with the same cId only renames it.
        ArrayList<Category> cs = new ArrayList<>();
        cs.add(new Category("03c2e7e41ffc181a4e84080b4710e81e", MainApplication.context.getString(R.string.cat_new), "New"));
        addCategories(cs);

        ContentLoader.getInstance().loadData(new DataCallback(presenter));

        // The popup needs both the flag and an unfinished pack. The flag is cleared only when a
        // pack is found, so with no pack it stays set for a later visit.
        if (DeviceUtil.getBoolean("show_home_dialog_key", false)) {
            PackInfo p = PackRepository.getInstance().getUnfinishedPack();
            if (p != null) {
                DeviceUtil.putBoolean("show_home_dialog_key", false);
                dialogContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(p.thumb)) {
                    final Uri uri = Uri.fromFile(new File(p.thumb));
                    RequestCreator imageRequest = Picasso.get().load(uri);
                    // The thumb is a local file path, resized to 500 by 500 before display. An
                    // empty thumb leaves the ImageView untouched.
                    imageRequest.resize(500, 500);
                    imageRequest.into(dialogThumb, null);
                }

                // Float division avoids integer truncation to zero. For example, 37 finished of
                // 120 blocks gives 0.308, and the int cast then yields 30, shown as "30%".
                float ratio = (float)p.finished_count / (float)p.block_count;
                String prog = String.format("%d%%", (int)(100 * ratio));
                progressText.setText(prog);
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_anim_show_translate);
                dialogContainer.startAnimation(anim);
                // The hide animation is only prepared here. DialogHideRunnable, posted to run
                // after 6000 ms, receives it, and DialogAnimationListener gets its callbacks.
                Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_anim_hide_translate);
                // A tap on the popup hands the unfinished pack to DialogClickListener.
                dialogContainer.setOnClickListener(new DialogClickListener(this, p));
                Animation.AnimationListener listener = new DialogAnimationListener(this);
                anim2.setAnimationListener(listener);
                dialogContainer.postDelayed(new DialogHideRunnable(this, anim2), 6000);
            }
        }
    }

    /**
     * Merges a batch into categories by cId. A new cId is appended and gets a PaintListFragment
     * from the /main/paint/list route, with the category passed as "category". A known cId keeps
     * its entry and position and only takes the new sName. For example, a loaded list [New,
     * Animals] after the seeded New leaves two tabs, with New renamed.
     */
    public void addCategories(List<Category> list) {
        for (Category c : list) {
            Category cc = null;
            for (Category temp : categories) {
                if (temp.getcId().equals(c.getcId())) {
                    cc = temp;
                    break;
                }
            }
            if (cc == null) {
                categories.add(c);
                PaintListFragment f = c == null ? null
                    : (PaintListFragment)ARouter.getInstance().build("/main/paint/list").withObject("category", c).navigation();
                // The contains check keeps the same fragment instance from being added to the
                // pager twice.
                if (!pagerAdapter.fragments.contains(f)) {
                    pagerAdapter.fragments.add(f);
                }
            } else {
                cc.setsName(c.sName);
            }
        }

        // The title list is rebuilt from categories on each call, so titles follow the same order
        // as the pages.
        if (this.categories.size() > 0) {
            titleAdapter.categories.clear();
            titleAdapter.categories.addAll(categories);
            titleAdapter.notifyDataSetChanged();
        }
        // SHOW_DIVIDER_MIDDLE puts a DividerDrawable gap between neighbouring titles, but not
        // before the first or after the last.
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new DividerDrawable());
    }

    @Override
    public void openPaint(PaintInfo p) {
        // A finished pack opens the share screen with that pack. Otherwise version 2 pictures open
        // the pix screen, and every other version opens the fill screen.
        PackInfo pack = PackRepository.getInstance().getPack(p.imgId);
        if (pack != null && pack.status == PackInfo.STATUS_FINISHED) {
            ARouter.getInstance().build("/main/paint/share").withObject("pack", pack).navigation(getActivity());
        } else {
            if (p.version == 2) {
                ARouter.getInstance().build("/main/paint/pix").withObject("paintInfo", p).navigation();
            } else {
                ARouter.getInstance().build("/main/paint/fill").withObject("paintInfo", p).navigation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
