/*
 * Deletes files by path and copies a video into the shared Movies collection. On API 29 and later
 * the media store places the video; before that the file is copied by hand and then registered.
 * Exceptions from saving are logged, not thrown.
 */
package c0;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the share screen. */
public class FileUtils {
    /** Deletes the file at {@code path}, if there is one. */
    public static void deleteFile(String path) {
        // A null path is ignored, and the delete result is not checked, so a missing file passes
        // without notice.
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Copies a video into the gallery's Movies folder and records it in the media store. */
    public static void saveVideoToAlbum(Context context, String path) {
        File video = new File(path);
        ContentValues values = new ContentValues();
        // The display name carries the current time in milliseconds, and the older branch reuses
        // it as the copied file's name.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "video" + System.currentTimeMillis() + ".mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        ContentResolver resolver = context.getContentResolver();
        try {
            // From API 29 the media store places the file under Movies through RELATIVE_PATH, and
            // the bytes are written through the returned Uri.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                try (InputStream in = new FileInputStream(video);
                     OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                // Before API 29 the file is copied straight into the public Movies folder and then
                // registered with its path in DATA, so the insert must follow the copy.
                File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                movies.mkdirs();
                File copy = new File(movies, values.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
                try (InputStream in = new FileInputStream(video); OutputStream out = new FileOutputStream(copy)) {
                    copy(in, out);
                }
                values.put(MediaStore.Video.Media.DATA, copy.getPath());
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            // Any exception from either branch ends here, so the caller gets no sign that the save
            // failed.
            Log.e("FileUtils", "saving the video failed", e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
    }
}
