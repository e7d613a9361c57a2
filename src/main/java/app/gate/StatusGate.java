/*
 * Holds a tri-state allowed flag, a lock-guarded listener list, and the dmsv_sp key "us" where the
 * flag is persisted. The state moves only from null to either value, or from false to true. Each
 * change is dispatched to all listeners on the main thread, and reaching true clears the list and
 * calls the AllowedCallback.
 */
package app.gate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import core.status.api.listener.Album;

/**
 * 状态门控
 */
public final class StatusGate {
  @GuardedBy("this")
  public final List<Album> listeners = new ArrayList<>();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  @Nullable
  public volatile Boolean allowed;

  public StatusGate() {
    allowed = null;
  }

  public boolean restoreState( Context context) {
    final String SPFile = "dmsv_sp";
    final String allowedKey = "us";
    SharedPreferences sp
        = context.getSharedPreferences(SPFile, Context.MODE_PRIVATE);
    // Returns false only when a stored true was restored. A stored false, or no stored value,
    // returns true, and with no stored value the listeners are not notified.
    if (sp.contains(allowedKey)) {
      synchronized (this) {
        allowed = sp.getBoolean(allowedKey, false);
        for (Album l : listeners) {
          dispatch(l, allowed);
        }
        if (allowed) {
          listeners.clear();
          return false;
        }
      }
      return true;
    }
    return true;
  }

  @AnyThread
  public void update(Context context, boolean nextAllowed, AllowedCallback callback) {
    final String SPFile = "dmsv_sp";
    final String allowedKey = "us";
    synchronized (this) {
      // Example: null then false then true notifies listeners each time. True then false, or false
      // then false, returns without any change.
      if (allowed == null || (allowed == false && nextAllowed == true)) {
        // 状态 变更
        allowed = nextAllowed;
        for (Album l : listeners) {
          dispatch(l, allowed);
        }
        if (allowed) {
          //Verification passed, list cleared
          callback.onAllowed();
          listeners.clear();
        }
        // Persist result.
        SharedPreferences sp
            = context.getSharedPreferences(SPFile, Context.MODE_PRIVATE);
        sp.edit().putBoolean(allowedKey, allowed).apply();
      } else {
        return;
      }
    }
  }

  public void dispatch(final Album listener, final boolean allowed) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // Off the main thread the call is posted, so onChanged runs later on the main looper with
      // the captured value.
      mainHandler.post(() -> listener.onChanged(allowed));
    } else {
      listener.onChanged(allowed);
    }
  }

  public interface AllowedCallback {
    void onAllowed();
  }
}
