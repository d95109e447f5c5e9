package com.raltetix.news.puerrb.image.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept per user for this run of the app (a report's draft).
 */
public class UserCache {

    private static final Map<String, String> VALUES = new HashMap<>();

    public static void put(String userId, String key, String value) {
        VALUES.put(userId + "/" + key, value);
    }
}
