/*
 * Turns gestures on the coloring canvas into fills and keeps the overlay layers and the page's
 * palette in step. A long press selects the palette colour of the pressed region. A tap finds the
 * tapped region, or failing that the nearest unfinished one, and checks it against the selected
 * colour. It then records and persists the fill, re-records the number labels and animates the
 * fill on aniImage. Finally it updates palette counts, removing a colour once all its regions are
 * done. Transform changes copy the controller's matrix to the line, number and animation layers,
 * and zoom changes re-record labels at the new scale.
 */
package com.calvofen.colorpaint.main.fill.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.adapter.ColorAdapter;
import com.calvofen.colorpaint.view.ViewTooltip;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import c0.DeviceUtil;
import d0.PackRepository;
import g0.AdManager;
import gesture.CanvasController;
import gesture.HintListener;
import gesture.LongPressListener;
import gesture.ProgressListener;
import gesture.RegionTapListener;
import gesture.ResetListener;
import gesture.TransformListener;

import page.FillPage;
import page.RewardListener;

import geometry.GeometryUtil;

import ui.ToastUtils;

import java.util.ArrayList;

import analytics.EventTracker;

import anim.ColorUpdateListener;
import anim.FillAnimListener;
import anim.FillCallback;
import anim.RippleRunnable;

/**
 * Both listeners are cast to FillPage wherever they are used, so anything passed to the setters
 * must be a FillPage.
 */
public class PaintView extends ColoringImageView implements LongPressListener, HintListener, RegionTapListener, TransformListener, ProgressListener, ResetListener {
    public PaintListener paintListener;
    public RegionFilledListener regionFilledListener;
    /**
     * Supplies the display matrix, scale and display rect. Taps and progress updates use it
     * without a null check, so it must be set before they arrive.
     */
    public CanvasController controller;

