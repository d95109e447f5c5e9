package com.raltetix.news.puerrb.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.mine.MineTaskToActivity;
import com.raltetix.news.puerrb.activity.mine.ShangChenbiActivity;
import com.raltetix.news.puerrb.activity.web.WebShiChengBi;
import com.raltetix.news.puerrb.activity.web.WebXuChengBi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The points shop: goods, a goods page, the exchange, its receipt and the records. */
public class PointsShopTest extends AppTestBase {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The user's points, as the shop's "my coins" screen shows them. */
    private static int points() {
        MineTaskToActivity mine = start(MineTaskToActivity.class, intent(MineTaskToActivity.class).putExtra("type", 4));
        return Integer.parseInt(text(mine, R.id.task_points));
    }

    private static ChenbiOrder order(String goodsId) {
        return start(ChenbiOrder.class, intent(ChenbiOrder.class).putExtra("GoodsID", goodsId));
    }

    /** Confirms the exchange in the order's dialog; answers the screen it opened, if any. */
    private static Intent confirm(ChenbiOrder order) {
        click(order, R.id.button_dui);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        return nextStarted(order);
    }

    // J103: the shop shows the banner and the goods; "my coins" opens the user's points.
    @Test
    public void theShopShowsBannerGoodsAndMyPoints() {
        login("13800000002", "pass888");
        ShangChenbiActivity shop = start(ShangChenbiActivity.class);
        assertEquals(6, ((AdapterView<?>) shop.findViewById(R.id.shanggird)).getAdapter().getCount());
        // S20: the server offers six banners; the shop takes five, one dot each
        assertEquals(5, ((LinearLayout) shop.findViewById(R.id.point_addimagef)).getChildCount());
        click(shop, R.id.my_coins);
        Intent next = nextStarted(shop);
        assertEquals(MineTaskToActivity.class.getName(), next.getComponent().getClassName());
        MineTaskToActivity mine = start(MineTaskToActivity.class, next);
        assertEquals("我的城币", text(mine, R.id.tv_title));
        // 30 points, and 5 for the day's first login
        assertEquals("35", text(mine, R.id.task_points));
    }

    // J104: a goods tapped in the shop opens its page; the page's exchange link opens the order form.
    @Test
    public void aGoodsPageLeadsToTheExchange() {
        login("13800000001", "abc123");
        ShangChenbiActivity shop = start(ShangChenbiActivity.class);
        AdapterView<?> grid = shop.findViewById(R.id.shanggird);
        grid.performItemClick(null, 0, 0);
        Intent next = nextStarted(shop);
        assertEquals(WebShiChengBi.class.getName(), next.getComponent().getClassName());
        WebShiChengBi physical = start(WebShiChengBi.class, next);
        assertEquals(server.url() + "/points/801.html", WebPages.loadedUrl(physical, R.id.web_servicef));
        assertTrue(WebPages.follow(physical, R.id.web_servicef, server.url() + "/points/SnapUp?GoodsID=801"));
        assertEquals("801", nextStarted(physical).getStringExtra("GoodsID"));

        grid.performItemClick(null, 1, 1);
        WebXuChengBi virtual = start(WebXuChengBi.class, nextStarted(shop));
        assertTrue(WebPages.follow(virtual, R.id.web_servicef, server.url() + "/points/SnapUp?GoodsID=802"));
        Intent form = nextStarted(virtual);
        assertEquals(ChenbiOrder.class.getName(), form.getComponent().getClassName());
        assertEquals("802", form.getStringExtra("GoodsID"));
    }

