/*
 * A TextView styled as a rounded red pill with white 10sp text, which moves itself into a
 * FrameLayout wrapped around a target view. The constructor styles and hides the badge, attaches
 * it, then places it at the top right. setBadgePosition changes its gravity inside that frame, and
 * show() makes it visible. Positioning only works after attach succeeds, because the gravity is
 * stored in the FrameLayout.LayoutParams that attach gives the badge.
 */
package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count drawn on a corner of another view. The target is wrapped in a FrameLayout
 * that takes its place and layout, and the badge sits in that frame. It stays hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    public BadgeView(Context context, View target) {
        super(context);
        // dp scales by display density, so 4dp is 4 px at density 1 and 12 px at density 3.
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#DF3031"));
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);
        setVisibility(GONE);
        attach(target);
        // Must come after attach; before it the badge has no FrameLayout params and
        // setBadgePosition would return without effect.
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    private void attach(View target) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not yet in a view hierarchy is left alone, and the badge then has no
        // parent and never appears.
        if (parent == null) {
            return;
        }
        // The index and layout params are read before removal so the frame takes exactly the
        // target's slot and size in the old parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, targetParams);
        // The target fills the frame, so the frame is sized by the target's old params and the
        // badge corners match the target's corners.
        frame.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so it draws on top of it.
        frame.addView(this, params);
    }

    /** One of the POSITION_ constants: the corner (or the center) of the target. */
    public void setBadgePosition(int position) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without a frame from attach the params are not FrameLayout ones, and the call does
        // nothing.
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return;
        }
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case POSITION_CENTER:
                gravity = Gravity.CENTER;
                break;
            // Any unknown value, as well as POSITION_TOP_RIGHT, ends up here.
            default:
                gravity = Gravity.TOP | Gravity.END;
                break;
        }
        ((FrameLayout.LayoutParams) params).gravity = gravity;
        // Setting the params again triggers a new layout, so the changed gravity takes effect.
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private int dp(int value) {
        // The cast drops fractional pixels: 4dp at density 2.625 is 10.5, which becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
