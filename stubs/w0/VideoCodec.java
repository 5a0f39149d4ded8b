/*
 * Stand-in for the device's video encoder and decoder (MediaCodec with MediaMuxer and
 * MediaExtractor, which Robolectric does not run): a video file here is a header ("VID0", frame
 * rate, frame count) followed by its frames as JPEG images, each after its length in bytes.
 */
package w0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class VideoCodec {
    private static final int MAGIC = 0x56494430;

    /** Writes frames, in order, at a fixed frame rate. */
    public static final class Encoder implements Closeable {
        private final RandomAccessFile file;
        private int frames;

        public Encoder(String path, int frameRate) throws IOException {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.writeInt(MAGIC);
            file.writeInt(frameRate);
            file.writeInt(0);
        }

        public void encode(Bitmap frame) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            file.writeInt(out.size());
            file.write(out.toByteArray());
            frames++;
        }

        @Override
        public void close() throws IOException {
            file.seek(8);
            file.writeInt(frames);
            file.close();
        }
    }

    /** Reads a video's frames in order. */
    public static final class Decoder implements Closeable {
        private final DataInputStream in;
        public final int frameRate;
        public final int frameCount;

        public Decoder(String path) throws IOException {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
            if (in.readInt() != MAGIC) {
                in.close();
                throw new IOException("not a video: " + path);
            }
            frameRate = in.readInt();
            frameCount = in.readInt();
        }

        /** The next frame, mutable, or null after the last one. */
        public Bitmap next() throws IOException {
            int length;
            try {
                length = in.readInt();
            } catch (EOFException end) {
                return null;
            }
            byte[] data = new byte[length];
            in.readFully(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            return BitmapFactory.decodeByteArray(data, 0, length, options);
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
