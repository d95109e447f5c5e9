package com.raltetix.news.puerrb.ui.column;

import android.os.Bundle;

import com.raltetix.news.puerrb.fragment.ColumnListFragment;

/**
 * The 视频 tab: the video and live articles (media type 2) of every column, newest first, to watch
 * again; tapping one opens it.
 */
public class ReviewFragment extends ColumnListFragment {

    public ReviewFragment() {
        Bundle args = new Bundle();
        args.putLong("columngetId", 0L);
        args.putInt("MediaType", 2);
        setArguments(args);
    }
}
