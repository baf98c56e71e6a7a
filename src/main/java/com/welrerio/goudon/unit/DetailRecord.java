package com.welrerio.goudon.unit;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.google.gson.Gson;
import com.sunfusheng.glideimageview.progress.GlideApp;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The detail part of the event, programme, history, promotion and recommendation detail screens:
 * loads one record (img, title, details, and for events date_general and place) and shows it in
 * the screen's fragment_detail views.
 */
public class DetailRecord {

    private Context context;
    private ImageView detailImage;
    private TextView detailTitle, detailDate, detailPlace, detailDetails;
    private MaterialDialogSet materialDialogSet;

    public DetailRecord(Fragment fragment, View v) {
        this.context = fragment.getContext();
        detailImage = (ImageView) v.findViewById(R.id.detail_image);
        detailTitle = (TextView) v.findViewById(R.id.detail_title);
        detailDate = (TextView) v.findViewById(R.id.detail_date);
        detailPlace = (TextView) v.findViewById(R.id.detail_place);
        detailDetails = (TextView) v.findViewById(R.id.detail_details);
    }

    public void checkInternetData(Call<Object> call) {
        if (CheckNetworkState.isOnline(context)) {
            loadData(call);
        } else {
            NavigationDrawerHelper.buildCheckDownload(context, context.getString(R.string.onFailureIntetnet));
        }
    }

    private void loadData(final Call<Object> call) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(context);
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                showDetail(call);
                return null;
            }
        };
        asyncTask.execute();
    }

    private void showDetail(Call<Object> call) {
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
                        detailTitle.setText(data.getString("title"));
                        // Only events carry these two; other records leave them empty.
                        detailDate.setText(data.optString("date_general"));
                        detailPlace.setText(data.optString("place"));
                        detailDetails.setText(Html.fromHtml(data.getString("details")));
                        GlideApp.with(context).load(data.getString("img")).into(detailImage);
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
