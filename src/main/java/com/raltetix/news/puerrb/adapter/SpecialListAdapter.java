/*
 * setData replaces the sections all at once and stops any video first. Each bind rebuilds a
 * section's article views from scratch, with ArticleRows choosing, filling and controlling the
 * rows. loadMore pages only the last section: it asks for the page after its pagerIndex, then
 * appends the matching articles (or replaces them on page 1) and redraws that one item. On success
 * or failure it then tells the listener which kind of load ended. The video methods pass straight
 * through to the one shared ArticleRows.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.bean.SpecialTitleListBean;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.MediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * A topic's sections, one list item per section (so item i is the section of title i): its name,
 * then its articles. A tap opens the article; a video article plays in its row, one at a time, and
 * can go full screen through the listener. loadMore() fetches the next page of the last section
 * (the only one when the topic has no sections) and reports it as a refresh (first page) or a
 * load-more.
 */
public class SpecialListAdapter extends RecyclerView.Adapter<SpecialListAdapter.SectionHolder> {

    /**
     * Articles asked for by each loadMore request.
     */
    private static final int PAGE_SIZE = 10;

    public interface OnSpecialListListener {
        void onFullScreenPlay(PLVideoTextureView videoView, MediaController controller);

        void onSingleLoadMore(int position);

        void onSingleRefresh(int position);
    }

    private final Activity activity;
    private final long subjectId;
    private final boolean showSectionName;
    private final OnSpecialListListener listener;
    /**
     * The adapter's own list; setData refills it, so later changes to the caller's list don't
     * reach the adapter.
     */
    private final List<SpecialTitleListBean> sections = new ArrayList<>();
    private boolean noClassify;
    /**
     * Shared by the rows of all sections; the video methods below query and steer it, not any
     * single row.
     */
    private final ArticleRows rows;

    public SpecialListAdapter(Activity activity, long subjectId, boolean showSource, boolean showReadCount,
                              boolean showSectionName, OnSpecialListListener listener) {
        this.activity = activity;
        this.subjectId = subjectId;
        this.showSectionName = showSectionName;
        this.listener = listener;
        // Full-screen requests from any row go to the listener, which is called here and in
        // finished with no null check, so one must be given.
        this.rows = new ArticleRows(activity, showSource, showReadCount, new ArticleRows.FullScreen() {
            @Override
            public void open(PLVideoTextureView videoView, MediaController controller) {
                SpecialListAdapter.this.listener.onFullScreenPlay(videoView, controller);
            }
        });
    }

    public void setData(List<SpecialTitleListBean> data) {
        // The open video is stopped before its rows are dropped, so it doesn't keep playing in a
        // view that is no longer bound.
        stopVideo();
        sections.clear();
        sections.addAll(data);
        notifyDataSetChanged();
    }

    /** True: the topic has no sections, so the one list shows no section name. */
    public void setNoClassify(boolean noClassify) {
        this.noClassify = noClassify;
    }

    public void loadMore() {
        if (sections.isEmpty()) {
            return;
        }
        // The last section is the one paged; with no sections (noClassify) it is the only one.
        // These values are final so the callback uses those of the request: pagerIndex 2 asks for
        // page 3 of the item at size-1.
        final int position = sections.size() - 1;
        final SpecialTitleListBean section = sections.get(position);
        final int page = section.getPagerIndex() + 1;
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperIdx", "3114");
        params.put("SubjectId", subjectId);
        params.put("SubjectClassifyId", section.getSubjectClassifyId());
        params.put("PageIndex", page);
        params.put("PageSize", PAGE_SIZE);
        // The request runs on the IO scheduler and its answer is handled on the main thread, where
        // notifyItemChanged and the listener may touch views.
        ApiClient.getInstance(activity).getApi().getSubjectListWithClassify("https://api.news.example//api/Article/GetSubjectListWithClassify", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(activity, new ResultCallback<List<SpecialTitleListBean>>() {
                    @Override
                    public void onSuccess(List<SpecialTitleListBean> data) {
                        if (data != null) {
                            for (SpecialTitleListBean bean : data) {
                                // Only the entry with the same SubjectClassifyId is taken. Page 1
                                // starts a new list: pagerIndex 0 asks for page 1 and replaces the
                                // old articles, while pagerIndex 3 asks for page 4 and appends.
                                if (bean.getSubjectClassifyId() == section.getSubjectClassifyId() && bean.getArticleList() != null) {
                                    if (section.getArticleList() == null || page == 1) {
                                        section.setArticleList(new ArrayList<Article>());
                                    }
                                    section.getArticleList().addAll(bean.getArticleList());
                                    // pagerIndex moves on only when matching articles arrive, so
                                    // an empty or failed answer makes the next call ask for the
                                    // same page again.
                                    section.setPagerIndex(page);
                                    notifyItemChanged(position);
                                }
                            }
                        }
                        // Called whether or not anything matched, so the listener hears the end of
                        // every request.
                        finished(position, page);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) {
                        // A failure ends the same way, keyed by the page that was asked for.
                        finished(position, page);
                    }
                }));
    }

    /**
     * Page 1 counts as a refresh, any later page as a load-more.
     */
    private void finished(int position, int page) {
        if (page == 1) {
            listener.onSingleRefresh(position);
        } else {
            listener.onSingleLoadMore(position);
        }
    }

    public boolean isPlaying() {
        return rows.isPlaying();
    }

    /** True when no video is open in a row (none playing or paused). */
    public boolean isIdle() {
        return rows.isIdle();
    }

    public void pauseVideo() {
        rows.pause();
    }

    public void resumeVideo() {
        rows.resume();
    }

    /** Stops the open video and puts its row's cover back. */
    public void stopVideo() {
        rows.stop();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(activity).inflate(R.layout.item_special_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        SpecialTitleListBean section = sections.get(position);
        // The name shows only when it was enabled at construction, the topic has sections and the
        // name is not empty. The text is set either way and stays hidden when not shown.
        boolean named = showSectionName && !noClassify && !TextUtils.isEmpty(section.getSubjectClassifyName());
        holder.name.setVisibility(named ? View.VISIBLE : View.GONE);
        holder.name.setText(section.getSubjectClassifyName());
        // Holders are reused across sections, so rows from an earlier bind are cleared first; a
        // section whose article list is null stays empty.
        holder.articles.removeAllViews();
        if (section.getArticleList() == null) {
            return;
        }
        for (Article article : section.getArticleList()) {
            holder.articles.addView(articleRow(holder.articles, article));
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    private View articleRow(ViewGroup parent, final Article article) {
        // ArticleRows picks the layout for this article, and the inflated row is then filled by
        // the same ArticleRows.
        View row = LayoutInflater.from(activity).inflate(ArticleRows.layout(article), parent, false);
        rows.fill(row, article);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article captured for this row.
                new ArticleOpener(article, activity, "", 0L).open();
            }
        });
        return row;
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout articles;

        SectionHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_section_name);
            articles = (LinearLayout) itemView.findViewById(R.id.ll_section_articles);
        }
    }
}
