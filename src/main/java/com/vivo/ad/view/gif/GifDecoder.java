/*
 * Parses a GIF byte stream into a GifHeader: the logical screen, the color tables, and each
 * frame's geometry, timing, disposal and transparency. Each frame's compressed pixel data is not
 * decoded; only its buffer offset is recorded. setData must be called first, because it resets all
 * state and wraps the bytes in a little-endian ByteBuffer that every read helper consumes in
 * sequence. decode then runs readHeader and readContents in that order. Errors never surface as
 * exceptions: the read helpers catch underflow, set header.status to 1 and return 0, and every
 * loop stops once hasError sees a nonzero status.
 */
package com.vivo.ad.view.gif;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.crypto.StringCrypto;

/**
 * GIF解码
 */
public class GifDecoder {
    /** GIF数据子块缓冲，最大256字节 */
    private final byte[] block = new byte[256];
    /** ByteBuffer */
    private ByteBuffer buffer;
    /** GifHeader */
    private GifHeader header;
    /** 当前数据子块大小 */
    private int blockSize;
    public GifDecoder(){
        this.blockSize = 0;
    }

    /**
     * 设置数据，每次set前，都要reset重置所有成员变量
     * @param data gif字节流
     * @return GifDecoder
     */
    public GifDecoder setData(byte[] data) {
        // reset runs first so that header is a fresh GifHeader, which the null branch relies on
        // when it sets status 2 to make decode return at once.
        reset();
        if (data != null) {
            buffer = ByteBuffer.wrap(data);
            ((Buffer) buffer).rewind();
            // GIF stores multi-byte fields low byte first, so readShort must read little-endian;
            // bytes 0x40 0x01 give 320.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer = null;
            header.status = 2;
        }
        return this;
    }

    /**
     * 解码过程
     * @return GifHeader
     */
    public GifHeader decode() {
        // With no buffer, or after setData(null) left status 2, the header comes back untouched.
        if (buffer == null) {
            return header;
        }
        if (hasError()) {
            return header;
        }
        // 解析头文件
        readHeader();
        if (!hasError()) {
            // 解析图片帧
            readContents();
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }
        return header;
    }

    /**
     * 判断是否有错误
     * @return  true为有错误
     */
    private boolean hasError() {
        return header.status != 0;
    }

    /**
     * 全部重置
     */
    private void reset() {
        buffer = null;
        Arrays.fill(block, (byte) 0);
        header = new GifHeader();
        blockSize = 0;
    }

