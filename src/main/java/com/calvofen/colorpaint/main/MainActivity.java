/*
 * On creation it signs in through ContentLoader, makes every tab button call onClick and opens the
 * library tab. selectTab runs one fragment transaction that recolors all four buttons, adds the
 * chosen tab's fragment on its first visit under the tab's name as tag, shows it, and hides every
 * other tab fragment already added, so each tab keeps one fragment between visits.
 */
package com.calvofen.colorpaint.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.TabEvent;
import com.calvofen.colorpaint.main.activity.PaintActivityFragment;
import com.calvofen.colorpaint.main.me.MeFragment;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import e0.ContentLoader;

/** The launcher: the four tabs that {@link TabEvent} names, each showing its own fragment. */
public class MainActivity extends CPBasicActivity implements View.OnClickListener {
    /**
     * TABS and TAB_IDS are parallel: the tab at index i belongs to the button at index i, and
     * onClick and selectTab rely on that pairing, so both must keep the same length and order.
     */
    public static final String[] TABS = {TabEvent.TAB_DAILY, TabEvent.TAB_LIB, TabEvent.TAB_ACTIVITY, TabEvent.TAB_ME};
    private static final int[] TAB_IDS = {R.id.tab_daily, R.id.tab_lib, R.id.tab_activity, R.id.tab_me};

    public TabEvent tabEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ContentLoader.getInstance().signIn();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Only the library fragment is created here; the others are created when their tab is
        // first selected.
        selectTab(TabEvent.TAB_LIB);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(TABS[i]);
            }
        }
    }

    /** Shows the tab's fragment, creating it on its first visit, and marks its button selected. */
    public void selectTab(String tab) {
        tabEvent = new TabEvent(tab);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            boolean selected = TABS[i].equals(tab);
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.tabSelected : R.color.tabText));
            // The tag is the tab name, so a fragment added on an earlier visit is found again
            // instead of being created twice.
            Fragment fragment = manager.findFragmentByTag(TABS[i]);
            // A tab never visited and not selected has no fragment and is skipped;
            // createTabFragment returns null for an unknown name, and then nothing is added.
            if (fragment == null && selected) {
                fragment = createTabFragment(TABS[i]);
                if (fragment != null) {
                    transaction.add(R.id.tab_content, fragment, TABS[i]);
                }
            } else if (fragment != null) {
                if (selected) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // Committing now applies the transaction at once, so the next selectTab finds the new
        // fragment by its tag, and allowing state loss keeps it from throwing after the activity
        // state is saved.
        transaction.commitNowAllowingStateLoss();
    }

    /** The fragment a tab shows. */
    Fragment createTabFragment(String tab) {
        switch (tab) {
            case TabEvent.TAB_DAILY:
                return (Fragment) ARouter.getInstance().build("/main/daily").navigation();
            case TabEvent.TAB_LIB:
                return (Fragment) ARouter.getInstance().build("/main/paint").navigation();
            case TabEvent.TAB_ACTIVITY:
                return new PaintActivityFragment();
            case TabEvent.TAB_ME:
                return new MeFragment();
            default:
                return null;
        }
    }
}
