/*
 * Wires the coloring screen's views when built, then open() reads a pack's vector JSON into
 * regions, a line-art Picture and a palette, and hands them to the PaintView, its number overlay
 * and a new ColorAdapter. The PaintView calls back here after fills. onRegionFilled checks the
 * repository's saved pack, and once it is finished it saves the thumbnail, records the finished
 * bitmap, posts a sticky FillEvent, opens the share screen and finishes the activity. open() must
 * run before onRegionFilled, which reads colorAdapter and pack without null checks. release()
 * frees the sound pool when the screen goes away.
 */
package page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.PathParser;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.adapter.ColorAdapter;
import com.calvofen.colorpaint.main.fill.view.ForegroundNumImage;
import com.calvofen.colorpaint.main.fill.view.PaintView;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import c0.DeviceUtil;
import d0.PackRepository;
import g0.AdManager;
import gesture.CanvasController;
import j0.PaintDataManager;

/**
 * The vector coloring screen's page: the picture and its layers, the palette, the hint and sound
 * state, and what follows each fill. A finished picture opens the share screen.
 */
public class FillPage implements PaintView.PaintListener, PaintView.RegionFilledListener, ColorAdapter.OnColorCompleteListener {
    /** Free hints the page offers per opening, each after 20 s without a fill. */
    public static final int FREE_HINTS = 3;

    public final Activity activity;
    public final Context context;
    public final PaintView paintView;
    /**
     * Null until open() builds it; showHint returns early while it is null.
     */
    public ColorAdapter colorAdapter;
    public final RecyclerView colorRecyclerView;
    /**
     * Holds only the colors that still have unfinished regions, in palette-number order.
     */
    public List<ColorSetInfo> colorSetInfos;
    public long lastFillTime;
    public boolean hintShown;
    public final ImageView hintButton;
    /**
     * Starts at FREE_HINTS for each page instance.
     */
    public int hintCount = FREE_HINTS;
    public final LottieAnimationView hintAnimView;
    public final boolean soundEnabled;
    public final SoundPool soundPool;
    public final int soundId;
    public final View scaleIndicator;
    public PackInfo pack;

    /**
     * All views are looked up by id, so the activity's content view must already be set.
     */
    public FillPage(Activity activity) {
        this.activity = activity;
        context = activity;
        // The three overlay views are attached to the PaintView before it gets its listeners and
        // controller.
        paintView = activity.findViewById(R.id.paint_view);
        paintView.numImage = activity.findViewById(R.id.num_image);
        paintView.aniImage = activity.findViewById(R.id.ani_image);
        paintView.lineImage = activity.findViewById(R.id.line_image);
        paintView.setPaintListener(this);
        paintView.setRegionFilledListener(this);
        // The controller is later used by open() to refresh the view and by showHint to zoom.
        paintView.controller = new CanvasController(paintView);
        colorRecyclerView = activity.findViewById(R.id.color_list);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        hintButton = activity.findViewById(R.id.hint_btn);
        hintButton.setOnClickListener(v -> showHint());
        hintAnimView = activity.findViewById(R.id.hint_anim);
        scaleIndicator = activity.findViewById(R.id.scale_indicator);
        // Tapping the scale indicator resets the PaintView through onReset.
        scaleIndicator.setOnClickListener(v -> paintView.onReset());
        soundEnabled = DeviceUtil.getBoolean("sound_effect_key", true);
        // The pool allows at most two sounds playing at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        // SoundPool.load returns the id right away while the sound keeps loading in the
        // background.
        soundId = soundPool.load(activity, R.raw.color_done, 1);
        // The free hint waits for the hint ad to be ready, when one is configured.
        String hintAd = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
        // TextUtils.isEmpty also covers null, so no ad is loaded when no unit id is configured.
        if (!TextUtils.isEmpty(hintAd)) {
            AdManager.getInstance().loadRewardedInterstitialAd(activity, hintAd);
        }
    }

