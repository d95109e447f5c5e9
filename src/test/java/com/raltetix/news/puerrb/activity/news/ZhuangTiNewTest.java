/*
 * Opens a type 7 article through ArticleOpener as the topic page and checks its title, headline,
 * section titles and the first section's articles. Tapping the third title brings the video
 * section to the top, where its video plays inline and then goes to full screen and back across
 * two turns. The video view is compared by identity throughout, and the same activity instance is
 * expected after each turn. Finally, one of the section's articles is opened.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

public class ZhuangTiNewTest extends AppTestBase {

    private static String sectionName(View section) {
        return ((TextView) section.findViewById(R.id.tv_section_name)).getText().toString();
    }

    // J11 the topic page
    @Test
    public void aTopicShowsItsSectionsAndPlaysTheirVideoInPlace() {
        Article article = new Article();
        article.setId(1009);
        article.setType(7);
        article.setTitle("专题：世界茶源 普洱有约");
        article.setUrl(server.url() + "/news/1009.html");
        Application app = RuntimeEnvironment.getApplication();
        new ArticleOpener(article, app, "", 0L).open();
        // launch rather than start keeps the controller, which the turn calls further down need.
        ActivityController<ZhuangTiNew> controller = launch(ZhuangTiNew.class, shadowOf(app).getNextStartedActivity());
        ZhuangTiNew topic = controller.get();
        assertEquals("专题：世界茶源 普洱有约", text(topic, R.id.name_zt));
        assertEquals("走进古茶山、茶企和茶人，感受千年茶文化。", text(topic, R.id.headline_text));
        RecyclerView titles = topic.findViewById(R.id.rcy_special_title);
        RecyclerView sections = topic.findViewById(R.id.rcy_special_list);
        assertEquals(3, titles.getAdapter().getItemCount());
        // Sections are read by child index of the RecyclerView, so these checks depend on which
        // sections are laid out at the top.
        assertEquals("茶山动态", sectionName(sections.getChildAt(0)));
        assertEquals(2, ((ViewGroup) sections.getChildAt(0).findViewById(R.id.ll_section_articles)).getChildCount());

        // Tapping the third title is expected to bring the video section to the top; the
        // two-second idle lets the delayed main-thread work run first.
        titles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View videoSection = sections.getChildAt(0);
        assertEquals("茶乡影像", sectionName(videoSection));
        videoSection.findViewById(R.id.fl_video_cover).performClick();
        // The played VideoView sits as video_view's first child; its path and START state show
        // that playback began.
        VideoView video = (VideoView) ((ViewGroup) videoSection.findViewById(R.id.video_view)).getChildAt(0);
        assertEquals(server.url() + "/files/meizihu.mp4", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Full screen as the phone turns, and back to the section as it was.
        View videoView = videoSection.findViewById(R.id.video_view);
        // The row container is kept to check that the video view returns to it after full screen.
        ViewGroup rowGroup = (ViewGroup) videoView.getParent();
        videoSection.findViewById(R.id.iv_video_full).performClick();
        turn(controller);
        assertSame(topic, controller.get());
        ViewGroup full = topic.findViewById(R.id.full_screen_group);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertSame(videoView, full.getChildAt(0));
        click(topic, R.id.back_image_btn);
        turn(controller);
        assertSame(topic, controller.get());
        assertEquals(View.GONE, full.getVisibility());
        assertSame(rowGroup, videoView.getParent());
        // The list has kept its place, with the video section still the first child.
        assertEquals("茶乡影像", sectionName(sections.getChildAt(0)));

        ((ViewGroup) videoSection.findViewById(R.id.ll_section_articles)).getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1006, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
