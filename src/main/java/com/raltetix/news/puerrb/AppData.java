package com.raltetix.news.puerrb;

/** The session of the logged-in user, for the screens that ask AppData for it. */
public class AppData {

    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return UserManager.getInstance().getSessionId();
    }
}
