package com.raltetix.news.puerrb.weiget.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.news.puerrb.R;

/**
 * Tells a user with a temporary account that the page needs a bound phone number, and opens the
 * bind screen (SettingLinkPhone, flag 1: binding only, no register row) when asked to.
 */
public class BindUidDialog {

    /** Named by class name so this dialog builds before the screens do. */
    private static final String BIND_SCREEN = "com.raltetix.news.puerrb.activity.register.SettingLinkPhone";

    private final Activity activity;

    public BindUidDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.bind_phone_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.go_bind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClassName(activity, BIND_SCREEN);
                        intent.putExtra("flag", 1);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    public void show() {
        showDialog();
    }

    public void open() {
        showDialog();
    }
}
