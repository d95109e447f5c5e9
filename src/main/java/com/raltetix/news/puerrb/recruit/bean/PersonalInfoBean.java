package com.raltetix.news.puerrb.recruit.bean;

/**
 * The personal part of an online résumé (OnlieResumeBean); its fields are not read by the app.
 */
public class PersonalInfoBean {
}
