/*
 * Exercises the launcher's me tab: the in-progress and finished picture pages, the milestone rows,
 * and the settings screen with its effect on the coloring screen. Packs and preferences are stored
 * first, then openMeTab builds MainActivity, clicks the me tab and one of its inner tabs. settle
 * runs the main looper and forces a fixed 720×1280 layout so each RecyclerView binds its holders.
 * Checks read holders by adapter position, take each started intent from Robolectric's shadow
 * application, and sample drawn pixels for images Fresco loads. The database singleton is closed
 * and cleared after each test.
 */
package com.calvofen.colorpaint.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.TabEvent;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.MainActivity;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivity;
import com.calvofen.colorpaint.main.me.adapter.MileStoneAdapter;
import com.calvofen.colorpaint.main.me.adapter.ProgressAdapter;
import com.calvofen.colorpaint.main.me.adapter.SettingAdapter;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import c0.DeviceUtil;
import d0.PackRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Closes and nulls the singleton so packs saved here do not reach the next test's
        // database.
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    /**
     * Three passes, because a layout can post more work, such as page scrolling or adapter binds,
     * that only shows after another idle and layout.
     */
    private static void settle(View root) {
        for (int i = 0; i < 3; i++) {
            // the pages scroll smoothly to the tab's page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // An exact 720×1280 size gives the views real bounds, which RecyclerView needs before
            // it creates holders.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
    }

    /** Opens the launcher's me tab and clicks tab (an id) in it. */
    private static MeFragment openMeTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        // The fragment is found by the TAB_ME tag, the tag it is added under.
        MeFragment me = (MeFragment) activity.getSupportFragmentManager().findFragmentByTag(TabEvent.TAB_ME);
        settle(activity.getWindow().getDecorView());
        // The inner tab is clicked only after the first settle, once the fragment's views exist
        // and are laid out.
        me.requireView().findViewById(tab).performClick();
        settle(activity.getWindow().getDecorView());
        return me;
    }

    private static void savePack(String imgId, int status, int finished, int blocks, int version) {
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.status = status;
        pack.finished_count = finished;
        pack.block_count = blocks;
        pack.version = version;
        pack.category = "9c59b3ff1cd35c9c3129bec291bd6a0d";
        // The thumbnail is a real PNG under the working directory, so image loading has something
        // to decode.
        pack.thumb = new File("stubs/cdn/thumbs/" + imgId + ".png").getAbsolutePath();
        PackRepository.getInstance().savePack(pack);
    }

    /**
     * page indexes the pager's fragments; in these tests 0 holds pictures in progress and 1 holds
     * finished ones. This returns null if the pack's row is not laid out, and throws if the pack
     * is not in that page's list at all.
     */
    private static ProgressAdapter.PackHolder item(MeFragment me, int page, String imgId) {
        ProgressFragment fragment = (ProgressFragment) me.pagerAdapter.fragments.get(page);
        for (int i = 0; i < fragment.adapter.packs.size(); i++) {
            if (fragment.adapter.packs.get(i).imgId.equals(imgId)) {
                return (ProgressAdapter.PackHolder) fragment.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(imgId + " not listed");
    }

    /** Fresco loads on its own threads: waits until the view's centre shows the color. */
    public static void assertDraws(int color, View view) throws InterruptedException {
        // A new bitmap is all transparent, so the loop runs at least once unless the wanted color
        // is transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Up to 100 tries: sleep 20 ms for Fresco's threads, run 100 ms of main-looper time, then
        // redraw the view.
        for (int i = 0; i < 100 && bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2) != color; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.draw(new Canvas(bitmap));
        }
        // Hex strings make a failure show both colors readably.
        assertEquals(Integer.toHexString(color), Integer.toHexString(bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2)));
    }

    @Test
    public void pagesListThePicturesInProgressAndFinished() throws Exception {
        // 30 of 120 blocks finished, shown as 25%.
        savePack("pix_heart", PackInfo.STATUS_COLORING, 30, 120, 2);
        savePack("v_grid", PackInfo.STATUS_FINISHED, 5, 5, 1);
        MeFragment me = openMeTab(R.id.finished_tab);

        ProgressAdapter.PackHolder finished = item(me, 1, "v_grid");
        assertEquals(View.VISIBLE, finished.finishedFlag.getVisibility());

        me.requireView().findViewById(R.id.progress_tab).performClick();
        settle(me.requireView());
        ProgressAdapter.PackHolder coloring = item(me, 0, "pix_heart");
        assertEquals("25%", coloring.progressText.getText().toString());
        assertDraws(Color.parseColor("#E53935"), coloring.preview);
        assertEquals(View.INVISIBLE, coloring.finishedFlag.getVisibility());
        // Only pix_heart is in progress; the finished v_grid lives on the other page.
        assertEquals(1, coloring.getBindingAdapter().getItemCount());
    }

    /**
     * type is the "type" extra the opened screen receives; null means the intent carries none.
     */
    private void assertOpens(ProgressAdapter.PackHolder holder, String screen, String type) {
        holder.itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvofen.colorpaint.main." + screen, started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("type"));
    }

    @Test
    public void aTapOpensTheScreenThePictureStateCallsFor() {
        savePack("pix_heart", PackInfo.STATUS_COLORING, 30, 120, 2);
        savePack("v_grid", PackInfo.STATUS_COLORING, 1, 4, 1);
        MeFragment me = openMeTab(R.id.progress_tab);
        // The two in-progress packs open different continue screens, both with "type_continue".
        assertOpens(item(me, 0, "pix_heart"), "fill.pixel.PixFillContinueActivity", "type_continue");
        assertOpens(item(me, 0, "v_grid"), "fill.FillContinueActivity", "type_continue");

        // v_grid is saved again as finished, and a new launcher is opened so the lists are rebuilt
        // from storage.
        savePack("v_grid", PackInfo.STATUS_FINISHED, 4, 4, 1);
        me = openMeTab(R.id.finished_tab);
        assertOpens(item(me, 1, "v_grid"), "fill.ShareActivity", null);
    }

    /**
     * reward is null when the reward text is hidden; percent is the row's progress bar value.
     */
    private static void assertRow(MeFragment me, int position, String level, String progress, String reward, int percent) {
        MileStoneAdapter.ItemHolder row = (MileStoneAdapter.ItemHolder) me.milestoneList.findViewHolderForAdapterPosition(position);
        assertEquals(level, row.achieveLevelText.getText().toString());
        assertEquals(progress, row.progressText.getText().toString());
        assertEquals(reward, row.rewardText.getVisibility() == View.VISIBLE ? row.rewardText.getText().toString() : null);
        assertEquals(percent, row.progress.getProgress());
    }

    @Test
    public void milestoneRowsShowTheReachedAndNextTiers() {
        // The last-day value 0 and the share count 30 are stored before the tab reads them.
        DeviceUtil.putLong("cp_last_day_key", 0L);
        DeviceUtil.putLong("cp_share_count_key", 30L);
        savePack("v_grid", PackInfo.STATUS_FINISHED, 5, 5, 1);
        MeFragment me = openMeTab(R.id.milestone_tab);

        // opened on a day long ago and today: 2 days, no tier reached yet
        assertRow(me, 1, "3", "2/3", "+20", 66);
        assertRow(me, 2, "1", "1/5", "+50", 20);
        // 30 of 30 fills the bar to 100, and its reward is hidden.
        assertRow(me, 3, "30", "30/30", null, 100);
        assertRow(me, 5, "5", "1/5", "+30", 20);
        // the share row, past its last tier, recycled for the day row
        MileStoneAdapter.ItemHolder passed = (MileStoneAdapter.ItemHolder) me.milestoneList.findViewHolderForAdapterPosition(3);
        // Rebinding that holder as the day row checks that binding makes the reward text visible
        // again instead of leaving it hidden from the previous bind.
        me.milestoneList.getAdapter().bindViewHolder(passed, 1);
        assertEquals(View.VISIBLE, passed.rewardText.getVisibility());
    }

    @Test
    public void aSettingsSwitchIsStoredAndTheColoringScreenReadsIt() throws Exception {
        openMeTab(R.id.setting_btn);
        // The settings button only queued an intent, so SettingActivity is built from it here.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle(settings.getWindow().getDecorView());
        SettingAdapter.SwitchHolder autoSwitch = (SettingAdapter.SwitchHolder) settings.settingList.findViewHolderForAdapterPosition(0);
        // The first row is the auto-switch toggle; turning it off stores false.
        autoSwitch.toggle.performClick();
        // The default passed here is true, so reading false proves the value was written.
        assertFalse(DeviceUtil.getBoolean("auto_switch_key", true));
        // The third row opens the store page as a market URI for this package.
        settings.settingList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        PaintInfo info = new PaintInfo();
        info.imgId = "pix_heart";
        info.version = 2;
        ARouter.getInstance().build("/main/paint/pix").withObject("paintInfo", info).navigation(app);
        PixFillColorActivity screen = Robolectric.buildActivity(PixFillColorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Same wait as the pixel tests: sleep, then idle, until the picture data is set, for up to
        // about 10 s.
        for (int i = 0; i < 1000 && screen.pixelInfo == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The coloring screen picked up the stored false setting.
        assertFalse(screen.colorAdapter.autoSwitch);
    }
}
