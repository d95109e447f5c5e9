/*
 * Static getters for the device maker, model and Android release string, all read from Build, and
 * for the language code of the default locale; the private constructor blocks instances.
 */
package com.raltetix.news.puerrb.util;

import android.os.Build;

import java.util.Locale;

/**
 * The phone's maker, model, Android version and language.
 */
public class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        // Language only, with no country: a zh_CN locale gives "zh".
        return Locale.getDefault().getLanguage();
    }
}
