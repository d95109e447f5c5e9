/*
 * Wraps a PopupWindow that the nested Builder makes: it collects the content view, the size and
 * whether an outside touch closes the popup, then create() builds a focusable window. The wrapper
 * only shows that window below an anchor or at a gravity and offset on a parent, and dismisses it.
 */
package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup window around a view, made with its Builder and shown below or at a place on a view. */
public class CommonPopup {

    private final PopupWindow popupWindow;

    /**
     * Private, so instances come only from Builder.create.
     */
    private CommonPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void showBelow(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismissPopup() {
        // The check lets it be called when the popup is already closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {

        private final Context context;
        private View view;
        /**
         * Stays WRAP_CONTENT unless setSize is called; setSize takes px values or LayoutParams
         * constants.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** True: a touch outside the popup closes it. */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopup create() {
            // The last argument makes the window focusable, so it receives key events such as
            // back; with no view set, an empty View is used as its content.
            PopupWindow window = new PopupWindow(view != null ? view : new View(context), width, height, true);
            window.setOutsideTouchable(outsideTouchable);
            // a background is what lets an outside touch reach the window on older Android
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (!outsideTouchable) {
                // keep a touch outside the popup from closing it
                window.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // An outside touch is consumed: either ACTION_OUTSIDE, or a DOWN whose
                        // coordinates, relative to the popup's view, fall outside its width or
                        // height. Returning true stops the window from reacting to it, while
                        // touches inside return false and reach the content.
                        int action = event.getAction();
                        float x = event.getX();
                        float y = event.getY();
                        return action == MotionEvent.ACTION_OUTSIDE
                                || (action == MotionEvent.ACTION_DOWN
                                && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
                    }
                });
            }
            // Each call to create builds a new window, so one Builder can make several popups with
            // the same settings.
            return new CommonPopup(window);
        }
    }
}
