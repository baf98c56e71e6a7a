/*
 * Shows one recommendation. onCreateView builds the DetailRecord, and onActivityCreated then sets
 * the toolbar, hides the banner and requests recommend details for the "event_page" id.
 */
package com.welrerio.goudon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
import com.welrerio.goudon.unit.DetailRecord;

/**
 * One recommendation (recommend-details for the id in "event_page"), without banner. The toolbar
 * button goes back to the list, as MainActivity's back code does.
 */
public class RecommendDetailFragment extends Fragment {

    private DetailRecord detailRecord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        detailRecord = new DetailRecord(this, v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        // A back icon, so the button returns to the recommendation list.
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_recomemend));
        BannerImage.hideBanner();
        // Must be created with arguments; without them getArguments() returns null and this line
        // throws.
        String recommendId = getArguments().getString("event_page");
        detailRecord.checkInternetData(new InterfaceService().getInterfaceService().get_recommend_Detail(recommendId));
    }
}
