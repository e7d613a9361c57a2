package app.cache.core.info;

/** Facts about the application that the settings centre hands out. */
public interface ApplicationData {
    String getPackageName();

    int getVersionCode();
}
