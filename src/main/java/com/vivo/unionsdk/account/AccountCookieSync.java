/*
 * Keeps per-account cookie strings in encrypted storage and replays them into the Android WebView
 * cookie store. saveAccount stores the cookies under the plugin key and records that key as the
 * last account. syncCookies takes the account from parsed order info or, failing that, from the
 * stored last account. It decrypts that account's cookie string, splits it into name/value pairs,
 * sets each pair on the CookieManager and then notifies the callback. The application context is
 * shared static state set by getInstance(Context), so that call must come before any other method.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AccountCookieSync {
    /**
     * Replaced on every getInstance(Context) call and read by all instance methods; it stays null
     * until that call, so reaching the instance only through SingletonHolder.getInstance() leaves
     * it unset.
     */
    private static Context appContext;

    public static final class SingletonHolder {
        private static final AccountCookieSync instance = new AccountCookieSync();

        public static AccountCookieSync getInstance() {
            return instance;
        }
    }

    public static AccountCookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return SingletonHolder.getInstance();
    }

    private AccountCookieSync() {
    }

    /**
     * Splits the string into entries on one separator, then each entry on a second separator. Only
     * entries that give exactly two parts are kept, with the name trimmed and the value left as it
     * is, and a later duplicate name overwrites an earlier one. Null or empty input gives an empty
     * map.
     */
    private static Map<String, String> parseCookies(String cookies) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookies)) {
            return result;
        }
        for (String cookie : cookies.split(StringDecoder.decode(new byte[]{}, 252))) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] pairs = cookie.split(StringCrypto.decodeString(new byte[]{}, 82));
                if (pairs.length == 2) {
                    result.put(pairs[0].trim(), pairs[1]);
                }
            }
        }
        return result;
    }

    /**
     * Returns false without writing when the plugin info is null or its key or the cookie string
     * is empty. Otherwise the result is the encrypt call's, the key is recorded as the last
     * account even when encrypt returns false, and an exception from either call is logged and
     * gives false.
     */
    public boolean saveAccount(PluginInfo pluginInfo, String cookies) {
        String openid = pluginInfo != null ? pluginInfo.getKey() : null;
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(cookies)) {
            try {
                boolean success = CookieEncryptUtil.encrypt(appContext, openid, cookies);
                CookieEncryptUtil.updateLastAccount(appContext, openid);
                return success;
            } catch (Exception e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 38) + e.toString());
            }
        }
        return false;
    }

    // Writes the stored cookies of the current (or last) account into the WebView cookie store.
    // Once an account is known, the callback runs whether or not the cookies could be restored.
    public void syncCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        PluginInfo pluginInfo = CookieUtils.parseOrderInfo(StringCrypto.decodeString(new byte[]{}, 209));
        String account = pluginInfo != null ? pluginInfo.getKey() : null;
        if (TextUtils.isEmpty(account)) {
            // Fallback used when the order info gave no key; the status report is sent with this
            // value even when it is empty too.
            account = CookieEncryptUtil.getLastAccount(appContext);
            LOG.i(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 144) + account);
            AccountManager.getInstance().reportStatus(account);
        }
        if (TextUtils.isEmpty(account)) {
            LOG.i(StringCrypto.decodeString(new byte[]{}, 111), StringCrypto.decodeString(new byte[]{}, 82));
            callback.finish();
            return;
        }
        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, account);
            // Returning here still runs the finally block, so the callback is told even when
            // nothing was stored for the account.
            if (TextUtils.isEmpty(cookies)) {
                return;
            }

            CookieManager.getInstance().setAcceptCookie(true);
            Map<String, String> cookieMap = parseCookies(cookies);

            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                CookieManager.getInstance().setCookie(
                        StringCrypto.decodeString(new byte[]{}, 231),
                        entry.getKey() + StringCrypto.decodeString(new byte[]{}, 66) + entry.getValue()
                );
            }

            // flush writes the cookies set above to persistent storage; the method exists only
            // from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(StringCrypto.decodeString(new byte[]{}, 9), StringCrypto.decodeString(new byte[]{}, 88) + e.toString());
        } finally {
            callback.finish();
        }
    }

    /**
     * Reads the same stored value that saveAccount records, which need not be the account
     * syncCookies ends up using.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /** Told when the cookies are in place (or there were none). */
    public interface SyncCallback {
        void finish();
    }
}
