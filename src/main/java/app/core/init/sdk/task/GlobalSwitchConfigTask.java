package app.core.init.sdk.task;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.core.main.AppInitializer;

/** Reads the global feature switches (asset global_switch.prop); a missing asset leaves all off. */
public final class GlobalSwitchConfigTask implements AppInitializer.Task {
    public static final Properties switches = new Properties();

    @Override
    public void run(Context context) {
        switches.clear();
        try (InputStream in = context.getAssets().open("global_switch.prop")) {
            switches.load(in);
        } catch (IOException none) {
            // no switches: every feature keeps its default
        }
    }

    public static boolean isOn(String key) {
        return "1".equals(switches.getProperty(key));
    }
}
