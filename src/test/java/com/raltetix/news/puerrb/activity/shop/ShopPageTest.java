/*
 * Robolectric tests that drive a merchant's page and the screens it leads to: collecting, calling,
 * buying, the introduction page, rating, the comment list and the map. openShop reaches the page
 * as a user would, by opening a category through ShopListTest.category and tapping its first
 * merchant. Link taps inside the page's web view go through WebPages.follow, and each test checks
 * the intent the tap started before launching that screen. Collection state is checked from three
 * places: the server's IsCollection answer, the user's collection lists, and the shop's own lists.
 */
package com.raltetix.news.puerrb.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.mine.MineCollectActivity;
import com.raltetix.news.puerrb.activity.mine.MineCollectActivityTest;
import com.raltetix.news.puerrb.bean.mine.ProductResult;
import com.raltetix.news.puerrb.bean.shop.ShangpListResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;


public class ShopPageTest extends AppTestBase {

    @Before
    public void answersOnTheMainLooper() {
        // Restores the default Rx main-thread scheduling, so answers arrive on the main looper
        // after onCreate, just as ShopListTest sets it up.
        RxAndroidPlugins.reset();
    }

    /** A merchant's page as its list opens it (the category's merchants, the first tapped). */
    private static DianPuUrlActivity openShop(int category, int position) {
        // The shops-only flag shows the merchant list at once, so row 0 can be tapped without
        // switching tabs.
        AllTravelSuareAct list = start(AllTravelSuareAct.class, ShopListTest.category(category, position, true));
        ListView merchants = list.findViewById(R.id.prouctlist_view);
        merchants.performItemClick(merchants.getChildAt(0), 0, 0);
        return start(DianPuUrlActivity.class, nextStarted(list));
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found in pre-order, or
     * null if there is none. The phone dialog exposes its list only through its decor view.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The simulated fix gets the current time, so the location manager treats it as the latest
     * location.
     */
    private static void locatedAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    // J81: the shop page asks for a login to collect, then the server keeps the shop; a phone number is called; a product is bought.
    @Test
    public void theShopPageCollectsCallsAndBuys() throws Exception {
        DianPuUrlActivity page = openShop(51, 1);
        assertEquals(server.url() + "/shop/merchant/601.html", WebPages.loadedUrl(page, R.id.web_service));
        assertEquals("景迈古树茶庄", text(page, R.id.web_showtextview));
        click(page, R.id.shop_soucang);
        // Without a login, tapping collect opens the login screen instead of saving anything.
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        login("13800000002", "pass888");
        // The same page is tapped again after logging in, so the page has to read the new login
        // state at tap time.
        click(page, R.id.shop_soucang);
        assertEquals("收藏成功", lastToast());
        // Asks the server directly whether shop 601 (type 1) is collected for this session's
        // token, and matches the raw JSON text.
        assertTrue(WebPages.fetch(server.url() + "/api/Article/IsCollection?TypeValue=1&TypeIndex=601&Token="
                + UserManager.getInstance().getSessionId()).contains("\"Result\":true"));

        // ACTION_CALL requires CALL_PHONE, so the permission is granted before the phone link is
        // followed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WebPages.follow(page, R.id.web_service, link(page, R.id.web_service, "拨打电话"));
        Dialog phones = ShadowDialog.getLatestDialog();
        // Picking the first number in the dialog is what starts the call intent.
        listIn(phones.getWindow().getDecorView()).performItemClick(null, 0, 0);
        idle();
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0879-2101001", call.getDataString());

        Intent product = new Intent(RuntimeEnvironment.getApplication(), DianPuUrlActivity.class);
        product.putExtra("INTENT_LINK_URL", server.url() + "/shop/goods/701.html");
        product.putExtra("GoodsID", "701");
        // A goods page uses the same activity as a merchant page but is opened directly by its
        // link and id. On a goods page the rating button is hidden.
        DianPuUrlActivity goods = start(DianPuUrlActivity.class, product);
        assertEquals(View.GONE, goods.findViewById(R.id.comment_tv).getVisibility());
        assertTrue(WebPages.follow(goods, R.id.web_service, link(goods, R.id.web_service, "立即抢购")));
        Intent order = nextStarted(goods);
        assertEquals(ReOrderActivity.class.getName(), order.getComponent().getClassName());
        // GoodsID went in as the string "701", but the order form gets promotions_Idx as the int
        // 701.
        assertEquals(701, order.getIntExtra("promotions_Idx", 0));
    }

    // J53, J81: a shop and a goods item collected on their pages are in 我的收藏 under 店铺 and 商品, open their pages, and show as collected in the shop's lists.
    @Test
    public void aCollectedShopAndGoodsAreListedInMyCollections() {
        login("13800000001", "abc123");
        // Collects shop 601 first, so the collection lists below hold both a shop and a goods
        // item.
        click(openShop(51, 1), R.id.shop_soucang);
        AllTravelSuareAct list = start(AllTravelSuareAct.class, ShopListTest.category(51, 1, false));
        GridView grid = list.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        DianPuUrlActivity goods = start(DianPuUrlActivity.class, nextStarted(list));
        assertEquals(server.url() + "/shop/goods/701.html", WebPages.loadedUrl(goods, R.id.web_service));
        click(goods, R.id.shop_soucang);

        MineCollectActivity mine = start(MineCollectActivity.class);
        // MineCollectActivityTest.list picks a tab's list by index; here 2 holds the shops and 3
        // holds the goods.
        ListView shops = MineCollectActivityTest.list(mine, 2), goodsList = MineCollectActivityTest.list(mine, 3);
        assertEquals(1, shops.getAdapter().getCount());
        assertEquals("景迈古树茶庄", line(shops, android.R.id.text1));
        shops.performItemClick(null, 0, 0);
        assertEquals(server.url() + "/shop/merchant/601.html", nextStarted(mine).getStringExtra("INTENT_LINK_URL"));
        assertEquals(1, goodsList.getAdapter().getCount());
        assertEquals("景迈山古树普洱生茶357克", line(goodsList, android.R.id.text1));
        goodsList.performItemClick(null, 0, 0);
        assertEquals(server.url() + "/shop/goods/701.html", nextStarted(mine).getStringExtra("INTENT_LINK_URL"));

        list = start(AllTravelSuareAct.class, ShopListTest.category(51, 1, false));
        // Reopening the category shows the collect flag set to 1 on both the product and the
        // merchant, so the lists reflect collections made on the pages.
        assertEquals(1, ((ShangpListResult.Data.JSONData) ((GridView) list.findViewById(R.id.gridview)).getAdapter().getItem(0)).IsCollect);
        click(list, R.id.tao_product);
        ListView merchants = list.findViewById(R.id.prouctlist_view);
        assertEquals(1, ((ProductResult.Data.ProductData) merchants.getAdapter().getItem(0)).getIsCollect());
    }

    /**
     * Builds row 0 with a fresh getView call instead of reading the on-screen child, so it works
     * before the list is laid out.
     */
    private static String line(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    // J82: another link of the shop page opens as a plain page under the shop's name.
    @Test
    public void aPlainLinkOpensTheIntroductionPage() throws Exception {
        DianPuUrlActivity page = openShop(51, 1);
        String url = link(page, R.id.web_service, "普洱熟茶小沱茶礼盒");
        WebPages.follow(page, R.id.web_service, url);
        DianPuIntroduceActivity intro = start(DianPuIntroduceActivity.class, nextStarted(page));
        // The introduction page loads exactly the followed link, keeps the shop's name as its
        // title and hides the collect button.
        assertEquals(url, WebPages.loadedUrl(intro, R.id.web_service));
        assertEquals("景迈古树茶庄", text(intro, R.id.web_showtextview));
        assertEquals(View.GONE, intro.findViewById(R.id.shop_soucang).getVisibility());
    }

    // J83: a logged-in user rates the shop; the rating is read back in its comments.
    @Test
    public void aRatingIsPostedAndReadBack() throws Exception {
        login("13800000001", "abc123");
        DianPuUrlActivity page = openShop(51, 1);
        click(page, R.id.comment_tv);
        DianPuCommentActivity rate = start(DianPuCommentActivity.class, nextStarted(page));
        assertEquals("景迈古树茶庄", text(rate, R.id.text_mername));
        ((RatingBar) rate.findViewById(R.id.sp_score)).setRating(4);
        type(rate, R.id.edrenun_text, "120");
        type(rate, R.id.getcontent, "古树茶香气足");
        click(rate, R.id.button_send);
        assertEquals("评价成功", lastToast());
        assertTrue(rate.isFinishing());
        // The rating screen finishes with a result intent whose Result extra is 10.
        assertEquals(10, shadowOf(rate).getResultIntent().getIntExtra("Result", 0));

        WebPages.follow(page, R.id.web_service, link(page, R.id.web_service, "更多评论"));
        MoreWebPinLun comments = start(MoreWebPinLun.class, nextStarted(page));
        // The new comment is expected as the first row, so the list has to come back with the
        // newest comment first.
        View first = ((ListView) comments.findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals("古树茶香气足", ((TextView) first.findViewById(R.id.text_detail)).getText().toString());
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.pingfen)).getRating(), 0f);
    }

