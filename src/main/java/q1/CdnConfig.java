package q1;

import com.calvofen.colorpaint.MainApplication;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.io.File;

/**
 * Where the CDN that serves thumbnails and picture packs is: the "cdn.base" system property, else
 * the cdn_base_url setting. An address without a scheme is a folder on this machine.
 */
public class CdnConfig {
    private static final CdnConfig INSTANCE = new CdnConfig();

    public static CdnConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCdnEnabled() {
        return !getBaseUrl().isEmpty();
    }

    public String getBaseUrl() {
        // Read on every call, so a changed property applies to the next address built.
        String base = System.getProperty("cdn.base", MainApplication.appContext.getString(R.string.cdn_base_url));
        // An empty base means no CDN; an address with a scheme is used as given.
        if (base.isEmpty() || base.contains("://")) {
            return base;
        }
        // A bare path becomes a file: URI, e.g. "/data/cdn" gives "file:/data/cdn", with a
        // trailing slash if that folder exists.
        return new File(base).getAbsoluteFile().toURI().toString();
    }

    /** The address of a picture's pack. */
    public String getPackUrl(String imgId) {
        String base = getBaseUrl();
        return base + (base.endsWith("/") ? "" : "/") + "packs/" + imgId + ".zip";
    }
}
