package common;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens a screen by its route path from a Context. group names the kind of opening (for example
 * "type_activity" from an event) and reaches the screen as the string extra "type"; the objects
 * reach it as JSON extras under their keys.
 */
public class RouteBuilder {
    public final Context context;
    public String path;
    public String group;
    /**
     * Insertion order is kept; a key given twice keeps only its last value.
     */
    private final Map<String, Object> objects = new LinkedHashMap<>();

    public RouteBuilder(Context context) {
        this.context = context;
    }

    public void withObject(Object value, String key) {
        objects.put(key, value);
    }

    public void navigate() {
        // path must be set before navigate.
        Postcard postcard = ARouter.getInstance().build(path);
        if (group != null) {
            postcard.withString("type", group);
        }
        for (Map.Entry<String, Object> entry : objects.entrySet()) {
            // Each object is written by ARouter's SerializationService, JsonService here.
            postcard.withObject(entry.getKey(), entry.getValue());
        }
        // The context starts the screen.
        postcard.navigation(context);
    }
}
