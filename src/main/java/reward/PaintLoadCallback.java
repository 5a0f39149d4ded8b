package reward;

import android.view.View;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.activity.CardPokerActivity;
import com.calvofen.colorpaint.main.activity.widget.PokerCard;

import java.util.ArrayList;
import java.util.List;

import download.PaintDownloader;

/**
 * The event's pictures reach the card screen: one per card (the H card first, then V cards 1 to 9),
 * each card showing its picture, unlocked when already drawn; then the loading view goes.
 */
public class PaintLoadCallback implements PaintDownloader.PaintsListener {
    public final RewardAdHelper helper;

    public PaintLoadCallback(RewardAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPaintsLoaded(List<PaintInfo> paints) {
        CardPokerActivity activity = helper.activityRef.get();
        // The screen may have closed before the pictures came; then nothing is shown.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        PokerCard[] cards = {activity.pokerHCard, activity.pokerVCard1, activity.pokerVCard2, activity.pokerVCard3,
                activity.pokerVCard4, activity.pokerVCard5, activity.pokerVCard6, activity.pokerVCard7,
                activity.pokerVCard8, activity.pokerVCard9};
        // Pictures beyond the ten cards are dropped; with fewer, the last cards get none.
        activity.paintInfos = new ArrayList<>(paints.subList(0, Math.min(paints.size(), cards.length)));
        // Rebuilt to hold just the cards given a picture, in paintInfos order, so the same index
        // names a card and its picture.
        activity.cardList.clear();
        for (int i = 0; i < activity.paintInfos.size(); i++) {
            PaintInfo paint = activity.paintInfos.get(i);
            cards[i].setCardPaint(paint);
            // Only cards whose picture id is in finishedIds lose their lock.
            if (activity.finishedIds.contains(paint.imgId)) {
                cards[i].hideLock();
            }
            activity.cardList.add(cards[i]);
        }
        activity.loadingView.setVisibility(View.GONE);
    }
}
