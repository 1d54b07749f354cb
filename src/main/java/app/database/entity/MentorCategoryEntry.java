/*
 * Plain holder for one category label and its nullable Long id, filled through the full
 * constructor or through the no-arg constructor and setters.
 */
package app.database.entity;

public class MentorCategoryEntry {
    private Long id;

    private String label;

    public MentorCategoryEntry(Long id, String label) {
        this.id = id;
        this.label = label;
    }

    public MentorCategoryEntry() {
    }

    public Long getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
