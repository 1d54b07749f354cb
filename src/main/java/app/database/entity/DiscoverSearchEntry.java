/*
 * Plain holder for one search keyword and its nullable Long id, filled through the full
 * constructor or through the no-arg constructor and setters.
 */
package app.database.entity;

public class DiscoverSearchEntry {
    private Long id;

    private String keyword;

    public DiscoverSearchEntry(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public DiscoverSearchEntry() {
    }

    public Long getId() {
        return this.id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
