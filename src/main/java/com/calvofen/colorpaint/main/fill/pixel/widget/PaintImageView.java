/*
 * Shows a pixel coloring page as a Picture rebuilt from an ARGB buffer, and turns taps on the
 * zoomable image into region fills. A tap is mapped into the region bitmap, whose low 16 bits per
 * pixel give a region key. A valid unfinished region is added to finishedRegions, its pixels are
 * copied from basePixels into pixelBuffer, and an animator plays over it. The finishedRegions list
 * and the zoom matrix are shared with the number overlay, so filled regions lose their labels and
 * labels follow the zoom. setNumImg must come before setPixelInfo, and setPixelInfo before any
 * tap, fill or thumbnail call.
 */
package com.calvofen.colorpaint.main.fill.pixel.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.adapter.PixelColorAdapter;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivity;
import com.calvofen.colorpaint.main.fill.view.ForegroundLineImge;
import com.calvofen.colorpaint.view.ViewTooltip;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import g0.AdManager;
import analytics.EventTracker;
import effect.TapEffectRunnable;
import fillanim.FillUpdateListener;
import hint.HintAnimationListener;
import pixeldata.PixelInfo;
import pixeldata.RegionAnimation;
import pixeldata.RegionUtils;
import d0.PackRepository;
import c0.DeviceUtil;
import zoom.LongPressListener;
import zoom.MatrixChangeListener;
import zoom.PhotoTapListener;
import zoom.ScaleChangeListener;
import zoom.ViewDragListener;
import zoom.ZoomAttacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the zoom listener callbacks itself; initPhotoView registers this view for all five of
 * them.
 */
public class PaintImageView extends AppCompatImageView implements PhotoTapListener, LongPressListener, ScaleChangeListener, MatrixChangeListener, ViewDragListener {

    public WeakReference<PaintImageView> selfRef;
    /**
     * Display matrix copied from the zoom attacher on every matrix change. The same object is
     * handed to both overlays, and onDraw uses it to place fill animations.
     */
    public Matrix matrix;
    public ZoomAttacher photoView;
    public PixelInfo pixelInfo;
    public Context context;
    public Picture picture;

    /**
     * Last display rect from onMatrixChanged. onDraw clips animations to it, so it must be set
     * before any animation is drawn.
     */
    public RectF displayRect;
    public Paint paint = new Paint();
    public Matrix tempMatrix = new Matrix();
    public PixForegroundImageView numImageView;
    public ForegroundLineImge lineImageView;
    /**
     * Fill animations currently being drawn, keyed by their Animator. A ConcurrentHashMap lets
     * entries be added or removed while onDraw iterates over it.
     */
    public ConcurrentHashMap<Animator, RegionAnimation> animators = new ConcurrentHashMap<>();
    /**
     * Region index bitmap; the low 16 bits of each pixel are the key into pixelInfo.regions.
     */
    public Bitmap regionMap;
    /**
     * Scratch ARGB bitmap of map size. pixelBuffer is copied into it, and it is then either
     * recorded into picture or returned as the thumbnail.
     */
    public Bitmap thumbBitmap;
    /**
     * Replaced by the region bitmap's size in setPixelInfo; every pixel index uses mapWidth as the
     * row stride.
     */
    public int mapWidth = 2048;
    public int mapHeight = 2048;
    public ImageEvent imageEvent;
    public static final int INITIAL_FLAG = 0;
    /**
     * Final colors for every map pixel, copied into pixelBuffer for finished regions.
     */
    public int[] basePixels;
    /**
     *  每个区域的所有像素 --
     */
    public SparseArray<int[]> regionPixels;
    /**
     * Regions already filled. The same list object is given to the number overlay, and
     * getFinishedPixelInfo hands it back on pixelInfo.
     */
    public ArrayList finishedRegions = new ArrayList();
    /**
     * Color set currently selected; while it is null, onPhotoTap fills nothing.
     */
    public ColorSetInfo colorSetInfo;
    /**
     * Working pixels shown on screen: white by default, tiled shader pixels for the selected set,
     * and base colors for finished regions.
     */
    public int[] pixelBuffer;
    public int shaderWidth = 0;
    public int shaderHeight = 0;
    /**
     * Pixels of the shader_gray drawable, tiled across the selected set's regions.
     */
    public int[] shaderPixels;

