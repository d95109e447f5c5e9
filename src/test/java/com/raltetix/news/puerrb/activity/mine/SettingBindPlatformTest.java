/*
 * Drives binding and unbinding of third-party accounts on the settings screen. Each platform's
 * reply is set before the tap with UMShareAPI.setTestAuthResult or setTestDeleteOauthResult.
 * confirm then taps the platform's text and the dialog's sure button. Logging in again and
 * restarting the screen shows whether the bound state came back from the server.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SettingBindPlatformTest extends AppTestBase {

    /**
     * Builds an auth reply with a token made from the id, plus the id under the key the platform
     * uses: "openid" for QQ and "uid" for Sina in these tests.
     */
    private static Map<String, String> auth(String idKey, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("access_token", "token-" + id);
        data.put(idKey, id);
        return data;
    }

    /** Taps a platform's bind/unbind text and confirms the question. */
    private static void confirm(SettingBindPlatform screen, int id) {
        click(screen, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_sure).performClick();
        // idle runs the main looper so the bind result and its toast are delivered before the
        // assertions.
        idle();
    }

    // J49: QQ bound through the sign-in stand-in, kept by the server, then unbound
    @Test
    public void qqIsBoundKeptAndUnbound() {
        login("13800000001", "abc123");
        SettingBindPlatform screen = start(SettingBindPlatform.class);
        assertEquals(screen.getString(R.string.unboundto), text(screen, R.id.bind_QQ));

        UMShareAPI.setTestAuthResult(SHARE_MEDIA.QQ, auth("openid", "QQ-1"));
        confirm(screen, R.id.bind_QQ);
        assertEquals("qq绑定成功", lastToast());
        // Logging in again and restarting the screen shows the cancel-bind label only if the
        // server kept the binding.
        login("13800000001", "abc123");
        screen = start(SettingBindPlatform.class);
        assertEquals(screen.getString(R.string.cancel_bind), text(screen, R.id.bind_QQ));

        // An empty delete-auth result is enough for the unbind to go through.
        UMShareAPI.setTestDeleteOauthResult(SHARE_MEDIA.QQ, Collections.<String, String>emptyMap());
        confirm(screen, R.id.bind_QQ);
        assertEquals("qq解绑成功", lastToast());
        assertEquals(screen.getString(R.string.unboundto), text(screen, R.id.bind_QQ));
    }

    // S18: a Weibo account bound to someone else is refused, and the local Weibo (not QQ) sign-in is undone
    @Test
    public void aWeiboAccountOfAnotherUserIsRefusedAndOnlyWeiboIsUndone() {
        login("13800000002", "pass888");
        UMShareAPI.setTestAuthResult(SHARE_MEDIA.SINA, auth("uid", "WB-7"));
        confirm(start(SettingBindPlatform.class), R.id.bind_Sina);
        assertEquals("weibo绑定成功", lastToast());

        login("13800000001", "abc123");
        SettingBindPlatform screen = start(SettingBindPlatform.class);
        // The first user binds the uid the other account already holds. The delete-auth result is
        // set as well, since this refusal ends with the unbind toast and the Sina entry back to
        // unbound.
        UMShareAPI.setTestAuthResult(SHARE_MEDIA.SINA, auth("uid", "WB-7"));
        UMShareAPI.setTestDeleteOauthResult(SHARE_MEDIA.SINA, Collections.<String, String>emptyMap());
        confirm(screen, R.id.bind_Sina);
        assertEquals("weibo解绑成功", lastToast());
        assertEquals(screen.getString(R.string.unboundto), text(screen, R.id.bind_Sina));
    }
}
