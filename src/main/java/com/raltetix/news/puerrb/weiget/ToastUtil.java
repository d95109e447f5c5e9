package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toasts. Every factory returns the Toast and leaves show() to the caller. makeText is
 * the real one for a text or a string resource; the other names the screens use are one-line
 * aliases. makeIntegralText shows an icon, a text and the points earned.
 */
public class ToastUtil {

    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeLongText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_LONG);
    }

    /** A toast with an icon, a text and "+points" (points earned by a comment, a praise, a login). */
    public static Toast makeIntegralText(Context context, int iconRes, String text, int integral) {
        Toast toast = Toast.makeText(context, text + " +" + integral, Toast.LENGTH_SHORT);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);

        TextView integralView = new TextView(context);
        integralView.setText("+" + integral);
        integralView.setTextColor(Color.parseColor("#ffcc00"));
        integralView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        integralView.setGravity(Gravity.CENTER);
        layout.addView(integralView);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeIntegral(Context context, int iconRes, String text, int integral) {
        return makeIntegralText(context, iconRes, text, integral);
    }

    public static Toast makeIntegralToast(Context context, int iconRes, String text, int integral) {
        return makeIntegralText(context, iconRes, text, integral);
    }

    public static Toast makeIconText(Context context, int iconRes, String text, int integral) {
        return makeIntegralText(context, iconRes, text, integral);
    }

    public static Toast showIntegralToast(Context context, int iconRes, String text, int integral) {
        return makeIntegralText(context, iconRes, text, integral);
    }

    public static Toast fromMessage(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast fromText(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast makeMessage(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast makeMessageToast(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast ofText(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast makeTextToast(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast makeToast(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast show(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast showMessage(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast showToast(Context context, String text) {
        return makeText(context, text);
    }

    public static Toast fromRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast fromResource(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast make(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeError(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeErrorToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeInfo(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeNormal(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeResText(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeResToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeTextFromRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeWarning(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast ofResource(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast showError(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeTextToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast show(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast showMessage(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast showToast(Context context, int resId) {
        return makeText(context, resId);
    }
}
