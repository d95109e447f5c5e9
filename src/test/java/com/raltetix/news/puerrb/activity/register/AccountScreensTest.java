/*
 * Runs the account flows end to end against the test server: registering through the web page and
 * completing the profile, binding a phone to a temporary account, and resetting a password with an
 * SMS code. Steps that the register page would post are sent with postForm. The page is then
 * navigated to the address that the submit step returns, which logs the new user in. Results are
 * checked on the device through UserManager and on the server, either by fetching the user or by
 * logging in again.
 */
package com.raltetix.news.puerrb.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.user.GetUserInfoResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/** Registering, completing the profile, binding a phone and resetting a password. */
public class AccountScreensTest extends AppTestBase {

    // J45 registering, J46 completing the profile
    @Test
    public void registersOnThePageThenLogsInAndCompletesTheProfile() throws Exception {
        RegisterH5Activity register = start(RegisterH5Activity.class);
        DefineWebView page = register.findViewById(R.id.webview_register);
        // The page must have loaded the register form before any step is posted.
        assertTrue(loadedUrl(page).contains("/m/register.html?for=register"));

        // The code step makes the server issue a code for the phone, and lastSmsCode reads it back
        // for the submit step.
        postForm("/m/register.html", "for=register&step=code&Phone=13900000011");
        String autologin = postForm("/m/register.html", "for=register&step=submit&Phone=13900000011&Code="
                + server.lastSmsCode() + "&Pwd=secret1&NickName=new");
        // Navigating to the returned address logs the new user in and must launch the profile
        // screen next.
        navigate(page, autologin);

        assertEquals("13900000011", UserManager.getInstance().getTel());
        Intent next = nextStarted(register);
        assertEquals(SettingZhanghu.class.getName(), next.getComponent().getClassName());

        SettingZhanghu profile = start(SettingZhanghu.class);
        // A 40×40 PNG written to the cache dir serves as the picked picture. The storage
        // permissions are granted so the picture path can run.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.pic_take);
        android.widget.ListView sources = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Chooses the second source in the dialog, then answers the launched picker by hand with
        // RESULT_OK and the file's URI. The upload must then end with the success toast.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        shadowOf(profile).receiveResult(nextStarted(profile), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals("头像上传成功", lastToast());
        type(profile, R.id.nick_name, "普洱小王");
        // Saving must finish the screen, and the new name must be on the server, which serverUser
        // reads back.
        click(profile, R.id.save);
        assertTrue(profile.isFinishing());
        assertEquals("普洱小王", serverUser().getData().getUser_RealName());
    }

    /**
     * Fetches the current user by session token. The value is read right after subscribe, so the
     * request must finish within subscribe; if it has not, null is returned.
     */
    private GetUserInfoResult serverUser() {
        final GetUserInfoResult[] got = new GetUserInfoResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService()
                .getUserInfoByToken("https://newsapi.example/api/User/GetUserinfoByToken?Token="
                        + UserManager.getInstance().getSessionId(), new HashMap<String, String>())
                .subscribe(new RequestObserver<>(RuntimeEnvironment.getApplication(), new ResultCallback<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult result) {
                        got[0] = result;
                    }
                }));
        return got[0];
    }

    // J47 binding a phone
    @Test
    public void aTemporaryAccountBindsAPhoneAndLogsInWithIt() {
        login("13800000001", "abc123");
        // The account is marked temporary before the bind screen opens with flag 1. Binding must
        // then switch the phone and clear the temporary mark.
        UserManager.getInstance().setIsTemp(1);
        SettingLinkPhone bind = start(SettingLinkPhone.class, new Intent(RuntimeEnvironment.getApplication(),
                SettingLinkPhone.class).putExtra("flag", 1));
        type(bind, R.id.use_name, "13900000022");
        type(bind, R.id.password_use, "bindpw1");
        click(bind, R.id.finish);

        assertEquals("13900000022", UserManager.getInstance().getTel());
        assertEquals(0, UserManager.getUser().getIsTemp());
        // Clearing the stored login before logging in again shows that the new phone and password
        // work on their own.
        UserManager.getInstance().clearLoginInfo();
        login("13900000022", "bindpw1");
        assertEquals("13900000022", UserManager.getInstance().getTel());
    }

    // J48 resetting a password
    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() {
        ForgetPassActivity forget = start(ForgetPassActivity.class);
        type(forget, R.id.epass_tele, "13800000002");
        click(forget, R.id.ipass_sendto);
        // smsCode reads the code the server sent to that phone after the send button was pressed.
        type(forget, R.id.code_yanzh, server.smsCode("13800000002"));
        type(forget, R.id.first_ipass, "newpass9");
        type(forget, R.id.firmp_pass, "newpass9");
        click(forget, R.id.fine_sure);
        assertTrue(forget.isFinishing());

        login("13800000002", "pass888");
        // The old password now gives an empty session id; only the new one logs in.
        assertEquals("", UserManager.getInstance().getSessionId());
        login("13800000002", "newpass9");
        assertNotEquals("", UserManager.getInstance().getSessionId());
    }

    /**
     * A made-up code with passwords that differ. The mismatch is reported first. With matching
     * passwords the change fails on the code, and the old password still logs in.
     */
    @Test
    public void aWrongCodeOrUnequalPasswordsDoNotChangeIt() {
        ForgetPassActivity forget = start(ForgetPassActivity.class);
        type(forget, R.id.epass_tele, "13800000001");
        type(forget, R.id.code_yanzh, "000000");
        type(forget, R.id.first_ipass, "newpass9");
        type(forget, R.id.firmp_pass, "newpass8");
        click(forget, R.id.fine_sure);
        assertEquals(forget.getString(R.string.noeque), lastToast());

        type(forget, R.id.firmp_pass, "newpass9");
        click(forget, R.id.fine_sure);
        assertEquals(forget.getString(R.string.change_psw_fail), lastToast());
        login("13800000001", "abc123");
        assertNotEquals("", UserManager.getInstance().getSessionId());
    }
}
