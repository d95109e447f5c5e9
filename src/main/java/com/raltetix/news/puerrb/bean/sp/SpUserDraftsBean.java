/*
 * Groups one SpMyShowBean, one SpReportBean and one SpTopNewsBean behind getters and setters. Each
 * slot starts null and is set on its own, so a holder can carry any subset of the three, and
 * callers must null-check what a getter returns.
 */
package com.raltetix.news.puerrb.bean.sp;

public class SpUserDraftsBean {
    private SpMyShowBean mShowBean ;
    private SpReportBean mReportBean ;
    private SpTopNewsBean mTopNewsBean ;

    public SpMyShowBean getShowBean() {
        return mShowBean;
    }

    public SpReportBean getReportBean() {
        return mReportBean;
    }

    public SpTopNewsBean getTopNewsBean() {
        return mTopNewsBean;
    }

    public void setReportBean(SpReportBean reportBean) {
        mReportBean = reportBean;
    }

    public void setShowBean(SpMyShowBean showBean) {
        mShowBean = showBean;
    }

    public void setTopNewsBean(SpTopNewsBean topNewsBean) {
        mTopNewsBean = topNewsBean;
    }
}
