/*
 * Wraps a Method and its arguments so a call can be stored and later run against a target object,
 * as InitTaskQueue does with its SDK client; failures are logged and usually reported rather than
 * thrown.
 */
package com.vivo.unionsdk.dispatch;

import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * 反射调用封装
 */
public class ReflectInvoker {
    private Method method;
    private Object[] args;

    public ReflectInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object instance) {
        try {
            method.invoke(instance, args);
            LOG.d(StringCrypto.decodeString(new byte[] {}, 81), StringCrypto.decodeString(new byte[] {}, 6) + method.getName());
        } catch (Throwable e) {
            LOG.d(StringDecoder.decode(new byte[] {}, 157), StringCrypto.decodeString(new byte[] {}, 175) + method.getName());
            // A failure of the one method whose name matches this value is only logged, not sent
            // to the crash reporter.
            if (!StringDecoder.decode(new byte[] {}, 144).equals(method.getName())) {
                SdkClientManager.getInstance().getCrashReporter().onCrash(e);
            }
        }
    }
}
