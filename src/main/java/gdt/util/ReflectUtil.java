/*
 * Uses reflection to check whether a listener's class declares the render callbacks, caching each
 * answer in a static map. The two render checks return false for a null listener, and otherwise
 * ask hasMethod about a method with no parameters.
 */
package gdt.util;

import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {
    /**
     * Keys are the class name, "#", the method name and then "_" plus each parameter type, e.g.
     * a.B#onRenderFail_java.lang.String. False results are cached as well as true ones.
     */
    public static final Map<String, Boolean> methodCache = new HashMap<>();

    public static boolean hasOnRenderSuccess(Object listener) {
        if (listener == null) {
            return false;
        }
        return hasMethod(listener.getClass(), "onRenderSuccess");
    }

    public static boolean hasOnRenderFail(Object listener) {
        if (listener == null) {
            return false;
        }
        return hasMethod(listener.getClass(), "onRenderFail");
    }

    /**
     * Whether the class itself declares the method; results are cached by class, name and parameter types.
     */
    public static boolean hasMethod(Class clazz, String methodName, Class... parameterTypes) {
        String key = "";
        if (clazz != null) {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(clazz.getName()).append("#").append(methodName);

            for (Class parameterType : parameterTypes) {
                keyBuilder.append("_").append(parameterType.getName());
            }

            key = keyBuilder.toString();
        }

        Boolean hasValue = methodCache.get(key);
        if (hasValue == null) {
            try {
                // Only methods declared on this exact class are found, so a listener subclass that
                // merely inherits onRenderSuccess gets false.
                clazz.getDeclaredMethod(methodName, parameterTypes);
                methodCache.put(key, true);
                return true;
            } catch (NoSuchMethodException noSuchMethodException) {
                methodCache.put(key, false);
                return false;
            }
        } else {
            // A cached entry skips the reflection lookup completely.
            return Boolean.TRUE.equals(hasValue);
        }
    }
}
