/*
 * Wraps a resume in the code/data/message envelope. DataBean holds a resume ID, a PersonalInfoBean
 * reference and three text sections. Values are only stored and returned, and no field is parsed
 * or checked.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OnlieResumeBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * Education experience and occupational history are each held as a single String here, not
         * as lists of OccupationalHistoryBean, so any structure inside them has to be extracted by
         * the caller.
         */
        private String educationExperience;
        private int microResumeID;
        private String occupationalHistory;
        /**
         * Stored and returned by reference; it is null until setPersonalInfo is called.
         */
        private PersonalInfoBean personalInfo;
        private String selfEvaluation;

        public String getEducationExperience() {
            return educationExperience;
        }

        public int getMicroResumeID() {
            return microResumeID;
        }

        public String getOccupationalHistory() {
            return occupationalHistory;
        }

        public PersonalInfoBean getPersonalInfo() {
            return personalInfo;
        }

        public String getSelfEvaluation() {
            return selfEvaluation;
        }

        public void setEducationExperience(String educationExperience) {
            this.educationExperience = educationExperience;
        }

        public void setMicroResumeID(int microResumeID) {
            this.microResumeID = microResumeID;
        }

        public void setOccupationalHistory(String occupationalHistory) {
            this.occupationalHistory = occupationalHistory;
        }

        public void setPersonalInfo(PersonalInfoBean personalInfo) {
            this.personalInfo = personalInfo;
        }

        public void setSelfEvaluation(String selfEvaluation) {
            this.selfEvaluation = selfEvaluation;
        }
    }
}
