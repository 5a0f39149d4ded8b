/*
 * Loads an unpacked pixel pack into a PixelInfo. Regions are parsed from pack.json, the region and
 * colored PNGs are decoded to ARGB pixel arrays, region keys are cut from the region map's pixels,
 * and each known key gets an array of its pixel indexes built in two passes. Finally, the regions
 * whose numbers were saved are marked finished.
 */
package pixeldata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import d0.PackRepository;

/**
 * A pixel picture ready to color: the colored image, the region map (low 16 bits of a pixel =
 * region key, as Region.number), the regions with their color number and label circle, the pixel
 * indexes of each region, and the regions already filled.
 */
public class PixelInfo {
    /**
     * Entries are the same Region objects held in regions, not copies of them.
     */
    public List<Region> finishedRegions = new ArrayList<>();
    public SparseArray<Region> regions = new SparseArray<>();
    /**
     * Row-major ARGB pixels of colored.png at the region map's width.
     */
    public int[] coloredPixels;
    public Bitmap regionBitmap;
    /**
     * Maps a region key to its pixel indexes (y * width + x), in ascending order.
     */
    public SparseArray<int[]> regionPixels = new SparseArray<>();

    /**
     * Reads an unpacked pixel pack (README, "Pixel packs"): pack.json's "colors" and "regions"
     * ([key, color number, label x, label y, label radius]), colored.png and regions.png.
     */
    public static PixelInfo load(PackInfo pack) throws IOException, JSONException {
        File dir = new File(pack.resPath);
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "pack.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray colors = json.getJSONArray("colors");
        JSONArray list = json.getJSONArray("regions");
        PixelInfo info = new PixelInfo();
        for (int i = 0; i < list.length(); i++) {
            JSONArray item = list.getJSONArray(i);
            Region region = new Region();
            region.imgId = pack.imgId;
            region.type = "pixel";
            region.number = item.getInt(0);
            region.colorNum = item.getInt(1);
            // colorNum is 1-based. Color number 1 reads colors[0].
            region.fillColor = colors.getString(region.colorNum - 1);
            region.tX = (float) item.getDouble(2);
            region.tY = (float) item.getDouble(3);
            region.tR = (float) item.getDouble(4);
            info.regions.put(region.number, region);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps all 32 bits of each pixel, so the key bits read from the region map are
        // not altered by a smaller format.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        info.regionBitmap = decode(new File(dir, "regions.png"), options);
        Bitmap colored = decode(new File(dir, "colored.png"), options);
        // Either image failing to decode aborts the load with an IOException.
        if (info.regionBitmap == null || colored == null) {
            throw new IOException("unreadable pixel pack " + dir);
        }
        // colored.png is read with the region map's width and height, so both images must have the
        // same size.
        int width = info.regionBitmap.getWidth();
        int height = info.regionBitmap.getHeight();
        info.coloredPixels = new int[width * height];
        colored.getPixels(info.coloredPixels, 0, width, 0, 0, width, height);

        // Pixels are read in row-major order, so index i is y * width + x.
        int[] keys = new int[width * height];
        info.regionBitmap.getPixels(keys, 0, width, 0, 0, width, height);
        SparseIntArray counts = new SparseIntArray();
        for (int i = 0; i < keys.length; i++) {
            // The shift keeps only the low 16 bits. For example, 0xFF120034 becomes 0x0034, so
            // alpha and the upper color bits never affect the key.
            keys[i] = keys[i] << 16 >>> 16;
            // SparseIntArray.get returns 0 for a missing key, so the first pixel of a key stores a
            // count of 1.
            counts.put(keys[i], counts.get(keys[i]) + 1);
        }
        SparseIntArray filled = new SparseIntArray();
        for (int i = 0; i < keys.length; i++) {
            int key = keys[i];
            // Pixels whose key is not a listed region, such as background, get no index array.
            if (info.regions.indexOfKey(key) < 0) {
                continue;
            }
            int[] positions = info.regionPixels.get(key);
            if (positions == null) {
                // The first pass's counts size each array exactly, so the second pass never needs
                // to grow it.
                positions = new int[counts.get(key)];
                info.regionPixels.put(key, positions);
            }
            // filled holds the next free slot for each key, so indexes fill the array in scan
            // order.
            positions[filled.get(key)] = i;
            filled.put(key, filled.get(key) + 1);
        }

        // Saved regions are matched by number, and any saved number missing from pack.json is
        // ignored.
        for (Region saved : PackRepository.getInstance().getRegions(pack.imgId)) {
            Region region = info.regions.get(saved.number);
            if (region != null) {
                info.finishedRegions.add(region);
            }
        }
        return info;
    }

    /**
     * try-with-resources closes the stream. A missing file throws FileNotFoundException, and
     * undecodable data returns null.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
