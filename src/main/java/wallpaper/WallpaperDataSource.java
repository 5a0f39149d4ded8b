package wallpaper;

import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PbnActivity;

import common.RouteBuilder;

/** Where the wallpaper events lead, one job per code. 1: an event opens its wallpaper screen. */
public class WallpaperDataSource {
    public final int code;

    public WallpaperDataSource(int code) {
        this.code = code;
    }

    public void open(PbnActivity activity) {
        // Other codes do nothing.
        if (code == 1) {
            RouteBuilder builder = new RouteBuilder(MainApplication.appContext);
            builder.path = "/main/activity/wallpaper";
            builder.group = "type_activity";
            // The event is passed under the key activityInfo.
            builder.withObject(activity, "activityInfo");
            builder.navigate();
        }
    }
}
