/*
 * Holds a sign-pay request of app id, agreement number and optional uid. It checks the two
 * required fields and flattens all three into a string map for the client.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A request to sign a payment agreement. */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** True when the app id and the agreement number are given. */
    public boolean check() {
        // TextUtils.isEmpty treats null and zero-length alike, so either one in either field fails
        // the check; uid is not checked.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    /**
     * Builds a new map on each call; uid is put even while unset, so its key is present with a
     * null value.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
