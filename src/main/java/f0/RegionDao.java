package f0;

import androidx.room.Dao;

import com.calvofen.colorpaint.data.bean.Region;

import java.util.List;

/** Access to the region_info table: the filled regions of each picture. */
@Dao
public interface RegionDao {
    void insert(Region region);

    /**
     * Null when the picture has no region with this number. If several match, one is returned.
     */
    Region getRegion(String imgId, int number);

    /** The picture's filled regions in the order they were filled. */
    List<Region> getRegions(String imgId);

    /**
     * Removes every filled region of the picture, for example to start it over.
     */
    void deleteRegions(String imgId);
}
