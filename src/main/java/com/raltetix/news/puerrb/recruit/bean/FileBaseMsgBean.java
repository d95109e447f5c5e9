package com.raltetix.news.puerrb.recruit.bean;

/**
 * A document found on storage: its name and full path.
 */
public class FileBaseMsgBean {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
