/*
 * Wraps Java reflection so that lookups and calls log a warning and return null or 0 on the
 * failures each method catches, instead of throwing. Callers chain getClass, getConstructor,
 * newInstance, getMethod and invokeMethod, so a failed step shows up as null in the next one.
 * newInterfaceInstance builds logging proxies whose arguments formatParams renders.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RefUtils {
    public static final String TAG = "RefUtils";
    
    /**
     * Accepts either an encoded or a plain name. The Base64-decoded form is used only when it is
     * non-blank and printable ASCII; otherwise the argument is loaded as given. Only
     * ClassNotFoundException becomes null.
     */
    public static Class<?> getClass(String className) {
        String decoded = StringUtils.base64Decode(className);
        if (decoded != null && !decoded.trim().equals("") && StringUtils.isAsciiPrintable(
                decoded)) {
            className = decoded;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtils.w(TAG, e.toString());
            return null;
        }
    }
    
    /**
     * Looks up a public field, inherited ones included, and reads it with the class object as
     * receiver, which suits static fields. A missing or inaccessible field yields 0, which cannot
     * be told apart from a real 0.
     */
    public static int getFieldInt(Class<?> clz, String name) {
        try {
            Field f = clz.getField(name);
            return f.getInt(clz);
        } catch (IllegalAccessException e) {
            LogUtils.w(TAG, e.toString());
        } catch (NoSuchFieldException e) {
            LogUtils.w(TAG, e.toString());
        }
        return 0;
    }
    
    public static Object getFieldValue(Class<?> clz, String name) {
        try {
            Field f = clz.getField(name);
            return f.get(clz);
        } catch (IllegalAccessException e) {
            LogUtils.w(TAG, e.toString());
        } catch (NoSuchFieldException e) {
            LogUtils.w(TAG, e.toString());
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
        return null;
    }
    
    public static Constructor<?> getConstructor(Class<?> clz, Class<?>... parameterTypes) {
        try {
            return clz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, e.toString());
        }
        return null;
    }
    
    public static Object newInstance(Constructor<?> mConstructor, Object... params) {
        try {
            return mConstructor.newInstance(params);
        } catch (InstantiationException e) {
            LogUtils.w(TAG, e.toString());
        } catch (IllegalAccessException e) {
            LogUtils.w(TAG, e.toString());
        } catch (InvocationTargetException e) {
            LogUtils.w(TAG, e.toString());
        }
        return null;
    }
    
    /**
     * cls must be an interface. Every call on the proxy, including toString, hashCode and equals,
     * is logged with its method name and arguments and then handed to ih unchanged.
     */
    public static Object newInterfaceInstance(final Class<?> cls, final InvocationHandler ih) {
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[] { cls },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[]
                            args) throws Throwable {
                        LogUtils.i(TAG, "callback: " + method.getName() + "\tclass: "
                                + cls.getName() + "\tparams: " + paramsToString(
                                args));
                        return ih.invoke(proxy, method, args);
                    }
                });
    }
    
    public static Method getMethod(Class<?> clz, String name, Class<?>... parameterTypes) {
        try {
            return clz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtils.w(TAG, e.toString());
            return null;
        }
    }
    
    /**
     * Any exception, including one from a null method, returns null. A null result therefore
     * cannot be told apart from a failure or a void method.
     */
    public static Object invokeMethod(Object receiver, Method method, Object... objects) {
        try {
            return method.invoke(receiver, objects);
        } catch (IllegalAccessException e) {
            LogUtils.w(TAG, e.toString());
        } catch (InvocationTargetException e) {
            LogUtils.w(TAG, e.toString());
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
        return null;
    }
    
    /**
     * Reads params[index] through its public no-argument method named methodName and casts the
     * result to String. For example, two params with index 2 fail the length check (2 < 3) and
     * give null. A missing method also ends in null through invokeMethod.
     */
    public static String getStringFromParam(Object[] params, int index, String methodName) {
        if (null == params || params.length < index + 1 || params[index] == null) {
            return null;
        }
        Method method = getMethod(params[index].getClass(), methodName);
        return (String) invokeMethod(params[index], method);
    }
    
    public static String paramsToString(Object[] params) {
        return formatParams(params);
    }
    
    /**
     * Renders each non-null param as class name, colon and value, one per line, and skips nulls.
     * The last character is dropped only when something was appended, which removes the trailing
     * newline. For example, an empty array gives {} and a null array gives {null}.
     */
    public static String formatParams(Object[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (params == null) {
            sb.append("null");
        } else {
            for (Object param : params) {
                if (param == null || param.getClass() == null) {
                    continue;
                }
                sb.append(param.getClass().getName());
                sb.append(":");
                sb.append(param);
                sb.append("\n");
            }
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