    public PaintImageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initPhotoView();
    }

    public PaintImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPhotoView();
    }

    public PaintImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPhotoView();
    }


    /**
     * Attaches the live finishedRegions list to pixelInfo. setPixelInfo later moves such a list
     * back into this view and nulls the field.
     */
    public PixelInfo getFinishedPixelInfo() {
        pixelInfo.finishedRegions = finishedRegions;
        return pixelInfo;
    }


    public void setImageEvent(ImageEvent imageEvent) {
        this.imageEvent = imageEvent;
    }


    public void setNumImg(PixForegroundImageView view) {
        this.numImageView = view;
    }

    public void setLineImageView(ForegroundLineImge view) {
        this.lineImageView = view;
    }

    /**
     * Switches to a hardware layer, attaches the zoom helper with scales from 0.9 to 25 and a
     * medium step of 8, and routes its callbacks to this view.
     */
    public final void initPhotoView() {
        selfRef = new WeakReference<>(PaintImageView.this);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        matrix = new Matrix();
        photoView = new ZoomAttacher(this);
        photoView.getDisplayMatrix(matrix);
        photoView.setMaximumScale(25f);
        photoView.setMediumScale(8f);
        photoView.setMinimumScale(0.9f);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnMatrixChangeListener(this);
        photoView.setOnScaleChangeListener(this);
        photoView.setOnLongPressListener(this);
        photoView.setOnViewDragListener(this);
    }

    public final void resetMatrix() {
        if (null != photoView) {
            photoView.update();
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (picture != null) picture = null;
        setImageDrawable(null);
        thumbBitmap = null;
        regionMap = null;
    }

    /**
     * 长按: 选中该区域对应的色号并滚动到该位置
     *
     * @param x
     * @param y
     */
    @Override
    public final void onLongPress(float x, float y) {
        if (imageEvent == null) return;
        if (regionMap == null || regionMap.isRecycled()) return;
        // x and y are fractions of the image: with mapWidth 2048, x 0.25 maps to column 512.
        // Points outside the map are ignored below.
        int regionX = Math.round(x * mapWidth);
        int regionY = Math.round(y * mapHeight);
        if (regionX >= regionMap.getWidth() || regionY >= regionMap.getHeight() || regionX < 0 || regionY < 0)
            return;
        // Shifting left and then unsigned right by 16 keeps the low 16 bits, so a pixel of
        // 0xFF12ABCD gives key 0xABCD.
        int key = regionMap.getPixel(regionX, regionY) << 16 >>> 16;
        Region region = pixelInfo.regions.get(key);
        if (region == null) return;

        PixFillColorActivity imgEve = (PixFillColorActivity) imageEvent;
        PixelColorAdapter adapter = imgEve.colorAdapter;
        int position = -1;
        // Linear search for the first entry with a matching number. position stays -1 when none
        // matches, so nothing is selected.
        if (adapter.items != null && !adapter.items.isEmpty()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i).number == region.colorNum) {
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            imgEve.colorAdapter.selectItem(position);
            imgEve.colorListView.smoothScrollToPosition(position);
        }
        EventTracker.logEvent("EVENT_LONG_PRESS");
    }

    /**
     * PhotoView点击回调
     *
     * @param x
     * @param y
     */
    @Override
    public final void onPhotoTap(float x, float y) {
        if (regionMap == null || regionMap.isRecycled()) return;
        int regionX = Math.round(x * mapWidth);
        int regionY = Math.round(y * mapHeight);
        if (regionX >= regionMap.getWidth() || regionY >= regionMap.getHeight() || regionX < 0 || regionY < 0)
            return;
        int key = regionMap.getPixel(regionX, regionY) << 16 >>> 16;
        // Taps on pixels whose key is not a known region do nothing.
        int ix = pixelInfo.regions.indexOfKey(key);
        if (ix < 0) return;

        // With no color set selected, the tap has no effect.
        if (colorSetInfo != null) {
            Region region = pixelInfo.regions.valueAt(ix);
            boolean isContain = RegionUtils.containsRegion(colorSetInfo.regions, key);
            // Snapping: each unfinished region of the set is scored by the distance from the tap
            // to its pixel bounds. A distance of 1 or less is taken at once; otherwise the nearest
            // region wins.
            if (!isContain || finishedRegions.contains(region)) {
                region = null;
                // 吸附当前点击区域周边的 颜色编号--
                double minimumDistance = Double.MAX_VALUE;
                if (colorSetInfo.regions != null) {
                    for (Region r : colorSetInfo.regions) {
                        if (finishedRegions != null && RegionUtils.containsRegion(finishedRegions, r.number))
                            continue;
                        Rect bgRect = RegionUtils.getRegionBounds(regionPixels, r.number, mapWidth);
                        RectF bgRectF = new RectF(bgRect);
                        //close enough
                        double distance = RegionUtils.distanceToRect(new Point(regionX, regionY), bgRectF);
                        if (distance <= 1.0f) {
                            region = r;
                            minimumDistance = distance;
                            break;
                        }
                        if (distance < minimumDistance) {
                            minimumDistance = distance;
                            region = r;
                        }
                    }
                }
                //distance简单的像素值筛选
                if (region == null || !(minimumDistance < 35)) return;
            }

            int regionNum = region.number;
            // The click point and time are set before the region is passed to saveRegion, so the
            // saved region carries them.
            region.clickX = regionX;
            region.clickY = regionY;
            region.modifiedTime = System.currentTimeMillis();
            boolean addFinish = false;


            // 当前区域，存到缓存中 --
            if (RegionUtils.findRegion(finishedRegions, region.number) == null) {
                finishedRegions.add(region);
                addFinish = true;
                PackRepository.getInstance().saveRegion(region);
            }
            if (!addFinish) return;

            if (imageEvent != null) {
                // 当前色号选择列表 --
                PixFillColorActivity imgEve = (PixFillColorActivity) imageEvent;
                PixelColorAdapter adapter = imgEve.colorAdapter;

                // The finished count is raised only on the selected palette entry, and only if
                // that entry contains this region.
                int selectPos = adapter.selectedPosition;
                ColorSetInfo info = null;
                if (selectPos >= 0) {
                    if (selectPos < adapter.items.size())
                        info = adapter.items.get(adapter.selectedPosition);
                    if(info!=null) {
                        if (RegionUtils.containsRegion(info.regions, region.number)) {
                            info.finishedCount++;
                            adapter.notifyItemChanged(adapter.selectedPosition);
                            // When the color's last region is filled, the entry is removed at the
                            // same index from both colorSets and the adapter. The selection is
                            // then cleared and colorSetInfo is nulled, so taps stop filling until
                            // another color is chosen.
                            if (info.totalCount == info.finishedCount) {
                                //再次对比颜色编号是否填充完成
                                if (adapter.clickListener != null) {
                                    int position = adapter.selectedPosition;
                                    PixFillColorActivity completeActivity = (PixFillColorActivity) adapter.clickListener;
                                    completeActivity.paintImageView.colorSetInfo = null;
                                    if (position >= 0 && position < completeActivity.colorSets.size()) {
                                        completeActivity.colorSets.remove(position);
                                    }

                                    // 填充完成--列表删除当前颜色
                                    PixelColorAdapter completeAdapter = completeActivity.colorAdapter;
                                    if (completeAdapter.lastClickTime == 0) {
                                        completeAdapter.lastClickTime = System.currentTimeMillis();
                                    }
                                    completeAdapter.lastClickTime = System.currentTimeMillis();
                                    completeAdapter.items.remove(position);
                                    completeAdapter.notifyItemRemoved(position);
                                    completeAdapter.selectedPosition = -1;

                                    // With auto switch on, the entry that moved into the removed
                                    // slot is selected, or the previous one if the removed entry
                                    // was last. For example, removing index 3 of 4 leaves 3 items
                                    // and selects index 2.
                                    if (completeAdapter.autoSwitch && completeAdapter.items.size() > 0) {
                                        if (position < completeAdapter.items.size()) {
                                            completeAdapter.selectItem(position);
                                        } else {
                                            int temp = position - 1;
                                            if (temp < completeAdapter.items.size()) {
                                                completeAdapter.selectItem(temp);
                                            }
                                        }
                                    }

                                    // The fill sound plays only when sound is on and a sound id
                                    // has been loaded.
                                    if (completeActivity.soundEnabled) {
                                        if (completeActivity.soundPool != null && completeActivity.fillSoundId > 0) {
                                            completeActivity.soundPool.play(completeActivity.fillSoundId, 0.2f, 0.2f, 0, 0, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // Runs for every newly finished region, whether or not a palette entry matched.
                imgEve.onRegionFilled();
                imgEve.lastFillTime = System.currentTimeMillis();
            }

            // If no mask bitmap is produced, base colors are written straight into the buffer and
            // shown without animation.
            Rect rect = RegionUtils.getRegionBounds(regionPixels, regionNum, mapWidth);
            Bitmap mask = RegionUtils.createRegionBitmap(regionPixels.get(regionNum), rect, basePixels, mapWidth);
            if (mask == null) {
                restoreRegion(regionNum);
                refreshPicture();
            } else {
                int w = rect.width();
                int h = rect.height();
                // The animated value runs from a fifth of the bounds' diagonal to the whole
                // diagonal. A 30x40 box gives 10 to 50 over 300 ms.
                float maxRadius = (float) Math.sqrt(w * w + h * h);
                ValueAnimator animator = ValueAnimator.ofFloat(maxRadius / 5f, maxRadius);
                animator.setRepeatCount(0);
                animator.setDuration(300);
                animator.addUpdateListener(new FillUpdateListener(
                        this,
                        regionNum,
                        mask,
                        rect,
                        regionX,
                        regionY));
                animator.addListener(new FillAnimatorListener(this, regionNum, region));
                animator.start();
            }


            // Labels are re-recorded so the filled region's number disappears, since the overlay
            // reads the shared finishedRegions list.
            numImageView.redrawLabels();
            //填充完成后, 移动动画--
            post(new TapEffectRunnable(photoView.getDisplayRect(), x, y, (Activity) getContext()));
        }

    }

    @Override
    public final void onViewDrag() {
        if (imageEvent != null) {
            PixFillColorActivity imgEv = (PixFillColorActivity) imageEvent;
            if (imgEv.lastFillTime != 0) {
                // After 8 seconds without a fill, the hint tooltip and the button spin are shown
                // once, and the flag is stored under hint_has_show.
                if (!imgEv.hintShown && System.currentTimeMillis() - imgEv.lastFillTime > 8 * 1000) {
                    imgEv.hintShown = true;
                    ViewTooltip tooltip = new ViewTooltip(imgEv.hintButton);
                    tooltip.tooltipView.setColor(imgEv.getColor(R.color.secondaryColor));
                    tooltip.tooltipView.setPosition(ViewTooltip.Position.BOTTOM);
                    tooltip.tooltipView.setText(imgEv.getString(R.string.cell_hint));
                    tooltip.tooltipView.setClickToHide(true);
                    tooltip.tooltipView.setAutoHide(true);
                    tooltip.tooltipView.setDuration(6 * 1000);
                    tooltip.tooltipView.setTooltipAnimation(new ViewTooltip.DurationAnimation(500));
                    tooltip.show();
                    Animation animation = AnimationUtils.loadAnimation(imgEv, R.anim.game_rotate);
                    imgEv.hintButton.startAnimation(animation);
                    DeviceUtil.putBoolean("hint_has_show", true);
                } else if (imgEv.hintRewardCount > 0 && System.currentTimeMillis() - imgEv.lastFillTime > 20 * 1000) {
                    String adUnitId = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
                    if (TextUtils.isEmpty(adUnitId) || AdManager.getInstance().isRewardedAdReady(adUnitId)) {
                        imgEv.hintRewardCount--;
                        imgEv.lastFillTime = System.currentTimeMillis();
                        imgEv.hintAnimationView.setVisibility(View.VISIBLE);
                        imgEv.hintAnimationView.playAnimation();
                        imgEv.hintAnimationView.addAnimatorListener(new HintAnimationListener(imgEv));
                    }
                }
            }
        }
    }

    @Override
    public final void onMatrixChanged(RectF rectF) {
        // The same matrix object goes to both overlays, so they draw with the current zoom and
        // pan.
        photoView.getDisplayMatrix(matrix);
        displayRect = rectF;
        if (numImageView != null) {
            numImageView.setImageMatrix(matrix);
        }
        if (lineImageView != null) {
            lineImageView.setImageMatrix(matrix);
        }
    }

    @Override
    public final void onScaleChanged() {
        // Only the number overlay reacts; its scale decides which labels are large enough to draw.
        float curScale = photoView.getScale();

        if (numImageView != null) {
            numImageView.scale = curScale;
            numImageView.redrawLabels();
        }
    }

    /**
     * 颜色编号集合 填充
     *
     * @param colorSetInfo
     */
    public final void applyColorSet(ColorSetInfo colorSetInfo) {
        Arrays.fill(pixelBuffer, Color.WHITE);
        for (Region region : colorSetInfo.regions) {
            int[] positions = regionPixels.get(region.number);
            for (int i = 0; i < positions.length; i++) {
                int position = positions[i];
                // A position is y*mapWidth+x. With mapWidth 2048 and a 64x64 shader, position 4100
                // gives x 4, y 2, u 4 and v 2, so the shader index is 2*64+4 = 132.
                int x = position % mapWidth;           // X坐标
                int y = (position / mapWidth) % mapHeight; // Y坐标
                int u = x % shaderWidth;               // U坐标
                int v = y % shaderHeight;              // V坐标
                int shaderIndex = v * shaderWidth + u; // Shader中的像素索引---.
                // Indices past the end of the buffer or the tile are skipped instead of throwing.
                if (position >= pixelBuffer.length || shaderIndex >= shaderPixels.length) {
                    continue;
                }
                pixelBuffer[position] = shaderPixels[shaderIndex];//取得纹理中对应坐标的像素值
            }
        }
        // Finished regions are restored last, so a finished region of the set shows its real color
        // rather than the shading.
        restoreFinishedPixels();
        refreshPicture();
    }

    /**
     * Copies base colors into the buffer for every finished region, skipping indices past the end
     * of either array.
     */
    public final void restoreFinishedPixels() {
        for (Object o : finishedRegions) {
            Region r = (Region) o;
            int[] positions = regionPixels.get(r.number);
            for (int position : positions) {
                if (position < pixelBuffer.length && position < basePixels.length) {
                    pixelBuffer[position] = basePixels[position];
                }
            }
        }
    }

    /**
     * Returns null unless something has been filled. It overwrites pixelBuffer with white plus
     * finished colors, which drops any set shading until applyColorSet runs again. It then draws
     * the line art picture over the bitmap, so lineImageView must already be set.
     */
    public Bitmap getThumbBitmap() {
        if (thumbBitmap != null && finishedRegions != null && !finishedRegions.isEmpty()) {
            Arrays.fill(pixelBuffer, Color.WHITE);
            restoreFinishedPixels();
            thumbBitmap.setPixels(pixelBuffer, 0, mapWidth, 0, 0, mapWidth, mapHeight);

            PictureDrawable pictureDrawable = (PictureDrawable) lineImageView.getDrawable();
            if (pictureDrawable != null && pictureDrawable.getPicture() != null) {
                Canvas canvas = new Canvas(thumbBitmap);
                canvas.drawPicture(pictureDrawable.getPicture());
            }
            return thumbBitmap;
        }
        return null;
    }

    /**
     * Used when no mask is available; a null regionPixels makes it a no-op.
     */
    public final void restoreRegion(int regionNum) {
        if (regionPixels == null) return;
        int[] positions = regionPixels.get(regionNum);
        for (int position : positions) {
            if (position < pixelBuffer.length && position < basePixels.length) {
                pixelBuffer[position] = basePixels[position];
            }
        }
    }

    /**
     * Re-records picture from the buffer. The displayed PictureDrawable holds this same Picture,
     * so invalidate shows the new pixels without a new drawable.
     */
    public final void refreshPicture() {
        if (thumbBitmap == null || thumbBitmap.isRecycled() || picture == null) return;
        thumbBitmap.setPixels(pixelBuffer, 0, mapWidth, 0, 0, mapWidth, mapHeight);
        Canvas canvas = picture.beginRecording(mapWidth, mapHeight);
        canvas.drawBitmap(thumbBitmap, 0, 0, null);
        picture.endRecording();
        invalidate();
    }


    /**
     * 设置图片参数并初始化将要填色的Picture 对象
     *
     * @param pixelInfo 像素处理参数
     */
    public void setPixelInfo(PixelInfo pixelInfo) {
        this.pixelInfo = pixelInfo;

        // 已经填充的颜色--
        if (pixelInfo.finishedRegions != null && !pixelInfo.finishedRegions.isEmpty()) {
            finishedRegions.addAll(pixelInfo.finishedRegions);
            // The source list is cleared and nulled, so finishedRegions here is the one live list
            // until getFinishedPixelInfo attaches it again.
            pixelInfo.finishedRegions.clear();
            pixelInfo.finishedRegions = null;
        }

        numImageView.regions = pixelInfo.regions;
        numImageView.finishedRegions = finishedRegions;

        basePixels = pixelInfo.coloredPixels;
        regionMap = pixelInfo.regionBitmap;
        regionPixels = pixelInfo.regionPixels;

        // Without a region bitmap, the 2048 defaults stay in use.
        if (regionMap != null) {
            mapWidth = regionMap.getWidth();
            mapHeight = pixelInfo.regionBitmap.getHeight();
        }
        numImageView.mapHeight = mapHeight;
        numImageView.mapWidth = mapWidth;

        thumbBitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);
        pixelBuffer = new int[mapWidth * mapHeight];

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shader_gray);
        shaderWidth = bitmap.getWidth();
        shaderHeight = bitmap.getHeight();
        shaderPixels = new int[shaderWidth * shaderHeight];
        bitmap.getPixels(shaderPixels, 0, shaderWidth, 0, 0, shaderWidth, shaderHeight);

        Arrays.fill(pixelBuffer, Color.WHITE);
        restoreFinishedPixels();
        thumbBitmap.setPixels(pixelBuffer, 0, mapWidth, 0, 0, mapWidth, mapHeight);
        picture = new Picture();
        picture.beginRecording(mapWidth, mapHeight).drawBitmap(thumbBitmap, 0, 0, null);
        picture.endRecording();
        setImageDrawable(new PictureDrawable(picture));
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animators.isEmpty()) {
            canvas.clipRect(displayRect);
            for (Animator animator : animators.keySet()) {
                canvas.save();
                canvas.setMatrix(matrix);
                RegionAnimation animDrawParams = animators.get(animator);
                if (animDrawParams == null) continue;
                canvas.clipPath(animDrawParams.clipPath);
                tempMatrix.reset();
                tempMatrix.preTranslate(animDrawParams.bounds.left, animDrawParams.bounds.top);
                canvas.drawBitmap(animDrawParams.bitmap, tempMatrix, paint);
                canvas.restore();
            }
        }
    }


    /**
     * Marker type; every use in this file casts it to PixFillColorActivity.
     */
    public interface ImageEvent {
    }
}
