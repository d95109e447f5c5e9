package com.raltetix.news.puerrb.bean.interaction;

import com.raltetix.news.puerrb.bean.mine.LifeClassify;

import java.util.ArrayList;

/**
 * The life-service categories offered by the post form; the answer is a top-level JSON array.
 */
public class LifeClassifyResult extends ArrayList<LifeClassify> {
}
