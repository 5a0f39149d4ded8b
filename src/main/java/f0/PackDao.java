package f0;

import androidx.room.Dao;

import com.calvofen.colorpaint.data.bean.PackInfo;

import java.util.List;

/** Access to the pack_info table. */
@Dao
public interface PackDao {
    /** Inserts the pack, or replaces the row with the same imgId. */
    void insert(PackInfo pack);

    /**
     * Null when no pack has this imgId.
     */
    PackInfo getPack(String imgId);

    /**
     * Oldest modification first.
     */
    List<PackInfo> getByStatus(int status);

    List<PackInfo> getByStatus(int status, String category);

    /** The most recently modified pack that has progress and is not finished, or null. */
    PackInfo getUnfinished();
}
