/*
 * Drives the card event screen in Robolectric. Each test resets the player's coin and finished
 * records in PaintManager and opens the screen through its route, with an event built from JSON.
 * It then presses the start, get-more or close buttons, or posts a fill event. It checks the
 * balance text, the stored coins, the drawn pictures, the card locks and the picture popup.
 */
package com.calvofen.colorpaint.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.activity.widget.PokerCard;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivity;
import com.calvofen.colorpaint.route.JsonService;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import g0.AdManager;
import paintdata.PaintManager;
import popup.PopupDialog;

/** The card event screen on a stand-in event of the pictures ev01..ev10: a draw costs 2 coins, an ad gives 4. */
@RunWith(RobolectricTestRunner.class)
public class CardPokerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PaintManager manager = PaintManager.getInstance();

    /**
     * coinData and finishedData hold per-event state on a shared singleton; fresh objects keep one
     * test's coins and draws out of the next test.
     */
    @Before
    public void newPlayer() {
        manager.coinData = new JSONObject();
        manager.finishedData = new JSONObject();
    }

    @After
    public void tearDown() {
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
        // Sticky events would otherwise reach the next screen's subscriber when it registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private CardPokerActivity open(int freeCoins) {
        // free_coins is the starting balance, custome_conins the cost of a draw and
        // ad_reward_coins what an ad pays; the ten ids fill the ten cards in order.
        PbnActivity event = JsonService.GSON.fromJson("{\"id\":\"t\",\"free_coins\":" + freeCoins
                + ",\"custome_conins\":2,\"ad_reward_coins\":4,\"paintList\":[\"ev01\",\"ev02\",\"ev03\",\"ev04\","
                + "\"ev05\",\"ev06\",\"ev07\",\"ev08\",\"ev09\",\"ev10\"]}", PbnActivity.class);
        // Navigating through the route puts the event into an intent that the shadow application
        // records. The activity is then built from that intent, so it reads the event as it would
        // in the app.
        ARouter.getInstance().build("/main/activity/poker").withObject("cardInfo", event).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CardPokerActivity activity = Robolectric.buildActivity(CardPokerActivity.class, intent).setup().get();
        idle(500);
        return activity;
    }

    private static String coins(CardPokerActivity activity) {
        return activity.coinNumText.getText().toString();
    }

    private static PokerCard card(CardPokerActivity activity, String imgId) {
        return activity.findPokerCard(imgId);
    }

    private static PaintInfo popupPaint() {
        return ((PopupDialog) ShadowDialog.getLatestDialog()).paintInfo;
    }

    @Test
    public void theScreenShowsTheBalanceAndTheTenLockedCards() {
        CardPokerActivity activity = open(3);
        assertEquals("3", coins(activity));
        assertEquals(10, activity.cardList.size());
        // Cards follow the list: pokerHCard holds ev01 and pokerVCardN holds the picture numbered
        // N+1, so pokerVCard4 holds ev05 and pokerVCard9 holds ev10.
        assertSame(activity.pokerHCard, card(activity, "ev01"));
        assertSame(activity.pokerVCard9, card(activity, "ev10"));
        assertEquals("ev05", activity.pokerVCard4.paintInfo.imgId);
        assertEquals(View.VISIBLE, activity.pokerVCard4.lockImage.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startSpendsTheCostAndRevealsAnUndrawnPicture() throws Exception {
        manager.finishedData.put("t", new JSONArray(Arrays.asList("ev01", "ev02", "ev03", "ev04", "ev05", "ev06", "ev07", "ev08")));
        CardPokerActivity activity = open(4);
        // A picture already in finishedData starts unlocked.
        assertEquals(View.GONE, card(activity, "ev08").lockImage.getVisibility());
        activity.startButton.performClick();
        // The cost is taken at the tap, before the shuffle: 4 - 2 = 2.
        assertEquals("2", coins(activity));
        idle(4500); // the shuffle
        String drawn = popupPaint().imgId;
        // Eight of the ten are already drawn, so the draw can only pick ev09 or ev10.
        assertTrue(drawn.equals("ev09") || drawn.equals("ev10"));
        assertEquals(9, manager.getFinishedIds("t").size());
        assertEquals(View.GONE, card(activity, drawn).lockImage.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_paint_btn).performClick();
        Intent paint = shadowOf(app).getNextStartedActivity();
        assertEquals(PixFillColorActivity.class.getName(), paint.getComponent().getClassName());
        idle(100);

        // The popup closed, the same visit draws again: the one picture left is revealed at once.
        activity.startButton.performClick();
        // 2 - 2 = 0, and no idle is needed before the popup is read.
        assertEquals("0", coins(activity));
        String last = drawn.equals("ev09") ? "ev10" : "ev09";
        assertEquals(last, popupPaint().imgId);
        assertEquals("V", ((PopupDialog) ShadowDialog.getLatestDialog()).type);
        assertEquals(View.GONE, card(activity, last).lockImage.getVisibility());

        // The free coins came only once, too few for a draw: nothing happens.
        ShadowDialog.reset();
        // Reopening with the same event id keeps the stored balance of 0 and the ten drawn
        // pictures.
        CardPokerActivity poor = open(4);
        poor.startButton.performClick();
        idle(4500);
        assertEquals("0", coins(poor));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(10, manager.getFinishedIds("t").size());

        // Every picture drawn: a tap with coins spends nothing.
        manager.coinData.put("t", 5);
        poor.startButton.performClick();
        assertEquals(5, manager.getCoins("t"));
    }

    @Test
    public void getMoreAddsTheEventsRewardCoins() {
        CardPokerActivity activity = open(0);
        // No pulse at a balance of 0, which is too little for a draw.
        assertEquals(null, activity.startBtnPulse);
        activity.getMoreButton.performClick(); // the ad loaded with the screen
        assertEquals("4", coins(activity));
        // Four coins afford a draw, so the start button now pulses.
        assertTrue(activity.startBtnPulse != null);

        // Asks AdManager for the rewarded ad of the card-coins placement before the second tap.
        AdManager.getInstance().getRewardedAd("reward-card-coins");
        activity.getMoreButton.performClick(); // an ad loaded on the spot
        assertEquals("8", coins(activity));
        assertEquals(8, manager.getCoins("t"));
    }

    @Test
    public void aFillEventReloadsThatCard() {
        CardPokerActivity activity = open(3);
        Object third = activity.pokerVCard2.previewImage.getController();
        Object fourth = activity.pokerVCard3.previewImage.getController();
        FillEvent event = new FillEvent();
        event.imgId = "ev03";
        // Posted as sticky, so the screen already registered receives it before the next line, and
        // it stays stored until tearDown removes it.
        EventBus.getDefault().postSticky(event);
        assertNotSame(third, activity.pokerVCard2.previewImage.getController());
        // Only the ev03 card gets a new controller: the event reloads the matching card and leaves
        // the others as they were.
        assertSame(fourth, activity.pokerVCard3.previewImage.getController());
    }
}
