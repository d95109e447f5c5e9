package com.raltetix.news.puerrb.bean.news;

/**
 * A column tab of the module screens; they keep a list of these but read nothing from it.
 */
public class ChannelItem {
}
