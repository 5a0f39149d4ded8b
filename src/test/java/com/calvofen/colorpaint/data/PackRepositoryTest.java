/*
 * Exercises PackRepository against a Robolectric database. pack saves a pack with a category and a
 * block count, and fill saves one coloured region of it. The tests then read back the per-region
 * record, the pack's finished count and status, and the lists of finished, coloured and unfinished
 * packs.
 */
package com.calvofen.colorpaint.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.data.db.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import d0.PackRepository;

@RunWith(RobolectricTestRunner.class)
public class PackRepositoryTest {
    private final PackRepository repository = PackRepository.getInstance();

    /**
     * Clearing the singleton gives each test an empty database.
     */
    @After
    public void closeDatabase() {
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    static PackInfo pack(String imgId, String category, int blocks) {
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.category = category;
        pack.block_count = blocks;
        PackRepository.getInstance().savePack(pack);
        return pack;
    }

    static void fill(String imgId, int number) {
        Region region = new Region();
        region.imgId = imgId;
        region.number = number;
        region.fillColor = "#FF0000";
        region.clickX = 3;
        region.clickY = 4;
        PackRepository.getInstance().saveRegion(region);
    }

    @Test
    public void savedRegionReadsBackAsFinishedAndCountsOnce() {
        pack("a", "cat1", 3);
        assertNull(repository.getFinished("a", 1));
        fill("a", 1);
        // The same region saved twice must still count as one finished block.
        fill("a", 1);
        Region saved = repository.getFinished("a", 1);
        assertNotNull(saved);
        assertEquals(3, saved.clickX);
        assertEquals(4, saved.clickY);
        PackInfo pack = repository.getPackInfo("a");
        // With one of three blocks filled, the pack is being coloured, and it is the unfinished
        // pack returned.
        assertEquals(1, pack.finished_count);
        assertEquals(PackInfo.STATUS_COLORING, pack.status);
        assertEquals("a", repository.getUnfinishedPack().imgId);
    }

    @Test
    public void listsFollowThePackStates() {
        pack("done1", "cat1", 1);
        pack("done2", "cat2", 1);
        pack("started", "cat1", 2);
        pack("untouched", "cat1", 2);
        fill("done1", 1);
        // done2 has one block and gets region 7; it still counts as finished, since
        // getFinishedList holds two packs.
        fill("done2", 7);
        fill("started", 1);

        assertEquals(PackInfo.STATUS_FINISHED, repository.getPack("done1").status);
        assertEquals(2, repository.getFinishedList().size());
        assertEquals(2, repository.getColoredPacks().size());
        // Of the cat1 packs only done1 is finished; started is also in cat1 but is not counted, so
        // the coloured lists hold finished packs only.
        assertEquals(1, repository.getColoredPacksOfType("cat1").size());
        assertEquals("done1", repository.getColoredPacksOfType("cat1").get(0).imgId);
        // untouched has no filled region and is not returned as the unfinished pack.
        assertEquals("started", repository.getUnfinishedPack().imgId);
    }

    @Test
    public void resetPackClearsProgress() {
        pack("p", "cat1", 1);
        fill("p", 1);
        repository.resetPack("p");
        PackInfo pack = repository.getPack("p");
        assertEquals(0, pack.finished_count);
        assertEquals(PackInfo.STATUS_NEW, pack.status);
        // Reset removes the saved regions as well as the count and the status.
        assertNull(repository.getFinished("p", 1));
        assertEquals(0, repository.getFinishedList().size());
        assertNull(repository.getUnfinishedPack());
    }
}
