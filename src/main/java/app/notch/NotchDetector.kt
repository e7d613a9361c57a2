/*
 * Reports whether the device has a display notch by running one probe per manufacturer. Each probe
 * first checks Build.MANUFACTURER case-insensitively, then reads a system feature, a platform
 * class or a system property through reflection, returning false on any failure.
 */
package app.notch

import android.content.Context
import android.os.Build

object NotchDetector {
    @JvmStatic
    fun hasNotch(context: Context):Boolean{
        // Below API 19 nothing is probed; above it, every probe returns false at its guard except
        // the one matching this manufacturer.
        if (Build.VERSION.SDK_INT<19) return false
        if (isOppo(context)) return true
        if (isVivo(context)) return true
        if (isHuawei(context)) return true
        if (isXiaomi()) return true

        return false
    }

    /**
     * Oppo devices declare notch support as a system feature.
     */
    @JvmStatic
    fun isOppo(context: Context):Boolean{
        if (!"oppo".equals(Build.MANUFACTURER, true)) return false

        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    @JvmStatic
    fun isVivo(context: Context): Boolean {
        if (!"vivo".equals(Build.MANUFACTURER, true)) return false

        // Loading the class, finding the method, invoking it or casting the result can throw where
        // the class is absent; any such Exception yields false.
        return try {
            val cz = context.classLoader.loadClass("android.util.FtFeature")
            val aMethod = cz.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            val result = aMethod.invoke(cz, 32) as Boolean
            result
        } catch (e: Exception) { // NOSONAR
            false
        }
    }

    fun isXiaomi():Boolean{

        if (!"xiaomi".equals(Build.MANUFACTURER, true)) return false

        return try {
            val aClassSystemProperties = Class.forName("android.os.SystemProperties")
            val aMethodGetInt = aClassSystemProperties.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // A missing property returns the default 0, and only an exact 1 counts, so 0 or 2 both
            // give false.
            val result = aMethodGetInt.invoke(aClassSystemProperties, "ro.miui.notch", 0) as Int
            1 == result
        } catch (e: Exception) {
            false // NOSONAR
        }
    }

    fun isHuawei(context: Context): Boolean {
        if (!"huawei".equals(Build.MANUFACTURER, true)) return false

        return try {
            val cz = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val aMethodGet = cz.getMethod("hasNotchInScreen")
            val result = aMethodGet.invoke(cz) as Boolean
            result
        } catch (e: Exception) { // NOSONAR
            false
        }
    }
}
