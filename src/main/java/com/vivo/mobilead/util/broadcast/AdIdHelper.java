/*
 * Gives ad items a random unique id when their ad info calls for one.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdImageInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

import java.util.List;
import java.util.UUID;

import app.crypto.StringDecoder;

public class AdIdHelper {

    public static String generateId() {
        // A random UUID with every occurrence of a decoded string removed, so each call gives a
        // new value.
        return UUID.randomUUID().toString().replace(StringDecoder.decodeString(new byte[]{-32}, 205), "");
    }

    /**
     * The checks run in order. A nonzero broadcast or form type always assigns a fresh id,
     * replacing any existing one. Otherwise, if no id is set, a first image level above 10 assigns
     * one, and after that idMode 1 does. Example: types 0 and 0 with level 11 get an id, while
     * level 10 with idMode 0 keeps the existing id.
     */
    public static void assignIds(AdItem adItem) {
        if (adItem == null || adItem.getAdInfo() == null) {
            return;
        }

        AdInfo adInfo = adItem.getAdInfo();
        int broadcastType = adInfo.getBroadcastType();
        int formType = adInfo.getFormType();
        if (broadcastType != 0 || formType != 0) {
            adItem.setUniqueId(generateId());
        }
        if (TextUtils.isEmpty(adItem.getUniqueId())) {
            List<AdImageInfo> imageList = adItem.getAdInfo().getImageList();
            if (imageList != null && imageList.size() > 0) {
                AdImageInfo image = imageList.get(0);
                if (image != null && image.getLevel() > 10) {
                    adItem.setUniqueId(generateId());
                }
            }
        }
        if (TextUtils.isEmpty(adItem.getUniqueId()) && adInfo.getIdMode() == 1) {
            adItem.setUniqueId(generateId());
        }
    }


    /**
     * Null or empty lists are ignored, and each item is handled on its own.
     */
    public static void assignIdsToList(List<AdItem> adItems) {
        if (adItems == null || adItems.isEmpty()) {
            return;
        }
        for (AdItem adItem : adItems) {
            assignIds(adItem);
        }
    }

}
