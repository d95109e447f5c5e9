package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * The headline articles of a gallery. Its GalleryPagerAdapter gives the gallery one picture with
 * its title per article, repeated so the gallery can keep scrolling (the gallery's own item
 * listener folds a position back with the modulo). Taps go to that item listener, so the adapter
 * only keeps the login callback it is given.
 */
public class GalleryAdapter {

    public interface GalleryLoginCallback {
        boolean checkLogin();
    }

    private static final String MEDIA_HOST = "https://media.newsapp.example";

    private final List<Article> articles;
    private final LayoutInflater inflater;
    private GalleryLoginCallback loginCallback;

    public GalleryAdapter(List<Article> articles, Activity activity, LayoutInflater inflater, String columnName, int columnId) {
        this.articles = articles;
        this.inflater = inflater != null ? inflater : LayoutInflater.from(activity);
    }

    public void setLoginCallback(GalleryLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public class GalleryPagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return articles.size() > 1 ? 5000 : articles.size();
        }

        @Override
        public Article getItem(int position) {
            return articles.get(position % articles.size());
        }

        @Override
        public long getItemId(int position) {
            return position % articles.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.news_headline_item, parent, false);
            }
            Article article = getItem(position);
            String imageUrl = article.getImgSrc() == null ? "" : article.getImgSrc();
            if (!imageUrl.startsWith("http")) {
                imageUrl = MEDIA_HOST + imageUrl;
            }
            ((TextView) view.findViewById(R.id.headline_text)).setText(article.getTitle());
            ImageLoader.load(imageUrl, (ImageView) view.findViewById(R.id.headline_image), R.mipmap.default_image, 0, true);
            return view;
        }
    }
}
