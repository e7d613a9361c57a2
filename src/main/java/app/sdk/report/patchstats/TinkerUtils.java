/*
 * Hot-patch helpers built on Tinker loader utilities. They read the manifest Tinker id and the
 * current patch's properties, normalize ids by dropping a fixed prefix, and check a patch file
 * against its expected MD5. They also report the device ABIs and end the process, optionally after
 * a delay when a restart is pending.
 */
package app.sdk.report.patchstats;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.cache.store.AppContextHolder;
import app.config4.StringCodec;
import core.hotfix.patch.internal.config.PatchConfig;
import core.hotfix.patch.internal.state.PatchPaths;
import core.hotfix.patch.internal.state.PatchState;
import app.ui.gallery.Decryptor;

public class TinkerUtils {

  public static String getTinkerId() {
    return stripIdPrefix(ShareTinkerInternals.getManifestTinkerID(AppContextHolder.getContext()));
  }

  @NonNull
  public static String getCurrentPatchProperty(ApplicationLike applicationLike) {
    // With no version there is no file to resolve, so an empty string is returned without touching
    // the file system.
    String version = PatchPaths.getVersion(applicationLike);
    if (TextUtils.isEmpty(version))
      return "";

    File root = PatchPaths.getPatchDirectory(applicationLike);
    File directory = new File(root, SharePatchFileUtil.getPatchVersionDirectory(version));
    File patchInfoFile = new File(directory, SharePatchFileUtil.getPatchVersionFile(version));
    String value = readPatchProperty(patchInfoFile);
    return value;
  }

  @NonNull
  public static String stripIdPrefix(@Nullable String patchId) {
    if (patchId == null)
      return "";
    // Drops the first 10 characters only when the prefix matches and more than 10 characters
    // exist. For example, a 14-character id with the prefix returns its last 4 characters, while
    // any other id comes back unchanged.
    if (patchId.startsWith(Decryptor.decrypt("FQNXPggTNVAxMg==")) && patchId.length() > 10)
      return patchId.substring(10);
    return patchId;
  }

  public static String readPatchProperty(File file) {
    Properties prop = getPatchPackageMeta(file);
    // A missing meta file or key yields an empty string, which stripIdPrefix leaves empty.
    String value = prop != null ? prop.getProperty(Decryptor.decrypt("Ly9uCjkoJHIQPz4jfQ=="), "") : "";
    value = TinkerUtils.stripIdPrefix(value);
    return value;
  }

  public static boolean isTinkerEnabled() {
    return PatchConfig.isEnabled(AppContextHolder.getContext());
  }


  public static void killProcess() {
    Process.killProcess(Process.myPid());
  }

  public static void killProcessDelayed() {
    // Returns at once when no restart is needed. Otherwise a background thread does the sleep and
    // the kill, so the caller is not blocked.
    if (!PatchState.getRestartState(AppContextHolder.getContext()).isRestartNeeded())
      return;

    // kill after 30s.
    Thread killer = new Thread() {
      @Override
      public final void run() {
        SystemClock.sleep(30 * 1000L);
        Process.killProcess(Process.myPid());
      }
    };
    killer.start();
  }

  public static Properties getPatchPackageMeta(File patchFile) {
    return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
  }

  public static boolean isPatchFileValid(File patchFile
      , PatchUpdate.Patch patchInfo) {
    // The file is valid only if an update is flagged, the file passes isLegalFile and its MD5
    // equals the expected one.
    if (patchInfo == null || !patchInfo.needUpdate)
      return false;

    if (!SharePatchFileUtil.isLegalFile(patchFile)) {
      return false;
    }

    String md5 = StringCodec.md5(patchFile);
    if (!patchInfo.md5.equals(md5)) {
      return false;
    }

    return true;
  }

  public static String[] getSupportedAbis() {
    // Build.SUPPORTED_ABIS exists from API 21. Older devices report only the primary and secondary
    // ABI fields.
    if (21 <= Build.VERSION.SDK_INT) {
      return Build.SUPPORTED_ABIS;
    }
    else {
      return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
    }
  }
}
