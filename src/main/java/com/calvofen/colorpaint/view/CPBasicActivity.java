package com.calvofen.colorpaint.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.colorpaint.route.JsonService;

/** Base of the app's full-screen activities. */
public class CPBasicActivity extends AppCompatActivity {

    /** Reads back an object sent as JSON under {@code key} (RouteBuilder or ARouter withObject). */
    public static Object getExtra(Intent intent, String key, Class<?> type) {
        // A null intent or a missing extra gives null, not an exception.
        String json = intent == null ? null : intent.getStringExtra(key);
        // The caller casts the result to type.
        return json == null ? null : JsonService.GSON.fromJson(json, type);
    }

    /** Called after setContentView: content runs under a transparent status bar. */
    public void initWindow() {
        // setStatusBarColor takes effect only with this flag set, so it comes first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | (Build.VERSION.SDK_INT >= 23 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
