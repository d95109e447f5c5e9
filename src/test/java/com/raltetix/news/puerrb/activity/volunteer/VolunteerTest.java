/*
 * Robolectric tests walk the volunteering flows end to end against the test server. They cover an
 * activity page loaded in a WebView, collecting that page, claiming items and signing up, the
 * server refusing a second sign-up, writing a diary with a photo after approval, following the map
 * and phone links, the file chooser of the diary page, and asking for help. detail builds the
 * intent an activity page is opened with, and list pages My volunteering's ViewPager to a tab and
 * returns the ListView of that tab's fragment. Inside each test the later steps read server state
 * left by the earlier ones, so the order of the steps matters.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.mine.MyVolunteerActivity;
import com.raltetix.news.puerrb.activity.shop.MyMapActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Volunteering: my volunteering's tabs, an activity's page, claiming and signing up, asking for help. */
public class VolunteerTest extends AppTestBase {

    // J54, J114: an activity collected on its page is listed in My volunteering, and opens its page again
    @Test
    public void collectedActivityIsListedInMyVolunteering() {
        login("13800000002", "pass888");
        VolunteerDetailsActivity page = start(VolunteerDetailsActivity.class, detail(7002));
        // The page's WebView must have loaded the URL passed in mLinkUrl; loadedUrl reads it back
        // from the SDK WebView.
        assertTrue(loadedUrl((WebView) page.findViewById(R.id.web_news)).endsWith("/volunteer/7002.html"));
        click(page, R.id.linear_collect);

        MyVolunteerActivity mine = start(MyVolunteerActivity.class);
        // Tab 0 of My volunteering holds collected activities, and its adapter returns each
        // activity's title string as the item.
        ListView collected = list(mine, 0);
        assertEquals(1, collected.getAdapter().getCount());
        assertEquals("梅子湖清洁志愿行动", collected.getAdapter().getItem(0));
        // The click passes a null view and position 0, so the list's listener has to work out the
        // activity from the position alone.
        collected.performItemClick(null, 0, 0);
        Intent again = nextStarted(mine);
        assertEquals(7002, again.getIntExtra("VolunteerId", 0));
        assertTrue(again.getStringExtra("mLinkUrl").endsWith("/volunteer/7002.html"));
    }

    // J114-J116: claim an item and sign up; the activity then shows in review, and is joined in My volunteering
    @Test
    public void claimsAnItemAndSignsUp() {
        login("13800000001", "abc123");
        VolunteerDetailsActivity page = start(VolunteerDetailsActivity.class, detail(7001));
        click(page, R.id.tv_sign_up);
        Intent claim = nextStarted(page);
        assertEquals(ImmediatelyClaimActivity.class.getName(), claim.getComponent().getClassName());

        ImmediatelyClaimActivity claims = start(ImmediatelyClaimActivity.class, claim);
        // OK with no item ticked must only show a toast; a row is ticked only after that.
        click(claims, R.id.btn_ok);
        assertEquals(claims.getString(R.string.not_choose_claim_type), lastToast());
        ListView items = claims.findViewById(R.id.list_check);
        // The row view is built straight from the adapter and clicked to tick the item at position
        // 1, which is expected to give ClaimIDs "2".
        items.getAdapter().getView(1, null, items).performClick();
        click(claims, R.id.btn_ok);
        Intent sign = nextStarted(claims);
        assertEquals("2", sign.getStringExtra("ClaimIDs"));

        SignInfoActivity form = start(SignInfoActivity.class, sign);
        type(form, R.id.et_sex, form.getString(R.string.man));
        type(form, R.id.et_age, "30");
        type(form, R.id.et_id, "530802199001011234");
        type(form, R.id.et_team, "茶乡志愿队");
        click(form, R.id.tv_true);
        assertEquals(form.getString(R.string.claim_success), lastToast());

        // a second sign-up for the same activity is refused by the server
        SignInfoActivity twice = start(SignInfoActivity.class, sign);
        type(twice, R.id.et_sex, twice.getString(R.string.man));
        type(twice, R.id.et_age, "30");
        type(twice, R.id.et_id, "530802199001011234");
        type(twice, R.id.et_team, "茶乡志愿队");
        click(twice, R.id.tv_true);
        assertEquals("您已报名该活动", lastToast());

        // A freshly opened page reads the sign-up state from the server, so its button now shows
        // the in-review text.
        page = start(VolunteerDetailsActivity.class, detail(7001));
        assertEquals(page.getString(R.string.in_review), text(page, R.id.tv_sign_up));
        MyVolunteerActivity mine = start(MyVolunteerActivity.class);
        click(mine, R.id.tv_participate_in);
        // Tab 1 lists joined activities, each title followed by its state in brackets.
        assertEquals("关爱留守儿童志愿服务（审核中）", list(mine, 1).getAdapter().getItem(0));
    }

