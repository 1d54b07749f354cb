/*
 * Parcelable leaf category: seven fields are set through setters, written by writeToParcel and
 * read back by the Parcel constructor in the same order, with CREATOR linking the two. It carries
 * no updatedAt and no child list, so it holds fewer fields than JournalCategoryBean and nests
 * nothing further.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JournalCategoryChildBean implements Parcelable {
    private long createdAt;
    private int sortOrder;
    private String name;
    private int id;
    /**
     * parentId is stored as given; the class does not check it against any parent's id.
     */
    private int parentId;
    private int hot;
    private String title;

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

    public JournalCategoryChildBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is createdAt, sortOrder, name, id, parentId, hot, title. The constructor below
     * must read the same types in this order, because JournalCategoryBean rebuilds each child
     * through readList right after its own fields, and a mismatch would corrupt the whole list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createdAt);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeInt(this.hot);
        dest.writeString(this.title);
    }

    public JournalCategoryChildBean(Parcel in) {
        this.createdAt = in.readLong();
        this.sortOrder = in.readInt();
        this.name = in.readString();
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.hot = in.readInt();
        this.title = in.readString();
    }

    /**
     * The parent's readList finds this CREATOR through the child class loader and uses it to
     * rebuild each list element.
     */
    public static final Creator<JournalCategoryChildBean> CREATOR = new Creator<JournalCategoryChildBean>() {
        @Override
        public JournalCategoryChildBean createFromParcel(Parcel source) {
            return new JournalCategoryChildBean(source);
        }

        @Override
        public JournalCategoryChildBean[] newArray(int size) {
            return new JournalCategoryChildBean[size];
        }
    };
}
