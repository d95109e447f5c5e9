/*
 * Tests the shop order flows against the test server: placing orders on the order form, paying
 * through the WeChat and Alipay screens, and each order-detail screen for unpaid, paid, refunding,
 * refunded, refused, closed and commented orders. An order is either made on the form or created
 * directly with placeOrder's HTTP call. Server helpers then move it on: payOrder, decideRefund and
 * ageOrder. Finally it is opened on a screen through open, which passes the order id and both pay
 * ways. Stored fields are read back through field, so tests check both screen text and the
 * server's record.
 */
package com.raltetix.news.puerrb.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.thirdsdk.AppRegister;
import com.raltetix.news.puerrb.activity.thirdsdk.FinalPayActivity;
import com.raltetix.news.puerrb.activity.thirdsdk.ZhiFuBaoPayActivity;
import com.raltetix.news.puerrb.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

public class OrderTest extends AppTestBase {

    @Before
    public void answersAfterTheScreenIsBuilt() {
        // As on a phone, an answer arrives after onCreate has run (the order form asks before it finds its views).
        RxJavaPlugins.setIoSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    private static void logIn(String phone, String password) {
        login(phone, password);
        idle();
    }

    /** An order as the shop's page would place it for user 1 (default address 901). */
    private static String placeOrder(long product, int count) throws Exception {
        // Calls the order endpoint directly with the session token, the product, the count and
        // default address 901. The reply's Data map carries the new order id as Order_Idx. A reply
        // without Data makes the second get throw a NullPointerException.
        URL url = new URL(server.url() + "/api/Pay/GenerateOrders?Token=" + UserManager.getInstance().getSessionId()
                + "&Coupon_Idx=" + product + "&Count=" + count + "&UserAddressIdx=901");
        Map<?, ?> answer = new Gson().fromJson(new InputStreamReader(url.openStream(), "UTF-8"), Map.class);
        return (String) ((Map<?, ?>) answer.get("Data")).get("Order_Idx");
    }

    /**
     * Starts a pay or detail screen with the order id and a pay-way list that holds both WX and
     * ZFB.
     */
    private static <T extends Activity> T open(Class<T> screen, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("OrderID", orderId);
        intent.putStringArrayListExtra("PayWay", new ArrayList<String>(Arrays.asList("WX", "ZFB")));
        return start(screen, intent);
    }

    /**
     * Opens the order form for one promotion id, passed as promotions_Idx.
     */
    private static ReOrderActivity orderForm(int product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class);
        intent.putExtra("promotions_Idx", product);
        return start(ReOrderActivity.class, intent);
    }

