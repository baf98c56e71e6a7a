package com.welrerio.goudon.unit;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.welrerio.goudon.adapter.MediaAdapter;
import com.welrerio.goudon.model.DataItemNewsLink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list part of the promotion, recommendation, travel and local news screens: loads an answer
 * whose data.list holds img, title, description and an id or a link, and shows it in the
 * screen's RecyclerView with MediaAdapter. Row taps go to the screen's listener, which reads the
 * tapped item with get(position).
 */
public class NewsLinkList extends DataLoader {

    private RecyclerView mRecyclerView;
    private String idKey;
    private MediaAdapter.AdapterListener adapterListener;
    private int videoItemHight;
    private ArrayList<DataItemNewsLink> dataItems = new ArrayList<>();

    /**
     * idKey names the records' id field ("promotion_id", "recommend_id"); null for records that
     * carry a link instead.
     */
    public NewsLinkList(Fragment fragment, RecyclerView recyclerView, String idKey, MediaAdapter.AdapterListener adapterListener) {
        super(fragment.getContext());
        this.mRecyclerView = recyclerView;
        this.idKey = idKey;
        this.adapterListener = adapterListener;
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        videoItemHight = (int) (metrics.heightPixels / 5.5f);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public DataItemNewsLink get(int position) {
        return dataItems.get(position);
    }

    @Override
    protected void showData(JSONObject data) throws JSONException {
        JSONArray list = data.getJSONArray("list");
        ArrayList<DataItemNewsLink> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj1 = list.getJSONObject(i);
            DataItemNewsLink dataItemNewsLink = new DataItemNewsLink();
            if (idKey != null) {
                dataItemNewsLink.setId(obj1.getString(idKey));
            } else {
                dataItemNewsLink.setLink(obj1.getString("link"));
            }
            dataItemNewsLink.setImg(obj1.getString("img"));
            dataItemNewsLink.setTitle(obj1.getString("title"));
            dataItemNewsLink.setDescription(obj1.getString("description"));
            items.add(dataItemNewsLink);
        }
        dataItems = items;
        mRecyclerView.setAdapter(new MediaAdapter(dataItems, context, adapterListener, videoItemHight));
    }
}
