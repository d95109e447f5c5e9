/*
 * Holds one education entry of a resume as plain fields with getters and setters and no checks on
 * any value. It implements Serializable so instances can pass through Java serialization, for
 * example as a Bundle extra.
 */
package com.raltetix.news.puerrb.recruit.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that ID, and bytes serialized before the change then fail
 * to deserialize.
 */
public class EducationExperienceBean implements Serializable{
 /**
  * Both dates are free Strings: nothing checks their format or that beginDate comes before
  * endDate.
  */
 private String beginDate;                                 //求职者教育经历---就读时间---开始时间
 private int educationExperienceID;                   //求职者教育经历ID
 private int educationID;                                    //学历ID
 private String educationName;                          // 学历名称
 private String endDate;                                  //求职者教育经历---就读时间---结束时间
 private String majorName ;                               //职业技能/专业
 private int microResumeID ;                             //微简历ID
 private String schoolName;                              //教育经历中的---学校名称
 /**
  * An int whose values are not defined in this class; an unset bean reads 0 here, as do
  * educationID and the other int IDs.
  */
 private int studyStatus;                                   //就读状态

    public String getBeginDate() {
        return beginDate;
    }

    public int getEducationExperienceID() {
        return educationExperienceID;
    }

    public int getEducationID() {
        return educationID;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getMicroResumeID() {
        return microResumeID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEducationExperienceID(int educationExperienceID) {
        this.educationExperienceID = educationExperienceID;
    }

    public void setEducationID(int educationID) {
        this.educationID = educationID;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setMicroResumeID(int microResumeID) {
        this.microResumeID = microResumeID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
