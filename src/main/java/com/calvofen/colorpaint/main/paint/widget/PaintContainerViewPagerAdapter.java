/*
 * FragmentStateAdapter over a list of PaintListFragment pages that its owner fills; the pager asks
 * for the fragment at each position.
 */
package com.calvofen.colorpaint.main.paint.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calvofen.colorpaint.main.paint.PaintContainerFragment;
import com.calvofen.colorpaint.main.paint.PaintListFragment;

import java.util.ArrayList;
import java.util.List;

/** The library tab's pages: one category list each, in the order of the category tabs. */
public class PaintContainerViewPagerAdapter extends FragmentStateAdapter {
    /**
     * Filled by the owning fragment, and the page count follows its size, so it must be filled
     * before the pager reads it or the change must be reported.
     */
    public final List<PaintListFragment> fragments = new ArrayList<>();

    public PaintContainerViewPagerAdapter(PaintContainerFragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
