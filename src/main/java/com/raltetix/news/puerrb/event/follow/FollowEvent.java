package com.raltetix.news.puerrb.event.follow;

/**
 * Posted on EventBus when the user follows or unfollows an account (on its page or in the
 * search results); the subscription centre reloads the category that lists it.
 */
public class FollowEvent {

    private final long id;
    private final String name;
    private final boolean follow;

    public FollowEvent(long id, String name, boolean follow) {
        this.id = id;
        this.name = name;
        this.follow = follow;
    }

    public long getId() {
        return id;
    }
}
