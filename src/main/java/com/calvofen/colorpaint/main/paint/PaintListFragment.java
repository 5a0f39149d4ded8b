/*
 * Shows one category's pictures in a grid and marks pictures as filled when FillEvents arrive.
 * onCreate injects the category through ARouter and links a PaintListPresenter to a
 * PaintListAdapterListener, which is also given to the adapter built in onViewCreated. The first
 * load starts only once the views and adapter exist. Refresh and load-more gestures go to listener
 * objects wrapping this fragment, and onDestroyView drops ContentLoader's listener for the
 * category's cId.
 */
package com.calvofen.colorpaint.main.paint;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c0.DeviceUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.data.bean.Category;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.main.paint.widget.PaintListAdapter;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import e0.ContentLoader;

import org.greenrobot.eventbus.ThreadMode;

import q0.LoadMoreListener;
import q0.RefreshListener;

import r0.PaintListAdapterListener;

import s0.PaintListPresenter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * PaintContainerFragment.addCategories creates instances through this route and passes the
 * category under the name "category".
 */
@Route(path = "/main/paint/list")
public class PaintListFragment extends Fragment {
  public PaintListPresenter presenter;
  public RecyclerView recyclerView;
  public SmartRefreshLayout refreshLayout;
  public PaintListAdapter adapter;
  public PaintListAdapterListener adapterListener;
  /**
   * Set by ARouter.inject in onCreate. If it stays null, no load starts.
   */
  @Autowired(name = "category")
  public Category category;
  public AVLoadingIndicatorView loadingView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must finish before onViewCreated reads category.
    ARouter.getInstance().inject(this);
    adapterListener = new PaintListAdapterListener(this);
    presenter = new PaintListPresenter();
    // The presenter reports through the same listener object that onViewCreated later hands to the
    // adapter.
    presenter.listener = adapterListener;
    // Registering a sticky subscriber replays the last FillEvent right away, before adapter
    // exists. That is why onFillEvent checks adapter for null.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_paint_list_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.paint_list_rv);
    loadingView = view.findViewById(R.id.loading_sticker);
    refreshLayout = view.findViewById(R.id.refreshLayout);
    // Tablets get three grid columns and other devices two.
    int columnCount = DeviceUtil.isTablet() ? 3 : 2;
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
    adapter = new PaintListAdapter(adapterListener);
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    refreshLayout.setOnRefreshListener(new RefreshListener(this));
    // The load begins only after the layout manager and adapter are set up.
    if (category != null) {
      presenter.loadCategory(category, false);
    }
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
    if (category != null) {
      // Removing the listener by cId pairs with the view going away. onViewCreated starts a new
      // load if the view is recreated.
      ContentLoader.getInstance().removeCategoryListener(category.getcId());
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onFillEvent(FillEvent e) {
    // Empty imgIds are skipped. The adapter is null until onViewCreated, including during the
    // sticky replay at registration.
    if (!TextUtils.isEmpty(e.imgId)) {
      if (adapter != null) {
        adapter.markFilled(e.imgId);
      }
    }
  }
}
