package com.raltetix.news.puerrb.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a company type list (industry, nature or scale): its id and name. Parcelable, as
 * the picker hands it back through the result intent.
 */
public class JobSimpleDataBean implements Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<JobSimpleDataBean> CREATOR = new Creator<JobSimpleDataBean>() {
        @Override
        public JobSimpleDataBean createFromParcel(Parcel source) {
            JobSimpleDataBean bean = new JobSimpleDataBean();
            bean.id = source.readInt();
            bean.name = source.readString();
            return bean;
        }

        @Override
        public JobSimpleDataBean[] newArray(int size) {
            return new JobSimpleDataBean[size];
        }
    };
}