    /**
     * 读取gif作为头文件解释：按照有序解释，6个byte代表GIF字节固定位置；
     * 1. GIF文件头描述区域 6个字节
     */
    private void readHeader() {
        // Six bytes are read as chars, and only the prefix compared below must match. A mismatch
        // sets status 1 before the screen descriptor is read.
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith(StringCrypto.decodeString(new byte[0], 194))) {
            header.status = 1;
            return;
        }
        // 2. LSD 屏幕描述区域
        readLogicalScreen();
        // The global table directly follows the screen descriptor, so it must be consumed before
        // readContents looks for block introducers.
        if (header.hasGlobalColorTable && !hasError()) {
            header.globalColorTable = readColorTable(header.globalColorTableSize);
            if (header.globalColorTable == null || hasError()) {
                header.status = 1;
                return;
            }
            // backgroundColorIndex is one unsigned byte (0..255) and readColorTable always
            // allocates 256 entries, so this lookup stays in bounds.
            header.backgroundColor = header.globalColorTable[header.backgroundColorIndex];
        }
    }

    /**
     * Reads the 7-byte logical screen descriptor. The low three packed bits encode 2^(n+1) colors:
     * 0 gives 2, and 7 gives 2 << 7 = 256.
     */
    private void readLogicalScreen() {
        header.logicalScreenWidth = readShort();
        header.logicalScreenHeight = readShort();
        int packed = readByte();
        header.hasGlobalColorTable = (packed & 0x80) != 0;
        header.globalColorTableSize = 2 << (packed & 7);
        header.backgroundColorIndex = readByte();
        header.pixelAspectRatio = readByte();
    }

    private void readContents() {
        // 穷尽所有内容: 图像块，扩展块
        boolean done = false;
        while (!(done || hasError())) {
            // A failed read returns 0, which lands in the 0x00 case and sets status 1, so
            // truncated input ends the loop.
            int code = readByte();
            switch (code) {
                case 0x2C:
                    // 图象标识符
                    if (header.currentFrame == null) {
                        header.currentFrame = new GifFrame();
                    }
                    readImageDescriptor();
                    break;
                case 0x21:
                    // 扩展标识符
                    code = readByte();
                    switch (code) {
                        case 0xf9:
                            // Graphics Control Extension
                            header.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;
                        case 0xff:
                            // 定义程序报文扩展块
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }
                            if (app.equals(StringCrypto.decodeString(new byte[0], 41))) {
                                readLoopExtension();
                            } else {
                                // 不确定的或不认识的扩展类型
                                skipBlocks();
                            }
                            break;
                        case 0xfe:
                            // 注释扩展区
                            skipBlocks();
                            break;
                        case 0x01:
                            // 文本标识
                            skipBlocks();
                            break;
                        default:
                            // 不确定的或不认识的扩展规范
                            skipBlocks();
                    }
                    break;
                case 0x3b:
                    // GIF信息结束
                    done = true;
                    break;
                // A zero or unknown introducer means the reader is out of step with the block
                // structure, so decoding stops with status 1.
                case 0x00:
                default:
                    header.status = 1;
            }
        }
    }

    /** 读取Image Descriptor */
    private void readImageDescriptor() {
        header.currentFrame.x = readShort();
        header.currentFrame.y = readShort();
        header.currentFrame.width = readShort();
        header.currentFrame.height = readShort();

        int packed = readByte();
        boolean lctFlag = (packed & 0x80) != 0;
        // Same encoding as the global table: low bits 3 give 2^(3+1) = 16 colors, read as 48
        // bytes.
        int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
        header.currentFrame.interlace = (packed & 0x40) != 0;
        if (lctFlag) {
            header.currentFrame.localColorTable = readColorTable(lctSize);
        } else {
            header.currentFrame.localColorTable = null;
        }
        // The position here is at the LZW minimum code size byte; the frame keeps this offset so
        // its pixels can be decoded later from the same buffer.
        header.currentFrame.bufferFrameStart = buffer.position();
        skipExtensionBlock();
        if (hasError()) {
            return;
        }

        // A frame is counted and stored only if its data sub-blocks were skipped without error.
        header.frameCount++;
        header.frames.add(header.currentFrame);
    }

    /**
     * Packs ncolors RGB triplets into opaque ARGB ints; bytes 0x12 0x34 0x56 become 0xff123456,
     * and entries past ncolors stay 0. If fewer than 3 * ncolors bytes remain, get(c) throws
     * before tab is assigned, so the result is null with status 1.
     */
    private int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];

        try {
            buffer.get(c);
            // Maximum size 256 * 4 = 1024 bytes.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            header.status = 1;
        }
        return tab;
    }

    /** 读取图形控制扩展块 */
    private void readGraphicControl() {
        readByte(); // 块大小，总是4字节

        int packed = readByte(); // 包域

        // Disposal sits in bits 2 to 4, and 0 is stored as 1. Packed 0x09 gives (0x08 >> 2) = 2
        // and transparency true.
        header.currentFrame.dispose = (packed & 0x1c) >> 2; // 处置
        if (header.currentFrame.dispose == 0) {
            header.currentFrame.dispose = 1;
        }
        header.currentFrame.transparency = (packed & 1) != 0; // 透明色标识符
        int delayInHundredthsOfASecond = readShort();
        // Delays under 3 hundredths become 10, so 0 yields 100 ms; a delay of 5 yields 50 ms.
        if(delayInHundredthsOfASecond < 3){
            delayInHundredthsOfASecond = 10;
        }
        header.currentFrame.delay = delayInHundredthsOfASecond * 10;   // 延迟时间
        header.currentFrame.transparentColorIndex = readByte(); // 透明色索引
        // Consuming the terminator leaves the buffer on the next block introducer.
        readByte(); // 块终结器
    }

    /** 跨多个图像循环 */
    private void readLoopExtension() {
        // Reads sub-blocks until the zero-size terminator. A sub-block starting with 1 carries a
        // little-endian loop count; bytes 1, 0x00, 0x01 give 256.
        do {
            readBlock();
            if (block[0] == 1) {
                int b1 = (int) block[1] & 0xff;
                int b2 = (int) block[2] & 0xff;
                header.loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * 读取GIF内容中下一颗（子块），返回读取的bytes数量，如果为0就是结束block
     */
    private int readBlock() {
        // The size byte (0..255, so it fits block) is kept in the field so readLoopExtension can
        // detect the zero-size terminator; size 0 reads nothing and returns 0.
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count;
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
        return n;
    }

    /**
     * 读取1个byte
     * @return byte
     */
    private int readByte() {
        int temp = 0;
        try {
            // Masking yields the unsigned value 0..255. On underflow the method returns 0 and sets
            // status 1.
            temp = buffer.get() & 0xff;
        } catch (Exception e) {
            header.status = 1;
        }
        return temp;
    }

    /**
     * 读取2个byte，从低字节存到高字节
     * @return int
     */
    private int readShort() {
        // Read 16-bit value, LSB first
        int temp = 0;
        try {
            temp = buffer.getShort();
        } catch (Exception e) {
            header.status = 1;
        }
        return temp;
    }

    /**
     * 移动index
     */
    private void skipExtensionBlock() {
        // The LZW minimum code size byte is not a sub-block size, so it is read on its own before
        // skipping the data sub-blocks.
        readByte();
        skipBlocks();
    }

    /**
     * 移动position
     */
    private void skipBlocks() {
        // Each sub-block is a size byte followed by that many bytes, and the loop jumps past them
        // until size 0. A jump beyond the limit sets status 1 instead of letting position throw.
        int blockSize;
        do {
            blockSize = readByte();
            int newPosition = buffer.position() + blockSize;
            if (newPosition > buffer.limit()) {
                header.status = 1;
                return;
            }
            ((Buffer) buffer).position(newPosition);
        } while (blockSize > 0);
    }
}
