package com.raltetix.news.puerrb.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Hands one answer of the {@link ApiService} to a {@link ResultCallback}. The body is parsed with
 * Gson into the callback's full type argument ({@code BaseBean<LoginMessjson>},
 * {@code List<ClassHonghe>}, {@code JsonObject} …) and given to both success hooks. A failed
 * request, an HTTP error or an answer that does not parse goes to both failure hooks; the flag is
 * true when no answer came back (an {@link IOException}: no connection, timeout). What the failure
 * hooks throw is logged, not passed on.
 * <p>
 * An answer with {@code Code / 10000 == 4} means the session is no longer valid. Where the
 * callback's type has a {@code getCode()} the screen reads the code and reacts itself (most of
 * those open the login screen or show a "log in again" message); otherwise it cannot see the code,
 * and the login screen is opened here after the success hooks.
 */
public class RequestObserver<T> implements Observer<ResponseBody> {

    private static final String TAG = "RequestObserver";
    private static final String LOGIN_ACTIVITY =
            "com.raltetix.news.puerrb.activity.login.LoginActivity";
    private static final Gson GSON = new Gson();

    private final Context context;
    private final ResultCallback<T> callback;

    public RequestObserver(Context context, ResultCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        Type type = resultType(callback.getClass());
        String text;
        T result;
        try {
            text = body.string();
            result = GSON.fromJson(text, type);
        } catch (IOException | RuntimeException e) {
            onError(e);
            return;
        } finally {
            body.close();
        }
        callback.onSuccess(result);
        callback.onResult(result);
        if (isSessionExpired(text, type)) {
            openLogin();
        }
    }

    @Override
    public void onError(Throwable e) {
        boolean isNetworkError = e instanceof IOException;
        Log.w(TAG, "request failed", e);
        try {
            callback.onError(e, isNetworkError);
        } catch (Exception ex) {
            Log.w(TAG, "onError hook failed", ex);
        }
        try {
            callback.onFailure(e, isNetworkError);
        } catch (Exception ex) {
            Log.w(TAG, "onFailure hook failed", ex);
        }
    }

    @Override
    public void onComplete() {
    }

    /** The type argument the anonymous {@code ResultCallback<X>} subclass was written with. */
    static Type resultType(Class<?> callbackClass) {
        Class<?> c = callbackClass;
        for (; c != null && c != ResultCallback.class; c = c.getSuperclass()) {
            if (c.getSuperclass() == ResultCallback.class) {
                Type superType = c.getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
                break;
            }
        }
        return Object.class;
    }

    /** 4xxxx in the answer's Code, for result types that do not let the caller read it. */
    private static boolean isSessionExpired(String text, Type type) {
        try {
            TypeToken.get(type).getRawType().getMethod("getCode");
            return false;
        } catch (NoSuchMethodException e) {
            // the caller cannot see the code: look at the answer itself
        }
        try {
            JsonElement json = new JsonParser().parse(text);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("Code")) {
                return false;
            }
            return json.getAsJsonObject().get("Code").getAsInt() / 10000 == 4;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void openLogin() {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
