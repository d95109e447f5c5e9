// Small working replacement for SmartRefreshLayout (com.scwang.smartrefresh, not served): pull to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A FrameLayout around one scrolling content view. Dragging down while the content is at its top
 * calls onRefresh; dragging up while it is at its end (and load-more is enabled) calls onLoadMore.
 * A small spinner shows at the top or bottom until the matching finish call. A new pull is
 * accepted as soon as the finish call is made; a delay only keeps the spinner a little longer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private ProgressBar header;
    private ProgressBar footer;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh: onRefresh is posted to the main looper, so a listener set after this call gets it. */
    public void autoRefresh() {
        refreshing = true;
        show(true, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        show(true, false);
    }

    public void finishRefresh(int delayed) {
        refreshing = false;
        hideLater(true, delayed);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        show(false, false);
    }

    public void finishLoadMore(int delayed) {
        loading = false;
        hideLater(false, delayed);
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        if (!enabled) {
            loading = false;
            show(false, false);
        }
    }

    /** Called by one screen between its listener set-ups; no known effect, so it does nothing. */
    public void f() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection(ev.getY() - downY);
                if (direction > 0 && !refreshing && refreshListener != null) {
                    refreshing = true;
                    show(true, true);
                    refreshListener.onRefresh(this);
                } else if (direction < 0 && !loading && loadMoreListener != null) {
                    loading = true;
                    show(false, true);
                    loadMoreListener.onLoadMore(this);
                }
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its end (load-more on), else 0. */
    private int pullDirection(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private void hideLater(final boolean top, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (top ? !refreshing : !loading) {
                    show(top, false);
                }
            }
        }, delayed);
    }

    private void show(boolean top, boolean visible) {
        ProgressBar bar = top ? header : footer;
        if (bar == null) {
            if (!visible) {
                return;
            }
            bar = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
            addView(bar, params);
            if (top) {
                header = bar;
            } else {
                footer = bar;
            }
        }
        bar.setVisibility(visible ? VISIBLE : GONE);
    }
}
