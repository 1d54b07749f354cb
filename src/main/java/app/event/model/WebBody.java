/*
 * Describes web content by title and URL, with a flag for HTML content and a second general flag.
 */
package app.event.model;

public class WebBody {
    private String title;
    private String url;
    private boolean isHtml;
    private boolean flagged;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isHtml() {
        return isHtml;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setHtml(boolean html) {
        isHtml = html;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists title, url and isHtml; the flagged value is not included.
     */
    @Override
    public String toString() {
        return "WebBody{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", isHtml=" + isHtml +
                '}';
    }
}
