/*
 * Turns a server timestamp into the label the lists show. It takes the first age band in whole
 * minutes that fits, then compares calendar day and year for older times.
 */
package com.raltetix.news.puerrb.util.date;

import android.content.Context;
import android.text.TextUtils;

import com.raltetix.news.puerrb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A server time ("yyyy-MM-dd HH:mm:ss") as the lists show it: 刚刚, n分钟前, n小时前 within the day,
 * then 昨天 HH:mm, then MM-dd HH:mm within the year, else yyyy-MM-dd. An empty time gives "".
 */
public class DateFormatter {

    public static String format(Context context, String time) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Text not in this pattern throws ParseException, which the caller has to handle; the time
        // is read in the device's default time zone.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        // Integer division truncates, so 59.9 minutes counts as 59 and still reads as minutes; a
        // time in the future gives a negative count and shows 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return context.getString(R.string.date_just_now);
        }
        if (minutes < 60) {
            return context.getString(R.string.date_minutes_ago, minutes);
        }
        if (minutes < 24 * 60) {
            // Hours truncate too: 150 minutes gives 2.
            return context.getString(R.string.date_hours_ago, minutes / 60);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Only times at least 24 hours old get here, so an evening time from yesterday that is
        // under a day old has already been shown in hours.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.date_yesterday, new SimpleDateFormat("HH:mm", Locale.US).format(date));
        }
        // The date is checked against the current year, so a late-December time seen in January
        // shows the full yyyy-MM-dd.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.US).format(date);
    }
}