    /** Shows a pack's picture (its vector file, see README) with its saved fills; no color is selected yet. */
    public void open(PackInfo pack) throws IOException, JSONException {
        // Stored first because onRegionFilled later reads pack.imgId.
        this.pack = pack;
        // The whole vector file is read as UTF-8, and a missing width, height or regions key
        // throws JSONException.
        JSONObject vector = new JSONObject(new String(Files.readAllBytes(new File(pack.vectorFile).toPath()), StandardCharsets.UTF_8));
        int width = vector.getInt("width");
        int height = vector.getInt("height");
        // Saved fills are matched by region number, not by regionId.
        Set<Integer> saved = new HashSet<>();
        for (Region region : PackRepository.getInstance().getRegions(pack.imgId)) {
            saved.add(region.number);
        }
        // The line art is every region's outline.
        Picture lines = new Picture();
        // The recording canvas has the picture's own width and height, so outlines use vector
        // coordinates.
        Canvas lineCanvas = lines.beginRecording(width, height);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(Color.DKGRAY);
        List<Region> regions = new ArrayList<>();
        List<Region> finished = new ArrayList<>();
        // Colors are numbered in the order they first appear.
        Map<String, ColorSetInfo> palette = new LinkedHashMap<>();
        JSONArray items = vector.getJSONArray("regions");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Region region = new Region();
            region.imgId = pack.imgId;
            region.regionId = item.getString("regionId");
            region.fillColor = item.getString("fillColor");
            region.number = item.getInt("number");
            region.path = PathParser.createPathFromPathData(item.getString("path"));
            regions.add(region);
            lineCanvas.drawPath(region.path, linePaint);
            // The first region of a color creates its entry; later regions of that color reuse it.
            // For example, fill colors A, B, A give A number 1 and B number 2.
            ColorSetInfo info = palette.get(region.fillColor);
            if (info == null) {
                info = new ColorSetInfo();
                // Numbers come from the map size before the insert, so they start at 1 and rise by
                // one for each new color.
                info.number = palette.size() + 1;
                info.color = region.fillColor;
                palette.put(info.color, info);
            }
            info.regions.add(region);
            info.totalCount++;
            // A region whose number was saved counts as finished both in the finished list and in
            // its color's finishedCount.
            if (saved.contains(region.number)) {
                finished.add(region);
                info.finishedCount++;
            }
        }
        // Recording has to end before the Picture is handed to the line image.
        lines.endRecording();
        colorSetInfos = new ArrayList<>();
        for (ColorSetInfo info : palette.values()) {
            // Fully finished colors are left out, so the visible palette can skip numbers. If
            // color 1 is done, the list starts at 2.
            if (info.finishedCount < info.totalCount) {
                colorSetInfos.add(info);
            }
        }
        // A missing texture file path gives a null texture, and decodeFile also returns null for a
        // file it cannot decode.
        Bitmap texture = pack.textureFile == null ? null : BitmapFactory.decodeFile(pack.textureFile);
        // Texture filling is used only when the pack type is "texture" and the bitmap decoded;
        // every other case falls back to "colored".
        String fillType = "texture".equals(pack.type) && texture != null ? "texture" : "colored";
        paintView.setPicture(width, height, regions, finished, fillType, texture);
        paintView.aniImage.setColorType(fillType);
        if (texture != null) {
            paintView.aniImage.setTextureBitmap(texture);
        }
        paintView.lineImage.setPicture(lines);
        // The overlay gets the same size, regions, remaining colors and finished regions, and only
        // then records its labels.
        ForegroundNumImage numImage = paintView.numImage;
        numImage.width = width;
        numImage.height = height;
        numImage.setRegionInfo(regions);
        numImage.setColorInfo(colorSetInfos);
        numImage.setFinishedInfo(finished);
        numImage.recordLabels();
        // The adapter gets its own copy of the list, separate from colorSetInfos.
        colorAdapter = new ColorAdapter(new ArrayList<>(colorSetInfos), paintView);
        colorAdapter.completeListener = this;
        // Auto-switching to the next color is on unless the preference turns it off.
        colorAdapter.autoSelectNext = DeviceUtil.getBoolean("auto_switch_key", true);
        colorRecyclerView.setAdapter(colorAdapter);
        // The view is refreshed last, after the picture, overlays and palette are in place.
        paintView.controller.updateView();
    }

    /** After each new fill: a finished color may have left no selection; a finished picture is shared. */
    public void onRegionFilled() {
        // A negative position means no color is selected, for example after the selected color was
        // completed, so the PaintView's selection is cleared too.
        if (colorAdapter.selectedPosition < 0) {
            paintView.selectColor(null);
        }
        // Completion is taken from the repository's saved status, not from the page's own counts.
        PackInfo saved = PackRepository.getInstance().getPackInfo(pack.imgId);
        if (saved != null && saved.status == PackInfo.STATUS_FINISHED) {
            // The pack info that saveThumb returns is the one used for the event and the share
            // screen.
            saved = PackRepository.getInstance().saveThumb(saved.imgId, paintView.bitmap);
            PaintDataManager.getInstance().putFinishedPicture(saved.imgId, paintView.bitmap);
            FillEvent event = new FillEvent();
            event.imgId = saved.imgId;
            // A sticky post is kept by EventBus, so a subscriber that registers later still
            // receives it.
            EventBus.getDefault().postSticky(event);
            ARouter.getInstance().build("/main/paint/share").withObject("pack", saved).navigation(activity);
            // The coloring screen closes once the share screen has been started.
            activity.finish();
        }
    }

    /** Zooms to an unfinished region of the selected color, selecting the first color when none is. */
    public void showHint() {
        // Nothing happens before open() or when the palette list is empty.
        if (colorAdapter == null || colorAdapter.colors.isEmpty()) {
            return;
        }
        // With no selection, the first palette entry is selected before searching.
        if (colorAdapter.selectedPosition < 0) {
            colorAdapter.select(0);
        }
        // Takes the first region in paintView.regions order that is not in finishedRegions and
        // zooms to its x, y at scale 4. If every region is finished, nothing moves.
        for (Region region : paintView.regions) {
            if (!paintView.finishedRegions.contains(region)) {
                paintView.controller.zoomTo(region.x, region.y, 4f);
                return;
            }
        }
    }

    /**
     * Once released, the sound pool cannot be used again.
     */
    public void release() {
        soundPool.release();
    }
}
