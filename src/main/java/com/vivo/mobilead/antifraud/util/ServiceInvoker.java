/*
 * Looks up a public method on the target's runtime class by name and parameter types and calls it;
 * the two-argument form calls a method that takes no arguments.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Method;

/** Calls a public method by name through reflection. */
public final class ServiceInvoker {
    private ServiceInvoker() {
    }

    public static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        // getMethod finds only public methods, declared or inherited. A wrong name or wrong types
        // throw NoSuchMethodException, and exceptions thrown by the called method arrive wrapped
        // in InvocationTargetException.
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }

    public static Object invoke(Object target, String methodName) throws Exception {
        return invoke(target, methodName, new Class<?>[0], new Object[0]);
    }
}
