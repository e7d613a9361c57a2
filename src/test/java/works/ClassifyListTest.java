package works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.SubscriptionItem;
import app.ai.config.AiCreateSwitchLoader;
import app.cache.store.AppContextHolder;
import lorvivan.ClassifyListActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/** The classify picker: a create switch's classifies from the AI host; a tapped one returns the selection. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyListTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        app.ai.callback.TagRepository.INSTANCE.prefs().edit().clear().commit();
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    private ClassifyListActivity open(AiCreateSwitchLoader.AiCreateSwitch item, ArrayList<Object> selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class);
        intent.putExtra("extra_data", item);
        intent.putExtra("extra_arg1", selected);
        return Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
    }

    @Test
    public void servedClassifyIsListedAndATapReturnsTheSelection() throws Exception {
        AiCreateSwitchLoader.AiCreateSwitch text = AiCreateSwitchLoader.getInstance().getSwitches().get(0);
        ArrayList<Object> selected = new ArrayList<>();
        selected.add("chosen before");
        ClassifyListActivity screen = open(text, selected);
        assertEquals("Text", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_classify);
        // the text switch's classify (1) as one row, then the loading footer
        Screens.waitFor("the served classify", 20_000, () -> list.getAdapter().getItemCount() == 2);
        SubscriptionItem row = (SubscriptionItem) ((app.view.adapter.ItemListAdapter<?>) list.getAdapter()).getItems().get(0);
        assertEquals("Text styles", row.getName());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(selected, result.getSerializableExtra("extra_data"));
        assertEquals(-1, result.getIntExtra("extra_arg1", 0));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void unknownClassifyShowsTheErrorAndNoSwitchCloses() throws Exception {
        AiCreateSwitchLoader.AiCreateSwitch text = AiCreateSwitchLoader.getInstance().getSwitches().get(0);
        AiCreateSwitchLoader.AiCreateSwitch unknown = new AiCreateSwitchLoader.AiCreateSwitch("Unknown", null, 0, 0,
                text.getPreview(), new AiCreateSwitchLoader.CreateResource("999", 0), text.getUi());
        ClassifyListActivity screen = open(unknown, null);
        View error = screen.findViewById(R.id.error_layout_video);
        Screens.waitFor("the error", 20_000, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.message_http_error), ((TextView) screen.findViewById(R.id.error_text_video)).getText().toString());

        ClassifyListActivity none = Robolectric.buildActivity(ClassifyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class)).setup().get();
        assertEquals(true, none.isFinishing());
    }
}
