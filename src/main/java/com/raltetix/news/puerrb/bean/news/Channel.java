package com.raltetix.news.puerrb.bean.news;

/**
 * A home column as the channel editor shows it: its id (the classify id as text) and name.
 */
public class Channel {

    private String channelId;
    private String channelName;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