    // J105, J106: a virtual goods exchanged; the receipt shows its code and the points go down.
    @Test
    public void anExchangeShowsItsReceiptAndSpendsThePoints() {
        login("13800000001", "abc123");
        int before = points();
        ChenbiOrder order = order("802");
        assertEquals("10元话费充值券", text(order, R.id.spm));
        assertEquals("1", text(order, R.id.order_Textcou));
        assertEquals(View.GONE, order.findViewById(R.id.rl_gvst).getVisibility());
        assertTrue(order.findViewById(R.id.total_money).isShown());
        Intent receipt = confirm(order);
        assertEquals(Exchangesucceed.class.getName(), receipt.getComponent().getClassName());
        assertTrue(order.isFinishing());

        Exchangesucceed done = start(Exchangesucceed.class, receipt);
        assertEquals("10元话费充值券", text(done, R.id.exchangname));
        assertEquals("100", text(done, R.id.total_chenbi));
        assertEquals(8, text(done, R.id.duihuang_qm).length());
        assertEquals(View.VISIBLE, done.findViewById(R.id.qm_layout).getVisibility());
        assertEquals(before - 100, points());
    }

    // J113, J105, J106: a physical goods sent to an address added while exchanging.
    @Test
    public void anAddressAddedWhileExchangingReceivesTheGoods() {
        login("13800000001", "abc123");
        ChenbiOrder order = order("801");
        assertEquals("李明", text(order, R.id.der_tname));
        click(order, R.id.axia_ress);
        click(order, R.id.rl_dizhi);
        Intent add = nextStarted(order);
        AddShouHuoInfo form = start(AddShouHuoInfo.class, add);
        type(form, R.id.shou_pname, "李华");
        type(form, R.id.ap_phone, "13900000009");
        type(form, R.id.ubian_ma, "665000");
        type(form, R.id.detaress, "普洱市思茅区茶城大道8号");
        click(form, R.id.save);
        assertTrue(form.isFinishing());
        shadowOf(order).receiveResult(add, shadowOf(form).getResultCode(), null);
        idle();

        assertTrue(order.findViewById(R.id.axia_ress).isShown());
        click(order, R.id.axia_ress);
        ListView list = order.findViewById(R.id.shou_viewlist);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("李华", text(order, R.id.der_tname));
        Exchangesucceed done = start(Exchangesucceed.class, confirm(order));
        assertEquals("普洱茶品鉴杯", text(done, R.id.exchangname));
        assertEquals("普洱市思茅区茶城大道8号", text(done, R.id.ress_shr));
    }

    // J107, J108: the records list the exchange; one record shows it and reopens the goods page.
    @Test
    public void theRecordsListTheExchangeAndOpenIt() {
        login("13800000001", "abc123");
        confirm(order("803"));
        RecordMocbActivity records = start(RecordMocbActivity.class);
        ListView list = records.findViewById(R.id.coplist);
        assertTrue(list.getAdapter().getCount() >= 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("梅子湖公园停车券", ((android.widget.TextView) row.findViewById(R.id.duih_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent next = nextStarted(records);
        assertEquals(RecodeDetailPage.class.getName(), next.getComponent().getClassName());

        RecodeDetailPage detail = start(RecodeDetailPage.class, next);
        assertEquals("梅子湖公园停车券", text(detail, R.id.tbuy_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dhqma_layout).getVisibility());
        click(detail, R.id.conf_layout);
        Intent page = nextStarted(detail);
        assertEquals(WebXuChengBi.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/points/803.html", page.getStringExtra("Url"));
    }

    // Too few points: the server refuses, nothing is spent and no receipt opens.
    @Test
    public void tooFewPointsAreRefused() {
        login("13800000002", "pass888");
        int before = points();
        ChenbiOrder order = order("802");
        assertNull(confirm(order));
        assertEquals("积分不足", lastToast());
        assertEquals(before, points());
    }

    // Two of a goods cost twice its price, taken once: the receipt and the records take nothing more.
    @Test
    public void thePointsAreTakenOncePerExchange() {
        login("13800000001", "abc123");
        int before = points();
        ChenbiOrder order = order("803");
        click(order, R.id.need_jia);
        assertEquals("100", text(order, R.id.total_money));
        Intent receipt = confirm(order);
        start(Exchangesucceed.class, receipt);
        start(RecordMocbActivity.class);
        assertEquals(before - 100, points());
    }
}
