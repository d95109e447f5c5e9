package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The story text field of the tip forms.
 */
public class DefineEditText extends EditText {

    public DefineEditText(Context context) {
        super(context);
    }

    public DefineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
