package o0;

import com.calvofen.colorpaint.data.bean.RewardConfig;
import com.calvofen.colorpaint.route.JsonService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import c0.DeviceUtil;

/**
 * The milestone tiers and titles, read from the remote config's "milestone_config" (JSON of a
 * RewardConfig), and the coins the milestones pay out.
 */
public class RewardConfigManager {
    public static final String COINS_KEY = "cp_coins_key";

    private static RewardConfigManager instance;

    public final RewardConfig rewardConfig;

    private RewardConfigManager() {
        rewardConfig = JsonService.GSON.fromJson(
                FirebaseRemoteConfig.getInstance().getString("milestone_config"), RewardConfig.class);
    }

    public static synchronized RewardConfigManager getInstance() {
        if (instance == null) {
            instance = new RewardConfigManager();
        }
        return instance;
    }

    /** The tier reached exactly at {@code count}, or null when no tier has that value. */
    public RewardConfig.Config findConfig(List<RewardConfig.Config> configs, int count) {
        if (configs != null) {
            for (RewardConfig.Config config : configs) {
                if (config.value == count) {
                    return config;
                }
            }
        }
        return null;
    }

    /** The milestone row of a kind ("day", "color", "share") or category id, or null. */
    public RewardConfig.MilstoneInfo getMilestoneInfo(String type) {
        if (rewardConfig.milestones != null) {
            for (RewardConfig.MilstoneInfo info : rewardConfig.milestones) {
                if (info.type.equals(type)) {
                    return info;
                }
            }
        }
        return null;
    }

    public void addReward(int coins) {
        DeviceUtil.putLong(COINS_KEY, DeviceUtil.getLong(COINS_KEY, 0L) + coins);
    }
}
