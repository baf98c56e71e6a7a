package com.welrerio.goudon.fragment;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.CheckNetworkState;
import com.welrerio.goudon.unit.MaterialDialogSet;
import com.google.gson.Gson;
import com.sunfusheng.glideimageview.progress.GlideApp;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The event record in fragment_detail, shared by EventFragment and HitstoryDetailFragment: loads
 * event-details for one event and shows its image, title, date, place and details.
 */
class EventDetail {

    private Fragment fragment;
    private ImageView mImage;
    private TextView mTitle, mDate, mPlace, mDetails;
    private MaterialDialogSet materialDialogSet;

    EventDetail(Fragment fragment, View v) {
        this.fragment = fragment;
        initView(v);
    }

    private void initView(View v) {
        mImage = v.findViewById(R.id.detail_image);
        mTitle = v.findViewById(R.id.detail_title);
        mDate = v.findViewById(R.id.detail_date);
        mPlace = v.findViewById(R.id.detail_place);
        mDetails = v.findViewById(R.id.detail_details);
    }

    void checkInternetData(String pageEvent) {
        if (CheckNetworkState.isOnline(fragment.getContext())) {
            loadData(pageEvent);
        } else {
            NavigationDrawerHelper.buildCheckDownload(fragment.getContext(), fragment.getActivity().getString(R.string.onFailureIntetnet));
        }
    }

    private void loadData(final String pageEvent) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(fragment.getContext());
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                showEventDetails(pageEvent);
                return null;
            }
        }.execute();
    }

    public void showEventDetails(String event_id) {
        Call<Object> call = new InterfaceService().getInterfaceService().get_event_details(event_id);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String json = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    if (status.equals("success")) {
                        materialDialogSet.dismissMaterialDialog();
                        JSONObject data = obj.getJSONObject("data");
                        GlideApp.with(mImage.getContext()).load(data.getString("img")).into(mImage);
                        mTitle.setText(data.getString("title"));
                        // date_general as the server gives it: "Start 24/06/2027-End 26/06/2027"
                        mDate.setText(data.getString("date_general"));
                        mPlace.setText(data.getString("place"));
                        mDetails.setText(Html.fromHtml(data.getString("details")));
                    } else {
                        materialDialogSet.dismissMaterialDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                materialDialogSet.dismissMaterialDialog();
            }
        });
    }
}
