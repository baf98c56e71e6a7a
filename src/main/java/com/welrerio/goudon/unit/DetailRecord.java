package com.welrerio.goudon.unit;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.sunfusheng.glideimageview.progress.GlideApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail part of the event, programme, history, promotion and recommendation detail screens:
 * loads one record (img, title, details, and for events date_general and place) and shows it in
 * the screen's fragment_detail views.
 */
public class DetailRecord extends DataLoader {

    private ImageView detailImage;
    private TextView detailTitle, detailDate, detailPlace, detailDetails;

    public DetailRecord(Fragment fragment, View v) {
        super(fragment.getContext());
        detailImage = v.findViewById(R.id.detail_image);
        detailTitle = v.findViewById(R.id.detail_title);
        detailDate = v.findViewById(R.id.detail_date);
        detailPlace = v.findViewById(R.id.detail_place);
        detailDetails = v.findViewById(R.id.detail_details);
    }

    @Override
    protected void showData(JSONObject data) throws JSONException {
        detailTitle.setText(data.getString("title"));
        // Only events carry these two; other records leave them empty.
        detailDate.setText(data.optString("date_general"));
        detailPlace.setText(data.optString("place"));
        detailDetails.setText(Html.fromHtml(data.getString("details")));
        GlideApp.with(context).load(data.getString("img")).into(detailImage);
    }
}
