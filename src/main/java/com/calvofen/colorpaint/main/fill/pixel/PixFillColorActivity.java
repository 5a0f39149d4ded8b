/*
 * onCreate wires the cell view, line view, palette, hint button, fill sound and rewarded ad, then
 * hands PackLoader a PaintInfo: the "paintInfo" extra or one rebuilt from a saved "pack". open
 * parses the pack into PixelInfo, draws the cell borders as line art, groups the cells by color
 * number and puts the colors with unfilled cells in the palette, selecting the first. Palette
 * clicks reach onColorSelected, which passes the color to PaintImageView; onRegionFilled, once
 * every cell is filled, saves the thumb, posts a sticky FillEvent and opens the share screen. The
 * hint count lives in DeviceUtil under "hint_count".
 */
package com.calvofen.colorpaint.main.fill.pixel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.adapter.PixelColorAdapter;
import com.calvofen.colorpaint.main.fill.pixel.widget.PaintImageView;
import com.calvofen.colorpaint.main.fill.view.ForegroundLineImge;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import c0.DeviceUtil;
import d0.PackRepository;
import download.PackLoader;
import g0.AdManager;
import pixeldata.PixelInfo;
import pixeldata.RegionUtils;
import ui.ToastUtils;
import j0.PaintDataManager;

/**
 * The pixel coloring screen: gets the picture's pack ("paintInfo", or "pack" to continue one),
 * shows its cells over the line art with the palette below; PaintImageView fills the cells, and
 * once every cell is filled the share screen opens.
 */
