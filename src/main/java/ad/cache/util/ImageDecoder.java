/*
 * Decodes cached image files into Bitmaps or animated Movies sized for a target ImageView.
 * decodeImage is the entry point. AVIF files, found by a header check in isAvif or forced by the
 * caller, go through decodeAvif, which is gated and tallied by the shared RateGuard singleton; all
 * other files go through the two-pass BitmapFactory path in decodeSampledFile. Both paths ask
 * computeTargetSize for a target box, derive a subsampling factor with computeSampleSize, and,
 * when the box was derived from one fixed axis, stretch the result to the box with scaleBitmap.
 * GIFs are decoded separately by decodeMovie after isGif checks their signature, and findCacheFile
 * wraps a validated cache file.
 */
package ad.cache.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import ads.plugin.impl.core.base.runtime.AdRuntime;
import ad.sdk.core.drawable.store.file.CacheFileFactory;
import ad.sdk.core.drawable.store.file.check.CacheFileChecker;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class ImageDecoder {

    // Expects options filled by a bounds-only decode, so outWidth and outHeight are set but no
    // pixels exist, and delegates to computeSampleSize with the box from computeTargetSize.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        return computeSampleSize(width, height, reqWidth, reqHeight);
    }

    // Returns null without decoding when RateGuard is inactive or its threshold is reached.
    // Otherwise it decodes the whole file in memory and subsamples toward the target box. Any
    // decode failure returns null and calls RateGuard.recordHit, while a non-null bitmap calls
    // checkLimit, so every call reads and changes the same singleton state.
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!RateGuard.getInstance().isActive() || RateGuard.getInstance().isThresholdReached()) return null;
        // 条件不满足，不尝试加载
        AppLog.logDebug(StringCrypto.decode(new byte[]{}, 134), StringCrypto.decode(new byte[]{}, 57));

        long startTime = System.currentTimeMillis();
        AvifImage image = null;
        Bitmap bitmap = null;
        AvifDecoder decoder = null;

        try {
            // The whole file is read into memory because the decoder is built from a byte array;
            // any non-zero result from nextImage is treated as failure and logged with the
            // decoder's diagnostic text.
            decoder = AvifDecoder.fromByteArray(readAllBytes(file));
            if (decoder.nextImage() != 0) {
                AppLog.logDebug(StringCrypto.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 180) + decoder.getDiag());
                RateGuard.getInstance().recordHit();
                return null;
            }

            int imgWidth = decoder.getWidth();
            int imgHeight = decoder.getHeight();

            TargetSize targetSize = computeTargetSize(imageView, imgWidth, imgHeight);
            int sampleSize = computeSampleSize(imgWidth, imgHeight, TargetSize.widthOf(targetSize), TargetSize.heightOf(targetSize));
            // Keeps the divisor at least 1 so the divisions below never divide by zero or a
            // negative number; e.g. a 4000x3000 image with a 1080x1920 box gives sample 4 and a
            // 1000x750 decode.
            sampleSize = sampleSize < 1 ? 1 : sampleSize;

            image = decoder.getScaledImage(imgWidth / sampleSize, imgHeight / sampleSize);
            bitmap = image.getBitmap(true);

            // 只做“适应 ImageView” 的缩放计算
            if (TargetSize.isScaleToFit(targetSize)) {
                // The flag is set only when computeTargetSize derived one axis from the other, so
                // only then is the subsampled bitmap stretched to exactly the box; otherwise the
                // subsampled size is kept.
                bitmap = scaleBitmap(bitmap, TargetSize.widthOf(targetSize), TargetSize.heightOf(targetSize));
            }

            if (bitmap != null) {
                RateGuard.getInstance().checkLimit();
            } else {
                AppLog.logDebug(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 149));
                RateGuard.getInstance().resetHits();
            }

            return bitmap;
        } catch (Exception e) {
            AppLog.logDebug(StringCrypto.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 135) + e);
            RateGuard.getInstance().recordHit();
            return null;
        } finally {
            // Runs on every exit, including the early null returns and the exception path, so the
            // decoder and image are released whichever branch returned.
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (image != null) {
                image.destroy();
            }
        }
    }

    // Reads to end of stream in 16 KiB chunks and returns the full contents; the input stream is
    // closed even when a read throws, and the IOException still reaches the caller.
    public static byte[] readAllBytes(File file) throws IOException {
        BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 16];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            return bos.toByteArray();
        } finally {
            fis.close();
        }
    }

    // Null, missing or too-short files and any read error all yield false with a log line rather
    // than an exception, so callers can branch on the result directly.
    public static boolean isGif(File file) {
        if (file == null) {
            AppLog.logMessage(StringCrypto.decode(new byte[]{}, 169));
            return false;
        } else if (!file.exists()) {
            AppLog.logMessage(file.getAbsolutePath() + StringCrypto.decode(new byte[]{}, 68));
            return false;
        } else if (file.length() < 6) {
            // GIF89a_or_GIF87a_mini = 6
            AppLog.logMessage(file.getAbsolutePath() + StringCrypto.decode(new byte[]{}, 202) + file.length());
            return false;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] header = new byte[6];//需要读取的字节数组1
            int readNum = stream.read(header); //读取的文件流返回的字节个数
            // A single read may return fewer bytes than requested, so a short read is treated as
            // not a GIF rather than inspecting a partly filled header.
            if (readNum < 6) {
                AppLog.logMessage(file.getAbsolutePath() + StringCrypto.decode(new byte[]{}, 7) + readNum + StringDecoder.decode(new byte[]{}, 139));
                return false;
            }

            byte g = header[0]; // G
            byte i = header[1]; // I
            byte f = header[2]; // F
            byte eight = header[3]; // 8
            byte n = header[4]; // 7 or 9
            byte a = header[5]; // a

            return g == 71 && i == 73 && f == 70 && eight == 56 && (n == 55 || n == 57) && a == 97;

        } catch (Exception e) {
            AppLog.logError(e.getMessage(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    AppLog.logError(e.getMessage(), e);
                }
            }
        }

        return false;
    }


    // Takes the larger rounded ratio of image to target across both axes, so the decode roughly
    // fits the box on both; it stays 1 when the image already fits. Example: 4000x3000 into
    // 1080x1920 gives round(3.70)=4 and round(1.56)=2, so 4. The result is not forced to a power
    // of two.
    public static int computeSampleSize(int imgWidth, int imgHeight, int targetWidth, int targetHeight) {
        int inSampleSize = 1;
        if (imgWidth > targetWidth || imgHeight > targetHeight) {
            final int widthRatio = Math.round(imgWidth * 1.0f / targetWidth);
            final int heightRatio = Math.round(imgHeight * 1.0f / targetHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    // Builds the box an image should be decoded to: the view's measured size, else its fixed
    // layout size, else the screen size. When exactly one layout axis is fixed and the other is
    // WRAP_CONTENT, the wrapped axis is derived from the image's aspect ratio, and scaleToFit is
    // set only if the image is larger than the fixed axis.
    public static TargetSize computeTargetSize(ImageView imageView, int imgWidth, int imgHeight) {
        TargetSize targetSize = new TargetSize();
        int width = 0;
        int height = 0;

        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // Before layout, getWidth and getHeight return 0, so a positive layout value is
                // used instead; MATCH_PARENT and WRAP_CONTENT are negative and never pass this
                // test.
                if (width <= 0 && lp.width > 0) {
                    width = lp.width;
                }
                if (height <= 0 && lp.height > 0) {
                    height = lp.height;
                }

                if (imgWidth > 0 && imgHeight > 0) {
                    // Example: a view not yet laid out, lp.width 600, lp.height WRAP_CONTENT,
                    // image 1200x800 gives width 600, height round(800*600/1200)=400, and
                    // scaleToFit true because 1200 > 600. Both image sizes must be positive here,
                    // since a failed bounds decode reports -1.
                    if (width > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Only width is clear
                        height = Math.round(1.0f * (imgHeight * width) / imgWidth);
                        TargetSize.setScaleToFit(targetSize, imgWidth > width);
                    } else if (height > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // only height is clear
                        width = Math.round(1.0f * (imgWidth * height) / imgHeight);
                        TargetSize.setScaleToFit(targetSize, imgHeight > height);
                    }
                }
            }
        }

        // Any axis still unknown falls back to the screen size from the runtime's application
        // context, so the box is non-zero whenever the screen size is positive.
        Context applicationContext = AdRuntime.getInstance().getContext();
        width = width <= 0 ? DensityUtils2.getScreenWidth(applicationContext) : width;
        height = height <= 0 ? DensityUtils2.getScreenHeight(applicationContext) : height;

        TargetSize.setWidth(targetSize, width);
        TargetSize.setHeight(targetSize, height);
        return targetSize;
    }

    // Two passes over the same file: the first reads only the header into options, and the second
    // decodes pixels subsampled toward the box. RGB_565 is set before the first pass and stays on
    // the options for the second, using half the memory of ARGB_8888 and dropping alpha.
    public static Bitmap decodeSampledFile(String pathName, ImageView imageView) {
        long startTime = System.currentTimeMillis();

        // get img size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // If the file cannot be decoded, outWidth and outHeight come back as -1, computeSampleSize
        // then returns 1, and the second decode returns null.
        BitmapFactory.decodeFile(pathName, options);

        TargetSize targetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);

        options.inSampleSize = calculateInSampleSize(options, TargetSize.widthOf(targetSize), TargetSize.heightOf(targetSize));
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        // 只做“适应 ImageView” 的缩放计算
        if (TargetSize.isScaleToFit(targetSize)) {
            bitmap = scaleBitmap(bitmap, TargetSize.widthOf(targetSize), TargetSize.heightOf(targetSize));
        }

        // RateGuard.checkStatus is called only after a successful decode; a null bitmap is
        // returned without touching the guard.
        if (bitmap != null) {
            RateGuard.getInstance().checkStatus();
        }

        return bitmap;
    }

    // Returns a Movie only for files whose header passes isGif. Non-GIFs, read or decode errors
    // (caught as Throwable, so out-of-memory too) and movies reporting a zero width or height all
    // give null. On success it logs the size in KiB, the dimensions, the duration, the elapsed
    // time and the path.
    public static Movie decodeMovie(File file) {
        long startTime = System.currentTimeMillis();

        FileInputStream is = null;
        ByteArrayOutputStream outputStream = null;
        byte[] data = null;
        Movie movie = null;

        if (isGif(file)) {
            try {
                is = new FileInputStream(file);

                outputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int n;
                // The loop stops at end of stream; the bytes are collected so that
                // Movie.decodeByteArray receives the whole file at once.
                while ((n = is.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, n);
                }

                outputStream.flush();
                data = outputStream.toByteArray();

                movie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {

                AppLog.logError(StringCrypto.decode(new byte[]{}, 110) + e.getMessage(), e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        AppLog.logError(e.getMessage(), e);
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        AppLog.logError(e.getMessage(), e);
                    }
                }
            }

            if (movie != null) {
                long endTime = System.currentTimeMillis();
                float fileSize = file.length() / 1024.0f;
                int width = movie.width();
                int height = movie.height();

                String logText = String.format(StringDecoder.decode(new byte[]{}, 178),
                        fileSize, width, height, movie.duration(), (endTime - startTime), file.getAbsoluteFile());
                AppLog.logInfo(logText);

                // A zero dimension is rejected only after the stats above are logged, so such
                // files still appear in the log.
                if (width == 0 || height == 0) {
                    AppLog.logMessage(StringDecoder.decode(new byte[]{}, 78) + width + StringCrypto.decode(new byte[]{}, 119) + height);
                    return null;
                }
            }
        }

        return movie;
    }

    // forceAvif skips the header check and sends the file to the AVIF decoder whatever its
    // content; otherwise only files whose header passes isAvif go there and the rest use
    // BitmapFactory. A null AVIF result is reported to the runtime tracker only on Android 12 (API
    // 31) and above, and it is returned as is, with no BitmapFactory retry.
    public static Bitmap decodeImage(File file, ImageView imageView, boolean forceAvif) {
        if (forceAvif || isAvif(file)) {
            AppLog.logDebug(StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 30));
            Bitmap bitmap = decodeAvif(file, imageView);

            if (bitmap == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AdRuntime.getInstance().getTracker().track(StringDecoder.decode(new byte[]{}, 161), 0);
                }
            }

            return bitmap;
        }

        return decodeSampledFile(file.getAbsolutePath(), imageView);
    }

    // Returns a CacheFileFactory result only for a non-null file that exists and passes
    // CacheFileChecker.isValid; every other case returns null, which callers must handle.
    public static CacheFileFactory findCacheFile(File fileCache, String remoteURI) {
        // check image file exist
        if (fileCache != null && fileCache.exists()) {
            if (CacheFileChecker.isValid(fileCache)) {
                return CacheFileFactory.create(fileCache, remoteURI);
            }
        }
        return null;
    }

    /**
     * 缩放图片
     *
     * @param src       需要缩放的图片
     * @param dstWidth  宽度
     * @param dstHeight 高度
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        // A null source, a zero target axis or an unchanged size all return the source itself, so
        // callers may get back the same instance rather than a copy.
        if (src == null || dstWidth == 0 || dstHeight == 0) {
            return src;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        //相等就不用再创建一个了
        if (w == dstWidth && dstHeight == h) {
            return src;
        }

        // Each axis is scaled on its own, so aspect ratio is not preserved: 1000x750 to 600x400
        // uses factors 0.6 and 0.533. The final true argument to createBitmap turns on filtering.
        float scaleWidth = ((float) dstWidth) / w;
        float scaleHeight = ((float) dstHeight) / h;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // get result
        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
    }

    // Reads the first 12 bytes and compares bytes 4 to 11 with fixed character codes; bytes 0 to 3
    // are not checked. Bytes 4 to 7, 10 and 11 must all match, while only one of bytes 8 and 9
    // needs to match. Null, missing, under-12-byte files, short reads and I/O errors all return
    // false with a log line.
    public static boolean isAvif(File file) {
        if (file == null) {
            AppLog.logMessage(StringDecoder.decode(new byte[]{}, 13));
            return false;
        } else if (!file.exists()) {
            AppLog.logMessage(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 192));
            return false;
        } else if (file.length() < 12) {
            AppLog.logMessage(file.getAbsolutePath() + StringCrypto.decode(new byte[]{}, 49) + file.length());
            return false;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            //需要读取的字节数组
            byte[] header = new byte[12];
            int readNum = stream.read(header); //读取的文件流返回的字节个数
            if (readNum < 12) {
                AppLog.logMessage(file.getAbsolutePath() + StringCrypto.decode(new byte[]{}, 130) + readNum + StringCrypto.decode(new byte[]{}, 127));
                return false;
            }
            byte f = header[4];
            byte t = header[5];
            byte y = header[6];
            byte p = header[7];
            byte a = header[8];
            byte v = header[9];
            byte i = header[10];
            byte f1 = header[11];

            return f == 102 && t == 116 && y == 121 && p == 112 && (a == 97 || v == 118) && i == 105 && f1 == 102;

        } catch (Exception e) {
            AppLog.logError(e.getMessage(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    AppLog.logError(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    // Mutable result of computeTargetSize: width and height start at 0 and scaleToFit starts
    // false. The static accessors just read or write the fields, and each setter returns the value
    // it stored.
    public static class TargetSize {
        public int width;
        public int height;

        public boolean scaleToFit;

        public static int widthOf(TargetSize targetSize) {
            return targetSize.width;
        }

        public static boolean setScaleToFit(TargetSize targetSize, boolean scaleToFit) {
            targetSize.scaleToFit = scaleToFit;
            return scaleToFit;
        }

        public static int setHeight(TargetSize targetSize, int height) {
            targetSize.height = height;
            return height;
        }

        public static int heightOf(TargetSize targetSize) {
            return targetSize.height;
        }

        public static boolean isScaleToFit(TargetSize targetSize) {
            return targetSize.scaleToFit;
        }

        public static int setWidth(TargetSize targetSize, int width) {
            targetSize.width = width;
            return width;
        }

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }
}
