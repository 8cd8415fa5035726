/*
 * Parses the creative's style, image URLs and image details from JSON into lists filled once in
 * the constructor.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** The ad's creative. */
public class AdMaterial {
    /**
     * Both lists start empty and are never null, so callers can iterate them even when the JSON
     * has no arrays.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<AdImageInfo> imageInfos = new ArrayList<>();
    private int style;

    public AdMaterial(JSONObject json) {
        style = json.optInt("style");
        // optJSONArray gives null for a missing key or a non-array value, which leaves the list
        // empty.
        JSONArray imageUrlsArray = json.optJSONArray("imageUrls");
        if (imageUrlsArray != null) {
            for (int i = 0; i < imageUrlsArray.length(); i++) {
                imageUrls.add(imageUrlsArray.optString(i));
            }
        }
        JSONArray imageInfosArray = json.optJSONArray("imageInfos");
        if (imageInfosArray != null) {
            for (int i = 0; i < imageInfosArray.length(); i++) {
                // Entries that are not JSON objects are skipped, so for [{...}, 5] the info list
                // holds one item.
                JSONObject item = imageInfosArray.optJSONObject(i);
                if (item != null) {
                    imageInfos.add(new AdImageInfo(item));
                }
            }
        }
    }

    /**
     * Returns the live list itself, so a caller's change to it shows here.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<AdImageInfo> getImageInfos() {
        return imageInfos;
    }

    /** The creative's layout style. */
    public int getStyle() {
        return style;
    }
}
