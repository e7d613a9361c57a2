package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.otaliastudios.cameraview.controls.Grid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.camera.preview.CameraController;
import app.camera.preview.model.CaptureMode;
import app.camerax.IdRes2;
import app.graphics.texture.AppInitializer;
import app.media.model.Photo;
import app.media.model.Video;
import app.photo.effect.EffectType;
import app.photo.enhance.ui.EnhanceFragment;
import app.video.edit.VideoEditFragment;
import app.startup.StartupManager;
import home.FakeMediaStore;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import lorvivan.CameraActivity;
import lorvivan.CameraPreviewView;
import lorvivan.MediaPagerActivity;
import lorvivan.PhotoActivity;
import lorvivan.PhotoEditActivity;
import lorvivan.StickerView;
import lorvivan.VideoActivity;
import lorvivan.VideoOptionsActivity;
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
        EnhanceFragment page = (EnhanceFragment) page(enhance);
        page.onStopTrackingTouch(brightness);
        Screens.waitFor("the brighter picture", 30_000, () -> page.getBitmap().getPixel(30, 10) == Color.rgb(127, 127, 255));
        save(enhance);
        assertEquals(Color.rgb(255, 127, 127), saved(store).getPixel(5, 5), 0x030303);
    }

    @Test
    public void theAlbumListsTheVideosAndThePicturesByKindAndOffersToViewOrPlayThem() throws Exception {
        FakeMediaStore store = FakeMediaStore.addPictures(application, 2);
        Uri clip = store.addVideo(application, 3, 125_000);
        Activity album = Screens.start(new Intent(application, MediaPagerActivity.class));
        ViewPager pager = album.findViewById(IdRes2.viewpager);
        Screens.waitFor("the albums", 10_000, () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Movies", pager.getAdapter().getPageTitle(0));
        assertEquals("cache", pager.getAdapter().getPageTitle(1));
        RecyclerView videos = grid(album, 0);
        assertEquals(1, videos.getAdapter().getItemCount());
        TextView length = videos.getChildAt(0).findViewById(IdRes2.duration);
        assertEquals("02:05", length.getText().toString());
        Screens.waitFor("the video's thumbnail", 30_000, () -> ((ImageView) videos.getChildAt(0).findViewById(IdRes2.media)).getDrawable() != null);

        videos.getChildAt(0).performClick();
        tap("Play");
        Intent play = Screens.nextStarted(album);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip, ((Video) play.getParcelableExtra("Video")).getUri());

        pager.setCurrentItem(1);
        Screens.settle();
        RecyclerView pictures = grid(album, 1);
        Screens.waitFor("two thumbnails", 30_000, () -> pictures.getChildCount() == 2
                && ((ImageView) pictures.getChildAt(1).findViewById(IdRes2.media)).getDrawable() != null);
        assertEquals(View.GONE, pictures.getChildAt(0).findViewById(IdRes2.duration).getVisibility());
        pictures.getChildAt(0).performClick();
        tap("View");
        Intent view = Screens.nextStarted(album);
        assertEquals(PhotoActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2", ((Photo) view.getParcelableExtra("Photo")).getUri().toString());
    }

    @Test
    public void aPhotoOpensFullScreen() throws Exception {
        FakeMediaStore.addPictures(application, 1);
        Photo photo = new Photo(1, 1, "cache", 1, 1, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), 1);
        Activity screen = Screens.start(new Intent(application, PhotoActivity.class).putExtra("Photo", photo));
        PhotoView view = screen.findViewById(IdRes2.photoView);
        Screens.waitFor("the photo shown", 30_000, () -> view.getDrawable() != null);
    }

    @Test
    public void aVideoOpensInThePlayer() throws Exception {
        Uri clip = FakeMediaStore.addPictures(application, 0).addVideo(application, 1, 2_000);
        Video video = new Video(1, 1, "Movies", 1, 1, clip, 8, 2_000);
        Activity screen = Screens.start(new Intent(application, VideoActivity.class).putExtra("Video", video));
        StyledPlayerView view = screen.findViewById(IdRes2.playerView);
        Player player = view.getPlayer();
        assertEquals(clip, player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        player.release();
    }

    @Test
    public void theVideoOptionsOpenBothEditorsWhoseSettingsReachTheirRenderersAndTheExportStartsAsFarAsTheHostAllows() throws Exception {
        Uri clip = FakeMediaStore.addPictures(application, 0).addVideo(application, 1, 2_000);
        Video video = new Video(1, 1, "Movies", 1, 1, clip, 8, 2_000);

        Activity filter = videoEditor(video, "Video filter");
        app.camerax.media.edit.screen.VideoFilterFragment filtering = (app.camerax.media.edit.screen.VideoFilterFragment) page(filter);
        filter.findViewById(IdRes2.rotation_button).performClick();
        filter.findViewById(IdRes2.flip_button).performClick();
        assertEquals(90, filtering.transformation.getRotation());
        assertEquals(AppInitializer.FLIP_HORIZONTAL, filtering.transformation.getFlip());
        ((Spinner) filter.findViewById(IdRes2.filter_spinner)).setSelection(7);
        Screens.settle();
        assertEquals(EffectType.I_INKWELL.ordinal(), filtering.mp4EditFilter.getConfig().getEffect());
        filter.findViewById(IdRes2.save_button).performClick();
        Screens.settle();
        // the host's MediaExtractor finds no track in the video: the export stops at once and its progress closes
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity enhance = videoEditor(video, "Video enhance");
        VideoEditFragment enhancing = (VideoEditFragment) page(enhance);
        ((SeekBar) enhance.findViewById(IdRes2.pic_sk_saturation)).setProgress(5);
        ((SeekBar) enhance.findViewById(IdRes2.pic_sk_vignette)).setProgress(25);
        assertEquals(0.5f, enhancing.saturation, 0.001f);
        assertEquals(0.5f, enhancing.vignette, 0.001f);
        enhance.findViewById(IdRes2.rotation_button).performClick();
        assertEquals(90, enhancing.transformation.getRotation());
    }

    @Test
    public void theCameraScreenStartsSwitchesModeAndZoomAndItsControllerTakesAPictureAsFarAsTheHostAllows() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity camera = Screens.start(new Intent(application, CameraActivity.class));
        Screens.waitFor("CameraX started", 30_000, () -> ProcessCameraProvider.getInstance(application).isDone());
        Screens.settle();
        CameraController controller = controller(camera);
        // Robolectric has no camera: the controller builds its use cases, and binding them finds none
        assertNotNull(controller.imageCapture);
        assertNull(controller.camera);
        ((Spinner) camera.findViewById(IdRes2.mode_spinner)).setSelection(CaptureMode.VIDEO.ordinal());
        Screens.settle();
        assertNull(controller.imageCapture);
        assertNotNull(controller.videoCapture);
        ((Spinner) camera.findViewById(IdRes2.grid_spinner)).setSelection(Grid.DRAW_3X3.ordinal());
        Screens.settle();
        assertEquals(Grid.DRAW_3X3, ((CameraPreviewView) camera.findViewById(IdRes2.preview)).getGrid());
        controller.setZoom(0.5f);
        ((Spinner) camera.findViewById(IdRes2.mode_spinner)).setSelection(CaptureMode.PICTURE.ordinal());
        Screens.settle();
        camera.findViewById(IdRes2.image_capture_button).performClick();
        Screens.settle();
        assertFalse(camera.isFinishing());
        assertNull(Screens.nextStarted(camera));

        camera.findViewById(IdRes2.gallery_button).performClick();
        Screens.waitFor("the gallery opened", 5_000, () -> shadowOf(application).peekNextStartedActivity() != null);
        assertEquals(MediaPagerActivity.class.getName(), Screens.nextStarted(camera).getComponent().getClassName());
        ProcessCameraProvider.getInstance(application).get().shutdownAsync().get();
    }

    /** The album's photo editor on the photo, the tool chosen in its menu. */
    private Activity editor(Photo photo, String tool) throws Exception {
        Activity editor = Screens.start(new Intent(application, PhotoEditActivity.class).putExtra("Photo", photo));
        tap(tool);
        return editor;
    }

    private Activity videoEditor(Video video, String tool) throws Exception {
        Activity editor = Screens.start(new Intent(application, VideoOptionsActivity.class).putExtra("Video", video));
        tap(tool);
        return editor;
    }

    /** Taps the item with the text on the dialog shown. */
    private static void tap(String text) {
        Screens.settle();
        View item = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, item);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Screens.settle();
    }

    private static Fragment page(Activity editor) {
        return ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("EditFragment");
    }

    /** The grid of the album on the pager's page. */
    private static RecyclerView grid(Activity album, int page) {
        Fragment shown = ((FragmentActivity) album).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + IdRes2.viewpager + ":" + page);
        return shown.requireView().findViewById(IdRes2.recycler);
    }

    private static CameraController controller(Activity camera) throws ReflectiveOperationException {
        java.lang.reflect.Field field = CameraActivity.class.getDeclaredField("cameraController");
        field.setAccessible(true);
        return (CameraController) field.get(camera);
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
