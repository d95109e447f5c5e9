/*
 * Shows one of the user's comments in detail. It loads the comment by the id passed in the
 * starting intent, splits the returned floor list into the main comment and its replies, and binds
 * the main comment to the header views and the replies to a CommentAdapter3 list. The content and
 * bottom bar appear only when the load returns a complete result that contains a main comment;
 * otherwise the empty-state layout is shown. Tapping the reply button, the main comment text or a
 * reply opens a comment dialog, and its submitted text is posted through postComment. The like
 * icon sends a praise request and raises the count locally, and the title link opens the original
 * article in WebNewsHasCommentActivity.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.adapter.CommentAdapter3;
import com.raltetix.news.puerrb.bean.mine.MyCommentListBean;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.BigComment;
import com.raltetix.news.puerrb.bean.news.LayerComment;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.bean.news.PraiseJsonResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.util.date.DateFormatter;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.util.ScreenUtils;
import com.raltetix.news.puerrb.weiget.ExpandableTextView;
import com.raltetix.news.puerrb.weiget.ListViewForScroll;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentMsgDeatilActivity extends BaseCommonActivity  {
/**
 * Comes from the intent extra id and stays 0 when that extra is absent. It selects the comment
 * list to load and is the reply button's target.
 */
private int commentId=0;
    private static final int MODE_FIRST = 1;
    private static final int MODE_SECOND = 0;
    private static final int MODE_THIRD = 1;
private LinearLayout backLayout;
    private ScrollView contentLayout;
    private LinearLayout noContentLayout, bottomLayout;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView postTimeText;
    private ExpandableTextView detailText;
    private TextView likeCountText;
    private ImageView likeIcon;
    private TextView  replyButton;
    /**
     * Screen width minus 110dp. It is computed in onCreate before initView so the adapter is built
     * with it.
     */
    private int contentWidth;
    private LayerComment mainComment;
    private ListViewForScroll repliesList;
    private CommentAdapter3 commentAdapter;
private  TextView originalTitleText;
    private MyCommentListBean.ArticleCommentBean articleComment;
    /**
     * Holds the last submitted dialog text between showReplyDialog and postComment, which sends it
     * as the Detail parameter.
     */
    private String replyContent;
    /**
     * Sent as TypeValue for MODE_FIRST posts; with its value of 11 it equals the default that
     * other modes send.
     */
    private String typeValue = "11";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_comment_detail);
        initStatueBarColor(R.id.top_view, "#ffffff", true,Float.valueOf(0.2f));
        if (getIntent() != null && getIntent().hasExtra("id")) {
            commentId= getIntent().getIntExtra("id", 0);
        }
        contentWidth = ScreenUtils.getScreenWidth(this) -
                ScreenUtils.dpToPx(this, 110);

        initView();
    }
    private void initView() {
        contentLayout = (ScrollView) findViewById(R.id.layout_content);
        noContentLayout = (LinearLayout) findViewById(R.id.no_content);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        backLayout = (LinearLayout)findViewById(R.id.ll_interaction_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarView = (ImageView) findViewById(R.id.tupian_pinlun);
        nicknameText = (TextView) findViewById(R.id.nicheng_text);
        likeIcon = (ImageView) findViewById(R.id.dian_zanimg);
        likeCountText =  (TextView) findViewById(R.id.pinlun_shutext);
        postTimeText =  (TextView) findViewById(R.id.postime_pinlun);

        detailText = (ExpandableTextView) findViewById(R.id.pinlun_detail);
        repliesList = (ListViewForScroll) findViewById(R.id.list_for_scroll);
        commentAdapter = new CommentAdapter3(this, contentWidth);
        repliesList.setAdapter(commentAdapter);
      originalTitleText = (TextView)findViewById(R.id.txt_original);

        replyButton = (TextView) findViewById(R.id.pn);

        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(commentId, MODE_FIRST);
            }
        });
