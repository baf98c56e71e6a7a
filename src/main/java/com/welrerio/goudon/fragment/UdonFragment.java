/*
 * Shows one entity's events as a banner slider over a scrolling list, and opens EventFragment when
 * a banner, a list row or a button is tapped. onCreateView sizes the slider first.
 * onActivityCreated then reads the arguments and either forwards straight to EventFragment or
 * checks the network and starts a load. loadData creates a loading dialog and calls
 * showEventListData, whose Retrofit callback parses the reply into bannerItems and listItemEvents,
 * fills the slider and RecyclerView, and dismisses that dialog. The dialog field, both lists and
 * listItemEvent are shared between the load path and the click handlers.
 */
package com.welrerio.goudon.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.adapter.EventAdapter;
import com.welrerio.goudon.model.BannerItem;
import com.welrerio.goudon.model.ListItemEvent;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.CheckNetworkState;
import com.welrerio.goudon.unit.DeviceUtils;
import com.welrerio.goudon.unit.MaterialDialogSet;
import com.welrerio.goudon.unit.PreCachingLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import technolifestyle.com.imageslider.FlipperLayout;
import technolifestyle.com.imageslider.FlipperView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UdonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UdonFragment extends Fragment implements View.OnClickListener, EventAdapter.AdapterListenerEvent {

    /**
     * rceclerview list
     */

    private RecyclerView mRecyclerView;

    /**
     * Assigned in the response callback, once per parsed row; it ends up as the adapter built on
     * the last pass, which holds every row.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private MaterialDialogSet materialDialogSet;

    /**
     * videoItemHight video item
     */

    private int videoItemHight;
    /**
     * Header slider height in pixels, set in initView to a third of the screen height.
     */
    private int videoItemHightHeader;

    /**
     * imageslider
     */
    private ArrayList<BannerItem> bannerItems = new ArrayList<>();
    int currentIndex = 0;

    private FlipperLayout flipperLayout;

    private AlertDialog alert;

    private int currentPage = 0;
    private boolean checkDirection;
    private boolean scrollStarted;
    private static final float thresholdOffset = 0.5f;

    /**
     * check event
     */

    private RelativeLayout bt_event;
    /**
     * Holds the last event row parsed by the callback; onActivityCreated and onDataClickEvent
     * check it for null before adding the event keys.
     */
    private ListItemEvent listItemEvent;
    private View view;
    private LinearLayout add_event;

    private ProgressBar ProgressBar;

    private ArrayList<ListItemEvent> listItemEvents;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the ARG_PARAM1 and ARG_PARAM2 keys in onCreate; the load path reads other keys of
     * the same arguments bundle.
     */
    private String mParam1;
    private String mParam2;

    public UdonFragment() {
        listItemEvents = new ArrayList<>();
    }

    /**
     * Packs the two strings under ARG_PARAM1 and ARG_PARAM2 so onCreate can read them back from
     * the arguments.
     */
    public static UdonFragment newInstance(String param1, String param2) {
        UdonFragment fragment = new UdonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            /**
             * get Bundle page = event
             * */
            String pageEvent = getArguments().getString("event_page");
            String event_page_Province_name = getArguments().getString("event_page_Province_name");
            String event_page_detail_id = getArguments().getString("event_page_id");
            String data_check_title = getArguments().getString("data_check_title");
            // With event_page present, this fragment loads nothing itself and stacks EventFragment
            // on top; otherwise it loads the list for event_page_id.
            if (pageEvent != null) {
                EventFragment fragment = new EventFragment();
                // The cast requires the host to be a FragmentActivity, or it throws
                // ClassCastException.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                if (listItemEvent != null) {
                    bundle.putString("event_page", pageEvent);
                    bundle.putString("check_event", "1");
                    bundle.putString("data_check_title", data_check_title);
                }
                // The same Bundle this fragment received becomes EventFragment's arguments, so it
                // also carries event_page_id and the province name.
                fragment.setArguments(bundle);
                // add, not replace, keeps this fragment in the container beneath the new one; back
                // pops only EventFragment.
                fragmentTransaction.add(R.id.layout_fragment_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                checkInternetData(event_page_detail_id);
            }
            // These static toolbar views must already be set by MainActivity; they are updated
            // only when arguments exist.
            MainActivity.toolbarBack.setVisibility(View.VISIBLE);
            MainActivity.toolbarBack.setImageResource(R.drawable.icon_menu);
            MainActivity.toolbarTitle.setText(event_page_Province_name);
        }
        //Get Height Video Item for imageview
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Row image height: on a 1920-pixel-tall screen, 1920 / 5.5 = 349.09, truncated to 349. It
        // is passed to EventAdapter when the response arrives.
        videoItemHight = (int) (metrics.heightPixels / 5.5f);
        // mRecyclerView is set in initView, which onCreateView runs before this method.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
    }


    private void checkInternetData(String pageEvent) {
        // When offline, the error dialog is shown and no loading dialog is created, so nothing
        // later needs to dismiss one.
        if (CheckNetworkState.isOnline(getContext())) {
            loadData(pageEvent);
        } else {
            NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
        }
    }

    private void loadData(final String pageEvent) {
        // onPreExecute creates the loading dialog before the work starts. doInBackground only
        // enqueues the request and returns, so the Retrofit callback, not onPostExecute, ends the
        // load and dismisses the dialog.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(getContext());
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... strings) {
                showEventListData(pageEvent);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_udon, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mRecyclerView = v.findViewById(R.id.recyclerView);
        flipperLayout = v.findViewById(R.id.flipper_layout);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1920-pixel-tall screen gives 1920 / 3 = 640 pixels for the slider.
        videoItemHightHeader = (int) (metrics.heightPixels / 3f);
        //Configue Image Slider Heigth
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) flipperLayout.getLayoutParams();
        // The cast above holds only when the slider's parent in fragment_udon is a LinearLayout;
        // otherwise it throws ClassCastException.
        params.height = videoItemHightHeader;
        flipperLayout.setLayoutParams(params);
    }

    /**
     * Add Item ImageSlider
     */
    private void setLayout(final ArrayList<BannerItem> bannerItems) {
        for (int i = 0; i < bannerItems.size(); i++) {
            final FlipperView view = new FlipperView(getContext());
            // At most ten banners get views: with 12 items, indices 0 to 9 are added and 10 and 11
            // are skipped.
            if (i <= 9) {
                view.setImageUrl(bannerItems.get(i).getImg());
                flipperLayout.addFlipperView(view);

                view.setOnFlipperClickListener(new FlipperView.OnFlipperClickListener() {
                    @Override
                    public void onFlipperClick(FlipperView flipperView) {
                        EventFragment fragment = new EventFragment();
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        // The id is taken from the page showing at tap time, not from the loop
                        // index i. Views are added in list order from index 0, so the page
                        // position matches a bannerItems index.
                        bundle.putString("event_page", bannerItems.get(flipperLayout.getCurrentPagePosition()).getEventId());
                        bundle.putString("check_event", "1");
                        bundle.putString("data_check_title", "1");
                        fragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.layout_fragment_container, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }
        }
    }

    /**
     * Get List Data Event
     */
    public void showEventListData(final String entity_id) {
        // Cleared before the request so a second load does not append to the rows of the first;
        // the callback refills it.
        listItemEvents.clear();
        InterfaceService interfaceService = new InterfaceService();
        Call<Object> call = interfaceService.getInterfaceService().eventList(entity_id, "");
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body is turned back into a JSON string with Gson so org.json can walk it. A
                // null body becomes "null", which JSONObject rejects with a JSONException that the
                // catch below handles.
                String json = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(json);
                    // A reply without "status" throws JSONException here and goes to the catch.
                    String status = obj.getString("status");
                    // A fragment no longer added has no context to build the list with.
                    if (status.equals("success") && isAdded()) {
                        // The loading dialog created in onPreExecute is closed here, before the
                        // payload is parsed, in the else branch below and when parsing fails.
                        materialDialogSet.dismissMaterialDialog();
                        // "data" is read as text and parsed again; getString on a nested object
                        // returns its JSON form.
                        String listEventData = obj.getString("data");
                        JSONObject object2 = new JSONObject(listEventData);
                        JSONArray list = object2.getJSONArray("list");
                        JSONArray banner = object2.getJSONArray("banner");
                        // Cleared so the list handed to setLayout and read by the banner click
                        // listeners matches this response only.
                        bannerItems.clear();
                        for (int k = 0; k < banner.length(); k++) {
                            JSONObject jsonObjectbanner = banner.getJSONObject(k);
                            String event_id_banner = jsonObjectbanner.getString("event_id");
                            String img_banner = jsonObjectbanner.getString("img");
                            BannerItem bannerItem = new BannerItem();
                            bannerItem.setEventId(event_id_banner);
                            bannerItem.setImg(img_banner);
                            bannerItems.add(bannerItem);
                        }
                        setLayout(bannerItems);
                        // With an empty "list" array this loop never runs: no adapter is set and
                        // the RecyclerView keeps the LinearLayoutManager from onActivityCreated.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj1 = list.getJSONObject(i);
                            String event_id = obj1.getString("event_id");
                            String img = obj1.getString("img");
                            String title = obj1.getString("title");
                            String description = obj1.getString("details");
                            // Each of these keys must exist. A row missing one throws
                            // JSONException, which stops parsing of later rows; rows already added
                            // stay in listItemEvents. Only date_general is stored as the date.
                            String date = obj1.getString("date");
                            String date_general = obj1.getString("date_general");
                            String place = obj1.getString("place");
                            listItemEvent = new ListItemEvent();
                            listItemEvent.setEventId(event_id);
                            listItemEvent.setImg(img);
                            listItemEvent.setTitle(title);
                            listItemEvent.setDescription(description);
                            listItemEvent.setDate(date_general);
                            listItemEvent.setPlace(place);
                            listItemEvents.add(listItemEvent);
                            // Each pass builds a new adapter and layout manager over the shared,
                            // growing list, so after the last pass the list shows every parsed
                            // row. videoItemHight comes from onActivityCreated.
                            adapter = new EventAdapter(listItemEvents, getContext(), videoItemHight,UdonFragment.this);
                            PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Extra layout space of one screen height has rows below the visible
                            // area laid out ahead of scrolling.
                            layoutManager.setExtraLayoutSpace(DeviceUtils.getScreenHeight(getActivity()));
                            mRecyclerView.setLayoutManager(layoutManager);
                            mRecyclerView.setAdapter(adapter);
                        }
                    } else {
                        materialDialogSet.dismissMaterialDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    materialDialogSet.dismissMaterialDialog();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The dialog is dismissed even when the fragment is detached. The error dialog is
                // shown only while the fragment is added, because getActivity() returns null
                // otherwise.
                materialDialogSet.dismissMaterialDialog();
                if (isAdded()) {
                    NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons open EventFragment through getFragmentManager, added above this fragment
        // with a back stack entry.
        switch (view.getId()) {
            case R.id.add_event:
                EventFragment eventFragment = new EventFragment();
                FragmentTransaction fragmentTransactioneventFragment = getFragmentManager().beginTransaction();
                Bundle bundle1 = new Bundle();
                bundle1.putString("check_event", "1");
                bundle1.putString("data_check_tiele", "1");
                fragmentTransactioneventFragment.addToBackStack(null);
                fragmentTransactioneventFragment.add(R.id.layout_fragment_container, eventFragment);
                fragmentTransactioneventFragment.commit();
                break;
            // This path gives EventFragment an empty arguments bundle.
            case R.id.bt_event:
                EventFragment fragment = new EventFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.layout_fragment_container, fragment);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * The event id is passed on as event_page. Unlike the other paths, this one
     * replaces the container content and names the back stack entry "Event".
     */
    @Override
    public void onDataClickEvent(String eventId) {
        EventFragment fragment = new EventFragment();
        FragmentTransaction fragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The keys are set only after the callback has parsed at least one row into listItemEvent;
        // before that, EventFragment receives an empty bundle.
        if (listItemEvent != null) {
            bundle.putString("event_page", eventId);
            bundle.putString("check_event", "1");
            bundle.putString("data_check_title", "1");
        }
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        fragmentTransaction.addToBackStack("Event");
        fragmentTransaction.commit();
    }


    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