@Route(path = "/main/paint/pix")
public class PixFillColorActivity extends CPBasicActivity implements PaintImageView.ImageEvent, PixelColorAdapter.ClickListener {
    public PixelColorAdapter colorAdapter;
    public RecyclerView colorListView;
    public PaintImageView paintImageView;
    /** The colors still to fill, in palette order (the adapter holds its own copy). */
    public List<ColorSetInfo> colorSets = new ArrayList<>();
    public boolean soundEnabled;
    public SoundPool soundPool;
    public int fillSoundId;
    public long lastFillTime;
    public boolean hintShown;
    public TextView hintButton;
    /** Free hints this screen may still give. */
    public int hintRewardCount = 3;
    public LottieAnimationView hintAnimationView;
    public PackInfo pack;
    public PixelInfo pixelInfo;
    private ForegroundLineImge lineImage;
    /**
     * The stored "hint_count", 3 when none is stored; every change is written back at once, so it
     * carries over to later screens.
     */
    private long hintCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pix_fill_color);
        paintImageView = findViewById(R.id.paint_image);
        lineImage = findViewById(R.id.line_image);
        paintImageView.setNumImg(findViewById(R.id.num_image));
        paintImageView.setLineImageView(lineImage);
        paintImageView.setImageEvent(this);
        colorAdapter = new PixelColorAdapter();
        colorAdapter.clickListener = this;
        // Defaults to on when never set.
        colorAdapter.autoSwitch = DeviceUtil.getBoolean("auto_switch_key", true);
        colorListView = findViewById(R.id.color_list);
        colorListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorListView.setAdapter(colorAdapter);
        hintAnimationView = findViewById(R.id.hint_animation);
        hintButton = findViewById(R.id.hint_button);
        hintButton.setOnClickListener(view -> useHint());
        hintCount = DeviceUtil.getLong("hint_count", 3);
        showHintCount();

        soundEnabled = DeviceUtil.getBoolean("sound_effect_key", true);
        // One stream at a time; SoundPool loads the sound asynchronously, so the id is returned
        // before the sound is ready.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        fillSoundId = soundPool.load(this, R.raw.color_done, 1);
        // The rewarded ad is requested only when an ad unit is configured for the hint reward
        // event.
        String adUnitId = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
        if (!TextUtils.isEmpty(adUnitId)) {
            AdManager.getInstance().loadRewardedInterstitialAd(this, adUnitId);
        }

        PaintInfo info = (PaintInfo) getExtra(getIntent(), "paintInfo", PaintInfo.class);
        // Continuing a saved pack: its fields are copied into a PaintInfo so the same loader path
        // serves both cases, with its thumb, a local path or http address, as thumbUrl.
        if (info == null) {
            PackInfo saved = (PackInfo) getExtra(getIntent(), "pack", PackInfo.class);
            info = new PaintInfo();
            info.imgId = saved.imgId;
            info.version = saved.version;
            info.category = saved.category;
            info.paint_type = saved.type;
            info.thumbUrl = saved.thumb;
        }
        PackLoader.getInstance().load(info, new PackLoader.Callback() {
            @Override
            public void onLoaded(PackInfo loaded) {
                // A pack loaded after the screen is destroyed is not opened.
                if (!isDestroyed()) {
                    open(loaded);
                }
            }

            @Override
            public void onFailed(Exception e) {
                failed(e);
            }
        });
    }

    private void open(PackInfo loaded) {
        // A pack that cannot be parsed ends the screen; pack is set only after parsing succeeds,
        // so onPause saves no thumb before then.
        try {
            pixelInfo = PixelInfo.load(loaded);
        } catch (Exception e) {
            failed(e);
            return;
        }
        pack = loaded;
        lineImage.setPicture(linePicture(pixelInfo.regionBitmap));
        paintImageView.setPixelInfo(pixelInfo);
        // A SparseArray iterates by ascending key, so the palette is ordered by color number:
        // cells numbered 3, 1, 3 make set 1 with one cell, then set 3 with two.
        SparseArray<ColorSetInfo> byNumber = new SparseArray<>();
        for (int i = 0; i < pixelInfo.regions.size(); i++) {
            Region region = pixelInfo.regions.valueAt(i);
            ColorSetInfo set = byNumber.get(region.colorNum);
            if (set == null) {
                set = new ColorSetInfo();
                set.number = region.colorNum;
                // A set takes the fill color of the first cell seen with its number.
                set.color = region.fillColor;
                byNumber.put(set.number, set);
            }
            set.regions.add(region);
            set.totalCount++;
            // Cells the view already lists as finished count as filled from the start.
            if (RegionUtils.containsRegion(paintImageView.finishedRegions, region.number)) {
                set.finishedCount++;
            }
        }
        // Fully filled colors are left out: a set with 4 of 4 cells filled never appears in the
        // palette.
        for (int i = 0; i < byNumber.size(); i++) {
            if (byNumber.valueAt(i).finishedCount < byNumber.valueAt(i).totalCount) {
                colorSets.add(byNumber.valueAt(i));
            }
        }
        // The adapter gets a copy, so later changes to colorSets do not reach it until items is
        // replaced again.
        colorAdapter.items = new ArrayList<>(colorSets);
        colorAdapter.notifyDataSetChanged();
        findViewById(R.id.loading).setVisibility(View.GONE);
        paintImageView.resetMatrix();
        // When every cell is already filled the palette is empty and nothing is selected.
        if (!colorSets.isEmpty()) {
            colorAdapter.selectItem(0);
        }
    }

    private void failed(Exception e) {
        Log.e("PixFillColorActivity", "pack not loaded", e);
        ToastUtils.makeToast(this, getString(R.string.pack_load_failed)).show();
        finish();
    }

    /** The line art: the borders between cells, as lines of the region map's size. */
    private static Picture linePicture(Bitmap regionMap) {
        int width = regionMap.getWidth();
        int height = regionMap.getHeight();
        // Pixels of the region map are compared by their low 16 bits; any position outside the map
        // counts as 0, so borders are drawn along the map's edge too, except beside cells whose
        // key is 0.
        int[] keys = new int[width * height];
        regionMap.getPixels(keys, 0, width, 0, 0, width, height);
        Path path = new Path();
        // pass 0: the edges above each row; pass 1: the edges left of each column
        for (int pass = 0; pass < 2; pass++) {
            int lines = pass == 0 ? height : width;
            int length = pass == 0 ? width : height;
            for (int line = 0; line <= lines; line++) {
                int start = -1;
                for (int at = 0; at <= length; at++) {
                    boolean edge = at < length && (pass == 0
                            ? key(keys, width, height, at, line - 1) != key(keys, width, height, at, line)
                            : key(keys, width, height, line - 1, at) != key(keys, width, height, line, at));
                    if (edge && start < 0) {
                        start = at;
                    } else if (!edge && start >= 0) {
                        // Example: in pass 0 with edges at x = 1 and 2 on line y, the run ends at
                        // 3 and gives one segment from (1, y) to (3, y); pass 1 does the same with
                        // x and y swapped.
                        path.moveTo(pass == 0 ? start : line, pass == 0 ? line : start);
                        path.lineTo(pass == 0 ? at : line, pass == 0 ? line : at);
                        start = -1;
                    }
                }
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(Math.max(width, height) / 300f);
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        canvas.drawPath(path, paint);
        picture.endRecording();
        return picture;
    }

    private static int key(int[] keys, int width, int height, int x, int y) {
        return x < 0 || y < 0 || x >= width || y >= height ? 0 : keys[y * width + x] & 0xFFFF;
    }

    @Override
    public void onColorSelected(int position) {
        // The position indexes the adapter's list, which is the one shown, not colorSets.
        paintImageView.colorSetInfo = colorAdapter.items.get(position);
        paintImageView.applyColorSet(paintImageView.colorSetInfo);
    }

    /** Called by PaintImageView after each new fill: the last one finishes the picture. */
    public void onRegionFilled() {
        // Only sizes are compared: the picture counts as finished once the view lists as many
        // finished cells as the picture has.
        if (paintImageView.finishedRegions.size() < pixelInfo.regions.size()) {
            return;
        }
        Bitmap thumb = paintImageView.getThumbBitmap();
        PackRepository.getInstance().saveThumb(pack.imgId, thumb);
        PaintDataManager.getInstance().putFinishedPicture(pack.imgId, thumb);
        FillEvent event = new FillEvent();
        event.imgId = pack.imgId;
        // Posted sticky, so a subscriber that registers later still receives the last event.
        EventBus.getDefault().postSticky(event);
        // The share screen gets the pack as re-read from the repository after the thumb was saved,
        // and this screen then closes.
        ARouter.getInstance().build("/main/paint/share")
                .withObject("pack", PackRepository.getInstance().getPackInfo(pack.imgId)).navigation(this);
        finish();
    }

    /** A hint zooms to an unfilled cell of the selected color. */
    private void useHint() {
        // Nothing happens with no hints left or no color selected.
        if (hintCount <= 0 || paintImageView.colorSetInfo == null) {
            return;
        }
        // The first unfilled cell in the set's order is zoomed to at 8× around its label point; a
        // hint is spent only when such a cell exists, so a fully filled color costs none.
        for (Region region : paintImageView.colorSetInfo.regions) {
            if (!RegionUtils.containsRegion(paintImageView.finishedRegions, region.number)) {
                paintImageView.photoView.zoomTo(8f, region.tX, region.tY);
                hintCount--;
                DeviceUtil.putLong("hint_count", hintCount);
                showHintCount();
                return;
            }
        }
    }

    public void grantHint() {
        // Adds one hint and stores the new count.
        hintCount++;
        DeviceUtil.putLong("hint_count", hintCount);
        showHintCount();
    }

    private void showHintCount() {
        hintButton.setText(getString(R.string.hint_count, hintCount));
    }

    /** Leaving the screen keeps the picture as colored so far as the pack's thumb. */
    @Override
    protected void onPause() {
        super.onPause();
        if (pack != null) {
            PackRepository.getInstance().saveThumb(pack.imgId, paintImageView.getThumbBitmap());
            // the thumb is drawn without the selected color's shading: it comes back
            if (paintImageView.colorSetInfo != null) {
                paintImageView.applyColorSet(paintImageView.colorSetInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }
}
