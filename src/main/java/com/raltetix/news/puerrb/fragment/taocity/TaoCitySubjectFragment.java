/*
 * Shows one topic's sections and their articles as a tab page. onCreateView reads the topic id
 * from the "Idx" argument, builds a SpecialListAdapter for it, and requests the topic's sections
 * with their articles (page size 10), handing the result to the adapter on the main thread. The
 * fragment registers itself as the adapter's listener but leaves full-screen play and the
 * per-section load-more and refresh callbacks empty. Leaving the page stops any video the adapter
 * is playing.
 */
package com.raltetix.news.puerrb.fragment.taocity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.puerrb.adapter.SpecialListAdapter;
import com.raltetix.news.puerrb.bean.SpecialTitleListBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.MediaController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A topic as a tab page (links "aheading://taocity/subject?subid=N": topic "Idx", name
 * "qTitle"): its sections, each with its articles, as the topic screen lists them. Videos play in
 * their rows; a tab page has no full screen.
 */
public class TaoCitySubjectFragment extends Fragment implements SpecialListAdapter.OnSpecialListListener {

    private SpecialListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, so getInt("Idx") returns 0 instead of
        // throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The id is stored as an int argument and widened to long here.
        long subjectId = args.getInt("Idx");
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The three flags are fixed for this screen, and this fragment is passed in as the
        // listener.
        adapter = new SpecialListAdapter(getActivity(), subjectId, false, false, true, this);
        list.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperIdx", "3114");
        params.put("SubjectId", subjectId);
        params.put("PageSize", 10);
        ApiClient.getInstance(getActivity()).getApi().getSubjectListWithClassify("https://api.news.example//api/Article/GetSubjectListWithClassify", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new ResultCallback<List<SpecialTitleListBean>>() {
                    @Override
                    public void onSuccess(List<SpecialTitleListBean> data) {
                        if (data != null) {
                            // Only a single section whose classify id is 0 counts as unclassified:
                            // one section with id 0 gives true, while two sections, or one section
                            // with id 5, give false.
                            adapter.setNoClassify(data.size() == 1 && data.get(0).getSubjectClassifyId() == 0);
                            adapter.setData(data);
                        }
                    }
                }));
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops in-row video when the tab is left; adapter was set in onCreateView, which runs
        // before the fragment can pause.
        adapter.stopVideo();
    }

    /**
     * Left empty because a tab page has no full screen.
     */
    @Override
    public void onFullScreenPlay(PLVideoTextureView videoView, MediaController controller) {
    }

    @Override
    public void onSingleLoadMore(int position) {
    }

    @Override
    public void onSingleRefresh(int position) {
    }
}
