package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.AiHistoryRecord;
import app.ai.bean.AiParams;
import app.ai.callback.AiPaintRepository;
import app.cache.store.AppContextHolder;
import app.net.ApiException;
import app.net.PagedResult;
import app.settings2.SettingsCenter;
import start.LocalBackend;
import start.BackendTest;

/**
 * The AI-paint repository (app.ai.callback.AiPaintRepository) against the backend replacement, which holds the
 * user's works (five paint requests), newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPaintRepositoryTest extends BackendTest {
    private static final String USER = "user-1";
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 5; i++) {
            AiPaintRepository.INSTANCE.requestAiPaint(new AiParams("work " + i, "2", "", "", "", "false", "false", "", "", ""),
                    "work " + i, null, null, 0, USER, null);
        }
    }

    /** A page of the user's works, then the next page, which ends the list. */
    @Test
    public void pageOfWorksLoads() throws Exception {
        PagedResult<AiHistoryRecord> first = AiPaintRepository.INSTANCE.loadMineWallpapers(1, 3, USER);
        assertEquals(3, first.getItems().size());
        assertEquals("5", first.getItems().get(0).creationId);
        assertEquals(5, first.getTotal());
        assertFalse(first.isEnd());
        PagedResult<AiHistoryRecord> second = AiPaintRepository.INSTANCE.loadMineWallpapers(first.getNextFrom(), 3, USER);
        assertEquals(2, second.getItems().size());
        assertEquals("1", second.getItems().get(1).creationId);
        assertTrue(second.isEnd());
        assertEquals(0, AiPaintRepository.INSTANCE.loadMineWallpapers(1, 3, "someone else").getItems().size());
    }

    /** Deleting a work sends its id; the next page no longer holds it. */
    @Test
    public void deletingAWorkSendsTheDelete() throws Exception {
        assertTrue(AiPaintRepository.INSTANCE.deleteWallpaper(2, USER));
        PagedResult<AiHistoryRecord> page = AiPaintRepository.INSTANCE.loadMineWallpapers(1, 10, USER);
        assertEquals(4, page.getItems().size());
        assertEquals("1", page.getItems().get(3).creationId);
    }

    /** The server's refusal, an HTTP error and no server at all come back as ApiException. */
    @Test
    public void failedRequestReportsAnError() {
        try {
            AiPaintRepository.INSTANCE.deleteWallpaper(1, "someone else");
            fail("no delete of another user's work");
        } catch (Exception e) {
            assertEquals(404, ((ApiException) e).getCode());
        }
        SettingsCenter.backend = LocalBackend.pointHostAt("ai.host", backend.url() + "nowhere/");
        try {
            AiPaintRepository.INSTANCE.loadMineWallpapers(1, 3, USER);
            fail("HTTP 404 must fail");
        } catch (Exception e) {
            assertEquals(-993, ((ApiException) e).getCode());
        }
        backend.close();
        try {
            AiPaintRepository.INSTANCE.loadMineWallpapers(1, 3, USER);
            fail("no server must fail");
        } catch (Exception e) {
            assertTrue(((ApiException) e).getCode() < 0);
        }
    }
}
