package com.raltetix.news.puerrb.network;

/**
 * What a screen does with one answer. Callers subclass it anonymously as
 * {@code new ResultCallback<Bean>() {…}}; the type argument is the type the answer is parsed into
 * (read back by {@link RequestObserver}), so it must be written out in full.
 * <p>
 * Each pair of hooks is one operation under two names; the observer calls both, so a subclass
 * overrides whichever it likes. The failure hooks get {@code true} when the request did not reach
 * the server or no answer came back (no network).
 */
public abstract class ResultCallback<T> {

    public void onSuccess(T result) {
    }

    public void onResult(T result) {
    }

    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
    }

    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
    }
}
