/*
 * Wraps the list of hot search keywords in HotKeys, which stays null until setHotKeys is called.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

/**
 * 搜索热词
 */

public class GetHotResult {

    private List<String> HotKeys;

    public List<String> getHotKeys() {
        return HotKeys;
    }

    public void setHotKeys(List<String> hotKeys) {
        HotKeys = hotKeys;
    }
}
