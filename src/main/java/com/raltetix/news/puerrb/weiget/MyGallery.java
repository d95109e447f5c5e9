package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A banner gallery that, while auto-scroll runs, moves on to the next item every few seconds.
 */
public class MyGallery extends Gallery {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                setSelection((getSelectedItemPosition() + 1) % getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }
}
