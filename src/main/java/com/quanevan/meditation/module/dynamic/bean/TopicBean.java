/*
 * Holds one topic: an image URL, a description, an id, the topic text, a status code, a view count
 * and a use count, and parcels them. DynamicItemBean uses its CREATOR for both its topics and its
 * topicList lists, and TopicBaseBean groups these objects in its records list. The view count here
 * is a String, while DynamicItemBean keeps its own viewCount as an int. The Parcel order writes
 * useCount and viewCount before status, and the Parcel constructor reads them in the same order.
 */
package com.quanevan.meditation.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable {


    private String backgroundImgUrl;
    private String des;
    private long id;
    private String topic;
    private int status;

    /**
     * Returns a String, not a number, and is parcelled with writeString.
     */
    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    private String viewCount;
    private int useCount;

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }


    /**
     * DynamicItemBean calls this once for each of its two topic lists when it reads itself from a
     * Parcel.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backgroundImgUrl);
        dest.writeString(this.des);
        dest.writeLong(this.id);
        dest.writeString(this.topic);
        dest.writeInt(this.useCount);
        dest.writeString(this.viewCount);
        dest.writeInt(this.status);
    }

    /**
     * Leaves the strings null and the numbers zero until setters fill them.
     */
    public TopicBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: three values, then topic, useCount,
     * viewCount and status.
     */
    public TopicBean(Parcel in) {
        this.backgroundImgUrl = in.readString();
        this.des = in.readString();
        this.id = in.readLong();
        this.topic = in.readString();
        this.useCount = in.readInt();
        this.viewCount = in.readString();
        this.status = in.readInt();
    }
}
