package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.camerax.IdRes2;
import app.media.model.Photo;
import app.photo.enhance.ui.EnhanceFragment;
import app.startup.StartupManager;
import home.FakeMediaStore;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import lorvivan.PhotoEditActivity;
import lorvivan.StickerView;
import start.Screens;

/** The album's screens: the album, the photo and video screens, the photo editor, the video editors, the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaScreensTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        StartupManager.agree(application);
    }

    @Test
    public void thePhotoEditorAppliesAnEffectACropAndAnEnhanceAndSavesEachAsANewPicture() throws Exception {
        FakeMediaStore store = FakeMediaStore.addPictures(application, 0);
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        halves.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                halves.setPixel(x, y, Color.BLUE);
            }
        }
        Uri uri = store.addPicture(application, halves, 1);
        Photo photo = new Photo(1, 1, "Pictures", 1, 1, uri, 1);

        Activity effect = editor(photo, "Effect");
        StickerView picture = effect.findViewById(IdRes2.image);
        ((RecyclerView) effect.findViewById(IdRes2.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picture.getFilter() instanceof GPUImageHueFilter);
        save(effect);
        assertEquals(2, store.rows().size());

        Activity crop = editor(photo, "Crop");
        crop.findViewById(IdRes2.button1_1).performClick();
        crop.findViewById(IdRes2.button_rotation).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(IdRes2.layout_rotation).getVisibility());
        crop.findViewById(IdRes2.ratation_right).performClick();
        save(crop);
        Bitmap square = saved(store);
        assertEquals(square.getWidth(), square.getHeight());
        // turned right, the red left half is on top
        assertTrue(Color.red(square.getPixel(10, 2)) > 200 && Color.blue(square.getPixel(10, square.getHeight() - 3)) > 200);

        Activity enhance = editor(photo, "Enhance");
        SeekBar brightness = enhance.findViewById(IdRes2.seekbar_brightness);
        brightness.setProgress(255);
        EnhanceFragment page = (EnhanceFragment) ((FragmentActivity) enhance).getSupportFragmentManager().findFragmentByTag("EditFragment");
        page.onStopTrackingTouch(brightness);
        Screens.waitFor("the brighter picture", 30_000, () -> page.getBitmap().getPixel(30, 10) == Color.rgb(127, 127, 255));
        save(enhance);
        assertEquals(Color.rgb(255, 127, 127), saved(store).getPixel(5, 5), 0x030303);
    }

    /** The album's photo editor on the photo, the tool chosen in its menu. */
    private Activity editor(Photo photo, String tool) throws Exception {
        Activity editor = Screens.start(new Intent(application, PhotoEditActivity.class).putExtra("Photo", photo));
        Dialog menu = ShadowDialog.getLatestDialog();
        View item = withText(menu.getWindow().getDecorView(), tool);
        assertNotNull(tool, item);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Screens.settle();
        return editor;
    }

    private void save(Activity editor) {
        editor.findViewById(IdRes2.generate_button).performClick();
        Screens.settle();
        assertEquals("Photo save succeeded", ShadowToast.getTextOfLatestToast());
    }

    private static Bitmap saved(FakeMediaStore store) {
        ContentValues row = store.rows().get(store.rows().size() - 1);
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        return BitmapFactory.decodeFile(row.getAsString(MediaStore.MediaColumns.DATA));
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
