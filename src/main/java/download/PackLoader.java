/*
 * Fetches and unpacks picture packs on one background thread and answers on the main thread.
 * loadNow first reuses a recorded pack whose folder still has pack.json. Otherwise it downloads
 * the zip next to the pack's folder, extracts each entry into that folder, reads pack.json and
 * records the pack through PackRepository. A record that exists but lost its files is refreshed in
 * place, keeping its progress and creation time.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import d0.PackRepository;
import q1.CdnConfig;

/**
 * Gets a picture's pack from the CDN: downloads packs/&lt;imgId&gt;.zip, unpacks it into the app's
 * files/packs/&lt;imgId&gt;/ and records it as a PackInfo. Every pack holds a pack.json with its
 * block_count, and optionally main_color, vector_file and texture_file (file names in the pack);
 * the rest is the picture's own format. A pack already recorded is not fetched again.
 */
public class PackLoader {
    public interface Callback {
        void onLoaded(PackInfo pack);

        void onFailed(Exception e);
    }

    private static final PackLoader INSTANCE = new PackLoader();
    /**
     * A single thread runs loads one after another, so two loads of the same pack never unpack
     * into the same folder at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks go through this handler so that they run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static PackLoader getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread. */
    public void load(PaintInfo info, Callback callback) {
        executor.execute(() -> {
            try {
                PackInfo pack = loadNow(info);
                main.post(() -> callback.onLoaded(pack));
            } catch (Exception e) {
                main.post(() -> callback.onFailed(e));
            }
        });
    }

    public PackInfo loadNow(PaintInfo info) throws IOException, org.json.JSONException {
        PackInfo saved = PackRepository.getInstance().getPackInfo(info.imgId);
        // A record whose folder lacks pack.json counts as missing, so deleted files are fetched
        // again.
        if (saved != null && saved.resPath != null && new File(saved.resPath, "pack.json").exists()) {
            return saved;
        }
        // Paths under the app's files folder; for example, imgId abc gives files/packs/abc/ and
        // the zip files/packs/abc.zip.
        File dir = new File(MainApplication.appContext.getFilesDir(), "packs/" + info.imgId);
        File zip = new File(dir.getParentFile(), info.imgId + ".zip");
        // Also creates packs/, which the zip file needs as its folder.
        dir.mkdirs();
        try (InputStream in = new URL(CdnConfig.getInstance().getPackUrl(info.imgId)).openStream();
             OutputStream out = new FileOutputStream(zip)) {
            copy(in, out);
        }
        // Reads the downloaded zip entry by entry, and the stream yields only the current entry's
        // bytes.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Entries may come without their folder entries, so the parent folders are made
                // for each file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "pack.json").toPath()),
                StandardCharsets.UTF_8));
        // Reuses a saved record so that its progress, status and thumb stay.
        PackInfo pack = saved != null ? saved : new PackInfo();
        pack.imgId = info.imgId;
        pack.type = info.paint_type;
        pack.version = info.version;
        pack.category = info.category;
        pack.block_count = json.getInt("block_count");
        // main_color stays null when pack.json lacks it.
        pack.mainColor = json.optString("main_color", null);
        // File names in pack.json are relative to the pack's folder and are stored as full paths.
        pack.vectorFile = json.has("vector_file") ? new File(dir, json.getString("vector_file")).getPath() : null;
        pack.textureFile = json.has("texture_file") ? new File(dir, json.getString("texture_file")).getPath() : null;
        pack.resPath = dir.getPath();
        pack.zipPath = zip.getPath();
        // Only a new record gets its times, and a refreshed one keeps its own.
        if (saved == null) {
            pack.createTime = System.currentTimeMillis();
            pack.modifiedTime = pack.createTime;
        }
        PackRepository.getInstance().savePack(pack);
        return pack;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, and the > 0 check stops there.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
