/*
 * Feeds a hand-built one-frame GIF to GifDecoder and checks the header and the frame it produces.
 * It also checks the status codes for absent and cut-short input. setData must come before decode,
 * and each test uses a new decoder so no parsed state carries over.
 */
package com.vivo.ad.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
    // 1x1 GIF89a: two-colour global table, graphic control (transparent, 10/100 s), one image, trailer.
    private static final int[] GIF = {
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, 0x80, 0x00, 0x00,
            0x00, 0x00, 0x00, 0xff, 0xff, 0xff,
            0x21, 0xf9, 0x04, 0x01, 0x0a, 0x00, 0x00, 0x00,
            0x2c, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00,
            0x02, 0x02, 0x44, 0x01, 0x00,
            0x3b};

    /**
     * Copies the first length entries of the int table into a byte array. The narrowing cast keeps
     * only the low 8 bits, which lets the table hold values such as 0xff as plain ints. A length
     * above GIF.length throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) GIF[i];
        }
        return data;
    }

    @Test
    public void decodesScreenColoursAndFrames() {
        GifHeader header = new GifDecoder().setData(bytes(GIF.length)).decode();
        assertEquals(0, header.status);
        assertEquals(1, header.logicalScreenWidth);
        assertEquals(1, header.logicalScreenHeight);
        assertEquals(0xff000000, header.backgroundColor);
        assertEquals(1, header.frameCount);
        GifFrame frame = header.frames.get(0);
        assertEquals(1, frame.width);
        assertEquals(100, frame.delay);
        assertTrue(frame.transparency);
        assertEquals(1, frame.dispose);
        assertEquals(37, frame.bufferFrameStart);
    }

    @Test
    public void missingOrTruncatedDataIsAnError() {
        assertEquals(2, new GifDecoder().setData(null).decode().status);
        // Null data and a 40-byte prefix give different statuses, 2 and 1, so the two failure
        // kinds stay distinguishable.
        assertEquals(1, new GifDecoder().setData(bytes(40)).decode().status);
    }
}
