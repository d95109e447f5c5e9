/*
 * Wraps a single int TimeStamp behind a plain getter and setter.
 */
package com.raltetix.news.puerrb.bean.system;

public class UpdateDateJson {
    /**
     * A 32-bit int, so it holds values only up to 2147483647.
     */
    private int TimeStamp;

    public int getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        TimeStamp = timeStamp;
    }
}
