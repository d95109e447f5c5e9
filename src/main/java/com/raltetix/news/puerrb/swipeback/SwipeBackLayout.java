/*
 * Wraps an activity's content in a FrameLayout whose only draggable child is moved horizontally by
 * a ViewDragHelper, starting from the left edge. attachToActivity must run before any gesture
 * works: until contentView is set, touches fall through to FrameLayout and scrollToFinishActivity
 * just finishes. Capturing a drag turns the window translucent. On release the content is sent to
 * either 0 or the full width, and computeScroll drives that settle animation. When the drag
 * reports idle, the shared finishing flag decides whether to finish the activity or make the
 * window opaque again.
 */
package com.raltetix.news.puerrb.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a screen's whole content (moved here from the window's decor view by attachToActivity).
 * A drag that starts at the left edge moves the content to the right; let go past a third of the
 * width (or flung to the right) it slides out and the screen finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Share of the width past which a released drag finishes the screen. */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * Set while a slide to the right edge is under way, either by scrollToFinishActivity or by a
     * release; read when the drag turns idle.
     */
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // ViewDragHelper reports release speeds below this as 0, which lets onViewReleased fall
        // back to the position test. On a density 3 screen the floor is 1200 pixels per second.
        dragHelper.setMinVelocity(400 * density);
    }

    /** Moves the activity's decor content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's window background resource, 0 if none, so the moved content keeps it
        // after the helper made the window transparent.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved into this layout and this layout takes its place in the
        // decor, so the drag moves that whole child.
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Slides the content out to the right; the screen finishes when it is out. */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            activity.finish();
            return;
        }
        finishing = true;
        // smoothSlideViewTo returns false when the view already sits at the target, and the
        // activity then finishes at once. Otherwise the animation runs in computeScroll and the
        // finish happens in onViewDragStateChanged.
        if (dragHelper.smoothSlideViewTo(contentView, getWidth(), 0)) {
            invalidate();
        } else {
            finishActivity();
        }
    }

    public void scrollToFinish() {
        scrollToFinishActivity();
    }

    private void finishActivity() {
        if (!activity.isFinishing()) {
            activity.finish();
            // Zero animations stop the platform's exit transition from playing after the content
            // has already slid out.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(event);
        }
        // Only drags that start at the left edge are captured, per tryCaptureView, so other
        // touches still reach the content's own views.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame per redraw. The invalidate calls made after
        // starting a slide are what start this loop.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the width: with a width of 1080, a drag to -50 stays
            // at 0 and one to 1200 stays at 1080.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Makes the window translucent before the content moves, so the screen below can show
            // through the uncovered area.
            SwipeBackUtils.convertActivityToTranslucent(activity);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // A rightward fling finishes whatever the distance, and a leftward one never does.
            // Without fling speed, position decides: with a width of 1080 the threshold is 324, so
            // a release at left 400 finishes and one at 300 slides back.
            boolean finish = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > width * FINISH_THRESHOLD);
            finishing = finish;
            dragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && contentView != null) {
                // The finishing flag alone is not enough; the content must also have reached the
                // right edge. A slide back to 0 clears the flag and restores the opaque window.
                if (finishing && contentView.getLeft() >= getWidth()) {
                    finishActivity();
                } else if (contentView.getLeft() == 0) {
                    finishing = false;
                    SwipeBackUtils.convertActivityFromTranslucent(activity);
                }
            }
        }
    }
}
