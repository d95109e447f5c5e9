/*
 * Holds a response whose code is a String and whose payload is a nested page object: record and
 * page counts plus a list of people, each with a name, duty, photo path and link. The levels are
 * nested by reference only, and nothing checks the counts against the list.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

public class LeaderResult {

    /**
     * Code is a String here, not an int, so comparing it to a number means parsing it or comparing
     * text.
     */
    private String Code;
    /**
     * This field and the inner type share the name Data. In type positions the name means the
     * class; elsewhere it means the field.
     */
    private Data Data;
    private String Message;
    private String Token;

    public String getCode() {
        return Code;
    }

    public Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * A non-static inner class, so creating one outside this class needs an existing LeaderResult,
     * as in result.new Data(). Model, nested inside it, likewise needs a Data.
     */
    public class Data {

        private int RecordsetCount;
        private int AllPage;
        /**
         * Inside this class this field shadows LeaderResult's own Data field, so a bare Data here
         * means the List<Model>.
         */
        private List<Model> Data;

        public int getAllPage() {
            return AllPage;
        }

        public List<Model> getData() {
            return Data;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setAllPage(int AllPage) {
            this.AllPage = AllPage;
        }

        public void setData(List<Model> Data) {
            this.Data = Data;
        }

        public void setRecordsetCount(int RecordsetCount) {
            this.RecordsetCount = RecordsetCount;
        }

        public class Model {

            private int Id;
            private String Name;
            private String PhotoPath;
            private String Duty;
            private String H5Url;

            public String getDuty() {
                return Duty;
            }

            public String getH5Url() {
                return H5Url;
            }

            public int getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public String getPhotoPath() {
                return PhotoPath;
            }

            public void setDuty(String Duty) {
                this.Duty = Duty;
            }

            public void setH5Url(String H5Url) {
                this.H5Url = H5Url;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPhotoPath(String PhotoPath) {
                this.PhotoPath = PhotoPath;
            }
        }
    }
}
