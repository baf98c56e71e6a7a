package com.welrerio.goudon.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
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
 * The programme of one event (argument "event_page"): title, image and details, without banner.
 */
public class ActivityFragment extends Fragment {

    private ImageView mImage;
    private TextView mTitle, mDetails;
    private MaterialDialogSet materialDialogSet;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_activity));
        BannerImage.hideBanner();
        Bundle bundle = getArguments();
        if (bundle != null) {
            checkInternetData(getArguments().getString("event_page"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mImage = v.findViewById(R.id.detail_image);
        mTitle = v.findViewById(R.id.detail_title);
        mDetails = v.findViewById(R.id.detail_details);
    }

    private void checkInternetData(String pageEvent) {
        if (CheckNetworkState.isOnline(getContext())) {
            loadData(pageEvent);
        } else {
            NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
        }
    }

    private void loadData(final String pageEvent) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(getContext());
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                showActivityDetails(pageEvent);
                return null;
            }
        }.execute();
    }

    public void showActivityDetails(String event_id) {
        Call<Object> call = new InterfaceService().getInterfaceService().get_activity_details(event_id);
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
