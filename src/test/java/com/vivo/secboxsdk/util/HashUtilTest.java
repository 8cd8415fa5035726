package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {
    @Test
    public void hashesStopAtTheHiddenDigestNameAndQueryCodecTakesEmptyInput() throws Exception {
        // The digest's name is a hidden string: md5 reaches MessageDigest and gives "" for its failure.
        assertEquals("", HashUtil.md5("abc".getBytes("UTF-8")));
        File file = File.createTempFile("hash", ".bin");
        assertEquals("", HashUtil.md5File(file));
        assertEquals("", HashUtil.md5File(new File(file.getPath() + ".missing")));
        assertEquals(0, QueryCodec.parseParams("").size());
    }
}
