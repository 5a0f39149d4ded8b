/*
 * Feeds a ViewPager2 from a list of fragments copied at construction. createFragment returns the
 * stored instance for a position rather than building a new one, and the page count is the size of
 * that list.
 */
package com.calvofen.colorpaint.main.me.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragmentAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ProgressFragmentAdapter(@NonNull Fragment fragment, List<Fragment> items) {
        super(fragment);
        fragments.clear();
        fragments.addAll(items);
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
