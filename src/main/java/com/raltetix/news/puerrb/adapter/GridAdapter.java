package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.other.LifeServiceListActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.bean.mine.LifeClassify;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.ArrayList;

/**
 * One page of the life categories: page {@code page} of {@code pageSize} cells, each the icon and
 * name of a category. A tap on a category without a link lists its services; one with a link opens
 * it in the web view, and a link marked "#IsLogin" first asks the listener (request code 0), which
 * answers false while it sends the user to log in.
 */
public class GridAdapter extends BaseAdapter {

    public interface OnLifeItemClickListener {
        boolean onLifeClick(int action, String linkUrl);
    }

    private final Activity activity;
    private final ArrayList<LifeClassify> classifies;
    private final int start;
    private final int count;
    private OnLifeItemClickListener listener;

    public GridAdapter(Activity activity, ArrayList<LifeClassify> classifies, int page, int pageSize) {
        this.activity = activity;
        this.classifies = classifies;
        this.start = page * pageSize;
        this.count = Math.max(0, Math.min(pageSize, classifies.size() - start));
    }

    public void setOnLifeItemClickListener(OnLifeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public LifeClassify getItem(int position) {
        return classifies.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getIdx();
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        if (cell == null) {
            cell = LayoutInflater.from(activity).inflate(R.layout.item_life_classify, parent, false);
        }
        final LifeClassify classify = getItem(position);
        ((TextView) cell.findViewById(R.id.life_classify_name)).setText(classify.getName());
        ImageLoader.load(classify.getImage(), (ImageView) cell.findViewById(R.id.life_classify_icon), R.mipmap.default_image, 0, true);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(classify);
            }
        });
        return cell;
    }

    private void open(LifeClassify classify) {
        String url = classify.getUrl();
        if (url == null || url.length() == 0) {
            Intent intent = new Intent(activity, LifeServiceListActivity.class);
            intent.putExtra("CLASSFYID", classify.getIdx());
            activity.startActivity(intent);
            return;
        }
        if (url.contains("#IsLogin") && listener != null && !listener.onLifeClick(0, url)) {
            return;
        }
        Intent intent = new Intent(activity, DefaultWeb.class);
        intent.putExtra("INTENT_LINK_URL", url);
        activity.startActivity(intent);
    }
}
