/*
 * Shows a small dialog whose whole content is one centred TextView; showTip sets the message and
 * the icon above it, then shows the dialog.
 */
package com.raltetix.news.puerrb.m.e;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DensityUtil;

/**
 * A short tip over the screen: a message under an icon for its kind (3: done, else: failed).
 */
public class TipDialog extends Dialog {

    /**
     * Only this value picks ic_ok; any other type, for example 1, gets ic_close.
     */
    public static final int TYPE_SUCCESS = 3;

    private final TextView text;

    public TipDialog(Context context) {
        super(context);
        text = new TextView(context);
        int pad = DensityUtil.dip2px(context, 24);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Half of the 24dp padding, so the icon sits 12dp above the text.
        text.setCompoundDrawablePadding(pad / 2);
        setContentView(text);
    }

    public void showTip(int type, String message) {
        text.setText(message);
        // The drawable goes in the top slot, above the message, at the drawable's own size.
        text.setCompoundDrawablesWithIntrinsicBounds(0, type == TYPE_SUCCESS ? R.drawable.ic_ok : R.drawable.ic_close, 0, 0);
        show();
    }
}
