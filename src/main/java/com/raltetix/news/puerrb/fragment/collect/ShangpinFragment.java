/*
 * Lists collected goods in two-line rows, with the title above a line holding the shop and the
 * price. Tapping an item opens its Url through openPage.
 */
package com.raltetix.news.puerrb.fragment.collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.CollectSpinResult;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.Map;

/** 我的收藏 · 商品: the goods the user collected (title, shop and price); a tap opens the goods page. */
public class ShangpinFragment extends CollectFragment<CollectSpinResult.Data.CollectShangPinBack> {

    @Override
    protected String type() {
        return "goods";
    }

    @Override
    protected BaseAdapter adapter() {
        // The adapter is built on items itself, so the clear and addAll in load show up once
        // shown() notifies it.
        return new ArrayAdapter<CollectSpinResult.Data.CollectShangPinBack>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // super binds text1 with the item's toString. Both lines are then set by hand, and
                // text1 gets the title.
                row = super.getView(position, row, parent);
                CollectSpinResult.Data.CollectShangPinBack goods = items.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(goods.Title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(getString(R.string.collect_goods_line, goods.MerchantsTitle, goods.PresentPrice));
                return row;
            }
        };
    }

    @Override
    protected void open(int position) {
        openPage(items.get(position).Url);
    }

    @Override
    protected void load(Map<String, Object> params) {
        request(params).subscribe(new RequestObserver<CollectSpinResult>(getActivity(), new ResultCallback<CollectSpinResult>() {
            @Override
            public void onSuccess(CollectSpinResult result) {
                items.clear();
                // The goods list sits two levels deep, under the answer's Data and then its Data.
                // If any level is null, the list stays empty.
                if (result != null && result.getData() != null && result.getData().getData() != null) {
                    items.addAll(result.getData().getData());
                }
                shown();
            }
        }));
    }
}
