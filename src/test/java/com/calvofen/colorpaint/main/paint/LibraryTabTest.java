/*
 * Exercises the launcher's library tab. Covered: the category titles and pages, each category's
 * picture list, the resume prompt for an unfinished pack, the route a tapped picture opens
 * depending on its saved state, the mark a sticky FillEvent adds, and how categories from the
 * presenter merge in. openLibTab builds MainActivity on the library tab, and settle idles the main
 * looper and lays out a fixed 720×1280 window three times. Before each test ARouter's static
 * context is pointed at the current Application. After each test, sticky events are cleared and
 * the database singleton is closed and nulled.
 */
package com.calvofen.colorpaint.main.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.Category;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.TabEvent;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.MainActivity;
import com.calvofen.colorpaint.main.paint.widget.PaintListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import c0.DeviceUtil;
import d0.PackRepository;

@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {
    /**
     * Id of the category whose page is first, titled "New". The merge test reuses it to rename
     * that page.
     */
    static final String NEW = "03c2e7e41ffc181a4e84080b4710e81e";

    /** ARouter keeps the Application of the first test that started it (Android has one per process). */
    @Before
    public void routeFromThisApplication() throws Exception {
        // The field is static, so it is set with a null target after making it accessible.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // Navigation then starts activities from this test's Application, whose shadow is what
        // assertNavigated reads started intents from.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    /** Opens the launcher (on the lib tab) and lets the content load and the pages lay out. */
    public static PaintContainerFragment openLibTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity.getWindow().getDecorView());
        return (PaintContainerFragment) activity.getSupportFragmentManager().findFragmentByTag(TabEvent.TAB_LIB);
    }

    /**
     * Unlike the me-tab settle, this only runs tasks already due and does not advance the clock.
     */
    static void settle(View root) {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
    }

    static List<String> titles(PaintContainerFragment container) {
        // Each child of the navigator's title row is treated as a TextView, read in order.
        LinearLayout row = container.navigator.getTitleContainer();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns null if the picture's row is not laid out, and throws if the picture is not in the
     * page's list.
     */
    public static PaintListAdapter.Holder item(PaintListFragment list, String imgId) {
        for (int i = 0; i < list.adapter.paints.size(); i++) {
            if (list.adapter.paints.get(i).imgId.equals(imgId)) {
                return (PaintListAdapter.Holder) list.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(imgId + " not listed");
    }

    /**
     * No thumbnail, version or category is set; the pack is returned so a caller can add fields
     * and save it again.
     */
    static PackInfo savePack(String imgId, int status, int finished, int blocks) {
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.status = status;
        pack.finished_count = finished;
        pack.block_count = blocks;
        PackRepository.getInstance().savePack(pack);
        return pack;
    }

    @Test
    public void libTabListsTheCategoriesAndTheirPictures() {
        PaintContainerFragment container = openLibTab();

        List<String> titles = titles(container);
        assertEquals("New", titles.get(0));
        assertTrue(titles.containsAll(Arrays.asList("People", "Flowers", "Food")));
        // There is one page per title.
        assertEquals(titles.size(), container.pagerAdapter.getItemCount());
        assertEquals("new_house", container.bannerAdapter.getData(0).imgId);

        PaintListFragment flowers = container.pagerAdapter.fragments.get(titles.indexOf("Flowers"));
        List<String> ids = new ArrayList<>();
        for (PaintInfo paint : flowers.adapter.paints) {
            // Every picture on the Flowers page carries that page's category id.
            assertEquals(flowers.category.getcId(), paint.category);
            ids.add(paint.imgId);
        }
        assertEquals(Arrays.asList("flower_rose", "flower_tulip", "flower_daisy"), ids);
        assertEquals(View.GONE, flowers.loadingView.getVisibility());
        assertEquals(View.VISIBLE, item(container.pagerAdapter.fragments.get(0), "new_house").itemView.getVisibility());
    }

    @Test
    public void resumePromptShowsTheUnfinishedPackOnce() {
        PackInfo pack = savePack("new_boat", PackInfo.STATUS_COLORING, 30, 120);
        // The thumbnail is added, then the pack is saved again so the prompt has an image to show.
        pack.thumb = new File("stubs/cdn/thumbs/new_boat.png").getAbsolutePath();
        PackRepository.getInstance().savePack(pack);
        PaintContainerFragment container = openLibTab();

        assertEquals(View.VISIBLE, container.dialogContainer.getVisibility());
        // 30 of 120 blocks is 25%.
        assertEquals("25%", container.progressText.getText().toString());
        // The prompt clears this flag when it shows, which is what keeps it to once.
        assertFalse(DeviceUtil.getBoolean("show_home_dialog_key", true));
    }

    /** The last navigation started the route's screen. */
    static void assertNavigated(String path) {
        // completion resolves the route's destination class; it throws NoRouteFoundException if
        // the path has no route.
        Postcard route = ARouter.getInstance().build(path);
        LogisticsCenter.completion(route);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(route.getDestination().getName(), started.getComponent().getClassName());
    }

    @Test
    public void tappingAPictureOpensTheScreenItsStateCallsFor() {
        // new_house is finished; new_star and new_boat have no saved state in this test.
        savePack("new_house", PackInfo.STATUS_FINISHED, 5, 5);
        PaintListFragment list = openLibTab().pagerAdapter.fragments.get(0);

        item(list, "new_house").itemView.performClick();
        assertNavigated("/main/paint/share");
        item(list, "new_star").itemView.performClick();
        assertNavigated("/main/paint/pix");
        item(list, "new_boat").itemView.performClick();
        assertNavigated("/main/paint/fill");
    }

    @Test
    public void fillEventMarksThePictureFilled() {
        PaintListFragment list = openLibTab().pagerAdapter.fragments.get(0);
        assertEquals(View.GONE, item(list, "new_boat").finishedMark.getVisibility());

        // The pack is stored as finished before the event is posted, and the event only names the
        // picture.
        savePack("new_boat", PackInfo.STATUS_FINISHED, 5, 5);
        FillEvent event = new FillEvent();
        event.imgId = "new_boat";
        EventBus.getDefault().postSticky(event);
        // Lets the subscriber handle the event on the main looper and lets the list rebind the
        // row.
        settle(list.getActivity().getWindow().getDecorView());

        assertEquals(View.VISIBLE, item(list, "new_boat").finishedMark.getVisibility());
    }

    @Test
    public void addCategoriesRenamesAKnownIdAndAddsANewOne() {
        PaintContainerFragment container = openLibTab();
        int pages = container.pagerAdapter.getItemCount();

        // As the content server's answers arrive: merged, then the new pages shown.
        container.presenter.showCategories(Arrays.asList(new Category(NEW, "Fresh", "New"), new Category("extra", "Extra", "Extra")));
        settle(container.getView().getRootView());

        List<String> titles = titles(container);
        // Only the unknown id adds a page; the known one is updated in place.
        assertEquals(pages + 1, titles.size());
        assertEquals(pages + 1, container.pagerAdapter.fragments.size());
        assertEquals("Fresh", titles.get(0));
        // The new page is appended after all existing ones, at index pages, and carries its own
        // id.
        assertEquals("Extra", titles.get(pages));
        assertEquals("extra", container.pagerAdapter.fragments.get(pages).category.getcId());
    }
}
