/*
 * Walks the event sign-up flow against the test server: the event web page, its sign-up link, the
 * form, the pay-way dialog, the payment result and the detail page. The helpers chain together.
 * signUp logs in and opens eventPage. It then follows the sign-up URL and starts the form from the
 * intent that produced. Last it follows the form's activitypay link with the given query, leaving
 * any pay dialog for choosePayWay. PayTask.setTestResultStatus sets what the Alipay call reports,
 * and clearPay resets it after each test so one test's status cannot carry into the next.
 */
package com.raltetix.news.puerrb.activity.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.shop.SignUpDetailWebActivity;
import com.raltetix.news.puerrb.activity.web.WebServiceActivity;

import org.junit.After;
import org.junit.Test;
import com.raltetix.news.puerrb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The event page, signing up and paying, the result and detail pages. */
public class EventSignUpTest extends AppTestBase {

    /**
     * Event pages are addressed by appending the numeric id; theDetailPageOpensTheEventPage relies
     * on this prefix being the pattern that counts as an event link.
     */
    private static final String EVENT_URL = "https://vote.portal.example/Activity/SignActivityDetails?Id=";

    @After
    public void clearPay() {
        // Null removes the forced status; a test that never sets one gets a payment that does not
        // succeed, as the cancelled-Alipay test expects.
        PayTask.setTestResultStatus(null);
    }

    /**
     * Starts WebActivity for one event with its page URL, its numeric id and a generated name such
     * as 活动5001.
     */
    private static WebActivity eventPage(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("Url", EVENT_URL + id);
        intent.putExtra("Id", id);
        intent.putExtra("ActivityName", "活动" + id);
        return start(WebActivity.class, intent);
    }

