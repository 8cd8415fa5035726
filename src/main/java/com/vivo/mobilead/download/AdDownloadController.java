/*
 * Drives one ad app's APK from download through install and pushes status text to registered
 * InstallView observers on the main thread. User actions arrive in onDownloadEvent, which pauses,
 * resumes or starts the download based on the current status. A new start goes through
 * beginDownload, which reuses a download id known to DownloadUtils or enqueues a new
 * DownloadManager request. A finished file goes through checkAndStartInstall, which validates and
 * caches it, and then installApk launches the system installer and schedules a 3-second delay task
 * and a 10-minute timeout task that later settle the install state. A corrupt file leads to
 * startTracking, whose 15-second retry runnable restarts the download at most four times before
 * giving up. Status, downloadId and the install flags are shared between background workers and
 * main-thread callbacks; only the three request guards and the retry counter are atomic.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileUriHelper;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ManagerCenter;
import com.vivo.mobilead.unified.base.view.InstallView;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.broadcast.AdIdHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadDispatcher;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AdDownloadController {
    /**
     * DownloadManager id of the current request; beginDownload treats -1 as no existing download,
     * and pause and resume look the id up again when it is 1 or less.
     */
    private long downloadId;
    private String downloadUrl;
    private String appTitle;
    private String filePath;
    /**
     * Set once the APK is found cached at construction or once installApk has launched the
     * installer, so checkInstallState does not launch it a second time.
     */
    private boolean installed;
    /**
     * One-shot guards so repeated onDownloadEvent calls do not issue duplicate resume, pause or
     * start requests; resetStatus clears all three.
     */
    private final AtomicBoolean resumeRequested;
    private final AtomicBoolean pauseRequested;
    /**
     * Copy-on-write list, so main-thread loops over it tolerate adds, removes and clears made from
     * other threads.
     */
    private final CopyOnWriteArrayList<InstallView> observers;
    private final Runnable timeoutTask;
    /**
     * Counts restarts made by timeoutRunnable; cancelDownload sets it back to zero.
     */
    private final AtomicInteger retryCount;
    /**
     * Holds 1 for idle, Downloads.Impl status codes, or the value passed to startTracking;
     * getDownloadStatus maps it to the UI codes.
     */
    private int status;
    private final AtomicBoolean startRequested;
    private SafeRunnable timeoutRunnable;
    /**
     * 0 while not installing, 1 after the installer is launched, 2 once the package is found
     * installed.
     */
    private int installState;
    private final Runnable delayTask;
    private String requestId;

    private AdItem adModel;
    private String packageName;
    /**
     * Defaults to 9 and is replaced by the errcode of the onDownloadEvent call that starts or
     * resumes a download; sent with the start and resume reports.
     */
    private int reportCode;
    private int reportStage;
    /**
     * Volatile one-time flags, so the start, failure and install-start reports are each sent at
     * most once per controller.
     */
    private volatile boolean startReported;
    private volatile boolean errorReported;
    private volatile boolean installReported;
    /**
     * Makes markInstalled send its installed report only once; beginDownload clears it when a
     * fresh request is enqueued.
     */
    private boolean installNotified;
    /**
     * True from installer launch until checkInstallState, cancelPendingInstall or the 3-second
     * delay task clears it.
     */
    private boolean installPending;

    /**
     * Without a model the controller keeps its defaults and null app fields, but its timer tasks
     * are still created.
     */
    public AdDownloadController(AdItem adModel) {
        this.observers = new CopyOnWriteArrayList<>();
        this.retryCount = new AtomicInteger(0);
        this.status = 1;
        new AtomicBoolean(false);
        this.resumeRequested = new AtomicBoolean(false);
        this.pauseRequested = new AtomicBoolean(false);
        this.startRequested = new AtomicBoolean(false);

        this.installState = 0;
        this.reportCode = 9;
        this.reportStage = 1;
        this.startReported = false;
        this.errorReported = false;
        this.installReported = false;
        this.installed = false;
        this.installPending = false;
        this.installNotified = false;
        // Retries the download up to four times before giving up
        timeoutRunnable = new SafeRunnable() {
            @Override
            public void safelyRun() {
                // incrementAndGet makes counts 1 to 4 restart the download; the fifth run gives
                // up.
                if (retryCount.incrementAndGet() <= 4) {
                    startDownloadAsync();
                } else {
                    ThreadDispatcher.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            for (InstallView observer : observers) {
                                observer.setInstallText(StringCrypto.decodeString(new byte[]{}, 232));
                            }
                            showToast(filePath);
                        }
                    });
                    // On giving up, the controller returns to idle, cancels the request, drops all
                    // observers and removes its package from DownloadRegistry.
                    status = 1;
                    cancelDownload();
                    observers.clear();
                    DownloadRegistry.getInstance().remove(packageName);
                }
            }
        };
        // Both tasks hold only weak references to the controller, so pending delayed posts do not
        // keep it reachable.
        timeoutTask =  new TimeoutTask(this);
        delayTask = new DelayedTask(this);
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            this.downloadUrl = appInfo.getDownloadUrl();
            this.appTitle = appInfo.getAppTitle();
            this.filePath = appInfo.getFilePath();
            this.packageName = appInfo.getPackageName();
            long fileSize = appInfo.getFileSize();
            // A cached file whose size matches the expected size counts as already downloaded.
            if (FileCacheManager.getInstance().isCached(AdManager.getInstance().getContext(), packageName, fileSize)) {
                this.installed = true;
            }
        }
        this.requestId = AdIdHelper.generateId();
    }

    /**
     * The 3-second task ends the pending-install window; the 10-minute task checks whether the
     * package was installed and resets the controller if it was not.
     */
    private void scheduleTimeouts() {
        ThreadDispatcher.executeDelayed(this.delayTask, 3000L);
        ThreadDispatcher.executeDelayed(this.timeoutTask, 600000L);
    }

    public void startDownloadAsync() {
        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * Sends reportCode and reportStage as last recorded by onDownloadEvent.
     */
    public void reportDownloadStart() {
        if (this.startReported) {
            return;
        }
        this.startReported = true;
        AdStatReporter.reportStart(this.adModel, this.reportCode, this.reportStage, this.requestId);
    }

    public void reportInstallStart() {
        if (this.installReported) {
            return;
        }
        this.installReported = true;
        AdStatReporter.reportResult(this.adModel, 1, -1, this.requestId);
    }

    /**
     * Does nothing once the file is both cached and marked successful; the resume report is sent
     * at once, before the background resume runs.
     */
    public void resumeDownload() {
        if (isDownloadSucceeded(this.status)) {
            return;
        }
        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // An id of 1 or less is treated as unset, so it is looked up from the URL and
                // package first.
                if (downloadId <= 1) {
                    AdDownloadController.setDownloadId(AdDownloadController.this, DownloadUtils.getDownloadId(downloadUrl, packageName));
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdStatReporter.reportResume(this.adModel, this.reportCode, this.requestId);
    }

    /**
     * Static setter used from the anonymous runnables; returns the assigned id.
     */
    public static long setDownloadId(AdDownloadController adDownloadController, long downloadId) {
        return adDownloadController.downloadId = downloadId;
    }

    /**
     * Runs on a worker thread: an id already known for this URL and package is resumed and marked
     * running, otherwise a new request is enqueued and a toast naming the file is shown.
     */
    public void beginDownload() {
        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.getDownloadId(downloadUrl, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    resetStatus(Downloads.Impl.STATUS_RUNNING);
                } else {
                    // A freshly enqueued download may lead to a new installed report, so the
                    // one-shot flag is cleared.
                    AdDownloadController.this.installNotified = false;
                    enqueueDownload();
                    ThreadDispatcher.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(filePath);
                        }
                    });
                }
            }
        });
    }

    /**
     * Acts only while an install is pending; it removes the 3-second task and reports with 1,
     * while the task itself reports with 0, so each launch yields at most one of these reports.
     */
    public void cancelPendingInstall() {
        if (this.installPending) {
            this.installPending = false;
            ThreadDispatcher.removeCallbacks(this.delayTask);
            AdStatReporter.reportDelay(this.adModel, 1);
        }
    }

    /**
     * Installed packages go to markInstalled; otherwise a valid cached APK not yet handed to the
     * installer is installed now.
     */
    public void checkInstallState() {
        this.installPending = false;
        if (AdActionUtil.isAppInstalled(AdManager.getInstance().getContext(), packageName)) {
            markInstalled();
        } else {
            AdItem adModel = this.adModel;
            if (adModel != null && adModel.getAppInfo() != null) {
                AdAppInfo2 appInfo = adModel.getAppInfo();
                long fileSize = appInfo.getFileSize();
                if (FileCacheManager.getInstance().isCached(AdManager.getInstance().getContext(), packageName, fileSize) && !installed) {
                    installApk();
                }
            }
        }
    }

    public void removeObserver(InstallView installView) {
        if (installView == null) {
            return;
        }
        this.observers.remove(installView);
    }

    /**
     * True for idle, paused or successful status; running, pending and error states return false.
     */
    public boolean isDownloadIdle() {
        return status == 1 || Downloads.Impl.isStatusPause(this.status) || Downloads.Impl.isStatusSuccess(this.status);
    }

    public void reportFailure(int errCode) {
        if (this.errorReported) {
            return;
        }
        this.errorReported = true;
        AdStatReporter.reportResult(this.adModel, 0, errCode, this.requestId);
    }

    /**
     * Refreshes status from DownloadUtils and maps it to UI codes: 7 installed, 6 installing, 4
     * downloaded, 5 error, 2 paused, 8 pending, 3 downloading, 1 otherwise. A valid cached file
     * wins over the stored status, so with installState 1 and a cached APK the result is 6 even if
     * the stored status shows an error.
     */
    public int getDownloadStatus() {
        this.status = DownloadUtils.getDownloadStatus(packageName);
        if (this.adModel != null && this.adModel.getAppInfo() != null) {
            AdAppInfo2 appInfo = this.adModel.getAppInfo();
            if (FileCacheManager.getInstance().isCached(AdManager.getInstance().getContext(), packageName, appInfo.getFileSize())) {
                return installState == 2 ? 7 : (installState == 1 ? 6 : 4);
            }
        }
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            return installState == 2 ? 7 : (installState == 1 ? 6 : (installState == 0 ? 4 : 1));
        }
        if (Downloads.Impl.isStatusError(this.status)) { //状态错误
            return 5;
        }
        if (Downloads.Impl.isStatusPause(this.status)) {//状态暂停
            return 2;
        }
        // Checked before isDownloading, which also covers pending, so pending maps to 8 rather
        // than 3.
        if (this.status == Downloads.Impl.STATUS_PENDING) {
            return 8;
        }
        if (Downloads.Impl.isDownloading(this.status)) { //下载中/待下载
            return 3;
        }
        return 1;
    }

    /**
     * Marks the download successful, shows the installing text, records installState 1 and a
     * pending install, launches the installer and schedules the two follow-up tasks. If launching
     * throws, the exception is swallowed after installState was set but before the tasks are
     * scheduled and installed is set.
     */
    public void installApk() {

        try {
            status = Downloads.Impl.STATUS_SUCCESS;
            String apkPath = DownloadUtils.getDownloadPath(AdManager.getInstance().getContext(), packageName);
            ThreadDispatcher.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallView observer : observers) {
                        observer.setInstallText(StringCrypto.decodeString(new byte[]{}, 66));
                    }
                }
            });
            AdStatReporter.reportInstalling(this.adModel);
            this.installState = 1;
            this.installPending = true;
            // From Android 7 a file URI cannot be handed to another app, so a content URI from
            // FileUriHelper is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApkFile(AdManager.getInstance().getContext(), apkPath);
            } else {
                openInBrowser(AdManager.getInstance().getContext(), apkPath);
            }
            scheduleTimeouts();
            this.installed = true;
        } catch (Exception ignored) {
        }
    }

    public boolean isIdle() {
        return this.status == 1;
    }

    /**
     * Mirrors resumeDownload, including the id lookup, but sends no report.
     */
    public void pauseDownload() {
        if (isDownloadSucceeded(this.status)) {
            return;
        }
        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    AdDownloadController.setDownloadId(AdDownloadController.this, DownloadUtils.getDownloadId(downloadUrl, packageName));
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void updateStatus(int status) {
        // While the stored status is paused, incoming status updates are dropped and no text or
        // report is sent.
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView observer : observers) {
                    observer.setInstallText(StringCrypto.decodeString(new byte[]{}, 148));
                }
            }
        });
        AdStatReporter.reportStatus(this.adModel, this.requestId);
    }

    /**
     * Runs when the 10-minute task fires: an installed package is marked successful and installed,
     * otherwise the controller returns to idle and resetDownload drops its observers and registry
     * entry.
     */
    public static void onTaskFinished(AdDownloadController adDownloadController, Runnable runnable) {
        ThreadDispatcher.removeCallbacks(runnable);
        if (AdActionUtil.isAppInstalled(AdManager.getInstance().getContext(), adDownloadController.packageName)) {
            adDownloadController.status = Downloads.Impl.STATUS_SUCCESS;
            adDownloadController.markInstalled();
        } else {
            adDownloadController.status = 1;
            adDownloadController.resetDownload();
        }
    }

    /**
     * Runs when the 3-second task fires; if the pending install was already cleared elsewhere,
     * nothing is reported.
     */
    private void onDelayedTaskFinished(DelayedTask task) {
        ThreadDispatcher.removeCallbacks(task);
        if (!this.installPending) {
            return;
        }
        this.installPending = false;
        AdStatReporter.reportDelay(this.adModel, 0);
    }

    /**
     * Static bridge that lets DelayedTask reach the private handler.
     */
    public static void removeTask(AdDownloadController controller, DelayedTask delayTask) {
        controller.onDelayedTaskFinished(delayTask);
    }

    /**
     * Appends decoded text to the given path; no toast appears for an empty path or a missing
     * context.
     */
    public void showToast(String filePath) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(filePath) && context != null) {
            Toast.makeText(context, filePath + StringDecoder.decodeString(new byte[]{}, 104), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both conditions are needed: a cached file of the expected size and a success status.
     */
    public boolean isDownloadSucceeded(int status) {
        boolean isCached = this.adModel != null && this.adModel.getAppInfo() != null
                && FileCacheManager.getInstance().isCached(AdManager.getInstance().getContext(), packageName, this.adModel.getAppInfo().getFileSize());
        return isCached && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Builds the request with the URL, a file name encoded from the package name, the integer 3
     * and the package name, then stores the returned id; if anything throws, the previous id is
     * kept.
     */
    private void enqueueDownload() {
        ContentValues values;
        try {
            values = new ContentValues();
            values.put(StringCrypto.decodeString(new byte[]{}, 100), downloadUrl);
            values.put(StringDecoder.decodeString(new byte[]{}, 136), StringCrypto.decodeString(new byte[]{}, 109));
            values.put(StringDecoder.decodeString(new byte[]{}, 233), DownloadUtils.encodeFileName(packageName));
            values.put(StringDecoder.decodeString(new byte[]{}, 58), Integer.valueOf(3));
            values.put(StringCrypto.decodeString(new byte[]{}, 165), packageName);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the three request guards so the next onDownloadEvent can act again.
     */
    public void resetStatus(int status) {
        this.startRequested.set(false);
        this.resumeRequested.set(false);
        this.pauseRequested.set(false);
        this.status = status;
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The running check uses the parameter, while the pause check reads the field,
                // which may have changed before this runs on the main thread.
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (InstallView observer : observers) {
                        observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 70));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadController.this.status)) {
                    for (InstallView observer : observers) {
                        observer.setInstallText(StringCrypto.decodeString(new byte[]{}, 66));
                    }
                }
            }
        });

    }

    /**
     * Static setter that returns the value it stored.
     */
    public static int setStatus(AdDownloadController adDownloadController, int status) {
        adDownloadController.status = status;
        return status;
    }

    /**
     * Returns installState to 0, sends the reset report, then clears observers and removes the
     * package from DownloadRegistry.
     */
    private void resetDownload() {
        this.installState = 0;
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView observer : observers) {
                    observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 205));
                }
            }
        });
        AdStatReporter.reportState(this.adModel, 0);
        this.observers.clear();
        DownloadRegistry.getInstance().remove(this.packageName);
    }

    /**
     * Checks the file at filePath against the expected size and registers it in the cache; if
     * either step fails, startTracking(495) starts the retry path and false is returned. Without a
     * model or app info the check is skipped. The installer runs only when ManagerCenter is ready,
     * but the download request is cancelled either way.
     */
    public boolean checkAndStartInstall(int status, String filePath) {
        if (this.adModel != null) {
            AdAppInfo2 appInfo = this.adModel.getAppInfo();
            if (appInfo != null) {
                long fileSize = appInfo.getFileSize();
                boolean valid = FileCacheManager.getInstance().validateCache(AdManager.getInstance().getContext(), filePath, fileSize);
                if (!valid || !FileCacheManager.getInstance().putCache(AdManager.getInstance().getContext(), packageName, fileSize)) {
                    startTracking(495);
                    return false;
                }
            }
        }
        this.status = status;
        if (ManagerCenter.getInstance().isReady()) {
            installApk();
        }
        cancelDownload();
        return true;
    }

    /**
     * Stores the given status, updates text, cancels the notification and this package's
     * downloads, then schedules timeoutRunnable to retry in 15 seconds.
     */
    public void startTracking(int status) {
        this.status = status;
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView observer : observers) {
                    observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 13));
                }
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
        DownloadUtils.cancelDownloads(this.packageName);
        ThreadDispatcher.scheduleTask(timeoutRunnable, 15000L);
    }

    /**
     * Chooses by current status: paused resumes once, downloading or pending pauses once, error
     * only updates text, and any other status starts a download once. For example, a paused status
     * with errcode 3 stores 3 as reportCode and resumes.
     */
    public void onDownloadEvent(int errcode, final int stage) {
        if (Downloads.Impl.isStatusPause(this.status)) { //如果是暂停状态，开始下载
            if (!this.resumeRequested.get()) {
                this.resumeRequested.set(true);
                this.reportCode = errcode;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(this.status)) {//如果是下载中或待下载状态，暂停
            // An errcode of 14 never pauses a running download.
            if (errcode != 14 && !this.pauseRequested.get()) {
                this.pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {//如果是状态错误
            ThreadDispatcher.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallView observer : observers) {
                        observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 90));
                    }
                }
            });
        } else { //其他任意状态，开始下载
            if (!this.startRequested.get()) {
                // Status goes back to idle before the asynchronous start so later events do not
                // see a stale error or success state.
                this.status = 1;
                this.startRequested.set(true);
                this.reportCode = errcode;
                beginDownload();
                this.reportStage = stage;
            }
        }
    }

    /**
     * Prefixes decoded text to the path; skipped for an empty path or a missing context.
     */
    public void showErrorToast(String filePath) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(filePath) && context != null) {
            Toast.makeText(context, StringDecoder.decodeString(new byte[]{}, 47) + filePath, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only replaces the model when it carries app info; packageName is not updated, so cache and
     * registry lookups keep using the original package.
     */
    public void updateModel(AdItem adModel) {
        if (adModel != null && adModel.getAppInfo() != null) {
            this.adModel = adModel;
            AdAppInfo2 appInfo = adModel.getAppInfo();
            this.downloadUrl = appInfo.getDownloadUrl();
            this.appTitle = appInfo.getAppTitle();
            this.filePath = appInfo.getFilePath();
        }
    }

    /**
     * Ignores null and duplicate views.
     */
    public void addObserver(InstallView installView) {
        if (installView == null) {
            return;
        }
        if (this.observers.contains(installView)) {
            return;
        }
        this.observers.add(installView);
    }

    /**
     * Resets the retry counter, then cancels the request on a worker thread and the notification
     * on the main thread.
     */
    public void cancelDownload() {
        this.retryCount.set(0);

        ThreadDispatcher.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    /**
     * Percent is currentBytes * 100 / totalBytes, so 512 of 2048 bytes gives 25; a total of zero
     * or less skips the notification and avoids dividing by zero. Observers whose text equals one
     * particular decoded string keep that text.
     */
    public void onProgress(final long currentBytes, final long totalBytes) {
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView observer : observers) {
                    String text = observer.getText().toString();
                    if (!StringCrypto.decodeString(new byte[]{}, 77).equals(text)) {
                        observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 224));
                    }
                }

                if (totalBytes <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress(currentBytes * 100 / totalBytes, adModel == null ? null : adModel.getIconUrl(), packageName);

            }
        });
    }

    /**
     * Used below Android 7: the action, URI prefix and MIME type come from decoded strings, with
     * the APK path appended to the prefix, and NEW_TASK lets the activity start from a
     * non-Activity context.
     */
    private void openInBrowser(Context context, String apkPath) {
        Intent intent = new Intent(StringCrypto.decodeString(new byte[]{}, 42));
        intent.setDataAndType(Uri.parse(StringCrypto.decodeString(new byte[]{}, 198) + apkPath),
                StringDecoder.decodeString(new byte[]{}, 4));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing if the controller has already been garbage collected.
     */
    public static class DelayedTask extends SafeRunnable {
        private WeakReference<AdDownloadController> controllerRef;

        public DelayedTask(AdDownloadController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AdDownloadController controller = this.controllerRef.get();
            if (controller != null) {
                AdDownloadController.removeTask(controller, this);
            }
        }
    }

    /**
     * Like DelayedTask, but it calls onTaskFinished when the 10-minute delay ends.
     */
    public static class TimeoutTask extends SafeRunnable {
        private WeakReference<AdDownloadController> controllerRef;

        public TimeoutTask(AdDownloadController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AdDownloadController controller = this.controllerRef.get();
            if (controller != null) {
                AdDownloadController.onTaskFinished(controller, this);
            }
        }
    }

    /**
     * The URI authority is this app's package name plus a decoded suffix, and the read grant lets
     * the receiving installer open the content URI.
     */
    public void installApkFile(Context context, String apkPath) {
        Uri apkUri = FileUriHelper.getUri(context, context.getPackageName() + StringDecoder.decodeString(new byte[]{}, 154), new File(apkPath));
        Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 247));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, StringDecoder.decodeString(new byte[]{}, 241));
        context.startActivity(intent);
    }

    /**
     * Shows the installed text, sends the installed report once, sets installState to 2, then
     * releases observers and the registry entry.
     */
    private void markInstalled() {
        ThreadDispatcher.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallView observer : observers) {
                    observer.setInstallText(StringDecoder.decodeString(new byte[]{}, 242));
                }
            }
        });
        if (!this.installNotified) {
            this.installNotified = true;
            AdStatReporter.reportState(this.adModel, 1);
        }
        this.installState = 2;
        this.observers.clear();
        DownloadRegistry.getInstance().remove(this.packageName);
    }
}
