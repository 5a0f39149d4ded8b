package com.calvofen.colorpaint.main.me;

import com.calvofen.colorpaint.main.me.adapter.SettingAdapter;

/**
 * The settings list's host, under the name and field SettingAdapter reads: {@code this$0} is the
 * settings screen its rows start their pages from.
 */
public class SettingActivity$ItemHandler implements SettingAdapter.SettingHost {
    public final SettingActivity this$0;

    public SettingActivity$ItemHandler(SettingActivity activity) {
        this$0 = activity;
    }
}
