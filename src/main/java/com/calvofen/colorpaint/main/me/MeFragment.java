/*
 * Builds the me tab from a layout: a ViewPager2 with two ProgressFragment pages (in progress,
 * finished) and a milestone list that takes the pager's place when its tab is chosen. Tab clicks
 * and pager swipes both end in selectTab, which recolors the three tab labels and switches which
 * of the two views shows. The settings button starts SettingActivity. The fields are set in
 * onCreateView, so selectTab needs the view to exist first.
 */
package com.calvofen.colorpaint.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.main.me.adapter.MileStoneAdapter;
import com.calvofen.colorpaint.main.me.adapter.ProgressFragmentAdapter;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.util.Arrays;

/**
 * The launcher's me tab: the pictures in progress and finished (two ProgressFragment pages), the
 * milestones, and the button that opens the settings.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * The tabs in display order; for the first two, an index into this array is also the pager
     * position, and the last one is the milestones tab.
     */
    private static final int[] TAB_IDS = {R.id.progress_tab, R.id.finished_tab, R.id.milestone_tab};

    public ViewPager2 pager;
    public ProgressFragmentAdapter pagerAdapter;
    public RecyclerView milestoneList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_layout, container, false);
        pager = root.findViewById(R.id.progress_pager);
        // Page order must match TAB_IDS: position 0 is the in-progress list and 1 the finished
        // list.
        pagerAdapter = new ProgressFragmentAdapter(this, Arrays.asList(
                ProgressFragment.newInstance(PackInfo.STATUS_COLORING), ProgressFragment.newInstance(PackInfo.STATUS_FINISHED)));
        pager.setAdapter(pagerAdapter);
        // A swipe keeps the tab labels in step with the page shown.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        milestoneList = root.findViewById(R.id.milestone_list);
        milestoneList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The three tabs share this fragment as their click listener, and onClick tells them apart
        // by id.
        for (int id : TAB_IDS) {
            root.findViewById(id).setOnClickListener(this);
        }
        root.findViewById(R.id.setting_btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_btn) {
            startActivity(new Intent(getContext(), SettingActivity.class));
        }
        // A tab's position in TAB_IDS is the index passed to selectTab; the settings button
        // matches none and only starts the activity.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    /** Shows the page of tab 0 or 1, or (2) the milestones, counted anew each time they show. */
    public void selectTab(int index) {
        // Every label is recolored, so only the one at index shows as selected; for example index
        // 1 gives finished_tab tabSelected and the other two tabText.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) requireView().findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(requireContext(),
                    i == index ? R.color.tabSelected : R.color.tabText));
        }
        // With three tabs, index 2 is the milestones.
        boolean milestones = index == TAB_IDS.length - 1;
        // The pager and the milestone list share the space, and only one of them is visible at a
        // time.
        pager.setVisibility(milestones ? View.GONE : View.VISIBLE);
        milestoneList.setVisibility(milestones ? View.VISIBLE : View.GONE);
        if (milestones) {
            milestoneList.setAdapter(new MileStoneAdapter());
        } else {
            // Index 0 or 1 goes to the pager, whose page order matches TAB_IDS.
            pager.setCurrentItem(index);
        }
    }
}
