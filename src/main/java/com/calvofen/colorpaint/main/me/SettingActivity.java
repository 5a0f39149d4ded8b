package com.calvofen.colorpaint.main.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.main.me.adapter.SettingAdapter;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

/** The settings: the coloring screens' switches, rating the app, and the privacy and terms pages. */
public class SettingActivity extends CPBasicActivity {
    public RecyclerView settingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        // Back only closes this screen.
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
        settingList = findViewById(R.id.setting_list);
        settingList.setLayoutManager(new LinearLayoutManager(this));
        // The rows reach the activity only through ItemHandler. The handler keeps it for as long
        // as the adapter lives.
        settingList.setAdapter(new SettingAdapter(new ItemHandler(this)));
    }

    /** The settings list's host: {@code activity} is the settings screen its rows start their pages from. */
    public static class ItemHandler implements SettingAdapter.SettingHost {
        public final SettingActivity activity;

        public ItemHandler(SettingActivity activity) {
            this.activity = activity;
        }
    }
}