    /**
     * Returns the list inside the latest dialog and asserts that the dialog is showing. In these
     * tests item 0 leads to the WeChat pay screen and item 1 to the Alipay screen.
     */
    private static ListView payWays() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(android.R.id.list);
    }

    /**
     * Reads one field of the server's stored order. Numbers come back as Long or Double, hence 0L
     * and the Double cast in the asserts.
     */
    private static Object field(String orderId, String name) {
        return server.orderOf(orderId).get(name);
    }

    // J87: two of a shipped promotion to the default address, with a message; the pay ways follow.
    @Test
    public void ordersTwoOfAPromotion() {
        logIn("13800000001", "abc123");
        ReOrderActivity form = orderForm(701);
        assertEquals("李明", text(form, R.id.shr_name));
        // The totals asserted here are the form's own. The server must then store the same total,
        // 546.0, for the placed order.
        assertEquals("￥278.0", text(form, R.id.order_Presentprice));
        click(form, R.id.image_jia);
        assertEquals("2", text(form, R.id.order_Textcount));
        assertEquals("￥546.0", text(form, R.id.order_Presentprice));
        type(form, R.id.leave_edit, "周末送达");
        click(form, R.id.sure_payment);

        // Item 1 opens the Alipay screen, and the order id it receives identifies the order that
        // the form placed.
        payWays().performItemClick(null, 1, 1);
        Intent pay = nextStarted(form);
        assertEquals(ZhiFuBaoPayActivity.class.getName(), pay.getComponent().getClassName());
        String orderId = pay.getStringExtra("OrderID");
        assertEquals(546.0, (Double) field(orderId, "Price"), 0.001);
        assertEquals("周末送达", field(orderId, "LeaveWord"));
        // PayStatus stays 0 because the order was only placed, not paid.
        assertEquals(0L, field(orderId, "PayStatus"));
    }

    // S21: the price sent is the one shown, whether or not "+" or "−" was pressed.
    @Test
    public void thePriceSentFollowsTheCount() {
        logIn("13800000001", "abc123");
        ReOrderActivity form = orderForm(702);
        // Pressing pay without touching the count still reaches the pay-way dialog for product
        // 702.
        click(form, R.id.sure_payment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        form = orderForm(701);
        // Plus twice and minus once leaves a count of 2. The recorded order must have Count 2,
        // matching the shown total.
        click(form, R.id.image_jia);
        click(form, R.id.image_jia);
        click(form, R.id.image_jian);
        assertEquals("￥546.0", text(form, R.id.order_Presentprice));
        click(form, R.id.sure_payment);
        payWays().performItemClick(null, 0, 0);
        String orderId = nextStarted(form).getStringExtra("OrderID");
        assertEquals(2L, field(orderId, "Count"));
    }

    // A free promotion is done at once: the pay result shows it paid.
    @Test
    public void aFreePromotionIsPaidAtOnce() {
        logIn("13800000001", "abc123");
        ReOrderActivity form = orderForm(703);
        // Product 703 is free, so the form skips the pay ways and opens the pay result directly,
        // which reads as paid.
        click(form, R.id.sure_payment);
        Intent result = nextStarted(form);
        assertEquals(RePayResAct.class.getName(), result.getComponent().getClassName());
        RePayResAct screen = start(RePayResAct.class, result);
        assertEquals("已付款", text(screen, R.id.dan_state));
    }

    // J112, and the refusal of a shipped order with no address: a user with none adds one on the form.
    @Test
    public void aUserWithoutAnAddressAddsOneWhileOrdering() {
        logIn("13800000002", "pass888");
        ReOrderActivity form = orderForm(701);
        // The second user has no address, so paying is refused with a toast until one is added.
        click(form, R.id.sure_payment);
        assertEquals("请选择收货地址", lastToast());

        // Opens the address drop-down and then the add-address screen. After saving, the address
        // screen's result is handed back to the form by hand, since the test has to deliver
        // activity results itself.
        click(form, R.id.xiala);
        click(form, R.id.add_nedress);
        Intent add = nextStarted(form);
        AddNewAdressActivity address = start(AddNewAdressActivity.class, add);
        type(address, R.id.shou_name, "王雅");
        type(address, R.id.aphone, "13800000002");
        type(address, R.id.add_address, "云南省普洱市思茅区月光路8号");
        type(address, R.id.ubianma, "665000");
        click(address, R.id.save_address);
        assertTrue(address.isFinishing());
        shadowOf(form).receiveResult(add, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        idle();

        assertEquals("王雅", text(form, R.id.shr_name));
        click(form, R.id.sure_payment);
        // With an address in place, pressing pay now shows the pay-way dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // J88: WeChat pay asks the server for the pay request and hands it to WeChat; told it did not go through, the order stays unpaid.
    @Test
    public void paysWithWeChat() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 1);
        // Counting PrePay calls shows that opening the WeChat pay screen asks the server exactly
        // once. The screen must also record the order id in AppConstants.PAY_ORDER_ID and finish
        // at once, and the server must hold WX as the pay way.
        int asked = server.requests("/api/Pay/PrePay");
        FinalPayActivity pay = open(FinalPayActivity.class, orderId);
        assertEquals(asked + 1, server.requests("/api/Pay/PrePay"));
        assertEquals(orderId, AppConstants.PAY_ORDER_ID);
        assertTrue(pay.isFinishing());
        assertEquals("WX", field(orderId, "PayWay"));

        // WeChat answers (here: the user left its cashier) to the app's entry screen.
        WXPayEntryActivity answer = start(WXPayEntryActivity.class);
        // A PayResp with the cancel code, passed to the entry screen's onResp, must show the
        // cancel toast, close the screen and leave the order unpaid.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.onResp(cancelled);
        assertEquals("支付已取消", lastToast());
        assertTrue(answer.isFinishing());
        assertEquals(0L, field(orderId, "PayStatus"));
    }

    // J89: Alipay answers that the payment did not go through; the order is still unpaid.
    @Test
    public void paysWithAlipayAndIsToldItDidNotGoThrough() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 1);
        // No result status is preset here, and the screen answers with the cancel toast, closes
        // and leaves PayStatus at 0.
        ZhiFuBaoPayActivity pay = open(ZhiFuBaoPayActivity.class, orderId);
        assertEquals("支付已取消", lastToast());
        assertTrue(pay.isFinishing());
        assertEquals(0L, field(orderId, "PayStatus"));
    }

    // J89, paid: once the payment notice has come, Alipay's "9000" opens the pay result.
    @Test
    public void aPaidAlipayOrderOpensThePayResult() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 1);
        // The status is preset before the screen starts, while the server marks the order paid
        // only after the screen is up. The pay result then launched must carry the same order id
        // and read as paid.
        PayTask.setTestResultStatus("9000");
        ZhiFuBaoPayActivity pay = open(ZhiFuBaoPayActivity.class, orderId);
        server.payOrder(orderId, "ZFB");
        Intent result = nextStarted(pay);
        assertEquals(orderId, result.getStringExtra("OrderID"));
        assertEquals("已付款", text(start(RePayResAct.class, result), R.id.dan_state));
    }

    // J90: the unpaid order, its amount, and the pay button's pay ways.
    @Test
    public void anUnpaidOrderOffersToPay() throws Exception {
        logIn("13800000001", "abc123");
        // Two of product 701 give an amount of 546.0 on the unpaid screen. Pay followed by item 0
        // must open the WeChat pay screen for the same order.
        String orderId = placeOrder(701, 2);
        NeedFuKuan screen = open(NeedFuKuan.class, orderId);
        assertEquals("待付款", text(screen, R.id.dan_state));
        assertEquals("546.0", text(screen, R.id.pay_zfje));
        assertEquals("李明", text(screen, R.id.shr_name));
        click(screen, R.id.image_paymoney);
        payWays().performItemClick(null, 0, 0);
        Intent pay = nextStarted(screen);
        assertEquals(FinalPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("OrderID"));
    }

    // J91: a paid, unused voucher shows its code and asks for a refund.
    @Test
    public void anUnusedOrderAsksForARefund() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 1);
        // Paid through Alipay, so the pay mode reads as Alipay, and the code shown must equal the
        // server's extraction code.
        server.payOrder(orderId, "ZFB");
        NotUseActivityDetail screen = open(NotUseActivityDetail.class, orderId);
        assertEquals("未使用", text(screen, R.id.dan_state));
        assertEquals(field(orderId, "ExtractionCode"), text(screen, R.id.qma));
        assertEquals("支付宝", text(screen, R.id.pay_zfmode));
        click(screen, R.id.image_paymoney);
        // button1 is the dialog's positive button. Confirming sends the refund request, after
        // which the screen and the stored OrderStatus 4 both show the refund under way.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("退款中", text(screen, R.id.dan_state));
        assertEquals(4L, field(orderId, "OrderStatus"));
    }

    // A refund is only for a paid order: asked for an unpaid one, the server refuses and nothing changes.
    @Test
    public void anUnpaidOrderCannotBeRefunded() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 1);
        // The same steps on an unpaid order: the screen keeps its state and OrderStatus stays 0.
        NotUseActivityDetail screen = open(NotUseActivityDetail.class, orderId);
        click(screen, R.id.image_paymoney);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("未使用", text(screen, R.id.dan_state));
        assertEquals(0L, field(orderId, "OrderStatus"));
    }

    /**
     * Creates a paid WeChat order of product 702 and asks for its refund over HTTP, so the refund
     * screens start from a refund already requested. The reply is not read; the stream is only
     * opened and closed.
     */
    private static String refundAsked() throws Exception {
        String orderId = placeOrder(702, 1);
        server.payOrder(orderId, "WX");
        new URL(server.url() + "/api/Pay/Order/refund?OrderId=" + orderId + "&Token=" + UserManager.getInstance().getSessionId())
                .openStream().close();
        return orderId;
    }

    // J92: an order being refunded.
    @Test
    public void anOrderBeingRefunded() throws Exception {
        logIn("13800000001", "abc123");
        RefundActivity screen = open(RefundActivity.class, refundAsked());
        assertEquals("退款中", text(screen, R.id.dan_state));
        assertEquals("小锅米线双人套餐", text(screen, R.id.sp_name));
        assertEquals("微信支付", text(screen, R.id.pay_waym));
    }

    // J93: a refunded order.
    @Test
    public void aRefundedOrder() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = refundAsked();
        // decideRefund must return true for an order with a pending refund. Its flag approves the
        // refund when true and refuses it when false.
        assertTrue(server.decideRefund(orderId, true));
        HasTuiMoneyAct screen = open(HasTuiMoneyAct.class, orderId);
        assertEquals("已退款", text(screen, R.id.dan_state));
        // The amount shown is the order's amount for one item of product 702.
        assertEquals("39.9", text(screen, R.id.pay_zfje));
    }

    // J94: a refund refused.
    @Test
    public void aRefundRefused() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = refundAsked();
        assertTrue(server.decideRefund(orderId, false));
        FailReturnMoney screen = open(FailReturnMoney.class, orderId);
        assertEquals("拒绝退款", text(screen, R.id.dan_state));
        assertEquals(field(orderId, "OrderNo"), text(screen, R.id.dingdan_hao));
    }

    // J95: an order left unpaid past its time is closed.
    @Test
    public void aClosedOrder() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(701, 1);
        // Aging the order by 31 makes the server close it, which is recorded as OrderStatus 7. One
        // item of 701 then shows 278.0 on the closed screen.
        server.ageOrder(orderId, 31);
        assertEquals(7L, field(orderId, "OrderStatus"));
        OrderClosedDetailActivity screen = open(OrderClosedDetailActivity.class, orderId);
        assertEquals("已关闭", text(screen, R.id.dan_state));
        assertEquals("278.0", text(screen, R.id.pay_zfje));
    }

    // Another user's order is unknown to the server (non-zero code, no Data): the closed-order and unpaid-order screens stay up, unfilled.
    @Test
    public void someoneElsesOrderShowsNothing() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(701, 1);
        // The order belongs to the first user, so the second user's requests get a non-zero code
        // and no Data.
        logIn("13800000002", "pass888");
        // As on a phone, the answer reaches the screen in its own message; what escapes there would end the app.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // Errors that RxJava cannot deliver are collected here instead of going to the default
        // handler. A throw inside a screen's callback therefore shows up as a non-empty list.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        OrderClosedDetailActivity screen = open(OrderClosedDetailActivity.class, orderId);
        assertEquals("[]", crashes.toString());
        // Both screens must stay open with their fields left empty.
        assertFalse(screen.isFinishing());
        assertEquals("", text(screen, R.id.dan_state));
        assertEquals("", text(screen, R.id.pay_zfje));
        NeedFuKuan unpaid = open(NeedFuKuan.class, orderId);
        assertEquals("[]", crashes.toString());
        assertEquals("", text(unpaid, R.id.pay_zfje));
    }

    // J96, J98, S16: a paid order awaiting a comment; the comment is sent and the order reads as commented.
    @Test
    public void commentsOnAPurchasedItem() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(701, 1);
        server.payOrder(orderId, "WX");
        // The order is paid through WeChat and not yet commented. The comment button launches the
        // comment form, which is then started from that intent.
        ItemCommentDetail detail = open(ItemCommentDetail.class, orderId);
        assertEquals("已付款", text(detail, R.id.dan_state));
        click(detail, R.id.button_pnitem);
        Intent ask = nextStarted(detail);
        OutCommentActivity comment = start(OutCommentActivity.class, ask);
        ((RatingBar) comment.findViewById(R.id.sp_score)).setProgress(4);
        type(comment, R.id.edrenun_text, "268");
        type(comment, R.id.getcontent, "茶香浓郁，回甘好");
        click(comment, R.id.button_send);
        assertTrue(comment.isFinishing());
        assertEquals(3L, field(orderId, "OrderStatus"));

        // The form's result is handed back by hand. The button must then read as commented, and
        // going back must return Result 10 to the screen's caller.
        shadowOf(detail).receiveResult(ask, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        assertEquals("已评论", text(detail, R.id.button_pnitem));
        click(detail, R.id.item_back);
        assertEquals(10, shadowOf(detail).getResultIntent().getIntExtra("Result", 0));
    }

    // A comment needs a rating and an expense that is a number (not a lone "."): without them, nothing is sent.
    @Test
    public void aCommentWithoutARatingOrExpenseIsNotSent() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(701, 1);
        server.payOrder(orderId, "WX");
        // Opened directly with the promotion id and the order id as its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutCommentActivity.class);
        intent.putExtra("SalesIdx", 701);
        intent.putExtra("Comment_OrderID", orderId);
        OutCommentActivity comment = start(OutCommentActivity.class, intent);
        type(comment, R.id.edrenun_text, "268");
        type(comment, R.id.getcontent, "好");
        int sent = server.requests("/api/Merchant/Comment/create");
        // With no rating, sending changes nothing: no comment request goes out and OrderStatus
        // stays 1.
        click(comment, R.id.button_send);
        assertEquals(1L, field(orderId, "OrderStatus"));
        assertEquals(sent, server.requests("/api/Merchant/Comment/create"));

        ((RatingBar) comment.findViewById(R.id.sp_score)).setProgress(4);
        // Even with a rating, a lone "." as the expense is refused with a toast, and again nothing
        // is sent.
        type(comment, R.id.edrenun_text, ".");
        click(comment, R.id.button_send);
        assertEquals("请输入消费金额", lastToast());
        assertEquals(sent, server.requests("/api/Merchant/Comment/create"));
        assertEquals(1L, field(orderId, "OrderStatus"));
    }

    // J97: a paid and commented order.
    @Test
    public void aCommentedOrder() throws Exception {
        logIn("13800000001", "abc123");
        String orderId = placeOrder(702, 2);
        server.payOrder(orderId, "ZFB");
        // The comment is created over HTTP, so the commented screen starts from a paid, commented
        // order of two items.
        new URL(server.url() + "/api/Merchant/Comment/create?Id=702&Type=2&OrderId=" + orderId + "&Detail=" + "good"
                + "&Value=5&Token=" + UserManager.getInstance().getSessionId()).openStream().close();
        SuccessPinLun screen = open(SuccessPinLun.class, orderId);
        assertEquals("已付款", text(screen, R.id.dan_state));
        assertEquals("2", text(screen, R.id.shu_liang));
    }

    // J140: WeChat's refresh broadcast reaches the receiver that registers the app with WeChat.
    @Test
    public void weChatsRefreshReachesTheAppRegistrar() {
        // The refresh action must match exactly one registered receiver, an AppRegister. Sending
        // the broadcast and idling then runs that receiver, and any throw fails the test.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        idle();
    }
}
