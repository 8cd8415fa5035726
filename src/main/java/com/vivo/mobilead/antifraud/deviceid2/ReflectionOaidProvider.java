/*
 * Loads a class by a decoded name, builds it with its no-argument constructor and calls a public
 * method that takes a Context, returning the result as a String.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * Instantiates a class by reflection and invokes one of its methods with the context.
 */
public final class ReflectionOaidProvider extends BaseOaidProvider {

    private Context context;

    public ReflectionOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        try {
            Class<?> cls = Class.forName(StringDecoder.decodeString(new byte[]{}, 119));
            Object inst = cls.newInstance();
            Method method = cls.getMethod(StringCrypto.decodeString(new byte[]{}, 251), Context.class);
            // A non-String result throws ClassCastException, which the catch turns into an empty
            // string, as it does a missing class or method.
            return (String) method.invoke(inst, context);
        } catch (Exception e) {
            return "";
        }
    }
}
