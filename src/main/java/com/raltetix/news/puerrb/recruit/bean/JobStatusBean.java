/*
 * Pairs a long job ID with an int publish status through plain accessors; both read 0 until set,
 * and no status values are defined here.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class JobStatusBean {

   private long jobID;
   private int publishStatus;

   public long getJobID() {
      return jobID;
   }

   public int getPublishStatus() {
      return publishStatus;
   }

   public void setJobID(long jobID) {
      this.jobID = jobID;
   }

   public void setPublishStatus(int publishStatus) {
      this.publishStatus = publishStatus;
   }
}
