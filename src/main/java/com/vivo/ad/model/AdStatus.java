package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad's client-side state. */
public class AdStatus {
    private boolean disliked;
    private boolean downloadPrepared;

    public AdStatus() {
    }

    public AdStatus(JSONObject json) {
        disliked = json.optBoolean("disliked");
        downloadPrepared = json.optBoolean("downloadPrepared");
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setDownloadPrepared(boolean downloadPrepared) {
        this.downloadPrepared = downloadPrepared;
    }
}
