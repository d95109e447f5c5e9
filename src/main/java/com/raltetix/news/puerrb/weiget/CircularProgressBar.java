/*
 * A custom view that paints a translucent dark disc, a primary-colour arc that sweeps clockwise
 * from the top by the progress percent, and its content description centred as text. setProgress
 * clamps the value and redraws, and onDraw works out all geometry from the current size on each
 * pass.
 */
package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.news.puerrb.R;

/**
 * The guide's skip button: "跳过" in a ring that shows the time left as a share of 100.
 */
public class CircularProgressBar extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts at 100, so the ring is a full circle until the first setProgress.
     */
    private int progress = 100;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0x66000000);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp in px. onDraw insets the oval by half of it so the stroke stays inside
        // the view.
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(getResources().getColor(R.color.colorPrimary));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setContentDescription(context.getString(R.string.lbl_skip_text));
    }

    /** 0–100; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, fill);
        // -90 degrees starts the arc at 12 o'clock; a progress of 50 sweeps 180 degrees, to 6
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, ring);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is centred on the middle line rather than sitting on it.
        float y = getHeight() / 2f - (text.descent() + text.ascent()) / 2;
        // The label is the content description, so changing that also changes the drawn text.
        canvas.drawText(getContentDescription().toString(), getWidth() / 2f, y, text);
    }
}
