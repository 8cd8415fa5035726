/*
 * Holds the state of one ad request. That state is the raw content and params it was built from,
 * timing values (creation timestamp, count, delay, expiry) and fields filled in later through
 * setters, such as click URL, title, request and app ids, token, page index, status and the parsed
 * AdModel. getSlotId takes a slot id from a fixed-position slice of content and caches it in a
 * field that toString also prints. The static fillUrlParams does not use instance state and puts
 * map values into a URL through AdLoadManager.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.model.AdModel;

import java.util.Map;
import java.util.Set;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;
import app.nativebridge.common.util.log.Logger;

import org.json.JSONObject;

public class AdRequestInfo {
    private String content;
    private String params;
    private long timestamp;
    private int count;
    private int delay;
    private long expireTime;
    private int type;
    private String clickUrl;
    private String title;
    private String requestId;
    private AdModel adModel;
    private String appId;
    private String token;
    private int pageIndex;
    private int status = 0;
    /**
     * Cached result of getSlotId; it stays null until getSlotId finds the marker in content.
     */
    private String slotId;
    private String extra;
    private boolean valid = true;

    /**
     * The caller supplies every timing value; type, status and the setter-filled fields keep their
     * defaults.
     */
    public AdRequestInfo(String content, String params, long timestamp, int count, int delay, long expireTime) {
        this.content = content;
        this.params = params;
        this.timestamp = timestamp;
        this.count = count;
        this.delay = delay;
        this.expireTime= expireTime;
    }

    /**
     * Stamps the current time and uses count 1, delay 0 and expireTime -1.
     */
    public AdRequestInfo(String content, String params) {
        this.content = content;
        this.params = params;
        this.timestamp = System.currentTimeMillis();
        this.count = 1;
        this.delay = 0;
        this.expireTime = -1;

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 从 content 中截取 slotId
     */
    public String getSlotId() {
        // slotId is recomputed only when content is non-empty and contains the marker; otherwise
        // the last cached value, initially null, is returned.
        if (!TextUtils.isEmpty(content) && content.contains(StringCrypto.decodeString(new byte[]{}, 12))) {
            int index = content.indexOf(StringDecoder.decodeString(new byte[]{}, 56));
            // The id is up to three characters starting six past the marker's index. For example,
            // index 4 in a 20-character content gives startIndex 10, endIndex 13 and substring(10,
            // 13).
            int startIndex = index + 6;
            int endIndex = startIndex + 3;
            // Near the end of content the slice is cut short. With length 12 and startIndex 10,
            // endIndex 13 exceeds 11, so substring(10) returns the last two characters.
            if (endIndex > content.length() - 1) {
                slotId = content.substring(startIndex);
            } else {
                slotId = content.substring(startIndex, endIndex);
            }
            LogUtil.d(StringDecoder.decodeString(new byte[]{}, 229), StringCrypto.decodeString(new byte[]{}, 80) + slotId);
        }
        return slotId;
    }

    public String getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getCount() {
        return count;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public int getDelay() {
        return delay;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra() {
        // Never returns null: a null or empty extra comes back as an empty string.
        return TextUtils.isEmpty(extra) ? "" : extra;
    }

    public String getContent() {
        return content;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // slotId here is the cached field, so it prints null until getSlotId has run; type,
        // clickUrl, requestId and adModel are left out.
        return StringDecoder.decodeString(new byte[]{}, 11) + expireTime +
                StringDecoder.decodeString(new byte[]{}, 238) + content +
                StringCrypto.decodeString(new byte[]{}, 133) + timestamp +
                StringCrypto.decodeString(new byte[]{}, 220) + count +
                StringCrypto.decodeString(new byte[]{}, 204) + delay +
                StringCrypto.decodeString(new byte[]{}, 2) + params +
                StringCrypto.decodeString(new byte[]{}, 57) + appId +
                StringCrypto.decodeString(new byte[]{}, 72) + title +
                StringCrypto.decodeString(new byte[]{}, 187) + token +
                StringDecoder.decodeString(new byte[]{}, 69) + pageIndex +
                StringCrypto.decodeString(new byte[]{}, 92) + status +
                StringCrypto.decodeString(new byte[]{}, 43) + slotId +
                StringDecoder.decodeString(new byte[]{}, 242) + extra +
                StringDecoder.decodeString(new byte[]{}, 12);
    }

    /**
     * 将 linkMap 中非空的值逐个填入 url
     */
    public static String fillUrlParams(String url, Map<String, String> linkMap) {
        // With a null linkMap the url is returned unchanged and nothing is logged.
        String cachedClickUrl = url;
        if (linkMap != null) {
            Set<String> keys = linkMap.keySet();
            for (String key : keys) {
                String value = linkMap.get(key);
                // Null or empty values are skipped, so those keys leave the url untouched.
                if (!TextUtils.isEmpty(value)) {
                    // Each substitution works on the result of the previous one, so all non-empty
                    // entries build up one url in the map's iteration order.
                    cachedClickUrl = AdLoadManager.replaceUrlParam(cachedClickUrl, key, value);
                }
            }
            // The whole map, empty values included, is logged as JSON alongside the final url.
            JSONObject urlsJson = new JSONObject(linkMap);
            Logger.log(StringCrypto.decodeString(new byte[]{}, 81), urlsJson.toString());
            Logger.log(StringDecoder.decodeString(new byte[]{}, 168), cachedClickUrl);
        }
        return cachedClickUrl;
    }
}
