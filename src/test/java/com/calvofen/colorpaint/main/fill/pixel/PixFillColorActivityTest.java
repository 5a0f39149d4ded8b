/*
 * Drives the pixel coloring screen end to end under Robolectric, using the pix_heart pack. Each
 * test routes to the screen through ARouter, builds the activity from the intent Robolectric
 * captured, and waits until its picture data has loaded. It then taps cells by turning region-map
 * coordinates into view coordinates. Checks read the screen's finished list, its pixel buffer, its
 * palette and the records in PackRepository, and after the last cell the pack status, the sticky
 * FillEvent and the next started screen. After each test the database singleton is closed and
 * cleared and sticky events are dropped, so saved progress does not carry over between tests.
 */
package com.calvofen.colorpaint.main.fill.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.data.db.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

import d0.PackRepository;

/** The pixel screen on the sample pack pix_heart: colors 1 dark red, 2 red, 3 pink (one cell, 6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PixFillColorActivityTest {
    /**
     * Palette color numbers, matched against each palette item's number field by select.
     */
    private static final int RED = 2;
    private static final int PINK = 3;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only to read back what the screen persisted, for example finished cells and the pack
     * status.
     */
    private final PackRepository repository = PackRepository.getInstance();

    @After
    public void tearDown() {
        // Closes the database and nulls the static instance, so a later test does not reach the
        // database this test left behind.
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
        // A sticky FillEvent posted when a picture is finished would otherwise be handed to
        // subscribers in the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @SuppressWarnings("unchecked")
    private static PixFillColorActivity open(String path, String key, Object extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).withObject(key, extra).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The screen class comes from the route, not a literal, so any route whose target casts to
        // PixFillColorActivity can be opened with this helper.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        PixFillColorActivity activity = (PixFillColorActivity) Robolectric.buildActivity(screen, intent).setup().get();
        // Polls up to 1000 times with 10 ms sleeps, about 10 s in all. The sleep gives background
        // loading time to run, and idling the main looper runs whatever it posted back.
        for (int i = 0; i < 1000 && activity.pixelInfo == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the picture never loaded, rather than later with a null pointer.
        assertNotNull(activity.pixelInfo);
        return activity;
    }

    /**
     * Opens the screen fresh from a PaintInfo, the way the library tab does, through the
     * "/main/paint/pix" route.
     */
    public static PixFillColorActivity openHeart() throws Exception {
        PaintInfo info = new PaintInfo();
        info.imgId = "pix_heart";
        info.version = 2;
        info.category = "0286321cbee2a818c50f9a13640b444e";
        return open("/main/paint/pix", "paintInfo", info);
    }

    /**
     * Selects every palette item whose number matches, normally one; if none matches, the
     * selection stays as it was. Later taps fill with the selected color.
     */
    private static void select(PixFillColorActivity activity, int number) {
        for (int i = 0; i < activity.colorAdapter.items.size(); i++) {
            if (activity.colorAdapter.items.get(i).number == number) {
                activity.colorAdapter.selectItem(i);
            }
        }
    }

    /** A finger tap on the picture at a point of its region map. */
    private static void tap(PixFillColorActivity activity, float mapX, float mapY) {
        // Maps a region-map point onto the photo view's displayed rectangle. For example, with
        // left 10, width 500, mapWidth 250 and mapX 125: 10 + 125/250 × 500 = 260.
        RectF rect = activity.paintImageView.photoView.getDisplayRect();
        float x = rect.left + mapX / activity.paintImageView.mapWidth * rect.width();
        float y = rect.top + mapY / activity.paintImageView.mapHeight * rect.height();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a drag.
        activity.paintImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.paintImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper 500 ms so delayed tap handling and any fill animation complete
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Region cell(PixFillColorActivity activity, int key) {
        return activity.pixelInfo.regions.get(key);
    }

    private static int shownColor(PixFillColorActivity activity, Region region) {
        // The buffer is row-major over the region map: index = row × mapWidth + column, with the
        // region's tX and tY truncated. For example, tX 3.7, tY 2 and mapWidth 10 give index 23.
        return activity.paintImageView.pixelBuffer[(int) region.tY * activity.paintImageView.mapWidth + (int) region.tX];
    }

    @Test
    public void tapFillsTheCellAndTheFillIsThereOnReopening() throws Exception {
        PixFillColorActivity activity = openHeart();
        select(activity, RED);
        Region red = cell(activity, 7);
        tap(activity, red.tX, red.tY);
        assertTrue(activity.paintImageView.finishedRegions.contains(red));
        assertNotNull(repository.getFinished("pix_heart", 7));
        assertEquals(Color.parseColor("#E53935"), shownColor(activity, red));

        PixFillColorActivity reopened = open("/main/paint/pix/middle", "pack", repository.getPackInfo("pix_heart"));
        assertEquals(1, reopened.paintImageView.finishedRegions.size());
        // assertSame shows the restored entry is the reopened screen's own region object, not a
        // separate one.
        assertSame(cell(reopened, 7), reopened.paintImageView.finishedRegions.get(0));
        assertEquals(Color.parseColor("#E53935"), shownColor(reopened, cell(reopened, 7)));
        // Cell 9 was never tapped, so it still shows white.
        assertEquals(Color.WHITE, shownColor(reopened, cell(reopened, 9)));
        select(reopened, RED);
        // The red set's count is read after selecting it, because colorSetInfo holds the selected
        // set.
        assertEquals(1, reopened.paintImageView.colorSetInfo.finishedCount);
    }

    @Test
    public void tapBesideACellSnapsToItAndAFarTapFillsNothing() throws Exception {
        PixFillColorActivity activity = openHeart();
        select(activity, RED);
        tap(activity, 125, 60); // in dark cell 8, 5 px right of red cell 7
        assertEquals(1, activity.paintImageView.finishedRegions.size());
        // The off-cell tap resolved to the nearest cell of the selected color.
        assertSame(cell(activity, 7), activity.paintImageView.finishedRegions.get(0));

        select(activity, PINK);
        tap(activity, 140, 220); // the bottom cell, far from pink cell 6
        // The far tap added nothing, and neither the tapped cell nor the pink cell was stored.
        assertEquals(1, activity.paintImageView.finishedRegions.size());
        assertNull(repository.getFinished("pix_heart", 27));
        assertNull(repository.getFinished("pix_heart", 6));
    }

    @Test
    public void lastCellOfAColorRemovesItFromThePalette() throws Exception {
        // Pink has a single cell, so filling it empties that color's set.
        PixFillColorActivity activity = openHeart();
        select(activity, PINK);
        tap(activity, cell(activity, 6).tX, cell(activity, 6).tY);
        // The palette list and colorSets each drop from three entries to two.
        assertEquals(2, activity.colorAdapter.items.size());
        assertEquals(2, activity.colorSets.size());
        for (ColorSetInfo info : activity.colorAdapter.items) {
            assertTrue(info.number != PINK);
        }
        // auto switch is on by default: another color is selected
        assertSame(activity.colorAdapter.items.get(activity.colorAdapter.selectedPosition), activity.paintImageView.colorSetInfo);
    }

    /** Opens pix_heart and fills every cell, color by color. */
    public static PixFillColorActivity colorHeart() throws Exception {
        PixFillColorActivity activity = openHeart();
        // At most three rounds, one per color, stopping early once the palette is empty. Each
        // round fills whatever set is selected, so it depends on auto switch moving the selection
        // after a color's last cell.
        for (int color = 0; color < 3 && !activity.colorAdapter.items.isEmpty(); color++) {
            // Iterates over a copy, so changes the screen makes to the set's own list during the
            // taps cannot disturb the loop.
            for (Region region : new ArrayList<>(activity.paintImageView.colorSetInfo.regions)) {
                tap(activity, region.tX, region.tY);
            }
        }
        return activity;
    }

    @Test
    public void lastCellOfThePictureFinishesThePackAndOpensTheShareRoute() throws Exception {
        // Resolved before coloring, so the share route is registered by the time the last tap
        // navigates to it.
        String share = shareDestination();
        PixFillColorActivity activity = colorHeart();
        // pix_heart has 27 cells in all.
        assertEquals(27, activity.paintImageView.finishedRegions.size());
        assertEquals(PackInfo.STATUS_FINISHED, repository.getPackInfo("pix_heart").status);
        assertEquals("pix_heart", EventBus.getDefault().getStickyEvent(FillEvent.class).imgId);
        // The next started intent is the share screen, carrying the pack as a JSON string under
        // "pack". The coloring screen finishes itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(share, next.getComponent().getClassName());
        assertTrue(next.getStringExtra("pack").contains("\"imgId\":\"pix_heart\""));
        assertTrue(activity.isFinishing());
    }

    /** The class behind "/main/paint/share"; a placeholder while the share screen is not built. */
    public static String shareDestination() {
        // completion fills in the postcard's destination and throws NoRouteFoundException when no
        // route matches. In that case a group mapping the path to plain Activity is added, and
        // completion is retried.
        Postcard probe = ARouter.getInstance().build("/main/paint/share");
        try {
            LogisticsCenter.completion(probe);
        } catch (NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(routes -> routes.put("/main/paint/share",
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/main/paint/share", "main", null, -1, 0)));
            LogisticsCenter.completion(probe);
        }
        return probe.getDestination().getName();
    }
}
