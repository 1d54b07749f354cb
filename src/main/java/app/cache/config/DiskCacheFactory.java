/*
 * Configures an RxDownload client, using the application context from AppContextHolder, to save by
 * default to the app files directory, to its media subfolder, or to a sound_cache folder under the
 * app cache directory.
 */
package app.cache.config;

import app.util.AppContextHolder;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

/**
 * Factory for preconfigured {@link RxDownload} instances.
 */
public class DiskCacheFactory {

    /**
     * Throwing rather than leaving the body empty makes even a reflective call fail, so the class
     * is only used through its static methods.
     */
    private DiskCacheFactory() {
        throw new IllegalStateException();
    }

    /**
     * All three caches share the same maxDownloadNumber, maxThread and maxRetryCount settings and differ only in their directory.
     */
    public static RxDownload createDefault() {
        return RxDownload.getInstance(AppContextHolder.getApplication())
                        .maxDownloadNumber(5)
                        .maxThread(5)
                        .maxRetryCount(3)
                        .defaultSavePath(AppContextHolder.getApplication().getFilesDir().getAbsolutePath());
    }

    public static RxDownload createMediaCache() {
        return RxDownload.getInstance(AppContextHolder.getApplication())
                .maxDownloadNumber(5)
                .maxThread(5)
                .maxRetryCount(3)
                .defaultSavePath(AppContextHolder.getApplication().getFilesDir().getAbsolutePath()
                        + File.separator + "media");
    }

    public static RxDownload createSoundCache() {
        // Unlike the other two, this path sits under the cache directory, which Android may clear
        // when storage runs low.
        return RxDownload.getInstance(AppContextHolder.getApplication())
                        .maxDownloadNumber(5)
                        .maxThread(5)
                        .maxRetryCount(3)
                        .defaultSavePath(new File(AppContextHolder.getApplication().getCacheDir() + File.separator + "sound_cache")
                                .getAbsolutePath());
    }
}
