/*
 * Plays one looping preview video taken from the AiCreateSwitch in the start intent, with a
 * loading animation, an error layout that retries on tap and a menu item that toggles sound.
 * onCreate binds the views first, then readExtras stores the data and calls setupPlayer, which
 * attaches one SimpleExoPlayer to the view and hands the video path to playUrl. playUrl prepares a
 * progressive source and swaps in a listener that hides the loading animation once ready or shows
 * the error layout on failure. The lifecycle methods pause and resume that same player, and
 * onDestroy releases it.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.Serializable;

import kotlin.Unit;

import app.ai.config.AiCreateSwitchLoader.AiCreateSwitch;
import app.ui.toolbar.BaseToolbarActivity;
import app.ui.ticker.TextViewUtils;

public final class VideoPlayerActivity extends BaseToolbarActivity {
   /**
    * Static, so the sound choice is shared by every instance and lasts for the whole process, not
    * only for this screen.
    */
   public static boolean volumeOn = true;
   public PlayerView videoView;
   public LottieView loadingView;
   public View errorLayout;
   public AiCreateSwitch createSwitch;
   /**
    * Holds the one listener currently registered, so each playUrl call can remove it before adding
    * its replacement.
    */
   private Player.EventListener playerListener;
   public static final VideoPlayerActivity.Launcher launcher = new VideoPlayerActivity.Launcher();
   /** The name the create pages' host (app.discover.DiscoverFragment) uses for launcher. */
   public static final VideoPlayerActivity.Launcher Companion = launcher;

   @Override
   public int getLayoutResId() {
      return 2131558440;
   }

   public int getThemeResId() {
      return 2131623940;
   }

   @Override
   public int getNavigationIconResId() {
      return 2131231476;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.bindViews();
      this.readExtras();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The player is null only if setupPlayer never built one, for example when the extra was
      // missing or had nothing to play.
      Player player = this.videoView.getPlayer();
      if (player != null) {
         player.release();
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      // On API level 23 and below playback follows pause and resume; onStart and onStop cover
      // later levels, where a paused activity can still be visible in multi-window mode.
      if (com.google.android.exoplayer2.util.Util.SDK_INT <= 23) {
         this.videoView.onPause();
         Player current = this.videoView.getPlayer();
         SimpleExoPlayer player = current instanceof SimpleExoPlayer ? (SimpleExoPlayer) current : null;
         if (player != null) {
            player.setPlayWhenReady(false);
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if (com.google.android.exoplayer2.util.Util.SDK_INT <= 23) {
         this.videoView.onResume();
         Player current = this.videoView.getPlayer();
         SimpleExoPlayer player = current instanceof SimpleExoPlayer ? (SimpleExoPlayer) current : null;
         if (player != null) {
            player.setPlayWhenReady(true);
         }
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      if (com.google.android.exoplayer2.util.Util.SDK_INT > 23) {
         this.videoView.onResume();
         Player current = this.videoView.getPlayer();
         SimpleExoPlayer player = current instanceof SimpleExoPlayer ? (SimpleExoPlayer) current : null;
         if (player != null) {
            player.setPlayWhenReady(true);
         }
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      if (com.google.android.exoplayer2.util.Util.SDK_INT > 23) {
         this.videoView.onPause();
         Player current = this.videoView.getPlayer();
         SimpleExoPlayer player = current instanceof SimpleExoPlayer ? (SimpleExoPlayer) current : null;
         if (player != null) {
            player.setPlayWhenReady(false);
         }
      }

   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // toggles the sound on or off
      if (item.getItemId() == 2131363856) {
         // XOR with true flips the flag: true becomes false and false becomes true.
         volumeOn = volumeOn ^ true;
         this.applyVolume(item);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets the icon from volumeOn and, when a SimpleExoPlayer is attached, sets its volume to 0.6
    * for on or 0 for off; with no player only the icon changes.
    */
   public final void applyVolume(MenuItem item) {
      item.setIcon(volumeOn ? 2131231505 : 2131231506);
      Player current = this.videoView.getPlayer();
      SimpleExoPlayer player = current instanceof SimpleExoPlayer ? (SimpleExoPlayer) current : null;
      if (player != null) {
         float volume;
         if (volumeOn) {
            volume = 0.6F;
         } else {
            volume = 0.0F;
         }

         player.setVolume(volume);
      }
   }

   public final void readExtras() {
      Intent intent = this.getIntent();
      // Anything other than an AiCreateSwitch, including a missing extra, leaves createSwitch
      // null, and setupPlayer then does nothing.
      Serializable extra = intent.getSerializableExtra("extra_data");
      AiCreateSwitch data;
      if (extra instanceof AiCreateSwitch) {
         data = (AiCreateSwitch) extra;
      } else {
         data = null;
      }

      this.createSwitch = data;
      this.setupPlayer();
   }

   public final void showLoading() {
      LottieView animationView = this.loadingView;
      if (animationView != null) {
         String folder = "lottie/guide_picture_loading/images";
         String animation = "lottie/guide_picture_loading/data.json";
         animationView.setVisibility(View.VISIBLE);
         // Repeat count -1 loops the animation without end and mode 1 restarts it from the
         // beginning each time, until hideLoading cancels it.
         animationView.setRepeatCount(-1);
         animationView.setRepeatMode(1);
         animationView.setImageAssetsFolder(folder);
         animationView.setAnimation(animation);
         animationView.playAnimation();
      }

   }

   public final void bindViews() {
      this.videoView = (PlayerView) this.findViewById(2131363825);
      this.loadingView = (LottieView) this.findViewById(2131363045);
      this.errorLayout = this.findViewById(2131362179);
      TextView errorText = (TextView) this.findViewById(2131362180);
      TextViewUtils clickHelper = TextViewUtils.INSTANCE;
      View layout = this.errorLayout;

      // tapping the error layout hides it and retries playback
      clickHelper.setOnClick(layout, clicked -> {
         this.errorLayout.setVisibility(View.GONE);
         AiCreateSwitch data = this.createSwitch;
         if (data != null) {
            String url = data.getPreview().getVideoPath();
            if (url != null) {
               this.playUrl(url);
            }
         }

         return Unit.INSTANCE;
      });
   }

   public final void hideLoading() {
      LottieView animationView = this.loadingView;
      if (animationView != null) {
         animationView.cancelAnimation();
      }

      ImageView imageView = this.loadingView;
      if (imageView != null) {
         imageView.setVisibility(View.GONE);
      }

   }

   public final void playUrl(String url) {
      Uri uri = Uri.parse(url);
      // Each call builds a new data source factory and media source; the user agent is derived
      // from the package name.
      DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, this.getPackageName()));
      MediaSource source = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
      Player current = this.videoView.getPlayer();
      ExoPlayer player = current instanceof ExoPlayer ? (ExoPlayer) current : null;
      // With no ExoPlayer attached, as before setupPlayer has created one, the call does nothing
      // and no loading animation shows.
      if (player != null) {
         this.showLoading();
         // Preparing a new source on the same player replaces the previous one, so a retry reuses
         // the player instead of building another.
         player.prepare(source);
         if (this.playerListener != null) {
            player.removeListener(this.playerListener);
         }
         this.playerListener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
               // State 3 is the ready state: playback can show frames, so the video view is made
               // visible and the loading animation hidden.
               if (state == 3) {
                  VideoPlayerActivity.this.videoView.setVisibility(View.VISIBLE);
                  VideoPlayerActivity.this.hideLoading();
               }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
               // On failure the error layout appears; tapping it calls playUrl again with the same
               // video path.
               VideoPlayerActivity.this.errorLayout.setVisibility(View.VISIBLE);
               VideoPlayerActivity.this.hideLoading();
            }
         };
         player.addListener(this.playerListener);
      }

   }

   public final void setupPlayer() {
      AiCreateSwitch data = this.createSwitch;
      if (data != null) {
         CharSequence videoUrl = data.getPreview().getVideoPath();
         boolean nothingToPlay;
         // Nothing to play only when both paths are empty; for example a null video path with a
         // non-empty url still builds the player but skips playUrl below.
         if ((videoUrl == null || videoUrl.length() == 0) && data.getPreview().getUrl().length() == 0) {
            nothingToPlay = true;
         } else {
            nothingToPlay = false;
         }

         if (nothingToPlay) {
            return;
         } else {
            // The player is built once and later calls reuse it; repeat mode 1 loops the single
            // item, and no playback controller is shown.
            if (this.videoView.getPlayer() == null) {
               SimpleExoPlayer player = (new SimpleExoPlayer.Builder(this)).build();
               this.videoView.setPlayer(player);
               this.videoView.setUseController(false);
               player.setPlayWhenReady(true);
               player.setRepeatMode(1);
               // If the sound item is not available yet, volume is not set here and stays as the
               // player has it until the item is toggled.
               MenuItem item = this.getMenuItem(2131363856);
               if (item != null) {
                  this.applyVolume(item);
               }
            }

            String url = data.getPreview().getVideoPath();
            if (url != null) {
               this.playUrl(url);
            }

         }
      }
   }

   public static final class Launcher {
      public Launcher() {
      }

      /**
       * The data travels as a Serializable extra under extra_data, the key readExtras reads back.
       */
      public final void startActivity(Context context, AiCreateSwitch createSwitch) {
         Intent intent = new Intent(context, VideoPlayerActivity.class);
         intent.putExtra("extra_data", createSwitch);
         context.startActivity(intent);
      }
   }
}
