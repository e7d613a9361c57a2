/*
 * Hosts a video edit screen chosen from a menu dialog that cannot be cancelled and offers a filter
 * or an enhancement for the Video passed under the "Video" extra. Choosing an item calls
 * onFilterClick or onEnhanceClick. Each of these builds the matching fragment for that video, adds
 * it to the binding's container through addFragment and dismisses the dialog. Companion.start
 * supplies the extra and launches the activity.
 */
package lorvivan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.camerax.media.edit.screen.VideoFilterFragment;
import app.video.edit.VideoEditFragment;
import app.media.databinding.ActivityVideoOptionsBinding;
import app.media.model.Video;
import app.media.Strings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class VideoOptionsActivity extends app.ui.base.BaseBindingActivity<ActivityVideoOptionsBinding> {

  public static final Companion Companion = new Companion(null);

  /** Companion.start in the static form the album screen calls. */
  public static void start(Context context, Video video) {
    Companion.start(context, video);
  }

  public static final void onFilterClick(
      Video video,
      VideoOptionsActivity activity,
      DialogInterface dialog,
      int which
  ) {
    // The which index is not read, because each item has its own listener and the choice is
    // already known.
    activity.addFragment(VideoFilterFragment.Companion.newInstance(video));
    dialog.dismiss();
  }

  public static final void onEnhanceClick(
      Video video,
      VideoOptionsActivity activity,
      DialogInterface dialog,
      int which
  ) {
    activity.addFragment(VideoEditFragment.Companion.newInstance(video));
    dialog.dismiss();
  }

  /**
   * Uses add rather than replace, so each call stacks another fragment in the container under the
   * same "EditFragment" tag. commit() schedules the transaction rather than running it
   * immediately.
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
    // Throws if the activity was started without a "Video" extra.
    final Video video = getIntent().getParcelableExtra("Video");
    Intrinsics.checkNotNull(video);

    QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
    // Items appear in the order they are added, filter first. Each lambda captures the video and
    // this activity and passes them to the static handlers.
    builder.addItem(
        getString(Strings.nc_camerax_option_video_filter),
        (dialog, which) -> onFilterClick(video, this, dialog, which)
    );
    builder.addItem(
        getString(Strings.nc_camerax_option_video_enhance),
        (dialog, which) -> onEnhanceClick(video, this, dialog, which)
    );
    builder.setTitle(Strings.nc_camerax_please_choose);
    // Together with the next line, this keeps the dialog open until an item is chosen: back
    // presses and outside touches do not dismiss it, and each handler dismisses it itself.
    builder.setCancelable(false);
    builder.setCanceledOnTouchOutside(false);
    builder.create().show();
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
      intent.putExtra("Video", video);
      context.startActivity(intent);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
