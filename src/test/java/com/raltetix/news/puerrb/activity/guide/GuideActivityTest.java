/*
 * Starts GuideActivity from the splash intent and checks its three ways to the main tabs: the skip
 * button, a tap on the first picture, and a pull past the last page. Each test reads the started
 * intents in order with nextStarted. The pull case swaps in the GlowingEdge shadow so the pager's
 * edge effect is active under Robolectric.
 */
package com.raltetix.news.puerrb.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EdgeEffect;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.Start;
import com.raltetix.news.puerrb.activity.TransactionMainTabAct;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEdgeEffect;

import java.lang.reflect.Field;

/** J2: the guide after the splash; skip, tap the picture, or pull past the last page. */
public class GuideActivityTest extends AppTestBase {

    private GuideActivity guide() {
        return start(GuideActivity.class, Start.splash());
    }

    @Test
    public void theSkipButtonOpensTheMainTabs() {
        GuideActivity guide = guide();
        assertEquals(View.GONE, guide.findViewById(R.id.guide_radioGroup).getVisibility());
        click(guide, R.id.loadtop);
        assertEquals(TransactionMainTabAct.class.getName(), nextStarted(guide).getComponent().getClassName());
        // Skipping starts exactly one screen; the second nextStarted finds nothing, so no article
        // and no second tab screen was started.
        assertNull(nextStarted(guide));
    }

    @Test
    public void tappingThePictureOpensItsArticleOverTheMainTabs() {
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        pager.getChildAt(0).findViewById(R.id.mimageView).performClick();
        Intent article = nextStarted(guide);
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The first page's article is passed whole as a Serializable under NEWS_DATA_LIST; its id,
        // 1002, ties the picture to the expected article.
        assertEquals(1002L, ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getId());
        assertEquals(TransactionMainTabAct.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    /** Robolectric turns edge effects off; this one glows (type 0) as on a phone. */
    @Implements(EdgeEffect.class)
    public static class GlowingEdge extends ShadowEdgeEffect {
        @Implementation
        protected int getCurrentEdgeEffectBehavior() {
            return 0;
        }
    }

    @Test
    @Config(shadows = GlowingEdge.class)
    public void pullingPastTheLastPageOpensTheMainTabs() throws Exception {
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        // mRightEdge is private in ViewPager, so it is reached by reflection; the half pull, 0.5,
        // is applied to the pager's own right-edge effect.
        Field right = ViewPager.class.getDeclaredField("mRightEdge");
        right.setAccessible(true);
        ((EdgeEffect) right.get(pager)).onPull(0.5f);
        // beginFakeDrag starts a drag while that edge is already pulled, and this must lead the
        // guide to start the main tabs.
        pager.beginFakeDrag();
        assertEquals(TransactionMainTabAct.class.getName(), nextStarted(guide).getComponent().getClassName());
    }
}
