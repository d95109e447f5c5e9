package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;

/**
 * A text that shows its first lines with 全文 below when it is longer; 全文 opens it whole and 收起
 * folds it again. A tap on the text itself goes to the view's own click listener.
 */
public class ExpandableTextView extends LinearLayout {

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;
    private static final int COLLAPSED_LINES = 4;

    private final TextView contentView;
    private final TextView toggleView;
    private int state;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        addView(contentView);
        toggleView = new TextView(context);
        toggleView.setTextColor(ContextCompat.getColor(context, R.color.color_df3031));
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(state == STATE_EXPANDED ? STATE_COLLAPSED : STATE_EXPANDED);
            }
        });
        addView(toggleView);
    }

    /** Sets the text, laid out at maxWidth pixels to see whether it needs folding, in the given state. */
    public void setContent(CharSequence text, int maxWidth, int state) {
        contentView.setText(text);
        StaticLayout layout = new StaticLayout(text, contentView.getPaint(), Math.max(maxWidth, 1),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        toggleView.setVisibility(layout.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
        show(state);
    }

    private void show(int newState) {
        state = newState;
        boolean folded = toggleView.getVisibility() == VISIBLE && state == STATE_COLLAPSED;
        contentView.setMaxLines(folded ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(folded ? R.string.expand_full_text : R.string.collapse_text);
    }
}
