/*
 * Checks that a TLS peer's leaf certificate covers the requested hostname. verify takes the first
 * peer certificate, and verifyHostname sends IP-address hosts to an exact, case-insensitive
 * comparison with iPAddress subject alternative names and all other hosts to a wildcard-aware
 * match against each dNSName entry. Only subject alternative names are consulted, and any
 * certificate error yields false. The strictWildcards flag, fixed at construction, adds one more
 * wildcard restriction in matchDnsName.
 */
package com.vivo.unionsdk.security;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class StrictHostnameVerifier implements HostnameVerifier {
    private static final Pattern ipAddressPattern = Pattern.compile(StringDecoder.decodeString(new byte[]{}, 232));
    /**
     * When true, matchDnsName rejects wildcard patterns whose remainder holds a single label.
     */
    private final boolean strictWildcards;

    public StrictHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    /**
     * The whole string must match the class's address pattern, not just part of it.
     */
    public static boolean isIpAddress(String input) {
        return ipAddressPattern.matcher(input).matches();
    }

    /**
     * Plain string comparison, so differently written forms of the same address, such as ::1 and
     * 0:0:0:0:0:0:0:1, do not match.
     */
    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        List<String> addresses = getSubjectAltNames(certificate, 7);
        int count = addresses.size();
        for (int i = 0; i < count; i++) {
            if (hostname.equalsIgnoreCase(addresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        return isIpAddress(hostname) ? verifyIpAddress(hostname, certificate) : verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first, leaf certificate is checked; getPeerCertificates throws
            // SSLPeerUnverifiedException, an SSLException, when the peer is unverified, which ends
            // in false.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return verifyHostname(hostname, certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        // Spaces, control characters and non-ASCII characters fail here before any SAN is read;
        // Locale.US keeps lowercasing from applying locale rules such as the Turkish dotless i.
        if (!hasValidHostChars(hostname)) {
            return false;
        }
        String lowerHostname = hostname.toLowerCase(Locale.US);
        List<String> names = getSubjectAltNames(certificate, 2);
        int count = names.size();
        for (int i = 0; i < count; i++) {
            if (matchDnsName(lowerHostname, names.get(i))) {
                return true;
            }
        }
        return false;
    }

    // Collects the subject alternative names of the given type (2 = dNSName, 7 = iPAddress).
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        // Entries shorter than two elements, or with a null type or value, are skipped; a
        // certificate without the extension, or one that fails to parse, gives an empty list,
        // which makes the callers return false.
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> entries = certificate.getSubjectAlternativeNames();
            if (entries == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : entries) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String subjectAltName = (String) entry.get(1);
                        if (subjectAltName != null) {
                            result.add(subjectAltName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsName(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(StringDecoder.decodeString(new byte[]{}, 219))
                || hostname.endsWith(StringDecoder.decodeString(new byte[]{}, 191)) || pattern == null
                || pattern.length() == 0 || pattern.startsWith(StringDecoder.decodeString(new byte[]{}, 53))
                || pattern.endsWith(StringCrypto.decodeString(new byte[]{}, 128))) {
            return false;
        }
        if (!hostname.endsWith(StringDecoder.decodeString(new byte[]{}, 237))) {
            hostname = hostname + ".";
        }
        if (!pattern.endsWith(StringDecoder.decodeString(new byte[]{}, 125))) {
            pattern = pattern + ".";
        }
        // The pattern comes from the certificate and was not checked by verifyDnsName, which
        // tested only the hostname.
        if (!hasValidHostChars(pattern)) {
            return false;
        }
        String lowerPattern = pattern.toLowerCase(Locale.US);
        // Without a wildcard the names must be equal; the hostname arrives already lowercased from
        // verifyDnsName.
        if (!lowerPattern.contains(StringDecoder.decodeString(new byte[]{}, 227))) {
            return hostname.equals(lowerPattern);
        }
        // Wildcard patterns may not contain a further '*' after the first character
        if (!lowerPattern.startsWith(StringCrypto.decodeString(new byte[]{}, 164)) || lowerPattern.indexOf(42, 1) != -1) {
            return false;
        }
        // The suffix is one character shorter than the pattern, so together with the suffix test
        // below this makes the wildcard cover at least one character.
        if (hostname.length() < lowerPattern.length()) {
            return false;
        }
        // One fixed pattern is refused even after passing the checks above.
        if (StringDecoder.decodeString(new byte[]{}, 81).equals(lowerPattern)) {
            return false;
        }
        // In strict mode the part after the wildcard label must itself contain a '.'
        if (this.strictWildcards && lowerPattern.substring(2, lowerPattern.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // The suffix is the pattern without its first character, for example ".example.com." from
        // "*.example.com.".
        String suffix = lowerPattern.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        // The wildcard may only stand for a single label
        int prefixLength = hostname.length() - suffix.length();
        // prefixLength counts the hostname characters the wildcard covers, and 46 is '.': for
        // "foo.example.com." the prefix "foo" holds no dot and matches, but for "a.b.example.com."
        // the prefix "a.b" does, so it fails.
        return prefixLength <= 0 || hostname.lastIndexOf(46, prefixLength - 1) == -1;
    }

    /**
     * Returns false for null and true for an empty string; every character from space down and
     * from DEL (0x7f) up fails, so internationalised names must already be in ASCII form, and
     * "bücher.de", for example, is rejected.
     */
    public static boolean hasValidHostChars(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
