/*
 * Pairs one lead CourseBean with a list of CourseBean subjects and carries both through an Android
 * Parcel: writeToParcel writes the lead course and then the list, and the Parcel constructor reads
 * them back in that same order.
 */
package com.quanevan.meditation.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseBaseBean implements Parcelable {

    private CourseBean indexPosition;
    private List<CourseBean> subjects;

    public CourseBaseBean(Parcel in) {
        // A null written by writeParcelable reads back here as null.
        indexPosition = in.readParcelable(CourseBean.class.getClassLoader());
        // createTypedArrayList rebuilds each element through CourseBean.CREATOR; a null list
        // written by writeTypedList comes back as null, not as an empty list.
        subjects = in.createTypedArrayList(CourseBean.CREATOR);
    }

    public static final Creator<CourseBaseBean> CREATOR = new Creator<CourseBaseBean>() {
        @Override
        public CourseBaseBean createFromParcel(Parcel in) {
            return new CourseBaseBean(in);
        }

        @Override
        public CourseBaseBean[] newArray(int size) {
            return new CourseBaseBean[size];
        }
    };

    public CourseBean getIndexPosition() {
        return indexPosition;
    }

    public List<CourseBean> getSubjects() {
        return subjects;
    }

    public void setIndexPosition(CourseBean indexPosition) {
        this.indexPosition = indexPosition;
    }

    public void setSubjects(List<CourseBean> subjects) {
        this.subjects = subjects;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(indexPosition, flags);
        dest.writeTypedList(subjects);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
