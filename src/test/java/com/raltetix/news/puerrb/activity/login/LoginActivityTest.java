package com.raltetix.news.puerrb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;

import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInWithPhoneAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.use_name, "13800000001");
        type(login, R.id.password_use, "abc123");
        click(login, R.id.userlogin);
        assertTrue(UserManager.getInstance().getSessionId().length() > 0);
        assertEquals("13800000001", UserManager.getInstance().getTel());
        assertTrue(login.isFinishing());
    }
}
