/*
 * Finds the ZIP end-of-central-directory record at the tail of a file and reads the central
 * directory size and offset from it. findEndRecord first assumes there is no archive comment and
 * reads only the last 22 bytes. If that fails, it reads up to 65535 more bytes and scans backward.
 * It returns a little-endian slice that starts at the record, plus the record's absolute file
 * offset. The size and offset getters read at fixed offsets from that slice's position, and
 * hasZip64Locator uses the file offset.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class EndOfCentralDirectory {
    private static final int ZIP64_LOCATOR_SIZE = 0x14;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * 22 bytes is the length of a record that has no comment.
     */
    private static final int eocdMinSize = 0x16;
    private static final int commentLengthOffset = 0x14;
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    private static final int centralDirSizeOffset = 0xc;
    private static final int centralDirOffsetOffset = 0x10;

    /**
     * pos is the record's file offset, and a 20-byte locator must end exactly there. readInt is
     * big-endian, so the constant holds the signature bytes in file order. The call also moves the
     * file pointer.
     */
    public static final boolean hasZip64Locator(RandomAccessFile raf, long pos) throws IOException {
        long loc = pos - ZIP64_LOCATOR_SIZE;
        if (loc < 0) {
            return false;
        }

        raf.seek(loc);
        int sig = raf.readInt();
        if (sig != ZIP64_LOCATOR_SIGNATURE) {
            return false;
        }
        return true;
    }

    /**
     * Expects a little-endian buffer positioned at the record's first byte. The unsigned read
     * keeps values above 2^31-1 positive.
     */
    public static long getCentralDirSize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + centralDirSizeOffset);
    }

    public static long getCentralDirOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + centralDirOffsetOffset);
    }

    /**
     * Returns null for files shorter than 22 bytes, or when neither pass finds a record.
     */
    public static Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile raf) throws IOException {
        if (raf.length() < eocdMinSize) {
            return null;
        }

        Pair<ByteBuffer, Long> eocdMinBufAndPos = searchEndRecord(raf, 0);
        if (eocdMinBufAndPos != null) {
            return eocdMinBufAndPos;
        }

        return searchEndRecord(raf, MAX_COMMENT_LENGTH);
    }

    /**
     * Reads the last 22 + min(maxCommentSize, length - 22) bytes. For a 100-byte file with 65535
     * allowed, bufSize is 78, so the buffer holds the whole file starting at offset 0.
     */
    private static Pair<ByteBuffer, Long> searchEndRecord(RandomAccessFile raf, int maxCommentSize) throws IOException {
        if ((maxCommentSize < 0) || (maxCommentSize > MAX_COMMENT_LENGTH)) {
            final String e = StringDecoder.decodeString(new byte[]{}, 15);
            throw new IllegalArgumentException(e + maxCommentSize);
        }

        final long rafSize = raf.length();
        if (rafSize < eocdMinSize) {
            return null;
        }

        final int bufSize = (int)Math.min(maxCommentSize, rafSize - eocdMinSize);
        final ByteBuffer buf = ByteBuffer.allocate(eocdMinSize + bufSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        final long bufPos = rafSize - buf.capacity();
        raf.seek(bufPos);
        raf.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        final int eocdOffset = findEocdOffset(buf);
        if (eocdOffset == -1) {
            return null;
        }

        ((Buffer) buf).position(eocdOffset);
        final ByteBuffer eocd = buf.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, bufPos + eocdOffset);
    }

    /**
     * Tries each possible start from the last one backward. A candidate is accepted only if its
     * signature matches and its stored comment length equals the number of bytes after the record,
     * which rejects signature bytes that appear inside a comment. With a 40-byte buffer and
     * commentLength 5, it checks offset 13 and reads the length at 33.
     */
    private static int findEocdOffset(ByteBuffer in) {
        checkLittleEndian(in);

        final int size = in.capacity();
        if (size < eocdMinSize) {
            return -1;
        }

        final int eocdMaxOffset = size - eocdMinSize;
        final int maxCommentLength = Math.min(eocdMaxOffset, MAX_COMMENT_LENGTH);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            final int eocdOffset = eocdMaxOffset - commentLength;

            final int sig = in.getInt(eocdOffset);
            if (sig != EOCD_SIGNATURE) {
                continue;
            }

            final int expectedCommentLength = readUnsignedShort(in, eocdOffset + commentLengthOffset);
            if (expectedCommentLength == commentLength) {
                return eocdOffset;
            }
        }

        return -1;
    }

    /**
     * The offsets and the signature constant assume little-endian reads.
     */
    private static void checkLittleEndian(ByteBuffer in) {
        if (in.order() != ByteOrder.LITTLE_ENDIAN) {
            final String e = StringCrypto.decodeString(new byte[]{}, 93);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The mask turns the signed short into a value from 0 to 65535.
     */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }
}
