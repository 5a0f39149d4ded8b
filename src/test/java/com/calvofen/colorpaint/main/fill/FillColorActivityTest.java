/*
 * Robolectric tests cover the number-coloring screen on the v_grid sample pack. Taps go through
 * PaintView, either as real touch events or through onRegionTap with coordinates scaled to the
 * picture, and the tests check the repository, the bitmap, the color list and the routes opened.
 * open() starts the screen through its ARouter route and waits until the pack has loaded, so every
 * test needs the loaded page before it taps.
 */
package com.calvofen.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.fill.adapter.ColorAdapter;
import com.calvofen.colorpaint.main.fill.view.PaintView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import d0.PackRepository;

/**
 * The sample pack v_grid (stubs/cdn/packs): a 310x210 picture of six 90 px squares 10 px apart,
 * numbered 1-6 row by row; colors red (1, 3, 6), blue (2, 4), yellow (5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FillColorActivityTest {
    /**
     * The image id of the sample pack, used both to open it and to look up its saved state.
     */
    private static final String IMG = "v_grid";

    @After
    public void tearDown() throws Exception {
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
        EventBus.getDefault().removeAllStickyEvents();
        // Puts back the app's own "main" routes over the share stand-in.
        ARouter.getInstance().addRouteGroup((IRouteGroup) Class.forName(
                "com.alibaba.android.arouter.routes.ARouter$$Group$$main").getConstructor().newInstance());
    }

    /**
     * Navigates to the route, then loads the activity class named in the started intent. The route
     * chooses the class, so "/main/paint/middle" comes back as FillContinueActivity.
     */
    private static FillColorActivity open(String route, String key, Object extra) throws Exception {
        ARouter.getInstance().build(route).withObject(key, extra).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<FillColorActivity> type = (Class<FillColorActivity>) Class.forName(intent.getComponent().getClassName());
        FillColorActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Polls up to 500 times, 10 ms each, until the page's pack is set. The pack loads off the
        // main thread and is handed over through the looper. A final idle runs what that handover
        // posted.
        for (int i = 0; activity.page.pack == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FillColorActivity open() throws Exception {
        PaintInfo info = new PaintInfo();
        info.imgId = IMG;
        info.version = 1;
        return open("/main/paint/fill", "paintInfo", info);
    }

    /**
     * onRegionTap takes fractions of the 310x210 picture. For example, the center of square 2 at
     * (155, 55) becomes (0.5, about 0.262).
     */
    private static void tap(PaintView view, float x, float y) {
        view.onRegionTap(x / 310, y / 210);
    }

    @Test
    public void tapFillsTheRegionAndReopeningRestoresIt() throws Exception {
        FillColorActivity activity = open();
        PaintView view = activity.page.paintView;
        // Adapter position 0 selects the color of square 1, red.
        activity.page.colorRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        float[] point = {55, 55};
        // (55, 55) is the center of square 1, which spans 10 to 100 on both axes. The view's
        // matrix maps it to screen coordinates, so the touch lands on that square whatever the
        // zoom and offset.
        view.matrix.mapPoints(point);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. idleFor lets the fill and its
        // save finish.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(PackRepository.getInstance().getFinished(IMG, 1));
        assertEquals(Color.parseColor("#E53935"), view.bitmap.getPixel(55, 55));

        // Reopens from the saved pack through the continue route. The state is rebuilt from the
        // repository alone: one finished region, number 1, red at its center, white in square 2,
        // and a finished count of 1 for the first color.
        FillColorActivity again = open("/main/paint/middle", "pack", PackRepository.getInstance().getPackInfo(IMG));
        assertTrue(again instanceof FillContinueActivity);
        PaintView restored = again.page.paintView;
        assertEquals(1, restored.finishedRegions.size());
        assertEquals(1, restored.finishedRegions.get(0).number);
        assertEquals(Color.parseColor("#E53935"), restored.bitmap.getPixel(55, 55));
        assertEquals(Color.WHITE, restored.bitmap.getPixel(155, 55));
        assertEquals(1, again.page.colorAdapter.colors.get(0).finishedCount);
    }

    @Test
    public void tapBesideARegionSnapsToTheNearestUnfinishedOneOfTheColorWithin25Pixels() throws Exception {
        FillColorActivity activity = open();
        // Selects red directly through the adapter, without a view click.
        activity.page.colorAdapter.select(0);
        // In the gap 5 px right of square 1.
        tap(activity.page.paintView, 105, 50);
        assertNotNull(PackRepository.getInstance().getFinished(IMG, 1));
        // On blue square 2: the nearest unfinished red square (3) is 55 px away.
        tap(activity.page.paintView, 155, 55);
        assertNull(PackRepository.getInstance().getFinished(IMG, 2));
        assertNull(PackRepository.getInstance().getFinished(IMG, 3));
    }

    @Test
    public void tapWithNoColorSelectedToastsAndFillsNothing() throws Exception {
        FillColorActivity activity = open();
        tap(activity.page.paintView, 55, 55);
        // With no color selected, a tap shows the toast and the pack's finished count stays 0.
        assertEquals("Select a color first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PackRepository.getInstance().getPackInfo(IMG).finished_count);
    }

    @Test
    public void lastRegionOfAColorRemovesItAndSelectsTheNext() throws Exception {
        FillColorActivity activity = open();
        ColorAdapter adapter = activity.page.colorAdapter;
        // Position 2 is yellow, whose only region is square 5, centered at (155, 155).
        adapter.select(2);
        tap(activity.page.paintView, 155, 155);
        // Finishing yellow's only region drops it from both the adapter and the page's color sets,
        // 3 to 2. Blue, at position 1, becomes selected and the done sound plays.
        assertEquals(2, adapter.colors.size());
        assertEquals(2, activity.page.colorSetInfos.size());
        assertEquals(1, adapter.selectedPosition);
        assertEquals("#1E88E5", activity.page.paintView.getSelectedColor());
        assertTrue(shadowOf(activity.page.soundPool).wasResourcePlayed(
                com.paint.coloring.book.pixel.color.number.puzzle.R.raw.color_done));
    }

    @Test
    public void lastRegionOfThePictureFinishesItAndOpensTheShareRoute() throws Exception {
        // Maps the share route to a plain Activity, so finishing the picture starts an activity
        // that does nothing. tearDown puts the app's own routes back.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/main/paint/share", RouteMeta.build(
                RouteType.ACTIVITY, Activity.class, "/main/paint/share", "main", null, -1, Integer.MIN_VALUE)));
        FillColorActivity activity = open();
        PaintView view = activity.page.paintView;
        ColorAdapter adapter = activity.page.colorAdapter;
        // Taps every region at its own point, after selecting the adapter color equal to its fill
        // color. Selection is skipped when that color is already chosen. When the last region is
        // filled, the pack is finished and a sticky FillEvent is posted.
        for (Region region : view.allRegions) {
            for (int i = 0; i < adapter.colors.size(); i++) {
                if (adapter.colors.get(i).color.equals(region.fillColor) && adapter.selectedPosition != i) {
                    adapter.select(i);
                }
            }
            tap(view, region.x, region.y);
        }
        assertEquals(PackInfo.STATUS_FINISHED, PackRepository.getInstance().getPackInfo(IMG).status);
        assertEquals(IMG, EventBus.getDefault().getStickyEvent(FillEvent.class).imgId);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), share.getComponent().getClassName());
        // The pack is passed as a JSON string extra, so the check looks for its imgId field in the
        // text.
        assertTrue(share.getStringExtra("pack").contains("\"imgId\":\"" + IMG + "\""));
        assertTrue(activity.isFinishing());
    }
}
