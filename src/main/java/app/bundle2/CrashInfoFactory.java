package app.bundle2;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Makes the report of one throwable: a bundle in its own folder holding the stack trace. */
public final class CrashInfoFactory {
    public static CacheBundle create(Context context, Throwable throwable) {
        File dir = new File(CrashDirs.getRootDir(context), "bundle-" + System.currentTimeMillis());
        CacheBundle bundle = new CacheBundle(dir, new File(dir, "bundle.zip"), throwable);
        bundle.thread = Thread.currentThread();
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            bundle.store.putEntry("stack", trace.toString());
            try {
                app.util4.FileUtils.writeFile(trace.toString().getBytes("UTF-8"), new File(dir, "stack.txt"));
            } catch (java.io.IOException ignored) {
            }
        }
        return bundle;
    }
}
