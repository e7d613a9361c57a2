/*
 * Shows a looping preview of one video on a TextureView, lets the user pick an album entry from a
 * spinner and apply rotation, flip and a square crop, then exports a processed copy and opens it
 * in VideoActivity. Companion.newInstance stores the Video that onViewBound reads back;
 * onViewBound then builds the preview editor (mp4Editor), its filter (mp4EditFilter), a shared
 * transformation object and the export processor (mp4Processor). Once the texture's surface
 * exists, the preview filter is wired into the editor and a task on the static EXECUTOR loads the
 * source, records outputSize and starts playback. Button handlers change rotation, flip and frame
 * on the fragment and push them into the preview transformation, and the save handler rebuilds an
 * equivalent filter chain from those same fields for the export.
 */
package app.camerax.media.edit.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.camerax.R;
import app.camerax.binding.VideoFilterLayoutBinding;
import app.camerax.media.edit.Album;
import app.camerax.media.edit.Albums;
import app.graphics.texture.ApiException;
import app.graphics.texture.AppInitializer;
import app.camerax.media.gl.BannerConfig;
import app.camerax.media.gl.Photo;
import app.camerax.media.gl.filter.Mp4EditFilter;
import app.camerax.media.gl.filter.TransformConfig;
import app.graphics.util.AccountException;
import app.media.model.Video;

import app.ui.base.BaseBindingFragment;

import lorvivan.VideoActivity;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Executors;

import app.view.ui.click.ThrottleClickKt;

public final class VideoFilterFragment extends BaseBindingFragment<VideoFilterLayoutBinding> implements TextureView.SurfaceTextureListener {
    /**
     * Static, so every instance of this fragment shares one worker thread, and their
     * preview-loading tasks run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the preview's rotation, flip, crop frame and sizes; each button handler changes it and
     * then hands it to mp4Editor again so the preview picks up the change.
     */
    public AppInitializer transformation;
    /**
     * Cycles through 2001, 2002 and 2003 on each flip click and is copied into both the preview
     * and the export filter chain.
     */
    public int flip = 2001;
    /**
     * Stays null until the crop button runs with a known outputSize; the export's create() applies
     * it only when it is non-null.
     */
    public AppInitializer.Frame frame;
    /**
     * Rotation in degrees, always one of 0, 90, 180 or 270, because each rotate click adds 90
     * modulo 360.
     */
    public int rotation;
    public Mp4EditFilter mp4EditFilter;
    public Photo mp4Editor;
    public Surface surface;
    /**
     * Size of the TextureView surface in view pixels, taken from the surface callbacks; it is the
     * second size passed to transformation.setSize.
     */
    public Size videoSize;
    /**
     * Written on the EXECUTOR thread once the source is loaded and read on the UI thread by the
     * crop handler, which returns early while it is still null.
     */
    public Size outputSize;
    public BannerConfig mp4Processor;
    public Video video;
    public Album album;

    @Override
    public VideoFilterLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        VideoFilterLayoutBinding binding = VideoFilterLayoutBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    /**
     * Applies an album only when it differs from the current one, comparing with
     * Intrinsics.areEqual, which also accepts a null current album. The album's getRatio() value
     * is written into the preview filter config's setRotation. Because the first call starts from
     * a null album, that first selection always applies. mp4EditFilter must already be set, which
     * onViewBound arranges before any call; otherwise an UninitializedPropertyAccessException is
     * thrown.
     */
    public final void selectAlbum(Album album) {
        if (!Intrinsics.areEqual(this.album, album)) {
            this.album = album;
            Mp4EditFilter filter = this.mp4EditFilter;
            if (filter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                throw null;
            }
            filter.getConfig().setRotation(album.getRatio());
        }
    }

