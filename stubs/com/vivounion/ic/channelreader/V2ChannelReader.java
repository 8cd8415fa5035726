/*
 * Stand-in for the channel-reader library (outside code): reads the channel from the APK entry
 * META-INF/channel.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class V2ChannelReader {
    static final String ENTRY = "META-INF/channel";

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, null);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new ChannalInfo(out.toString(StandardCharsets.UTF_8.name()).trim(), null);
            }
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
