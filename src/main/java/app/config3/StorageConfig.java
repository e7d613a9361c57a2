package app.config3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import common.Album.callback.Decryptor;

public class StorageConfig {

    public static final String CONFIG_FILE;

    static {
        Decryptor.decode("");
        CONFIG_FILE = Decryptor.decode("");
    }

    @Nullable
    public static File resolveFile(final Context context, final String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(
                    context,
                    Decryptor.decode("")
            ) == PermissionChecker.PERMISSION_GRANTED) {
                return new File(Environment.getExternalStorageDirectory(), filePath);
            }
            return null;
        } else {
            return new File(Environment.getExternalStorageDirectory(), filePath);
        }
    }

    @Nullable
    public static String readProperty(final Context context, final String relativePath, final String key) {
        if (context == null || TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(key)) {
            return null;
        }
        File configFile = resolveFile(context, relativePath);
        if (configFile == null || !configFile.exists()) {
            return null;
        }
        try {
            try (FileReader reader = new FileReader(configFile)) {
                Properties props = new Properties();
                props.load(reader);
                return props.getProperty(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int readIntProperty(Context context, String relativePath, String key, int defaultValue) {
        String val = readProperty(context, relativePath, key);
        if (!TextUtils.isEmpty(val)) {
            try {
                defaultValue = Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static boolean isUnsupported(final Context context) {
        if (context == null) {
            return false;
        }
        return false;
    }

    public static boolean isEnabled(final Context context) {
        if (context == null) {
            return false;
        }
        return readIntProperty(context, CONFIG_FILE, Decryptor.decode(""), 0) == 1;
    }

}
