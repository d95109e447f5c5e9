/*
 * Runs a keyword news search screen. Before a search it shows hot keywords fetched from the server
 * and recent keywords kept as a JSON array in shared preferences. After a search it swaps that
 * panel for a paged, pull-to-refresh article list. Every new search goes through searchNews with
 * isRefresh true, which restarts at page 1 and bumps searchGeneration so late responses from an
 * earlier search are dropped, while load-more advances pageIndex and steps it back on failure.
 * Both keyword grids use KeywordAdapter, and results use ArticleAdapter over the activity's own
 * articles list.
 */
package com.raltetix.news.puerrb.activity.news;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.GetHotResult;
import com.raltetix.news.puerrb.bean.news.GetSearchNewsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.LoadingHelper;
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

public class SearchNewsActivity extends BaseActivity {
    private EditText searchEdit;
    private TextView cancelButton;
    private TextView clearHistoryButton;
    private LinearLayout searchLayout;
    private LinearLayout hotNewsLayout;
    private LinearLayout historyLayout;
    private LinearLayout placeholderLayout;
    private ImageView clearButton;
    private FrameLayout titleBar;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noPageLayout;
    private DefineGirdView hotGrid;
    private DefineGirdView historyGrid;
    /**
     * Last submitted keyword; pull-to-refresh and load-more reuse it rather than reading the edit
     * box again.
     */
    private String keyword;
    /**
     * Backing list for the result rows: emptied when a new search starts and on each page-1
     * response, appended to by later pages.
     */
    private List<Article> articles = new ArrayList<Article>();
    private ListView newsListView;
    private LoadingHelper loadingHelper;
    /**
     * Set from loadingHelper.show() on a refresh search only while it is still null; every search
     * response dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Scratch copy of the stored history string, overwritten by each read and write of the
     * SearchHistory preference.
     */
    private String historyJson;
    private KeywordAdapter keywordAdapter;
    /**
     * Sent as TypeValue with every search request; taken from the NEWS_TYPE intent extra, so it is
     * null when the extra is absent.
     */
    private String newsType;
    /**
     * Page last requested. Callers zero it before a new search, but searchNews sets it to 1 for
     * any refresh, so requests always start at page 1.
     */
    private int pageIndex = 0;
    /**
     * Raised each time a search restarts from page 1. Responses to older requests are ignored.
     */
    private int searchGeneration = 0;
    /**
     * Binds views, tints the title bar, fills the history grid synchronously and then starts the
     * hot-keyword request, whose later callback may hide the whole panel when both lists are
     * empty.
     */
    private void initView(){
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        searchEdit = findViewById(R.id.search_news_edit);
        cancelButton = findViewById(R.id.cancel);
        clearButton = findViewById(R.id.clear_search);
        searchLayout = findViewById(R.id.search);
        hotNewsLayout = findViewById(R.id.search_hotNews);
        historyLayout = findViewById(R.id.search_history);
        clearHistoryButton = findViewById(R.id.clear_history);
        noPageLayout = findViewById(R.id.no_page);
        placeholderLayout = findViewById(R.id.search_zhanwei);
        newsListView = findViewById(R.id.search_news_listview);
        hotGrid = findViewById(R.id.search_hotNews_grid);
        historyGrid = findViewById(R.id.search_history_grid);
        refreshHistory();
        loadHotKeys();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_news);
        initStatueBarColor(R.id.title_bg,themeColor,false);
        View v = findViewById(R.id.layout_All);
        // Created before initView and the listeners so a search can show the loading popup as soon
        // as one starts.
        loadingHelper = new LoadingHelper<>(this,v,getString(R.string.loadingy));
        newsType = getIntent().getStringExtra("NEWS_TYPE");
        initView();
        setListeners();
        // This also assigns refreshLayout, which the clear button and every search response use,
        // so it has to run before any of them.
        setRefreshListeners();
    }

    private void setListeners(){
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but the listener returns true for
                // every action, so other editor actions are consumed as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString().trim();
                    if (keyword!=null&&keyword.length()!=0){
                        // Emptying the list and notifying the current adapter removes the previous
                        // rows at once, before the new request returns.
                        articles.clear();
                        if (newsListView.getAdapter() != null){
                            ((BaseAdapter) newsListView.getAdapter()).notifyDataSetChanged();
                        }
                        pageIndex = 0;
                        searchNews(keyword,true);
                        // History is saved before the response arrives, so the keyword is recorded
                        // even if the search fails or finds nothing.
                        saveSearchHistory(keyword);
                        hintKeyBoard();
                    }else{
                        ToastUtil.makeText(SearchNewsActivity.this,R.string.input_search_key_word).show();
                    }
                }
                return true;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the suggestion panel: results are hidden and emptied, and history is
                // read again so the keyword saved by the last search appears.
                searchEdit.setText("");
                refreshLayout.setVisibility(View.GONE);
                articles.clear();
                searchLayout.setVisibility(View.VISIBLE);
                noPageLayout.setVisibility(View.GONE);
                refreshHistory();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKeyBoard();
                finish();
            }
        });

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty string rather than removing the key; parsing it later throws
                // JSONException, which getSearchHistory catches, returning an empty list.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("SearchHistory", "");
                editor.commit();
                historyLayout.setVisibility(View.GONE);
                // The placeholder takes over only when the hot-keyword section is hidden as well.
                if (hotNewsLayout.getVisibility() == View.GONE){
                    placeholderLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The padding cell KeywordAdapter may add is an empty string, so this check makes
                // clicks on it do nothing.
                String hotWord = (String) parent.getItemAtPosition(position);
                if (hotWord!=null&&hotWord.length()!=0){
                    keyword = hotWord;
                    articles.clear();
                    pageIndex = 0;
                    searchNews(keyword,true);
                    saveSearchHistory(keyword);
                    searchEdit.setText(hotWord);
                }
            }
        });

        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History clicks search without calling saveSearchHistory, so the clicked keyword
                // keeps its place in the stored order.
                String historyWord = (String) parent.getItemAtPosition(position);
                if (historyWord!=null&&historyWord.length()!=0){
                    keyword = historyWord;
                    articles.clear();
                    pageIndex = 0;
                    searchNews(historyWord,true);
                    searchEdit.setText(historyWord);
                }
            }
        });
    }

    private void setRefreshListeners(){
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from ArticleAdapter, so each item is an Article taken from the shared
                // articles list.
                Article article = (Article) parent.getItemAtPosition(position);
                new ArticleOpener(article,SearchNewsActivity.this,"",0L).open();
            }
        });
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout rl) {
                // Pull-to-refresh repeats the current keyword from page 1 and starts a new
                // generation, so any pending load-more response is discarded when it arrives.
                pageIndex = 0;
                searchNews(keyword,true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout rl) {
                // Asks for the page after pageIndex; the failure handler steps pageIndex back, so
                // the same page is requested on the next try.
                searchNews(keyword,false);
            }
        });
    }

    private void refreshHistory(){
        // Each getSearchHistory call rereads and parses the preference; the adapter receives a
        // fresh list, which it may pad with an empty cell.
        if (getSearchHistory() != null&&getSearchHistory().size()!=0){
            keywordAdapter = new KeywordAdapter(getSearchHistory());
            historyGrid.setAdapter(keywordAdapter);
            searchLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
        }else {
            // With no history only its section is hidden; the hot-keyword callback decides whether
            // the whole panel gives way to the placeholder.
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void loadHotKeys(){
        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupIdx", "3114");
        ApiClient.getInstance(this).getApi().getSearchKeys("https://news-cms.example/api/Article/GetSearchKeys?NewsPaperGroupIdx=3114")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<GetHotResult>() {
                    @Override
                    public void onSuccess(GetHotResult hotNewsResult) {
                        //成功
                        if (hotNewsResult != null) {
                            // Non-empty hot keys show the panel even when there is no history.
                            if (hotNewsResult.getHotKeys()!=null&&hotNewsResult.getHotKeys().size()!=0){
                                searchLayout.setVisibility(View.VISIBLE);
                                placeholderLayout.setVisibility(View.GONE);
                                hotNewsLayout.setVisibility(View.VISIBLE);
                                KeywordAdapter keywordAdapter = new KeywordAdapter(hotNewsResult.getHotKeys());
                                hotGrid.setAdapter(keywordAdapter);
                            }else {
                                hotNewsLayout.setVisibility(View.GONE);
                                // The panel is replaced by the placeholder only when hot keys and
                                // history are both empty.
                                if (getSearchHistory() == null||getSearchHistory().size() == 0){
                                    searchLayout.setVisibility(View.GONE);
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A null result hides only the hot section and leaves the history
                            // section as it was.
                            hotNewsLayout.setVisibility(View.GONE);
                        }
                    }

                    // Failures change nothing, so the layout stays as refreshHistory set it.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }

    /**
     * Requests one page of 15 articles for key. A refresh restarts at page 1 and increments
     * searchGeneration; otherwise pageIndex moves one page forward. Results update articles, the
     * list adapter and which of the result, suggestion and no-result layouts is visible.
     */
    private void searchNews(String key,boolean isRefresh){
        if (isRefresh){
            pageIndex = 1;
            searchGeneration++;
            if (popupWindow == null){
                popupWindow = loadingHelper.show();
            }
        }else{
            pageIndex = pageIndex + 1;
        }
        // Captured before the asynchronous call because the fields may change before the response
        // runs. For example, searching "a" (generation 1) and then "b" (generation 2) makes the
        // late "a" response compare 1 with 2 and return early.
        final int requestPage = pageIndex;
        final int requestGeneration = searchGeneration;
        Map<String, Object> params = new HashMap<>();
        params.put("NewsPaperGroupIdx", "3114");
        params.put("keywords",key);
        // The session id from UserManager goes with every search as Token.
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 15);
        params.put("TypeValue", newsType);
        ApiClient.getInstance(this).getApi().searchArticle("https://news-cms.example/api/Article/SearchArticle",params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<GetSearchNewsResult>() {
                    @Override
                    public void onSuccess(GetSearchNewsResult searchNewsResult) {
                        // The popup is dismissed before the generation check, so even an ignored
                        // response clears the loading indicator.
                        if (popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        if (requestGeneration != searchGeneration) {
                            // A stale load-more still stops its footer animation; a stale page-1
                            // response leaves the refresh indicator to the current request.
                            if (requestPage > 1) {
                                refreshLayout.finishLoadMore(100);
                            }
                            return;
                        }
                        // Page 1 replaces the list, and the clear also drops rows that a
                        // pull-to-refresh left on screen.
                        if (pageIndex == 1){
                            articles.clear();
                            refreshLayout.finishRefresh(100);
                        }else{
                            refreshLayout.finishLoadMore(100);
                        }
                        if (searchNewsResult != null) {
                            if (searchNewsResult.getArticleList()!=null&&searchNewsResult.getArticleList().size()!=0){
                                refreshLayout.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                noPageLayout.setVisibility(View.GONE);
                                // Appending keeps earlier pages; on page 1 the list was just
                                // cleared, so it then holds only this response.
                                articles.addAll(searchNewsResult.getArticleList());
                                // The adapter wraps the activity's own list, not a copy. For
                                // example, page 1 with 15 items and page 2 with 15 more give 30
                                // rows. Only the first page rebinds the list from the top.
                                ArticleAdapter newsListAdapter = new ArticleAdapter(articles,key);
                                //第一页要更新
                                if (pageIndex == 0 || pageIndex == 1) {
                                    newsListView.setAdapter(newsListAdapter);
                                } else {
                                    ((BaseAdapter) newsListView.getAdapter()).notifyDataSetChanged();
                                }
                            }else {
                                // An empty later page leaves the shown rows in place; only the
                                // load-more footer was stopped above.
                                if (pageIndex == 1){
                                    searchLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.GONE);
                                    noPageLayout.setVisibility(View.VISIBLE);
                                    placeholderLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A null response on a later page steps pageIndex back so the page can
                            // be asked for again, and the no-result view replaces the list.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            searchLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            noPageLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        if (popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        if (requestGeneration != searchGeneration) {
                            if (requestPage > 1) {
                                refreshLayout.finishLoadMore(100);
                            }
                            return;
                        }
                        // On page 1 a failure shows the no-result view. On a later page it steps
                        // back: if page 3 fails, pageIndex drops from 3 to 2, the next load-more
                        // asks for page 3 again, and loaded rows stay visible.
                        if (pageIndex == 1) {
                            noPageLayout.setVisibility(View.VISIBLE);
                            placeholderLayout.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Builds a new list from the stored JSON array on each call, so callers may change the result
     * freely; a JSONException during parsing is caught and yields whatever was read before it,
     * usually an empty list.
     */
    private List<String> getSearchHistory(){
        List<String> history = new ArrayList<>();
        historyJson = settings.getString("SearchHistory","");
        if (historyJson != null||historyJson.length()!=0){
            try {
                JSONArray jsonArray = new JSONArray(historyJson);
                for (int i = 0, len = jsonArray.length(); i < len; i++){
                    history.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return history;
        }else{
            return null;
        }
    }

    /**
     * Moves keyword to the front of the stored history, removing entries equal to it, then writes
     * the array back to preferences.
     */
    private void saveSearchHistory(String keyword){
        historyJson = settings.getString("SearchHistory","");
        List<String> list = getSearchHistory();
        if (list == null&&list.size()==0){
            historyJson = "["+keyword+"]";
        }else{
            for (int i = 0; i<list.size(); i++){
                if (list.get(i).equals(keyword)){
                    list.remove(i);
                }
            }
            // Inserting at index 0 keeps the stored order most recent first.
            list.add(0,keyword);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i<list.size(); i++){
                // Only indices 0 to 5 reach jsonArray, so the saved history holds at most six
                // keywords; with six stored, a new seventh keyword pushes the oldest out.
                if (i>5){
                    list.remove(i);
                }else{
                    jsonArray.put(list.get(i));
                }
            }
            historyJson = jsonArray.toString();
        }
        // commit writes synchronously, so the next getSearchHistory call already sees the new
        // value.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SearchHistory", historyJson);
        editor.commit();
    }

    /**
     * Feeds both keyword grids. An odd-sized list gets an empty string appended so the count is
     * even, for example 5 keywords become 6 cells; the list passed in is changed, not copied.
     */
    private class KeywordAdapter extends BaseAdapter {
        private List<String> keywords = new ArrayList<String>();
        public KeywordAdapter(List<String> keywords) {
            this.keywords = keywords;
            if (keywords.size() % 2 == 1){
                keywords.add("");
            }
        }
        @Override
        public int getCount() {
            return keywords.size();
        }

        @Override
        public Object getItem(int position) {
            return keywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.search_news_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String key = keywords.get(position);
            holder.titleView.setText(key);
            // Keyword cells use the same item layout as article rows but never show an icon, so
            // any compound drawable is cleared.
            holder.titleView.setCompoundDrawables(null, null, null, null);
            return convertView;
        }
    }

    /**
     * Renders result rows, coloring the first keyword match in each title with the theme color and
     * adding a tinted icon at the right for some media types.
     */
    private class ArticleAdapter extends BaseAdapter{
        private List<Article> articles = new ArrayList<>();
        private String keyword;
        public ArticleAdapter(List<Article> articles, String keyword) {
            this.articles = articles;
            this.keyword = keyword;
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.search_news_item, null);
                viewHolder.titleView = convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Article article = articles.get(position);
            String title = article.getTitle();
            // indexOf is case-sensitive and finds only the first match: keyword "rain" in "Heavy
            // rain ahead" gives start 6 and colors characters 6 to 9.
            int start = title.indexOf(keyword);
            if (start != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor(themeColor));
                builder.setSpan(greenSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.titleView.setText(builder);
            } else {
                viewHolder.titleView.setText(title);
            }
            viewHolder.titleView.setTextSize(16);
            Drawable drawable = null;
            // Media types without a branch get no icon; 8 and -8 share the same one.
            int mediaType = article.getMediaType();
            if (mediaType == 2){
                drawable = getResources().getDrawable(R.mipmap.icon_video);
            }else if (mediaType == 3){
                drawable = getResources().getDrawable(R.mipmap.icon_imgs);
            }else if (mediaType == 5){
                drawable = getResources().getDrawable(R.mipmap.icon_vote);
            }else if (mediaType == 7){
                drawable = getResources().getDrawable(R.mipmap.icon_zhuanti);
            }else if (mediaType == 6){
                drawable = getResources().getDrawable(R.mipmap.icon_media);
            }else if (mediaType == 8){
                drawable = getResources().getDrawable(R.mipmap.icon_online);
            }else if (mediaType == -8){
                drawable = getResources().getDrawable(R.mipmap.icon_online);
            }

            if (drawable==null){
                // Clearing matters because rows are recycled, and a reused view could still carry
                // the previous article's icon.
                viewHolder.titleView.setCompoundDrawables(null, null, null, null);
            }else {
                //需要给他设置染色，染成啥色就是啥色
                drawable.setColorFilter(new LightingColorFilter(Color.parseColor(themeColor), Color.parseColor(themeColor)));
                //需要给他指定宽高，才能显示出来，宽高随便
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon goes in the right-hand slot, after the title text.
                viewHolder.titleView.setCompoundDrawables(null, null, drawable, null);
            }
            return convertView;
        }
    }

    /**
     * Shared by both adapters; each row keeps one in its tag so a recycled view reuses its title
     * view without another lookup.
     */
    private  class ViewHolder {
        public TextView titleView;
    }
}
