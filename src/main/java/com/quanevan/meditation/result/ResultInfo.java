/*
 * Holds one activity result (request code, result code and optional Intent) and works out once
 * whether it succeeded. It can be compared, hashed and printed, and it can be written to a Parcel
 * and rebuilt from one through CREATOR. success is true only when resultCode is -1, the value of
 * Activity.RESULT_OK.
 */
package com.quanevan.meditation.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结果
 *
 */
public class ResultInfo implements Parcelable {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;
    public final boolean success;

    public ResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        // Derived from resultCode alone: -1 gives true, while 0 or any other code gives false.
        this.success = resultCode == -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ResultInfo info = (ResultInfo) o;

        if (requestCode != info.requestCode) {
            return false;
        }
        if (resultCode != info.resultCode) {
            return false;
        }
        if (success != info.success) {
            return false;
        }
        // A null data field equals only another null data field.
        return (data != null ? data.equals(info.data) : info.data == null);
    }

    @Override
    public int hashCode() {
        int result = requestCode;
        result = 31 * result + resultCode;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        // Mixes the same four fields that equals compares, so two equal objects get the same hash.
        result = 31 * result + (success ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResultInfo{" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                ", success=" + success +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is two ints, then the Intent, then a byte for success, and it must match
        // the read order in the Parcel constructor exactly, or the fields shift.
        dest.writeInt(this.requestCode);
        dest.writeInt(this.resultCode);
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    public ResultInfo(Parcel in) {
        this.requestCode = in.readInt();
        this.resultCode = in.readInt();
        // Unmarshals the nested Intent with the framework class loader; an Intent written as null
        // reads back as null.
        this.data = in.readParcelable(Intent.class.getClassLoader());
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips.
        this.success = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ResultInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel source) {
            return new ResultInfo(source);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}