    // A rating without stars is refused before anything is sent.
    @Test
    public void aRatingWithoutStarsIsRefused() {
        login("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianPuCommentActivity.class);
        // Opened directly with a comment id and shop name, as the page would open it, but no stars
        // are set.
        intent.putExtra("CommentID", 603);
        intent.putExtra("ShopName", "梅子湖度假村");
        DianPuCommentActivity rate = start(DianPuCommentActivity.class, intent);
        type(rate, R.id.edrenun_text, "200");
        type(rate, R.id.getcontent, "湖景不错");
        click(rate, R.id.button_send);
        assertEquals("请给商家评星", lastToast());
        // The refusal leaves the screen open, so the user can add stars and send again.
        assertFalse(rate.isFinishing());
    }

    // J84: the shop's comments, from the page's link: who, what they spent, the stars and the text.
    @Test
    public void theShopsCommentsAreListed() throws Exception {
        DianPuUrlActivity page = openShop(52, 2);
        WebPages.follow(page, R.id.web_service, link(page, R.id.web_service, "更多评论"));
        Intent intent = nextStarted(page);
        // The comments screen gets the shop id as the string "602" under Id.
        assertEquals("602", intent.getStringExtra("Id"));
        MoreWebPinLun comments = start(MoreWebPinLun.class, intent);
        View first = ((ListView) comments.findViewById(R.id.comment_list)).getChildAt(0);
        assertEquals("普洱阿雅", ((TextView) first.findViewById(R.id.user_temp)).getText().toString());
        // The amount spent is shown as a decimal even though it is a whole number.
        assertEquals("人均：30.0", ((TextView) first.findViewById(R.id.ren_juntemp)).getText().toString());
        assertEquals("汤头鲜，米线筋道。", ((TextView) first.findViewById(R.id.text_detail)).getText().toString());
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.pingfen)).getRating(), 0f);
    }

    // J85: the page's map link shows the shop on the map; navigating needs a map app.
    @Test
    public void theMapShowsTheShopAndHandsNavigationToAMapApp() throws Exception {
        locatedAt(22.78, 100.97);
        DianPuUrlActivity page = openShop(51, 1);
        WebPages.follow(page, R.id.web_service, link(page, R.id.web_service, "查看地图"));
        Intent intent = nextStarted(page);
        // The intent carries the shop's own position, 22.783 by 100.972, not the user's fix at
        // 22.78 by 100.97, so the check proves the coordinates come from the shop.
        assertEquals(22.783, intent.getDoubleExtra("INTENT_LATITUDE", 0), 1e-9);
        assertEquals(100.972, intent.getDoubleExtra("INTENT_LONGITUDE", 0), 1e-9);
        MyMapActivity map = start(MyMapActivity.class, intent);
        assertEquals("景迈古树茶庄", text(map, R.id.titlebar));
        click(map, R.id.daohang);
        // With no map app installed, navigation stops at a message and starts nothing.
        assertEquals("请安装高德地图或百度地图", lastToast());

        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = MyMapActivity.AMAP_PACKAGENAME;
        // Registering a package under the map app's name is enough for the next tap to hand
        // navigation over to it.
        shadowOf(map.getPackageManager()).installPackage(amap);
        click(map, R.id.daohang);
        Intent navigate = nextStarted(map);
        assertEquals(MyMapActivity.AMAP_PACKAGENAME, navigate.getPackage());
        // The navigation intent is bound to that package and uses its androidamap navi scheme.
        assertTrue(navigate.getDataString().startsWith("androidamap://navi?"));
    }
}
