/*
 * One page of the me tab: a grid of the saved packs with a single status, read from the database
 * in onResume so that a picture whose status changed elsewhere has moved between the pages on
 * return. newInstance stores the status in the arguments, where onResume reads it.
 */
package com.calvofen.colorpaint.main.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.me.adapter.ProgressAdapter;

import c0.DeviceUtil;

/** A page of the me tab: the user's pictures of one status (in progress or finished), reloaded each time it shows. */
public class ProgressFragment extends Fragment implements ProgressAdapter.ProgressHost {
    /**
     * Argument key of the status passed to newInstance.
     */
    private static final String STATUS = "status";

    public final ProgressAdapter adapter = new ProgressAdapter(this);
    public RecyclerView recyclerView;

    /** The page of the packs whose status is {@code status} (PackInfo.STATUS_COLORING or STATUS_FINISHED). */
    public static ProgressFragment newInstance(int status) {
        ProgressFragment fragment = new ProgressFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(STATUS, status);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // Three columns on a tablet, two otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), DeviceUtil.isTablet() ? 3 : 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is replaced, not appended to, so each resume shows only what the database holds
        // now.
        adapter.packs.clear();
        adapter.packs.addAll(AppDatabase.getInstance().getPackDao().getByStatus(requireArguments().getInt(STATUS)));
        adapter.notifyDataSetChanged();
    }
}
