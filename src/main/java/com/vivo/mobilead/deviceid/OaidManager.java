/*
 * Caches device advertising identifiers (OAID and VAID) and a support state in one shared
 * instance. getOaid and getVaid return a cached value if one is present. Otherwise they read it
 * from DeviceInfo on devices whose manufacturer matches a decoded name, and elsewhere call
 * loadIds. loadIds tries IdReader on a matching brand and then MdidSdkHelper, whose listener proxy
 * writes the fields later. getState caches a mapped result of DeviceInfo.getState. The getters use
 * the stored application context, so setContext is expected to run first.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.debug.rom.OaidCallback;
import com.vivo.mobilead.debug.rom.OaidCallbacks;
import com.vivo.mobilead.identifier.vendor.IdReader;
import com.vivo.mobilead.provider.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;
import app.log.TaggedLog;

public class OaidManager {
    /**
     * -1 means not yet queried. getState replaces it with 0, 1 or 2 only when the manufacturer
     * matches, so on other devices it stays -1.
     */
    private int cachedState = -1;
    private Context context;
    private boolean idLoaded;
    private String oaid, vaid;
    private static volatile OaidManager instance;
    /**
     * Set at the start of loadIds and never cleared, so identifier loading is attempted at most
     * once per instance, even when it fails or returns early.
     */
    private volatile boolean initStarted = false;
    /**
     * Registered with OaidCallbacks at the end of loadIds. A success overwrites oaid, while a
     * failure only clears idLoaded and leaves any earlier oaid in place.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            idLoaded = true;
            OaidManager.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            idLoaded = false;
        }
    };

    private OaidManager() {
    }

    /**
     * Compares Build.BRAND with a decoded name, ignoring case. A null brand gives false.
     */
    private static boolean isTargetBrand() {
        boolean isTarget = false;
        String brand = Build.BRAND;
        String targetBrand = StringDecoder.decode(new byte[]{}, 245);
        if (targetBrand.equalsIgnoreCase(brand)) {
            isTarget = true;
        }
        return isTarget;
    }

    /**
     * Lower-cases Build.MANUFACTURER and matches it against two decoded names, one by substring
     * and one by prefix. A null or empty manufacturer gives false.
     */
    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return manufacturer.toLowerCase().contains(StringCrypto.decodeString(new byte[]{}, 187))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 130));
    }

    /**
     * A non-empty cached value is returned without any lookup. On non-matching devices, loadIds
     * may fill oaid only later through the listener or callback, so an early call can return null.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceInfo.getOaid(context);
            } else {
                loadIds(context);
            }
        }
        return oaid;
    }

    /**
     * 仅当 Build.MANUFACTURER 为指定厂商时查询设备状态，查询结果会被缓存。
     *
     * @return 1 支持获取 OAID|VAID
     * 0 不支持获取
     * 2 无法判断
     * -1 未查询
     */
    public int getState() {
        // queryState only returns 0, 1 or 2, never -1, so it runs at most once per instance.
        if (cachedState == -1 && isTargetManufacturer()) {
            cachedState = queryState(context);
        }
        return cachedState;
    }

    /**
     * Works like getOaid, except that on the loadIds route vaid can only come from the SDK
     * supplier, because IdReader sets only oaid.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceInfo.getVaid(context);
            } else {
                loadIds(context);
            }
        }
        return vaid;
    }

    public void loadIds(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            // On API level 23 this returns before any lookup. initStarted is already true, so
            // later calls skip as well.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return;
            }
            // A non-empty OAID from IdReader returns early, skipping the SDK and the callback
            // registration. Otherwise control falls through to the SDK path.
            if (isTargetBrand()) {
                try {
                    // Class.forName throws when the named class cannot be loaded, so IdReader is
                    // reached only if it loads. The catch swallows either failure.
                    Class.forName(StringCrypto.decodeString(new byte[]{}, 56));
                    oaid = IdReader.read(context);
                } catch (Throwable ignore) {
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }
            try {
                // These three checks make a missing class throw before InitSdk is reached. The
                // catch below logs that case, and registration still follows.
                Class.forName(StringDecoder.decode(new byte[]{}, 102));
                Class.forName(StringDecoder.decode(new byte[]{}, 200));
                Class.forName(StringCrypto.decodeString(new byte[]{}, 209));
                // The dynamic proxy handles every method of the listener interface the same way.
                IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(),
                        new Class<?>[]{IIdentifierListener.class},
                        new InvocationHandler() {

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {
                                // The supplier is taken from the only argument of a one-argument
                                // call, or from the second argument of a two-argument call. Calls
                                // with other argument counts are ignored, and every call returns
                                // null.
                                if (arguments != null) {
                                    if (arguments.length == 1) {
                                        handleSupplier(arguments[0]);
                                    } else if (arguments.length == 2) {
                                        handleSupplier(arguments[1]);
                                    }
                                }
                                return null;
                            }

                            private void handleSupplier(Object object) {
                                if (object instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) object;
                                    try {
                                        // If getOAID throws, vaid is left unchanged as well.
                                        OaidManager.this.oaid = supplier.getOAID();
                                        OaidManager.this.vaid = supplier.getVAID();
                                    } catch (Throwable ignore) {
                                    }
                                }
                            }
                        });
                MdidSdkHelper.InitSdk(context, true, listener);
            } catch (Throwable e) {
                TaggedLog.error(StringDecoder.decode(new byte[]{}, 26), StringCrypto.decodeString(new byte[]{}, 10));
            }
            // Runs whether the SDK path succeeded or failed, but not after either early return
            // above.
            OaidCallbacks.register(context, callback);
        } catch (Exception ignored) {

        }
    }

    /**
     * Double-checked locking. Because instance is volatile, a thread that sees it non-null also
     * sees the constructed object.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps two decoded strings to 1 and 0. Any other value, null, or an exception gives 2.
     */
    private int queryState(Context context) {
        try {
            String state = DeviceInfo.getState(context);
            if (StringCrypto.decodeString(new byte[]{}, 115).equals(state)) {
                return 1;
            } else if (StringCrypto.decodeString(new byte[]{}, 254).equals(state)) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        return 2;
    }

    public void setContext(Context context) {
        // A null context, or one without an application context, leaves the earlier stored context
        // unchanged.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context.getApplicationContext();
    }
}
