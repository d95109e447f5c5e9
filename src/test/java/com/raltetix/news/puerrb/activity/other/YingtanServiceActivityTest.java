package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.creation.activity.CreationColumnActivity;

import org.junit.Test;

public class YingtanServiceActivityTest extends AppTestBase {

    /** The grid of service group {@code row} of the hall's list (row 0 is the header). */
    private static GridView groupGrid(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return view.findViewById(R.id.service_group_grid);
    }

    private static void tap(GridView grid, int index) {
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        idle();
    }

    // J59: the hall lists the server's service groups and a tap opens the service's page.
    @Test
    public void theHallListsTheServersServicesAndOpensOne() {
        YingtanServiceActivity hall = start(YingtanServiceActivity.class);
        ListView list = hall.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("办事大厅", text(hall, R.id.tv_title));
        tap(groupGrid(list, 1), 0);
        Intent opened = nextStarted(hall);
        assertEquals(DefaultWeb.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url() + "/web/gongjiao.html", opened.getStringExtra("INTENT_LINK_URL"));
    }

    // J59, J15: a grid service without a link is a column: its articles under its name.
    @Test
    public void aServiceWithoutALinkListsItsColumnUnderItsName() {
        YingtanServiceActivity hall = start(YingtanServiceActivity.class);
        tap((GridView) hall.findViewById(R.id.gridview), 0);
        CreationColumnActivity column = start(CreationColumnActivity.class, nextStarted(hall));
        assertEquals("茶韵新闻", text(column, R.id.tv_title));
        ListView articles = column.findViewById(R.id.column_list);
        assertEquals(3, ((Article) articles.getAdapter().getItem(0)).getClassifyId());
    }

    // S31: a guest tapping a login-only service (not the first group) logs in, then the service opens.
    @Test
    public void aGuestLogsInFirstAndTheTappedServiceOpensAfter() {
        YingtanServiceActivity hall = start(YingtanServiceActivity.class);
        tap(groupGrid((ListView) hall.findViewById(R.id.listview), 2), 1);
        Intent loginIntent = nextStarted(hall);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        login("13800000001", "abc123");
        shadowOf(hall).receiveResult(loginIntent, 6, null);
        idle();
        assertEquals(server.url() + "/web/gongjijin.html#IsLogin", nextStarted(hall).getStringExtra("INTENT_LINK_URL"));
    }
}
