package com.raltetix.news.puerrb.fragment.collect;

/** 我的收藏 · 政务: the collected articles of the 政务 column and of government accounts. */
public class ZwFragment extends NewsFragment {

    @Override
    protected String type() {
        return "zw";
    }
}