    public PaintView(@NonNull Context context) {
        super(context);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public final void onLongPress(float x, float y) {
        // Selects the first palette entry whose color string equals the pressed region's fill
        // color and scrolls the palette to it. The event is logged whenever a region was hit, even
        // when no entry matches.
        Region pressedRegion = findRegionAt(x, y);
        if (null != pressedRegion) {
            if (null != regionFilledListener) {
                String fillColor = pressedRegion.fillColor;
                FillPage page = (FillPage) regionFilledListener;
                ColorAdapter adapter = page.colorAdapter;
                ArrayList<ColorSetInfo> colors = adapter.colors;
                int position = -1;
                if (colors != null && !colors.isEmpty()) {
                    for (int index = 0; index < adapter.colors.size(); index++) {
                        if (adapter.colors.get(index).color.equals(fillColor)) {
                            position = index;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    page.colorAdapter.select(position);
                    page.colorRecyclerView.smoothScrollToPosition(position);
                }
                EventTracker.logEvent("EVENT_LONG_PRESS");
            }
        }
    }

    @Override
    public final void checkHint() {
        if (null != regionFilledListener) {
            FillPage page = (FillPage) regionFilledListener;
            // A lastFillTime of 0 means no fill has been timed yet, so no hint is offered.
            if (page.lastFillTime != 0L) {
                // After 8 seconds without a fill, the tooltip and button animation show once;
                // hintShown and the saved flag stop them from repeating.
                if (!page.hintShown && System.currentTimeMillis() - page.lastFillTime > 8000L) {
                    page.hintShown = true;
                    ViewTooltip tooltip = new ViewTooltip(page.hintButton);
                    tooltip.tooltipView.setColor(page.context.getColor(R.color.secondaryColor));
                    tooltip.tooltipView.setPosition(ViewTooltip.Position.BOTTOM);
                    tooltip.tooltipView.setText(page.context.getString(R.string.cell_hint));
                    tooltip.tooltipView.setClickToHide(true);
                    tooltip.tooltipView.setAutoHide(true);
                    tooltip.tooltipView.setDuration(6000L);
                    tooltip.tooltipView.setTooltipAnimation(new ViewTooltip.DurationAnimation(500L));
                    tooltip.show();
                    Animation animation = AnimationUtils.loadAnimation(page.context, R.anim.game_rotate);
                    page.hintButton.startAnimation(animation);
                    DeviceUtil.putBoolean("hint_has_show", Boolean.TRUE);
                } else if (page.hintCount > 0 && System.currentTimeMillis() - page.lastFillTime > 20000L) {
                    String placement = AdManager.getInstance().getAdUnitId("event_get_hint_reward");
                    if (TextUtils.isEmpty(placement) || AdManager.getInstance().isRewardedAdReady(placement)) {
                        page.lastFillTime = 0L;
                        page.hintCount--;
                        // Restarting the timer means the next automatic hint needs another 20 idle
                        // seconds.
                        page.lastFillTime = System.currentTimeMillis();
                        page.hintAnimView.setVisibility(View.VISIBLE);
                        page.hintAnimView.playAnimation();
                        page.hintAnimView.addAnimatorListener(new RewardListener(page));
                    }
                }
            }
        }
    }

    @Override
    public final void onRegionTap(float x, float y) {
        //没有选择颜色
        if (regions == null) {
            // Only a page listener can show the prompt; without one the tap is silently ignored.
            if (null != paintListener) {
                Context context = ((FillPage) paintListener).context;
                Toast toast = ToastUtils.makeToast(context, context.getString(R.string.tip_select_color));
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
            return;
        }
        currentRegion = findRegionAt(x, y);

        // The tap position in bitmap coordinates, rounded, for the distance search; the animation
        // origin below truncates instead.
        int sx = Math.round(x * scaleX);
        int sy = Math.round(y * scaleY);

        //点击的区域无效时，查找最接近的未完成区域
        if (currentRegion == null || TextUtils.isEmpty(getSelectedColor())
                || !getSelectedColor().equals(currentRegion.fillColor)
                || finishedRegions.contains(currentRegion)) {

            // Candidates ignore colour: the nearest unfinished region is chosen first, and the tap
            // is dropped afterwards if its colour differs from the selection.
            Region tr = null;
            // 0 doubles as "nothing found yet". A real distance of 0 never reaches that test,
            // because distances of 1 or less end the search at once.
            double minDistance = 0;
            //查找最接近线的区域

            if (regions != null && !regions.isEmpty()) {
                for (Region region : regions) {
                    if (finishedRegions != null && finishedRegions.contains(region)) {
                        continue;
                    }
                    Path p = new Path(region.path);
                    RectF contain = new RectF();
                    p.computeBounds(contain, false);

                    // The distance is measured to the region's bounding box, not its outline.
                    double distance = GeometryUtil.distanceToRegion(new Point(sx, sy), contain);
                    if (distance <= 1) {
                        tr = region;
                        minDistance = distance;
                        break;
                    }
                    if (minDistance == 0) {
                        tr = region;
                        minDistance = distance;
                    } else if (distance < minDistance) {
                        tr = region;
                        minDistance = distance;
                    }
                }
            }

            // 这里找到了最接近的区域
            currentRegion = (tr != null && minDistance < 25) ? tr : null;

            // Example: distances 40, 12, 30 keep 12, which passes the under-25 limit; if every
            // distance were 25 or more the tap would be ignored.
            if (currentRegion == null) {
                return;
            } else if (!currentRegion.fillColor.equals(getSelectedColor())) {
                return;
            }
        }

        //已经填完的区域不能填充了
        if(PackRepository.getInstance().getFinished(currentRegion.imgId, currentRegion.number)!=null){
            // A fill already persisted for this image and region number makes the tap do nothing.
            return;
        }

        final Region region = currentRegion;
        final FillListener fillListener = new FillListener(this);
        // In texture mode the region is painted into the bitmap straight away, filled and then
        // outlined at width 1.8. The style is put back to STROKE afterwards.
        if ("texture".equals(fillType)) {
            strokePaint.setStyle(Paint.Style.FILL);
            bitmapCanvas.drawPath(region.path, strokePaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1.8f);
            bitmapCanvas.drawPath(region.path, strokePaint);
        }

        //记录点击点，以点击点开始渐变动画
        int clickX = (int) (x * scaleX);
        int clickY = (int) (y * scaleY);

        region.clickX = clickX;
        region.clickY = clickY;
        // The timestamp is stored on the region before it is saved.
        region.modifiedTime = System.currentTimeMillis();

        // Matched by number, so a region already in the finished list is neither added nor saved
        // twice.
        Region matched = GeometryUtil.findInList(finishedRegions, region.number);

        if (matched == null) {
            finishedRegions.add(region);
            PackRepository.getInstance().saveRegion(region);
        }
        // Re-indexing and then re-recording makes the just-filled region's number label vanish,
        // since recordLabels skips indexed numbers.
        numImage.indexFinishedRegions();
        numImage.recordLabels();

        //淡入动画
        ForegroundAniImageView aniView = aniImage;
        FillCallback fillCallback = new FillCallback(this, region, fillListener);
        int fillColor;
        // Colored mode animates with the region's own color (white if it doesn't parse) and
        // removes any shader. Other modes animate in white, and texture mode keeps its shader with
        // a thicker stroke.
        if ("colored".equals(aniView.colorType)) {
            fillColor = Color.WHITE;
            try {
                fillColor = Color.parseColor(region.fillColor);
            } catch (Exception e) {
            }
            aniView.paint.setStrokeWidth(0.5f);
            aniView.paint.setShader(null);
        } else {
            if ("texture".equals(aniView.colorType)) {
                aniView.paint.setStrokeWidth(0.7f);
            }
            fillColor = Color.WHITE;
        }
        int pathSize = GeometryUtil.pathSize(region.path);
        // Animates an integer from a fifth of the path size up to the full size in 300 ms; a size
        // of 500 runs from 100 to 500. The update listener drives aniView and the end listener
        // hands over to fillCallback.
        ValueAnimator animator = ValueAnimator.ofInt(pathSize / 5, pathSize);
        animator.setRepeatCount(0);
        animator.setDuration(300L);
        animator.addUpdateListener(new ColorUpdateListener(aniView, region, fillColor));
        animator.addListener(new FillAnimListener(aniView, fillCallback));
        animator.start();

        //动画开始
        post(new RippleRunnable(controller.getDisplayRect(), x, y, (Activity) getContext()));

        // The selected colour's finished count rises only if its region list holds this number,
        // but the completion test runs after every fill.
        if (null != regionFilledListener) {
            Region filledRegion = currentRegion;
            FillPage page = (FillPage) regionFilledListener;
            ColorAdapter adapter = page.colorAdapter;
            int selected = adapter.selectedPosition;
            if (selected >= 0) {
                ColorSetInfo info = adapter.colors.get(selected);
                if (info != null && filledRegion != null) {
                    if (GeometryUtil.containsNumber(info.regions, filledRegion.number)) {
                        info.finishedCount++;
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    // When every region of the colour is done, it is removed at the same index
                    // from both the page list and the adapter, and the selection is cleared.
                    if (info.totalCount == info.finishedCount) {
                        ColorAdapter.OnColorCompleteListener completeListener = adapter.completeListener;
                        if (completeListener != null) {
                            int position = adapter.selectedPosition;
                            FillPage completePage = (FillPage) completeListener;
                            completePage.colorSetInfos.remove(position);
                            ColorAdapter completeAdapter = completePage.colorAdapter;
                            completeAdapter.colors.remove(position);
                            completeAdapter.notifyItemRemoved(position);
                            completeAdapter.selectedPosition = -1;
                            // Auto-select picks the entry that moved into the removed slot, or the
                            // one before it when the last entry was removed. With three colours,
                            // completing index 2 selects index 1.
                            if (completeAdapter.autoSelectNext && completeAdapter.colors.size() > 0) {
                                if (position < completeAdapter.colors.size()) {
                                    completeAdapter.select(position);
                                } else {
                                    int previous = position - 1;
                                    if (previous < completeAdapter.colors.size()) {
                                        completeAdapter.select(previous);
                                    }
                                }
                            }
                            if (completePage.soundEnabled) {
                                SoundPool soundPool = completePage.soundPool;
                                if (soundPool != null) {
                                    int soundId = completePage.soundId;
                                    if (soundId > 0) {
                                        // Plays once at 0.2 volume on both channels; only positive
                                        // sound ids are played.
                                        soundPool.play(soundId, 0.2f, 0.2f, 0, 0, 1.0f);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            page.onRegionFilled();
            // checkHint measures idle time from this timestamp.
            page.lastFillTime = System.currentTimeMillis();
        }

    }

    @Override
    public final void onProgressUpdated() {
        float nowScale = controller.getScale();
        // Labels are re-recorded at the new zoom, so the size filter in recordLabels shows or
        // hides numbers as the user zooms.
        numImage.scale = nowScale;
        numImage.recordLabels();
        if (paintListener != null) {
            FillPage page = (FillPage) paintListener;
            // The scale indicator is visible only above scale 1.
            if (nowScale > 1) {
                if (page.scaleIndicator.getVisibility() != View.VISIBLE) {
                    page.scaleIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                page.scaleIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onTransformChanged(RectF rectF) {
        if (controller != null) {
            // The controller writes its current display matrix into the inherited matrix, which is
            // then handed to each overlay layer in turn.
            controller.getDisplayMatrix(matrix);
        }

        if (lineImage != null) {
            lineImage.setImageMatrix(matrix);
        }

        if (numImage != null) {
            //前景数字层重绘
            numImage.setImageMatrix(matrix);
        }

        // Besides moving the layer, this ends and clears any fill animation still running on it.
        if (aniImage != null) {
            //重置位置
            aniImage.setImageMatrix(matrix);

        }
    }


    //刷新控制器状态
    public final void refreshState() {
        // Does nothing while no controller is set.
        if (controller != null) controller.updateView();
    }

    @Override
    public final void onReset() {
        super.onReset();
        refreshState();
    }

    public void setPaintListener(PaintListener paintListener) {
        this.paintListener = paintListener;
    }

    public void setRegionFilledListener(RegionFilledListener regionFilledListener) {
        this.regionFilledListener = regionFilledListener;
    }

    // 定义自定义监听器接口
    public interface PaintListener {
    }

    /**
     * Like PaintListener it declares nothing; implementations are only ever cast to FillPage.
     */
    public interface RegionFilledListener {
    }
}
