/*
 * Lists collected shops in two-line rows of name and address. Tapping a shop opens its Url in the
 * app's web screen through openPage.
 */
package com.raltetix.news.puerrb.fragment.collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.puerrb.bean.mine.ProductResult;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.Map;

/** 我的收藏 · 店铺: the shops the user collected (name, address); a tap opens the shop's page. */
public class ShopFragment extends CollectFragment<ProductResult.Data.ProductData> {

    @Override
    protected String type() {
        // CollectFragment.onResume sends this as the request's Type.
        return "merchant";
    }

    @Override
    protected BaseAdapter adapter() {
        // The adapter wraps items directly, so load only has to refill items and call shown() to
        // update the rows.
        return new ArrayAdapter<ProductResult.Data.ProductData>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                row = super.getView(position, row, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).Name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(items.get(position).Address);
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
        request(params).subscribe(new RequestObserver<ProductResult>(getActivity(), new ResultCallback<ProductResult>() {
            @Override
            public void onSuccess(ProductResult result) {
                // Each load replaces the whole list. A null answer or a null Data level leaves it
                // empty, and shown() then shows the empty text.
                items.clear();
                if (result != null && result.getData() != null && result.getData().getData() != null) {
                    items.addAll(result.getData().getData());
                }
                shown();
            }
        }));
    }
}
