package com.raltetix.news.puerrb.bean.volunteer;

/**
 * Answer of the volunteer sign-up and diary publish requests: State true on success, Message for
 * the toast.
 */
public class Addmodify {

    private boolean State;
    private String Message;

    public boolean getState() {
        return State;
    }

    public String getMessage() {
        return Message;
    }
}
