/*
 * Lists the promotions of the stored province through NewsLinkList, which also holds the rows.
 * onCreateView builds it for the RecyclerView, with this fragment as the click listener.
 * onActivityCreated sets the toolbar and banner, then either opens the detail for an "event_page"
 * id or requests the list. Row taps and that id both go through openDetail.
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
import com.welrerio.goudon.adapter.MediaAdapter;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.BannerImage;
import com.welrerio.goudon.unit.NewsLinkList;

import io.paperdb.Paper;

/**
 * The province's promotions with the promotion banner; a row opens PromotionDetailFragment.
 * Opened by a notification, "event_page" holds a promotion id and that promotion's detail opens
 * at once, as UdonFragment does for events.
 */
public class PromotionFragment extends Fragment implements MediaAdapter.AdapterListener {

    private NewsLinkList newsLinkList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // "promotion_id" is the key NewsLinkList is given for these items; this fragment receives
        // the row taps.
        newsLinkList = new NewsLinkList(this, v.findViewById(R.id.recyclerView), "promotion_id", this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        // The menu icon marks this as a top screen rather than a detail.
        MainActivity.toolbarBack.setImageResource(R.drawable.icon_menu_two);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_promotion));
        BannerImage.showBanner(getContext(), "promotion");
        String pageEvent = null;
        if (getArguments() != null) {
            pageEvent = getArguments().getString("event_page");
        }
        // With an id the list request is skipped, and the detail replaces this fragment at once.
        if (pageEvent != null) {
            openDetail(pageEvent);
        } else {
            // Reads the province id stored under "province_id" in the default Paper book.
            String provinceId = Paper.book().read("province_id");
            newsLinkList.checkInternetData(new InterfaceService().getInterfaceService().get_promostion(provinceId));
        }
    }

    @Override
    public void onDataClick(int position) {
        // Maps the tapped position to that item's id in NewsLinkList.
        openDetail(newsLinkList.get(position).getId());
    }

    private void openDetail(String promotionId) {
        PromotionDetailFragment fragment = new PromotionDetailFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("event_page", promotionId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        // Back returns to the promotion list.
        fragmentTransaction.commit();
    }
}
