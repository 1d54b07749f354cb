// Stand-in for rxdownload2's DownloadBean (zlc.season.rxdownload2.entity), which no registry
// serves: what to download (the URL), where to put it and the caller's own data kept with it.
package zlc.season.rxdownload2.entity;

public class DownloadBean {

    private final String url;
    private final String saveName;
    private final String savePath;
    private final String extra2;

    private DownloadBean(Builder builder) {
        url = builder.url;
        saveName = builder.saveName;
        savePath = builder.savePath;
        extra2 = builder.extra2;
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

    public String getExtra2() {
        return extra2;
    }

    public static class Builder {
        private final String url;
        private String saveName;
        private String savePath;
        private String extra2;

        /**
         * rxdownload2's builder also sets extra1 and extra3 to extra5, but only extra2 can be
         * given here.
         */
        public Builder(String url) {
            this.url = url;
        }

        /** The file name; null names it after the URL. */
        public Builder setSaveName(String saveName) {
            this.saveName = saveName;
            return this;
        }

        /** The folder; null puts it in the downloader's default save path. */
        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public DownloadBean build() {
            return new DownloadBean(this);
        }
    }
}
