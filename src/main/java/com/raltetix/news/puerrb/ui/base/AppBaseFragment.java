package com.raltetix.news.puerrb.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;

/**
 * Base of the home tab pages: the theme colour (the user's, else the stored "ThemeColor", else
 * #e76414; callers read it as colorTag or themeColor) and the local database, held from the first
 * getDatabaseHelper() until the page is destroyed.
 */
public class AppBaseFragment extends Fragment {

    protected String colorTag;
    protected String themeColor;

    private DatabaseHelper databaseHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String color = UserManager.getUserInfo().getThemeColor();
        if (TextUtils.isEmpty(color)) {
            color = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE)
                    .getString("ThemeColor", "");
        }
        if (TextUtils.isEmpty(color)) {
            color = "#e76414";
        }
        colorTag = color;
        themeColor = color;
    }

    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
