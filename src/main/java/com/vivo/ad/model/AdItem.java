/*
 * Builds a whole ad from one JSON object in the constructor. Scalars are read through opt getters,
 * each nested object becomes its own model type, the float layers go into a map grouped by type,
 * and the dislike items go into a list. Afterwards the object is read through getters, and only
 * uniqueId can be reset. Nested models are null when their key is missing or is not an object,
 * except adStatus, which keeps a default instance, and dislikeItems, which is always a list.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/** One ad of the ad list, read from its JSON object. */
public class AdItem {
    private String adId;
    private String uniqueId;
    private int adType;
    private int materialType;
    private String positionId;
    private String title;
    private String description;
    private String iconUrl;
    private String coverUrl;
    private float coverRatio;
    private String autoJumpUrl;
    private boolean autoJump;
    private String smartH5Url;
    private String deepLink;
    private String buttonColor;
    private String customBackground;
    private boolean loadImageAsync;
    private boolean webClientConfig;
    private boolean webViewConfig;
    private AdInfo adInfo;
    private AdAppInfo2 appInfo;
    private AdMaterial material;
    private AdImageInfo imageInfo;
    private AdVideo video;
    private AdDetail detail;
    private AdPlayInfo playInfo;
    private AdConfig adConfig;
    /**
     * Starts as an empty AdStatus so getAdStatus never returns null; the constructor replaces it
     * only when adStatus is a JSON object.
     */
    private AdStatus adStatus = new AdStatus();
    private BidInfo bidInfo;
    private String extraInfo;
    private ExtraConfig extraConfig;
    private InteractInfo interactInfo;
    private RenderInfo renderInfo;
    private WebInfo webInfo;
    /**
     * Never null. An ad without dislikeItems gets an empty list, and AdLogoView then shows no
     * close mark and opens no dialog.
     */
    private ArrayList<DislikeItem> dislikeItems = new ArrayList<>();
    /**
     * Null unless floatLayers is an array, and in that case it may still be empty. Keys follow
     * each layer type in first-seen order, and each list keeps the layers of its type in array
     * order.
     */
    private java.util.LinkedHashMap<Integer,java.util.LinkedList<AdItem2>> floatLayerMap;

