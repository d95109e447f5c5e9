/*
 * Lists life entries and reuses recycled rows. Each row shows the title, one info line built by
 * join from category, post date and address, and a picture that is hidden when the entry has no
 * image URL. join is package-visible and also builds LifeServiceAdapter's info line.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * Rows of life entries: title, then category, date and address, and the picture when there is one.
 */
public class LifeAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<YingtanLifeResult.Model> lives;

    public LifeAdapter(Activity activity, List<YingtanLifeResult.Model> lives) {
        this.activity = activity;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public YingtanLifeResult.Model getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's own idx serves as the row id, not its position.
        return lives.get(position).getIdx();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.item_life, parent, false);
        }
        YingtanLifeResult.Model life = lives.get(position);
        ((TextView) row.findViewById(R.id.life_title)).setText(life.getTitle());
        ((TextView) row.findViewById(R.id.life_info)).setText(join(life.getClassifyName(), life.getPostDate(), life.getAddress()));
        ImageView image = (ImageView) row.findViewById(R.id.life_image);
        String src = life.getImage();
        // Hidden when the image URL is null or empty; set on every bind because a recycled row
        // keeps the previous entry's visibility.
        image.setVisibility(src == null || src.length() == 0 ? View.GONE : View.VISIBLE);
        ImageLoader.load(src, image, R.mipmap.default_image, 0, true);
        return row;
    }

    /**
     * Skips null and empty parts and puts two spaces between the rest: join("Food", null, "Main
     * St") gives "Food  Main St", and all-empty input gives "".
     */
    static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                // The separator is added only once something has been appended, so there is never
                // a leading or trailing gap.
                text.append(text.length() > 0 ? "  " : "").append(part);
            }
        }
        return text.toString();
    }
}
