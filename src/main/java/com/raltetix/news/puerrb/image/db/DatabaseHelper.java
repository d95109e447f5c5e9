/*
 * Opens the local SQLite file through OrmLite and keeps its tables in step with the TABLES list.
 * The framework calls onCreate only when the file does not yet exist. It calls onUpgrade on open
 * when DATABASE_VERSION is higher than the version stored in the file. Because onUpgrade drops
 * everything before recreating it, every cached row is lost on each version change.
 */
package com.raltetix.news.puerrb.image.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltetix.news.puerrb.bean.RecommendArticle;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.CacheData;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.bean.news.Classifys;
import com.raltetix.news.puerrb.bean.news.DisposeNewsContent;
import com.raltetix.news.puerrb.bean.news.FavoriteInfo;
import com.raltetix.news.puerrb.bean.news.FavoriteNews;
import com.raltetix.news.puerrb.bean.news.FavoriteService;
import com.raltetix.news.puerrb.bean.news.FindHotData;
import com.raltetix.news.puerrb.bean.news.HotRecommends;
import com.raltetix.news.puerrb.bean.news.InteractionData;
import com.raltetix.news.puerrb.bean.news.MerchantSlider;
import com.raltetix.news.puerrb.bean.news.News;
import com.raltetix.news.puerrb.bean.news.NewsColumn;
import com.raltetix.news.puerrb.bean.news.NewsColumnRelation;
import com.raltetix.news.puerrb.bean.news.NewsContent;
import com.raltetix.news.puerrb.bean.news.NewsPhoto;
import com.raltetix.news.puerrb.bean.news.NewsPhotoRelation;
import com.raltetix.news.puerrb.bean.news.NewsRead;
import com.raltetix.news.puerrb.bean.news.NewsRelation;
import com.raltetix.news.puerrb.bean.news.SecondClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ServiceArticleType;
import com.raltetix.news.puerrb.bean.news.ServiceLink;
import com.raltetix.news.puerrb.bean.news.Subjects;
import com.raltetix.news.puerrb.bean.subscribe.ViewClasssBean;

import java.sql.SQLException;

/**
 * The app's one local database: every table of the @DatabaseTable beans, reached through the DAOs
 * of bean/dao. An upgrade drops the tables and makes them anew (they only cache server data).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "puerrb.db";
    /**
     * Raising this number is the only thing that makes onUpgrade run on an existing install. A
     * class added to TABLES without raising it gets its table only on a fresh install.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * A bean class gets a table only if it is listed here. Creation and dropping follow this
     * order.
     */
    private static final Class<?>[] TABLES = {
            RecommendArticle.class, Article.class, CacheData.class, ClassifyInfo.class,
            ClassifyRelation.class, Classifys.class, DisposeNewsContent.class, FavoriteInfo.class,
            FavoriteNews.class, FavoriteService.class, FindHotData.class, HotRecommends.class,
            InteractionData.class, MerchantSlider.class, News.class, NewsColumn.class,
            NewsColumnRelation.class, NewsContent.class, NewsPhoto.class, NewsPhotoRelation.class,
            NewsRead.class, NewsRelation.class, SecondClassifyInfo.class, ServiceArticleType.class,
            ServiceLink.class, Subjects.class, ViewClasssBean.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // createTableIfNotExists skips a table that already exists, so onCreate does not
                // fail on tables that are already present.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so it is rethrown unchecked. The loop stops at
            // the failing class, and tables created before it remain.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores drop errors. A table missing from the old file, such as
                // one listed here after that version, therefore does not stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // This runs after every listed table is dropped and outside the try, so the whole current
        // TABLES list is rebuilt; a SQLException here is rethrown unchecked by onCreate.
        onCreate(database, connectionSource);
    }
}
