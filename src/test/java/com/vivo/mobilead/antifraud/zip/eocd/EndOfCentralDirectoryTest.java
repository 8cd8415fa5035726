/*
 * Writes a small zip with a trailing comment and checks three things about the
 * end-of-central-directory search: it finds the record, the central directory ends where the
 * record begins, and no Zip64 locator precedes the record. A file of zeros yields null.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EndOfCentralDirectoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheEndRecordBehindAComment() throws Exception {
        File file = folder.newFile("a.zip");
        String comment = "channel=test";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("hello".getBytes());
            zip.closeEntry();
            zip.setComment(comment);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            Pair<ByteBuffer, Long> end = EndOfCentralDirectory.findEndRecord(raf);
            long pos = end.second;
            // The fixed part of the end record is 22 bytes, followed by the comment. The
            // 12-character comment here therefore puts the record 34 bytes before the end of the
            // file.
            assertEquals(file.length() - 22 - comment.length(), pos);
            // With nothing stored between them, the central directory offset plus its size lands
            // exactly on the record's position.
            assertEquals(pos, EndOfCentralDirectory.getCentralDirOffset(end.first)
                    + EndOfCentralDirectory.getCentralDirSize(end.first));
            assertFalse(EndOfCentralDirectory.hasZip64Locator(raf, pos));
        }
    }

    @Test
    public void fileWithoutEndRecordGivesNull() throws Exception {
        File file = folder.newFile("b.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertNull(EndOfCentralDirectory.findEndRecord(raf));
        }
    }
}
