package com.calvofen.colorpaint.data.bean;

import java.util.List;

/**
 * The milestones: for each kind (days signed in, pictures colored, shares, pictures of one
 * category) its tiers in rising order, and the title and description of each milestone row.
 */
public class RewardConfig {
    public List<Config> day;
    public List<Config> count;
    public List<Config> share;
    public List<Config> category;
    public List<MilestoneInfo> milestones;

    /** One tier: reached at {@code value}, worth {@code reward} coins. */
    public static class Config {
        /**
         * A tier counts as reached once the tracked amount is at least value.
         */
        public int value;
        public int reward;
    }

    /** A milestone row; {@code des} holds one %s for the tier's value. */
    public static class MilestoneInfo {
        /** "header", "day", "color", "share", or a category id. */
        public String type;
        public String title;
        /**
         * des takes the tier's value in its one %s. For example, "Color %s pictures" with value 10
         * reads "Color 10 pictures".
         */
        public String des;
    }
}
