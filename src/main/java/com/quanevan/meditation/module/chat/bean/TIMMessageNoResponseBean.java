/*
 * Carries a command number, a message and a tips string, and can move between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must keep the same order (cmd,
 * message, tips), because Parcel values are read back by position. CREATOR is the static hook
 * Android uses to rebuild instances from a Parcel.
 */
package com.quanevan.meditation.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TIMMessageNoResponseBean implements Parcelable {

    private int cmd;
    private String message;
    private String tips;

    public TIMMessageNoResponseBean(int cmd, String message, String tips) {
        this.cmd = cmd;
        this.message = message;
        this.tips = tips;
    }

    public int getCmd() {
        return cmd;
    }

    public String getMessage() {
        return message;
    }

    public String getTips() {
        return tips;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "TIMMessageNoResponseBean{" +
                "cmd=" + cmd +
                ", message='" + message + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in the Parcel constructor; a new field must be appended in
        // both places at the same position.
        dest.writeInt(this.cmd);
        dest.writeString(this.message);
        dest.writeString(this.tips);
    }

    public TIMMessageNoResponseBean(Parcel in) {
        this.cmd = in.readInt();
        this.message = in.readString();
        this.tips = in.readString();
    }

    /**
     * newArray only allocates the array, and every entry stays null until filled.
     */
    public static final Creator<TIMMessageNoResponseBean> CREATOR = new Creator<TIMMessageNoResponseBean>() {
        @Override
        public TIMMessageNoResponseBean createFromParcel(Parcel source) {
            return new TIMMessageNoResponseBean(source);
        }

        @Override
        public TIMMessageNoResponseBean[] newArray(int size) {
            return new TIMMessageNoResponseBean[size];
        }
    };
}
