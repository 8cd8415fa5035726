/*
 * Holds descriptive fields for one reported ad item and moves them to and from string maps.
 * parseInto copies each non-empty map value into an existing instance through the setters. fillMap
 * writes each non-empty field back under decoded keys, with tags flattened by joinTags and rebuilt
 * by splitTags. resolveType and resolveBrand prefer the PluginRegistry entry stored under the same
 * adId, so their results depend on the registry's state at call time.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ReportInfo {
    public String title;
    public String adId;
    public String pageUrl;
    public String deeplink;
    public String downloadUrl;
    public String brand;
    public String appName;
    public String source;
    public String type;
    public String slot;
    public String position;
    /**
     * Stays null until set; parseInto assigns it only when at least one non-empty tag was split
     * out.
     */
    public ArrayList<String> tags;
    public String desc;

    public ReportInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDownloadUrl(String downloadUrl) {
        // Empty or null input is ignored, so this setter cannot clear a URL that is already
        // stored.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Follows the registry entry for adId, recursing into that entry's own resolution, as long as
     * the entry is a different object. An empty adId, a missing entry, or an entry that is this
     * instance returns the local type. E.g. A finds B under A's adId and B finds itself under its
     * own adId, so A returns B.type.
     */
    public String resolveType() {
        if (!TextUtils.isEmpty(this.adId)) {
            PluginRegistry registry = PluginRegistry.getInstance();
            ReportInfo reportInfo = registry.getEntry(this.adId);
            if (reportInfo != null && reportInfo != this) {
                return reportInfo.resolveType();
            }
        }
        return this.type;
    }

    /**
     * Does not recurse, unlike resolveType: the entry's brand wins only when it is non-empty;
     * otherwise the local brand, possibly null, is returned.
     */
    public String resolveBrand() {
        if (!TextUtils.isEmpty(this.adId)) {
            ReportInfo reportInfo = PluginRegistry.getInstance().getEntry(this.adId);
            if (reportInfo != null && !TextUtils.isEmpty(reportInfo.getBrand())) {
                return reportInfo.getBrand();
            }
        }
        return this.brand;
    }

    /**
     * A null or empty map returns without touching reportInfo; otherwise reportInfo must be
     * non-null. Absent or empty values leave existing fields as they are, so repeated calls merge
     * rather than reset.
     */
    public static void parseInto(Map<String, String> map, ReportInfo reportInfo) {
        if (map == null || map.size() <= 0) {
            return;
        }
        String title = map.get(StringCrypto.decode(new byte[]{}, 242));
        if (!TextUtils.isEmpty(title)) {
            reportInfo.setTitle(title);
        }
        String adId = map.get(StringDecoder.decode(new byte[]{}, 103));
        if (!TextUtils.isEmpty(adId)) {
            reportInfo.setAdId(adId);
        }
        String pageUrl = map.get(StringDecoder.decode(new byte[]{}, 114));
        if (!TextUtils.isEmpty(pageUrl)) {
            reportInfo.setPageUrl(pageUrl);
        }
        String deeplink = map.get(StringCrypto.decode(new byte[]{}, 214));
        if (!TextUtils.isEmpty(deeplink)) {
            reportInfo.setDeeplink(deeplink);
        }
        String brand = map.get(StringCrypto.decode(new byte[]{}, 34));
        if (!TextUtils.isEmpty(brand)) {
            reportInfo.setBrand(brand);
        }
        String downloadUrl = map.get(StringDecoder.decode(new byte[]{}, 219));
        if (!TextUtils.isEmpty(downloadUrl)) {
            reportInfo.setDownloadUrl(downloadUrl);
        }
        String type = map.get(StringCrypto.decode(new byte[]{}, 183));
        if (!TextUtils.isEmpty(type)) {
            reportInfo.setType(type);
        }
        String source = map.get(StringDecoder.decode(new byte[]{}, 176));
        if (!TextUtils.isEmpty(source)) {
            reportInfo.setSource(source);
        }
        String appName = map.get(StringCrypto.decode(new byte[]{}, 228));
        if (!TextUtils.isEmpty(appName)) {
            reportInfo.setAppName(appName);
        }
        String slot = map.get(StringCrypto.decode(new byte[]{}, 115));
        if (!TextUtils.isEmpty(slot)) {
            reportInfo.setSlot(slot);
        }
        String position = map.get(StringCrypto.decode(new byte[]{}, 170));
        if (!TextUtils.isEmpty(position)) {
            reportInfo.setPosition(position);
        }
        // Tags arrive as one delimited string, and they replace the current list only when
        // splitting yields at least one non-empty piece.
        String tagsStr = map.get(StringCrypto.decode(new byte[]{}, 248));
        if (!TextUtils.isEmpty(tagsStr)) {
            ArrayList<String> tags = splitTags(tagsStr);
            if (tags != null && tags.size() > 0) {
                reportInfo.setTags(tags);
            }
        }
        String desc = map.get(StringCrypto.decode(new byte[]{}, 151));
        if (!TextUtils.isEmpty(desc)) {
            reportInfo.setDesc(desc);
        }
    }

    /**
     * Only non-empty fields are written, and an existing entry under the same key is overwritten;
     * the map must be non-null.
     */
    public void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecoder.decode(new byte[]{}, 69), this.title);
        }
        if (!TextUtils.isEmpty(this.adId)) {
            map.put(StringDecoder.decode(new byte[]{}, 105), this.adId);
        }
        if (!TextUtils.isEmpty(this.pageUrl)) {
            map.put(StringCrypto.decode(new byte[]{}, 20), this.pageUrl);
        }
        if (!TextUtils.isEmpty(this.deeplink)) {
            map.put(StringCrypto.decode(new byte[]{}, 142), this.deeplink);
        }
        if (!TextUtils.isEmpty(this.brand)) {
            map.put(StringDecoder.decode(new byte[]{}, 231), this.brand);
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 176), this.downloadUrl);
        }
        if (!TextUtils.isEmpty(this.type)) {
            map.put(StringCrypto.decode(new byte[]{}, 126), this.type);
        }
        if (!TextUtils.isEmpty(this.source)) {
            map.put(StringCrypto.decode(new byte[]{}, 57), this.source);
        }
        if (!TextUtils.isEmpty(this.appName)) {
            map.put(StringCrypto.decode(new byte[]{}, 48), this.appName);
        }
        if (!TextUtils.isEmpty(this.slot)) {
            map.put(StringCrypto.decode(new byte[]{}, 91), this.slot);
        }
        if (!TextUtils.isEmpty(this.position)) {
            map.put(StringCrypto.decode(new byte[]{}, 241), this.position);
        }
        String tags = joinTags(this.tags);
        if (!TextUtils.isEmpty(tags)) {
            map.put(StringDecoder.decode(new byte[]{}, 225), tags);
        }
        if (!TextUtils.isEmpty(this.desc)) {
            map.put(StringDecoder.decode(new byte[]{}, 42), this.desc);
        }
    }

    /**
     * Appends the decoded separator after every non-empty tag, the last one included, so [a, "",
     * b] gives a, separator, b, separator. A null or empty list gives null, and a list of only
     * empty tags gives an empty string, which fillMap skips.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            sb.append(tag);
            sb.append(StringDecoder.decode(new byte[]{}, 181));
        }
        return sb.toString();
    }

    /**
     * String.split treats the decoded separator as a regular expression and drops trailing empty
     * strings. The other empty pieces are filtered out here, so the list may be empty but never
     * holds an empty tag.
     */
    private static ArrayList<String> splitTags(String tagsStr) {
        if (TextUtils.isEmpty(tagsStr)) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        String split = StringDecoder.decode(new byte[]{}, 30);
        String[] tags = tagsStr.split(split);
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    list.add(tag);
                }
            }
        }
        return list;
    }
}
