/*
 * getView reuses or inflates a grid cell, fills its name and logo, and shows the remove mark,
 * bound to that account's Idx. Tapping the mark sends a RemoveFollow request carrying the Idx and
 * the current user's session id as Token. The request runs on the IO scheduler and is answered on
 * the main thread. The adapter never changes its own list, so a removal shows only once the caller
 * reloads it.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.FollowResult;
import com.raltetix.news.puerrb.bean.ViewClass;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The grid of My follows over the caller's list: each followed account with its logo and name,
 * and a mark that unfollows it. A successful unfollow is reported to the screen, which reloads.
 */
public class ViewClassAdapter extends BaseAdapter {

    public interface FollowListener {
        void onFollowChanged();
    }

    private final Activity activity;
    /**
     * Held as given; getItemId returns each account's Idx rather than its position.
     */
    private final List<ViewClass> classes;
    /**
     * Optional; while it is null, an unfollow still shows its toast but nothing reloads.
     */
    private FollowListener followListener;

    public ViewClassAdapter(Activity activity, List<ViewClass> classes) {
        this.activity = activity;
        this.classes = classes;
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return classes.get(position).getIdx();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_follow_grid, parent, false);
        }
        final ViewClass item = classes.get(position);
        ((TextView) convertView.findViewById(R.id.tv_class_name)).setText(item.getName());
        ImageLoader.load(item.getImageUrl(), (ImageView) convertView.findViewById(R.id.iv_class_logo), R.mipmap.default_image, 0, true);
        View remove = convertView.findViewById(R.id.iv_class_remove);
        // Shown on every bind, so a reused cell always offers the mark.
        remove.setVisibility(View.VISIBLE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures this cell's item, so a reused
                // cell removes the account it now shows.
                removeFollow(item.getIdx());
            }
        });
        return convertView;
    }

    private void removeFollow(int id) {
        // UserManager.getUser() is used with no null check, so this expects a logged-in user.
        ApiClient.getInstance(activity).getService()
                .changeFollow("https://api.newsapp.example/api/GovWindowLinkApi/RemoveFollow/" + id + "?Token=" + UserManager.getUser().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<FollowResult>(activity, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        // A null answer ends with no toast and no reload.
                        if (result == null) {
                            return;
                        }
                        // Only a successful result reaches the listener, but the server's message
                        // is toasted either way: a refused unfollow shows its reason and leaves
                        // the grid as it is.
                        if (result.isResult() && followListener != null) {
                            followListener.onFollowChanged();
                        }
                        ToastUtil.fromText(activity, result.getMessage()).show();
                    }
                }));
    }
}
