package com.raltetix.news.puerrb.bean.volunteer;

/**
 * Request-side beans of the volunteer diary publish.
 */
public class ReleaseParam {

    /** One uploaded file of a diary (FileType 1 picture, 2 video), sent as JSON text. */
    public static class ReleasePicVid {
        private int FileType;
        private String ImageUrl;

        public void setFileType(int FileType) {
            this.FileType = FileType;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
