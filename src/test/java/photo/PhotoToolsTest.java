package photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adjust.PhotoEditFragment;
import com.skydoves.colorpickerview.ColorPickerView;
import app.media.model.Photo;
import app.media.sticker.view.StickerImageView;
import app.startup.StartupManager;
import app.ui.gallery.IdRes2;
import camera.PhotoEditActivity;
import camera.SelectPhotoActivity;
import camera.TakePhotoActivity;
import home.FakeMediaStore;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import lorvivan.CameraPreviewView;
import lorvivan.ClippingImageView;
import lorvivan.DrawView;
import lorvivan.StickerView;
import noncommercial.camerax.PhotoGenerator;
import start.Screens;

/** The gallery tab's photo tools: the picker, the editor with its five pages, and saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        StartupManager.agree(application);
    }

    @Test
    public void pickerShowsTheDevicesPicturesAndAPickedOneOpensInTheEditorForItsEditType() throws Exception {
        FakeMediaStore.addPictures(application, 3);
        Activity picker = Screens.start(new Intent(application, SelectPhotoActivity.class).putExtra("edit_type", 2));
        RecyclerView grid = picker.findViewById(IdRes2.rlv);
        Screens.waitFor("three thumbnails shown", 30_000, () -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(0).findViewById(IdRes2.media)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1).findViewById(IdRes2.media)).getDrawable() != null
                && ((ImageView) grid.getChildAt(2).findViewById(IdRes2.media)).getDrawable() != null);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = Screens.nextStarted(picker);
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("edit_type", -1));
        Photo newest = editor.getParcelableExtra("Photo");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/3", newest.getUri().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void withoutStoragePermissionThePickerCloses() throws Exception {
        Activity picker = Screens.start(new Intent(application, SelectPhotoActivity.class).putExtra("edit_type", 0));
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Screens.nextStarted(picker).getAction());
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Screens.settle();
        assertTrue(picker.isFinishing());
        assertNull(Screens.nextStarted(picker));
    }

    @Test
    public void cropToARatioTurnAndFlipThenSaveAsANewPicture() throws Exception {
        FakeMediaStore store = FakeMediaStore.addPictures(application, 0);
        Activity editor = editor(store, halves(Color.RED, Color.BLUE), 2);
        ClippingImageView crop = editor.findViewById(IdRes2.clippingImageView);
        editor.findViewById(IdRes2.button1_1).performClick();
        Bitmap square = crop.getCroppedBitmap();
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());

        // turned right, the red left half is on top; flipped, it is at the bottom
        editor.findViewById(IdRes2.ratation_right).performClick();
        editor.findViewById(IdRes2.ratation_updown).performClick();
        Bitmap edited = crop.getCroppedBitmap();
        assertEquals(Color.BLUE, edited.getPixel(10, 2));
        assertEquals(Color.RED, edited.getPixel(10, 17));

        editor.findViewById(IdRes2.btn_complete).performClick();
        Screens.waitFor("the picture saved", 30_000, editor::isFinishing);
        assertEquals("Saved to your pictures", ShadowToast.getTextOfLatestToast());
        ContentValues saved = store.rows().get(1);
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap file = BitmapFactory.decodeFile(saved.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(20, file.getWidth());
        assertTrue(Color.blue(file.getPixel(10, 2)) > 200 && Color.red(file.getPixel(10, 17)) > 200);
        // and it is among the user's works (the about tab)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", new data.Album().fetch(application, 1, 20).get(0).getUri());
    }

    @Test
    public void pickingAFilterSetsItOnThePicture() throws Exception {
        Activity editor = editor(FakeMediaStore.addPictures(application, 0), halves(Color.RED, Color.BLUE), 0);
        StickerView picture = editor.findViewById(IdRes2.image);
        RecyclerView effects = editor.findViewById(IdRes2.recycler);
        assertEquals(GPUImageFilter.class, picture.getFilter().getClass());
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picture.getFilter() instanceof GPUImageHueFilter);
        // without OpenGL ES here the picture shows unfiltered, and is what the page saves
        assertEquals(Color.RED, ((PhotoGenerator) page(editor)).getBitmap().getPixel(picture.getWidth() / 2 - 5, picture.getHeight() / 2));
    }

    @Test
    public void brightnessAppliesWhenTheSliderIsLetGo() throws Exception {
        Bitmap grey = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        Activity editor = editor(FakeMediaStore.addPictures(application, 0), grey, 6);
        // type 6 adjusts brightness and saturation, not contrast
        assertEquals(View.GONE, editor.findViewById(IdRes2.button_contrast).getVisibility());
        editor.findViewById(IdRes2.button_brightness).performClick();
        SeekBar brightness = editor.findViewById(IdRes2.seekbar_brightness);
        assertEquals(View.VISIBLE, brightness.getVisibility());
        brightness.setProgress(200);
        PhotoEditFragment page = (PhotoEditFragment) page(editor);
        page.onStopTrackingTouch(brightness);
        ImageView shown = editor.findViewById(IdRes2.cropImageView);
        Screens.waitFor("the brighter picture shown", 30_000, () -> page.getBitmap().getPixel(5, 5) == Color.rgb(172, 172, 172)
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() == page.getBitmap());
    }

    @Test
    public void drawingPaintsWithTheBrushAndTheEraserBringsThePictureBack() throws Exception {
        Bitmap white = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Activity editor = editor(FakeMediaStore.addPictures(application, 0), white, 3);
        DrawView canvas = editor.findViewById(app.camerax.IdRes2.drawView);
        PhotoGenerator page = (PhotoGenerator) page(editor);
        stroke(canvas);
        assertEquals(0xFF5D5D5D, page.getBitmap().getPixel(20, 10));

        // the colour swatch opens the colour picker; the colour chosen there is the brush's
        editor.findViewById(app.camerax.IdRes2.brush_view_color).performClick();
        Screens.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = picker.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 300);
        wheel.selectByHsvColor(Color.GREEN);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(Color.GREEN, ((ColorDrawable) editor.findViewById(app.camerax.IdRes2.brush_view_color).getBackground()).getColor());
        stroke(canvas);
        assertEquals(Color.GREEN, page.getBitmap().getPixel(20, 10));

        editor.findViewById(app.camerax.IdRes2.button_eraser).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(app.camerax.IdRes2.seekbar_eraser).getVisibility());
        stroke(canvas);
        assertEquals(Color.WHITE, page.getBitmap().getPixel(20, 10));
    }

    @Test
    public void aTappedStickerGoesOnThePictureAndItsDeleteHandleTakesItOff() throws Exception {
        Activity editor = editor(FakeMediaStore.addPictures(application, 0), halves(Color.WHITE, Color.WHITE), 1);
        StickerView picture = editor.findViewById(IdRes2.image);
        RecyclerView stickers = editor.findViewById(IdRes2.recycler);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        assertEquals(2, picture.getChildCount());
        StickerImageView sticker = (StickerImageView) picture.getChildAt(1);
        assertTrue(sticker.isStickEditMode());
        Bitmap saved = ((PhotoGenerator) page(editor)).getBitmap();
        assertEquals(0xFFE53935, saved.getPixel(sticker.getLeft() + sticker.getWidth() / 2, sticker.getTop() + sticker.getHeight() / 2));

        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertEquals(1, picture.getChildCount());
    }

    @Test
    public void theCameraScreenStartsCameraXWhichFindsNoCameraHereSoTheShutterTakesNothing() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity picker = Screens.start(new Intent(application, SelectPhotoActivity.class).putExtra("edit_type", 3));
        picker.findViewById(IdRes2.take_photo).performClick();
        Intent opened = Screens.nextStarted(picker);
        assertEquals(TakePhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("edit_type", -1));
        assertTrue(picker.isFinishing());

        Activity screen = Screens.start(opened);
        CameraPreviewView preview = screen.findViewById(IdRes2.preview);
        Screens.waitFor("CameraX started", 30_000, () -> ProcessCameraProvider.getInstance(application).isDone());
        Screens.settle();
        assertNull(preview.camera);
        screen.findViewById(IdRes2.image_capture_button).performClick();
        Screens.settle();
        assertNull(Screens.nextStarted(screen));
        assertFalse(screen.isFinishing());
        ProcessCameraProvider.getInstance(application).get().shutdownAsync().get();
    }

    /** The editor on a picture put into the MediaStore, with the extras the picker gives it. */
    private Activity editor(FakeMediaStore store, Bitmap bitmap, int editType) throws Exception {
        Uri uri = store.addPicture(application, bitmap, store.rows().size() + 1);
        Photo photo = new Photo(1, 1, "Pictures", 1, 1, uri, 1);
        return Screens.start(new Intent(application, PhotoEditActivity.class).putExtra("Photo", photo).putExtra("edit_type", editType));
    }

    private static androidx.fragment.app.Fragment page(Activity editor) {
        return ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("EditFragment");
    }

    /** 40 x 20: the left half one colour, the right half the other. */
    private static Bitmap halves(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        return bitmap;
    }

    /** A finger drawn across the middle of the canvas. */
    private static void stroke(View canvas) {
        long t = SystemClock.uptimeMillis();
        float y = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, canvas.getWidth() * 0.4f, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, canvas.getWidth() * 0.6f, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, canvas.getWidth() * 0.6f, y, 0));
    }
}
