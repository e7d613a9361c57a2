/*
 * Deprecated facade whose two getters ignore the Context argument and return the patch id and
 * patch version held by PrefsCache.
 */
package app.prefs.remote;

import android.content.Context;

import app.prefs.PrefsCache;
import app.ui.gallery.Decryptor;

@Deprecated
public class LegacyTinkerInfo {

  static {
    Decryptor.decrypt("Ew0=");
    Decryptor.decrypt("AgY=");
    Decryptor.decrypt("AgI=");
    Decryptor.decrypt("FQ0=");
    Decryptor.decrypt("Bho=");
    Decryptor.decrypt("FQE=");
  }

  public static final String getPatchId(Context context) {
    return PrefsCache.getPatchId();
  }

  public static String getPatchVersion(Context context) {
    return PrefsCache.getPatchVersion();
  }
}
