// Rewrites the old Android support library names (android/support/...) in compiled classes to their
// AndroidX / Material names, as the Android Gradle plugin's Jetifier does for libraries published
// against the support library (SmartRefreshLayout's io.github.scwang90 AARs). Only CONSTANT_Utf8
// entries of the constant pool change, so indices and the rest of each class file stay as they are.
// usage: java Jetify.java <classes dir>
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public class Jetify {
    // Most specific first: the first prefix that matches wins.
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        int changed = 0;
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] in = Files.readAllBytes(p);
                if (!new String(in, StandardCharsets.ISO_8859_1).contains("android/support/")
                        && !new String(in, StandardCharsets.ISO_8859_1).contains("android.support.")) {
                    continue;
                }
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(p, out);
                    changed++;
                }
            }
        }
        System.out.println("jetify: " + changed + " classes rewritten");
    }

    static String map(String s) {
        String dotted = s;
        boolean any = false;
        for (String[] m : MAP) {
            String from = m[0], to = m[1];
            for (String[] form : List.of(new String[] {from, to}, new String[] {from.replace('/', '.'), to.replace('/', '.')})) {
                if (dotted.contains(form[0])) {
                    dotted = dotted.replace(form[0], form[1]);
                    any = true;
                }
            }
        }
        return any ? dotted : null;
    }

    /** The class with its Utf8 constants mapped, or null when none changed. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeInt(d.readInt());      // magic
        o.writeInt(d.readInt());      // minor, major
        int count = d.readUnsignedShort();
        o.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            o.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    String s = d.readUTF();
                    String m = map(s);
                    if (m != null) {
                        changed = true;
                        s = m;
                    }
                    o.writeUTF(s);
                    break;
                }
                case 3: case 4: o.writeInt(d.readInt()); break;                 // Integer, Float
                case 5: case 6: o.writeLong(d.readLong()); i++; break;          // Long, Double: two slots
                case 7: case 8: case 16: case 19: case 20: o.writeShort(d.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: o.writeInt(d.readInt()); break;
                case 15: o.writeByte(d.readUnsignedByte()); o.writeShort(d.readUnsignedShort()); break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        d.transferTo(o);
        o.flush();
        return bytes.toByteArray();
    }
}
