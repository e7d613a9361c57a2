package app.oaid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * AndroidManifest meta-data 读取工具类
 */

public class Photo {

    /**
     * <b>方法: getMetaValue(android.content.Context, java.lang.String)</b>
     * <br/>
     * <b>功能: 根据key从AndroidManifest 获取 meta-data 的值</b>
     * <br/>
     *
     * @param context 上下文
     * @param key meta-data 的 key
     * @return 返回的对应的meta数据信息，不存在时返回空字符串
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if ( appInfo.metaData == null ) {
                return "";
            }
            // Non-string values, such as integers, are returned in their toString form.
            Object value = appInfo.metaData.get(key);
            if ( value == null ) {
                return "";
            }
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty string covers a missing key, missing meta-data and a failed package lookup, and
        // callers cannot tell them apart.
        return "";
    }
}
