package lorvivan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.media.edit.video.filter.VideoFilterFragment;
import app.media.edit.enhance.video.VideoEnhanceFragment;
import app.media.databinding.ActivityVideoOptionsBinding;
import app.media.model.Video;
import app.media.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u908.u939u908u939u92fu939.u908u902u92fu92fu902u941u93f;

public final class VideoOptionsActivity extends app.ui.base.BaseBindingActivity<ActivityVideoOptionsBinding> {

  public static final Companion Companion = new Companion(null);

  /** Companion.start in the static form the album screen calls. */
  public static void start(Context context, Video video) {
    Companion.start(context, video);
  }

  /**
   * Both handlers take the activity explicitly. They add the chosen fragment and then close the
   * dialog.
   */
  public static final void onFilterClick(
      Video video,
      VideoOptionsActivity activity,
      DialogInterface dialog,
      int which
  ) {
    activity.addFragment(VideoFilterFragment.Companion.newInstance(video));
    dialog.dismiss();
  }

  public static final void onEnhanceClick(
      Video video,
      VideoOptionsActivity activity,
      DialogInterface dialog,
      int which
  ) {
    activity.addFragment(VideoEnhanceFragment.Companion.newInstance(video));
    dialog.dismiss();
  }

  /**
   * This uses add, not replace. Each call puts another fragment into the container under the
   * shared "EditFragment" tag. The commit is scheduled, not run at once.
   */
  public final void addFragment(Fragment fragment) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
    transaction.add(
        getBinding().container.getId(),
        fragment,
        "EditFragment"
    );
    transaction.commit();
  }

  @Override
  public void initView(
      ActivityVideoOptionsBinding binding,
      Bundle savedInstanceState
  ) {
    Intrinsics.checkNotNullParameter(binding, "binding");
    // The "Video" extra is required. If it is absent, this throws before the dialog is built.
    final Video video = getIntent().getParcelableExtra("Video");
    Intrinsics.checkNotNull(video);

    // The dialog offers two options, filter and enhance. Both lambdas capture the same video, so
    // either fragment edits the video this activity was started with.
    u908u902u92fu92fu902u941u93f.u908u902u92fu92fu902u941u93f_2 builder = new u908u902u92fu92fu902u941u93f.u908u902u92fu92fu902u941u93f_2(this);
    builder.यिुंुयुईग(
        getString(Strings.nc_camerax_option_video_filter),
        (dialog, which) -> onFilterClick(video, this, dialog, which)
    );
    builder.यिुंुयुईग(
        getString(Strings.nc_camerax_option_video_enhance),
        (dialog, which) -> onEnhanceClick(video, this, dialog, which)
    );
    builder.गु(Strings.nc_camerax_please_choose);
    builder.हुईंईयय(false);
    builder.हई(false);
    // The dialog is shown on every initView run. It reappears each time the activity's view is set
    // up.
    builder.यंगहगय().show();
  }

  @Override
  public ActivityVideoOptionsBinding inflateBinding(LayoutInflater inflater) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    ActivityVideoOptionsBinding binding = ActivityVideoOptionsBinding.inflate(inflater);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
    return binding;
  }

  public static final class Companion {

    public Companion() {
    }

    public final void start(Context context, Video video) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(video, "video");

      Intent intent = new Intent(context, VideoOptionsActivity.class);
      // The "Video" key must match the key read in initView.
      intent.putExtra("Video", video);
      context.startActivity(intent);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