    /** Logged in, from the event page's sign-up link to the sign-up form, which is sent. */
    private static SignUpWebActivity signUp(int id, String query) {
        WebPages.logIn("13800000001", "abc123");
        WebActivity event = eventPage(id);
        // The sign-up link must be handled by the page and must start SignUpWebActivity with the
        // event id under ActionId rather than Id.
        assertTrue(WebPages.follow(event, R.id.addbase_web, "https://vote.portal.example/Activity/SignActivityUp?ActivityId=" + id));
        Intent form = nextStarted(event);
        assertEquals(SignUpWebActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(id, form.getIntExtra("ActionId", 0));
        SignUpWebActivity page = start(SignUpWebActivity.class, form);
        // The query carries the form fields. Whether a pay dialog, a result page or a refusal
        // toast follows depends on the event id and these fields, as the tests below show.
        assertTrue(WebPages.follow(page, R.id.web_service, "aheading://activitypay?ActivityId=" + id + "&" + query));
        return page;
    }

    private static void choosePayWay(int label) {
        // Uses the most recent dialog, which after a paid sign-up is the pay-way chooser; its list
        // is found by walking the decor view because it is looked up by type, not by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView ways = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < ways.getCount(); i++) {
            // Items are compared with the label using equals, so the adapter items must be the
            // label strings; a label that matches nothing clicks nothing.
            if (RuntimeEnvironment.getApplication().getString(label).equals(ways.getItemAtPosition(i))) {
                ways.performItemClick(null, i, i);
            }
        }
        // Runs pending work so the caller can read the toast or the started screen straight away.
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none;
     * choosePayWay would then fail on the null list.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // J99: the event page loads, collects, shares, opens the sign-up page and the comments.
    @Test
    public void theEventPageCollectsSharesAndOpensSignUpAndComments() {
        WebPages.logIn("13800000001", "abc123");
        WebActivity event = eventPage(5001);
        assertEquals(EVENT_URL + 5001, WebPages.loadedUrl(event, R.id.addbase_web));
        click(event, R.id.button_collection);
        assertEquals("收藏成功", lastToast());
        click(event, R.id.baoming_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(event, R.id.bao_ming);
        // The sign-up button opens a WebServiceActivity whose link names the event as VoteTypeId,
        // a different route from the sign-up link that signUp follows.
        Intent signUp = nextStarted(event);
        assertEquals(WebServiceActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(signUp.getStringExtra("INTENT_LINK_URL").contains("/Activity/SignActivityPost?VoteTypeId=5001"));
        // Following the site's root URL from the event page is what opens the comments screen,
        // with the event id passed on as Id.
        assertTrue(WebPages.follow(event, R.id.addbase_web, "http://www.portal.example/"));
        Intent comments = nextStarted(event);
        assertEquals(ActivCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(5001, comments.getIntExtra("Id", 0));
    }

    // J100: a paid event, Alipay chosen; the stand-in answers cancelled, the order stays unpaid.
    @Test
    public void anAlipayPaymentThatDoesNotGoThroughLeavesTheOrderUnpaid() throws Exception {
        SignUpWebActivity page = signUp(5001, "Count=1&Name=李明&Gender=1&PhoneNum=13800000001&LeaveWord=hi");
        choosePayWay(R.string.pay_alipay);
        // With no status forced, the Alipay call does not report success, so the failure toast
        // shows and the form closes without starting a result screen.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_failure), lastToast());
        assertTrue(page.isFinishing());
        assertNull(nextStarted(page));
        // order_Idx is a private field of the form; reading it by reflection lets the test look
        // the order up on the server afterwards.
        String orderId = ReflectionHelpers.getField(page, "order_Idx");
        assertTrue(WebPages.fetch(server.url() + "/Activity/OrderDetail?OrderId=" + orderId).contains("待支付"));
    }

    // J100: WeChat chosen; the pay request goes to the (absent) WeChat app and the screen closes;
    // WeChat's answer "paid" (here the test's own) opens the event's sign-up result.
    @Test
    public void aWechatPaymentIsHandedToWechat() {
        SignUpWebActivity page = signUp(5001, "Count=2&Name=李明&Gender=1&PhoneNum=13800000001&LeaveWord=");
        choosePayWay(R.string.pay_wechat);
        assertTrue(page.isFinishing());
        WXPayEntryActivity answer = start(WXPayEntryActivity.class);
        // A new PayResp has errCode 0, the SDK's success code, so a bare instance is enough to
        // reach the result page.
        answer.onResp(new PayResp());
        Intent result = nextStarted(answer);
        assertEquals(SignUpPaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5001, result.getIntExtra("ActionId", 0));
    }

    // J100 (free): a free event goes straight to the result page.
    @Test
    public void aFreeEventGoesStraightToTheResult() {
        // Event 5002 is free, so following the pay link starts the result page directly and no pay
        // way is chosen.
        SignUpWebActivity page = signUp(5002, "Count=1&Name=李明&Gender=2&PhoneNum=13800000001&LeaveWord=");
        Intent result = nextStarted(page);
        assertEquals(SignUpPaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5002, result.getIntExtra("ActionId", 0));
    }

    // A sign-up without a phone number is refused with the server's message; no pay way is offered.
    @Test
    public void aSignUpWithoutAPhoneIsRefused() {
        SignUpWebActivity page = signUp(5001, "Count=1&Name=李明&Gender=1&PhoneNum=&LeaveWord=");
        assertEquals("请填写报名人姓名和电话", lastToast());
        // A refusal keeps the form open, unlike the failed Alipay payment, which finishes it.
        assertFalse(page.isFinishing());
    }

    // J100 + J101 (S10): only a test's own call makes the payment go through; the result page has the event's id.
    @Test
    public void aPaidSignUpShowsTheResultWithTheEventsId() {
        // The status must be set before the sign-up because the payment runs later, inside
        // choosePayWay.
        PayTask.setTestResultStatus("9000");
        SignUpWebActivity page = signUp(5001, "Count=3&Name=李明&Gender=1&PhoneNum=13800000001&LeaveWord=见面聊");
        choosePayWay(R.string.pay_alipay);
        Intent result = nextStarted(page);
        assertEquals(SignUpPaySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5001, result.getIntExtra("ActionId", 0));
        // payOrder marks the order paid on the test server with pay way ZFB, which the result page
        // then shows in text_payway.
        assertTrue(server.payOrder(result.getStringExtra("OrderID"), "ZFB"));

        SignUpPaySuccessActivity done = start(SignUpPaySuccessActivity.class, result);
        // Checked by reflection because the result page holds the id only in a private field.
        assertEquals(5001, (int) ReflectionHelpers.getField(done, "activityId"));
        // The count from the query, 3, is shown with the R.string.human text appended and no
        // space, giving "3" plus that string.
        assertEquals("3" + done.getString(R.string.human), text(done, R.id.text_count));
        assertEquals("13800000001", text(done, R.id.text_phone));
        assertEquals("见面聊", text(done, R.id.text_message));
        assertEquals("ZFB", text(done, R.id.text_payway));
        click(done, R.id.button_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(done, R.id.button_detail);
        Intent detail = nextStarted(done);
        assertEquals(SignUpDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link is built from the OrderID extra, so the detail page shows the order that
        // was just paid.
        assertTrue(detail.getStringExtra("INTENT_LINK_URL").contains("/Activity/OrderDetail?OrderId=" + result.getStringExtra("OrderID")));
    }

    // J102 (S30): the sign-up detail page opens the event page for event links, itself for others.
    @Test
    public void theDetailPageOpensTheEventPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpDetailWebActivity.class);
        intent.putExtra("INTENT_LINK_URL", server.url() + "/Activity/OrderDetail?OrderId=1");
        SignUpDetailWebActivity detail = start(SignUpDetailWebActivity.class, intent);
        assertEquals(server.url() + "/Activity/OrderDetail?OrderId=1", WebPages.loadedUrl(detail, R.id.webview_newspaper));
        // EVENT_URL plus an id is recognised as an event link; the server's /event/5002.html,
        // although it is an event page, does not match that pattern and stays in the detail
        // screen.
        assertTrue(WebPages.tap(detail, R.id.webview_newspaper, EVENT_URL + 5001));
        assertEquals(WebActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertTrue(WebPages.tap(detail, R.id.webview_newspaper, server.url() + "/event/5002.html"));
        Intent other = nextStarted(detail);
        assertEquals(SignUpDetailWebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(server.url() + "/event/5002.html", other.getStringExtra("INTENT_LINK_URL"));
    }
}
