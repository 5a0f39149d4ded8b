package paintdata;

import android.util.Log;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;

import java.util.Collections;
import java.util.List;

import d0.PackRepository;
import download.PackLoader;
import download.PaintDownloader;

/** The play state of the events the user takes part in. */
public class PaintManager {
    private static final PaintManager INSTANCE = new PaintManager();

    public static PaintManager getInstance() {
        return INSTANCE;
    }

    /** The event whose picture is being colored; null when a picture is colored on its own. */
    public PbnActivity currentActivity;

    /**
     * Whether the event has a picture left to color: one of its pictures but the last (the reward
     * they unlock) has no finished pack.
     */
    public boolean isPlayable(PbnActivity activity) {
        List<String> imgIds = activity.getPaintList();
        if (imgIds == null) {
            return false;
        }
        for (String imgId : imgIds.subList(0, Math.max(0, imgIds.size() - 1))) {
            PackInfo pack = PackRepository.getInstance().getPackInfo(imgId);
            if (pack == null || pack.status != 2) {
                return true;
            }
        }
        return false;
    }

    /** Gets a picture's pack ready ahead of its coloring screen: its details, then its pack. */
    public void loadPaint(String imgId) {
        PaintDownloader.getInstance().loadPaints(Collections.singletonList(imgId), paints -> {
            for (PaintInfo paint : paints) {
                PackLoader.getInstance().load(paint, new PackLoader.Callback() {
                    @Override
                    public void onLoaded(PackInfo pack) {
                    }

                    @Override
                    public void onFailed(Exception e) {
                        Log.w("PaintManager", "pack of " + imgId + " not loaded ahead", e);
                    }
                });
            }
        });
    }
}
