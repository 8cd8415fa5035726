/*
 * Robolectric tests for the ad cache helpers: image decoding sampled to a view's size and the AVIF
 * gate, the failure-counting RateGuard, error-code lookup and whole-file writes in FileUtils2.
 * RateGuard is a singleton shared by these tests, so each test that checks its count resets it
 * first.
 */
package ad.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.plugin.impl.core.base.model.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {
    @Test
    public void imageIsDecodedSampledToItsViewAndAvifWaitsForTheGuard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The source is a 400x400 PNG. Against the 100x100 view the decoder has to scale it
            // down by a factor of 4 to return a bitmap 100 wide.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(context);
        // The view is never laid out, so these layout params are the only size the decoder can
        // find for it.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        Bitmap bitmap = ImageDecoder.decodeImage(png, view, false);
        assertNotNull(bitmap);
        assertEquals(100, bitmap.getWidth());

        File avif = new File(context.getCacheDir(), "ad.avif");
        // These bytes form an ISO BMFF header: a 4-byte box size, then 'ftyp' and the major brand
        // 'avif'. isAvif accepts the file from that header.
        FileUtils2.writeBytes(avif, new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f', 0, 0});
        assertTrue(ImageDecoder.isAvif(avif));
        // The AVIF path is off until the stored setting turns it on: no decode, no failure counted.
        RateGuard.getInstance().resetHits();
        assertNull(ImageDecoder.decodeImage(avif, view, false));
        // The count is still zero, so the null result did not count as a failure.
        assertEquals(0, RateGuard.getInstance().hitCount.get());
    }

    @Test
    public void rateGuardStopsRequestsAfterTheAllowedFailures() {
        RateGuard guard = RateGuard.getInstance();
        guard.resetHits();
        assertFalse(guard.isThresholdReached());
        guard.recordHit();
        guard.recordHit();
        assertFalse(guard.isThresholdReached());
        // Two hits stay below the threshold and the third reaches it, so three failures stop
        // requests.
        guard.recordHit();
        assertTrue(guard.isThresholdReached());
        // A reset clears the count and the guard allows requests again.
        guard.resetHits();
        assertFalse(guard.isThresholdReached());
    }

    @Test
    public void errorCodeIsReportedAndReturned() {
        // Only the returned value is checked here. For a unified banner with this message it is
        // 50.
        assertEquals(50, AdErrorReporter.getErrorCode(Platform.UNIFIED_BANNER, "no fill"));
    }

    @Test
    public void writeReplacesAnExistingFileWhole() throws Exception {
        // The parent directory d does not exist yet, so writeString has to create it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/state.txt");
        FileUtils2.writeString(file, "first version, longer");
        // The shorter second text must not leave the tail of the 21-character first version
        // behind.
        FileUtils2.writeString(file, "second");
        assertEquals("second", FileUtils2.readText(file));
        // A single entry in the directory means no extra file is left beside state.txt after the
        // replacement.
        assertEquals(1, file.getParentFile().list().length);
        // Empty text leaves the file as it was.
        FileUtils2.writeString(file, "");
        assertEquals("second", FileUtils2.readText(file));
    }
}
