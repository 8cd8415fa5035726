/*
 * Mutable result of parsing a GIF: header fields, the global color table and the list of frames.
 * status stays 0 unless set otherwise, and loopCount starts at -1, which is neither 0 nor a
 * positive count.
 */
package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * GIF文件头及解析结果，由 {@link GifDecoder} 填写
 */
public class GifHeader {
    /** 0: 正常；1: 格式错误；2: 打开失败 */
    public int status = 0;
    public int frameCount = 0;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int logicalScreenWidth;
    public int logicalScreenHeight;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundColorIndex;
    public int backgroundColor;
    public int pixelAspectRatio;
    /** 循环次数，0为无限循环 */
    public int loopCount = -1;
}
