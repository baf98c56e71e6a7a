/*
 * Shows one event and lets the user open its registration or its programme. onCreateView builds
 * the DetailRecord, finds the title view and makes both buttons visible. onActivityCreated sets
 * the toolbar and the "event" banner, stores the event id and requests the event details. onClick
 * passes that id, and for registration the shown title, to a new fragment that replaces this one
 * on the back stack.
 */
package com.welrerio.goudon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
import com.welrerio.goudon.unit.DetailRecord;

/**
 * One event (argument "event_page") with the event banner; Register opens RegisterFragment and
 * Activity opens the event's programme in ActivityFragment.
 */
public class EventFragment extends Fragment implements View.OnClickListener {

    private DetailRecord detailRecord;
    private TextView mTitle;
    private Button mBtnRegister, mBtnActivity;
    /**
     * Set only when arguments exist; onClick forwards it as is, so it is null if there were none.
     */
    private String pageEvent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_event));
        // The "event" key picks which banner is shown.
        BannerImage.showBanner(getContext(), "event");
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageEvent = getArguments().getString("event_page");
            // The id is stored before the request so the buttons can forward it later.
            detailRecord.checkInternetData(new InterfaceService().getInterfaceService().get_event_details(pageEvent));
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
        // onClick reads this view's current text, so a tap before the record loads passes whatever
        // the view shows then.
        mTitle = v.findViewById(R.id.detail_title);
        mBtnRegister = v.findViewById(R.id.btn_register);
        mBtnActivity = v.findViewById(R.id.btn_activity);
        // Made visible only here among the screens that inflate fragment_detail.
        mBtnRegister.setVisibility(View.VISIBLE);
        mBtnActivity.setVisibility(View.VISIBLE);
        mBtnRegister.setOnClickListener(this);
        mBtnActivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both targets receive the same "event_page" id.
        Bundle bundle = new Bundle();
        bundle.putString("event_page", pageEvent);
        Fragment fragment;
        switch (v.getId()) {
            case R.id.btn_register:
                fragment = new RegisterFragment();
                bundle.putString("event_title", mTitle.getText().toString());
                break;
            case R.id.btn_activity:
                fragment = new ActivityFragment();
                break;
            default:
                // Any other view id leaves the screen as it is.
                return;
        }
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        // Back returns to this event.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