    public AdItem(JSONObject json) {
        adId = json.optString("adId");
        uniqueId = json.optString("uniqueId");
        adType = json.optInt("adType");
        materialType = json.optInt("materialType");
        positionId = json.optString("positionId");
        // AdDetailDialog joins title and description with a newline, so if both are missing it
        // shows only a line break.
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        coverUrl = json.optString("coverUrl");
        // A missing or non-numeric coverRatio reads as 0 and is narrowed to float.
        coverRatio = (float) json.optDouble("coverRatio", 0);
        autoJumpUrl = json.optString("autoJumpUrl");
        autoJump = json.optBoolean("autoJump");
        smartH5Url = json.optString("smartH5Url");
        deepLink = json.optString("deepLink");
        buttonColor = json.optString("buttonColor");
        customBackground = json.optString("customBackground");
        loadImageAsync = json.optBoolean("loadImageAsync");
        webClientConfig = json.optBoolean("webClientConfig");
        webViewConfig = json.optBoolean("webViewConfig");
        // Every nested block follows the same pattern: optJSONObject gives null for a missing key
        // or a value that is not an object, the model is built only from a real object, and
        // otherwise the getter returns null.
        JSONObject adInfoJson = json.optJSONObject("adInfo");
        adInfo = adInfoJson == null ? null : new AdInfo(adInfoJson);
        JSONObject appInfoJson = json.optJSONObject("appInfo");
        appInfo = appInfoJson == null ? null : new AdAppInfo2(appInfoJson);
        JSONObject materialJson = json.optJSONObject("material");
        material = materialJson == null ? null : new AdMaterial(materialJson);
        JSONObject imageInfoJson = json.optJSONObject("imageInfo");
        imageInfo = imageInfoJson == null ? null : new AdImageInfo(imageInfoJson);
        JSONObject videoJson = json.optJSONObject("video");
        video = videoJson == null ? null : new AdVideo(videoJson);
        JSONObject detailJson = json.optJSONObject("detail");
        detail = detailJson == null ? null : new AdDetail(detailJson);
        JSONObject playInfoJson = json.optJSONObject("playInfo");
        playInfo = playInfoJson == null ? null : new AdPlayInfo(playInfoJson);
        JSONObject adConfigJson = json.optJSONObject("adConfig");
        adConfig = adConfigJson == null ? null : new AdConfig(adConfigJson);
        JSONObject adStatusJson = json.optJSONObject("adStatus");
        // Unlike the other nested blocks, a missing adStatus keeps the default object instead of
        // becoming null.
        if (adStatusJson != null) adStatus = new AdStatus(adStatusJson);
        JSONObject bidInfoJson = json.optJSONObject("bidInfo");
        bidInfo = bidInfoJson == null ? null : new BidInfo(bidInfoJson);
        extraInfo = json.optString("extraInfo");
        JSONObject extraConfigJson = json.optJSONObject("extraConfig");
        extraConfig = extraConfigJson == null ? null : new ExtraConfig(extraConfigJson);
        JSONObject interactInfoJson = json.optJSONObject("interactInfo");
        interactInfo = interactInfoJson == null ? null : new InteractInfo(interactInfoJson);
        JSONObject renderInfoJson = json.optJSONObject("renderInfo");
        renderInfo = renderInfoJson == null ? null : new RenderInfo(renderInfoJson);
        JSONObject webInfoJson = json.optJSONObject("webInfo");
        webInfo = webInfoJson == null ? null : new WebInfo(webInfoJson);
        // Layers without a type key are grouped under 0, because optInt defaults to 0. For
        // example, types 2, 1, 2 give the keys 2 and then 1, and key 2 holds the first and third
        // layers.
        JSONArray floatLayersArray = json.optJSONArray("floatLayers");
        if (floatLayersArray != null) {
            floatLayerMap = new java.util.LinkedHashMap<>();
            for (int i = 0; i < floatLayersArray.length(); i++) {
                JSONObject layer = floatLayersArray.optJSONObject(i);
                if (layer != null) {
                    // get returns null for a type that has not been seen yet, and that case
                    // creates the type's list and files it under the type.
                    java.util.LinkedList<AdItem2> layers = floatLayerMap.get(layer.optInt("type"));
                    if (layers == null) {
                        layers = new java.util.LinkedList<>();
                        floatLayerMap.put(layer.optInt("type"), layers);
                    }
                    layers.add(new AdItem2(layer));
                }
            }
        }
        // Entries that are not objects are skipped, so the list can hold fewer items than the
        // array.
        JSONArray dislikeItemsArray = json.optJSONArray("dislikeItems");
        if (dislikeItemsArray != null) {
            for (int i = 0; i < dislikeItemsArray.length(); i++) {
                JSONObject item = dislikeItemsArray.optJSONObject(i);
                if (item != null) {
                    dislikeItems.add(new DislikeItem(item));
                }
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * The only setter of parsed data; it replaces the id that was read from JSON.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getAdType() {
        return adType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getCoverRatio() {
        return coverRatio;
    }

    public String getAutoJumpUrl() {
        return autoJumpUrl;
    }

    public boolean isAutoJump() {
        return autoJump;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    /** The action button's color, "#RRGGBB", or "" for the default. */
    public String getButtonColor() {
        return buttonColor;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getCustomBackground() {
        return customBackground;
    }

    public boolean isLoadImageAsync() {
        return loadImageAsync;
    }

    /**
     * Returns the flag as it was read, which is false when the key was missing.
     */
    public boolean getWebClientConfig() {
        return webClientConfig;
    }

    public boolean getWebViewConfig() {
        return webViewConfig;
    }

    /**
     * May be null; see the constructor for when.
     */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdAppInfo2 getAppInfo() {
        return appInfo;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdImageInfo getImageInfo() {
        return imageInfo;
    }

    public AdVideo getVideo() {
        return video;
    }

    public AdDetail getDetail() {
        return detail;
    }

    public AdPlayInfo getPlayInfo() {
        return playInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public RenderInfo getRenderInfo() {
        return renderInfo;
    }

    public WebInfo getWebInfo() {
        return webInfo;
    }

    /**
     * Returns the live list, so changes made by a caller show up in AdLogoView's close-mark and
     * dislike checks.
     */
    public ArrayList<DislikeItem> getDislikeItems() {
        return dislikeItems;
    }

    /**
     * Null when the JSON had no floatLayers array, so callers need to check it before iterating.
     */
    public java.util.LinkedHashMap<Integer,java.util.LinkedList<AdItem2>> getFloatLayerMap() {
        return floatLayerMap;
    }

    public void setShowTime(long showTime) {
    }

    public void setViewTime(long viewTime) {
    }

    public void markClicked() {
    }

    public void prepareDownload() {
    }
}
