/*
 * Forwards camera-listener content and page events, with their arguments unchanged, to
 * EventLogger.
 */
package app.core.routing.hooks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.event.EventLogger;
import app.cache.image.camera.CameraListener;

public class LogBridge implements CameraListener {
    @Override
    public void onContentEvent(@NonNull String contentName, @NonNull String props) {
        EventLogger.logContent(contentName, props);
    }

    @Override
    public void onPageEvent(@NonNull String pageCode, @Nullable String props) {
        // Unlike onContentEvent, props may be null here and is passed on as is.
        EventLogger.logPage(pageCode, props);
    }
}
