package app.ad.sdk.core.lib.config;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encodings {
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
