// Stand-in for rxdownload2's DownloadRecord (zlc.season.rxdownload2.entity), which no registry
// serves: a download the downloader keeps: its URL, file, caller data, flag and progress.
package zlc.season.rxdownload2.entity;

/**
 * Unlike rxdownload2's record, with extra1 to extra5 and a date, this keeps only extra1 and
 * extra2, and sets only extra2.
 */
public class DownloadRecord {

    private String url;
    private String saveName;
    private String savePath;
    private String extra1;
    private String extra2;
    private int flag = DownloadFlag.NORMAL;
    private DownloadStatus status = new DownloadStatus();

    public DownloadRecord() {
    }

    public DownloadRecord(String url, String saveName, String savePath, String extra2) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.extra2 = extra2;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }
}
