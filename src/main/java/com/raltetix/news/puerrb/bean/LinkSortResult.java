/*
 * Holds a list of pairs, each pairing one ServiceArticleType with a list of ServiceLink entries.
 * The pairing is kept only by placing both in the same Data object.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.ServiceArticleType;
import com.raltetix.news.puerrb.bean.news.ServiceLink;

import java.util.List;

public class LinkSortResult {

    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> data) {
        Data = data;
    }

    /**
     * Static nested, with only the two-argument constructor, so every instance starts from the two
     * values passed in, null allowed.
     */
    public static class Data{
        /**
         * Public, unlike ServiceLink, so code can read or replace it without the accessors.
         */
        public ServiceArticleType ServiceArticleType;

        private List<ServiceLink> ServiceLink;

        /**
         * The parameter types are written fully qualified; they name the same classes as the
         * imports.
         */
        public Data(com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType, List<com.raltetix.news.puerrb.bean.news.ServiceLink> serviceLink) {
            ServiceArticleType = serviceArticleType;
            ServiceLink = serviceLink;
        }

        public com.raltetix.news.puerrb.bean.news.ServiceArticleType getServiceArticleType() {
            return ServiceArticleType;
        }

        public List<com.raltetix.news.puerrb.bean.news.ServiceLink> getServiceLink() {
            return ServiceLink;
        }

        public void setServiceArticleType(com.raltetix.news.puerrb.bean.news.ServiceArticleType serviceArticleType) {
            ServiceArticleType = serviceArticleType;
        }

        public void setServiceLink(List<com.raltetix.news.puerrb.bean.news.ServiceLink> serviceLink) {
            ServiceLink = serviceLink;
        }
    }

}
