/*
 * Plain data holder for a mentor category: timestamps, sort order, a parent id, a hot value, a
 * name and a title. It can be built empty or with every field at once.
 */
package com.quanevan.meditation.module.consult.bean;

public class MentorCategoryBean {
    private long createdAt;
    private int hot;
    /**
     * Boxed so it can be null, which it stays after the no-argument constructor; the other fields
     * default to 0 or null.
     */
    private Long id;
    private String name;
    private int parentId;
    private int sortOrder;
    private String title;
    private long updatedAt;

    /**
     * The parameter order differs from the field order: sortOrder comes second and parentId
     * seventh, so positional calls must follow this list, not the fields.
     */
    public MentorCategoryBean(long createdAt, int sortOrder, String name, Long id, int hot, String title, int parentId, long updatedAt) {
        this.createdAt = createdAt;
        this.sortOrder = sortOrder;
        this.name = name;
        this.id = id;
        this.hot = hot;
        this.title = title;
        this.parentId = parentId;
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public int getHot() {
        return this.hot;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getParentId() {
        return this.parentId;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * Overload for a primitive that boxes it. Of the two setId overloads, a long value picks this
     * one and a Long object picks the one below.
     */
    public void setId(long id) {
        this.id = Long.valueOf(id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MentorCategoryBean() {
    }

}
