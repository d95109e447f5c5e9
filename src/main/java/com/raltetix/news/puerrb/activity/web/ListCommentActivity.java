/*
 * Shows a paged list of comments for one article and lets the user post a comment on the article
 * or reply to a comment layer. onCreate reads the article id and type value from either a VIEW
 * intent URI or intent extras and binds the views. onResume then builds the adapter and the
 * refresh layout, whose refresh and load-more listeners drive loadComments through the shared page
 * counter. Text submitted in showCommentDialog is held in commentContent and sent by postComment;
 * on success the list reloads from page 1. The type value selects which comments are listed
 * (falling back to "4") and is the TypeValue sent with article posts.
 */
package com.raltetix.news.puerrb.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.CommentAdapter2;
import com.raltetix.news.puerrb.bean.news.BigComment;
import com.raltetix.news.puerrb.bean.news.LatestCommentsResult;
import com.raltetix.news.puerrb.bean.news.LayerComment;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.image.ActionReporter;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListCommentActivity extends BaseActivity {
    private static final String TAG = "ListCommentActivity";
    private static final int REPLY_TYPE = 0;
    private static final int ARTICLE_TYPE = 1;
    /**
     * Current 1-based page. Refresh and a successful post set it to 1, load-more increments it,
     * and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Total pages from the last non-empty response. It stays 0 until one arrives, so on page 1 the
     * check page >= allPage turns load-more off.
     */
    private long allPage;
    private TextView emptyView;
    private int articleId;
    private List<BigComment> comments = new ArrayList<BigComment>();
    private CommentAdapter2 adapter;
    private TextView pointsView;
    private ImageView backButton;
    private ListView listView;
    /**
     * Text from the last dialog submission. postComment reads it for the request body, and the
     * action report uses it after a successful post.
     */
    private String commentContent;
    private BigComment bigComment;
    /**
     * Comment category sent as TypeValue. When null or empty, loadComments falls back to "4" and
     * article posts send an empty string.
     */
    private String typeValue;
    /**
     * Set only from the url extra and passed to the action report after a successful post; it
     * stays null when the screen is opened through a VIEW intent.
     */
    private String url;
    private SmartRefreshLayout refreshLayout;

    /**
     * Runs on every resume, so each return to the screen builds a new adapter over the same
     * comments list and starts another page-1 refresh.
     */
    private void initData() {
        adapter = new CommentAdapter2(comments, this);
        listView.setAdapter(adapter);
        adapter.setOnLayerClickListener(new CommentAdapter2.OnLayerClickListener() {
            @Override
            public void onLayerClick(LayerComment layerComment) {
                // A reply passes the layer's idx instead of the article id, so postComment sends
                // that idx as ArticleId with type "11".
                showCommentDialog(layerComment.getIdx(), REPLY_TYPE);
            }
        });
        initRefresh();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listcomment);

        initStatueBarColor(R.id.title_bg, themeColor, true);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The whole URI is lowercased before parsing, so the query keys match as "id" and
            // "typevalue" and the type value arrives in lowercase. A missing or non-numeric id
            // makes parseInt throw.
            Uri uri = Uri.parse(intent.getData().toString().toLowerCase());
            if (uri != null) {
                this.articleId = Integer.parseInt(uri.getQueryParameter("id"));
                typeValue = uri.getQueryParameter("typevalue");
            }
        } else {
            // Without the Id extra the article id is -1, and that value is sent unchanged in list
            // and post requests.
            articleId = getIntent().getIntExtra("Id", -1);
            typeValue = getIntent().getStringExtra("TypeValue_key");
            url = getIntent().getStringExtra("url");
        }
        // The views must be bound here because initData, run from onResume, uses listView and
        // emptyView straight after.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initRefresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Starts a refresh that is reported to the listener registered next, which resets to page
        // 1 and loads.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Re-enabled here because loadComments turns load-more off once the last page is
                // reached.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                loadComments();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                loadComments();
            }
        });
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.text_comment);
        listView = (ListView) findViewById(R.id.listview);
        pointsView = (TextView) findViewById(R.id.pn);
        backButton = (ImageView) findViewById(R.id.listactivityback);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog without a login check; login is still required when the text is
                // submitted.
                showCommentDialog(articleId, ARTICLE_TYPE);
            }
        });
        pointsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    showCommentDialog(articleId, ARTICLE_TYPE);
                }
            }
        });
        backButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    /**
     * The articleId parameter shadows the field. It holds the article id for ARTICLE_TYPE and a
     * layer idx for REPLY_TYPE.
     */
    private void showCommentDialog(final int articleId, final int type) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        LoadingDialog dialog = builder
                .setTitle(R.string.comment)
                .setSubmitListener(new LoadingDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        // Nothing is posted for a user who is not logged in. The content goes into
                        // the field before validation so that postComment can read it.
                        if (isLogin()) {
                            commentContent = content;
                            if (TextUtils.isEmpty(commentContent) || commentContent.length() <= 0) {
                                ToastUtil.showToast(getApplicationContext(), R.string.needcentpn).show();
                            } else {
                                KeyboardUtil.hideKeyboard(ListCommentActivity.this);
                                postComment(articleId, type);
                            }
                        }
                    }
                }).build(ListCommentActivity.this);
        dialog.show();
    }

    private void loadComments() {
        String typevalue;
        if (typeValue == null || "".equals(typeValue) || typeValue.length() <= 0) {
            typevalue = "4";
        } else {
            typevalue = typeValue;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        params.put("TypeValue", typevalue);
        params.put("Page", page);
        params.put("PageSize", 15);
        params.put("Token", UserManager.getInstance().getSessionId());
        ApiClient
                .getInstance(this)
                .getService()
                .getCommentList("https://cms.newsportal.example/api/CommentApi/GetCommentList/", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<LatestCommentsResult>() {
                    @Override
                    public void onSuccess(LatestCommentsResult result) {
                        // A first-page result replaces the list: old items are cleared and the
                        // empty view is shown before new data is added. Later pages are appended.
                        if (page == 1) {
                            comments.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh(100);
                        } else refreshLayout.finishLoadMore(100);
                        if (result != null) {
                            if (result.isStatus()) {
                                // allPage is updated only from a non-empty page, so an empty
                                // result keeps the previous total.
                                if (result.getData().size() > 0) {
                                    comments.addAll(result.getData());
                                    allPage = result.getAllPage();
                                }
                                adapter.notifyDataSetChanged();
                                if (comments.size() <= 0 || comments == null) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Stops further load-more once the last page is loaded. For example, with
                        // allPage 3, loading page 3 disables it, and a pull-to-refresh turns it
                        // back on.
                        if (page >= allPage) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed first page only shows the empty view. A failed later page rolls
                        // page back so the next load-more retries it: if page 3 fails, page
                        // returns to 2 and the next pull asks for 3 again.
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            page--;
                        }
                    }
                }));
    }

    private int getVisibleBottom() {
        Rect visibleSite = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleSite);
        return visibleSite.bottom;
    }

    private void postComment(int articleId, int type) {
        // Replies always send type "11". Article comments send the stored type value, or an empty
        // string when there is none.
        String convertedType = "11";
        if (ARTICLE_TYPE == type) {
            if (typeValue == null || typeValue.length() <= 0 || "".equals(typeValue)) {
                convertedType = "";
            } else {
                convertedType = typeValue;
            }
        }

        Map<String, Object> params = new HashMap<>();
        // Fixed fields of the post body: an empty title, zero idx, FlowIdx and FloorIdx, and a
        // constant Nid. U_Id is the user id narrowed to int.
        params.put("idx", 0);
        params.put("Title", "");
        params.put("Detail", commentContent);
        params.put("U_Id", (int) UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "3114");
        params.put("ArticleId", articleId);
        params.put("FlowIdx", 0);
        params.put("FloorIdx", 0);
        params.put("TypeValue", convertedType);
        ApiClient.getInstance(this).getService()
                .submitComment("https://cms.newsportal.example/api/Article/Comment", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult result) {
                        if (result != null) {
                            // The server reports success as the string "true" in its result field;
                            // any other value shows the server message instead.
                            if ("true".equals(result.getResult())) {
                                ActionReporter.getInstance().report(ListCommentActivity.this, url, commentContent, "" + articleId);
                                // A positive integral shows the points toast; otherwise the server
                                // message is shown.
                                if (result.getIntegral() > 0) {
                                    ToastUtil.showIntegralToast(ListCommentActivity.this, R.mipmap.icon_toast_fbpl, getString(R.string.post_comment), result.getIntegral()).show();
                                } else {
                                    ToastUtil.showToast(ListCommentActivity.this, result.getMessage()).show();
                                }
                                refreshLayout.setEnableLoadMore(true);
                                // After a successful post the list reloads from page 1 with
                                // load-more re-enabled, so the new comment appears.
                                page = 1;
                                loadComments();
                                KeyboardUtil.hideKeyboard(ListCommentActivity.this);
                            } else {
                                ToastUtil.showToast(ListCommentActivity.this, result.getMessage()).show();
                            }
                        } else {
                            ToastUtil.showToast(ListCommentActivity.this, R.string.err_service).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Every request failure shows the same generic service error toast.
                        ToastUtil.showToast(ListCommentActivity.this, R.string.err_service).show();
                    }
                }));
    }
}
