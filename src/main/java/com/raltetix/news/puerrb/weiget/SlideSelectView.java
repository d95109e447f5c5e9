package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of choices (setString) on a line, one of them marked. A tap marks the nearest choice;
 * selectNext/selectPrevious move the mark one step. Each change the user makes is reported to the
 * listener; setCurrentPosition only sets the mark.
 */
public class SlideSelectView extends View {

    public interface OnSelectListener {
        void onItemSelected(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = new String[0];
    private int currentPosition;
    private OnSelectListener listener;

    public SlideSelectView(Context context) {
        this(context, null);
    }

    public SlideSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#BABABA"));
        linePaint.setStrokeWidth(dp(1));
        markPaint.setColor(Color.parseColor("#DF3031"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setString(String[] items) {
        this.items = items == null ? new String[0] : items;
        currentPosition = Math.min(currentPosition, Math.max(0, this.items.length - 1));
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = Math.max(0, position);
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void selectNext() {
        select(currentPosition + 1);
    }

    public void selectPrevious() {
        select(currentPosition - 1);
    }

    private void select(int position) {
        if (position < 0 || position >= items.length || position == currentPosition) {
            return;
        }
        currentPosition = position;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    /** The x of choice i: the choices spread evenly between the padded edges. */
    private float xOf(int i) {
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        return items.length <= 1 ? (left + right) / 2 : left + (right - left) * i / (items.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        float lineY = getHeight() * 2 / 3f;
        canvas.drawLine(xOf(0), lineY, xOf(items.length - 1), lineY, linePaint);
        for (int i = 0; i < items.length; i++) {
            float x = xOf(i);
            canvas.drawCircle(x, lineY, dp(i == currentPosition ? 7 : 3), i == currentPosition ? markPaint : linePaint);
            canvas.drawText(items[i], x, lineY - dp(12), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && items.length > 0) {
            int nearest = 0;
            for (int i = 1; i < items.length; i++) {
                if (Math.abs(event.getX() - xOf(i)) < Math.abs(event.getX() - xOf(nearest))) {
                    nearest = i;
                }
            }
            select(nearest);
        }
        return true;
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
