/*
 * Holds one search response in memory: a total count and a list of result items, each item a flat
 * record of text, links and int flags. Nothing here checks or links the two parts: totalCount is
 * stored apart from the list and need not equal its size, and every accessor simply stores or
 * returns the field as given.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

public class AllSearchBean {
    /**
     * Reads 0 until setTotalCount runs, and no code here keeps it equal to the size of the list.
     */
    private int totalCount;
    /**
     * Null until the setter runs, so callers must check it before iterating. The getter returns
     * this same list object, so changes made through it show up here.
     */
    private List<NewsSearchItemListBean> NewsSearchItemList;

    public List<NewsSearchItemListBean> getNewsSearchItemList() {
        return NewsSearchItemList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the caller's list itself, not a copy, and accepts null.
     */
    public void setNewsSearchItemList(List<NewsSearchItemListBean> newsSearchItemList) {
        NewsSearchItemList = newsSearchItemList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested, so an item can be created without an AllSearchBean instance. Its fields are
     * independent of one another and carry no invariants.
     */
    public static class NewsSearchItemListBean {

        private String Description;
        private String Detail;
        private int Id;
        private String ImgSrc;
        /**
         * The IsShow... fields are plain ints rather than booleans, with no range check; when
         * unset they read as 0.
         */
        private int IsShowPostDateTime;
        private int IsShowSource;
        private int IsShowSummary;
        private int MediaType;
        /**
         * Both date fields are kept as raw strings. Nothing here parses them or ties
         * PostDateTimeFormat to PostDateTime.
         */
        private String PostDateTime;
        private String PostDateTimeFormat;
        private String SourceUrl;
        private String Tag;
        private String Title;
        private int TypeValue;
        private String Url;

        public String getDescription() {
            return Description;
        }

        public String getDetail() {
            return Detail;
        }

        public int getId() {
            return Id;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public int getIsShowPostDateTime() {
            return IsShowPostDateTime;
        }

        public int getIsShowSource() {
            return IsShowSource;
        }

        public int getIsShowSummary() {
            return IsShowSummary;
        }

        public int getMediaType() {
            return MediaType;
        }

        public String getPostDateTime() {
            return PostDateTime;
        }

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public String getTag() {
            return Tag;
        }

        public String getTitle() {
            return Title;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public String getUrl() {
            return Url;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setDetail(String detail) {
            Detail = detail;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setImgSrc(String imgSrc) {
            ImgSrc = imgSrc;
        }

        public void setIsShowPostDateTime(int isShowPostDateTime) {
            IsShowPostDateTime = isShowPostDateTime;
        }

        public void setIsShowSource(int isShowSource) {
            IsShowSource = isShowSource;
        }

        public void setIsShowSummary(int isShowSummary) {
            IsShowSummary = isShowSummary;
        }

        public void setMediaType(int mediaType) {
            MediaType = mediaType;
        }

        public void setPostDateTime(String postDateTime) {
            PostDateTime = postDateTime;
        }

        public void setPostDateTimeFormat(String postDateTimeFormat) {
            PostDateTimeFormat = postDateTimeFormat;
        }

        public void setSourceUrl(String sourceUrl) {
            SourceUrl = sourceUrl;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setTypeValue(int typeValue) {
            TypeValue = typeValue;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
