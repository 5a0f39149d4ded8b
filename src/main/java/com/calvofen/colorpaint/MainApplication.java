package com.calvofen.colorpaint;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;

import c0.DeviceUtil;

/**
 * The application: keeps the application Context for the classes that read it statically and sets
 * up the image and routing libraries.
 */
public class MainApplication extends Application {
    /** The application Context; {@link #context} holds the same value. */
    public static Context appContext;
    public static Context context;
    /**
     * Picasso refuses a second singleton, so the instance is set at most once per process.
     */
    private static boolean picassoReady;

    /** Route tables written by ARouter's processor (this module is "app") and by arouter-api. */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before DeviceUtil runs, because DeviceUtil reads appContext.
        appContext = getApplicationContext();
        context = appContext;
        // each start offers the library's resume prompt once
        DeviceUtil.putBoolean("show_home_dialog_key", true);
        // Fresco's native code does not load in every host, so its pipeline runs on Java alone.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true).build());
        // Picasso's library manifest, whose provider would hand it the Context, is not merged.
        if (!picassoReady) {
            // Built from the Application, so the singleton holds no Activity.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
            picassoReady = true;
        }
        // Initialized before FirebaseRemoteConfig.getInstance, which needs a FirebaseApp.
        FirebaseApp.initializeApp(this);
        // These defaults answer AdConfig until fetched values arrive.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // The tables must be registered before ARouter.init, which loads them.
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * ARouter finds its route tables by scanning the dex files, or through the registration its
     * Gradle plugin compiles in; neither exists in this build, so the tables are registered the
     * way the plugin does, before init.
     */
    private static void registerRoutes() {
        try {
            // A private method, reached by reflection. If that fails, init still runs, but with no
            // routes registered.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // register is static, so there is no receiver.
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Log.e("MainApplication", "route registration failed", e);
        }
    }
}
