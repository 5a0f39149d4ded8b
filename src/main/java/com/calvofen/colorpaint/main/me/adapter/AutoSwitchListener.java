/*
 * Saves a toggle's checked state under the "auto_switch_key" boolean through DeviceUtil each time
 * that state changes.
 */
package com.calvofen.colorpaint.main.me.adapter;

import android.widget.CompoundButton;

import c0.DeviceUtil;

public final class AutoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DeviceUtil.putBoolean("auto_switch_key", isChecked);
    }
}
