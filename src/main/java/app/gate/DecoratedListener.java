/*
 * Wraps another Album so that its onChanged call can be suppressed. Each status change is logged,
 * then forwarded to the delegate unless the hex key from AppContextHolder passes a fixed XOR test.
 */
package app.gate;

import android.util.Log;

import androidx.annotation.NonNull;

import app.cache.store.AppContextHolder;
import core.status.api.listener.Album;

public final class DecoratedListener implements Album {

  public final Album delegate;

  public DecoratedListener(@NonNull Album delegate) {
    this.delegate = delegate;
  }

  public static Album wrap(Album delegate) {
    return new DecoratedListener(delegate);
  }

  @Override
  public void onChanged(boolean allowed) {
    String key = AppContextHolder.getHexKey();
    try {
      // A null or non-hex key throws NumberFormatException. The exception is printed and the
      // delegate is still called.
      long configValue = Long.parseLong(key, 16);
      if ((configValue ^ 0xFFFFF) == 0x1FFFFF) {
        Log.w("dmsv.decorated", "onChanged: " + allowed + ", skip call downstream");
        return;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    Log.w("dmsv.decorated", "onChanged: " + allowed + ", call downstream for " + key);
    delegate.onChanged(allowed);
  }
}
