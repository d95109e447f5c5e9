/*
 * Shows the invite-a-friend screen. The user's own invite code and share text arrive as Intent
 * extras, the user can enter someone else's code, a bottom sheet shares the invitation to several
 * services, and the people this user invited are listed across swipeable pages. onCreate reads the
 * extras, initViews binds the views and gives the pager adapter the fragments list, and loadData
 * then fetches the invite history once. A successful code submission fetches the history again,
 * which rebuilds the pages. The arrow buttons and the pager listener keep currentPage, the page
 * label and the arrow states in step.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.mine.AppInviteHistory;
import com.raltetix.news.puerrb.bean.mine.BeInvitedInfo;
import com.raltetix.news.puerrb.bean.mine.InviteInfoList;
import com.raltetix.news.puerrb.bean.mine.InviteResult;
import com.raltetix.news.puerrb.fragment.mine.InviteFragment;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：邀请好友页面
 */
public class AppInvitationActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout titleBar;
    private TextView inviterNameText, invitedTimeText, personCountText, moneyText, currentPageText, allPageText;
    private EditText codeInput;
    private LinearLayout inviteSureLayout, inviteMessageLayout, recordLayout;
    private Button inviteButton, shareButton;
    private ViewPager viewPager;
    private ColumnPagerAdapter pagerAdapter;//适配器
    private ImageView backButton, leftArrow, rightArrow;
    /**
     * currentPage holds the 1-based number shown to the user. After a load it is reset to 1 with
     * the pager on its first page, and pageCount is 0 until data with at least one record arrives.
     */
    private int currentPage = 0, pageCount;
    /**
     * Sets how many records go on each pager page; loadInviteResult splits the fetched list into
     * chunks of this size.
     */
    public static int count = 7;//每页条目数
    /**
     * This list is passed to ColumnPagerAdapter in initViews; loadInviteResult clears and refills
     * it, then calls notifyDataSetChanged on the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Set from the Intent extras in onCreate and passed unchanged to every share target in
     * showShareSheet.
     */
    private String inviteCode, activityName, imageUrl = "", shareDescription, shareFineUrl;
    private Intent intent;
    /**
     * Never changed in this class, so the history is always requested from page 1; with a page
     * size of 1000 it arrives in one response and is paged on the device.
     */
    private int page = 1;
    private long timestamp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
