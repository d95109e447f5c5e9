package com.raltetix.news.puerrb.weiget.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and ignores further clicks on the same listener
 * for half a second, so a double tap does not open a screen twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime = -1;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
