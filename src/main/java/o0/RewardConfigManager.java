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
    /**
     * The coin balance is a long stored in DeviceUtil under this key, and addReward adds to it.
     */
    public static final String COINS_KEY = "cp_coins_key";

    private static RewardConfigManager instance;

    public final RewardConfig rewardConfig;
    /** The same config, under the name the milestone list reads its tiers by. */
    public final RewardConfig milestoneConfig;

    private RewardConfigManager() {
        // The config is parsed once, on the first getInstance. The fields are final, so
        // remote-config values fetched later do not reach this instance.
        rewardConfig = JsonService.GSON.fromJson(
                FirebaseRemoteConfig.getInstance().getString("milestone_config"), RewardConfig.class);
        milestoneConfig = rewardConfig;
    }

    /**
     * Synchronized so that two threads making the first call build only one instance.
     */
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
                // Only an exact match counts: with tiers 5, 10 and 20, a count of 12 gives null.
                if (config.value == count) {
                    return config;
                }
            }
        }
        return null;
    }

    /** The milestone row of a kind ("day", "color", "share") or category id, or null. */
    public RewardConfig.MilestoneInfo getMilestoneInfo(String type) {
        if (rewardConfig.milestones != null) {
            for (RewardConfig.MilestoneInfo info : rewardConfig.milestones) {
                // The comparison is exact and case-sensitive, against kinds and category ids
                // alike.
                if (info.type.equals(type)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** The milestone rows, in the order the milestone list shows them. */
    public List<RewardConfig.MilestoneInfo> getMilestones() {
        return rewardConfig.milestones;
    }

    /** The highest tier at or below {@code count}, or null while {@code count} is below the first. */
    public RewardConfig.Config getReachedConfig(List<RewardConfig.Config> configs, int count) {
        // Tiers are walked in list order and the last one at or below count wins, so this relies
        // on ascending values. With tiers 5, 10 and 20, a count of 12 reaches 10.
        RewardConfig.Config reached = null;
        for (RewardConfig.Config config : configs) {
            if (config.value <= count) {
                reached = config;
            }
        }
        return reached;
    }

    /** The first tier above {@code count}, or null once the last is reached. */
    public RewardConfig.Config getNextConfig(List<RewardConfig.Config> configs, int count) {
        // This is the first tier in list order above count: with tiers 5, 10 and 20, a count of 12
        // gives 20.
        for (RewardConfig.Config config : configs) {
            if (config.value > count) {
                return config;
            }
        }
        return null;
    }

    /** The reached tier of a category's pictures; all categories share the "category" tiers. */
    public RewardConfig.Config getReachedTypeConfig(int count) {
        return getReachedConfig(rewardConfig.category, count);
    }

    public RewardConfig.Config getNextTypeConfig(int count) {
        return getNextConfig(rewardConfig.category, count);
    }

    public void addReward(int coins) {
        // This reads, adds and writes back the stored total, so a negative coins value lowers it.
        DeviceUtil.putLong(COINS_KEY, DeviceUtil.getLong(COINS_KEY, 0L) + coins);
    }
}
