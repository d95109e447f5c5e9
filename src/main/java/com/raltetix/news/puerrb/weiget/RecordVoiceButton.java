package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The hold-to-record button of the posting screens; its statics are the longest recording allowed
 * and the length in seconds of the last recording.
 */
public class RecordVoiceButton extends Button {

    public static final int MAX_DURATION = 60;
    public static int duration;
    public static int recordDuration;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
