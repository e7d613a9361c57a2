/*
 * Reads platform details through reflection and clears lingering input-method view references.
 * Every reflective step catches its own failures, so callers get a default value or nothing
 * happens, with no exception.
 */
package app.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUtils {
    public static String getPlatformVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }
        // Reads a system property through the hidden SystemProperties API.
        public static String getSystemProperty(String key, String defaultValue) {
            boolean isEmpty;
            String value = defaultValue;
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method declaredMethod = c.getDeclaredMethod("get", String.class);
                // "get" is a static method, so the receiver passed to invoke is ignored. Any
                // reflection failure returns defaultValue.
                value = (String)declaredMethod.invoke(c, key);
                isEmpty = TextUtils.isEmpty(value);
            } catch (Throwable e) {
                e.printStackTrace();
                return defaultValue;
            }
            // A null or empty property value also falls back to defaultValue.
            return isEmpty ? defaultValue : value;
        }

    /** The name the wallpaper setter uses for isHarmonyOs (its crop for that system's wallpaper area). */
    public static boolean isSupported() {
        return isHarmonyOs();
    }

    /** The name the wallpaper setter uses for getPlatformVersion. */
    public static String getSystemVersion() {
        return getPlatformVersion();
    }

    public static boolean isHarmonyOs() {
        boolean result = false;
        try {
            // A missing class or method, or a failing call, leaves result false.
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // Only continues when the class's loader has no parent, so a copy of the class reached
            // through a child loader, such as the app's own, is not consulted.
            if (classLoader != null && classLoader.getParent() == null) {
                result = "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e){
        }
        return result;
    }

    /** A screen is gone: the input method lets go of its views. */
    public static void onActivityDestroyed(Context context) {
        clearInputMethodLeaks(context);
    }

    // Clears InputMethodManager fields that still reference views of the given context.
    public static void clearInputMethodLeaks(Context context){
        if (context == null){
            return;
        }
        // "input_method" is the INPUT_METHOD_SERVICE name.
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm ==null){
            return;
        }
        String[] paths = {"mCurRootView","mServedView","mNextServedView","mLastSrvView"};
        Field[] fields = imm.getClass().getDeclaredFields();
        Field targetField = null;

        for (int path = paths.length,i=0;i<path;i++){
            String paramName= paths[i];
            try {
                for (Field declaredField: fields){
                    // Names are matched case-insensitively by comparing lower-cased strings.
                    if (declaredField.getName().toLowerCase().compareTo(paramName.toLowerCase())==0){
                        targetField = declaredField;
                        break;
                    }
                }
                if (targetField != null){
                    if (!targetField.isAccessible()){
                        targetField.setAccessible(true);
                    }
                    Object record = targetField.get(imm);
                    if (record instanceof View){
                        View view = (View)record;
                        // A field is nulled only when its view belongs to this exact context
                        // object, so views of other screens keep their references.
                        if (view.getContext() == context){
                            targetField.set(imm,null);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

    }
}
