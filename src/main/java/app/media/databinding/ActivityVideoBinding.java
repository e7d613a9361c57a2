/*
 * Binds the video preview layout: a FrameLayout root holding an ExoPlayer StyledPlayerView. The
 * one-argument inflate delegates with no parent and no attachment. Both paths end in bind, which
 * fails with a NullPointerException carrying the resource name when playerView is missing.
 */
package app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  public ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means that attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(LayoutRes.nc_camerax_activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id = IdRes2.playerView;
    StyledPlayerView playerView = rootView.findViewById(id);
    if (playerView == null) {
      // getResourceName turns the numeric ID into its package:type/entry name for the message, and
      // throws Resources.NotFoundException if the ID is unknown.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityVideoBinding((FrameLayout) rootView, playerView);
  }
}
