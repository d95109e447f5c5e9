/*
 * Lists the events of one type in a plain ListView. loadEvents requests the list on an IO thread,
 * and on the main thread the reply's "Data" array fills two parallel lists: the raw JSON objects
 * and the display strings the adapter shows. A tap takes the JSON object at the same position and
 * starts WebActivity with the event's detail page and its id, title, image and address. Both lists
 * are cleared and refilled together, so a position always means the same event in each.
 */
package com.raltetix.news.puerrb.fragment.subject;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.active.WebActivity;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The events of one type ("Type"), one row each (title and price); a tap opens the event's page,
 * where the reader collects, shares, comments and signs up.
 */
public class SubjectFragment extends Fragment {

    /**
     * Raw event objects in the same order as rows, so a tapped position indexes both.
     */
    private final List<JsonObject> events = new ArrayList<>();
    /**
     * Backing list of the adapter; changes here appear only after notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject event = events.get(position);
                // The event's "Idx" is both appended to the detail page address and passed on as
                // "Id".
                int idx = event.get("Idx").getAsInt();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("Url", "https://vote.portal.example/Activity/SignActivityDetails?Id=" + idx);
                intent.putExtra("Id", idx);
                intent.putExtra("ActivityName", event.get("Title").getAsString());
                intent.putExtra("Imageurl", event.get("Image").getAsString());
                intent.putExtra("address", event.get("Address").getAsString());
                startActivity(intent);
            }
        });
        loadEvents();
        return list;
    }

    private void loadEvents() {
        Map<String, Object> params = new HashMap<>();
        // With no arguments the type is sent as an empty string; with arguments but no "Type" key,
        // String.valueOf(null) sends the text "null".
        params.put("Type", getArguments() == null ? "" : String.valueOf(getArguments().getCharSequence("Type")));
        params.put("NewsPaperGroupId", 3114);
        ApiClient.getInstance(getActivity()).getService()
                .get("https://cms.portal.example/api/Activity/GetActivityList", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new ResultCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // A missing reply, a nonzero "Code", or a fragment no longer attached
                        // (where getString would fail) leaves both lists as they were.
                        if (result == null || result.get("Code").getAsInt() != 0 || !isAdded()) {
                            return;
                        }
                        events.clear();
                        rows.clear();
                        for (JsonElement element : result.getAsJsonArray("Data")) {
                            JsonObject event = element.getAsJsonObject();
                            // A price of 0 shows the free label; any other price shows "￥" plus
                            // the double's text, e.g. 25 becomes "￥25.0".
                            double price = event.get("Price").getAsDouble();
                            events.add(event);
                            rows.add(event.get("Title").getAsString() + "  "
                                    + (price == 0 ? getString(R.string.event_free) : "￥" + price));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Nothing is done on failure, so the list keeps whatever rows it already had.
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }
}
