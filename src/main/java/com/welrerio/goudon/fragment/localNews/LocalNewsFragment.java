package com.welrerio.goudon.fragment.localNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Five media type buttons (tv, radio, magazine, newspaper, live; each button's tag is its
 * content type) over the province's media of the chosen type, with that type's banner. The
 * screen opens on tv. A row opens its link in LocalNewsWebViewNoBannerFragment.
 */
public class LocalNewsFragment extends Fragment implements View.OnClickListener, MediaAdapter.AdapterListener {

    private NewsLinkList newsLinkList;
    /**
     * Kept across the list's view being rebuilt, so coming back from the web view shows the same
     * type again.
     */
    private String contentType = "tv";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_news, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        v.findViewById(R.id.news_tv).setOnClickListener(this);
        v.findViewById(R.id.news_radio).setOnClickListener(this);
        v.findViewById(R.id.news_magazine).setOnClickListener(this);
        v.findViewById(R.id.news_newspaper).setOnClickListener(this);
        v.findViewById(R.id.news_live).setOnClickListener(this);
        newsLinkList = new NewsLinkList(this, v.findViewById(R.id.recyclerView), null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarBack.setImageResource(R.drawable.icon_menu_two);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_local_news));
        showContentType();
    }

    @Override
    public void onClick(View view) {
        contentType = (String) view.getTag();
        showContentType();
    }

    private void showContentType() {
        BannerImage.showBanner(getContext(), contentType);
        String provinceId = Paper.book().read("province_id");
        newsLinkList.checkInternetData(new InterfaceService().getInterfaceService().get_media_list(provinceId, contentType));
    }

    @Override
    public void onDataClick(int position) {
        LocalNewsWebViewNoBannerFragment.openLink(getFragmentManager(), newsLinkList.get(position).getLink());
    }
}
