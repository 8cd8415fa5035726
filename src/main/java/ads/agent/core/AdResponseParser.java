/*
 * Parses a JSON response string and looks up to four top-level sections in it. Each section that
 * is present is searched for its own fixed set of named entries: four, one, two and three. Every
 * entry found is wrapped in an AdItem, which reads two string fields from it. All keys come from
 * StringDecoder.decode or StringCrypto.decodeString calls.
 */
package ads.agent.core;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONObject;

public class AdResponseParser {

    public AdResponseParser(String responseStr) {
        try {
            // Malformed JSON throws here; the catch at the end takes any Exception, so the
            // constructor never throws.
            JSONObject resultObj = new JSONObject(responseStr);
            // optJSONObject returns null when a key is missing or its value is not a JSON object,
            // so each section is null-checked before it is used.
            JSONObject firstSection = resultObj.optJSONObject(StringDecoder.decode(new byte[]{}, 115));
            JSONObject secondSection = resultObj.optJSONObject(StringCrypto.decodeString(new byte[]{}, 233));
            JSONObject thirdSection = resultObj.optJSONObject(StringDecoder.decode(new byte[]{}, 50));
            JSONObject fourthSection = resultObj.optJSONObject(StringDecoder.decode(new byte[]{}, 56));
            // Each entry is checked on its own, so a section with only some of its keys still
            // yields an AdItem for each key it has.
            if (firstSection != null) {
                JSONObject firstEntry = firstSection.optJSONObject(StringCrypto.decodeString(new byte[]{}, 106));
                if (firstEntry != null) {
                    new AdItem(firstEntry);
                }
                JSONObject secondEntry = firstSection.optJSONObject(StringDecoder.decode(new byte[]{}, 51));
                if (secondEntry != null) {
                    new AdItem(secondEntry);
                }
                JSONObject thirdEntry = firstSection.optJSONObject(StringCrypto.decodeString(new byte[]{}, 33));
                if (thirdEntry != null) {
                    new AdItem(thirdEntry);
                }
                JSONObject fourthEntry = firstSection.optJSONObject(StringDecoder.decode(new byte[]{}, 126));
                if (fourthEntry != null) {
                    new AdItem(fourthEntry);
                }
            }
            if (secondSection != null) {
                JSONObject firstEntry = secondSection.optJSONObject(StringDecoder.decode(new byte[]{}, 157));
                if (firstEntry != null) {
                    new AdItem(firstEntry);
                }
            }
            // As in the first section, a missing entry is skipped without stopping the reading of
            // the next one.
            if (thirdSection != null) {
                JSONObject firstEntry = thirdSection.optJSONObject(StringCrypto.decodeString(new byte[]{}, 217));
                if (firstEntry != null) {
                    new AdItem(firstEntry);
                }
                JSONObject secondEntry = thirdSection.optJSONObject(StringDecoder.decode(new byte[]{}, 212));
                if (secondEntry != null) {
                    new AdItem(secondEntry);
                }
            }
            if (fourthSection != null) {
                JSONObject firstEntry = fourthSection.optJSONObject(StringCrypto.decodeString(new byte[]{}, 213));
                if (firstEntry != null) {
                    new AdItem(firstEntry);
                }
                JSONObject secondEntry = fourthSection.optJSONObject(StringDecoder.decode(new byte[]{}, 67));
                if (secondEntry != null) {
                    new AdItem(secondEntry);
                }
                JSONObject thirdEntry = fourthSection.optJSONObject(StringDecoder.decode(new byte[]{}, 240));
                if (thirdEntry != null) {
                    new AdItem(thirdEntry);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * This is an inner class, not a static nested one, so each AdItem also holds a reference to
     * its enclosing parser.
     */
    public class AdItem {
        public AdItem(JSONObject itemObj) {
            // optString does not throw on a missing key, so an entry that lacks either field is
            // still read without error.
            if (itemObj != null) {
                itemObj.optString(StringDecoder.decode(new byte[]{}, 227));
                itemObj.optString(StringDecoder.decode(new byte[]{}, 168));
            }
        }
    }
}
