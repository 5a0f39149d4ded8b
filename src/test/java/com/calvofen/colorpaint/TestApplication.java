package com.calvofen.colorpaint;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app as the tests run it (robolectric.properties). The native graphics runtime sets up its
 * JNI constants on their first use; when two image threads reach that at once, the JVM aborts
 * ("Class not found: java/nio/FloatBuffer") or hangs. Reading a file descriptor uses them, so it
 * is done here first, on the main thread.
 */
public class TestApplication extends MainApplication {
    @Override
    public void onCreate() {
        // pom.xml serves only as a readable file, so tests must run from the project root or
        // startup throws; its content does not decode, and only the warm-up matters.
        try (FileInputStream in = new FileInputStream("pom.xml")) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the warm-up, so the app's image threads start afterwards.
        super.onCreate();
    }
}
