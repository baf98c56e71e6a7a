/*
 * Builds a NewsLinkList in onCreateView. onActivityCreated then hides the toolbar's back button
 * and the banner, reads province_id from Paper and asks for the province's travel list. A tap
 * passes the row's link to LocalNewsWebViewNoBannerFragment.
 */
package com.welrerio.goudon.fragment.travel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.adapter.MediaAdapter;
import com.welrerio.goudon.fragment.localNews.LocalNewsWebViewNoBannerFragment;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
import com.welrerio.goudon.unit.NewsLinkList;

import io.paperdb.Paper;

/**
 * The province's travel items (all content types), without banner; a row opens its link in
 * LocalNewsWebViewNoBannerFragment.
 */
public class TraveFragment extends Fragment implements MediaAdapter.AdapterListener {

    /**
     * Holds the loaded rows; onDataClick reads the tapped one from it.
     */
    private NewsLinkList newsLinkList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // A null idKey makes every record need a "link" field; without one, showData's getString
        // throws and the list is not shown.
        newsLinkList = new NewsLinkList(this, v.findViewById(R.id.recyclerView), null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // INVISIBLE keeps the button's space in the toolbar.
        MainActivity.toolbarBack.setVisibility(View.INVISIBLE);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_travel));
        BannerImage.hideBanner();
        String provinceId = Paper.book().read("province_id");
        // Runs each time the activity is created; with no network, checkInternetData shows the
        // offline dialog instead.
        newsLinkList.checkInternetData(new InterfaceService().getInterfaceService().get_travel_list(provinceId, ""));
    }

    @Override
    public void onDataClick(int position) {
        // The position indexes the list that the last showData built.
        LocalNewsWebViewNoBannerFragment.openLink(getFragmentManager(), newsLinkList.get(position).getLink());
    }
}
