package start;

import app.settings2.SettingsCenter;
import backend.Backend;
import org.junit.After;
import org.junit.Before;

/**
 * A test against the backend replacement: served before each test (before the test's own set-up), closed after;
 * each test's clicks start with no earlier click in the app's click window.
 */
public abstract class BackendTest {
    protected Backend backend;

    @Before
    public void serveBackend() throws Exception {
        // Robolectric's clock starts again each test: an earlier test's click must not hold this one's in the 500 ms window
        app.common.util.ClickThrottle.lastClickTime = 0;
        // a new process has no tag fetch times: an earlier test's, kept by the repository's once-opened preferences, would read a cache file this test's files lack
        if (app.ai.callback.TagRepository.prefsLazy.isInitialized()) app.ai.callback.TagRepository.INSTANCE.prefs().edit().clear().commit();
        backend = LocalBackend.serve();
    }

    @After
    public void closeBackend() {
        SettingsCenter.backend = null;
        backend.close();
    }
}
