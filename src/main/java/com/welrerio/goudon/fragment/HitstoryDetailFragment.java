/*
 * Shows one registered event's details. onCreateView builds the DetailRecord on the detail layout,
 * and onActivityCreated then sets the toolbar, hides the banner and requests event details for the
 * "event_page" argument.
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
 * A registered event opened from HistoryFragment (argument "event_page"): the same record as
 * EventFragment, without buttons or banner.
 */
public class HitstoryDetailFragment extends Fragment {

    private DetailRecord detailRecord;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        // Keeps the history title, so the toolbar matches the list this screen was opened from.
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_other_history));
        BannerImage.hideBanner();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Same request as EventFragment; without arguments nothing is loaded, and a missing
            // key sends null.
            detailRecord.checkInternetData(new InterfaceService().getInterfaceService().get_event_details(getArguments().getString("event_page")));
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
        detailRecord = new DetailRecord(this, v);
    }
}
