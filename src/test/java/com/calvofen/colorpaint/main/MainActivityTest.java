/*
 * Starts MainActivity through the full Robolectric lifecycle. It checks the four tab labels, that
 * Library is the tab selected at start, and that a click on the Me tab makes Me the current tab in
 * activity.tabEvent.
 */
package com.calvofen.colorpaint.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvofen.colorpaint.data.bean.TabEvent;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherResumesWithTheFourTabs() {
        // setup runs create, start, postCreate, resume and visible, so the activity reaches
        // RESUMED.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertEquals("Daily", ((TextView) activity.findViewById(R.id.tab_daily)).getText().toString());
        assertEquals("Library", ((TextView) activity.findViewById(R.id.tab_lib)).getText().toString());
        assertEquals("Events", ((TextView) activity.findViewById(R.id.tab_activity)).getText().toString());
        assertEquals("Me", ((TextView) activity.findViewById(R.id.tab_me)).getText().toString());
        assertEquals(TabEvent.TAB_LIB, activity.tabEvent.getCurrentTab());

        // performClick runs the tab's click listener synchronously, so the current tab can be
        // checked right after.
        activity.findViewById(R.id.tab_me).performClick();
        assertEquals(TabEvent.TAB_ME, activity.tabEvent.getCurrentTab());
    }
}