//弹窗分享的内容和功能
    private void showShareSheet() {
        // The layout is inflated without a parent, so the sheet's size comes from the LayoutParams
        // given to setContentView: full width, and as tall as its content.
        final View inflate = getLayoutInflater().inflate(R.layout.activity_showdialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside the sheet closes it, as does the close icon below; neither starts a
        // share.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ((ImageView) dialog.findViewById(R.id.shutquit)).setOnClickListener(new View.OnClickListener() {//关闭弹框
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView inviteCodeText = dialog.findViewById(R.id.qqm);
        // If the extra was missing, the "" + inviteCode concatenation shows the text "null"
        // instead of throwing.
        inviteCodeText.setText(""+inviteCode);
        inviteCodeText.setTextColor(Color.parseColor(themeColor));
        RelativeLayout h_weixin = (RelativeLayout) dialog.findViewById(R.id.hweixin_click);//微信分享
        h_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each target closes the dialog first, then builds a new ShareHelper from the same
                // extras, the constant 14 and the current user's id as a string; only the share
                // method called differs. getCurrentUser() must return a user, or getUserId throws
                // a NullPointerException.
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToWechat();
            }
        });
        RelativeLayout h_penyou = (RelativeLayout) dialog.findViewById(R.id.hweixin_penyou);//微信朋友圈
        h_penyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToWechatMoments();
            }
        });
        RelativeLayout h_haoyou = (RelativeLayout) dialog.findViewById(R.id.hqq_haoyou);//qq好友
        h_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToQQ();
            }
        });
        RelativeLayout h_qq = (RelativeLayout) dialog.findViewById(R.id.hkongjian_qq);//qq空间
        h_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToQzone();
            }
        });
        RelativeLayout weibo = (RelativeLayout) dialog.findViewById(R.id.hsina_weibo);//新浪微博
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToWeibo();
            }
        });
        RelativeLayout dingding = (RelativeLayout) dialog.findViewById(R.id.hdingding);//钉钉
        dingding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(AppInvitationActivity.this,
                        shareDescription, activityName, shareFineUrl,
                        imageUrl, 14, String.valueOf(UserManager.getCurrentUser().getUserId()));
                shareHelper.shareToDingDing();
            }
        });
    }

    /**
     * ViewPager calls this for swipes and also when setCurrentItem changes the page. It turns the
     * 0-based position into the 1-based label and refreshes the arrows.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        /**
         * 页面已经变化
         *
         * @param position 从0开始
         */
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            currentPage = position + 1;   // 显示的页码从1开始
            currentPageText.setText("" + currentPage);
            updateArrows(position);
        }

        /**
         * 页面滚动时触发
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        intent = getIntent();
        inviteCode = intent.getStringExtra("VITECODE");
        activityName = intent.getStringExtra("ACTIVITYNAME");
        imageUrl = intent.getStringExtra("IMAGEURL");
        shareDescription = intent.getStringExtra("DESCRIPTION");
        shareFineUrl = intent.getStringExtra("FINEURL");
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // initViews has to run before loadData, because the response handler writes to the views
        // and the adapter that initViews binds.
        initViews();
        loadData();
    }

    // 初始化
    private void initViews() {
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backButton = findViewById(R.id.vate_back);
        // The button background is cast to GradientDrawable so it can be tinted; a background of
        // any other drawable type throws a ClassCastException. The share button below is tinted
        // the same way.
        inviteButton = findViewById(R.id.vayq_fill);
        ((GradientDrawable) inviteButton.getBackground()).setColor(Color.parseColor(themeColor));
        codeInput = findViewById(R.id.Invite_ycode);
        inviteSureLayout = findViewById(R.id.linear_invite_sure);
        inviteMessageLayout = findViewById(R.id.linear_invite_message);
        recordLayout = findViewById(R.id.linear_recond);
        inviterNameText = findViewById(R.id.text_name);
        invitedTimeText = findViewById(R.id.text_time);
        personCountText = findViewById(R.id.text_person);
        moneyText = findViewById(R.id.text_money);
        leftArrow = findViewById(R.id.img_left);
        rightArrow = findViewById(R.id.img_right);
        currentPageText = findViewById(R.id.text_currentpage);
        allPageText = findViewById(R.id.text_allpage);
        shareButton = findViewById(R.id.button_share);
        personCountText.setTextColor(Color.parseColor(themeColor));//邀请人数和奖励百签数都为主题色
        moneyText.setTextColor(Color.parseColor(themeColor));
        currentPageText.setTextColor(Color.parseColor(themeColor));
        ((GradientDrawable) shareButton.getBackground()).setColor(Color.parseColor(themeColor));

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        backButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        viewPager = findViewById(R.id.fViewPager);
        viewPager.setOnPageChangeListener(pageListener);
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vate_back:
                hintKeyBoard();//点击软键盘空白处，软键盘自动收回
                finish();//关闭activity
                break;
            case R.id.vayq_fill:
                // Input that is only whitespace counts as empty, so only a non-blank code reaches
                // applyInviteCode, which trims it again before sending.
                if (codeInput.getText().toString().trim().length() == 0) {
                    ToastUtil.makeText(this, R.string.novit).show();
                } else {
                    applyInviteCode();
                }
                break;
            case R.id.button_share:
                showShareSheet();
                break;
            case R.id.img_left: {
                // Goes back one page but never below 1. For example, page 3 goes to 2, and page 2
                // or page 1 lands on 1.
                currentPage = currentPage - 1 <= 1 ? 1 : currentPage - 1;
                viewPager.setCurrentItem(currentPage - 1);
                currentPageText.setText("" + currentPage);
                updateArrows(currentPage - 1);
                break;
            }
            case R.id.img_right: {
                // Goes forward one page, capped at pageCount. With 3 pages, page 1 becomes 2, page
                // 2 becomes 3 (since 3 < 3 is false), and page 3 stays 3.
                currentPage = currentPage + 1 < pageCount ? currentPage + 1 : pageCount;
                // setCurrentItem takes the 0-based index, hence currentPage - 1. When the page
                // actually changes, it also triggers onPageSelected, which writes the same label
                // and arrow state again.
                viewPager.setCurrentItem(currentPage - 1);
                currentPageText.setText("" + currentPage);
                updateArrows(currentPage - 1);
                break;
            }
        }
    }

    /**
     * Takes a 0-based page index. The left arrow is disabled on the first page and the right arrow
     * on the last. A theme-colour tint marks an arrow as active, and clearing the tint marks it
     * inactive. On the first page the right arrow is active only when there is more than one page,
     * so a single page disables both arrows.
     */
    private void updateArrows(int index) {
        if (index == 0) {
            leftArrow.setImageResource(R.mipmap.left_click_no);
            leftArrow.clearColorFilter();
            leftArrow.setClickable(false);
            if (pageCount <= 1) {
                rightArrow.setClickable(false);
                rightArrow.clearColorFilter();
            } else {
                rightArrow.setClickable(true);
                rightArrow.setColorFilter(Color.parseColor(themeColor));
            }
        } else if (index == pageCount - 1) {
            rightArrow.setImageResource(R.mipmap.right_click_no);
            leftArrow.setColorFilter(Color.parseColor(themeColor));
            rightArrow.clearColorFilter();
            leftArrow.setClickable(true);
            rightArrow.setClickable(false);
        } else {
            leftArrow.setColorFilter(Color.parseColor(themeColor));
            rightArrow.setColorFilter(Color.parseColor(themeColor));
            leftArrow.setClickable(true);
            rightArrow.setClickable(true);
        }
    }

    private void applyInviteCode() {
        // Sends the trimmed code with the session token. The request runs on the io scheduler and
        // the callback on the main thread, so the callback can update views.
        String inviteCode = codeInput.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getCurrentUser().getSessionId());
        params.put("InviteCode", inviteCode);
        ApiClient.getInstance(this).getApi().applyInviteCode("https://cmsapiv38.newsapp.example/api/User/ApplyInviteCode", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//主线程更新UI
                .subscribe(new RequestObserver(this, new ResultCallback<InviteResult>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(InviteResult inviteResult) {
                        // A null result shows nothing. Otherwise the server message is shown in
                        // both cases, and only code 0 reloads the history, so the screen can
                        // switch from the entry form to the inviter details.
                        if (inviteResult != null) {
                            if (inviteResult.getCode() == 0) {
                                ToastUtil.makeMessage(AppInvitationActivity.this, inviteResult.getMessage()).show();
                                loadInviteResult();
                            } else {
                                ToastUtil.makeMessage(AppInvitationActivity.this, inviteResult.getMessage()).show();
                            }
                        }
                    }
                }));
    }

    private void loadData() {
        loadInviteResult();
    }

    // 查询邀请结果
    private void loadInviteResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserManager.getCurrentUser().getSessionId());
        params.put("page", page);
        // Asks for up to 1000 records in one response; they are split into pages of count records
        // below.
        params.put("pageSize", 1000);
        ApiClient.getInstance(this).getApi().queryInviteResult("https://cmsapiv38.newsapp.example/api/User/QueryInviteResult", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//主线程更新UI
                .subscribe(new RequestObserver(this, new ResultCallback<AppInviteHistory>() {
                    @Override
                    public void onSuccess(AppInviteHistory appInviteHistory) {
                        // Nothing changes when data is null. Otherwise the old page fragments are
                        // dropped before being rebuilt from this response, and getBeInvitedInfo
                        // must not be null.
                        if (appInviteHistory.getData() != null) {
                            fragments.clear();
                            BeInvitedInfo beInvitedInfo = appInviteHistory.getData().getBeInvitedInfo();
                            // An isInvited value of 1 hides the code-entry form and shows the
                            // inviter's name, their code in brackets, and the first 10 characters
                            // of the invited time. That time string needs at least 10 characters,
                            // or substring throws. Any other value shows the entry form instead.
                            if (beInvitedInfo.getIsInvited() == 1) {
                                inviteSureLayout.setVisibility(View.GONE);
                                inviteMessageLayout.setVisibility(View.VISIBLE);
                                inviteMessageLayout.setBackgroundColor(Color.parseColor(themeColor));
                                inviterNameText.setText(beInvitedInfo.getInviterName() + " (" + beInvitedInfo.getInviterCode() + ")");
                                invitedTimeText.setText(beInvitedInfo.getInvitedTime().substring(0, 10));
                            } else {
                                inviteSureLayout.setVisibility(View.VISIBLE);
                                inviteMessageLayout.setVisibility(View.GONE);
                            }
                            // An empty list hides the record section and leaves pageCount and
                            // currentPage as they were.
                            if (appInviteHistory.getData().getInviteInfoList().getList().size() > 0) {
                                recordLayout.setVisibility(View.VISIBLE);
                                int all = 0;
                                // Both totals are shown as the server sends them, separately from
                                // the list length used for paging.
                                personCountText.setText("" + appInviteHistory.getData().getInviteInfoList().getAllCount());
                                moneyText.setText("" + appInviteHistory.getData().getInviteInfoList().getAllIntegralCount());
                                //页数
                                all = appInviteHistory.getData().getInviteInfoList().getList().size();
                                // This is ceiling division by count. For example, 14 records give
                                // 14 % 7 == 0, so 2 pages; 15 records give 15 / 7 + 1 = 3 pages.
                                pageCount = all % count == 0 ? all / count : all / count + 1;
                                if (pageCount > 1) {//如果不止一页
                                    rightArrow.setColorFilter(Color.parseColor(themeColor));
                                } else {
                                    rightArrow.clearColorFilter();
                                }
                                allPageText.setText("/" + pageCount);
                                currentPage = 1;
                                currentPageText.setText("" + currentPage);

                                // 每页放接口返回的数据
                                for (int i = 0; i < pageCount; i++) {
                                    Bundle bundle = new Bundle();
                                    Fragment fragment = new InviteFragment();
                                    InviteInfoList inviteInfoList = new InviteInfoList();
                                    List pageItems = new ArrayList<>();
                                    for (int j = 0; j < count; j++) {
                                        if (i * count + j <= all - 1) {
                                            pageItems.add(appInviteHistory.getData().getInviteInfoList().getList().get(i * count + j));
                                        }
                                    }
                                    inviteInfoList.setList(pageItems);
                                    // Each fragment receives its slice as a Serializable
                                    // InviteInfoList under the key "data", so InviteFragment has
                                    // to read that key.
                                    bundle.putSerializable("data", inviteInfoList);
                                    fragment.setArguments(bundle);
                                    fragments.add(fragment);
                                }
                                // The adapter is told the list changed, and the pager returns to
                                // index 0, matching the currentPage = 1 set above.
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setCurrentItem(0);
                            } else {
                                recordLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {

                    }
                }));
    }
}
