/*
 * Holds a name and an ID and implements Parcelable so instances can travel in a Parcel.
 * writeToParcel writes the name and then the ID, and CREATOR reads them back in that same order.
 */
package com.raltetix.news.puerrb.recruit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobLightsPot implements Parcelable{

   /*
    * Brif:职位亮点
    * * */

   private String jobLightsPotName;                   // 职业亮点名称
   private int jobLightsPotID;                           //职业亮点ID


   /**
    * The only constructor, also used by CREATOR; with no no-argument constructor, both values must
    * be supplied.
    */
   public JobLightsPot(String jobLightsPotName, int jobLightsPotID) {
      this.jobLightsPotName = jobLightsPotName;
      this.jobLightsPotID = jobLightsPotID;
   }

   public int getJobLightsPotID() {
      return jobLightsPotID;
   }

   public String getJobLightsPotName() {
      return jobLightsPotName;
   }

   public void setJobLightsPotID(int jobLightsPotID) {
      this.jobLightsPotID = jobLightsPotID;
   }

   public void setJobLightsPotName(String jobLightsPotName) {
      this.jobLightsPotName = jobLightsPotName;
   }


   public static final Creator<JobLightsPot> CREATOR = new Creator<JobLightsPot>() {
      @Override
      public JobLightsPot createFromParcel(Parcel in) {
         // Java evaluates arguments left to right, so readString() runs before readInt(), matching
         // the write order in writeToParcel.
         return new JobLightsPot(in.readString(),in.readInt());
      }

      @Override
      public JobLightsPot[] newArray(int size) {
         return new JobLightsPot[size];
      }
   };




   @Override
   public int describeContents() {
      // Returns 0 because no file descriptors are written.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(jobLightsPotName);
      dest.writeInt(jobLightsPotID);
   }
}
