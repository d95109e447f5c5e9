/*
 * Holds one paged reply as a tree of plain objects: the outer object carries code, message and a
 * DataBean, the DataBean carries count and a list of ItemsBean, and each ItemsBean carries its own
 * list of FilesBean. Every class only stores and returns values through paired getters and
 * setters, with no checks, defaults or conversion, so a field never set stays null for objects and
 * 0 for ints. The field names match the keys in the sample shown in the comments, so renaming one
 * breaks that match.
 */
package com.raltetix.news.puerrb.bean.interaction;

import java.util.List;

public class ReportMessageResult {


    /**
     * code : 0
     * data : {"count":0,"items":[{"commentContent":"","content":"","createDate":"","createDateShow":"","files":[{"createDate":"","fileType":"","filesID":0,"url":""}],"image":"","msgDataType":"","msgID":0,"realName":"","reportID":0,"showCode":"","userID":0}]}
     * message :
     */

    private int code;
    /**
     * Null until setData is called, so getData().getItems() can fail or return null at either step
     * when the reply was never filled.
     */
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

    /**
     * The setters assign through this. because each parameter has the same name as its field;
     * without it the parameter would only be assigned to itself and the field would keep its old
     * value.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created with new without a ReportMessageResult instance, and it
     * is referred to elsewhere as ReportMessageResult.DataBean.
     */
    public static class DataBean {
        /**
         * count : 0
         * items : [{"commentContent":"","content":"","createDate":"","createDateShow":"","files":[{"createDate":"","fileType":"","filesID":0,"url":""}],"image":"","msgDataType":"","msgID":0,"realName":"","reportID":0,"showCode":"","userID":0}]
         */

        private int count;
        /**
         * count is stored apart from items and never derived from it, so count 25 with a list of
         * 10 items keeps both values: getCount returns 25 and getItems().size() gives 10.
         */
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One entry of the items list, carrying text, identifiers and a list of attached files,
         * all kept exactly as given.
         */
        public static class ItemsBean {
            /**
             * commentContent :
             * content :
             * createDate :
             * createDateShow :
             * files : [{"createDate":"","fileType":"","filesID":0,"url":""}]
             * image :
             * msgDataType :
             * msgID : 0
             * realName :
             * reportID : 0
             * showCode :
             * userID : 0
             */

            private String commentContent;
            private String content;
            /**
             * createDate and createDateShow are both plain strings with no parsing and no link
             * between them, so setting one leaves the other unchanged.
             */
            private String createDate;
            private String createDateShow;
            private String image;
            private String msgDataType;
            private int msgID;
            private String realName;
            private int reportID;
            private String showCode;
            private int userID;
            /**
             * Separate from the single image string: an item can carry both, either or neither,
             * and this class enforces no relation between them.
             */
            private List<FilesBean> files;

            public String getCommentContent() {
                return commentContent;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCreateDateShow() {
                return createDateShow;
            }

            public String getImage() {
                return image;
            }

            public String getMsgDataType() {
                return msgDataType;
            }

            public int getMsgID() {
                return msgID;
            }

            public String getRealName() {
                return realName;
            }

            public int getReportID() {
                return reportID;
            }

            public String getShowCode() {
                return showCode;
            }

            public int getUserID() {
                return userID;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCreateDateShow(String createDateShow) {
                this.createDateShow = createDateShow;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMsgDataType(String msgDataType) {
                this.msgDataType = msgDataType;
            }

            public void setMsgID(int msgID) {
                this.msgID = msgID;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setReportID(int reportID) {
                this.reportID = reportID;
            }

            public void setShowCode(String showCode) {
                this.showCode = showCode;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public List<FilesBean> getFiles() {
                return files;
            }

            public void setFiles(List<FilesBean> files) {
                this.files = files;
            }

            /**
             * One attached file of an item, static like its enclosing classes; fileType and url
             * are strings taken as they come, with no check that url is well formed.
             */
            public static class FilesBean {
                /**
                 * createDate :
                 * fileType :
                 * filesID : 0
                 * url :
                 */

                private String createDate;
                private String fileType;
                private int filesID;
                private String url;

                public String getCreateDate() {
                    return createDate;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getFilesID() {
                    return filesID;
                }

                public String getUrl() {
                    return url;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setFilesID(int filesID) {
                    this.filesID = filesID;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
