package com.raltetix.news.puerrb.bean.volunteer;

/**
 * Answer of the help-request save: State true on success, Message for the toast.
 */
public class UpSeekHelpBean {

    private boolean State;
    private String Message;

    public boolean isState() {
        return State;
    }

    public String getMessage() {
        return Message;
    }
}
