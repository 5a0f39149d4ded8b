/*
 * Saves a toggle's checked state under the "sound_effect_key" boolean through DeviceUtil each time
 * that state changes.
 */
package com.calvofen.colorpaint.main.me.adapter;

import android.widget.CompoundButton;

import c0.DeviceUtil;

public final class SoundEffectListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DeviceUtil.putBoolean("sound_effect_key", isChecked);
    }
}
