package app.sdk.api.v2.payload;

import app.ui.gallery.Decryptor;

public class ReflectionUtil {
    public static Object invokeStatic(String str, String str2, Object... objArr) throws Exception {
        Class<?> cls = Class.forName(str);
        if (objArr == null) {
            return cls.getMethod(str2, new Class[0]).invoke(null, new Object[0]);
        }
        Class<?>[] clsArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            if (isPrimitiveWrapper(objArr[i])) {
                clsArr[i] = primitiveClassOf(objArr[i]);
            } else {
                clsArr[i] = objArr[i].getClass();
            }
        }
        return cls.getMethod(str2, clsArr).invoke(null, objArr);
    }

    public static Class primitiveClassOf(Object obj) {
        return obj instanceof Integer ? Integer.TYPE : obj instanceof Float ? Float.TYPE : obj instanceof Double ? Double.TYPE : obj instanceof Long ? Long.TYPE : obj instanceof Short ? Short.TYPE : obj instanceof Boolean ? Boolean.TYPE : obj instanceof Byte ? Byte.TYPE : obj instanceof Character ? Character.TYPE : obj.getClass();
    }

    public static boolean isPrimitiveWrapper(Object obj) {
        try {
            return ((Class) obj.getClass().getField(Decryptor.decode("")).get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    /** invokeStaticWithTypes and invokeStatic (no arguments) under the names the account SDK calls them by. */
    public static Object invokeWithParams(String className, String methodName, Class[] types, Object... args) throws Exception {
        return invokeStaticWithTypes(className, methodName, types, args);
    }

    public static Object invokeNoArgs(String className, String methodName) throws Exception {
        return invokeStatic(className, methodName);
    }

    public static Object invokeStaticWithTypes(String str, String str2, Class[] clsArr, Object... objArr) throws Exception {
        Class<?> cls = Class.forName(str);
        if (objArr == null) {
            return cls.getMethod(str2, new Class[0]).invoke(null, new Object[0]);
        }
        return cls.getMethod(str2, clsArr).invoke(null, objArr);
    }
}
