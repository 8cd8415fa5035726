// Stand-in for an outside channel-reader library (not served by Maven Central): reads the channel
// that a packaging step wrote into the APK. V1 reads it from the zip comment; V2 (the APK signing
// block) is not parsed by this stand-in and gives null, so callers fall back to V1.
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static String getChannelByV1(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getComment();
        }
    }

    public static String getChannelByV2(File apk) {
        return null;
    }
}
