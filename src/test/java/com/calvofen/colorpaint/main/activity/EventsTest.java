/*
 * Robolectric tests drive the events tab of MainActivity and the past-cards screen on the test
 * data, and check the rows shown, the screen and event each tap opens, paging and the guide
 * dialog. The helpers share the application's queue of started intents, and each read takes one
 * intent off it, so the assertions must follow the taps one for one and in the same order.
 */
package com.calvofen.colorpaint.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.data.bean.TabEvent;
import com.calvofen.colorpaint.main.MainActivity;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import c0.DeviceUtil;

/** The events tab and the past cards screen, on the stand-in content (stubs/firestore/activity.json). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Runs the main looper 500 ms ahead, so delayed posts such as list binding and fragment
     * switches run before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Takes the oldest started intent off the application's queue. A second call returns the next
     * one, so each tap must be matched by exactly one call.
     */
    private static Intent nextOpened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks that the next started intent targets the given screen and carries the type
     * "type_activity". It then reads the PbnActivity stored under the given key through
     * CPBasicActivity.getExtra and returns its id.
     */
    private static String openedEvent(Class<?> screen, String key) {
        Intent intent = nextOpened();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("type_activity", intent.getStringExtra("type"));
        return ((PbnActivity) CPBasicActivity.getExtra(intent, key, PbnActivity.class)).getId();
    }

    /**
     * Reads the text of one view inside the laid-out child at the given row, so the row must
     * already be bound, which idle() ensures.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eventsTabShowsTheEventsAndOpensThem() throws Exception {
        // setup() takes the activity through create, start, resume and the first layout, so the
        // tab views exist before the click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_activity).performClick();
        idle();
        // The fragment is looked up by the tag TabEvent.TAB_ACTIVITY after the click and the idle,
        // since the switch to the tab happens through the looper.
        PaintActivityFragment fragment = (PaintActivityFragment) main.getSupportFragmentManager().findFragmentByTag(TabEvent.TAB_ACTIVITY);

        assertEquals("Card event 20", fragment.cardNameView.getText().toString());
        // The time line is the current card's formatted start and end joined by a dash, so the
        // check follows the card's own formatting.
        assertEquals(fragment.currentCard.getFormatStart() + "-" + fragment.currentCard.getFormatEnd(), fragment.cardTimeView.getText().toString());
        // Nine earlier cards sit below the current "Card event 20", and the newest of them, event
        // 19, is in row 0.
        assertEquals(9, fragment.cardHistoryAdapter.getItemCount());
        assertEquals("Card event 19", text(fragment.cardHistoryRecycler, 0, R.id.history_name_tv));
        assertEquals(2, fragment.wallpaperAdapter.getItemCount());
        assertEquals("Wallpaper event 2", text(fragment.wallpaperRecycler, 0, R.id.wallpaper_name_tv));
        assertEquals("Color six pictures to unlock the wallpaper", text(fragment.wallpaperRecycler, 0, R.id.wallpaper_des_tv));

        // Every tap below must open exactly one screen, because each following call takes one
        // intent off the queue. Cards open CardPokerActivity with "cardInfo", and wallpapers open
        // WallpaperActivity with "activityInfo".
        main.findViewById(R.id.card_current_container).performClick();
        assertEquals("card_20", openedEvent(CardPokerActivity.class, "cardInfo"));
        fragment.cardHistoryRecycler.getChildAt(0).performClick();
        assertEquals("card_19", openedEvent(CardPokerActivity.class, "cardInfo"));
        fragment.wallpaperRecycler.getChildAt(0).performClick();
        assertEquals("wallpaper_02", openedEvent(WallpaperActivity.class, "activityInfo"));
        main.findViewById(R.id.card_more).performClick();
        assertEquals(PokerHstoryActivity.class.getName(), nextOpened().getComponent().getClassName());

        // With the guide set to the first card event, the next visit pops up its guide image (32x48).
        DeviceUtil.putLong("adc_guide_ac_key", 0L);
        // Pausing and resuming makes the tab check the guide key again on the new visit.
        controller.pause().resume();
        // Polls for about five seconds, 250 rounds of 20 ms. The sleep gives work off the main
        // thread time to run, and idle() runs what it posts back, until a dialog appears.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's first content child is the guide image; its drawable's intrinsic height of
        // 48 identifies the 32x48 guide picture.
        assertEquals(48, ((ImageView) content.getChildAt(0)).getDrawable().getIntrinsicHeight());
    }

    @Test
    public void pastCardsPageFifteenAtATimeAfterTheLastPage() {
        // The screen loads its first page while it is set up. idle() lets the results reach the
        // adapter.
        PokerHstoryActivity history = Robolectric.buildActivity(PokerHstoryActivity.class).setup().get();
        idle();
        // The user's country (the United States here), published cards only, oldest first.
        assertEquals(15, history.historyAdapter.getItemCount());
        assertEquals("card_01", history.historyAdapter.activities.get(0).getId());
        assertEquals("card_15", history.historyAdapter.activities.get(14).getId());

        // Loading more appends the next page to the same list: 15 cards plus the 5 left makes 20,
        // card_16 to card_20 at indices 15 to 19.
        history.refreshLayout.autoLoadMore();
        idle();
        assertEquals(20, history.historyAdapter.getItemCount());
        assertEquals("card_16", history.historyAdapter.activities.get(15).getId());
        assertEquals("card_20", history.historyAdapter.activities.get(19).getId());

        // Row 1 of the oldest-first list is card_02.
        history.historyListView.getChildAt(1).performClick();
        assertEquals("card_02", openedEvent(CardPokerActivity.class, "cardInfo"));
        history.findViewById(R.id.history_back_img).performClick();
        assertTrue(history.isFinishing());
    }
}
