/*
 * Decides whether a URL's host falls under a fixed set of domain rules. isWhitelistedUrl screens
 * out empty input and URLs without one of two accepted prefixes, builds the two-rule list, and
 * hands off to matchesWhitelist. matchesWhitelist rewrites listed characters through the static
 * replacement table so URI parsing can succeed, extracts the host, and suffix-matches it against
 * each rule. Any exception from parsing ends as a logged false.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class DomainWhitelist {
    /**
     * Ten characters mapped to replacement strings, filled once at class load and afterwards only
     * read by decodeSpecialChars.
     */
    private static final HashMap<Character, String> CHAR_REPLACEMENTS = new HashMap();

    static {
        CHAR_REPLACEMENTS.put(Character.valueOf('|'), StringDecoder.decodeString(new byte[]{}, 234));
        CHAR_REPLACEMENTS.put(Character.valueOf('>'), StringCrypto.decodeString(new byte[]{}, 166));
        CHAR_REPLACEMENTS.put(Character.valueOf('<'), StringCrypto.decodeString(new byte[]{}, 152));
        CHAR_REPLACEMENTS.put(Character.valueOf('%'), StringDecoder.decodeString(new byte[]{}, 106));
        CHAR_REPLACEMENTS.put(Character.valueOf('{'), StringCrypto.decodeString(new byte[]{}, 91));
        CHAR_REPLACEMENTS.put(Character.valueOf('}'), StringCrypto.decodeString(new byte[]{}, 46));
        CHAR_REPLACEMENTS.put(Character.valueOf('^'), StringDecoder.decodeString(new byte[]{}, 90));
        CHAR_REPLACEMENTS.put(Character.valueOf('`'), StringCrypto.decodeString(new byte[]{}, 100));
        CHAR_REPLACEMENTS.put(Character.valueOf(' '), StringDecoder.decodeString(new byte[]{}, 62));
        CHAR_REPLACEMENTS.put(Character.valueOf('\"'), StringDecoder.decodeString(new byte[]{}, 112));
    }

    // A rule matches when the prefixed host ends with it; rules get a leading separator if they lack one.
    public static boolean matchesWhitelist(String url, ArrayList<String> whitelist) throws URISyntaxException {
        // The url must be non-null, and a URL lacking this prefix is rejected before any parsing
        // happens.
        if (!url.startsWith(StringCrypto.decodeString(new byte[]{}, 125))) {
            return false;
        }
        // Throws URISyntaxException when the rewritten text is still not a valid URI. A URI
        // without an authority yields a null host, which the empty check below turns into false.
        String host = new URI(decodeSpecialChars(url)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = StringDecoder.decodeString(new byte[]{}, 132) + host;
        // Rules are tried in list order and the first hit returns, so an empty list gives false.
        Iterator it = whitelist.iterator();
        while (it.hasNext()) {
            String matchRule = (String) it.next();
            if (!matchRule.startsWith(StringDecoder.decodeString(new byte[]{}, 46))) {
                matchRule = StringCrypto.decodeString(new byte[]{}, 58) + matchRule;
            }
            // The length test drops any rule that is shorter than two characters after prefixing.
            if (host.endsWith(matchRule) && matchRule.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Replaces characters that URI parsing rejects with their mapped replacements.
    private static String decodeSpecialChars(String input) {
        // Each character is looked up once and unmapped characters are copied unchanged, so the
        // output can be longer than the input.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (CHAR_REPLACEMENTS.containsKey(Character.valueOf(c))) {
                result.append(CHAR_REPLACEMENTS.get(Character.valueOf(c)));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    public static boolean isWhitelistedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Both prefix checks run before the rule list is built or any parsing is attempted.
        if (!url.startsWith(StringCrypto.decodeString(new byte[]{}, 153)) && !url.startsWith(StringDecoder.decodeString(new byte[]{}, 207))) {
            return false;
        }
        // The rule list is rebuilt on every call and always holds two entries.
        ArrayList<String> domainWhitelist = new ArrayList();
        domainWhitelist.add(StringDecoder.decodeString(new byte[]{}, 208));
        domainWhitelist.add(StringDecoder.decodeString(new byte[]{}, 44));
        // Any exception, including URISyntaxException from matchesWhitelist, is logged and
        // reported as not whitelisted.
        try {
            return matchesWhitelist(url, domainWhitelist);
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 31), StringDecoder.decodeString(new byte[]{}, 81), e);
            return false;
        }
    }
}
