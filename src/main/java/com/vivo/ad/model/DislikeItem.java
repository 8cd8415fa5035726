/*
 * Parses a dislike reason and its nested sub-reasons from JSON into a tree, one DislikeItem per
 * object.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** One reason in the dislike dialog. */
public class DislikeItem {
    private String id;
    private String title;
    private String subtitle;
    /**
     * Never null; empty for a reason with no sub-reasons.
     */
    private ArrayList<DislikeItem> subItems = new ArrayList<>();

    public DislikeItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        JSONArray subItemsArray = json.optJSONArray("subItems");
        if (subItemsArray != null) {
            for (int i = 0; i < subItemsArray.length(); i++) {
                // Each sub-reason is built by this same constructor, so the tree is as deep as the
                // JSON nests it; non-object entries are dropped.
                JSONObject item = subItemsArray.optJSONObject(i);
                if (item != null) {
                    subItems.add(new DislikeItem(item));
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<DislikeItem> getSubItems() {
        return subItems;
    }
}
