/*
 * Turns a list of sent tips into rows. Each getView call builds a new row and fills in the text.
 * It adds a review label tinted with the theme colour and appends one square thumbnail per photo
 * URL. It then wires a media label that plays audio in the app's shared player or hands video to
 * another app.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.HistoryBean;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.network.ApiClient;

import java.util.List;

/**
 * The user's sent tips: topic, text, time and review state (0 under review, 1 published, any
 * other not approved), the photos, and the video or audio file to play.
 */
public class HistoryAdapter extends BaseAdapter {

    private final List<HistoryBean> list;
    private final Activity activity;
    private final String themeColor;

    public HistoryAdapter(List<HistoryBean> list, Activity activity, String themeColor) {
        this.list = list;
        this.activity = activity;
        this.themeColor = themeColor;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated every time rather than reusing convertView, so the photo strip
        // below starts empty and thumbnails from an earlier item never pile up in it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false);
        final HistoryBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_subject)).setText(item.getSubject());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tv_date)).setText(item.getCreateDateShow());
        TextView statusView = view.findViewById(R.id.tv_status);
        int status = item.getStatus();
        // Status 0 and 1 pick their own labels; every other value, negative or large, falls to the
        // refused label.
        statusView.setText(status == 0 ? R.string.history_status_review : status == 1 ? R.string.history_status_published : R.string.history_status_refused);
        // themeColor has to be a string Color.parseColor accepts, such as "#RRGGBB".
        statusView.setTextColor(Color.parseColor(themeColor));
        LinearLayout images = view.findViewById(R.id.ll_images);
        if (item.getPictrueList() != null) {
            // Thumbnails are 80dp square with a 4dp gap on the right, converted to pixels for this
            // screen's density.
            int size = DensityUtil.dp2px(activity, 80);
            for (String url : item.getPictrueList()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The raw URL is kept as the view's tag, while the loader is given the rewritten
                // one.
                image.setTag(url);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = DensityUtil.dp2px(activity, 4);
                images.addView(image, params);
                ImageLoader.load(ApiClient.rewrite(url), image, R.mipmap.pic, 0, true);
            }
        }
        TextView mediaView = view.findViewById(R.id.tv_media);
        // With no media file the label is hidden and the click wiring below is skipped.
        if (TextUtils.isEmpty(item.getQiniuFile())) {
            mediaView.setVisibility(View.GONE);
        } else {
            mediaView.setText(item.getFileType() == 4 ? R.string.history_play_audio : R.string.history_play_video);
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ApiClient.rewrite(item.getQiniuFile());
                    if (item.getFileType() == 4) {
                        AudioPlayer.getInstance(activity).play(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/*");
                        activity.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }
}
