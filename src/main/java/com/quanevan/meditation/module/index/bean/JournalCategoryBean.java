/*
 * Parcelable category that holds a list of child categories. writeToParcel writes eight scalar and
 * string fields followed by childList. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order and then fills a new list with the children, so a bean rebuilt this way
 * holds its own ArrayList instead of the list that was set.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JournalCategoryBean implements Parcelable {
    private long createdAt;
    private int sortOrder;
    private String name;
    private int id;
    private int parentId;
    private int hot;
    private String title;
    private long updatedAt;
    /**
     * The elements of childList are JournalCategoryChildBean, which are Parcelable themselves, so
     * writeList can flatten each one.
     */
    private List<JournalCategoryChildBean> childList;

    public List<JournalCategoryChildBean> getChildList() {
        return childList;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setChildList(List<JournalCategoryChildBean> childList) {
        this.childList = childList;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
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

    public JournalCategoryBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createdAt);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeInt(this.hot);
        dest.writeString(this.title);
        dest.writeLong(this.updatedAt);
        // childList is written last here and read last in the constructor; moving it in only one
        // of the two places would misalign every field after it.
        dest.writeList(this.childList);
    }

    public JournalCategoryBean(Parcel in) {
        this.createdAt = in.readLong();
        this.sortOrder = in.readInt();
        this.name = in.readString();
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.hot = in.readInt();
        this.title = in.readString();
        this.updatedAt = in.readLong();
        // A fresh ArrayList is created because readList appends into an existing list. The child
        // bean's class loader lets the parcel find the JournalCategoryChildBean CREATOR when it
        // rebuilds each element.
        this.childList = new ArrayList<JournalCategoryChildBean>();
        in.readList(this.childList, JournalCategoryChildBean.class.getClassLoader());
    }

    /**
     * CREATOR lets Android rebuild instances; newArray returns an array of null slots for the
     * framework to fill.
     */
    public static final Creator<JournalCategoryBean> CREATOR = new Creator<JournalCategoryBean>() {
        @Override
        public JournalCategoryBean createFromParcel(Parcel source) {
            return new JournalCategoryBean(source);
        }

        @Override
        public JournalCategoryBean[] newArray(int size) {
            return new JournalCategoryBean[size];
        }
    };
}
