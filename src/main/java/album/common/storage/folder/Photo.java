package album.common.storage.folder;

import app.core.util.common.AppHost;

/** The name of the app's own folders under Pictures and Movies: the app's name. */
public final class Photo {
    private Photo() {
    }

    public static String getFolderName() {
        return AppHost.getContext().getApplicationInfo().loadLabel(AppHost.getContext().getPackageManager()).toString();
    }
}
