/*
 * Robolectric tests cover the daily tab of MainActivity with native graphics. They check today's
 * picture and thumbnail, the pictures grouped by month, a daily collection written to a temporary
 * data folder, the rewarded unlock of a locked picture, the interstitial counter, and the refresh
 * after a FillEvent. openDailyTab runs before each test and leaves the fragment in the field
 * daily. settle() must run after anything that posts work or changes the list, because the tests
 * then read view holders that exist only after layout.
 */
package com.calvofen.colorpaint.main.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.TabEvent;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.MainActivity;
import com.calvofen.colorpaint.main.me.MeTabTest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import d0.PackRepository;
import g0.AdManager;
import h0.RewardAdCallback;
import h0.RewardEarnedListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyTabTest {
    /**
     * Set by openDailyTab before each test, and set again when a test calls it directly.
     */
    DailyFragment daily;

    /** ARouter keeps the Application of the first test that started it; opens the daily tab. */
    @Before
    public void openDailyTab() throws Exception {
        // Sets ARouter's private static context field through reflection, so routes started in
        // this test use this test's Application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_daily).performClick();
        daily = (DailyFragment) activity.getSupportFragmentManager().findFragmentByTag(TabEvent.TAB_DAILY);
        settle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    /**
     * Each of the three rounds runs the main looper and then measures and lays out the fragment at
     * 720x1280. Binding can post more work or change the adapter, so one pass may leave the
     * RecyclerView without view holders for findViewHolderForAdapterPosition to return.
     */
    void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = daily.getView();
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        }
    }

    /**
     * Takes the next started intent off the queue and returns its short class name, or null if
     * nothing was started. Each call uses up one intent.
     */
    String startedScreen() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void dailyTabShowsTodaysPictureAndTheMonths() throws Exception {
        assertEquals("pix_heart", daily.paintInfo.imgId);
        assertEquals("December 12", daily.dateView.getText().toString());
        // Checks that the thumbnail view draws the red of today's picture, using the pixel helper
        // from MeTabTest.
        MeTabTest.assertDraws(Color.parseColor("#E53935"), daily.thumbView);
        assertEquals(Arrays.asList("December 2026", "November 2026"), daily.adapter.titles);
        assertEquals("d_texture", daily.adapter.groups.get(0).get(0).imgId);
        assertEquals(Arrays.asList(3, 2), Arrays.asList(daily.adapter.groups.get(0).size(), daily.adapter.groups.get(1).size()));
        // Seven adapter rows are two month titles plus three and two pictures, 2 + 3 + 2 = 7. That
        // makes position 0 a title and positions 1 and 2 the first month's first two pictures.
        assertEquals(7, daily.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, daily.loadingView.getVisibility());
    }

    @Test
    public void aDailyCollectionLongerThanAPageIsListedWhole() throws Exception {
        // Builds a daily.json of 25 entries, d1 to d25 with pictures p1 to p25, one per day with
        // the day zero-padded to two digits. Only entries after the first get a leading comma.
        File data = Files.createTempDirectory("firestore").toFile();
        StringBuilder json = new StringBuilder("[");
        for (int day = 1; day <= 25; day++) {
            json.append(String.format("%s{\"id\":\"d%d\",\"imgId\":\"p%d\",\"thumbUrl\":\"{cdn}/thumbs/v_grid.png\",\"date\":\"2026-12-%02d\"}",
                    day > 1 ? "," : "", day, day, day));
        }
        Files.write(new File(data, "daily.json").toPath(), json.append("]").toString().getBytes());
        // The firestore.data property points the data at the new folder. Clearing
        // FirebaseFirestore's static instance field keeps the reopened tab from reusing the
        // instance built on the default data.
        System.setProperty("firestore.data", data.getPath());
        Field store = FirebaseFirestore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        try {
            openDailyTab();
            // The latest day, p25, becomes today's picture and the other 24 fill the month group,
            // so none of the 25 is cut off at a page boundary.
            assertEquals("p25", daily.paintInfo.imgId);
            assertEquals(24, daily.adapter.groups.get(0).size());
        } finally {
            System.clearProperty("firestore.data");
            store.set(null, null);
        }
    }

    @Test
    public void lockedTexturePictureOpensOnlyAfterTheReward() {
        // Group 0's first picture is the locked one; in the adapter it is at position 1, right
        // after the month title at position 0.
        PaintInfo locked = daily.adapter.groups.get(0).get(0);
        AdManager.getInstance().getRewardedAd("reward-daily-locked");
        // No ad ready: the loading dialog shows while it loads, then the ad, its reward and the picture.
        daily.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap opens nothing at once. The ad is shown only after the looper runs, and the
        // picture opens after that.
        assertNull(startedScreen());
        settle();
        assertTrue(startedScreen().endsWith("FillColorActivity"));

        // Drives the rewarded-ad callbacks directly. Closing the ad before any reward opens
        // nothing. Once the listener has recorded the reward, the same close opens the fill
        // screen.
        RewardAdCallback closed = new RewardAdCallback(daily, locked, "reward-daily-locked");
        closed.onAdDismissedFullScreenContent();
        assertNull(startedScreen());
        new RewardEarnedListener(daily, locked).onUserEarnedReward(null);
        closed.onAdDismissedFullScreenContent();
        assertTrue(startedScreen().endsWith("FillColorActivity"));
    }

    @Test
    public void plainPicturesShowTheInterstitialAtTheInterval() {
        // Clears the counter of pictures entered, so the interval is counted from this test's
        // first tap.
        AdManager.enterCount = 0L;
        // Position 2 is the second picture of the first month, a plain picture with no reward.
        View plain = daily.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        for (int i = 1; i <= 9; i++) {
            plain.performClick();
            assertTrue(startedScreen().endsWith("FillColorActivity"));
        }
        // Nine taps, each opening the fill screen, leave the counter at 9 with the interstitial
        // for "interstitial-daily" ready.
        assertEquals(9L, AdManager.enterCount);
        assertTrue(AdManager.getInstance().isInterstitialReady("interstitial-daily"));

        // The tenth tap sets the counter back to 0, and the interstitial is no longer reported
        // ready.
        plain.performClick();
        assertEquals(0L, AdManager.enterCount);
        assertFalse(AdManager.getInstance().isInterstitialReady("interstitial-daily"));
    }

    @Test
    public void fillEventRefreshesTodaysThumbnailAndTheItem() {
        // Saves each picture as finished with a local thumbnail before posting its FillEvent.
        // EventBus keeps only the latest sticky event of a class, so the registered fragment must
        // handle each one as it is posted.
        for (String imgId : new String[]{"pix_heart", "v_grid"}) {
            PackInfo pack = new PackInfo();
            pack.imgId = imgId;
            pack.status = PackInfo.STATUS_FINISHED;
            pack.thumb = new File("stubs/cdn/thumbs/new_star.png").getAbsolutePath();
            PackRepository.getInstance().savePack(pack);
            FillEvent event = new FillEvent();
            event.imgId = imgId;
            EventBus.getDefault().postSticky(event);
        }
        settle();

        assertTrue(daily.thumbView.getController().toString().contains("new_star.png"));
        // Position 2 is the v_grid item; its finished mark shows once the refresh has bound it
        // again.
        View item = daily.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.paint_finished_mark).getVisibility());
    }
}
