/*
 * Trampoline activity for push notification taps. It reads the Article from the "NEWS_DATA_LIST"
 * extra and either opens the matching article screen or routes through LoadingActivity. It then
 * finishes itself in every case. Nothing is launched when the application instance is null.
 * dispatchArticle picks the target screen by the absolute article type, and openWebArticle is the
 * fallback for every other type.
 */
package com.raltetix.news.puerrb.activity.thirdsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.activity.LoadingActivity;
import com.raltetix.news.puerrb.activity.news.ZhiboWebActivity;
import com.raltetix.news.puerrb.activity.news.ZhuangTiNew;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Article article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        if(null != AheadNews2Application.getInstance()) {
            // When the main screen has already been reached, the article opens directly. Otherwise
            // it goes through LoadingActivity with INTENT_ISPUSH set, in a new task.
            if (AheadNews2Application.getInstance().stepMain) {
                // The app's main flow is already running here, so the target screen is started
                // from this activity.
                dispatchArticle(PushActivity.this, article);
            } else {
                Intent intent = new Intent(PushActivity.this, LoadingActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("INTENT_ISPUSH", true);
                bundle.putSerializable("NEWS_DATA_LIST", article);
                intent.putExtras(bundle);
                // Started in a new task, as a cold start from a notification.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
    }

    private void dispatchArticle(Context context, Article article) {
        // Math.abs makes the sign of the type irrelevant. For example, types 8 and -8 both open
        // the live screen, and 7 and -7 both open the topic screen.
        switch (Math.abs(article.getType())) {
            // 直播
            case 8:
                Intent zhiboWebIntent = new Intent(PushActivity.this,
                        ZhiboWebActivity.class);
                zhiboWebIntent.putExtra("INTENT_COLUMN_NAME", "");
                // The live screen gets an empty column name and column id -1, while the web screen
                // below gets id 0.
                zhiboWebIntent.putExtra("INTENT_COLUMN_ID", -1L);
                Bundle zhiboWebBundle = new Bundle();
                zhiboWebBundle.putSerializable("NEWS_DATA_LIST", article);
                zhiboWebIntent.putExtras(zhiboWebBundle);
                startActivity(zhiboWebIntent);
                break;
            // 专题
            case 7:
            case -7: {

                Intent topic = new Intent(PushActivity.this,
                        ZhuangTiNew.class);
                // The article id goes through its string form into an int. An id outside int range
                // makes Integer.parseInt throw.
                topic.putExtra("SubjectId", Integer.parseInt(String.valueOf(article.getId())));
                topic.putExtra("title", article.getTitle());
                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_DATA_LIST", article);
                topic.putExtras(bundle);
                startActivity(topic);
            }
            break;

            default:
                openWebArticle(context, article);
                break;
        }


    }
    /**
     * Fallback for all other types: the commented web article screen, with an empty column name,
     * column id 0 and the article in the bundle.
     */
    private void openWebArticle(Context context, Article data) {
        Intent intent = new Intent();
        intent.setClass(context, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", 0l);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", data);
        intent.putExtras(bundle);

        startActivity(intent);
    }


}
