/*
 * Drives a RecyclerView of milestone rows: a header at position 0, then the milestone entries from
 * RewardConfigManager, each showing a reached or next target, a reward and progress toward the
 * target. The constructor snapshots the milestone list once and prepends the header.
 * getItemViewType maps the header to view type 1 and every other row to 2, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder picks a current count by the row's type string
 * and looks up reached and next thresholds for it. Counts are re-read on every bind, so a rebind
 * shows the latest figures.
 */
package com.calvofen.colorpaint.main.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c0.DeviceUtil;

import com.calvofen.colorpaint.data.bean.RewardConfig;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.PackRepository;

import e0.ContentLoader;

import java.util.ArrayList;
import java.util.List;

import o0.RewardConfigManager;

public class MileStoneAdapter extends RecyclerView.Adapter {
    /**
     * After construction, index 0 holds the header added below, so the manager's milestone i sits
     * at adapter position i + 1.
     */
    public ArrayList<RewardConfig.MilestoneInfo> items = new ArrayList<>();

    public MileStoneAdapter() {
        // The manager's milestones are copied in once here, so later changes in
        // RewardConfigManager only show if items is refilled or a new adapter is built.
        items.clear();
        items.addAll(RewardConfigManager.getInstance().getMilestones());
        // The header is a blank MilestoneInfo marked only by its type "header", and inserting it
        // at index 0 shifts every milestone down one position.
        RewardConfig.MilestoneInfo headerItem = new RewardConfig.MilestoneInfo();
        headerItem.type = "header";
        items.add(0, headerItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header maps to type 1, and every other type string, unknown ones included, gets
        // the item layout (2). type must be non-null here because equals is called on it, unlike
        // the literal-first checks in onBindViewHolder.
        RewardConfig.MilestoneInfo item = items.get(position);
        if (item.type.equals("header")) {
            return 1;
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title and reward visibility are set for every non-header row, and the reward is made
        // visible again because a recycled holder may still be INVISIBLE from a row with no next
        // target. Each typed branch then computes a count, fetches the reached and next thresholds
        // for it, and sets icon, level text, progress text, bar and description. A row whose type
        // matches no branch keeps the recycled holder's other views unchanged.
        RewardConfig.MilestoneInfo info = items.get(position);
        if ("header".equals(info.type)) {
            // the header row has nothing to bind
        } else {
            ((ItemHolder) holder).title.setText(info.title);
            ((ItemHolder) holder).rewardText.setVisibility(View.VISIBLE);
            if ("day".equals(info.type)) {
                // The stored day count plus one is both shown and compared, so a stored count of 0
                // reads as day 1.
                int signedDays = (int) ContentLoader.getInstance().getDayCount() + 1;
                // Both lookups pass the day threshold list with the same count, and which entry
                // qualifies as reached or next is decided inside RewardConfigManager.
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedConfig(RewardConfigManager.getInstance().milestoneConfig.day, signedDays);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextConfig(RewardConfigManager.getInstance().milestoneConfig.day, signedDays);
                // With nothing reached yet, the level text shows the next target with the plain
                // icon. Once a target is reached, its value and the achieve icon are shown
                // instead. Every branch below follows this same pattern with its own icons.
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_day);
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_day_achieve);
                }
                String progress;
                // proValue starts at 100, so the bar is full whenever there is no next target.
                int proValue = 100;
                if (nextMilestone != null) {
                    // For example, 3 days against a next target of 7 gives the text "3/7".
                    progress = signedDays + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // Integer division truncates: 3 * 100 / 7 = 42, so the bar shows 42 rather
                    // than a rounded 43.
                    proValue = signedDays * 100 / nextMilestone.value;
                } else {
                    // With no next target, the count is compared with the reached value, so 40
                    // days against a reached 30 reads "40/30", and the reward text is hidden.
                    progress = signedDays + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                // info.des is used as a format pattern whose first %s receives the progress
                // string. If the pattern has no specifier, the extra argument is ignored.
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("color".equals(info.type)) {
                // A null or empty colored-pack list counts as 0.
                List packs = PackRepository.getInstance().getColoredPacks();
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                // This branch uses the count threshold list and the milestone_pic icons, but
                // otherwise renders exactly like the day branch.
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedConfig(RewardConfigManager.getInstance().milestoneConfig.count, count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextConfig(RewardConfigManager.getInstance().milestoneConfig.count, count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_pic);
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_pic_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // For example, 12 colored packs toward a target of 20 gives 12 * 100 / 20 =
                    // 60.
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);

            } else if ("share".equals(info.type)) {
                // The share counter is stored as a long and defaults to 0 when the key is absent.
                // It is narrowed to int only for the two threshold lookups.
                long shareCount = DeviceUtil.getLong("cp_share_count_key", 0L);
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedConfig(RewardConfigManager.getInstance().milestoneConfig.share, (int) shareCount);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextConfig(RewardConfigManager.getInstance().milestoneConfig.share, (int) shareCount);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_share);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_share_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    // The progress text prints the full long value, not the narrowed int.
                    progress = shareCount + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // The percentage is computed in long arithmetic before the cast, so 2 shares
                    // toward 10 gives 20.
                    proValue = (int) (shareCount * 100 / nextMilestone.value);
                } else {
                    progress = shareCount + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("0286321cbee2a818c50f9a13640b444e".equals(info.type)) {
                List packs = PackRepository.getInstance().getColoredPacksOfType("0286321cbee2a818c50f9a13640b444e");
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                // These lookups receive only the count and no threshold list, so all five
                // type-filtered rows are measured against whatever thresholds getReachedTypeConfig
                // and getNextTypeConfig hold.
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedTypeConfig(count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextTypeConfig(count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_peopel);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_pepople_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // For example, 5 packs of this type toward a target of 8 gives 5 * 100 / 8 =
                    // 62.
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("9c59b3ff1cd35c9c3129bec291bd6a0d".equals(info.type)) {
                // This is the same count-and-threshold flow as the previous branch, with the
                // milestone_flower icons.
                List packs = PackRepository.getInstance().getColoredPacksOfType("9c59b3ff1cd35c9c3129bec291bd6a0d");
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedTypeConfig(count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextTypeConfig(count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_flower);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_flower_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // This is the same truncating percentage: 7 toward 9 gives 77.
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("ea1ef27fde37ac3b1864e9214015296e".equals(info.type)) {
                // This is the same flow again, using the milestone_food icons.
                List packs = PackRepository.getInstance().getColoredPacksOfType("ea1ef27fde37ac3b1864e9214015296e");
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedTypeConfig(count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextTypeConfig(count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_food);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_food_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("59f6be7b9fd63eb10e60a001779c78c4".equals(info.type)) {
                // This is the same flow again, using the milestone_building icons.
                List packs = PackRepository.getInstance().getColoredPacksOfType("59f6be7b9fd63eb10e60a001779c78c4");
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedTypeConfig(count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextTypeConfig(count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_building);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_building_acheive);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            } else if ("422824f35b8fa30f73ccb5ec2150a784".equals(info.type)) {
                // This is the last type-filtered branch, with the milestone_mandala icons.
                List packs = PackRepository.getInstance().getColoredPacksOfType("422824f35b8fa30f73ccb5ec2150a784");
                int count = packs != null && !packs.isEmpty() ? packs.size() : 0;
                RewardConfig.Config reachedMilestone = RewardConfigManager.getInstance().getReachedTypeConfig(count);
                RewardConfig.Config nextMilestone = RewardConfigManager.getInstance().getNextTypeConfig(count);
                if (reachedMilestone == null) {
                    ((ItemHolder) holder).achieveLevelText.setText("" + nextMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_mandala);
                } else {
                    ((ItemHolder) holder).achieveLevelText.setText("" + reachedMilestone.value);
                    ((ItemHolder) holder).icon.setImageResource(R.mipmap.milestone_mandala_achieve);
                }
                String progress;
                int proValue = 100;
                if (nextMilestone != null) {
                    progress = count + "/" + nextMilestone.value;
                    ((ItemHolder) holder).rewardText.setText("+" + nextMilestone.reward);
                    // The bar value is always an integer percentage of the next target, and it
                    // stays at 100 past the last target.
                    proValue = count * 100 / nextMilestone.value;
                } else {
                    progress = count + "/" + reachedMilestone.value;
                    ((ItemHolder) holder).rewardText.setVisibility(View.INVISIBLE);
                }
                String des = String.format(info.des, progress);
                ((ItemHolder) holder).des.setText(des);
                ((ItemHolder) holder).progressText.setText(progress);
                ((ItemHolder) holder).progress.setProgress(proValue);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the header and gets the header layout, and view type 2 gets the milestone
        // item layout.
        if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_milestone_header_layout, parent, false);
            return new HeaderHolder(root);
        }
        if (viewType == 2) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_milestone_item_layout, parent, false);
            return new ItemHolder(root);
        }
        // getItemViewType only returns 1 or 2, so this null return is never reached for this
        // adapter's own rows.
        return null;
    }


    @Override
    public int getItemCount() {
        // The count includes the header row, so it is one more than the number of milestones.
        return items.size();
    }

    /**
     * Looks up the item layout's views once per inflated row, so each bind only sets values on
     * them.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title, des;
        public TextView progressText;
        public TextView rewardText;
        public TextView achieveLevelText;
        public ProgressBar progress;
        public ImageView icon;

        public ItemHolder(View root) {
            super(root);
            title = root.findViewById(R.id.milestone_title);
            des = root.findViewById(R.id.milestone_des);
            icon = root.findViewById(R.id.milestone_ic);
            progress = root.findViewById(R.id.progress);
            progressText = root.findViewById(R.id.progress_tv);
            rewardText = root.findViewById(R.id.reward_tv);
            achieveLevelText = root.findViewById(R.id.achieve_level_tv);
        }
    }

    /**
     * The header layout is shown exactly as inflated, with no views bound.
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View root) {
            super(root);
        }
    }
}
