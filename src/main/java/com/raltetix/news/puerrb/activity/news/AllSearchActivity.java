/*
 * Lets the user search news by keyword, with a panel of hot keywords from the server and up to six
 * recent keywords kept in SharedPreferences as a JSON array. A search starts from the keyboard's
 * search action, a hot keyword or a history keyword; each restarts at page 1 and calls searchNews.
 * searchNews fetches 30 results a page into searchResults, which backs SearchResultAdapter.
 * Pull-to-refresh reloads page 1 and load-more asks for the next page. searchGeneration tags each
 * request so that replies from a search since restarted are dropped. Tapping a result copies it
 * into an Article and opens it through ArticleOpener.
 */
package com.raltetix.news.puerrb.activity.news;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.SearchResultAdapter;
import com.raltetix.news.puerrb.bean.AllSearchBean;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.GetHotResult;
import com.raltetix.news.puerrb.image.LoadingHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineGirdView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 检索查询
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private ListView resultListView;
    private ImageView clearSearchButton;
    private TextView clearHistoryButton;
    private KeywordAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    private FrameLayout titleBg;
    /**
     * placeholderLayout is shown when there is neither history nor a hot keyword; noResultLayout
     * is shown when a first page comes back empty or fails.
     */
    private LinearLayout hotNewsLayout, historyLayout, placeholderLayout, noResultLayout;
    private LinearLayout searchLayout;

    private DefineGirdView historyGridView, hotGridView;

    /**
     * resultAdapter is built over this same list, so changes here appear once notifyDataSetChanged
     * is called.
     */
    private List<AllSearchBean.NewsSearchItemListBean> searchResults = new ArrayList<>();// 存放搜索的新闻列表数据

    private String keyword;// 搜索关键字
    /**
     * TypeValue filter sent with every search, taken from the NEWS_TYPE extra; it is null when the
     * extra is absent.
     */
    private String newsType;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the latest request: 1 for a new search, raised by load-more, and stepped back when a
     * later page fails.
     */
    private int pageIndex = 0;

    /**
     * Raised each time a search restarts from page 1. Responses to older requests are ignored.
     */
    private int searchGeneration = 0;

    /**
     * Last JSON text read from or written to the SearchHistory preference.
     */
    private String historyJson;

    private TextView titleView;

    private LoadingHelper loadingHelper;


    private void initView() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        searchEdit = (EditText) findViewById(R.id.search_news_edit);
        resultListView = (ListView) findViewById(R.id.lv_search);//搜索结果列表
        clearSearchButton = (ImageView) findViewById(R.id.clear_search);
        findViewById(R.id.cancel).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        noResultLayout = (LinearLayout) findViewById(R.id.no_page);
        clearHistoryButton = (TextView) findViewById(R.id.clear_history);
        hotNewsLayout = (LinearLayout) findViewById(R.id.search_hotNews);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        placeholderLayout = (LinearLayout) findViewById(R.id.search_zhanwei);
        hotGridView = (DefineGirdView) findViewById(R.id.search_hotNews_grid);
        historyGridView = (DefineGirdView) findViewById(R.id.search_history_grid);
        refreshHistoryView();
        loadHotKeys();
        resultAdapter = new SearchResultAdapter(AllSearchActivity.this, searchResults);
        resultListView.setAdapter(resultAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            hintKeyBoard();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        View layoutView = (View) findViewById(R.id.layout_All);
        loadingHelper = new LoadingHelper(this, layoutView, getString(R.string.loadingy));
        newsType = getIntent().getStringExtra("NEWS_TYPE");
        // initView must run before bindListeners, whose listeners use the views it finds.
        // bindRefreshAndItemClick sets refreshLayout, which the clear button and the search
        // callbacks use.
        initView();
        bindListeners();
        bindRefreshAndItemClick();
    }

    /**
     * 初始化搜索输入框、搜索按钮、历史记录中的列表点击事件、热点新闻列表点击事件、取消 点击事件
     */
    private void bindListeners() {

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action starts a search, and the text is trimmed so blank
                // input gives the toast instead. Returning true consumes every editor action,
                // including those that are not search.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    if (keyword != null && keyword.length() != 0) {
                        // Old results are cleared on screen before the request goes out. pageIndex
                        // is reset here, though searchNews sets it to 1 itself.
                        searchResults.clear();
                        resultAdapter.notifyDataSetChanged();
                        pageIndex = 0;
                        searchNews(keyword, true);
                        saveSearchHistory(keyword);
                        hintKeyBoard();
                        resultAdapter.setKeyword(keyword);
                    } else {
                        ToastUtil.makeText(AllSearchActivity.this,
                                R.string.input_search_key_word).show();
                    }
                }
                return true;
            }
        });


        // 清空搜索结果
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the input hides the result list, empties the results, and returns to
                // the keyword panel with the history reloaded.
                searchEdit.setText("");
                refreshLayout.setVisibility(View.GONE);
                searchResults.clear();
                searchLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                // 重新刷新历史记录视图
                refreshHistoryView();
            }
        });


        // 清空搜索历史记录
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores an empty string rather than removing the key. loadSearchHistory then
                // fails to parse it and returns an empty list. The placeholder appears only if the
                // hot keyword section is hidden too.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("SearchHistory", "");
                editor.commit();// 提交
                historyLayout.setVisibility(View.GONE);
                if (hotNewsLayout.getVisibility() == View.GONE) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 热点关键字搜索
        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Blank cells come from the padding KeywordAdapter adds, so an empty word is
                // ignored.
                String hotWord = (String) adapterView.getItemAtPosition(i);
                if (hotWord == null || hotWord.length() == 0) {
                    return;
                }
                keyword = hotWord;

                searchResults.clear();
                pageIndex = 0;

                // A hot keyword is also saved to history. A history tap below is not saved again,
                // so its position in the list stays.
                searchNews(keyword, true);
                saveSearchHistory(keyword);
                searchEdit.setText(hotWord);
            }
        });

        // 历史记录关键字搜索
        historyGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                            long l) {
                        String historyWord = (String) adapterView.getItemAtPosition(i);
                        if (historyWord == null || historyWord.length() == 0) {
                            return;
                        }
                        keyword = historyWord;

                        searchResults.clear();
                        pageIndex = 0;

                        searchNews(historyWord, true);
                        searchEdit.setText(historyWord);
                    }
                });
    }


    /**
     * Grid adapter over keyword strings. It keeps the caller's list rather than a copy and pads an
     * odd-sized list with one empty string, so the grid always has an even number of cells; for
     * example, 5 keywords become 6 cells. The padding is added to the caller's list itself.
     */
    private class KeywordAdapter extends BaseAdapter {

        private List<String> keywords = new ArrayList<>();

        public KeywordAdapter(List<String> keywords) {
            this.keywords = keywords;
            if (keywords.size() % 2 == 1) {
                keywords.add("");
            }
        }

        @Override
        public int getCount() {
            return keywords.size();
        }

        @Override
        public Object getItem(int i) {
            return keywords.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A fresh holder is made on each call, but it is replaced by the tagged one when a
            // view is reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.search_news_item, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(keywords.get(position));
            holder.titleView.setCompoundDrawables(null, null, null, null);// 不显示热点小图标
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView titleView;
    }

    private void bindRefreshAndItemClick() {
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Search items are copied field by field into an Article because ArticleOpener
                // takes an Article. The opener gets an empty column name and column id 0.
                AllSearchBean.NewsSearchItemListBean data = (AllSearchBean.NewsSearchItemListBean) adapterView.getItemAtPosition(i);
                Article article = new Article();
                article.setId(data.getId());
                article.setImgSrc(data.getImgSrc());
                article.setTitle(data.getTitle());
                article.setPostDateTime(data.getPostDateTime());
                article.setDescription(data.getDescription());
                article.setUrl(data.getUrl());
                article.setTag(data.getTag());
                article.setTypeValue(data.getTypeValue());
                article.setMediaType(data.getMediaType());
                article.setSourceUrl(data.getSourceUrl());
                ArticleOpener articleOpener = new ArticleOpener(article, AllSearchActivity.this, "", 0L);
                articleOpener.open();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Refresh restarts at page 1 under a new generation; load-more asks for the next page of
        // the current keyword.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;
                searchNews(keyword, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                searchNews(keyword, false);
            }
        });

    }

    /**
     * 刷新历史记录视图
     */
    private void refreshHistoryView() {
        // Each call to loadSearchHistory re-reads and re-parses the preference, and this method
        // makes up to three. An empty history hides its section. Otherwise a new adapter is set,
        // and the panel is shown with the placeholder hidden.
        if (loadSearchHistory() == null || loadSearchHistory().size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyAdapter = new KeywordAdapter(loadSearchHistory());
            historyGridView.setAdapter(historyAdapter);

            searchLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载热点关键字
     */
    private void loadHotKeys() {

        Map<String, String> map = new HashMap<>();
        map.put("NewsPaperGroupIdx", "3114");
        // The group id 3114 travels in the URL's own query string.
        String url = "https://news-cms.example/api/Article/GetSearchKeys?NewsPaperGroupIdx=3114";
        ApiClient.getInstance(this).getApiService().getSearchKeys(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetHotResult>() {
                    // A failed hot keyword request leaves all views as they are.
                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(GetHotResult getHotResult) {
                        if (getHotResult != null) {
                            // With no hot keywords the section is hidden. The whole keyword panel
                            // gives way to the placeholder only when there is no history either.
                            if (getHotResult.getHotKeys() == null
                                    || getHotResult.getHotKeys().size() == 0) {
                                hotNewsLayout.setVisibility(View.GONE);
                                if (loadSearchHistory() == null
                                        || loadSearchHistory().size() == 0) {// 本地没有搜索历史时才显示占位符
                                    searchLayout.setVisibility(View.GONE);
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                searchLayout.setVisibility(View.VISIBLE);
                                placeholderLayout.setVisibility(View.GONE);
                                hotNewsLayout.setVisibility(View.VISIBLE);
                                KeywordAdapter hotGridAdapter = new KeywordAdapter(getHotResult.getHotKeys());
                                hotGridView.setAdapter(hotGridAdapter);
                            }
                        } else {
                            hotNewsLayout.setVisibility(View.GONE);
                        }
                    }

                }));
    }

    /**
     * 加载搜索结果列表
     *
     * @param key 搜索关键字
     */
    private void searchNews(final String key, boolean needClearResults) {

        // A new search sets page 1 and bumps searchGeneration, while load-more moves to the next
        // page; requestPage and requestGeneration freeze these values for the callbacks. For
        // example, a search for "a" runs as generation 1, page 1, and load-more then sends page 2.
        // A new search for "b" sets generation 2, so the late page 2 reply for "a" is dropped and
        // only stops the load-more spinner.
        if (needClearResults) {
            pageIndex = 1;
            searchGeneration++;
        } else {
            pageIndex++;
        }
        final int requestPage = pageIndex;
        final int requestGeneration = searchGeneration;

        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupIdx", "3114");
        params.put("keywords", key);
        params.put("TypeValue", newsType);
        // The session id is sent as Token, and each page asks for 30 results.
        params.put("Token", UserManager.getUserInfo().getSessionId());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 30);


        ApiClient.getInstance(this).getApiService().newsSearch("https://news-cms.example/api/Article/NewsSearch", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<AllSearchBean>() {
                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                        // A reply from an older generation is ignored. For a stale load-more, the
                        // spinner is still stopped because the refresh layout is waiting on it.
                        if (requestGeneration != searchGeneration) {
                            if (requestPage > 1) {
                                refreshLayout.finishLoadMore(100);
                            }
                            return;
                        }
                        // A failed first page shows the no-result view. A failed later page steps
                        // pageIndex back: a failed page 3 leaves pageIndex at 2, so the next
                        // load-more asks for page 3 again.
                        if (pageIndex == 1) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }

                    @Override
                    public void onSuccess(AllSearchBean allSearchBean) {
                        if (requestGeneration != searchGeneration) {
                            if (requestPage > 1) {
                                refreshLayout.finishLoadMore(100);
                            }
                            return;
                        }
                        // Page 1 replaces the list; later pages are appended to it.
                        if (pageIndex == 1) {
                            searchResults.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (allSearchBean != null) {
                            // Non-empty results show the list and hide every other panel,
                            // scrolling back to the top on page 1.
                            if (allSearchBean.getNewsSearchItemList() != null && allSearchBean.getNewsSearchItemList().size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                noResultLayout.setVisibility(View.GONE);
                                searchResults.addAll(allSearchBean.getNewsSearchItemList());
                                resultAdapter.setKeyword(key);
                                if (pageIndex == 1) {
                                    scrollToPosition(0);
                                }
                                resultAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the no-result view. An empty later
                                // page changes nothing on screen and leaves pageIndex raised.
                                if (pageIndex == 1) {
                                    searchLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.GONE);
                                    noResultLayout.setVisibility(View.VISIBLE);
                                    placeholderLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A null body counts as a failure. A later page is stepped back, and
                            // the no-result view replaces the list even if earlier pages were
                            // showing.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            searchLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * 读取历史搜索记录
     */
    private List<String> loadSearchHistory() {
        // Parses the stored JSON array into a new list. On a parse error the stack trace is
        // printed and the items read so far are returned, so an empty preference yields an empty
        // list.
        List<String> keys = new ArrayList<>();
        historyJson = settings.getString("SearchHistory", "");

        if (historyJson == null && historyJson.length() == 0) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(historyJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                keys.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return keys;
    }

    /**
     * 缓存搜索历史记录
     */
    private void saveSearchHistory(String key) {
        historyJson = settings.getString("SearchHistory", "");
        List<String> keywords = loadSearchHistory();// 取出已在本地缓存的搜索历史关键字
        if (keywords == null && keywords.size() == 0) {
            historyJson = "[" + key + "]";
        } else {
            // Moves key to the front: a copy already in the list is removed, key is inserted at
            // index 0, and only indexes 0 to 5 go into the JSON, so at most six keywords are kept.
            // For example, [b, a, c] plus a gives [a, b, c].
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                if (keyword.equals(key)) {
                    keywords.remove(i);
                }
            }
            keywords.add(0, key);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < keywords.size(); i++) {
                if (i > 5) {// 最多存6条搜索历史，超过则删除
                    keywords.remove(i);
                } else {
                    jsonArray.put(keywords.get(i));
                }
            }
            historyJson = jsonArray.toString();
        }
        // commit writes synchronously on the calling thread, here the UI thread.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SearchHistory", historyJson);
        editor.commit();// 提交
    }

    /**
     * 滚动列表到position
     */
    private void scrollToPosition(int position) {
        // Smooth scrolling needs API level 8 or higher; older devices jump with setSelection
        // instead.
        if (Build.VERSION.SDK_INT >= 8) {
            resultListView.smoothScrollToPosition(position);
        } else {
            resultListView.setSelection(position);
        }
    }

}
