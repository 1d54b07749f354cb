/*
 * Carries the settings of one chat room session: the caller's role flags, a token, channel and
 * group ids, the ids and accounts of the host and the listener, and two related record ids. It is
 * filled through the no-argument constructor and setters, then passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, and CREATOR is how the platform rebuilds an instance on the receiving side.
 */
package com.quanevan.meditation.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomConfig implements Parcelable {
    private boolean isMaster;
    private boolean isVideo; //记录当前是否为视频通话
    private String token;
    private String channelId;
    private String channelName;
    private String imGroupId;

    private String masterUserId;//主播的用户id
    private String masterImAccount;//主播的ImAccount

    private String receiverUserId;//用户id
    private String receiverId;//用户id
    private String receiverImAccount;//收听用户的ImAccount

    private String pouroutId;//申诉id
    private String consultationId;//问诊咨询id

    private boolean isCustomer;//是否是客服，true：客服

    /**
     * Used when building a config by hand; all strings start null and all flags false.
     */
    public ChatRoomConfig() {

    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getMasterImAccount() {
        return masterImAccount;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReceiverImAccount() {
        return receiverImAccount;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public String getToken() {
        return token;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setMasterImAccount(String masterImAccount) {
        this.masterImAccount = masterImAccount;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverImAccount(String receiverImAccount) {
        this.receiverImAccount = receiverImAccount;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Reads must mirror writeToParcel exactly, and isVideo sits after imGroupId here, not where it
     * is declared. Adding or moving a field means changing both methods the same way, or every
     * later field reads shifted data.
     */
    public ChatRoomConfig(Parcel in) {
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isMaster = in.readByte() != 0;
        // Parcel.readString gives back null where null was written, so unset strings come through
        // the round trip as null.
        token = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        imGroupId = in.readString();
        isVideo = in.readByte() != 0;
        masterUserId = in.readString();
        masterImAccount = in.readString();
        receiverUserId = in.readString();
        receiverId = in.readString();
        receiverImAccount = in.readString();
        pouroutId = in.readString();
        consultationId = in.readString();
        isCustomer = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0; a host on a video call, for example, writes 1 here and 1
        // again after imGroupId.
        dest.writeByte((byte) (isMaster ? 1 : 0));
        dest.writeString(token);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(imGroupId);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(masterUserId);
        dest.writeString(masterImAccount);
        dest.writeString(receiverUserId);
        dest.writeString(receiverId);
        dest.writeString(receiverImAccount);
        dest.writeString(pouroutId);
        dest.writeString(consultationId);
        dest.writeByte((byte) (isCustomer ? 1 : 0));
    }

    /**
     * Parcelable requires this static field named CREATOR; the platform calls createFromParcel on
     * it to rebuild an instance.
     */
    public static final Creator<ChatRoomConfig> CREATOR = new Creator<ChatRoomConfig>() {
        @Override
        public ChatRoomConfig createFromParcel(Parcel in) {
            return new ChatRoomConfig(in);
        }

        @Override
        public ChatRoomConfig[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new ChatRoomConfig[size];
        }
    };
}
