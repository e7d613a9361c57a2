/*
 * Previews a chosen video on a TextureView and lets the user adjust saturation, brightness,
 * contrast and vignette with seek bars, and rotate, flip or square-crop it with buttons, then
 * exports the edited video. setupBinding reads the Video argument, builds the editor, the Album
 * filter, the AppInitializer transformation and the BannerConfig processor, then registers the
 * listeners. When the texture surface arrives, the editor gets the surface and a callback that
 * routes create, resize, transform and destroy to the shared adjustFilter. Loading and playback
 * then run on a single background thread. The slider and button state lives in fields that the
 * live preview and the export both read; saving copies that state into a fresh Album and
 * transformation for the processor and opens VideoActivity on the output URI.
 */
package app.video.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.media.Strings;
import app.camerax.binding.FragmentVideoEnhanceBinding;
import app.graphics.texture.ApiException;
import app.graphics.texture.AppInitializer;
import app.graphics.texture.AppInitializer.Frame;
import app.camerax.media.gl.BannerConfig;
import app.camerax.media.gl.Photo;
import app.editor.media.gl.adjust.Album;
import app.graphics.util.AccountException;
import app.media.model.Video;

import app.view.ui.click.ThrottleClickKt;

import java.util.concurrent.Executors;

import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lorvivan.VideoActivity;

/**
 * All editing objects are created in setupBinding before this fragment is registered as the
 * texture listener, so the surface callbacks find mp4Editor and adjustFilter already set.
 */
