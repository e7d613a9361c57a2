/*
 * Shows one photo full-screen. Companion.start puts a Photo into an Intent under the "Photo" key
 * and launches the activity. initView reads the Photo back and has Glide load its Uri into the
 * binding's photoView, using the binding that inflateBinding supplies to the base class.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;

import app.media.databinding.ActivityPhotoBinding;

import app.media.model.Photo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoActivity extends app.ui.base.BaseBindingActivity<ActivityPhotoBinding> {

  public static final Companion Companion = new Companion(null);

  /** Companion.start in the static form the album screen calls. */
  public static void start(Context context, Photo photo) {
    // Delegates to the single Companion instance, so Java callers need no Companion reference.
    Companion.start(context, photo);
  }

  @Override
  public void initView(ActivityPhotoBinding binding, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(binding, "binding");

    final Photo photo =
        getIntent().getParcelableExtra("Photo");
    // Throws if the activity was launched without a "Photo" extra, for example directly rather
    // than through start.
    Intrinsics.checkNotNull(photo);
    Glide.with(this).load(photo.getUri()).into(binding.photoView);
  }

  @Override
  public ActivityPhotoBinding inflateBinding(LayoutInflater inflater) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    ActivityPhotoBinding binding = ActivityPhotoBinding.inflate(inflater);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
    return binding;
  }

  public static final class Companion {

    public Companion() {
    }

    public final void start(Context context, Photo photo) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(photo, "photo");

      Intent intent = new Intent(context, PhotoActivity.class);
      // This key must equal the one initView reads, or initView fails its null check.
      intent.putExtra("Photo", photo);
      context.startActivity(intent);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