    @Override
    public void onViewBound(VideoFilterLayoutBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // The "Video" key must match the one Companion.newInstance writes; a missing argument
        // makes checkNotNull throw before any view is set up.
        Video video = (Video)requireArguments().getParcelable("Video");
        Intrinsics.checkNotNull(video);
        this.video = video;

        this.mp4Editor = new Photo();
        this.mp4EditFilter = new Mp4EditFilter(getResources());
        Mp4EditFilter filter = this.mp4EditFilter;
        if (filter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
            throw null;
        }
        TransformConfig transformConfig = filter.getConfig();

        // Starts the preview filter config at 0; the selectAlbum call further down overwrites it
        // with the selected album's value.
        transformConfig.setRotation(0);

        this.transformation = new AppInitializer();
        this.mp4Processor = new BannerConfig();

        // From here on the TextureView reports surface creation, resizing and destruction to this
        // fragment's SurfaceTextureListener methods.
        binding.texture.setSurfaceTextureListener(this);

        final Spinner spinner = binding.filterSpinner;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        List<Album> albums = Albums.getAlbums(requireContext);

        Context adapterContext = requireContext();
        // collectionSizeOrDefault returns the list's own size for a Collection, so the capacity
        // matches the album count; the 10 only matters for non-collection iterables.
        ArrayList<String> albumNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(albums, 10));
        Iterator<Album> iterator = albums.iterator();
        // Names are added in album order, so spinner position i always refers to albums.get(i),
        // which onItemSelected relies on.
        while (iterator.hasNext()) {
            albumNames.add(iterator.next().getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(adapterContext, android.R.layout.simple_list_item_1, android.R.id.text1, albumNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                View dropDownView = super.getDropDownView(position, convertView, parent);
                ((TextView)dropDownView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                Intrinsics.checkNotNullExpressionValue(dropDownView,
                        "super.getDropDownView(position, convertView, parent).apply {\n                        findViewById<TextView>(android.R.id.text1).setTextColor(Color.BLACK)\n                    }");
                return dropDownView;
            }
        };
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                Album album = albums.get(i);
                selectAlbum(album);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Selects an album at once instead of waiting for the spinner callback, so album is
        // non-null before any save click reaches checkNotNull(album). The list must hold at least
        // one album for this lookup to succeed.
        selectAlbum(albums.get(spinner.getSelectedItemPosition()));
        Button rotationButton = binding.rotationButton;
        Intrinsics.checkNotNullExpressionValue(rotationButton, "binding.rotationButton");

        // Kotlin-style one-argument lambda that throttleClick invokes with the clicked View;
        // invoke casts its argument and returns Unit.
        final class RotateClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View)o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Example: four clicks take rotation from 0 through 90, 180 and 270 back to 0.
                rotation = (rotation + 90) % 360; // Αυξάνει περιστροφή κατά 90 μοίρες, settlement 0..270
                AppInitializer transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                transformation.setRotation(rotation); // Ενημερώνει transformation object
                Photo mp4Editor = VideoFilterFragment.this.mp4Editor;
                if (mp4Editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                // The field is read again before each use in the same Kotlin-style null check; the
                // value does not change in between on this thread.
                transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                mp4Editor.setTransformation(transformation); // Εφαρμόζει στο MP4 Editor
            }

            public RotateClick() {
                super(1);
            }
        }

        ThrottleClickKt.throttleClick(rotationButton, new RotateClick());

        Button flipButton = binding.flipButton;
        Intrinsics.checkNotNullExpressionValue(flipButton, "binding.flipButton");

        // Click handler for the flip button, built the same way as RotateClick and passed to
        // throttleClick.
        final class FlipClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View)o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Example: starting at 2001, clicks give 2002, 2003, then 2004, which the check
                // below resets to 2001, so three values repeat.
                flip = flip + 1; // Αυξάνει την τιμή flip
                if (flip > 2003) { // Εάν το flip υπερβαίνει το 2003
                    flip = 2001; // Επαναφέρει το στο 2001
                }

                AppInitializer transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                transformation.setFlip(flip); // Ενημερώνει το transformation με το νέο flip
                Photo mp4Editor = VideoFilterFragment.this.mp4Editor;
                if (mp4Editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                mp4Editor.setTransformation(transformation); // Εφαρμόζει το transformation στο MP4 editor
            }

            public FlipClick() {
                super(1); // Super constructor
            }
        }

