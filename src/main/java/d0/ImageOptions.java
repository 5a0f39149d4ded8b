package d0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Glide options of the event art: kept in the disk cache as fetched and as shown. */
public class ImageOptions {
    /**
     * ALL keeps both the fetched data and the transformed result.
     */
    public static final RequestOptions DEFAULT = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
}
