// Stand-in for the AVIF decoding library, outside code (a native codec). It holds the bytes it is
// given and decodes no image: nextImage() reports a failure and getDiag() says why.
package com.tencent.libavif;

public class AvifDecoder {
    private final byte[] data;

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** 0 when an image was decoded; this stand-in has no codec, so it always fails. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF codec in this build (" + (data == null ? 0 : data.length) + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
