package com.raltetix.news.puerrb.bean.interaction;

/**
 * Request-side beans of the interaction, report and tip publish requests.
 */
public class WantInteractionParam {

    /** One uploaded file (fileType 1 picture, 2 video) and its URL, sent as JSON text. */
    public static class Interaction {
        private int fileType;
        private String url;

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
