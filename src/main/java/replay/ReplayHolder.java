package replay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calvofen.colorpaint.data.bean.GenEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.pixel.widget.PixPaintReplayImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import c0.FileUtils;
import d0.PackRepository;
import pixeldata.RegionAnimation;
import w0.VideoCodec;

/**
 * A finished picture's fill replay: its saved fills in fill order, each revealing the picture in a
 * circle around the point where it was filled, drawn frame by frame by PixPaintReplayImageView into
 * the picture's fill video, which ends on the whole picture.
 */
public class ReplayHolder {
    /**
     * Videos are at most 480 px wide; narrower pictures keep their width.
     */
    private static final int MAX_WIDTH = 480;
    private static final int FRAME_RATE = 15;
    /** The fills share at most this many frames; the whole picture then shows for one second. */
    private static final int MAX_FILL_FRAMES = 60;
    /**
     * Ids whose video is being made, used only on the main thread, so a second request meanwhile
     * does nothing.
     */
    private static final Set<String> MAKING = new HashSet<>();

    /** The picture at the video's size. */
    public final Bitmap picture;
    public final List<Region> fills;
    private final float scale;
    private final int radius;

    public ReplayHolder(Bitmap source, List<Region> fills) {
        int width = Math.min(MAX_WIDTH, source.getWidth());
        // Keeps the aspect ratio, at least 1 px high: a 1000x500 source gives 480x240.
        int height = Math.max(1, source.getHeight() * width / source.getWidth());
        picture = Bitmap.createScaledBitmap(source, width, height, true);
        // Maps source click points onto the video: 480 / 1000 = 0.48.
        scale = (float) width / source.getWidth();
        this.fills = fills;
        // Each fill gets about an equal share of the area: 480x240 with 100 fills gives
        // ceil(sqrt(1152)) = 34. No fills counts as one.
        radius = (int) Math.ceil(Math.sqrt(width * height / (double) Math.max(1, fills.size())));
    }

    /**
     * On the main thread, for a finished pack: announces its video with a sticky GenEvent when it
     * has one; else makes it on a worker thread from the saved fills and the finished picture (or
     * the pack's local thumbnail), saves it as the pack's videoPath and then announces it.
     */
    public static void requestVideo(Context context, String imgId, Bitmap finished) {
        PackInfo pack = PackRepository.getInstance().getPack(imgId);
        if (pack == null || pack.status != PackInfo.STATUS_FINISHED) {
            return;
        }
        // An existing video file is announced again, not remade.
        if (!TextUtils.isEmpty(pack.videoPath) && new File(pack.videoPath).exists()) {
            announce(imgId, pack.videoPath);
            return;
        }
        // add is false while this pack's video is still being made.
        if (!MAKING.add(imgId)) {
            return;
        }
        // The worker draws from its own copy, so the caller's bitmap may change or be recycled
        // meanwhile.
        Bitmap copy = finished == null || finished.isRecycled() ? null : finished.copy(Bitmap.Config.ARGB_8888, false);
        String thumb = pack.thumb;
        List<Region> fills = PackRepository.getInstance().getRegions(imgId);
        // With no resPath the video goes into the app's files folder.
        File video = new File(TextUtils.isEmpty(pack.resPath) ? context.getFilesDir().getPath() : pack.resPath,
                "fill_video.mp4");
        PixPaintReplayImageView view = new PixPaintReplayImageView(context.getApplicationContext());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap source = copy != null ? copy : thumb == null ? null : BitmapFactory.decodeFile(thumb);
            // No usable finished bitmap and no decodable thumbnail means no video.
            boolean made = source != null && new ReplayHolder(source, fills).makeVideo(view, video);
            // The result is handled on the main thread, where MAKING is kept.
            main.post(() -> onVideoMade(imgId, made ? video.getPath() : null));
        }).start();
    }

    private static void onVideoMade(String imgId, String path) {
        // Cleared on success and failure alike, so a later request can try again.
        MAKING.remove(imgId);
        PackInfo pack = PackRepository.getInstance().getPack(imgId);
        // A picture deleted or restarted meanwhile keeps no video.
        if (path == null || pack == null || pack.status != PackInfo.STATUS_FINISHED) {
            FileUtils.deleteFile(path);
            return;
        }
        pack.videoPath = path;
        PackRepository.getInstance().savePack(pack);
        announce(imgId, path);
    }

    private static void announce(String imgId, String path) {
        GenEvent event = new GenEvent();
        event.imgId = imgId;
        event.path = path;
        // Sticky, so a screen that subscribes later still gets the latest video.
        EventBus.getDefault().postSticky(event);
    }

    /** Draws the replay with {@code view} and encodes its frames into {@code file}. */
    public boolean makeVideo(PixPaintReplayImageView view, File file) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // The view takes the picture and fills from this holder.
        view.replayHolder = this;
        view.setPicW(width);
        view.setPicH(height);
        view.setBackgroundColor(Color.WHITE);
        // Measured and laid out by hand at the video size, since the view is never attached to a
        // window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Ceiling division keeps at most 60 fill frames: 130 fills give 3 per frame, so 44 frames.
        int perFrame = (fills.size() + MAX_FILL_FRAMES - 1) / MAX_FILL_FRAMES;
        try (VideoCodec.Encoder encoder = new VideoCodec.Encoder(file.getPath(), FRAME_RATE)) {
            for (int start = 0; start < fills.size(); start += perFrame) {
                // The previous frame's steps are completed first; a copy is iterated so
                // completeStep can change activeSteps.
                for (Object active : new ArrayList<Object>(view.activeSteps)) {
                    PixPaintReplayImageView.completeStep(view, ((RegionAnimation) active).regionNumber);
                }
                for (Region fill : fills.subList(start, Math.min(fills.size(), start + perFrame))) {
                    RegionAnimation step = step(fill);
                    // A fill whose circle lies wholly outside the picture adds no step.
                    if (step != null) {
                        view.activeSteps.add(step);
                    }
                }
                view.draw(canvas);
                // The view draws into frame through canvas, and each encode takes frame as it now
                // is.
                encoder.encode(frame);
            }
            view.setImageBitmap(picture);
            // FRAME_RATE frames of the whole picture: one second at 15 fps.
            for (int i = 0; i < FRAME_RATE; i++) {
                view.draw(canvas);
                encoder.encode(frame);
            }
            return true;
        } catch (IOException e) {
            Log.e("ReplayHolder", "making " + file + " failed", e);
            return false;
        }
    }

    /** The fill's circle of the picture, shown half-grown while it is the active step. */
    private RegionAnimation step(Region fill) {
        float x = fill.clickX * scale;
        float y = fill.clickY * scale;
        // The circle's square, clipped to the picture; no overlap means the click point lies too
        // far outside.
        Rect bounds = new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        if (!bounds.intersect(0, 0, picture.getWidth(), picture.getHeight())) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path circle = new Path();
        // Bitmap coordinates, so the centre is offset by the bounds' corner.
        circle.addCircle(x - bounds.left, y - bounds.top, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.drawBitmap(picture, -bounds.left, -bounds.top, null);
        RegionAnimation step = new RegionAnimation();
        step.regionNumber = fill.number;
        step.bounds = bounds;
        step.bitmap = bitmap;
        step.clipPath = new Path();
        // Picture coordinates, at half the radius.
        step.clipPath.addCircle(x, y, radius / 2f, Path.Direction.CW);
        return step;
    }
}
