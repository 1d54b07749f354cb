package app.event.model;

import java.io.File;
import java.util.List;

/**
 * Mutable holder for a list of media entries, each with a local file, a URL and a name. It also
 * holds a type value and a deprecated code array.
 */
public class MediaListBean {

    private List<MediaItemFile> items;
    private int type;
    @Deprecated
    private int[] codes;

    public List<MediaItemFile> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array itself, so changes through it affect this bean.
     */
    public int[] getCodes() {
        return codes;
    }

    public void setItems(List<MediaItemFile> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public static class MediaItemFile {
        private File file;
        private String url;
        private String name;

        public File getFile() {
            return file;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
