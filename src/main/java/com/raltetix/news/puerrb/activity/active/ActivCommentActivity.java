/*
 * Shows a paged list of comments for one article and lets a logged-in user post a new one. The
 * article id and type value arrive as intent extras in onCreate, and every onResume rebuilds the
 * views and starts a refresh. Refresh and load-more both go through loadComments, whose callbacks
 * share the page counter, the comments list and pageCount. A successful post resets to the first
 * page and reloads. The submitted text reaches postComment through the commentText field rather
 * than as an argument.
 */
package com.raltetix.news.puerrb.activity.active;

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
import com.raltetix.news.puerrb.adapter.CommentListAdapter;
import com.raltetix.news.puerrb.bean.AvtivCommentBean;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivCommentActivity extends BaseActivity implements View.OnClickListener {
    private TextView postButton;
    private ImageView backButton;
    /**
     * Page to request next. It starts at FIRST_PAGE, is reset to it on refresh and after a post,
     * is incremented by load-more, and is stepped back when a later page fails.
     */
    private int page = 1;
    private final static int FIRST_PAGE = 1;
    /**
     * Read from the "Id" extra in onCreate, -1 when absent. It is sent as id when listing and as
     * ArticleId when posting.
     */
    private int articleId;
    private SmartRefreshLayout refreshLayout;
    /**
     * Optional "TypeValue_key" extra. When it is null or empty, listing falls back to "4" and
     * posting with type 1 sends an empty string.
     */
    private String typeValue;
    /**
     * A single list shared with the adapter, so mutating it and calling notifyDataSetChanged
     * updates the ListView without replacing the adapter.
     */
    private List<AvtivCommentBean.DataBean> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    private ListView listView;
    /**
     * Total page count from the last non-empty response. It stays 0 until one arrives, so an empty
     * first page (1 >= 0) disables load-more.
     */
    private long pageCount;
    /**
     * Serves as the empty-state hint: shown when no comments are loaded, hidden otherwise, and
     * also clickable to open the comment dialog.
     */
    private TextView commentTextView;
    /**
     * Holds the text submitted in the dialog until postComment sends it as Detail.
     */
    private String commentText;

    /**
     * Wires the refresh layout to loadComments and binds a fresh adapter over the shared comments
     * list. It runs from initView, so it runs on every resume.
     */
    private void initData() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more may have been switched off when the last page was reached; a refresh
                // starts over, so it is enabled again.
                ActivCommentActivity.this.refreshLayout.setEnableLoadMore(true);
                page = FIRST_PAGE;
                loadComments();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before loading; onFailure undoes this so the same page is requested
                // again next time.
                page++;
                loadComments();
            }
        });
       commentAdapter = new CommentListAdapter(comments, this);
        listView.setAdapter(commentAdapter);
    }

    /**
     * Looks up views, makes this activity their click listener, then initialises data. Because
     * onResume calls it, returning to the screen reloads from the first page.
     */
    private void initView() {
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        commentTextView = (TextView) findViewById(R.id.text_comment);
        listView = (ListView) findViewById(R.id.listview);
        postButton = (TextView) findViewById(R.id.pn);
        backButton = (ImageView) findViewById(R.id.listactivityback);

        postButton.setOnClickListener(this);
        commentTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        initData();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pn:
            case R.id.text_comment:
                // Both the post button and the empty-state text open the dialog. Type 1 makes
                // postComment use typeValue as the comment type.
                showCommentDialog(articleId, 1);
                break;
            case R.id.listactivityback:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listcomment);
        initStatueBarColor(R.id.title_bg, themeColor,true);
        articleId = getIntent().getIntExtra("Id", -1);
        typeValue = getIntent().getStringExtra("TypeValue_key");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are bound here rather than in onCreate, so each resume repeats the setup and
        // triggers a new refresh.
        initView();
    }

    /**
     * Shows the comment input dialog. Submissions are ignored unless isLogin() is true, and empty
     * text only produces a toast.
     */
    private void showCommentDialog(final int articleId, final int type) {
        new LoadingDialog.Builder(this).setTitle(R.string.comment).setCommentSubmitListener(new LoadingDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                if (isLogin()) {

                    commentText = content;
                    if (!TextUtils.isEmpty(commentText) && commentText.length() > 0) {
                        KeyboardUtil.hideSoftInput(ActivCommentActivity.this);
                        postComment(articleId, type);
                    } else {
                        ToastUtil.makeTextRes(getApplicationContext(), R.string.needcentpn)
                                .show();
                    }

                }
            }
        }).createCommentDialog(this).show();
    }

    /**
     * Requests the current page of comments, 15 per page, and merges the result: page 1 replaces
     * the list, later pages append to it.
     */
    private void loadComments() {
        final int IsHot = 0;
        String typeValueTemp = "4";
        if (typeValue != null && !"".equals(typeValue)
                && typeValue.length() > 0) {
            typeValueTemp = typeValue;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        params.put("TypeValue", typeValueTemp);
        params.put("Page", page);
        params.put("PageSize", 15);
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("IsHot", IsHot);
        ApiClient.getInstance(this).getApiService()
                .getComments("https://cmswebv38.example//api/CommentApi/GetComments", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(ActivCommentActivity.this, new ResultCallback<AvtivCommentBean>() {
                    @Override
                    public void onSuccess(AvtivCommentBean result) {
                        // The page value at callback time decides whether this ends a refresh or a
                        // load-more. Page 1 also clears the old rows before new ones are added.
                        if (page == FIRST_PAGE) {
                            comments.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null && result.isStatus()) {
                            if (result.getData().size() > 0) {
                                        comments.addAll(result.getData());
                                        pageCount = result.getAllPage();

                            }
                            commentAdapter.notifyDataSetChanged();
                            // An empty list shows the hint text. Visibility is re-evaluated only
                            // when the response reports success.
                            if (comments.size() > 0 && comments != null) {
                                commentTextView.setVisibility(View.GONE);
                            } else {
                                commentTextView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Example: with allPage 3, loading page 3 gives 3 >= 3, so load-more is
                        // disabled until a refresh enables it again. This check also runs when the
                        // response status is false.
                        if(page>=pageCount)
                        {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        if (page == FIRST_PAGE) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // Page 1 is never decremented. For a failed later page, such as page 3,
                        // page goes back to 2, so the next load-more asks for page 3 again.
                        if (page > FIRST_PAGE) {
                            page--;
                        }
                    }
                }));
    }

    /**
     * Posts the stored comment text for the article. Type 1 sends typeValue (or "") as TypeValue,
     * and any other type sends "11". On success it reloads the list from the first page.
     */
    private void postComment(int articleId, int type) {
        String commentType;
        if (1 == type) {
            if (typeValue != null && typeValue.length() > 0 && !"".equals(typeValue)) {
                commentType = typeValue;

            } else {
                commentType = "";
            }
        } else {
            commentType = "11";
        }
        String nid = "3114";
        String title = "";

        Map<String, Object> params = new HashMap<>();
        params.put("idx", 0);
        params.put("Title", title);
        params.put("Detail", commentText);
        params.put("U_Id", (int) UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", nid);
        params.put("ArticleId", articleId);
        params.put("FlowIdx", 0);
        params.put("FloorIdx", 0);
        params.put("TypeValue", commentType);

        ApiClient.getInstance(this).getApiService()
                .postComment("https://cmswebv38.example/api/Article/Comment", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult data) {
                        if (data != null) {
                            // The server reports success as the string "true" in result; any other
                            // value shows the server's message instead.
                            if ("true".equals(data.getResult())) {
                                // A positive integral value gets a points toast instead of the
                                // plain message.
                                if (data.getIntegral() > 0) {
                                    ToastUtil.makeIntegralToast(ActivCommentActivity.this, R.mipmap.icon_toast_fbpl,
                                            getString(R.string.post_comment), data.getIntegral()).show();
                                } else {
                                    ToastUtil.makeText(ActivCommentActivity.this, data.getMessage()).show();
                                }
                                // Same reset as a pull-to-refresh, so the new comment can appear
                                // on the reloaded first page.
                                refreshLayout.setEnableLoadMore(true);
                                page = FIRST_PAGE;
                                loadComments();
                                KeyboardUtil.hideSoftInput(ActivCommentActivity.this);
                            } else {
                                ToastUtil.makeText(ActivCommentActivity.this, data.getMessage()).show();
                            }
                        } else {
                            ToastUtil.makeTextRes(ActivCommentActivity.this, R.string.err_service).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeTextRes(ActivCommentActivity.this, R.string.err_service).show();
                    }
                }));
    }

}
