// Stand-in for the ad plugin's text constants, outside code.
package ads.plugin.impl.core.base.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encodings {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
