package d0;

import android.graphics.Bitmap;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.data.db.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** The saved pictures and their filled regions, kept in the app's Room database. */
public class PackRepository {
    private static final PackRepository INSTANCE = new PackRepository();

    public static PackRepository getInstance() {
        return INSTANCE;
    }

    public PackInfo getPackInfo(String imgId) {
        return AppDatabase.getInstance().getPackDao().getPack(imgId);
    }

    /**
     * Same as getPackInfo.
     */
    public PackInfo getPack(String imgId) {
        return getPackInfo(imgId);
    }

    /** Records a pack, replacing the saved one with the same imgId. */
    public void savePack(PackInfo pack) {
        AppDatabase.getInstance().getPackDao().insert(pack);
    }

    /**
     * Saves the picture as colored so far into its pack's folder and records it as the pack's
     * thumb; nothing is saved before the first fill. Gives the pack as saved.
     */
    public synchronized PackInfo saveThumb(String imgId, Bitmap bitmap) {
        PackInfo pack = getPackInfo(imgId);
        // With no progress, no bitmap or no folder, nothing is written and the pack comes back
        // unchanged.
        if (pack == null || pack.finished_count == 0 || bitmap == null || pack.resPath == null) {
            return pack;
        }
        File file = new File(pack.resPath, "thumb.png");
        // Each save overwrites the same thumb.png.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the thumb recorded before stays.
            return pack;
        }
        pack.thumb = file.getPath();
        savePack(pack);
        return pack;
    }

    /**
     * Saves a filled region and counts it toward its pack, which is finished once every block
     * is filled. A region already saved for the pack under the same number is not saved twice.
     */
    public synchronized void saveRegion(Region region) {
        AppDatabase db = AppDatabase.getInstance();
        // A number already saved is skipped, so finished_count counts each region once.
        if (db.getRegionDao().getRegion(region.imgId, region.number) != null) {
            return;
        }
        // The region and the pack's count are written together or not at all.
        db.runInTransaction(() -> {
            db.getRegionDao().insert(region);
            PackInfo pack = db.getPackDao().getPack(region.imgId);
            if (pack != null) {
                pack.finished_count++;
                pack.modifiedTime = System.currentTimeMillis();
                // Finished once the count reaches block_count. For example, with block_count 120,
                // the 120th region sets STATUS_FINISHED; a block_count of 0 finishes on the first
                // region.
                pack.status = pack.finished_count >= pack.block_count ? PackInfo.STATUS_FINISHED : PackInfo.STATUS_COLORING;
                db.getPackDao().insert(pack);
            }
        });
    }

    /** The saved region of this number, or null while it is not filled. */
    public Region getFinished(String imgId, int number) {
        return AppDatabase.getInstance().getRegionDao().getRegion(imgId, number);
    }

    /** The filled regions of a pack, in fill order. */
    public List<Region> getRegions(String imgId) {
        return AppDatabase.getInstance().getRegionDao().getRegions(imgId);
    }

    public List<PackInfo> getFinishedList() {
        return AppDatabase.getInstance().getPackDao().getByStatus(PackInfo.STATUS_FINISHED);
    }

    /** The finished pictures, counted by the coloring milestones. */
    public List<PackInfo> getColoredPacks() {
        return getFinishedList();
    }

    public List<PackInfo> getColoredPacksOfType(String categoryId) {
        return AppDatabase.getInstance().getPackDao().getByStatus(PackInfo.STATUS_FINISHED, categoryId);
    }

    /** The most recently colored pack that is not finished, or null. */
    public PackInfo getUnfinishedPack() {
        return AppDatabase.getInstance().getPackDao().getUnfinished();
    }

    /** Clears a pack's filled regions, progress and thumb; its files stay. */
    public void resetPack(String imgId) {
        AppDatabase db = AppDatabase.getInstance();
        // Regions and the pack's reset go together in one transaction.
        db.runInTransaction(() -> {
            db.getRegionDao().deleteRegions(imgId);
            PackInfo pack = db.getPackDao().getPack(imgId);
            if (pack != null) {
                pack.finished_count = 0;
                pack.status = PackInfo.STATUS_NEW;
                // The video and thumb paths are cleared, but their files are not deleted.
                pack.videoPath = null;
                pack.thumb = null;
                pack.modifiedTime = System.currentTimeMillis();
                db.getPackDao().insert(pack);
            }
        });
    }
}
