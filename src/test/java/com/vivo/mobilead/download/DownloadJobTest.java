/*
 * Checks that an ad whose app info has a package name and a download URL counts as a download ad,
 * and that handling it yields the DOWNLOAD state. The test relies on the download manager already
 * being initialised by the application's startup.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.util.AppDownloadHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    /**
     * The app's start sets up the downloader; a click on an app ad goes to its download
     * controller, which hands the download to the library. The library's column names are hidden
     * strings, so the download it gets has no address.
     */
    @Test
    public void appAdClickReachesDownloaderAndStopsAtHiddenColumns() throws Exception {
        // Nothing in this test calls init, so this assertion fails if startup no longer
        // initialises the library.
        assertTrue(DownloadManager.getInstance().isInit());
        AdItem item = new AdItem(new JSONObject()
                .put("appInfo", new JSONObject().put("packageName", "com.example.game").put("downloadUrl", "http://localhost:1/game.apk")));
        assertTrue(AppDownloadHelper.isDownloadAd(item));
        int state = AppDownloadHelper.handleDownload(RuntimeEnvironment.getApplication(), item, 0, null);
        assertEquals(AppDownloadHelper.DOWNLOAD, state);
    }
}
