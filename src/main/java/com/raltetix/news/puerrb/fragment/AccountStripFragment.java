/*
 * Fills the column strip with accounts using two chained requests. The first lists the account
 * categories and picks the one whose type name equals category(). Only then does the second ask
 * for that category's accounts. Each account becomes one tab, named by its Detail and carrying its
 * id and Url, so ColumnStripFragment opens either its article list or, when Url is set, its page.
 * If no category matches, or either answer is null, showColumns is never called and the strip has
 * no tabs.
 */
package com.raltetix.news.puerrb.fragment;

import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.tongdu.bean.LeftSubscribeListBean;
import com.raltetix.news.puerrb.tongdu.bean.RightSubscribeListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A strip of the accounts (政务号) of one category, found by its name among the account
 * categories, over the articles of the chosen account (or its page, for an account that is a
 * link). No such category: no strip.
 */
public abstract class AccountStripFragment extends ColumnStripFragment {

    /** The name of the account category, e.g. "政务". */
    protected abstract String category();

    /**
     * ColumnStripFragment calls this from onActivityCreated, so the tab row already exists when an
     * answer arrives.
     */
    @Override
    protected void loadColumns() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nid", "3114");
        params.put("TypeValue", "32");
        ApiClient.getInstance(getActivity()).getService().getLeftSubscribeList("https://api.news.example/api/GovWindowLinkApi/GetGovWindowTypeList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<LeftSubscribeListBean>(getActivity(), new ResultCallback<LeftSubscribeListBean>() {
                    @Override
                    public void onSuccess(LeftSubscribeListBean result) {
                        // The view is null if the fragment was torn down while the request ran,
                        // and returning here keeps a late answer from touching it.
                        if (getView() == null || result == null || result.getData() == null) {
                            return;
                        }
                        // Only the first category whose name is exactly equal is used. The return
                        // ends the scan, so a second match cannot start a second account load.
                        for (LeftSubscribeListBean.ParentList type : result.getData()) {
                            if (category().equals(type.getServiceArticleType().getSerTypeName())) {
                                loadAccounts(type.getServiceArticleType().getId());
                                return;
                            }
                        }
                    }
                }));
    }

    private void loadAccounts(long categoryId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Nid", "3114");
        // Pid is the id of the category matched above, and the session token goes with it.
        params.put("Pid", categoryId);
        params.put("TypeValue", "32");
        params.put("Token", UserManager.getInstance().getSessionId());
        ApiClient.getInstance(getActivity()).getService().getRightSubscribeList("https://api.news.example/api/GovWindowLinkApi/GetClassifyNew", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<RightSubscribeListBean>(getActivity(), new ResultCallback<RightSubscribeListBean>() {
                    @Override
                    public void onSuccess(RightSubscribeListBean result) {
                        if (getView() == null || result == null || result.getData() == null) {
                            return;
                        }
                        // Three parallel lists with one entry per account, in the server's order,
                        // as showColumns expects. The first account opens at once.
                        List<String> names = new ArrayList<String>();
                        List<Long> ids = new ArrayList<Long>();
                        List<String> urls = new ArrayList<String>();
                        for (RightSubscribeListBean.ChildList account : result.getData()) {
                            names.add(account.getDetail());
                            ids.add(account.getId());
                            urls.add(account.getUrl());
                        }
                        showColumns(names, ids, urls);
                    }
                }));
    }
}
