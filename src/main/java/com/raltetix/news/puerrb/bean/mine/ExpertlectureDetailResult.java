/*
 * Holds a detail reply in two branches under data: questionAnswerList, a count plus a list of
 * question-and-answer items, and specialistExplainInfo, a single record with text, dates, counters
 * and a like flag. The outer class adds code and message. All nested classes are static and only
 * store and return values, with no validation, parsing or defaults beyond Java's zero, false and
 * null. The field names follow the keys of the sample in the comments, spelling included.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class ExpertlectureDetailResult {


    /**
     * code : 0
     * data : {"questionAnswerList":{"count":0,"items":[{"anserTime":"","anserTimeShow":"","answer":"","answerImage":"","answerRealName":"","createDate":"","createDateShow":"","image":"","question":"","questionID":0,"realName":""}]},"specialistExplainInfo":{"activityStatus":0,"answerQty":0,"content":"","createDate":"","createDateShow":"","endDate":"","giveLikeQty":0,"image":"","isGiveLiked":false,"job":"","name":"","questionQty":0,"readQty":0,"shareUrl":"","specialistExplainID":0,"startDate":"","thumbnails":"","title":""}}
     * message :
     */

    private int code;
    /**
     * Null until setData runs; reaching the items takes
     * getData().getQuestionAnswerList().getItems(), and each step returns null if its value was
     * never set.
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
     * Static nested, like every class in this file, so any of them can be created with new without
     * an enclosing instance.
     */
    public static class DataBean {
        /**
         * questionAnswerList : {"count":0,"items":[{"anserTime":"","anserTimeShow":"","answer":"","answerImage":"","answerRealName":"","createDate":"","createDateShow":"","image":"","question":"","questionID":0,"realName":""}]}
         * specialistExplainInfo : {"activityStatus":0,"answerQty":0,"content":"","createDate":"","createDateShow":"","endDate":"","giveLikeQty":0,"image":"","isGiveLiked":false,"job":"","name":"","questionQty":0,"readQty":0,"shareUrl":"","specialistExplainID":0,"startDate":"","thumbnails":"","title":""}
         */

        private QuestionAnswerListBean questionAnswerList;
        /**
         * The two branches are independent: nothing checks that the items belong to the record in
         * specialistExplainInfo, or copies values between them.
         */
        private SpecialistExplainInfoBean specialistExplainInfo;

        public QuestionAnswerListBean getQuestionAnswerList() {
            return questionAnswerList;
        }

        public SpecialistExplainInfoBean getSpecialistExplainInfo() {
            return specialistExplainInfo;
        }

        /**
         * Each setter stores the branch object by reference, so later changes to the passed object
         * are seen through the matching getter.
         */
        public void setQuestionAnswerList(QuestionAnswerListBean questionAnswerList) {
            this.questionAnswerList = questionAnswerList;
        }

        public void setSpecialistExplainInfo(SpecialistExplainInfoBean specialistExplainInfo) {
            this.specialistExplainInfo = specialistExplainInfo;
        }

        /**
         * Pairs a count with a list of items; the count is stored as given and not derived from
         * the list.
         */
        public static class QuestionAnswerListBean {
            /**
             * count : 0
             * items : [{"anserTime":"","anserTimeShow":"","answer":"","answerImage":"","answerRealName":"","createDate":"","createDateShow":"","image":"","question":"","questionID":0,"realName":""}]
             */

            private int count;
            /**
             * For example count 12 with 5 items keeps both values unchanged: getCount returns 12
             * and getItems().size() gives 5.
             */
            private List<ItemsBean> items;

            public int getCount() {
                return count;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * setCount accepts any int, including negatives, without relating it to items.
             */
            public void setCount(int count) {
                this.count = count;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One question with its answer; the question fields and the answer fields sit side by
             * side, and nothing here requires an answer to be present.
             */
            public static class ItemsBean {
                /**
                 * anserTime :
                 * anserTimeShow :
                 * answer :
                 * answerImage :
                 * answerRealName :
                 * createDate :
                 * createDateShow :
                 * image :
                 * question :
                 * questionID : 0
                 * realName :
                 */

                private String anserTime;
                /**
                 * anserTime and anserTimeShow are two separate strings, spelled as the sample key
                 * is; neither is parsed or derived from the other.
                 */
                private String anserTimeShow;
                private String answer;
                /**
                 * answerImage and answerRealName are separate from image and realName further
                 * down, so an item can carry two images and two names.
                 */
                private String answerImage;
                private String answerRealName;
                /**
                 * createDate and createDateShow form a second such pair, again two unlinked
                 * strings.
                 */
                private String createDate;
                private String createDateShow;
                private String image;
                private String question;
                /**
                 * questionID is the only numeric field in an item; every other field is a string
                 * that may be null.
                 */
                private int questionID;
                private String realName;

                /**
                 * Getters return the stored reference as is, so a string never set stays null for
                 * the caller.
                 */
                public String getAnserTime() {
                    return anserTime;
                }

                public String getAnserTimeShow() {
                    return anserTimeShow;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getAnswerImage() {
                    return answerImage;
                }

                public String getAnswerRealName() {
                    return answerRealName;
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

                public String getQuestion() {
                    return question;
                }

                public int getQuestionID() {
                    return questionID;
                }

                public String getRealName() {
                    return realName;
                }

                /**
                 * Setters accept any value, including null and empty strings, with no trimming.
                 */
                public void setAnserTime(String anserTime) {
                    this.anserTime = anserTime;
                }

                public void setAnserTimeShow(String anserTimeShow) {
                    this.anserTimeShow = anserTimeShow;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setAnswerImage(String answerImage) {
                    this.answerImage = answerImage;
                }

                public void setAnswerRealName(String answerRealName) {
                    this.answerRealName = answerRealName;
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

                public void setQuestion(String question) {
                    this.question = question;
                }

                public void setQuestionID(int questionID) {
                    this.questionID = questionID;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }
            }
        }

        /**
         * A single record rather than a list; its counters and flag are stored as given and never
         * recomputed from the question items.
         */
        public static class SpecialistExplainInfoBean {
            /**
             * activityStatus : 0
             * answerQty : 0
             * content :
             * createDate :
             * createDateShow :
             * endDate :
             * giveLikeQty : 0
             * image :
             * isGiveLiked : false
             * job :
             * name :
             * questionQty : 0
             * readQty : 0
             * shareUrl :
             * specialistExplainID : 0
             * startDate :
             * thumbnails :
             * title :
             */

            private int activityStatus;
            /**
             * answerQty and questionQty are independent ints; with questionQty 8 and answerQty 3,
             * nothing here checks that answers do not exceed questions or that either matches the
             * item count.
             */
            private int answerQty;
            private String content;
            private String createDate;
            private String createDateShow;
            /**
             * startDate and endDate are strings and are not compared here, so an endDate before
             * startDate is kept as is.
             */
            private String endDate;
            /**
             * giveLikeQty is stored separately from isGiveLiked, so changing the flag through its
             * setter leaves the count unchanged.
             */
            private int giveLikeQty;
            private String image;
            /**
             * isGiveLiked has the getter isIsGiveLiked and the setter setIsGiveLiked, built from
             * the field name as it stands; callers must use these exact names.
             */
            private boolean isGiveLiked;
            private String job;
            private String name;
            private int questionQty;
            /**
             * readQty changes only through its setter; no getter here increments it.
             */
            private int readQty;
            /**
             * shareUrl, image and thumbnails are plain strings with no format check.
             */
            private String shareUrl;
            /**
             * specialistExplainID is the record's only id field and, like the other ints, stays 0
             * when never set.
             */
            private int specialistExplainID;
            private String startDate;
            private String thumbnails;
            /**
             * title, name, job and content are separate strings; content is not trimmed, escaped
             * or shortened here.
             */
            private String title;

            /**
             * activityStatus is a raw int returned unchanged; any meaning of its values is left to
             * callers.
             */
            public int getActivityStatus() {
                return activityStatus;
            }

            public int getAnswerQty() {
                return answerQty;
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

            public String getEndDate() {
                return endDate;
            }

            public int getGiveLikeQty() {
                return giveLikeQty;
            }

            public String getImage() {
                return image;
            }

            public String getJob() {
                return job;
            }

            public String getName() {
                return name;
            }

            public int getQuestionQty() {
                return questionQty;
            }

            public int getReadQty() {
                return readQty;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getSpecialistExplainID() {
                return specialistExplainID;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getThumbnails() {
                return thumbnails;
            }

            public String getTitle() {
                return title;
            }

            public boolean isIsGiveLiked() {
                return isGiveLiked;
            }

            /**
             * Setters assign through this. because each parameter shares its field's name; without
             * it the field would keep its old value.
             */
            public void setActivityStatus(int activityStatus) {
                this.activityStatus = activityStatus;
            }

            public void setAnswerQty(int answerQty) {
                this.answerQty = answerQty;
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

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setGiveLikeQty(int giveLikeQty) {
                this.giveLikeQty = giveLikeQty;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIsGiveLiked(boolean isGiveLiked) {
                this.isGiveLiked = isGiveLiked;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQuestionQty(int questionQty) {
                this.questionQty = questionQty;
            }

            public void setReadQty(int readQty) {
                this.readQty = readQty;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setSpecialistExplainID(int specialistExplainID) {
                this.specialistExplainID = specialistExplainID;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setThumbnails(String thumbnails) {
                this.thumbnails = thumbnails;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
