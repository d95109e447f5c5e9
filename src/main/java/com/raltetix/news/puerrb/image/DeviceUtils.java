package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

/**
 * The device's ids for requests, and URL and user-agent helpers for the web screens.
 */
public class DeviceUtils {

    /** The device id a page gets from SetConfig. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : getDeviceKey(context);
    }

    public static String getUid(Context context) {
        return getDeviceId(context);
    }

    /** The DeviceKey request value: made once on this device and kept. */
    public static String getDeviceKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        String key = preferences.getString("DEVICE_KEY", "");
        if (key.length() == 0) {
            key = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("DEVICE_KEY", key).commit();
        }
        return key;
    }

    /** The DeviceToken request value: the push client id once the push service has given one. */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("DEVICE_TOKEN", "");
    }

    /** The value of a parameter in a URL or a query string, decoded; "" when it is absent. */
    public static String getUrlParam(String url, String name) {
        if (url == null) {
            return "";
        }
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    public static String getQueryParam(String url, String name) {
        return getUrlParam(url, name);
    }

    public static String getParam(String url, String name) {
        return getUrlParam(url, name);
    }

    /** The web view's user agent, ready for the app's own words to be put after it. */
    public static String formatUserAgent(String userAgent) {
        return userAgent == null ? "" : userAgent.trim() + " ";
    }

    public static String processUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String buildUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String cleanUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String filterUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }
}
