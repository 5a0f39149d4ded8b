import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Build step (run as "java build/Jetify.java DIR..."): points the class files under each DIR that name
 * support-library classes at their AndroidX counterparts, as Jetifier does in a Gradle build. Only
 * the constant pool's strings change; a class already pointed at AndroidX is left as it is. The
 * design library is not in this build: its names stay, served by the shims in
 * stubs/android/support/design.
 */
public class Jetify {
    /**
     * Order matters: each pair is applied to the result of the ones before it. A full class name
     * must come before the package prefix it starts with. Otherwise
     * "android/support/v4/app/Fragment" would become "androidx/core/app/Fragment".
     */
    private static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
            {"android/support/v4/app/", "androidx/core/app/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            // Files.walk also descends into subdirectories; the try closes the stream and the
            // directory handles it holds.
            try (Stream<Path> files = Files.walk(Paths.get(dir))) {
                // The cast turns the stream's iterator into an Iterable so a plain for loop can
                // throw IOException.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] bytes = Files.readAllBytes(file);
                    // ISO-8859-1 maps every byte to exactly one char, so a search over the raw
                    // class file needs no valid encoding.
                    String text = new String(bytes, StandardCharsets.ISO_8859_1);
                    // Files without either prefix are neither parsed nor written.
                    if (text.contains("android/support/") || text.contains("android.support.")) {
                        // Overwrites the class file in place.
                        Files.write(file, rewrite(bytes));
                    }
                }
            }
        }
    }

    /**
     * Copies the class file, rewriting only the constant pool's Utf8 entries; every other byte is
     * copied as read.
     */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // Magic number, then minor and major version (two shorts read as one int).
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indexes start at 1, so count is one more than the number of slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                byte[] utf = new byte[in.readUnsignedShort()];
                in.readFully(utf);
                // Latin-1 keeps one char per byte, so the modified UTF-8 bytes come back unchanged
                // after the rewrite.
                String text = new String(utf, StandardCharsets.ISO_8859_1);
                for (String[] pair : MAP) {
                    text = text.replace(pair[0], pair[1]);
                }
                // The length must be a byte count. The replacements are ASCII, so char count
                // equals byte count.
                out.writeShort(text.length());
                out.write(text.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                // Class, String, MethodType, Module, Package: 2 bytes; MethodHandle: 3; long and
                // double: 8 and a second slot; the rest: 4.
                int size = tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : tag == 5 || tag == 6 ? 8 : 4;
                byte[] data = new byte[size];
                in.readFully(data);
                out.write(data);
                // A long or double takes two pool slots; the second one has no bytes of its own.
                if (tag == 5 || tag == 6) {
                    i++;
                }
            }
        }
        // The entry count and the indexes are unchanged, so the rest of the class is copied as it
        // stands.
        in.transferTo(out);
        return buffer.toByteArray();
    }
}
