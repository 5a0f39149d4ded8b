/*
 * Renders a fixed five-row settings list: toggle rows at positions 0 and 1 and link rows at
 * positions 2 to 4. getItemViewType sends the first two positions to view type 1 and the rest to
 * 0, and onCreateViewHolder inflates the switch or link layout to match. onBindViewHolder fills
 * the icon and title by position. Toggles read their state through DeviceUtil and save it through
 * AutoSwitchListener and SoundEffectListener. Link taps use the host's activity to open the rate
 * page or an external web page. Positions are hard-coded in getItemCount, getItemViewType and both
 * binding branches, so these must change together.
 */
package com.calvofen.colorpaint.main.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c0.DeviceUtil;

import com.calvofen.colorpaint.main.me.SettingActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

public class SettingAdapter extends RecyclerView.Adapter {

    /**
     * A marker type with no methods, and the host below is only used when a link row is tapped.
     */
    public interface SettingHost {
    }

    /**
     * With a null host, link rows do nothing when tapped, while toggles still work because they
     * never use it.
     */
    public SettingHost host;

    public SettingAdapter(SettingHost host) {
        this.host = host;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        // The holder's class picks the branch and the position picks the content, which relies on
        // getItemViewType's position mapping.
        if (_holder instanceof LinkHolder) {
            LinkHolder holder = (LinkHolder) _holder;
            if (position == 2) {
                holder.icon.setImageResource(R.mipmap.ic_setting_ratting);
                holder.title.setText(R.string.setting_rate);
            } else if (position == 3) {
                holder.icon.setImageResource(R.mipmap.ic_privacy);
                holder.title.setText(R.string.setting_privacy);
            } else if (position == 4) {
                holder.icon.setImageResource(R.mipmap.ic_term_service);
                holder.title.setText(R.string.setting_term);
            }
            // The listener captures position, which stays correct only because the five rows never
            // change order.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (host != null) {
                        // host must be a SettingActivity.ItemHandler; its activity is used as the
                        // Context for starting activities.
                        SettingActivity.ItemHandler handler = (SettingActivity.ItemHandler) host;
                        if (position == 2) {
                            // DeviceUtil opens the rate page using the host's activity.
                            DeviceUtil.openRatePage(handler.activity);
                        } else if (position == 3) {
                            Context context = handler.activity;
                            Uri uri = Uri.parse("https://legal-pages.example/PRIVACY_POLICY.html");
                            // A plain VIEW intent lets the system choose an app. When none can
                            // handle it, startActivity throws ActivityNotFoundException, which the
                            // catch below absorbs.
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // a failed launch is ignored
                            }
                        } else if (position == 4) {
                            Context context = handler.activity;
                            Uri uri = Uri.parse("https://legal-pages.example/TERMS_OF_SERVICE.html");
                            // This works the same way as the privacy row, but opens the terms
                            // page.
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // a failed launch is ignored
                            }
                        }
                    }
                }
            });
        } else if (_holder instanceof SwitchHolder) {
            SwitchHolder holder = (SwitchHolder) _holder;
            if (position == 0) {
                holder.icon.setImageResource(R.mipmap.ic_auto_select);
                holder.title.setText(R.string.auto_switch);
                // Both toggles read as on when their key has never been written.
                holder.toggle.setChecked(DeviceUtil.getBoolean("auto_switch_key", true));
                // The new listener is attached after setChecked, so restoring the stored state
                // does not reach it. A fresh listener object is attached on every bind.
                holder.toggle.setOnCheckedChangeListener(new AutoSwitchListener());
            } else if (position == 1) {
                holder.icon.setImageResource(R.mipmap.ic_audio);
                holder.title.setText(R.string.sound_effect);
                // The sound row reads and writes "sound_effect_key" in the same way the row above
                // uses "auto_switch_key".
                holder.toggle.setChecked(DeviceUtil.getBoolean("sound_effect_key", true));
                holder.toggle.setOnCheckedChangeListener(new SoundEffectListener());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the link row and 1 is the switch row. Since getItemViewType returns only
        // these two values, the final null return is never reached.
        if (viewType == 0) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_setting_item, parent, false);
            return new LinkHolder(root);
        } else if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_setting_switch_item, parent, false);
            return new SwitchHolder(root);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed: two toggles plus three links. Adding a row also means updating
        // getItemViewType and both binding branches.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the toggle rows, and every other position is a link row.
        if (position == 0 || position == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Both holders share the same icon and title ids, and only the switch row adds the toggle.
     */
    public final class LinkHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinkHolder(@NonNull View root) {
            super(root);
            icon = root.findViewById(R.id.setting_logo_img);
            title = root.findViewById(R.id.setting_title_tv);
        }
    }

    public final class SwitchHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public Switch toggle;
        public SwitchHolder(@NonNull View root) {
            super(root);
            icon = root.findViewById(R.id.setting_logo_img);
            title = root.findViewById(R.id.setting_title_tv);
            toggle = root.findViewById(R.id.switch_btn);
        }
    }
}
