package com.raltetix.news.puerrb.image;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the accounts followed in this run of the app. The account pages forget an id when
 * the user unfollows it.
 */
public class FollowStore {

    private static final Set<String> FOLLOWED = new HashSet<String>();

    public static void removeFollow(String id) {
        FOLLOWED.remove(id);
    }

    public static void remove(String id) {
        removeFollow(id);
    }
}
