package com.raltetix.news.puerrb.network;

import android.content.Context;

/**
 * The {@link RequestObserver} under the name the follow-detail screen uses.
 */
public class CallbackObserver<T> extends RequestObserver<T> {

    public CallbackObserver(Context context, ResultCallback<T> callback) {
        super(context, callback);
    }
}
