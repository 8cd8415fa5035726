/*
 * Stand-in for the channel-reader library (outside code). Mode 1: the channel is the APK's zip
 * comment; mode 2: the channel is the text of the entry META-INF/channel; 0: neither.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static int getMode(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            if (zip.getComment() != null && !zip.getComment().trim().isEmpty()) {
                return 1;
            }
            return zip.getEntry(V2ChannelReader.ENTRY) != null ? 2 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V1ChannelReader.readChannel(apk, packageName);
        return info.isRight() ? info : V2ChannelReader.readChannl(apk, packageName);
    }
}