    // J114: the activity's page shows its place on the map and calls its number
    @Test
    public void theActivityPageOpensTheMapAndCalls() throws Exception {
        VolunteerDetailsActivity page = start(VolunteerDetailsActivity.class, detail(7001));
        // link finds the anchor with this text in the loaded page, and following it is expected to
        // start MyMapActivity with the place's coordinates as doubles.
        WebPages.follow(page, R.id.web_news, link(page, R.id.web_news, "查看地图"));
        Intent map = nextStarted(page);
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(23.062, map.getDoubleExtra("INTENT_LATITUDE", 0), 1e-9);
        assertEquals(101.045, map.getDoubleExtra("INTENT_LONGITUDE", 0), 1e-9);

        // The permission is granted before the phone link is followed, so the page's call path
        // runs with CALL_PHONE already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WebPages.follow(page, R.id.web_news, link(page, R.id.web_news, "联系电话"));
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0879-2130001", call.getDataString());
    }

    // J117, J118: once the back office approves the sign-up, the page offers 写日记; the diary goes up with its photo, then is listed on the page and opens
    @Test
    public void anApprovedVolunteerPublishesADiaryThatThePageLists() throws Exception {
        login("13800000002", "pass888");
        VolunteerDetailsActivity page = start(VolunteerDetailsActivity.class, detail(7002));
        click(page, R.id.tv_sign_up);
        ImmediatelyClaimActivity claims = start(ImmediatelyClaimActivity.class, nextStarted(page));
        ListView items = claims.findViewById(R.id.list_check);
        items.getAdapter().getView(0, null, items).performClick();
        click(claims, R.id.btn_ok);
        SignInfoActivity form = start(SignInfoActivity.class, nextStarted(claims));
        type(form, R.id.et_sex, form.getString(R.string.woman));
        type(form, R.id.et_age, "26");
        type(form, R.id.et_id, "530802199801011226");
        type(form, R.id.et_team, "湖畔志愿队");
        click(form, R.id.tv_true);
        // The approval is made on the test server as a back-office step; the page opened after it
        // must offer the diary button instead of the review state.
        assertTrue(server.approveSignUp(7002, UserManager.getInstance().getUserId()));

        page = start(VolunteerDetailsActivity.class, detail(7002));
        assertEquals(page.getString(R.string.release_diary), text(page, R.id.tv_sign_up));
        click(page, R.id.tv_sign_up);
        Intent write = nextStarted(page);
        // Set before the diary screen starts, so any photo path it builds points into the app's
        // sandbox files directory.
        AppPaths.PHOTO_DIR = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        DiaryOfActivity diary = start(DiaryOfActivity.class, write);
        click(diary, R.id.tv_send);
        assertEquals(diary.getString(R.string.content_cannot_empty), lastToast());

        GridView grid = diary.findViewById(R.id.gridView);
        // The last grid cell is the add button; clicking its imgadd opens a dialog of photo
        // sources, and item 1 of that list starts a picker for a result.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.imgadd).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        sources.performItemClick(null, 1, 1);
        idle();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diary.png");
        // A real 400 by 400 PNG is written, so the upload has an image file to read; its file Uri
        // is fed back as the picker's result.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(diary).receiveResult(shadowOf(diary).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // A count of 2 means the picked photo plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());

        type(diary, R.id.et_text, "和游客一起捡拾湖边垃圾");
        click(diary, R.id.tv_send);
        // The diary screen sets result code 335 once sending succeeds; await polls until then, and
        // the same code is handed to the page as if the diary screen had returned, so the diary
        // can then be found as a link on the page.
        await(() -> shadowOf(diary).getResultCode() == 335);
        shadowOf(page).receiveResult(write, 335, null);
        idle();

        WebPages.follow(page, R.id.web_news, link(page, R.id.web_news, "和游客一起捡拾湖边垃圾"));
        HeartDetailsActivity heart = start(HeartDetailsActivity.class, nextStarted(page));
        String diaryPage = WebPages.fetch(loadedUrl((WebView) heart.findViewById(R.id.web_view)));
        assertTrue(diaryPage.contains("和游客一起捡拾湖边垃圾"));
        // The first img src in the diary page is taken as a path on the server; it is joined to
        // server.url and fetched to prove the photo was uploaded with the diary.
        Matcher photoSrc = Pattern.compile("<img src=\"([^\"]*)\"").matcher(diaryPage);
        assertTrue(photoSrc.find());
        assertTrue(WebPages.fetch(server.url() + photoSrc.group(1)).length() > 0);
    }

