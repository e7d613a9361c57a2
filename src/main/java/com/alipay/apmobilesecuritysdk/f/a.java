/*
 * Reads and writes string values that pass through StringCipher with the key from
 * StringCipher.getKey(), in two stores: PrefsStore entries addressed by file name and key, and
 * JSON objects held as properties read through PropertyReader. Every method first checks its name
 * arguments for emptiness and catches any Throwable, so a caller sees failure only as a null
 * return or as nothing changed. The two methods that take only strings lock on a.class, so they
 * never run at the same time as each other; the Context methods take no lock.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.AdPlatform.Album.AdPlatform.crypto.StringCipher;
import app.AdPlatform.Album.AdPlatform.storage.PrefsStore;
import app.AdPlatform.Album.AdPlatform.storage.PropertyReader;
import app.AdPlatform.Album.AdPlatform.util.StringUtil;

public class a {

    /**
     * 从共享参数中读取字符串并解密
     * @param context
     * @param str 文件名
     * @param str2 KEY
     * @return 解密后的值,失败时为null
     */
    public static String a(Context context, String str, String str2) {
        String result = null;
        // A null context or an empty file name or key skips the read entirely, and the method
        // returns null.
        if (context != null && !StringUtil.isEmpty(str) && !StringUtil.isEmpty(str2)) {
            try {
                //从共享参数中读取字符串
                String str3 = PrefsStore.read(context, str, str2, "");
                // PrefsStore.read is given the empty string as its default, so a missing entry is
                // treated like an empty one and never reaches StringCipher.
                if (!StringUtil.isEmpty(str3)) {
                    result = StringCipher.wallpaperBitmap(StringCipher.getKey(), str3);
                }
            } catch (Throwable th) {
            }
        }
        // Null when a check fails, when the stored entry is empty, or when the read or
        // StringCipher throws.
        return result;
    }

    /** 
     * 读取Json字符串中的节点值并解密
     * @param str 属性名
     * @param str2 节点名
     * @return 解密后的值,失败时为null
     */
    public static String a(String str, String str2) {
        String str3 = null;
        // a(String, String, String) takes the same lock, so this read never interleaves with that
        // method's property and file clearing.
        synchronized (a.class) {
            if (!StringUtil.isEmpty(str) && !StringUtil.isEmpty(str2)) {
                try {
                    String read = PropertyReader.read(str);
                    if (!StringUtil.isEmpty(read)) {
                        // getString throws when str2 is absent, and the constructor throws when
                        // the text is not a JSON object; the catch below turns either case into a
                        // null return.
                        String string = new JSONObject(read).getString(str2);
                        if (!StringUtil.isEmpty(string)) {
                            // For example, a property holding {"k":"v"} read with str2 "k" passes
                            // "v" and the key to StringCipher.wallpaperBitmap.
                            str3 = StringCipher.wallpaperBitmap(StringCipher.getKey(), string);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
        return str3;
    }

    /** 
     * 向共享参数写入本地字符串
     * @param context
     * @param str 文件名
     * @param str2 KEY
     * @param str3 VALUE
     */
    public static void a(Context context, String str, String str2, String str3) {
        // Only the context, file name and key are checked; str3 is passed to StringCipher.encrypt
        // as given.
        if (!StringUtil.isEmpty(str) && !StringUtil.isEmpty(str2) && context != null) {
            try {
            	//加密字符串
                String encrypt = StringCipher.encrypt(StringCipher.getKey(), str3);
                // The map holds one entry, the ciphered value under str2, and that is all
                // PrefsStore.write receives.
                Map<String, String> map = new HashMap<>();
                map.put(str2, encrypt);
                //保存至共享参数中
                PrefsStore.write(context, str, map);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * 生成加密的JSON节点参数,清除全局配置属性并删除SD卡中对应的文件
     * @param str 属性名/文件名
     * @param str2 节点名
     * @param str3 值
     */
    public static void a(String str, String str2, String str3) {
    	
        synchronized (a.class) {
        	
            // Both names must be non-empty; str3 is used as given.
            if (!(StringUtil.isEmpty(str) || StringUtil.isEmpty(str2))) {
            	// 1. 读取属性str的值
            	// 2. 删除键值为str的全局配置属性
            	// 3. 删除存储目录下.SystemConfig中名为str的文件
                try {
                	// 读取属性str的值
                    String read = PropertyReader.read(str);
                    // 创建JSON对象
                    JSONObject jSONObject = new JSONObject();
                    // 如果属性不为空
                    if (StringUtil.isNotEmpty(read)) {
                        try {
                            // Property text that does not parse falls back to an empty object
                            // rather than aborting, so the new field is still added.
                            jSONObject = new JSONObject(read);
                        } catch (Exception e) {
                            jSONObject = new JSONObject();
                        }
                    }
                    //加密属性值
                    jSONObject.put(str2, StringCipher.encrypt(StringCipher.getKey(), str3));
                    //生成JSON字符串(结果未被使用)
                    jSONObject.toString();
                    // clearProperty has its own try, so a failure here does not stop the file step
                    // below.
                    try {
                    	//清除全局配置属性
                        System.clearProperty(str);
                    } catch (Throwable th) {
                    }
                  //判断SD卡是否有效
                    if (app.AdPlatform.Album.AdPlatform.storage.ExternalStorage.isStorageAvailable()) {
                    	//拼接存储路径
                        String str4 = ".SystemConfig" + File.separator + str;
                        // External storage availability is checked again right before the File is
                        // built.
                        try {
                        	//判断SD卡存储目录是否有效
                            if (app.AdPlatform.Album.AdPlatform.storage.ExternalStorage.isStorageAvailable()) {
                            	//使用给定的 File 参数表示的目录路径创建一个新的 File 实例,即:
                            	// SDCARD:/.SystemConfig/<str>
                                File file = new File(Environment.getExternalStorageDirectory(), str4);
                                //文件存在情况下,删除文件
                                if (file.exists() && file.isFile()) {
                                    // Only a regular file is deleted; a directory with that name
                                    // is left in place.
                                    file.delete();
                                }
                            }
                        } catch (Exception e2) {
                        }
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }
}
