/*
 * Drives the login screen through the shared test base. Each test starts LoginActivity, fills the
 * phone and password fields or taps a third-party button, and clicks. It then checks the session
 * in UserManager, the activity state, toasts or the next started intent. Third-party sign-in is
 * steered by handing UMShareAPI a prepared auth result before the tap. One test points the server
 * property at an unreachable address and must put it back so later requests reach the server
 * again.
 */
package com.raltetix.news.puerrb.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.register.RegisterH5Activity;
import com.raltetix.news.puerrb.network.ApiClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityTest extends AppTestBase {

    // J43 phone and password login
    @Test
    public void logsInWithPhoneAndPassword() {
        login("13800000001", "abc123");
        // A non-empty session id is how a logged-in user is recognised; logged out is the empty
        // string, as the failing tests check.
        assertTrue(UserManager.getInstance().getSessionId().length() > 0);
        assertEquals("13800000001", UserManager.getInstance().getTel());
        // the typed password is kept nowhere on the phone as typed
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", 0).getAll().containsValue("abc123"));
    }

    @Test
    public void aWrongPasswordLeavesTheUserLoggedOut() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.use_name, "13800000001");
        type(login, R.id.password_use, "wrong1");
        click(login, R.id.userlogin);
        // The session stays empty and the activity is not finishing, so the user remains on the
        // screen to try again.
        assertEquals("", UserManager.getInstance().getSessionId());
        assertFalse(login.isFinishing());
        // The button label must read R.string.login again after the refused attempt.
        assertEquals(login.getString(R.string.login), text(login, R.id.userlogin));
    }

    @Test
    public void whenTheServerCannotBeReachedTheUserCanTryAgain() {
        LoginActivity login = start(LoginActivity.class);
        // Port 1 on the loopback address refuses connections, so the request fails at once without
        // waiting on a remote host. The property must be set before the click sends the request.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            type(login, R.id.use_name, "13800000001");
            type(login, R.id.password_use, "abc123");
            click(login, R.id.userlogin);
            // After the failure the login button has to be clickable again; otherwise the user
            // could not retry.
            assertTrue(login.findViewById(R.id.userlogin).isClickable());
            assertEquals(login.getString(R.string.login), text(login, R.id.userlogin));
        } finally {
            // Restoring the property in finally keeps a failed assertion from leaving later tests
            // aimed at the dead address.
            System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        }
    }

    @Test
    public void aPhoneOfTheWrongShapeIsNotSent() {
        LoginActivity login = start(LoginActivity.class);
        // Seven digits, shorter than the 11-digit phone numbers used elsewhere, so the format
        // error toast R.string.err_phone_format is expected.
        type(login, R.id.use_name, "1380000");
        type(login, R.id.password_use, "abc123");
        click(login, R.id.userlogin);
        assertEquals(login.getString(R.string.err_phone_format), lastToast());
    }

    // J44 third-party sign-in
    @Test
    public void weChatSignInLogsInATemporaryAccountThatGoesOnToRegister() {
        Map<String, String> auth = new HashMap<String, String>();
        auth.put("access_token", "wx-token");
        auth.put("openid", "wx-open-1");
        // The auth map must be registered before the tap, because the click starts the sign-in
        // that returns it.
        UMShareAPI.setTestAuthResult(SHARE_MEDIA.WEIXIN, auth);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.weixin_login);

        assertTrue(UserManager.getInstance().getSessionId().length() > 0);
        Intent next = nextStarted(login);
        assertEquals(RegisterH5Activity.class.getName(), next.getComponent().getClassName());
        // The register screen is expected to receive INTENT_REGISTER_FLAG 2; reading the default 0
        // would mean the extra was never set.
        assertEquals(2, next.getIntExtra("INTENT_REGISTER_FLAG", 0));
    }

    @Test
    public void signInWithoutTheAppInstalledFails() {
        LoginActivity login = start(LoginActivity.class);
        // No auth result is registered for QQ, so the sign-in fails, the authorization failure
        // toast shows and the session stays empty.
        click(login, R.id.qq_login);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.authorization_failure), lastToast());
        assertEquals("", UserManager.getInstance().getSessionId());
    }
}
