/*
 * Extracts a zip stream into a target directory and provides recursive, asynchronous and
 * stream-to-file helpers for deleting and saving files. unzip resolves each entry under the target
 * path and checks it with isInside before writing it. It creates missing folders with mkdirs and
 * files with createFile, and copies entry bytes through one shared buffer. Streams are released
 * with closeQuietly, and deleteAsync hands deleteRecursively to a background thread while holding
 * the class lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2
{
    public static boolean unzip(String targetPath, InputStream is)
    {
        boolean    success = true;

        File targetFile = new File(targetPath);

        ZipInputStream zipInputStream = null;
        OutputStream out = null;

        try
        {
            if (!targetFile.exists()) mkdirs(targetFile);

            String dir = targetFile.getAbsolutePath() + StringCrypto.decodeString(new byte[]{}, 118);
            // From Android N (API 24) on, ZipInputStream accepts a charset for decoding entry
            // names; older versions use the single-argument constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringCrypto.decodeString(new byte[]{}, 15));
                zipInputStream = new ZipInputStream(is, charset);
            } else {
                zipInputStream = new ZipInputStream(is);
            }
            byte[] buf = new byte[20*1024];
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null)
            {
                // Entry names are appended straight to the dir prefix, so the resulting path is
                // only trusted after the canonical-path check below.
                File f = new File(dir + zipEntry.getName());
                if (zipEntry.getName().contains(StringCrypto.decodeString(new byte[]{}, 162))) return false;
                // A rejected entry ends the whole extraction with false, and files written for
                // earlier entries stay on disk.
                if (!isInside(targetFile, f)) return false;

                if (zipEntry.isDirectory()) mkdirs(f);
                else
                {
                    try
                    {
                        // A failed delete is ignored; createNewFile then returns false, but the
                        // FileOutputStream still truncates and overwrites the existing file.
                        if (f.exists()) f.delete();
                    }
                    catch (Exception e) {}

                    createFile(f);
                    out = new FileOutputStream(f);
                    int num;
                    while ((num = zipInputStream.read(buf, 0, 4096)) != -1)
                    {
                        // read 返回 0 时再读一次
                        if (num == 0) num = zipInputStream.read(buf, 0, 4096);

                        // 连续读取一次依然未果
                        if (num < 0)
                            break;
                        if (num == 0)
                        {
                            if (out != null) closeQuietly(out);
                            throw new IOException(StringDecoder.decode(new byte[]{}, 58));
                        }
                        else
                        {
                            out.write(buf, 0, num);
                        }
                    }
                    closeQuietly(out);
                }
            }

            // The finally block still runs after this return and closes both streams; closing the
            // ZipInputStream also closes the caller's InputStream.
            return true;
        }
        catch (Exception e)
        {
            // Any failure, including an IOException from canonicalising paths, is logged and
            // reported as false instead of being thrown.
            success = false;
            LogUtil.error(StringCrypto.decodeString(new byte[]{}, 199), e.getMessage());
        }
        finally
        {
            if (out != null)
            {
                try { out.flush(); }        catch (Exception e) {}
                closeQuietly(out);
            }
            if (zipInputStream != null) closeQuietly(zipInputStream);
        }
        return success;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; individual delete failures are not reported.
     */
    public static void deleteRecursively(File file)
    {
        if (file == null || !file.exists()) return;

        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if (files != null && files.length > 0)
                for (File subfile : files) deleteRecursively(subfile);
        }

        file.delete();
    }

    /**
     * Missing ancestors are pushed from the deepest up and then created top-down. For example, for
     * /a/b/c with only /a existing, it creates b and then c. After the first failed mkdir, the
     * remaining levels are skipped and false is returned.
     */
    private static boolean mkdirs(File f)
    {
        try
        {
            boolean result = true;
            Stack<File> stack = new Stack<>();
            File parent = f;
            while (parent != null && !parent.exists())
            {
                stack.push(parent);
                parent = parent.getParentFile();
            }

            while (stack.size() > 0)
            {
                File dir = stack.pop();
                if (result) result = dir.mkdir();
            }
            return result;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Both paths are canonicalised, so ".." segments and symlinks are resolved before comparing.
     * Adding a separator to the prefix means /data/out2/x does not count as inside /data/out.
     */
    private static boolean isInside(File base, File f) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String path = f.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Returns false when the file already exists; the result of creating the parent directories is
     * ignored, so a failure there shows up as an IOException from createNewFile.
     */
    private static boolean createFile(File f) throws IOException
    {
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) mkdirs(parent);

        try
        {
            return f.createNewFile();
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    /**
     * Swallows every Throwable, including Errors.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            } catch (Throwable e) { }
        }
    }

    public static void deleteAsync(final String path) {
        // Deletion runs on a dispatcher thread, so the method returns before the file is gone. A
        // null or empty path does nothing, and any Throwable is logged.
        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Holding the class lock makes deletions started from here run one after
                        // another.
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                }catch (Throwable e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 120), e.getMessage());
                }
            }
        });
    }

    /** Writes the stream to the file at path; false when it can't. */
    public static boolean saveToFile(String path, InputStream in) {
        return ad.cache.util.FileUtils2.copyStreamToFile(in, new File(path));
    }
}
