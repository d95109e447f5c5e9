/*
 * Shows the current session's submitted items as a paged pull-to-refresh list, each with its media
 * and audit status. onCreate binds the views through initView, which ends in refresh: that sets up
 * SmartRefreshLayout so a pull calls reloadHistory, and so getHistoryTask(true), while a load-more
 * calls getHistoryTask(false). getHistoryTask sends one page request off the main thread. On
 * success it maps each HistoryBean to a ReportItemsBean with a showCode and an audit status and
 * appends it to reportItems, which the adapter shows directly. The page counter and reportItems
 * are shared by both paths: a refresh clears and restarts them, while a load-more extends them.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.interaction.HeadLinesDetailsActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.adapter.ReportListAdapter;
import com.raltetix.news.puerrb.bean.mine.HistoryBean;
import com.raltetix.news.puerrb.bean.mine.HistoryResultParam;
import com.raltetix.news.puerrb.bean.mine.ReportItemsBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.NetworkUtil;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 *
 * 头条吐槽  历史纪录
 *
 */
public class HeadLineHistoryActivity extends BaseActivity {
    public static final String TAG = "RebellionHistoryActivity";
    private LinearLayout backLayout;
    private RecyclerView recyclerView;
    private View noContentView;
    private ReportListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Number of the last page requested; it starts at 0 so the first request sends 1.
     * getHistoryTask raises it before each request, and the error path lowers it again after a
     * failed load-more.
     */
    private  int page=0;
    /**
     * Holds the rows built from every response. It is the same list object handed to
     * ReportListAdapter, so it is cleared and appended in place, never replaced.
     */
    private List<ReportItemsBean> reportItems=new ArrayList();

    /**
     * Runs only after initView has bound noContentView and recyclerView, which the response
     * callbacks use.
     */
    private void initData() {
        refresh();
    }

