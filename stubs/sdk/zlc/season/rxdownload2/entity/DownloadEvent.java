// Stand-in for rxdownload2's DownloadEvent (zlc.season.rxdownload2.entity), which no registry
// serves: one change of a download, its flag (DownloadFlag) and its progress at that moment.
package zlc.season.rxdownload2.entity;

public class DownloadEvent {

    private final int flag;
    private final DownloadStatus downloadStatus;
    private final Throwable error;

    public DownloadEvent(int flag, DownloadStatus downloadStatus, Throwable error) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getError() {
        return error;
    }
}
