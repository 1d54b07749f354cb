/*
 * Parcelable result holding an order flag, an int type, a message and a price string. Its only
 * constructor reads from a Parcel in the order writeToParcel writes, and CREATOR hands that
 * constructor to the platform.
 */
package com.quanevan.meditation.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ValidPourBean implements Parcelable {
    private boolean order;
    /**
     * The -1 initializer runs before the constructor body, but the Parcel constructor then
     * replaces it with the parceled int.
     */
    private int     type = -1;
    private String      msg;
    private String      price;

    public ValidPourBean(Parcel in) {
        // The boolean travels as a byte: true is written as 1, false as 0, and any non-zero byte
        // reads back as true.
        order = in.readByte() != 0;
        type = in.readInt();
        msg = in.readString();
        price = in.readString();
    }

    public String getMsg() {
        return msg;
    }

    public String getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public boolean isOrder() {
        return order;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<ValidPourBean> CREATOR = new Creator<ValidPourBean>() {
        @Override
        public ValidPourBean createFromParcel(Parcel in) {
            return new ValidPourBean(in);
        }

        @Override
        public ValidPourBean[] newArray(int size) {
            return new ValidPourBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the first write, because the Parcel constructor reads the byte before the type
        // int.
        dest.writeByte((byte) (order ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(msg);
        dest.writeString(price);
    }
}
