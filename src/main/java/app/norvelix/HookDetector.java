package app.norvelix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/** @noinspection GrazieInspection*/
public final class HookDetector {

  /** Checks if the app is running multiple times.
   *
   * 检查APP是否被多开
   *
   * @return true 如果可能被多开，false 未多开或检查异常*/
  public static boolean hasDuplicatePackage( Context context) {
    // A null context reports no duplicate instead of throwing.
    if ( context == null) {
      return false;
    }
    try {
      final String thisPackageName = context.getPackageName();
      List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
      int number = 0;
      for (PackageInfo packageInfo : packages) {
        // Counts installed entries whose package name equals this app's. More than one match is
        // taken as multiple instances.
        if ( thisPackageName.equals(packageInfo.packageName)) {
          number++;
        }
      }
      if ( number > 1) {
        // 多开检测
        return true;
      }
    } catch (Exception e) {
    }
    // Any exception during the lookup also gives false.
    return false;
  }



  /** Checks if the process map contains sensitive content.
   *
   * 检查进程map是否包含敏感内容
   *
   * @return true 存在敏感内容，false 不存在 */
  public static boolean hasSuspiciousMaps() {
    BufferedReader bufferedReader = null;
    try {
      //open /proc/self/maps
      bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        //check content
        final String[] scans = app.config.DetectionConfig.suspiciousNames;
        for( String i : scans ){
          if (line.contains(i)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
    } finally {
      // The reader is closed on every path, including the early return from inside the loop.
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
        }
      }
    }
    return false;
  }

  /** 检查应用数据的位置是否可疑
   * true 敏感字符
   * false 非敏感字符*/
  public static boolean hasSuspiciousPath( Context context) {
    try {
      // A null context throws inside the try, so this returns false.
      String filePath = context.getFilesDir().getPath();
      // check package path
      final String[] scans = app.config.DetectionConfig.suspiciousNames;
      for( String i : scans ){
        if (filePath.contains(i)) {
          return true;
        }
      }
    } catch (Exception e) {

    }
    return false;
  }

  /** 检查是否多用户
   * true 是
   * false 否 或 检查异常*/
  public static boolean hasMultiUserUid() {
    try {
      // Android UIDs carry the user as uid / 100000. For example, 1010123 gives user 10, while
      // 10123 on the primary user gives 0.
      if (Process.myUid() / 100000 != 0) {
        //are working in multi user env.
        //如果不是主用户，判断为多用户
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  /** 检查ServiceManager.getService("phone")返回对象的类名
   * 正常情况下返回BinderProxy对象
   * true 返回的不是BinderProxy
   * false 是BinderProxy 或 检查异常
   * */
  public static boolean hasHookedBinder() {
    try {
      Class<?> sm = Class.forName("android.os.ServiceManager");
      Method getService = sm.getMethod("getService", String.class);
      // Any failure, including a null result, is caught and gives false.
      Object binder = getService.invoke(sm.newInstance(), "phone");
      String bns = "android.os.BinderProxy";
      if (!bns.equals(binder.getClass().getName())) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }
}
