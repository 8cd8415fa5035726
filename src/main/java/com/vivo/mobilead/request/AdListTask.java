/*
 * Builds the parameter map for an ad list request once, in the constructor, from the caller's
 * arguments and from app, device and preference state read through singletons, then wraps it in an
 * AdRequest whose AdListParser is built from the same ad type and category. call() sends that
 * request through HttpRequest and passes either the parsed list or the error code and message to
 * the optional callback, returning the list or null. Because every parameter is captured at
 * construction, values such as screen size, stored preferences and context reflect that moment,
 * not the time call() runs.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identity.IdProvider;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.manager.SystemInfoManager;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.SettingsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * 获取广告列表
 */
public class AdListTask implements Callable<List<AdItem>> {

    /**
     * May be null; call() checks it before each success or failure report.
     */
    private AdListCallback callback;

    private AdRequest request;

    public AdListTask(String posId, String uuid, int adType, int cacheType, int interactionType,
        int videoDuration, int bidFloor, String adToken, Map<String, String> adLabelMap,
        HashMap<String, String> adDuration, AdListCallback callback, int category,
        int creativeId, String dt, String video, int supportSlideList, int source) {
        this.callback = callback;

        // Sets the ad type on ClickReporter as a side effect of construction, before any request
        // is sent.
        ClickReporter.setAdType(adType);
        //普通请求参数
        HashMap<String, String> params = new HashMap<String, String>();

        //广告位
        params.put(StringDecoder.decode(new byte[] {}, 113), posId);

        params.put(StringDecoder.decode(new byte[] {}, 42), dt);

        // Label entries are copied in after the first two keys, so a label with the same key
        // replaces those values, and any later put with a matching key replaces the label.
        if (adLabelMap != null) {
            params.putAll(adLabelMap);
        }

        // -1 means no creative id; any other value, including 0, is sent.
        if (creativeId != -1) {
            params.put(StringDecoder.decode(new byte[] {}, 52), String.valueOf(creativeId));
        }

        // A null or empty video value adds nothing.
        if (!TextUtils.isEmpty(video)) {
            params.put(StringDecoder.decode(new byte[] {}, 72), video);
        }
		// Zero leaves this flag out of the request.
		if(supportSlideList!=0){
            params.put(StringDecoder.decode(new byte[] {}, 123), String.valueOf(supportSlideList));
        }

        params.put(StringDecoder.decode(new byte[] {}, 229), String.valueOf(source));

        // A null or empty uuid is sent as an empty string, so that parameter is always present.
        if (TextUtils.isEmpty(uuid)) {
            uuid = "";
        }
        switch (adType) {
            case 4:
                params.put(StringCrypto.decodeString(new byte[] {}, 165), String.valueOf(cacheType));
                break;
            case 5:
                params.put(StringCrypto.decodeString(new byte[] {}, 33), String.valueOf(category));
                break;
            case 2:

                // Falls back to 1 when the preference has never been stored.
                int fd = PrefsManager.getPreferences().getInt(
                    StringDecoder.decode(new byte[] {}, 134), 1);
                params.put(StringCrypto.decodeString(new byte[] {}, 64), String.valueOf(fd));

                params.put(StringCrypto.decodeString(new byte[] {}, 53),
                    StringCrypto.decodeString(new byte[] {}, 73));
                break;
            default:
                String defaultSdkVersion = String.valueOf(ClickReporter.getSdkVersion());
                params.put(StringDecoder.decode(new byte[] {}, 187), defaultSdkVersion);
                break;
        }

        params.put(StringCrypto.decodeString(new byte[] {}, 57), String.valueOf(ClickReporter.getSdkVersion()));

        String interaction = String.valueOf(interactionType);
        params.put(StringDecoder.decode(new byte[] {}, 57), interaction);

        params.put(StringDecoder.decode(new byte[] {}, 128), uuid);

        // The duration map is serialized to JSON and base64-encoded; when the JSON is empty the
        // parameter is left out.
        String durationJson = UrlUtils.toJsonString(adDuration);
        if (!TextUtils.isEmpty(durationJson)) {
            final String jsonVideoDuration = UrlUtils.base64Encode(durationJson);
            params.put(StringDecoder.decode(new byte[] {}, 243), jsonVideoDuration);
        }

        String packageName = AppConfig.getInstance().getPackageName();
        params.put(StringCrypto.decodeString(new byte[] {}, 91), packageName);

        // Settings are sent only when both the device check and the config flag are true.
        if (SystemUtils.isVivoPhone() && AppConfig.getInstance().isSettingsEnabled()) {
            String settings = SettingsHelper.getInstance().getSettings(adType);
            params.put(StringCrypto.decodeString(new byte[] {}, 135), settings);
        }
        Context context = AdManager.getInstance().getContext();
        // A null context skips both the screen size and the device id parameters.
        if (context != null) {
            ScreenSize screenSize = SystemInfoManager.getInstance().getScreenSize(context);
            // A null screen size leaves width and height out.
            if (screenSize != null) {
                int width = screenSize.getWidth();
                int height = screenSize.getHeight();
                String widthStr = String.valueOf(width);
                params.put(StringCrypto.decodeString(new byte[] {}, 67), widthStr);
                String heightStr = String.valueOf(height);
                params.put(StringCrypto.decodeString(new byte[] {}, 63), heightStr);
            }

            if (SystemUtils.isVivoPhone()) {
                String imei = IdProvider.obtainId(context, null);
                params.put(StringDecoder.decode(new byte[] {}, 114), imei);
            }
        }

        // Video duration is sent only for ad type 5 with interaction type 2; for example, type 5
        // with interaction 1 sends none.
        if (2 == interactionType && 5 == adType) {
            params.put(StringCrypto.decodeString(new byte[] {}, 27), String.valueOf(videoDuration));
        }

        String appId = AdManager.getInstance().getAppId();
        params.put(StringDecoder.decode(new byte[] {}, 72), appId);


        params.put(StringCrypto.decodeString(new byte[] {}, 94), String.valueOf(bidFloor));

        String pageNav = CommonUtils.getPageNav();
        params.put(StringCrypto.decodeString(new byte[] {}, 21), pageNav);
        request = new AdRequest(2, AdConstants.AD_REQUEST_URL, params, null,
            new AdListParser(adType, category));

    }


    @Override
    public List<AdItem> call() throws Exception {
        // A new HttpRequest is made on each call, so calling call() twice sends the same
        // parameters twice.
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            // The cast relies on AdListParser producing the list that execute() returns.
            List<AdItem> items = (List<AdItem>) httpRequest.execute();
            if (null != callback) {
                callback.onSuccess(items);
            }
            return items;

        } catch (RequestException e) {
            if (null != callback) {
                callback.onFailure(e.getCode(), e.getMsg());
            }
        }
        return null;
    }

}
