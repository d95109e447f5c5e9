package com.raltetix.news.puerrb.weiget.pullto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that swipes open to the left. Its first child is the action behind the row (e.g. a
 * delete button), its last child the row itself (clickable, so that it covers the action until the
 * row is open); a swipe left by more than half the action's width opens the row, anything less
 * springs back.
 */
public class SwipeView extends FrameLayout {

    public interface SwipeListener {
        void onClose(SwipeView view);

        void onOpen(SwipeView view);

        void onStartOpen(SwipeView view);
    }

    private SwipeListener listener;
    private float downX;
    private boolean dragging;
    private boolean started;
    private boolean open;
    private final int touchSlop;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeChangeListener(SwipeListener listener) {
        this.listener = listener;
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private int actionWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public void open() {
        front().setTranslationX(-actionWidth());
        open = true;
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        front().setTranslationX(0);
        open = false;
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            started = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            drag(ev);
        }
        return dragging;
    }

    /** Moves the row with the finger, between closed and open. */
    private void drag(MotionEvent ev) {
        if (!started && !open && listener != null) {
            listener.onStartOpen(this);
        }
        started = true;
        float dx = ev.getX() - downX + (open ? -actionWidth() : 0);
        front().setTranslationX(Math.max(-actionWidth(), Math.min(0, dx)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                started = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                started = false;
                if (-front().getTranslationX() > actionWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
