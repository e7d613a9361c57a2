package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Test
    public void startupScreenShowsTheAppNameAndClosingScreenCloses() throws Exception {
        Activity startup = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "lorvivan.StartupActivity"));
        String tree = Screens.viewTree(startup);
        assertTrue(tree, tree.contains("\"AI Camera\""));
        Screens.screenshot(startup, new File("target/startup.png"));

        Activity closing = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "lorvivan.ClosingActivity"));
        assertTrue(closing.isFinishing());
    }
}
