/*
 * onCreate builds the FillPage, then opens the "pack" extra at once or has PackLoader fetch the
 * pack of the "paintInfo" extra, with this activity as the callback. Any exception from opening
 * goes to onFailed, which logs it and closes the screen.
 */
package com.calvofen.colorpaint.main.fill;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.PackRepository;
import download.PackLoader;
import page.FillPage;

/**
 * The vector coloring screen: opens a picture by its "paintInfo" (its pack is fetched first) or,
 * through {@link FillContinueActivity}, a saved "pack".
 */
@Route(path = "/main/paint/fill")
public class FillColorActivity extends CPBasicActivity implements PackLoader.Callback {
    public FillPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_color);
        initWindow();
        page = new FillPage(this);
        // A "pack" extra wins over "paintInfo"; the loader is used only without one.
        PackInfo pack = (PackInfo) getExtra(getIntent(), "pack", PackInfo.class);
        if (pack != null) {
            onLoaded(pack);
        } else {
            PackLoader.getInstance().load((PaintInfo) getExtra(getIntent(), "paintInfo", PaintInfo.class), this);
        }
    }

    @Override
    public void onLoaded(PackInfo pack) {
        // A load that completes after the screen started closing is dropped.
        if (isFinishing()) {
            return;
        }
        try {
            // page.open can throw; its failure ends the screen like a failed load.
            page.open(pack);
        } catch (Exception e) {
            onFailed(e);
        }
    }

    @Override
    public void onFailed(Exception e) {
        Log.e("FillColorActivity", "cannot open the picture", e);
        finish();
    }

    /** Leaving the screen keeps the picture as colored so far as the pack's thumb. */
    @Override
    protected void onPause() {
        super.onPause();
        if (page.pack != null) {
            PackRepository.getInstance().saveThumb(page.pack.imgId, page.paintView.bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        page.release();
    }
}