public final class VideoEditFragment extends BaseBindingFragment<FragmentVideoEnhanceBinding> implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
   public static final Companion Companion = new Companion(null);

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      /**
       * The video is stored under the key "Video", the same key setupBinding passes to
       * getParcelable; the two must stay in step.
       */
      public final VideoEditFragment newInstance(Video video) {
         Intrinsics.checkNotNullParameter(video, "video");
         VideoEditFragment fragment = new VideoEditFragment();
         fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
         return fragment;
      }
   }

   public Photo mp4Editor;

   /**
    * These static accessors let the anonymous listeners below read and write the fragment's
    * fields; each only returns or assigns the field.
    */
   public static final BannerConfig getMp4Processor(VideoEditFragment fragment) {
      return fragment.mp4Processor;
   }

   public static final int getRotation(VideoEditFragment fragment) {
      return fragment.rotation;
   }

   public static final float getVignette(VideoEditFragment fragment) {
      return fragment.vignette;
   }

   public static final Album getAdjustFilter(VideoEditFragment fragment) {
      return fragment.adjustFilter;
   }

   public static final int getFlipMode(VideoEditFragment fragment) {
      return fragment.flipMode;
   }

   public static final Frame getCropRect(VideoEditFragment fragment) {
      return fragment.cropRect;
   }

   public static final Video getVideo(VideoEditFragment fragment) {
      return fragment.video;
   }

   public static final float getContrast(VideoEditFragment fragment) {
      return fragment.contrast;
   }

   public static final float getBrightness(VideoEditFragment fragment) {
      return fragment.brightness;
   }

   public static final float getSaturation(VideoEditFragment fragment) {
      return fragment.saturation;
   }

   public static final AppInitializer getTransformation(VideoEditFragment fragment) {
      return fragment.transformation;
   }

   public static final void setRotation(VideoEditFragment fragment, int rotation) {
      fragment.rotation = rotation;
   }

   public static final void setCropRect(VideoEditFragment fragment, Frame crop) {
      fragment.cropRect = crop;
   }

   public static final Size getVideoSize(VideoEditFragment fragment) {
      return fragment.videoSize;
   }

   public static final void setFlipMode(VideoEditFragment fragment, int flip) {
      fragment.flipMode = flip;
   }

   public static final Photo getMp4Editor(VideoEditFragment fragment) {
      return fragment.mp4Editor;
   }

   /**
    * Runs on EXECUTOR, not the UI thread, so loading the source does not block the view. Order
    * matters: the output size is only read after setSource, and the transformation must be sized
    * before it is handed to the editor and playback starts. If video is still null, the Kotlin
    * uninitialized-property exception is thrown instead.
    */
   public static final void prepareEditor$lambda$1(VideoEditFragment this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.mp4Editor.load();
      this$0.mp4Editor.setMuted(true);
      Photo editor = this$0.mp4Editor;
      Context context = this$0.requireContext();
      Video video = this$0.video;
      if (video != null) {
         editor.setSource(context, video.getUri());
         // videoSize is first assigned here, on the background thread; until then the crop button
         // returns without doing anything.
         this$0.videoSize = this$0.mp4Editor.getOutputSize();
         this$0.transformation.setSize(this$0.videoSize, this$0.viewSize, 2);
         this$0.mp4Editor.setTransformation(this$0.transformation);
         this$0.mp4Editor.play(this$0.requireContext(), this$0.video.getUri());
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("video");
         throw null;
      }
   }

   /**
    * The defaults match what onProgressChanged yields at fixed slider positions: progress 10 gives
    * saturation 1.0, brightness 0 and contrast 1.0, and vignette progress 0 gives 0.75.
    */
   public float saturation = 1.0F;
   public float brightness;
   public float contrast = 1.0F;
   public float vignette = 0.75F;
   public int rotation;
   /**
    * Starts at 2001, the low end of the cycle the flip button steps through.
    */
   public int flipMode = 2001;
   /**
    * Stays null until the crop button is pressed; the export applies a frame only when this is
    * non-null.
    */
   public Frame cropRect;
   /**
    * Static, so every instance shares one worker thread and editor preparations run one at a time
    * in submission order.
    */
   public static final ExecutorService EXECUTOR;
   public Album adjustFilter;
   public Surface surface;
   public Size viewSize;
   public Size videoSize;
   public Video video;
   public BannerConfig mp4Processor;
   public AppInitializer transformation;

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      int id = seekBar.getId();
      if (id == ((FragmentVideoEnhanceBinding)this.getBinding()).saturationSeekBar.getId()) {
         // Example: progress 15 gives 1.5 and progress 0 gives 0.
         this.saturation = (float)progress / 10.0F;
         this.adjustFilter.saturation().setValue(this.saturation);
      } else if (id == ((FragmentVideoEnhanceBinding)this.getBinding()).brightnessSeekBar.getId()) {
         // Centred on progress 10: progress 5 gives -0.5, 10 gives 0 and 20 gives 1.0.
         this.brightness = (float)(progress - 10) / 10.0F;
         this.adjustFilter.brightness().setValue(this.brightness);
      } else if (id == ((FragmentVideoEnhanceBinding)this.getBinding()).contrastSeekBar.getId()) {
         this.contrast = (float)progress / 10.0F;
         this.adjustFilter.contrast().setValue(this.contrast);
      } else if (id == ((FragmentVideoEnhanceBinding)this.getBinding()).vignetteSeekBar.getId()) {
         // Inverted mapping: progress 0 gives 0.75, 25 gives 0.5 and 75 gives 0, so moving the bar
         // right lowers the value.
         this.vignette = (float)(75 - progress) / 100.0F;
         this.adjustFilter.vignette().setValue(this.vignette);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
   }

   @Override
   public FragmentVideoEnhanceBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without the container argument, so the view is not attached to a parent here.
      FragmentVideoEnhanceBinding inflate = FragmentVideoEnhanceBinding.inflate(inflater);
      Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
      return inflate;
   }

   @Override
   public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      Intrinsics.checkNotNullParameter(surface, "surface");
      this.viewSize = new Size(width, height);
      this.surface = new Surface(surface);
      this.mp4Editor.setSurface(this.surface, width, height);
      this.mp4Editor.setCallback(new ApiException() {
         @Override
         public void create() {
            VideoEditFragment.getAdjustFilter(VideoEditFragment.this).create();
         }

         @Override
         public void destroy() {
            VideoEditFragment.getAdjustFilter(VideoEditFragment.this).destroy();
         }

         @Override
         public void resize(int width, int height) {
            // The filter is resized first, so the flip and rotation then act on the texture for
            // the new size.
            VideoEditFragment.getAdjustFilter(VideoEditFragment.this).resize(width, height);
            // The preview texture is flipped and turned by 90 degrees before drawing
            AccountException.flipMatrix(VideoEditFragment.getAdjustFilter(VideoEditFragment.this).getFilterTexture(), true, false);
            AccountException.rotate(VideoEditFragment.getAdjustFilter(VideoEditFragment.this).getFilterTexture(), 90.0F);
         }

         @Override
         public void transform(int textureId) {
            VideoEditFragment.getAdjustFilter(VideoEditFragment.this).transform(textureId);
         }
      });
      this.mp4Editor.start();
      EXECUTOR.execute(() -> {
         prepareEditor$lambda$1(this);
      });
   }

   @Override
   public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      Intrinsics.checkNotNullParameter(surface, "surface");
      this.viewSize = new Size(width, height);
      this.mp4Editor.setSurface(this.surface, width, height);
   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      Intrinsics.checkNotNullParameter(surface, "surface");
   }

   @Override
   public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      Intrinsics.checkNotNullParameter(surface, "surface");

      try {
         this.mp4Editor.release();
         this.adjustFilter.destroy();
      } catch (InterruptedException e) {
      }

      if (this.surface != null) {
         this.surface.release();
         this.surface = null;
      }

      return true;
   }

   @Override
   public void onPause() {
      // Playback is paused before the superclass pause runs.
      this.mp4Editor.pause();
      super.onPause();
   }

   @Override
   public void setupBinding(FragmentVideoEnhanceBinding binding, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      Video video = (Video)this.requireArguments().getParcelable("Video");
      // Throws if the fragment was not created through newInstance, or the argument is missing.
      Intrinsics.checkNotNull(video);
      this.video = video;
      this.mp4Editor = new Photo();
      this.adjustFilter = new Album(this.getResources());
      this.transformation = new AppInitializer();
      this.mp4Processor = new BannerConfig();
      binding.textureView.setSurfaceTextureListener(this);
      binding.saturationSeekBar.setOnSeekBarChangeListener(this);
      binding.brightnessSeekBar.setOnSeekBarChangeListener(this);
      binding.contrastSeekBar.setOnSeekBarChangeListener(this);
      binding.vignetteSeekBar.setOnSeekBarChangeListener(this);
      Button button = binding.rotationButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.rotationButton");
      ThrottleClickKt.throttleClick(button, new Function1() {
          public void onClick(View it) {
             Intrinsics.checkNotNullParameter(it, "it");
             // Rotation cycles through 0, 90, 180 and 270; from 270, (270 + 90) % 360 brings it
             // back to 0. The transformation is passed to the editor again so the preview picks up
             // the change.
             VideoEditFragment.setRotation(VideoEditFragment.this, (VideoEditFragment.getRotation(VideoEditFragment.this) + 90) % 360);
             VideoEditFragment.getTransformation(VideoEditFragment.this).setRotation(VideoEditFragment.getRotation(VideoEditFragment.this));
             VideoEditFragment.getMp4Editor(VideoEditFragment.this).setTransformation(VideoEditFragment.getTransformation(VideoEditFragment.this));
          }

         @Override
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }
      });
      button = binding.flipButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.flipButton");
      ThrottleClickKt.throttleClick(button, new Function1() {
          public void onClick(View it) {
             Intrinsics.checkNotNullParameter(it, "it");
             // Flip modes cycle through 2001..2003
             VideoEditFragment.setFlipMode(VideoEditFragment.this, VideoEditFragment.getFlipMode(VideoEditFragment.this) + 1);
             // Stepping past 2003 gives 2004, which resets to 2001.
             if (VideoEditFragment.getFlipMode(VideoEditFragment.this) > 2003) {
                VideoEditFragment.setFlipMode(VideoEditFragment.this, 2001);
             }

             VideoEditFragment.getTransformation(VideoEditFragment.this).setFlip(VideoEditFragment.getFlipMode(VideoEditFragment.this));
             VideoEditFragment.getMp4Editor(VideoEditFragment.this).setTransformation(VideoEditFragment.getTransformation(VideoEditFragment.this));
          }

         @Override
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }
      });
      button = binding.cropButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.cropButton");
      ThrottleClickKt.throttleClick(button, new Function1() {
          public void onClick(View it) {
             Intrinsics.checkNotNullParameter(it, "it");
             // Null while background preparation has not yet read the output size; the press is
             // then ignored.
             Size sourceSize = VideoEditFragment.getVideoSize(VideoEditFragment.this);
             if (sourceSize == null) {
                return;
             }

             // Crop to a square along the shorter side
             Frame crop;
             // Example: 1080x1920 gives Frame(0, 0, 1, 0.5625); 1920x1080 gives Frame(0, 0,
             // 0.5625, 1). A square source takes the else branch and gets Frame(0, 0, 1, 1).
             // Pressing again recomputes the same frame rather than toggling it off.
             if (sourceSize.getHeight() > sourceSize.getWidth()) {
                crop = new Frame(0.0F, 0.0F, 1.0F, (float)sourceSize.getWidth() / (float)sourceSize.getHeight());
             } else {
                crop = new Frame(0.0F, 0.0F, (float)sourceSize.getHeight() / (float)sourceSize.getWidth(), 1.0F);
             }

             VideoEditFragment.setCropRect(VideoEditFragment.this, crop);
             VideoEditFragment.getTransformation(VideoEditFragment.this).setFrame(VideoEditFragment.getCropRect(VideoEditFragment.this));
             // The output is a square of the shorter side, e.g. 1080x1080 for a 1080x1920 source.
             VideoEditFragment.getTransformation(VideoEditFragment.this).setOutputSize(new Size(Math.min(sourceSize.getWidth(), sourceSize.getHeight()), Math.min(sourceSize.getWidth(), sourceSize.getHeight())));
             VideoEditFragment.getMp4Editor(VideoEditFragment.this).setTransformation(VideoEditFragment.getTransformation(VideoEditFragment.this));
         }

         @Override
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }
      });
      button = binding.saveButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.saveButton");
      ThrottleClickKt.throttleClick(button, new Function1() {
         // Runs on the UI thread through runOnUiThread. It closes the dialog and opens
         // VideoActivity with a Video carrying only the output URI, with every other constructor
         // argument zero or empty.
         void invoke$lambda$5$lambda$2(VideoEditFragment this$0, ProgressDialog progressDialog, Uri outputUri) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
            Intrinsics.checkNotNullParameter(outputUri, "$outputUri");
            progressDialog.dismiss();
            VideoActivity.Companion companion = VideoActivity.Companion;
            Context context = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            companion.start(context, new Video(0, 0, "", 0L, 0L, outputUri, 0L, 0L));
         }

          public void onClick(View it) {
             Intrinsics.checkNotNullParameter(it, "it");
             ProgressDialog dialog = new ProgressDialog(VideoEditFragment.this.requireActivity());
             // Style 1 is the horizontal bar, which shows percentages against the max of 100.
             dialog.setProgressStyle(1);
             dialog.setMax(100);
             // Not cancelable and not closed by outside touches, so the dialog stays up until
             // onComplete dismisses it or the export fails to start.
             dialog.setCancelable(false);
             dialog.setCanceledOnTouchOutside(false);
             dialog.setTitle(VideoEditFragment.this.getString(Strings.nc_camerax_processing));
             dialog.setProgress(0);
             // Rotation is given to the processor directly and is also set again in the
             // transformation built in create below.
             VideoEditFragment.getMp4Processor(VideoEditFragment.this).setInputUri(VideoEditFragment.getVideo(VideoEditFragment.this).getUri());
             VideoEditFragment.getMp4Processor(VideoEditFragment.this).setRotation(VideoEditFragment.getRotation(VideoEditFragment.this));
             BannerConfig processor = VideoEditFragment.getMp4Processor(VideoEditFragment.this);
             // The export renders through its own filter built from the current settings
             processor.setSetup(new ApiException() {
                private Album album;

                @Override
                public void destroy() {
                   // destroy, resize and transform all require create() to have run first;
                   // before it, album is null and checkNotNull throws.
                   Album album = this.album;
                   Intrinsics.checkNotNull(album);
                   album.destroy();
                }

                @Override
                public void create() {
                   // Filter values are read from the fields when create runs, not when save is
                   // pressed, so the export uses whatever the sliders hold at that moment.
                   Album filter = new Album(VideoEditFragment.this.getResources());
                   VideoEditFragment fragment = VideoEditFragment.this;
                   filter.saturation().setValue(VideoEditFragment.getSaturation(fragment));
                   filter.brightness().setValue(VideoEditFragment.getBrightness(fragment));
                   filter.contrast().setValue(VideoEditFragment.getContrast(fragment));
                   filter.vignette().setValue(VideoEditFragment.getVignette(fragment));
                   AppInitializer transformation = new AppInitializer();
                   // Without a crop, the transformation keeps its own default frame.
                   if (VideoEditFragment.getCropRect(fragment) != null) {
                      transformation.setFrame(VideoEditFragment.getCropRect(fragment));
                   }

                   transformation.setFlip(VideoEditFragment.getFlipMode(fragment));
                   transformation.setRotation(VideoEditFragment.getRotation(fragment));
                   filter.pipeline().setTransformation(transformation);
                   filter.create();
                   Unit unit = Unit.INSTANCE;
                   this.album = filter;
                }

                @Override
                public void resize(int width, int height) {
                   Album album = this.album;
                   Intrinsics.checkNotNull(album);
                   album.resize(width, height);
                }

                @Override
                public void transform(int textureId) {
                   Album album = this.album;
                   Intrinsics.checkNotNull(album);
                   album.transform(textureId);
                }
             });
             processor = VideoEditFragment.getMp4Processor(VideoEditFragment.this);
             processor.setListener(new BannerConfig.SyncApiImpl() {
                @Override
                public void onProgress(long totalDuration, long currentDuration) {
                   // Converts elapsed duration to a percentage, e.g. 2500 of 10000 gives 25.
                   dialog.setProgress((int)((float)currentDuration / (float)totalDuration * 100.0F));
                }

                @Override
                public void onComplete(Uri outputUri) {
                   Intrinsics.checkNotNullParameter(outputUri, "outputUri");
                   // requireActivity throws if the fragment is no longer attached when the export
                   // completes.
                   FragmentActivity activity = VideoEditFragment.this.requireActivity();
                   VideoEditFragment fragment = VideoEditFragment.this;
                   ProgressDialog progressDialog = dialog;
                   activity.runOnUiThread(() -> {
                      invoke$lambda$5$lambda$2(fragment, progressDialog, outputUri);
                   });
                }

                @Override
                public void onFailure() {
                   // getActivity with a null check lets a failure after the fragment detaches pass
                   // without throwing; the dismiss runs on the UI thread.
                   FragmentActivity activity = VideoEditFragment.this.getActivity();
                   if (activity != null) activity.runOnUiThread(dialog::dismiss);
                }
             });
             // The dialog is shown before start, so progress reported from the first frame has
             // something to update.
             dialog.show();

             try {
                VideoEditFragment.getMp4Processor(VideoEditFragment.this).start(VideoEditFragment.this.requireContext());
             } catch (IOException e) {
                // An IOException from start closes the dialog at once, and no message is shown.
                dialog.dismiss();
             }

          }

         @Override
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }
      });
   }

   static {
      // Created once when the class loads and shared by every instance.
      EXECUTOR = Executors.newSingleThreadExecutor();
   }
}
