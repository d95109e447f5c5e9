/*
 * Reports whether the device has a telephony radio that can place calls.
 */
package com.raltetix.news.puerrb.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether this device can place a phone call.
 */
public class PhoneUtil {

    public static boolean isCallAvailable(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as no calls, and PHONE_TYPE_NONE covers devices with
        // no phone radio.
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
