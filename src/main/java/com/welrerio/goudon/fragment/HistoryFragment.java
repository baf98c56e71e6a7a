/*
 * Lists the events this device has registered. onCreateView only finds the RecyclerView.
 * onActivityCreated sets the toolbar and "history" banner and builds an EventAdapter over an empty
 * list, with row height derived from the screen height. It then reads the saved ids and sends one
 * request for all of them. The response rows are appended to that same list before one notify, and
 * a tap opens the event's id in HitstoryDetailFragment.
 */
package com.welrerio.goudon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.adapter.EventAdapter;
import com.welrerio.goudon.model.ListItemEvent;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
import com.welrerio.goudon.unit.DataLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events registered on this device, in the order RegisterFragment saved them under "data"
 * (newest first); a tap opens the event in HitstoryDetailFragment.
 */
public class HistoryFragment extends Fragment implements EventAdapter.AdapterListenerEvent {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * The same instance the adapter holds, so rows appended in showData appear after
     * notifyDataSetChanged.
     */
    private ArrayList<ListItemEvent> listItemEvents;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_other_history));
        BannerImage.showBanner(getContext(), "history");
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        listItemEvents = new ArrayList<>();
        // Row height is the screen height divided by 5.5 and truncated by the cast, for example
        // 1920 px gives 349.09 and then 349.
        adapter = new EventAdapter(listItemEvents, getContext(), (int) (metrics.heightPixels / 5.5f), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // With nothing registered yet no request is sent and the list stays empty.
        List<String> ids = RegisterFragment.getSharedPreferenceStringList(getContext(), "data");
        if (!ids.isEmpty()) {
            // The ids go in one request joined by commas, for example ["12", "7"] becomes "12,7".
            new DataLoader(getContext()) {
                @Override
                protected void showData(JSONObject data) throws JSONException {
                    // Rows follow the response order; each entry needs event_id, img, title,
                    // details, date_general and place, or a JSONException is thrown.
                    JSONArray list = data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        ListItemEvent listItemEvent = new ListItemEvent();
                        listItemEvent.setEventId(item.getString("event_id"));
                        listItemEvent.setImg(item.getString("img"));
                        listItemEvent.setTitle(item.getString("title"));
                        listItemEvent.setDescription(item.getString("details"));
                        listItemEvent.setDate(item.getString("date_general"));
                        listItemEvent.setPlace(item.getString("place"));
                        listItemEvents.add(listItemEvent);
                    }
                    // One notify after the loop refreshes all the appended rows at once.
                    adapter.notifyDataSetChanged();
                }
            }.checkInternetData(new InterfaceService().getInterfaceService().get_event_history_list(TextUtils.join(",", ids)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mRecyclerView = v.findViewById(R.id.recyclerView);
    }

    @Override
    public void onDataClickEvent(String eventId) {
        // The tapped event_id becomes the "event_page" argument.
        HitstoryDetailFragment fragment = new HitstoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("event_page", eventId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        // Back returns to the history list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
