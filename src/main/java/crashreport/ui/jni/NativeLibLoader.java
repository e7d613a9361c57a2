package crashreport.ui.jni;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.ui.gallery.Decryptor;

public class NativeLibLoader {
    /**
     * Filled in by getAbi; null means not yet read. Access is unsynchronized, so concurrent first
     * calls may each query the property.
     */
    public static String cachedAbi;

    /**
     * Reads a system property through a static method looked up by reflection. Returns null for an
     * empty key, or when any lookup or call throws.
     */
    public static String reflectProperty(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(Decryptor.decrypt("AARdJwIIDhc6Hk85QCYZBAdpJwIRD0shBAQZ"));
            Method declaredMethod = cls.getDeclaredMethod(Decryptor.decrypt("Bg9N"), new Class[]{String.class});
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke((Object) null, new Object[]{key});
        } catch (Throwable e) {
            return null;
        }
    }

    public static final void loadExtracted(Context context, String libName) {
        String mapLibraryName = System.mapLibraryName(libName);
        // A readable copy already in the files directory is used first. Otherwise the library is
        // extracted from the APK into the app's file stream path.
        String findLibraryFile = context.getFilesDir() != null ? findLibraryFile(mapLibraryName, context.getFilesDir().getAbsolutePath()) : null;
        if (TextUtils.isEmpty(findLibraryFile)) {
            findLibraryFile = extractLibrary(context.getApplicationInfo().publicSourceDir, context.getFileStreamPath(mapLibraryName).getAbsolutePath(), mapLibraryName);
        }
        try {
            // Without an extracted file, the normal library path lookup is tried. Load errors are
            // logged rather than thrown.
            if (TextUtils.isEmpty(findLibraryFile)) {
                System.loadLibrary(libName);
            } else {
                System.load(findLibraryFile);
            }
        } catch (Throwable e) {
            Log.e(Decryptor.decrypt("CQ9LNEMPDlJ7BQQGSTAf"), "", e);
        }
    }

    public static String getAbiDir() {
        String abi = getAbi();
        // Maps the ABI to one of two directory names. Any value not matched falls back to the
        // first, default directory.
        return (Decryptor.decrypt("ABhUMAwDAxQjWgA=").equalsIgnoreCase(abi) || Decryptor.decrypt("ABhUMAwDAw==").equalsIgnoreCase(abi)) ? Decryptor.decrypt("ABhUMAwDAxQjWgA=") : Decryptor.decrypt("GVIP").equalsIgnoreCase(abi) ? Decryptor.decrypt("GVIP") : Decryptor.decrypt("ABhUMAwDAxQjWgA=");
    }

    // Copies the library for the current ABI out of the APK to targetPath; returns null on failure.
    public static String extractLibrary(String apkPath, String targetPath, String libName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            File targetFile = new File(targetPath);
            // An existing file is deleted before the entry lookup, so it is gone even when null is
            // returned for a missing entry.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            ZipEntry entry = zipFile.getEntry(Decryptor.decrypt("DQNbeg==") + getAbiDir()
                    + Decryptor.decrypt("Tg==") + libName);
            if (entry == null) {
                return null;
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = zipFile.getInputStream(entry);
                outputStream = new FileOutputStream(targetPath);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                // Read and execute permission is granted to all users, not only the owner.
                targetFile.setReadable(true, false);
                targetFile.setExecutable(true, false);
            } catch (Exception e) {
                return null;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return targetPath;
        } catch (Exception e) {
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String findLibraryFile(String fileName, String searchPath) {
        if (!TextUtils.isEmpty(searchPath)) {
            // searchPath may list several directories joined by the decrypted separator; the first
            // readable match wins.
            for (String dir : searchPath.split(Decryptor.decrypt("Ww=="))) {
                File file = new File(dir, fileName);
                if (file.canRead()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static String getAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }
        String reflectProperty = reflectProperty(Decryptor.decrypt("EwUXJR8ODkw2GU8JSSBDAAhQ"));
        // An empty or failed property read falls back to a default ABI name, which is cached like
        // a real value.
        String abi = TextUtils.isEmpty(reflectProperty) ? Decryptor.decrypt("ABhUMAwDAw==") : reflectProperty;
        cachedAbi = abi;
        return abi;
    }

    // Falls back to the copy extracted from the APK when the system loader fails.
    public static void loadLibrary(Context context, String libName) {
        // Without a context nothing is loaded.
        if (context == null) {
            return;
        }
        // For this ABI the system loader is skipped and the extracted copy is always used.
        if (Decryptor.decrypt("GVIP").equals(getAbi())) {
            loadExtracted(context, libName);
            return;
        }
        boolean failed = true;
        try {
            System.loadLibrary(libName);
            failed = false;
        } catch (Throwable e) {
        }
        if (failed) {
            loadExtracted(context, libName);
        }
    }
}
