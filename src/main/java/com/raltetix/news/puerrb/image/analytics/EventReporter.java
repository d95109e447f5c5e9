package com.raltetix.news.puerrb.image.analytics;

import com.raltetix.news.puerrb.image.LogUtil;

/**
 * Records a user's action (a post sent) in the log: the user id, the event and its value.
 */
public class EventReporter {

    public static void report(String userId, String event, String value) {
        LogUtil.log("EventReporter", userId + " " + event + " " + value);
    }
}
