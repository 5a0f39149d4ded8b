package callback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.activity.CardPokerActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.json.JSONException;

import paintdata.PaintManager;
import reward.RewardAdHelper;

/**
 * The card screen's actions, one job per code. 8: the picture of the popup opens for painting from
 * the target CardPokerActivity (pixel pictures on "/main/paint/pix", others on "/main/paint/fill").
 * 10: the "get more" ad was watched: the event's ad_reward_coins go to the balance of the screen
 * held by the target RewardAdHelper.
 */
public class ActionCallback implements OnUserEarnedRewardListener {
    public final Object target;
    public final int code;

    public ActionCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    public void openPaint(PaintInfo paint) {
        if (code == 8) {
            // Version 2 marks a pixel picture.
            ARouter.getInstance().build(paint.version == 2 ? "/main/paint/pix" : "/main/paint/fill")
                    .withObject("paintInfo", paint).navigation((CardPokerActivity) target);
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only code 10 reads the target as a RewardAdHelper. If the code differs or the screen is
        // gone, the reward is dropped.
        CardPokerActivity activity = code == 10 ? ((RewardAdHelper) target).activityRef.get() : null;
        if (activity == null || activity.pbnInfo == null) {
            return;
        }
        PaintManager manager = PaintManager.getInstance();
        String id = activity.pbnInfo.getId();
        try {
            // Adds to the event's balance; for example, 30 coins plus an ad_reward_coins of 20
            // stores 50 under the event id.
            manager.coinData.put(id, manager.getCoins(id) + activity.pbnInfo.getAd_reward_coins());
        } catch (JSONException e) {
            // On a JSON failure nothing is saved and the button is not refreshed.
            return;
        }
        // Saved before the refresh, so the button shows the stored balance.
        manager.saveCoins();
        activity.refreshStartButton();
    }
}
