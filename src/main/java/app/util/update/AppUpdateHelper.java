/*
 * Chains one download through RxDownload: it queues the download in the download service, follows
 * its status until completion or failure, reads the finished record, and then installs on the main
 * thread. The subscription is not returned, so callers cannot cancel it, and any error reaches
 * only LogUtils.
 */
package app.util.update;

import java.io.File;

import app.cache.config.DiskCacheFactory;
import app.util.AppContextHolder;
import app.util.AppUtils;
import app.util.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadBean;
import zlc.season.rxdownload2.entity.DownloadFlag;

/**
 * Downloads the new version's package, named by its version, and hands it to the installer.
 */
public final class AppUpdateHelper {

    private AppUpdateHelper() {
    }

    public static void openDownload(final String downloadUrl, String version) {
        final RxDownload downloader = DiskCacheFactory.createDefault();
        // Example: version "2.1.0" saves as "meditation_2.1.0.apk". takeUntil passes the COMPLETED
        // event and then completes, so andThen reads the record only after the download has
        // finished.
        downloader.serviceDownload(new DownloadBean.Builder(downloadUrl).setSaveName("meditation_" + version + ".apk").build())
                .flatMap(queued -> downloader.receiveDownloadStatus(downloadUrl))
                .doOnNext(event -> {
                    if (event.getFlag() == DownloadFlag.FAILED) {
                        // Throwing turns a FAILED status into an error, which ends the chain at
                        // the error consumer.
                        throw new Exception("Download failed", event.getError());
                    }
                })
                .takeUntil(event -> event.getFlag() == DownloadFlag.COMPLETED)
                .ignoreElements()
                .andThen(downloader.getDownloadRecord(downloadUrl))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> AppUtils.installApkFile(AppContextHolder.getApplication(),
                                new File(record.getSavePath(), record.getSaveName())),
                        error -> LogUtils.e("AppUpdate", error));
    }
}
