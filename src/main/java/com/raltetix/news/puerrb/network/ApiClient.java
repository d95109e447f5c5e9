package com.raltetix.news.puerrb.network;

import android.content.Context;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP client: one {@link ApiService} (over Retrofit) shared by every screen. The
 * callers reach it under four names ({@link #getService()}, {@link #getApi()},
 * {@link #getApiService()}, {@link #getRecruitApi()}); all return the same object.
 * <p>
 * When the system property {@value #SERVER_PROPERTY} is set (for example
 * {@code http://127.0.0.1:8080}), every request goes to that scheme, host and port instead of the
 * one in its URL; path and query stay as they are. Unset, URLs go where the code says.
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "puerrb.server";

    private static ApiClient instance;

    private final ApiService service;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .build();
        // Every call passes its full URL with @Url, so the base address is never used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = new ApiService(retrofit.create(ApiService.Http.class));
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    public ApiService getApi() {
        return service;
    }

    public ApiService getApiService() {
        return service;
    }

    public ApiService getRecruitApi() {
        return service;
    }

    /**
     * Applies the {@value #SERVER_PROPERTY} setting to a plain URL string (update download, Qiniu
     * uploads). Returns the URL unchanged when the property is unset or the URL is not http(s).
     */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        return rewritten == parsed ? url : rewritten.toString();
    }

    /**
     * The zone Qiniu uploads go to: Qiniu's own, found from the upload token (AutoZone), or, when
     * {@value #SERVER_PROPERTY} is set, that server's upload route.
     */
    public static Zone qiniuZone() {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        return target == null ? new AutoZone() : new FixedZone(new String[]{target.host() + ":" + target.port()});
    }

    /** The same rewrite for an okhttp URL; the URL itself when the property is unset. */
    static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /** Sends each request to the server named by the property (read per request). */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = rewrite(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
