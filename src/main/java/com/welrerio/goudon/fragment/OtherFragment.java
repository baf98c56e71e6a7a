/*
 * Holds the Other tab's menu. onCreateView wires four entries to onClick, and onActivityCreated
 * sets the toolbar with no back button plus the "other" banner. onClick builds the matching
 * fragment and swaps it into the shared container on the back stack.
 */
package com.welrerio.goudon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.travel.TraveFragment;
import com.welrerio.goudon.unit.BannerImage;

/**
 * The Other tab: a menu (Recommend, Travel, History, Scan QR code) with the other banner; each
 * entry opens its screen.
 */
public class OtherFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_other, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        v.findViewById(R.id.other_recommend).setOnClickListener(this);
        v.findViewById(R.id.other_travel).setOnClickListener(this);
        v.findViewById(R.id.other_history).setOnClickListener(this);
        v.findViewById(R.id.other_scan_qr).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // INVISIBLE hides the back button but keeps its space, so the title does not shift.
        MainActivity.toolbarBack.setVisibility(View.INVISIBLE);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_other));
        BannerImage.showBanner(getContext(), "other");
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.other_recommend:
                fragment = new RecommendFragment();
                break;
            case R.id.other_travel:
                fragment = new TraveFragment();
                break;
            case R.id.other_history:
                fragment = new HistoryFragment();
                break;
            // Any id not matched above opens the QR scanner, not only other_scan_qr.
            default: // R.id.other_scan_qr
                fragment = new ScanQRCodeFragment();
                break;
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        // Back returns to this menu.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
