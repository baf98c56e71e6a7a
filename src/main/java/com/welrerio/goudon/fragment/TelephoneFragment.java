/*
 * Shows emergency phone numbers for the province id saved in Paper storage under "province_id",
 * fetched through ApiService once CheckNetworkState reports the device online. The response's six
 * fixed "main" entries fill a three-column grid and its "list" entries fill a vertical list.
 * Tapping a list entry opens TelephoneDetailFragment with that entry, and a phone number sent back
 * by an adapter passes a CALL_PHONE permission check before the host activity receives it through
 * OnDataListener. The host must implement OnDataListener, and both RecyclerViews are bound in
 * onCreateView before onActivityCreated uses them.
 */
package com.welrerio.goudon.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.adapter.TelephoneCallAdapter;
import com.welrerio.goudon.adapter.TelephoneMenuAdapter;
import com.welrerio.goudon.callbackinterface.OnDataListener;
import com.welrerio.goudon.model.Dataemergency;
import com.welrerio.goudon.model.ListItemCall;
import com.welrerio.goudon.rest.ApiService;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.CheckNetworkState;
import com.welrerio.goudon.unit.GridSpacingItemDecoration;
import com.welrerio.goudon.unit.MaterialDialogSet;
import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelephoneFragment extends Fragment implements TelephoneCallAdapter.AdapterListener, TelephoneMenuAdapter.DataListerCall, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the two values travel in the
     * fragment's arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "MainFragment";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * mRecyclerView holds the vertical list and mRecyclerViewGrid the grid of main entries;
     * initView binds both from the inflated layout.
     */
    private RecyclerView mRecyclerView,mRecyclerViewGrid;
    private TelephoneCallAdapter telephoneCallAdapter;
    private RecyclerView.Adapter adapter,mAdapterGrid;
    private RecyclerView.LayoutManager layoutManager,mLayoutManagerGrid;
    private MaterialDialogSet materialDialogSet;
    /**
     * The six main entries, rebuilt from item_1 to item_6 on each successful response and handed
     * to the grid adapter in that order.
     */
    private Dataemergency[] dataemergency;
    private String provinceId;
    private ArrayList<Dataemergency> mainArrayList;
    /**
     * Replaced on each response; onDataClick indexes it by adapter position, so it must stay the
     * same list the list adapter was built from.
     */
    private ArrayList<ListItemCall> listItemCallArrayList;
    private OnDataListener onDataListener;
    private static final int RC_CALL_PERM = 122;
    /**
     * Last number received in callBackPhone, kept in a field because the permission result arrives
     * later, in onPermissionsGranted, after the system dialog closes.
     */
    private String callnumber;


    public TelephoneFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TelephoneFragment.
     */
    public static TelephoneFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than fields, because the framework restores
        // arguments when it recreates the fragment through the empty constructor.
        TelephoneFragment fragment = new TelephoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // toolbarBack and toolbarTitle are static fields on MainActivity, so this screen relies on
        // that activity's toolbar views already existing.
        MainActivity.toolbarBack.setImageResource(R.drawable.icon_menu_two);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_telephone));

        // onCreateView, and so initView, runs before onActivityCreated, which is why mRecyclerView
        // is already bound here.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The stored id goes into the request unchanged.
        provinceId= Paper.book().read("province_id");
        checkInternetData(provinceId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_telephone, container, false);
        initView(v);
        return v;
    }
    private void checkInternetData(String pageEvent) {

        // When offline no request is made, and the failure text is shown through
        // NavigationDrawerHelper instead.
        if (CheckNetworkState.isOnline(getContext())) {
            loadData(pageEvent);
        } else {
            NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
        }
    }
    private void loadData(String pageEvent) {
        // onPreExecute runs on the main thread and shows the progress dialog. doInBackground only
        // enqueues the Retrofit call, which returns at once, so the dialog is dismissed in the
        // Retrofit callbacks rather than in onPostExecute.
        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(getContext());
                materialDialogSet.createMaterialDialog();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                showEventEmergencyCall(pageEvent);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        };
        mTask.execute();

    }
    public void showEventEmergencyCall(String province_id) {

        InterfaceService interfaceService = new InterfaceService();
        ApiService mApiService = interfaceService.getInterfaceService();
        // The body is typed as Object, so Gson yields a generic map and list structure that the
        // next step turns back into JSON text for org.json to walk.
        Call<Object> call = mApiService.get_emergency_call(province_id);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // A missing body becomes the text "null", which new JSONObject rejects with a
                // JSONException, so the catch block below dismisses the dialog.
                String json = new Gson().toJson(response.body());

                mainArrayList = new ArrayList<Dataemergency>();
                listItemCallArrayList = new ArrayList<ListItemCall>();
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    // Any status other than "success" only dismisses the dialog, and both views
                    // keep whatever they showed before.
                    if (status.equals("success")) {
                        materialDialogSet.dismissMaterialDialog();
                        // getString on a nested object returns that object's JSON text, which is
                        // parsed again into a JSONObject; main and each item are read the same
                        // way.
                        String listEventData = obj.getString("data");
                        JSONObject object = new JSONObject(listEventData);
                        String main = object.getString("main");
                        JSONObject objectCall = new JSONObject(main);
                        //Main List
                        String item_1 = objectCall.getString("item_1");
                        JSONObject object1 = new JSONObject(item_1);
                        String name = object1.getString("name");
                        String icon = object1.getString("icon");
                        String phone = object1.getString("phone");
                        String item_2 = objectCall.getString("item_2");
                        JSONObject object2 = new JSONObject(item_2);
                        String name2 = object2.getString("name");
                        String icon2 = object2.getString("icon");
                        String phone2 = object2.getString("phone");

                        String item_3 = objectCall.getString("item_3");
                        JSONObject object3 = new JSONObject(item_3);
                        String name3 = object3.getString("name");
                        String icon3 = object3.getString("icon");
                        String phone3 = object3.getString("phone");

                        String item_4 = objectCall.getString("item_4");
                        JSONObject object4 = new JSONObject(item_4);
                        String name4 = object4.getString("name");
                        String icon4 = object4.getString("icon");
                        String phone4 = object4.getString("phone");

                        String item_5 = objectCall.getString("item_5");
                        JSONObject object5 = new JSONObject(item_5);
                        String name5 = object5.getString("name");
                        String icon5 = object5.getString("icon");
                        String phone5 = object5.getString("phone");

                        String item_6 = objectCall.getString("item_6");
                        JSONObject object6 = new JSONObject(item_6);
                        String name6 = object6.getString("name");
                        String icon6 = object6.getString("icon");
                        String phone6 = object6.getString("phone");
                        dataemergency=new Dataemergency[] {
                                new Dataemergency(name,icon,phone),
                                new Dataemergency(name2,icon2,phone2),
                                new Dataemergency(name3,icon3,phone3),
                                new Dataemergency(name4,icon4,phone4),
                                new Dataemergency(name5,icon5,phone5),
                                new Dataemergency(name6,icon6,phone6)};


                        // With six entries and three columns the grid shows two rows: item_1 to
                        // item_3, then item_4 to item_6.
                        int spanCount = 3; // 3 columns per row
                        int spacing = 1;
                        boolean includeEdge = false;
                        // Cells get a spacing of 1 with no outer edge, in the spanCount columns of
                        // the GridLayoutManager below.
                        mRecyclerViewGrid.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                        mLayoutManagerGrid = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
                        mRecyclerViewGrid.setLayoutManager(mLayoutManagerGrid);
                        // The fragment is passed in as the adapter's listener, so taps in the grid
                        // come back to this fragment's callback methods.
                        mAdapterGrid = new TelephoneMenuAdapter(getContext(), dataemergency,TelephoneFragment.this);
                        mRecyclerViewGrid.setAdapter(mAdapterGrid);

                        // The same "data" text is parsed once more to reach its "list" array, and
                        // each element needs phone_id, img, title, description and phone.
                        JSONObject objectN = new JSONObject(listEventData);
                        JSONArray list = objectN.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObjectCall = list.getJSONObject(i);
                            String phone_id = jsonObjectCall.getString("phone_id");
                            String img = jsonObjectCall.getString("img");
                            String title = jsonObjectCall.getString("title");
                            String description = jsonObjectCall.getString("description");
                            String phone1 = jsonObjectCall.getString("phone");
                            ListItemCall listItemCall = new ListItemCall();
                            listItemCall.setDescription(description);
                            listItemCall.setImg(img);
                            listItemCall.setPhone(phone1);
                            listItemCall.setTitle(title);
                            listItemCallArrayList.add(listItemCall);
                            // Each pass builds a new adapter over the entries added so far, so
                            // after the last pass the list shows every entry; with an empty array
                            // no list adapter is set.
                            adapter = new TelephoneCallAdapter(listItemCallArrayList,TelephoneFragment.this,getContext(),0);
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
                // The isAdded check matters because a failure can arrive after the fragment has
                // been detached, when getActivity would return null.
                materialDialogSet.dismissMaterialDialog();
                if (isAdded()) {
                    NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
                }
            }


        });
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called from onCreateView with the freshly inflated layout, so both views are found before
     * any other method touches them.
     */
    private void initView(View v){

        mRecyclerViewGrid =  v.findViewById(R.id.gridview);
        mRecyclerView =  v.findViewById(R.id.recyclerView);


    }

    /**
     * position indexes listItemCallArrayList, and the chosen entry is passed to
     * TelephoneDetailFragment as a Serializable under "listItemCall_Object".
     */
    @Override
    public void onDataClick(int position, String callnum) {
        ListItemCall listItemCall=listItemCallArrayList.get(position);
        TelephoneDetailFragment fragment=new TelephoneDetailFragment();
        FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        // Only a null element skips this, and the detail fragment then gets an empty bundle.
        if(listItemCall!=null){
            bundle.putSerializable("listItemCall_Object", listItemCall);
        }
        fragment.setArguments(bundle);
        // The detail screen replaces this one in layout_fragment_container, and the back-stack
        // entry lets Back pop the transaction and return here.
        fragmentTransaction.replace(R.id.layout_fragment_container,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The host activity is cast once at attach time, so a host without OnDataListener fails with a
     * ClassCastException at once rather than when a call is placed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Set an event listener for communication Activities and fragments
            onDataListener = (OnDataListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onViewSelected");
        }
    }

    @Override
    public void callBackPhone(String phone) {
        // The number is stored before callTask so that onPermissionsGranted can still dial it if a
        // permission request is needed first.
        callnumber=phone;
        callTask(callnumber);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, so any permission granted through EasyPermissions for this
        // fragment dials the last stored number.
        onDataListener.onData(callnumber,getContext());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }
    /**
     * If CALL_PHONE is already granted the number goes straight to the host activity; otherwise a
     * request is made, and dialling waits for onPermissionsGranted.
     */
    private void callTask(String callnumber) {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
            // Have permission, do the thing!
            onDataListener.onData(callnumber,getContext());
        } else {
            // Ask for one permission
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // RC_CALL_PERM (122) is the request code handed back to the permission callbacks.
                EasyPermissions.requestPermissions(this,
                        "Need Camera Permission",
                        RC_CALL_PERM,
                        Manifest.permission.CALL_PHONE);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Declared for host activities, but in this class mListener is only read in
         * onButtonPressed and cleared in onDetach.
         */
        void onFragmentInteraction(Uri uri);
    }




}
