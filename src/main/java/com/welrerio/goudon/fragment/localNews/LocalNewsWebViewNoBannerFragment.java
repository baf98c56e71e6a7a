package com.welrerio.goudon.fragment.localNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrerio.goudon.R;
import com.welrerio.goudon.unit.BannerImage;

/**
 * Shows the page of the argument "link" in a WebView, without banner. The toolbar stays as the
 * opening screen left it: MainActivity's back code only pops back to that screen.
 */
public class LocalNewsWebViewNoBannerFragment extends Fragment {

    private WebView mWebView;

    /**
     * Opens link in this screen on top of the current one (LocalNewsFragment, TraveFragment).
     */
    public static void openLink(FragmentManager fragmentManager, String link) {
        LocalNewsWebViewNoBannerFragment fragment = new LocalNewsWebViewNoBannerFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mWebView = v.findViewById(R.id.web_view);
        // Pages and their links open in this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BannerImage.hideBanner();
        mWebView.loadUrl(getArguments().getString("link"));
    }
}
