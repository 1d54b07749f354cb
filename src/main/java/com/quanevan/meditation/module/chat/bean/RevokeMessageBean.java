/*
 * Lets a record of a revoked message, with its sender, a text flag and its content, be passed
 * through an Android Parcel. writeToParcel writes the three fields and the Parcel constructor
 * reads them back in the same order, which the two must keep.
 */
package com.quanevan.meditation.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RevokeMessageBean implements Parcelable {

    private String senderId;
    private boolean isTextMessage;
    /**
     * The field name starts with a capital M, so the constructor and setter assign it without
     * this.
     */
    private String MessageContent;

    public RevokeMessageBean(String senderId, boolean isTextMessage, String messageContent) {
        this.senderId = senderId;
        this.isTextMessage = isTextMessage;
        MessageContent = messageContent;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public boolean isTextMessage() {
        return isTextMessage;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTextMessage(boolean textMessage) {
        isTextMessage = textMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.senderId);
        // The flag goes out as byte 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        parcel.writeByte((byte) (this.isTextMessage ? 1 : 0));
        parcel.writeString(this.MessageContent);
    }

    public static final Creator<RevokeMessageBean> CREATOR = new Creator<RevokeMessageBean>() {
        @Override
        public RevokeMessageBean createFromParcel(Parcel parcel) {
            // Rebuilds through the Parcel constructor below.
            return new RevokeMessageBean(parcel);
        }

        @Override
        public RevokeMessageBean[] newArray(int size) {
            return new RevokeMessageBean[size];
        }
    };

    public RevokeMessageBean(Parcel in) {
        this.senderId = in.readString();
        this.isTextMessage = in.readByte() != 0;
        this.MessageContent = in.readString();
    }
}