    /**
     * 下拉刷新 上拉加载
     */
    private void refresh() {
        // The refreshLayout field is set here and not in initView; the response callbacks call
        // finishRefresh and finishLoadMore on this field.
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        // Puts the layout into the refreshing state so a first load starts when the screen opens.
        refreshLayout.autoRefresh();
        /*设置手动触发刷新*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network, a pull only shows a toast, ends the pull and sends no request.
                if (!NetworkUtil.isNetworkAvailable(HeadLineHistoryActivity.this)) {
                    ToastUtil.makeText(HeadLineHistoryActivity.this, R.string.bad_net).show();
                    refreshLayout.finishRefresh();
                    return;
                }
                reloadHistory();
            }
        });
        /*设置上拉加载*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Load-more has no network check; if it fails, the error callback rolls page
                    // back.
                    getHistoryTask(false);
            }

        });
    }

    /**
     * 头条  历史吐槽 内容
     * @param isRefresh 是否从第一页重新加载
     */
    public void getHistoryTask(final boolean isRefresh){
        // A refresh restarts numbering: page becomes 0 and the pre-increment below sends 1. A
        // load-more keeps counting, so after pages 1 and 2 the next call sends 3.
        if (isRefresh){
            page=0;
        }
        // Request body: the group index, the page number, 15 rows per page and the current session
        // token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("newspaperGroupIdx",Integer.parseInt("3114"));
        map.put("Page", ++page);
        map.put("PageSize",15);
        map.put("Token", UserManager.getInstance().getSessionId());
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so both callbacks may touch views directly.
        ApiClient.getInstance(this).getService().getMyApplyList("https://cmsweb.example/api/Article/GetMyApplyList",map)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this,new ResultCallback<HistoryResultParam>() {

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                // A failed refresh drops the earlier items and the page count, hides the list and
                // shows the empty view.
                if (isRefresh) {
                    reportItems.clear();
                    page = 0;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    noContentView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.finishRefresh(100);
                } else {
                    // A failed load-more undoes the pre-increment. With pages 1 and 2 loaded and
                    // page 3 failing, page goes back to 2, so the next pull asks for 3 again.
                    refreshLayout.finishLoadMore(100);
                    page--;
                }
            }

            @Override
            public void onSuccess(HistoryResultParam historyResultParam) {
                // The refresh or load-more state is ended before the body is checked, so it ends
                // even when the response is null.
                if (isRefresh){
                    reportItems.clear();
                    refreshLayout.finishRefresh(100);
                }else{
                    refreshLayout.finishLoadMore(100);
                }
                if (historyResultParam!=null){//历史吐槽数据
                    if (isRefresh){
                        reportItems.clear();
                    }
                    // A false state shows the relogin dialog, yet the rows in the same response
                    // are still processed below.
                    if (!historyResultParam.isState()){//验证token有效性
                        showReloginDialog();
                    }
                    if (historyResultParam.getModel().getData()!=null
                            && historyResultParam.getModel().getData().size()>0){
                        List<HistoryBean> historyItems=historyResultParam.getModel().getData();
                        /**
                         * 根据实际需求 拼装显示内容
                         */
                        for (int i=0;i<historyItems.size();i++){
                            HistoryBean item = historyItems.get(i);
                            ReportItemsBean tucao = new ReportItemsBean();//吐槽主体数据
                            tucao.setRealName(item.getApplyName());//申请人名称
                            tucao.setCreateDateShow(item.getCreateDateShow());//显示的申请时间
                            tucao.setImage(item.getHeadImg());
                            tucao.setReportID(item.getID());//吐槽id
                            List<String> pictrueList=item.getPictrueList();
                            String qiniuFile=item.getQiniuFile();
                            tucao.setQiniuVideoThumbnailUrl(item.getQiniuVideoThumbnailUrl());//视频预览帧url
                            String content=item.getContent();
                            String subject=item.getSubject();
                            /**
                             *   showcode 规则：
                             *   首位 1有内容 0无内容
                             *   中间位 图片数量（视频时为0）
                             *   末位 1视频 0图片
                             */
                            if (!"".equals(content)&&!TextUtils.isEmpty(content)){//有内容
                                tucao.setContent(content);//内容
                                tucao.setTitle(subject);//标题
                                // A non-empty qiniuFile takes precedence over pictures: the
                                // picture list is ignored and the single file entry holds the
                                // video URL.
                                if (!"".equals(qiniuFile)&&!TextUtils.isEmpty(qiniuFile)){//视频
                                    // Worked showCode values: text with a video gives "101", text
                                    // with three pictures gives "130", no text with a video gives
                                    // "001", and no text and no pictures gives "000".
                                    tucao.setShowCode("101");
                                    ReportItemsBean.FilesBean filesBean=new ReportItemsBean.FilesBean();
                                    filesBean.setUrl(item.getQiniuFile());
                                    List<ReportItemsBean.FilesBean> filesBeans=new ArrayList();
                                    filesBeans.add(filesBean);
                                    tucao.setFiles(filesBeans);
                                }else{//图片
                                    // The middle part is the decimal picture count, so 3 pictures
                                    // give "130". With an empty list the loop never runs and
                                    // setFiles is not called.
                                    tucao.setShowCode("1"+pictrueList.size()+"0");
                                    List<ReportItemsBean.FilesBean> filesBeans=new ArrayList();
                                    for (int p=0;p<pictrueList.size();p++){
                                        ReportItemsBean.FilesBean filesBean=new ReportItemsBean.FilesBean();
                                        filesBean.setUrl(pictrueList.get(p));
                                        filesBeans.add(filesBean);
                                        tucao.setFiles(filesBeans);
                                    }
                                }
                            }else{//无内容
                                if (!"".equals(qiniuFile)&&!TextUtils.isEmpty(qiniuFile)){//视频
                                    tucao.setShowCode("001");
                                    ReportItemsBean.FilesBean filesBean=new ReportItemsBean.FilesBean();
                                    filesBean.setUrl(item.getQiniuFile());
                                    List<ReportItemsBean.FilesBean> filesBeans=new ArrayList();
                                    filesBeans.add(filesBean);
                                    tucao.setFiles(filesBeans);
                                }else{//图片
                                    tucao.setShowCode("0"+pictrueList.size()+"0");
                                    List<ReportItemsBean.FilesBean> filesBeans=new ArrayList();
                                    for (int p=0;p<pictrueList.size();p++){
                                        ReportItemsBean.FilesBean filesBean=new ReportItemsBean.FilesBean();
                                        filesBean.setUrl(pictrueList.get(p));
                                        filesBeans.add(filesBean);
                                            tucao.setFiles(filesBeans);
                                    }
                                }
                            }
                            int status= item.getStatus();//审核状态 0审核中  1发布成功  2审核未通过
                            if (status==0){//审核中
                                tucao.setAuditStatus("0");
                            }else if (status==1){
                                tucao.setAuditStatus("1");
                            }else {//2和其他：审核未通过
                                tucao.setAuditStatus("2");
                            }
                            reportItems.add(tucao);
                        }
                        historyResultParam.getModel().getAllPage();

                        // The adapter is built once over the whole reportItems list and is
                        // notified on later successful pages that have rows.
                        if (adapter == null) {
                            // The vertical layout manager is attached only once, together with the
                            // first adapter.
                            recyclerView.setLayoutManager(new LinearLayoutManager(HeadLineHistoryActivity.this,LinearLayoutManager.VERTICAL,false));
                            adapter = new ReportListAdapter(HeadLineHistoryActivity.this, getSupportFragmentManager(), reportItems,"4");
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        /**
                         * 条目点击事件，查看吐槽详情
                         */
                        adapter.setItemClickListener(new ReportListAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(HeadLineHistoryActivity.this, HeadLinesDetailsActivity.class);
                                // position indexes reportItems directly. This holds because the
                                // adapter is built over this same list.
                                intent.putExtra("ID", reportItems.get(position).getReportID());
                                startActivity(intent);
                            }
                        });
                        /**
                         * 条目中评论点击事件，查看详情
                         */
                        adapter.setCommentClickListener(new ReportListAdapter.CommentClickListener() {
                            @Override
                            public void onCommentClick(int position) {
                                Intent intent = new Intent(HeadLineHistoryActivity.this, HeadLinesDetailsActivity.class);
                                intent.putExtra("ID", reportItems.get(position).getReportID());
                                startActivity(intent);
                            }
                        });
                        /**
                         * 条目点击事件，点击审核状态，查看详情
                         */
                        adapter.setStatusClickListener(new ReportListAdapter.StatusClickListener() {
                            @Override
                            public void onStatusClick(int position) {
                                Intent intent = new Intent(HeadLineHistoryActivity.this, HeadLinesDetailsActivity.class);
                                intent.putExtra("ID", reportItems.get(position).getReportID());
                                startActivity(intent);
                            }
                        });
                    }
                    // Visibility follows the whole accumulated list, not just this page, so an
                    // empty load-more page keeps the earlier rows on screen.
                    if(reportItems==null||reportItems.size()==0) {//没有吐槽内容  页面显示
                        noContentView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {//有吐槽内容  列表显示
                        noContentView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView, because it looks up views in this layout and then
        // starts the first load.
        setContentView(R.layout.activity_headline);
        initStatueBarColor(R.id.top_view, "#FAFAFA",true, 0.2f);
        initView();
    }
    /**
     * token失效时 弹出重新登录框
     */
    private void showReloginDialog() {
        // Cancel dismisses the dialog, opens login only when app.logcode is 1, and clears the
        // session id in either case. Confirm opens login without clearing the session id. Both
        // start LoginActivity for result with request code 0 and a slide-up transition.
        new LoadingDialog.Builder(HeadLineHistoryActivity.this).setMessage(R.string.relogin)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (app.logcode == 1) {
                            Intent intent = new Intent(HeadLineHistoryActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 0);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                        UserManager.getInstance().setSessionId("");
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(HeadLineHistoryActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        }).create(this).show();
    }
    private void initView() {
        noContentView = this.findViewById(R.id.no_content);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        backLayout = (LinearLayout) this.findViewById(R.id.ll_report_back);
        backLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Stops the shared AudioPlayer before finishing, so audio does not keep playing
                // after this screen closes.
                AudioPlayer player = AudioPlayer.getInstance(HeadLineHistoryActivity.this);
                if (player != null) {
                    player.stop();
                }
                finish();
            }
        });
        initData();
    }
    /**
     * Called by the pull-to-refresh listener; reloads from page 1 and replaces the list.
     */
    protected void reloadHistory() {
        getHistoryTask(true);
    }
}
