// Stand-in for rxdownload2's DownloadStatus (zlc.season.rxdownload2.entity), which no registry
// serves: the bytes fetched so far out of the file's total size.
package zlc.season.rxdownload2.entity;

/**
 * Lacks rxdownload2's formatted getters such as getPercent and getFormatTotalSize.
 */
public class DownloadStatus {

    private long totalSize;
    private long downloadSize;

    public DownloadStatus() {
    }

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    /** Percent fetched, 0 to 100; 0 while the total size is unknown. */
    public long getPercentNumber() {
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }
}
