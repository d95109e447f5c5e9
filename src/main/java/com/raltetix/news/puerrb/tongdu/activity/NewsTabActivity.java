/*
 * Lets the user choose news tags in two chip-style lists: tags the server marks as checked go at
 * the top, and the rest go at the bottom. Tapping a bottom tag moves it to the top. Outside edit
 * mode that move is saved at once; in edit mode, top tags can also be moved back down, and the
 * whole set is saved when the user taps the button again to finish. Saving posts the top list's
 * tag ids as JSON, reloads both lists from the server and sets needRefresh, so closing the screen
 * refreshes the app's tag data. The updating flag blocks removals while a save is in flight.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.module.adapter.TagAdapter;
import com.raltetix.news.puerrb.feature.init.AppInitManager;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.tongdu.bean.FeedBackBean;
import com.raltetix.news.puerrb.tongdu.bean.NewsTagBean;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * @description 头条栏目设置页
 */
public class NewsTabActivity extends BaseActivity implements View.OnClickListener, TagAdapter.OnTagTouchListener {

    private FrameLayout titleBg;
    private TextView editButton;//编辑
    private boolean editMode = false;//是否是编辑状态
    private RecyclerView topRecycler;//已选择的tag
    private RecyclerView bottomRecycler;//未选择的tag
    private TagAdapter selectedAdapter;//已选择的Adapter
    private TagAdapter unselectedAdapter;//未选择的adapter
    private Dialog loadingDialog;
    private boolean needRefresh = false;//需要在退出页面时刷新app
    private boolean updating = false;//正在更新状态，标签编辑要禁用

    private void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        editButton = findViewById(R.id.tv_edit);
        topRecycler = findViewById(R.id.rcy_top);
        bottomRecycler = findViewById(R.id.rcy_bottom);
        // loadTags and updateTagList both show this dialog and dismiss it in their callbacks, so
        // it must exist before loadTags runs at the end of this method.
        loadingDialog = new LoadingDialog.Builder(this).create(this);
        // Each RecyclerView needs its own layout manager instance; the chips layout wraps tags
        // horizontally onto as many rows as they need.
        ChipsLayoutManager topLayoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        ChipsLayoutManager bottomLayoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        topRecycler.setLayoutManager(topLayoutManager);
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        selectedAdapter = new TagAdapter(this, true, this);
        unselectedAdapter = new TagAdapter(this, false, this);
        topRecycler.setAdapter(selectedAdapter);
        bottomRecycler.setAdapter(unselectedAdapter);
        editButton.setOnClickListener(this);
        loadTags();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit: {
                // Toggling changes the mode of the top list only; the bottom list takes taps in
                // either mode.
                editMode = !editMode;
                selectedAdapter.setEditMode(editMode);
                if (editMode) {
                    editButton.setText("完成");
                } else {
                    editButton.setText("编辑");
                    // Leaving edit mode saves only if a tag was touched since the flag was last
                    // cleared; clearing it first means a second toggle with no new touches sends
                    // nothing.
                    if (hasPendingChanges) {
                        hasPendingChanges = false;
                        updateTagList();
                    }
                }
                break;
            }
            case R.id.tv_title_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Set by every call to onTagTouch, including taps that the checks there reject, and cleared
     * only when edit mode is left, which then sends the whole top list.
     */
    private boolean hasPendingChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_tab);
        initStatueBarColor(R.id.title_bg, "#fffafafa", true);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // needRefresh is set only after a save succeeds, so closing without a successful save
        // leaves app-wide data alone; the application context is used because this activity is
        // being torn down.
        if (needRefresh) {
            AppInitManager.getInstance(getApplicationContext()).refresh();
        }
    }

    /**
     * When selected is true, pos indexes selectedAdapter (the top list); otherwise it indexes
     * unselectedAdapter.
     */
    @Override
    public void onTagTouch(boolean selected, int pos) {
        hasPendingChanges = true;
        if (selected) {
            // A tag can be removed only in edit mode, and not while a save is in flight.
            if (!editMode || updating) {//接口调用时禁止点击
                return;
            }
            // Removal is refused while five or fewer tags are selected, so the count never drops
            // below five. With 6 selected, one removal is allowed and leaves 5; with 5, the toast
            // shows and nothing moves.
            if (selectedAdapter.getItemCount() <= 5) {
                Toast.makeText(this, "至少选择5个标签", Toast.LENGTH_SHORT).show();
                return;
            }
            NewsTagBean.DataBean item = selectedAdapter.removeItem(pos);
            if (item != null) {
                unselectedAdapter.addItem(item);
            }
        } else {
            NewsTagBean.DataBean item = unselectedAdapter.removeItem(pos);
            // Adding a tag works in either mode and ignores updating; the moved item takes the
            // current edit mode so it matches the rest of the top list.
            item.setEdit(editMode);
            selectedAdapter.addItem(item);
            // Outside edit mode each addition is saved at once. updating is set after the call,
            // which works because the request's callbacks arrive later on the main thread and
            // clear it there.
            if (!editMode) {
                updateTagList();
                updating = true;
            }
        }
    }

    /**
     * Sends the whole current top list, not only the latest change; also called from onClick when
     * edit mode ends.
     */
    public void updateTagList() {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIdx", UserManager.getInstance().getUserId());
            jsonObject.put("TagIds", selectedAdapter.getTagIds());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient.getInstance(this).getService().postBody("https://api.example//api/UserTagApi/UpdateUserTag", requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<FeedBackBean>() {
                    @Override
                    public void onSuccess(FeedBackBean feedBackBean) {
                        loadingDialog.dismiss();
                        // Reloading rebuilds both lists from the checked flags the server returns.
                        loadTags();
                        needRefresh = true;//需要刷新app tag数据
                        updating = false;
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // On failure nothing is rolled back locally; moved chips stay where the
                        // user put them.
                        updating = false;
                        loadingDialog.dismiss();
                        if (isNetworkError){
                            Toast.makeText(NewsTabActivity.this, "提交失败,请检查网络连接", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(NewsTabActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Fetches all of the user's tags and splits them by their checked flag; this replaces the
     * contents of both adapters, dropping any local moves not yet saved.
     */
    private void loadTags() {
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userIdx", UserManager.getInstance().getUserId());

        ApiClient.getInstance(this).getService().getUserTag("https://api.example//api/UserTagApi/GetUserTag", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<NewsTagBean>() {
                    @Override
                    public void onSuccess(NewsTagBean newsTagBean) {
                        loadingDialog.dismiss();
                        // Success here means a code of 0; any other reply leaves both lists
                        // unchanged.
                        if (newsTagBean != null && newsTagBean.getCode() == 0) {
                            List<NewsTagBean.DataBean> selectedList = new ArrayList<>();
                            List<NewsTagBean.DataBean> unselectList = new ArrayList<>();
                            for (int i = 0; i < newsTagBean.getData().size(); i++) {
                                if (newsTagBean.getData().get(i).isChecked()) {
                                    selectedList.add(newsTagBean.getData().get(i));
                                } else {
                                    unselectList.add(newsTagBean.getData().get(i));
                                }
                            }
                            selectedAdapter.setData(selectedList);
                            unselectedAdapter.setData(unselectList);
                        }


                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        // Only network errors are reported; other failures just close the dialog.
                        if (isNetworkError){
                            Toast.makeText(NewsTabActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
