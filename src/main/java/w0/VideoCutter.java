package w0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.calvofen.colorpaint.MainApplication;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.io.File;
import java.io.IOException;

/**
 * Copies the start of a video, up to a duration, to {@link #outputPath} with the app's logo in the
 * bottom-right corner of every frame. The copy runs on its own thread, and the listener hears the
 * progress and the end there; a failed copy leaves no output and never finishes.
 */
public class VideoCutter {
    public String outputPath;
    private String videoPath;
    private VideoCutListener listener;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setOnVideoCutFinishListener(VideoCutListener listener) {
        this.listener = listener;
    }

    /** Keeps the frames that start before {@code durationMs}. */
    public void cut(long durationMs) {
        new Thread(() -> {
            // Written to a .part file and renamed only at the end, so outputPath never holds a
            // partial copy.
            File part = new File(outputPath + ".part");
            try (VideoCodec.Decoder decoder = new VideoCodec.Decoder(videoPath);
                 VideoCodec.Encoder encoder = new VideoCodec.Encoder(part.getPath(), decoder.frameRate)) {
                // Frames to keep, rounded up: 2010 ms at 30 fps gives 61, never more than the
                // video has.
                long frames = Math.min(decoder.frameCount, (durationMs * decoder.frameRate + 999) / 1000);
                Bitmap logo = BitmapFactory.decodeResource(MainApplication.context.getResources(), R.mipmap.logo);
                Bitmap frame;
                // Stops early if the decoder runs out of frames.
                for (int i = 0; i < frames && (frame = decoder.next()) != null; i++) {
                    // A square logo a fifth of the frame width, inset an eighth of its size: 720
                    // wide gives 144 px, 18 px in.
                    int size = frame.getWidth() / 5;
                    int margin = size / 8;
                    new Canvas(frame).drawBitmap(logo, null, new Rect(frame.getWidth() - size - margin,
                            frame.getHeight() - size - margin, frame.getWidth() - margin, frame.getHeight() - margin), null);
                    encoder.encode(frame);
                    // Each decoded frame is used once, so it is recycled after encoding.
                    frame.recycle();
                    // Called on the cutting thread; progress reaches 1 with the last frame.
                    listener.onProgress((i + 1f) / frames);
                }
            } catch (IOException e) {
                Log.e("VideoCutter", "cutting " + videoPath + " failed", e);
                part.delete();
                return;
            }
            // A failed rename gives no finish call.
            if (part.renameTo(new File(outputPath))) {
                listener.onFinish();
            }
        }).start();
    }

    public interface VideoCutListener {
        /** {@code progress} runs from 0 to 1. */
        void onProgress(float progress);

        void onFinish();
    }
}
