/*
 * Lists comments for a target named by the "Id" and "Type" extras, fifteen per page, with
 * pull-to-refresh and load-more. refresh wires SmartRefreshLayout so a pull calls
 * loadComments(true), which restarts at page 1, and a load-more calls loadComments(false), which
 * asks for the next page. Answers are appended to the shared comments list that CommentAdapter
 * reads directly, and the callback then switches between the list and the empty view. currentPage
 * is the only paging state and is stepped back when a load-more fails.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.MoreWebParamResult;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreWebPinLun extends BaseActivity {
    private CommentAdapter commentAdapter;
    private ImageView backButton;
    private ListView commentList;
    private String targetId;
    private String targetType;
    /**
     * 1-based page of the latest request; set before each call and read by the callbacks to tell a
     * refresh from a load-more.
     */
    private int currentPage;
    private long totalPages;

    private static final String TAG="MoreWebPinLun";
    /**
     * Backing list for CommentAdapter; only the success callback changes it, clearing it when page
     * 1 answers and appending every non-empty page.
     */
    private List<MoreWebParamResult.Data.JsonData> comments=new ArrayList<>();
    private SmartRefreshLayout refreshLayout;//刷新框架
    private View emptyView;
    private FrameLayout titleBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreweb_pinlun);
        initStatueBarColor(R.id.top_view, themeColor, false);
        initViews();
        refresh();

    }

    /**
     * Must run after setContentView because it looks its views up; it triggers an initial refresh
     * and routes the pull and load-more gestures to loadComments with true or false.
     */
    public void refresh(){
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        emptyView=findViewById(R.id.mNoContent);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadComments(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadComments(false);
            }
        });
    }
    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreWebPinLun.this.finish();
            }
        });
    }

    /**
     * Reads the target's id and type from the intent and attaches the adapter while the list is
     * still empty, so the first page only needs a notifyDataSetChanged.
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.pinglun_flayout);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        targetId=getIntent().getStringExtra("Id");
        targetType=getIntent().getStringExtra("Type");
        //初始化控件
        backButton = (ImageView)findViewById(R.id.pinlun_back);
        commentList = (ListView)findViewById(R.id.comment_list);
        commentAdapter=new CommentAdapter();
        commentList.setAdapter(commentAdapter);
        bindBackButton();
        LogUtil.log(TAG,targetType+">>Type");
    }

    /**
     * After pages 1 and 2 have loaded, a load-more asks for page 3, while a pull to refresh asks
     * for page 1 again.
     */
    private void loadComments(final Boolean isRefresh) {

        if (isRefresh) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("Id", targetId);
        params.put("Type", targetType);
        params.put("Page", currentPage);
        params.put("PageSize", 15);

        ApiClient.getInstance(this).getApiService().queryComments("https://api.news.example/api/Merchant/QueryComments",params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<MoreWebParamResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed first page shows the empty view even if earlier comments are
                        // still held; a failed later page steps back, e.g. from 3 to 2, so the
                        // next load-more asks for page 3 again.
                        if (currentPage == 1) {
                            refreshLayout.finishRefresh(100);
                            emptyView.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                        } else {
                            currentPage--;//恢复刷新前的页数
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                    @Override
                    public void onSuccess(MoreWebParamResult response) {
                        // The list is cleared only once page 1 answers, so old comments stay on
                        // screen while a refresh is running.
                        if (currentPage==1){

                            //下拉刷新新数据，清空列表中原有的数据
                            comments.clear();
                            refreshLayout.finishRefresh(100);
                        }else{
                            refreshLayout.finishLoadMore(100);
                        }
                        if (response != null) {
                            if (response.getCode() == 0) {
                                // An empty page adds nothing and leaves totalPages unchanged, but
                                // the adapter is still notified.
                                if (response.getData().getData().size()>0){
                                   comments.addAll(response.getData().getData());
                                    totalPages = response.getData().getAllPage();

                                }

                                commentAdapter.notifyDataSetChanged();
                            }
                        }

                        // With no connection a toast appears and the list and empty view keep
                        // their visibility; otherwise the empty view shows only when no comments
                        // are held.
                        if (!NetworkUtil.isConnected(MoreWebPinLun.this)) {
                            ToastUtil.makeText(MoreWebPinLun.this, R.string.bad_net).show();
                        } else if (comments == null || comments.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);
                        }

                    }
                }));
    }


    /**
     * Reads the activity's comments list directly, so notifyDataSetChanged has to follow each
     * change to it; item ids are simply positions.
     */
    public class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public MoreWebParamResult.Data.JsonData getItem(int position){

            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder viewHolder = null;
            // Rows are recycled: a row is inflated and its views cached in a CommentViewHolder tag
            // only when no old row is passed in.
            if (convertView == null) {
                viewHolder = new CommentViewHolder();
                convertView = View.inflate(MoreWebPinLun.this, R.layout.conpinlun,null);
                viewHolder.avatarView=(ImageView)convertView.findViewById(R.id.img_tp);
                viewHolder.userNameView=(TextView)convertView.findViewById(R.id.user_temp);
                viewHolder.expenseView=(TextView)convertView.findViewById(R.id.ren_juntemp);
                viewHolder.dateView=(TextView)convertView.findViewById(R.id.time_text);
                viewHolder.detailView=(TextView)convertView.findViewById(R.id.text_detail);
                viewHolder.ratingBar=(RatingBar)convertView.findViewById(R.id.pingfen);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(CommentViewHolder)convertView.getTag();
            }
            final MoreWebParamResult.Data.JsonData comment=comments.get(position);
            int ratingCount=comment.getValue();
            // A value of 0 or less hides the bar with INVISIBLE, so the row keeps its space;
            // positive values become the bar's progress.
            if (ratingCount>0) {
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                viewHolder.ratingBar.setProgress(ratingCount);
            }else{
                viewHolder.ratingBar.setVisibility(View.INVISIBLE);
            }
            // An image value containing an http or https scheme is loaded as given; anything else
            // is treated as a path and prefixed with the site's host.
            if (comment.getImage()!=null&&(comment.getImage().contains("http://")||comment.getImage().contains("https://"))){
                ImageLoader.load(comment.getImage(), viewHolder.avatarView, R.mipmap.pic, 1, true);

            }else{
                ImageLoader.load("https://cms.news.example"+comment.getImage(), viewHolder.avatarView, R.mipmap.pic, 1, true);
            }
            String userName=comment.getUserName();
            if (userName!=null&&userName.length()>0) {
                viewHolder.userNameView.setText(comment.getUserName());
            }else{
                // Without a name, the first two digits of the user id are shown followed by four
                // stars, e.g. 12345 gives "12****" and 7 gives "7****".
                String userId=comment.getUserIdx()+"";
                viewHolder.userNameView.setText(userId.substring(0,Math.min(2,userId.length()))+"****");
            }
            double expense=comment.getExpense();
            viewHolder.expenseView.setText(getString(R.string.per_capita)+expense);
            String date=comment.getPostDate();
            if (date!=null&&date.length()>0){
                // A date with a T that is longer than ten characters keeps only its first ten, the
                // day part, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd".
                if (date.contains("T")) {
                    if (date.length() > 10) {
                        String realTime = date.substring(0, 10).replace("T", " ");
                        viewHolder.dateView.setText(realTime);
                    } else {
                        viewHolder.dateView.setText(date);
                    }
                } else {
                    viewHolder.dateView.setText(date);
                }
            }else{
                // Cleared explicitly because a recycled row would otherwise keep the previous
                // comment's date; the detail text below is cleared for the same reason.
                viewHolder.dateView.setText("");
            }
            String detail=comment.getDetail();
            if (detail!=null&&detail.length()>0){
                viewHolder.detailView.setText(detail);
            }else{
                viewHolder.detailView.setText("");
            }

            return convertView;
        }
    }
    /**
     * Caches one row's views in its tag so getView can rebind a recycled row without repeating
     * findViewById.
     */
    class CommentViewHolder{
        public ImageView avatarView;
        public TextView userNameView;
        public TextView expenseView;
        public TextView dateView;
        public TextView detailView;
        public RatingBar ratingBar;
    }
}
