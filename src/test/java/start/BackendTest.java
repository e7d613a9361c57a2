package start;

import app.settings2.SettingsCenter;
import backend.Backend;
import org.junit.After;
import org.junit.Before;

/** A test against the backend replacement: served before each test (before the test's own set-up), closed after. */
public abstract class BackendTest {
    protected Backend backend;

    @Before
    public void serveBackend() throws Exception {
        backend = LocalBackend.serve();
    }

    @After
    public void closeBackend() {
        SettingsCenter.backend = null;
        backend.close();
    }
}
