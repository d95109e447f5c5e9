package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;

/**
 * A title bar: a back button on the left and the title in the middle.
 */
public class TitleBar extends FrameLayout {

    private ImageView backView;
    private TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DensityUtil.dip2px(context, 44);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_back);
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setOnBackClickListener(SingleClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