// Ορισμός του click listener για το flipButton
        ThrottleClickKt.throttleClick(flipButton, new FlipClick());

        Button cropButton = binding.cropButton;
        Intrinsics.checkNotNullExpressionValue(cropButton, "binding.cropButton");

        // Click handler for the crop button; it records a crop frame and a square output size and
        // needs outputSize from the loading task.
        final class CropClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View)o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");

                Size outputSize = VideoFilterFragment.this.outputSize;
                // Before the loading task has stored outputSize the click does nothing, so no
                // frame is recorded and the export applies no crop.
                if (outputSize == null) return;
                // Square crop along the shorter side
                final float n;
                // Example: portrait 1080x1920 gives n = 1080/1920 = 0.5625 and frame (0, 0, 1,
                // 0.5625); landscape 1920x1080 gives the same n with frame (0, 0, 0.5625, 1).
                // Repeated clicks recompute the same frame rather than toggling the crop off.
                if (outputSize.getHeight() > outputSize.getWidth()) {
                    n = (float)outputSize.getWidth() / outputSize.getHeight();
                    frame = new AppInitializer.Frame(0.0f, 0.0f, 1.0f, n);
                } else {
                    n = (float)outputSize.getHeight() / outputSize.getWidth();
                    frame = new AppInitializer.Frame(0.0f, 0.0f, n, 1.0f);
                }

                AppInitializer transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                // The frame is also kept in the field so that the export's create() can apply the
                // same crop.
                transformation.setFrame(frame);
                transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                // The square output's side is taken from the shorter side, e.g. 1080x1920 becomes
                // 1080x1080.
                int side = Math.min(outputSize.getWidth(), outputSize.getHeight());
                transformation.setOutputSize(new Size(side, side));
                Photo mp4Editor = VideoFilterFragment.this.mp4Editor;
                if (mp4Editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                mp4Editor.setTransformation(transformation);
            }

            public CropClick() {
                super(1);
            }
        }

        ThrottleClickKt.throttleClick(cropButton, new CropClick());

        Button saveButton = binding.saveButton;
        Intrinsics.checkNotNullExpressionValue(saveButton, "binding.saveButton");

        // Click handler for the save button; it configures mp4Processor from the current fields,
        // shows a progress dialog and starts the export.
        final class SaveClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View)o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The dialog has a 0..100 range and cannot be dismissed by the user; only the
                // listener callbacks or a failed start close it.
                ProgressDialog progressDialog = new ProgressDialog(requireActivity());
                progressDialog.setProgressStyle(1);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(getString(R.string.nc_camerax_processing));
                progressDialog.setProgress(0);

                BannerConfig mp4Processor = VideoFilterFragment.this.mp4Processor;
                if (mp4Processor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                    throw null;
                }
                Video video = VideoFilterFragment.this.video;
                if (video == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    throw null;
                }
                mp4Processor.setInputUri(video.getUri());
                mp4Processor = VideoFilterFragment.this.mp4Processor;
                if (mp4Processor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                    throw null;
                }
                // Rotation is copied into the processor at click time, while the filter chain
                // below reads its values only when create() runs.
                mp4Processor.setRotation(rotation);
                mp4Processor = VideoFilterFragment.this.mp4Processor;
                if (mp4Processor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                    throw null;
                }

                // Builds a separate filter chain for the export, mirroring the current preview settings
                mp4Processor.setSetup(new ApiException() {
                    // Set only in create(); the other callbacks in this object rely on it through
                    // checkNotNull.
                    public Mp4EditFilter filter;

                    @Override
                    public void create() {
                        Mp4EditFilter filter = new Mp4EditFilter(getResources());
                        TransformConfig config = filter.getConfig();
                        Album album = VideoFilterFragment.this.album;
                        Intrinsics.checkNotNull(album);
                        config.setRotation(album.getRatio());
                        AppInitializer photo = new AppInitializer();
                        if (frame != null) {
                            photo.setFrame(frame);
                        }

                        photo.setFlip(flip);
                        photo.setRotation(rotation);

                        filter.getTransformFilter().setTransformation(photo);
                        filter.create();
                        this.filter = filter;
                    }

                    @Override
                    public void destroy() {
                        // destroy, resize and transform assume create() already ran.
                        // Otherwise the checkNotNull on filter throws.
                        Mp4EditFilter filter = this.filter;
                        Intrinsics.checkNotNull(filter);
                        filter.destroy();
                    }

                    @Override
                    public void resize(int width, int height) {
                        Mp4EditFilter filter = this.filter;
                        Intrinsics.checkNotNull(filter);
                        filter.resize(width, height);
                    }

                    @Override
                    public void transform(int progress) {
                        // The filter is reached through its ApiException type here, the same
                        // callback type it is installed as.
                        ApiException filter = this.filter;
                        Intrinsics.checkNotNull(filter);
                        filter.transform(progress);
                    }
                });

                mp4Processor = VideoFilterFragment.this.mp4Processor;
                if (mp4Processor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                    throw null;
                }
                mp4Processor.setListener(new BannerConfig.SyncApiImpl() {
                    @Override
                    public void onProgress(long finished, long timeLength) {
                        progressDialog.setProgress((int)((float)timeLength / finished * 100));
                    }

                    @Override
                    public void onComplete(Uri outputUri) {
                        // outputUri is the exported file's location; a null value fails this check
                        // before any UI work runs.
                        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
                        final Activity activity = getActivity();
                        // If the fragment is no longer attached, nothing is done: the dialog is
                        // not dismissed and the result screen is not opened.
                        if (activity == null) return;
                        // Dismissing the dialog and starting an activity are UI work, so they are
                        // posted to the activity's main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                    progressDialog.dismiss();
                                    VideoActivity.Companion companion = VideoActivity.Companion;
                                    Context requireContext = activity;
                                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                                    // Only outputUri carries data here; every numeric field is 0
                                    // and the text field is empty.
                                    companion.start(requireContext, new Video(
                                        0, 0, "", 0L, 0L,
                                        outputUri, 0L, 0L
                                    ));
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        final Activity activity = getActivity();
                        // Closes the dialog on the main thread when still attached; no other error
                        // feedback is given.
                        if (activity != null) activity.runOnUiThread(progressDialog::dismiss);
                    }
                });

                try {
                    // The dialog is shown before start so that it is visible while processing
                    // runs; if start throws IOException it is dismissed at once and no callback
                    // follows.
                    progressDialog.show();
                    mp4Processor = VideoFilterFragment.this.mp4Processor;
                    if (mp4Processor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                        throw null;
                    }
                    mp4Processor.start(requireContext());
                } catch (IOException e) {
                    progressDialog.dismiss();
                }
            }

            public SaveClick() {
                super(1);
            }
        }

        ThrottleClickKt.throttleClick(saveButton, new SaveClick());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");

        this.videoSize = new Size(width, height);
        this.surface = new Surface(surface);

        Photo editor = this.mp4Editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }

        editor.setSurface(this.surface, width, height);

        editor = this.mp4Editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }

        // Forwards the editor's create, destroy, resize and transform calls to the preview filter,
        // so mp4EditFilter's lifetime follows the editor's rendering setup.
        editor.setCallback(new ApiException() {
            @Override
            public void create() {
                Mp4EditFilter mp4EditFilter = VideoFilterFragment.this.mp4EditFilter;
                if (mp4EditFilter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                mp4EditFilter.create();
            }

            @Override
            public void destroy() {
                Mp4EditFilter mp4EditFilter = VideoFilterFragment.this.mp4EditFilter;
                if (mp4EditFilter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                mp4EditFilter.destroy();
            }

            @Override
            public void resize(int width, int height) {
                Mp4EditFilter mp4EditFilter = VideoFilterFragment.this.mp4EditFilter;
                if (mp4EditFilter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                mp4EditFilter.resize(width, height);

                mp4EditFilter = VideoFilterFragment.this.mp4EditFilter;
                if (mp4EditFilter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                // Flip and rotate the filter's matrix for the preview
                AccountException.flipMatrix(mp4EditFilter.getMatrix(), true, false);

                mp4EditFilter = VideoFilterFragment.this.mp4EditFilter;
                if (mp4EditFilter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                AccountException.rotate(mp4EditFilter.getMatrix(), 90.0f);
            }

            @Override
            public void transform(int progress) {
                ApiException editListener = VideoFilterFragment.this.mp4EditFilter;
                if (editListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                    throw null;
                }

                editListener.transform(progress);
            }
        });

        editor = this.mp4Editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }

        editor.start();

        EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                // Runs on EXECUTOR. If the fragment has been detached before this task reaches
                // the context, the task stops there.
                var editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                // load and setLooping run even when the fragment is already detached; only the
                // source setup and playback after the context check are skipped.
                editor.load();

                editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                editor.setLooping(true);

                editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                Context context = getContext();
                if (context == null) return;
                Video video = VideoFilterFragment.this.video;
                if (video == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    throw null;
                }
                editor.setSource(context, video.getUri());

                editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                // The loaded source's output size is stored for the crop handler and also used to
                // size the preview transformation.
                Size size = outputSize = editor.getOutputSize();

                AppInitializer transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                // Combines the source's output size with the view size in the transformation
                // before it is handed to the editor below.
                transformation.setSize(size, videoSize, 2);

                editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                transformation = VideoFilterFragment.this.transformation;
                if (transformation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
                editor.setTransformation(transformation);

                editor = mp4Editor;
                if (editor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                    throw null;
                }
                Context playContext = context;
                video = VideoFilterFragment.this.video;
                if (video == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("video");
                    throw null;
                }
                // Playback starts only after the transformation is set, so the first frames are
                // drawn with the sizes computed above.
                editor.play(playContext, video.getUri());
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");

        try {
            var editor = mp4Editor;
            if (editor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                throw null;
            }

            editor.release();

            var filter = mp4EditFilter;
            if (filter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4EditFilter");
                throw null;
            }

            filter.destroy();
        } catch (InterruptedException e) {
        }

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");

        // Set the new video size
        this.videoSize = new Size(width, height);

        var editor = mp4Editor;
        if (editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }

        // Update the surface with the new size
        editor.setSurface(this.surface, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
    }

    @Override
    public void onPause() {
        Photo mp4Editor = this.mp4Editor;
        if (mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }

        mp4Editor.pause();
        super.onPause();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the video under the "Video" key that onViewBound reads; callers should create the
         * fragment this way, because onViewBound requires that argument.
         */
        public final VideoFilterFragment newInstance(Video video) {
            Intrinsics.checkNotNullParameter(video, "video");

            VideoFilterFragment fragment = new VideoFilterFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video",
                    video)));
            return fragment;
        }

        /**
         * Delegates to the no-argument constructor; the static Companion field is created through
         * this form with a null marker.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
