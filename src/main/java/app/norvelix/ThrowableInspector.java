/*
 * Inspects the runtime for signs of hooking. It checks the stack trace of a stored Throwable, the
 * process memory maps, and how the system class loader reacts to a probe class name. Each check
 * returns true when something looks suspicious.
 */
package app.norvelix;

import android.os.Process;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import base.util.common.codec.ByteDecoder;

/** @noinspection GrazieInspection, CallToPrintStackTrace*/
public final class ThrowableInspector {
    public final Throwable throwable;

    public ThrowableInspector(Throwable t) { throwable = t; }


    /** Check the call stack.
     *
     * 检查调用栈是否可疑
     * @return true 栈帧包含标记、没有Zygote栈帧或最底层栈帧不是Zygote */
    @UiThread
    public boolean isStackSuspicious() {
        boolean hasZygoteStack = false;
        boolean bottomStackIsZygote = false;
        int flag = 0;
        try {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            if (stackTraceElements != null) {
                int i = 0;
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    // Each frame is matched against its full toString text, which includes the
                    // class, the method and the source location.
                    String clsName = stackTraceElement.toString();
                    if (clsName
                            .contains(ByteDecoder.decode(app.risk.EncodedNames.stackMarker))) {
                        flag = 1;
                    }
                    if (clsName.contains("com.android.internal.os.ZygoteInit")) {
                        hasZygoteStack = true;
                        // Only the last array element, the outermost frame, counts as the bottom.
                        // A ZygoteInit frame anywhere else sets only hasZygoteStack.
                        if ((stackTraceElements.length - 1) == i) {
                            hasZygoteStack = true;
                            bottomStackIsZygote = true;
                        }
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            // An exception leaves the flags at their defaults, so the method then returns true.
            e.printStackTrace();
        }
        StringBuilder publicMessage = new StringBuilder();
        publicMessage
                .append("flag =").append(flag).append("，")
                .append("hasZygote=").append(hasZygoteStack).append(",")
                .append("bottomStackIsZygote=").append(bottomStackIsZygote);
        // Marker found, or the bottom frame is not ZygoteInit
        return flag != 0 || !hasZygoteStack || !bottomStackIsZygote;
    }

    /** @noinspection SpellCheckingInspection*/
    public static boolean hasXposedMaps() {
        Set<String> ret = new HashSet<>();
        try {
            int pid = Process.myPid();
            String mapsFile = "/proc/" + pid + "/maps";
            try (BufferedReader br = new BufferedReader(new FileReader(mapsFile))) {
            String item;
            while (((item = br.readLine()) != null)) {
                // A line matches only if it ends with .so or .jar and contains "xpose" in any
                // letter case, so a path ending in lib/XPOSED.so matches.
                if ((item.endsWith(".so") || item.endsWith(".jar"))
                        && item.toLowerCase(Locale.ROOT).contains("xpose")) {
                    ret.add(item);
                }
            }
            }
        } catch (Exception e) {
            // A read failure is printed, and any matches found before it still make the result
            // true.
            e.printStackTrace();
        }
        return !ret.isEmpty();
    }


    /** 使用系统类加载器加载探测类
     *
     * true 加载时出现ClassNotFoundException以外的异常
     * false 加载成功或类不存在*/
    public static boolean hasClassLoadError() {
        try {
            ClassLoader.getSystemClassLoader()
                    .loadClass(ByteDecoder.decode(app.risk.EncodedNames.probeClassName));
        } catch (ClassNotFoundException ignored) {
            // ignore
        } catch (Exception tr) {
            return true;
        }
        return false;
    }

}
