/*
 * Plain data for one GIF frame, filled in field by field while decoding; nothing here checks or
 * copies the values.
 */
package com.vivo.ad.view.gif;

/**
 * GIF中的一帧：位置、尺寸、处置方式、延迟与颜色表
 */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparency;
    public int dispose;
    public int transparentColorIndex;
    /** 延迟时间，毫秒 */
    public int delay;
    /** 图像数据在字节流中的起始位置 */
    public int bufferFrameStart;
    public int[] localColorTable;
}
