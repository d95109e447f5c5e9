/*
 * Holds a count and a state flag; both default to 0 and false until their setters run.
 */
package com.raltetix.news.puerrb.bean.mine;

public class MsgCountBean {

    private int Count;
    private boolean State;

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setState(boolean State) {
        this.State = State;
    }

    public int getCount() {
        return Count;
    }

    public boolean isState() {
        return State;
    }
}
