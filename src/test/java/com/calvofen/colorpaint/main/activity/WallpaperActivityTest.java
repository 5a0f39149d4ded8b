/*
 * Robolectric tests cover the wallpaper screen. It is opened the way the events tab opens a
 * wallpaper event, and the tests check the picture cards, the reward preview, what Start opens,
 * how finished pictures unlock their masks, and when the event stops being playable. Each test
 * builds state through the pack repository and sticky EventBus FillEvents. tearDown clears the
 * database singleton, the sticky events and PaintManager's current event, so no state carries into
 * the next test.
 */
package com.calvofen.colorpaint.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivity;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivityTest;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d0.PackRepository;
import download.PaintDownloader;
import paintdata.PaintManager;
import wallpaper.WallpaperDataSource;

/** The wallpaper screen on the stand-in wallpaper event (pictures ev04-ev09, reward ev10). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
    /**
     * The six pictures of the event in card order; index i must match wallpaperCards.get(i).
     */
    private static final List<String> CARDS = Arrays.asList("ev04", "ev05", "ev06", "ev07", "ev08", "ev09");

    @After
    public void tearDown() {
        // Closes the database and drops the singleton, so the next test's getInstance() opens a
        // fresh one instead of a closed one.
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
        // Without this, a FillEvent posted sticky here would be delivered to screens in later
        // tests as soon as they register.
        EventBus.getDefault().removeAllStickyEvents();
        // The first test leaves the opened event set as current; clearing it keeps later
        // isPlayable and share checks from seeing it.
        PaintManager.getInstance().currentActivity = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextOpened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opened as the events tab opens a wallpaper event. */
    private static WallpaperActivity open() {
        // request hands the loaded events to the callback after the looper runs, so the list stays
        // empty until idle(); events.get(0) is the wallpaper event.
        List<PbnActivity> events = new ArrayList<>();
        PaintDownloader.getInstance().request(2L, 100L, events::addAll);
        idle();
        // WallpaperDataSource.open starts the screen and does not return it. The started intent is
        // read back and used to build the real activity with the same extras.
        new WallpaperDataSource(1).open(events.get(0));
        Intent intent = nextOpened();
        assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Marks one picture finished in the repository only. The screen sees the change when a
     * FillEvent is posted or when it checks the repository again.
     */
    private static void finishPicture(String imgId) {
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.status = PackInfo.STATUS_FINISHED;
        PackRepository.getInstance().savePack(pack);
    }

    @Test
    public void cardsShowTheEventsPicturesAndStartOpensTheSelectedOne() {
        // The reward pack is saved before the screen opens, so the preview can load the pack's
        // local thumbnail. The assertion below checks the file URI built from thumb.
        PackInfo reward = new PackInfo();
        reward.imgId = "ev10";
        reward.thumb = "/files/packs/ev10/thumb.png";
        PackRepository.getInstance().savePack(reward);
        WallpaperActivity screen = open();
        for (int i = 0; i < CARDS.size(); i++) {
            assertEquals(CARDS.get(i), screen.wallpaperCards.get(i).paintInfo.imgId);
        }
        // The seventh picture is the reward preview, from its pack's local thumbnail.
        assertTrue(screen.rewardPreviewImg.getController().toString().contains("uri=file:///files/packs/ev10/thumb.png"));
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        // Card 2 selects the second picture, index 1 in CARDS, which is ev05. Start then opens the
        // pixel fill screen for that picture.
        screen.wallpaperCard2.performClick();
        screen.startBtn.performClick();
        Intent pix = nextOpened();
        assertEquals(PixFillColorActivity.class.getName(), pix.getComponent().getClassName());
        assertEquals("type_activity", pix.getStringExtra("type"));
        assertEquals("ev05", ((PaintInfo) CPBasicActivity.getExtra(pix, "paintInfo", PaintInfo.class)).imgId);
        // Starting a picture records this event as PaintManager's current event; the same instance
        // is expected, not a copy.
        assertSame(screen.pbnActivity, PaintManager.getInstance().currentActivity);

        // Back alone does not leave the screen. Only the close button finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void finishedPictureUnlocksItsMaskEndsPlayAndOpensItsShareScreen() {
        WallpaperActivity screen = open();
        // The pack is saved finished before the FillEvent is posted, so the screen finds ev04
        // finished when it handles the event. idle() delivers the event on the main thread.
        finishPicture("ev04");
        FillEvent event = new FillEvent();
        event.imgId = "ev04";
        EventBus.getDefault().postSticky(event);
        idle();
        // Only the first mask changes: card 1's lock hides and its unlock shows, while card 2,
        // still unfinished, stays locked.
        assertEquals(View.GONE, screen.maskView1.lockImage.getVisibility());
        assertEquals(View.VISIBLE, screen.maskView1.unlockImage.getVisibility());
        assertEquals(View.VISIBLE, screen.maskView2.lockImage.getVisibility());
        // With one of six pictures done the event is still playable. After all six are finished it
        // no longer is.
        assertTrue(PaintManager.getInstance().isPlayable(screen.pbnActivity));
        for (String imgId : CARDS) {
            finishPicture(imgId);
        }
        assertFalse(PaintManager.getInstance().isPlayable(screen.pbnActivity));

        // The class name of the share screen is taken from the pixel fill test before any tap, so
        // it is ready for the comparison below.
        String shareScreen = PixFillColorActivityTest.shareDestination();
        // The event is set current again by hand, so the check below shows that opening a finished
        // picture's share screen clears it.
        PaintManager.getInstance().currentActivity = screen.pbnActivity;
        screen.wallpaperCard1.performClick();
        screen.startBtn.performClick();
        Intent share = nextOpened();
        assertEquals(shareScreen, share.getComponent().getClassName());
        assertEquals("ev04", ((PackInfo) CPBasicActivity.getExtra(share, "pack", PackInfo.class)).imgId);
        assertNull(PaintManager.getInstance().currentActivity);
    }
}