loadComments();
    }
    /**
     * articleId is the target the caller chose: commentId from the reply button, the main
     * comment's idx from its text, or a reply's idx from the list. postComment sends it as the
     * ArticleId parameter.
     */
    private void showReplyDialog(final int articleId, final int mode) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setTitle(R.string.comment)
                .setOnSubmitListener(new LoadingDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String text) {
                        //判斷是否登錄
                        if (!isLogin()) {
                            // When isLogin is false the submission is dropped before replyContent
                            // is touched.
                            return;
                        }
                        replyContent = text;
                        // Null or empty text is refused with a toast and nothing is posted; only
                        // non-empty text hides the keyboard and posts.
                        if (!TextUtils.isEmpty(replyContent) && replyContent.length() > 0) {
                            KeyboardUtil.hide(CommentMsgDeatilActivity.this);
                            postComment(articleId, mode);
                        } else {
                            ToastUtil.makeTextRes(getApplicationContext(), R.string.needcentpn).show();
                        }
                    }
                }).create(this).show();
    }

    private void loadComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // The comment id is appended to the request path and the session token is sent as a
        // parameter. The request runs on the io scheduler and its callback on the main thread, so
        // onSuccess can change the views directly.
        ApiClient.getInstance(this).getService().getMyCommentList("https://api.news.example/api/CommentApi/GetMyCommentList/"
                + commentId, params) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<MyCommentListBean>() {
                    @Override
                    public void onSuccess(MyCommentListBean result) {
                        // Both the article part and the floor part are required; a false status or
                        // either part missing switches to the empty-state layout.
                        if (result != null && result.isStatus() && result.getArticleComment() != null
                                && result.getFloorComment() != null) {
                            contentLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            noContentLayout.setVisibility(View.GONE);
                            bindData(result);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            noContentLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // a failed load leaves the screen unchanged
                    }
                }));
    }

    private void bindData(MyCommentListBean commentList) {
        articleComment = commentList.getArticleComment();
originalTitleText.setText("原文:" + articleComment.getTitle());
originalTitleText.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        String url = articleComment.getUrl();
        Article article = new Article();
        Intent intent = new Intent();

        article.setTitle(articleComment.getTitle());
        article.setUrl(articleComment.getUrl());
        article.setId(articleComment.getArticleID());
        Uri uri;
        // The Article is filled from the comment first, then from query parameters of its URL.
        // Integer.parseInt throws on a missing or non-numeric parameter, and the catch then skips
        // every later setter. For example, a URL without MediaType still sets the type but leaves
        // media type, image, description and counts unset. The activity is opened either way.
        try {
            uri = Uri.parse(url);
            String TypeValue = uri.getQueryParameter("TypeValue");
            String MediaType = uri.getQueryParameter("MediaType");
            String ImgSrc = uri.getQueryParameter("ImgSrc");
            String imgUrl = uri.getQueryParameter("Description");
            String CommentCount = uri.getQueryParameter("CommentCount");
            String ZambiaCount = uri.getQueryParameter("ZambiaCount");
            article.setType(Integer.parseInt(TypeValue));
            article.setMediaType(Integer.parseInt(MediaType));
            article.setImgSrc(ImgSrc);
            article.setDescription(imgUrl);
            article.setCommentCount(Integer.parseInt(CommentCount));
            article.setZambiaCount(Integer.parseInt(ZambiaCount));
        } catch (Exception e) {
            // the link carries no complete article data; open it with what is known
        }

        intent.setClass(CommentMsgDeatilActivity.this, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", articleComment.getTitle());
        intent.putExtra("INTENT_COLUMN_ID", articleComment.getArticleID());
        intent.putExtra("linkURL", articleComment.getUrl());
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        startActivity(intent);


    }
});
        // The list holds the replies together with the main comment, which is the entry whose
        // isMostBottom equals 1.
        List<LayerComment> commentInfoList = commentList.getFloorComment().getLayerCommentList();
        BigComment mBigComment = new BigComment();
        mBigComment.setLayerCount(commentList.getFloorComment() .getLayerCount());
        mBigComment.setLayerCommentList(commentInfoList);
        // Only the first marked entry is taken. It is removed from the big comment's layer list
        // before that list reaches the adapter, so the main comment is not drawn again among the
        // replies. The break stops the loop right after the removal, so no index is visited after
        // the list shifts.
        for (int i = 0; i < commentInfoList.size(); i++) {
            if (commentInfoList.get(i).getIsMostBottom() == 1) {
                //main comment
                mBigComment.setMainComment(commentInfoList.get(i));
                mBigComment.getLayerCommentList().remove(i);
                break;
            }
        }
    mainComment =mBigComment.getMainComment();
        // With no main comment the screen falls back to the empty state, even though the load
        // itself succeeded.
        if (mainComment == null) {
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            return;
        }
        String avatarUrl = mainComment.getHeadImg();
        if (avatarUrl != null && !avatarUrl.startsWith("http")) {
            avatarUrl = "https://static.news.example" + avatarUrl;
        }
        ImageLoader.load(avatarUrl, avatarView, R.mipmap.touxiang,1, true);

        // Before the first layout pass getWidth returns 0, so the width falls back to the screen
        // width minus 65dp.
        int maxWidth = detailText.getWidth();
        if (maxWidth == 0) {
            maxWidth = ScreenUtils.getScreenWidth(this) -
                    ScreenUtils.dpToPx(this,  65);
        }
     // The regex matches each carriage return and each line feed on its own, so a CR LF pair
     // between a and b leaves ab. The text becomes one paragraph before the expandable view
     // measures it.
     detailText.setContent((CharSequence) mainComment.getDetail().replaceAll("\r|\n", ""),  maxWidth, 0);
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(CommentMsgDeatilActivity.this.mainComment.getIdx(), MODE_FIRST);
            }
        });
        // nickname
        String nickname = mainComment.getUserName();
    nicknameText.setText(nickname);
        // post time
        String time = mainComment.getPostDate();
        try {
            // An empty formatted date hides the time view. A ParseException instead shows the raw
            // post date string and leaves the visibility as it was.
            if("".equals(DateFormatter.format(this, time)) || DateFormatter.format(this, time).length() <=0 ){
                postTimeText.setVisibility(View.GONE);
            }else {
                postTimeText.setText(DateFormatter.format(this, time));
                postTimeText.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
         postTimeText.setText(time);
        }
        likeCountText. setText(""+ mainComment.getZambiaCount());

        // A comment that is already praised is marked ishasclick here, so the click handler below
        // treats it as done and sends no second request.
        if(1 == mainComment.getIsPraised()){
            likeIcon.setImageResource(R.mipmap.icon_comment_zan_red);
            likeCountText.setTextColor(ContextCompat.getColor(this,R.color.color_df3031));
            mainComment.setIshasclick(true);
        }else{
            likeIcon.setImageResource(R.mipmap.icon_comment_zan_gray);
            likeCountText.setTextColor(Color.parseColor("#bbbbbb"));
        }
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The praise request is sent after the ishasclick check, so it is limited to the
                // first tap together with the local colour, animation and count change.
                if (mainComment.isIshasclick() == true) {
                    //already to praise
                    return;
                }
                praiseComment(CommentMsgDeatilActivity.this.mainComment, likeIcon);
                // show the liked state in red
                likeCountText.setTextColor(ContextCompat.getColor(CommentMsgDeatilActivity.this, R.color.color_df3031));
                likeIcon.setImageResource(R.mipmap.icon_comment_zan_red);

                likeIcon.startAnimation(AnimationUtils.loadAnimation(CommentMsgDeatilActivity.this, R.anim.trans_click_a_like));
                mainComment.setIshasclick(true);
                mainComment.setIsPraised(1);
                // The count rises locally by one, for example from 4 to 5, without waiting for the
                // praise reply, which only shows a toast.
                mainComment.setZambiaCount(mainComment.getZambiaCount() + 1);
                likeCountText.setText(""+ mainComment.getZambiaCount() );
            }
        });
        commentAdapter.setData(mBigComment);
        // Tapping a reply opens the dialog in MODE_SECOND, which addresses the post to that
        // reply's idx.
        commentAdapter.setOnCommentClickListener(new CommentAdapter3.OnCommentClickListener() {
            @Override
            public void onCommentClick(LayerComment info) {
                showReplyDialog(info.getIdx(), MODE_SECOND);
            }
        });
        commentAdapter.notifyDataSetChanged();
    }

    private void postComment(int articleId, final int mode) {
        // The mode changes only TypeValue: MODE_FIRST takes the typeValue field, and any other
        // mode keeps 11.
        String typeValueString = "11";
        if (MODE_FIRST == mode) {
            typeValueString = typeValue;
            if (typeValueString.length() <= 0 || "".equals(typeValueString)) {
                typeValueString = "";
            }
        }
        Map<String, Object> params = new HashMap<>();
        // Besides the text, user, token, target id and TypeValue, the request sends fixed fields:
        // zero indexes, an empty title and the constant Nid.
        params.put("idx", 0);
        params.put("Title", "");
        params.put("Detail", replyContent);
        params.put("U_Id", (int) UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "3114");
        params.put("ArticleId", articleId);
        params.put("FlowIdx", 0);
        params.put("FloorIdx", 0);
        params.put("TypeValue", typeValueString);
        ApiClient.getInstance(this).getService().postComment("https://api.news.example/api/Article/Comment", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult result) {
                        if (result != null) {
                            // The post counts as successful only when the result field is the
                            // string true. Then a positive integral shows the points toast;
                            // otherwise the server message is shown. Any other result string also
                            // shows the server message, and a null result or a failed request
                            // shows the generic service error.
                            if ("true".equals(result.getResult())) {
                                if (result.getIntegral() > 0) {
                                    ToastUtil.makeIntegral(CommentMsgDeatilActivity.this, R.mipmap.icon_toast_fbpl,
                                            getString(R.string.post_comment), result.getIntegral()).show();
                                } else {
                                    ToastUtil.makeMessage(CommentMsgDeatilActivity.this, result.getMessage()).show();
                                }
                                KeyboardUtil.hide(CommentMsgDeatilActivity.this);
                            } else {
                                ToastUtil.makeMessage(CommentMsgDeatilActivity.this, result.getMessage()).show();
                            }
                        } else {
                            ToastUtil.makeTextRes(CommentMsgDeatilActivity.this, R.string.err_service).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeTextRes(CommentMsgDeatilActivity.this, R.string.err_service).show();
                    }
                }));
    }

    /**
     * Sends a praise for the comment's idx with TypeValue 11, the user id, the token and the
     * device key. A reply toasts only when it carries a non-empty message: a points toast when the
     * praise succeeded with a positive integral, otherwise the message itself.
     */
    private void praiseComment(final LayerComment info, final ImageView praiseImageView) {
        Map<String, Object> params = new HashMap<>();
        params.put("TypeValue", 11);
        params.put("TypeIndex", info.getIdx());
        params.put("UserIdx", UserManager.getInstance().getUserId()  );
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        params.put("NewspaperGroupIdx", "3114");

        ApiClient.getInstance(this).getService().postArticleZambia("https://api.news.example/api/Article/PostArticleZambia", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<PraiseJsonResult>() {
                    @Override
                    public void onSuccess(PraiseJsonResult result) {
                        if(result != null && result.getMessage() != null && result.getMessage().length() > 0){
                            if (result.Result) {
                                if (result.getIntegral() > 0) {
                                    ToastUtil.makeIntegral(CommentMsgDeatilActivity.this, R.mipmap.icon_toast_xwdz,
                                            getString(R.string.news_highlights), result.getIntegral()).show();
                                } else {
                                    ToastUtil.makeMessage(CommentMsgDeatilActivity.this, result.Message).show();
                                }
                            }else{
                                ToastUtil.makeMessage(CommentMsgDeatilActivity.this, result.Message).show();

                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // a failed like request is ignored
                    }
                }));
    }
}