    // J118: a link on a diary page opens the activity page with that link (S12)
    @Test
    public void diaryPageLinkOpensTheActivityPage() {
        HeartDetailsActivity diary = start(HeartDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HeartDetailsActivity.class)
                .putExtra("INTENT_LINK_URL", server.url() + "/volunteer/7001.html"));
        WebView page = diary.findViewById(R.id.web_view);
        assertTrue(loadedUrl(page).endsWith("/volunteer/7001.html"));
        // Child 0 of the SDK WebView is the platform WebView that Robolectric shadows, so hit-test
        // results and clients are set and read on it.
        android.webkit.WebView inner = (android.webkit.WebView) page.getChildAt(0);
        // The hit test is set to an anchor before navigating, so the navigation looks like a
        // tapped link to the page's URL handling.
        shadowOf(inner).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        navigate(page, server.url() + "/volunteer/7002.html");
        Intent open = nextStarted(diary);
        assertEquals(VolunteerDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.url() + "/volunteer/7002.html", open.getStringExtra("mLinkUrl"));
    }

    // J118: a file field on a diary page gets the picture the user picks, once the camera is allowed
    @Test
    public void aDiaryPageFileFieldGetsThePickedPicture() {
        HeartDetailsActivity diary = start(HeartDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), HeartDetailsActivity.class)
                .putExtra("INTENT_LINK_URL", server.url() + "/volunteer/7001.html"));
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) diary.findViewById(R.id.web_view)).getChildAt(0);
        // A one-slot array lets the lambda store the Uris the chooser hands back, since a lambda
        // cannot assign a local variable.
        Uri[][] given = new Uri[1][];
        // The chrome client's onShowFileChooser is called directly with a request for a single
        // image, as a file input on the page would trigger it.
        shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, uris -> given[0] = uris, new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(diary).getLastRequestedPermission();
        // The permission request raised by the chooser is answered with a zero-filled array; zero
        // is PackageManager.PERMISSION_GRANTED, so every requested permission counts as granted.
        diary.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        Uri picture = Uri.parse("content://media/external/images/media/5");
        // The picked content Uri is returned for the request started after the grant, and must
        // reach the page's callback as its first element.
        shadowOf(diary).receiveResult(shadowOf(diary).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, given[0][0]);
    }

    // J119, J120: ask for help (a wrong ID number refused), then find the request in My volunteering and open it
    @Test
    public void asksForHelpAndSeesTheRequest() {
        login("13800000001", "abc123");
        MyVolunteerActivity mine = start(MyVolunteerActivity.class);
        click(mine, R.id.tv_seekhelp_in);
        ListView requests = list(mine, 2);
        // The requests tab starts empty for this account, so after submitting, the first item is
        // the new request.
        assertEquals(0, requests.getAdapter().getCount());
        ((android.view.View) requests.getParent()).findViewById(R.id.tv_seek_help).performClick();
        Intent ask = nextStarted(mine);
        assertEquals(SeekHelpActivity.class.getName(), ask.getComponent().getClassName());

        SeekHelpActivity form = start(SeekHelpActivity.class, ask);
        // The name field is expected to be prefilled from the logged-in account.
        assertEquals("李明", text(form, R.id.et_name));
        type(form, R.id.et_sex, form.getString(R.string.man));
        type(form, R.id.et_age, "68");
        type(form, R.id.et_home_address, "思茅区南屏镇");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_community_phone, "0879-2123456");
        type(form, R.id.et_seek_help, "需要上门送药");
        // An eight-digit ID number must be refused with a toast; the 18-digit number typed next is
        // accepted.
        type(form, R.id.et_id_number, "53080219");
        click(form, R.id.btn_ok);
        assertEquals(form.getString(R.string.input_correct_identify_card_num), lastToast());
        type(form, R.id.et_id_number, "530802195601011234");
        click(form, R.id.btn_ok);
        assertEquals("提交成功，我们会尽快与您联系", lastToast());

        mine = start(MyVolunteerActivity.class);
        click(mine, R.id.tv_seekhelp_in);
        requests = list(mine, 2);
        // Tab 2 items are the request text followed by its state in brackets.
        assertEquals("需要上门送药（待处理）", requests.getAdapter().getItem(0));
        requests.performItemClick(null, 0, 0);
        SeekHelpDetailActivity detail = start(SeekHelpDetailActivity.class, nextStarted(mine));
        assertEquals("530802195601011234", text(detail, R.id.tv_cardid));
    }

    /**
     * Both extras are needed: VolunteerId names the activity and mLinkUrl is its page on the test
     * server; for example, id 7001 gives the server URL followed by /volunteer/7001.html.
     */
    private static Intent detail(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), VolunteerDetailsActivity.class)
                .putExtra("VolunteerId", id).putExtra("mLinkUrl", server.url() + "/volunteer/" + id + ".html");
    }

    /** The list of My volunteering's tab at this index. */
    private static ListView list(MyVolunteerActivity mine, int tab) {
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // A tab's fragment has no view until the pager creates it, so the pager is moved to the
        // tab and the looper drained before the view is read.
        pager.setCurrentItem(tab);
        idle();
        return (ListView) ((ColumnPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_volunteer);
    }
}
