package com.welrerio.goudon.unit;

import android.content.Context;
import android.view.View;

import com.welrerio.goudon.actvity.MainActivity;
import com.sunfusheng.glideimageview.progress.GlideApp;

import io.paperdb.Paper;

/**
 * Shows the banner image that MainActivity.showLoadBanner cached under a Paper key in
 * MainActivity.mImageBanner, or hides the banner on screens that have none.
 */
public class BannerImage {

    public static void showBanner(Context context, String key) {
        String url = Paper.book().read(key);
        MainActivity.mImageBanner.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(url).into(MainActivity.mImageBanner);
    }

    public static void hideBanner() {
        MainActivity.mImageBanner.setVisibility(View.GONE);
    }
}
