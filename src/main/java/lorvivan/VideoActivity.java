/*
 * Plays one video with ExoPlayer. Companion.start puts a Video under the "Video" extra, and
 * initView builds a player for its Uri, starts playback and attaches the player to the binding's
 * playerView, which then holds the only reference to it. The lifecycle overrides pass pause and
 * resume to the view from onPause and onResume on SDK 23 and lower, and from onStart and onStop
 * above that. onDestroy stops and releases the player. Key events go to the player view before the
 * activity.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.media.databinding.ActivityVideoBinding;

import app.media.model.Video;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoActivity extends app.ui.base.BaseBindingActivity<ActivityVideoBinding> {

  public static final Companion Companion = new Companion(null);

  /** Companion.start in the static form the album screen calls. */
  public static void start(Context context, Video video) {
    Companion.start(context, video);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");

    StyledPlayerView playerView = getBinding().playerView;
    // The activity's default key handling runs only when the player view does not consume the
    // event.
    return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    StyledPlayerView playerView = getBinding().playerView;
    // The player is fetched from the view because no field holds it, and the null check skips stop
    // and release when no player is attached.
    Player player = playerView.getPlayer();
    if (player != null) {
      player.stop();
      player.release();
    }

    // Detaching after release leaves the view with no reference to the released player.
    playerView.setPlayer(null);
  }

  @Override
  public void onPause() {
    super.onPause();
    // On SDK 23 and lower the view is paused here. Newer versions pause in onStop instead, so only
    // one of the two paths acts on any device.
    if (Build.VERSION.SDK_INT <= 23) {
      StyledPlayerView playerView = getBinding().playerView;
      playerView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Above SDK 23 this acts only while no player is attached, because with a player attached the
    // view was already resumed in onStart.
    if (Build.VERSION.SDK_INT <= 23 || getBinding().playerView.getPlayer() == null) {
      StyledPlayerView playerView = getBinding().playerView;
      playerView.onResume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (Build.VERSION.SDK_INT > 23) {
      StyledPlayerView playerView = getBinding().playerView;
      playerView.onResume();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Build.VERSION.SDK_INT > 23) {
      StyledPlayerView playerView = getBinding().playerView;
      playerView.onPause();
    }
  }

  @Override
  public void initView(ActivityVideoBinding binding, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(binding, "binding");

    final Video video = getIntent().getParcelableExtra("Video");
    Intrinsics.checkNotNull(video);

    StyledPlayerView playerView = binding.playerView;
    playerView.requestFocus();
    SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
    player.setMediaItem(MediaItem.fromUri(video.getUri()));
    player.prepare();
    // play() marks playback to begin once preparation completes, and attaching the view afterwards
    // adds display and controls to a player that is already set up.
    player.play();

    Unit unit = Unit.INSTANCE;
    playerView.setPlayer(player);
  }

  @Override
  public ActivityVideoBinding inflateBinding(LayoutInflater inflater) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    ActivityVideoBinding video = ActivityVideoBinding.inflate(inflater);
    Intrinsics.checkNotNullExpressionValue(video, "inflate(inflater)");
    return video;
  }

  public static final class Companion {

    public Companion() {
    }

    public final void start(Context context, Video video) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(video, "video");

      Intent intent = new Intent(context, VideoActivity.class);
      intent.putExtra("Video", video);
      context.startActivity(intent);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
