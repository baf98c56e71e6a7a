/*
 * Robolectric tests of the Other tab: each menu entry opens its screen, and list rows open a
 * detail or a web page. A recommend notification also opens its detail. Rows are awaited by their
 * titles with waitForRows, and the shared banner is checked through MainActivity.mImageBanner and
 * waitForBanner.
 */
package com.welrerio.goudon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.HistoryFragment;
import com.welrerio.goudon.fragment.OtherFragment;
import com.welrerio.goudon.fragment.RecommendFragment;
import com.welrerio.goudon.fragment.ScanQRCodeFragment;
import com.welrerio.goudon.fragment.localNews.LocalNewsWebViewNoBannerFragment;
import com.welrerio.goudon.fragment.travel.TraveFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Other tab: menu, recommendations, travel. */
public class OtherTest extends ScreenTest {

    @Test
    public void menuEntriesOpenTheirScreens() {
        launch();
        int[] entries = {R.id.other_recommend, R.id.other_travel, R.id.other_history, R.id.other_scan_qr};
        List<Class<? extends Fragment>> screens = Arrays.asList(RecommendFragment.class, TraveFragment.class,
                HistoryFragment.class, ScanQRCodeFragment.class);
        for (int i = 0; i < entries.length; i++) {
            // Each entry replaces the Other menu, so the tab is tapped again before the next
            // entry.
            tap(R.id.bt_other);
            waitForFragment(OtherFragment.class);
            tap(entries[i]);
            waitForFragment(screens.get(i));
        }
        tap(R.id.bt_other);
        assertEquals("Other", toolbarTitle());
        // Returning to the tab shows the menu's own banner again.
        waitForBanner("banner-3-other.png");
    }

    @Test
    public void recommendRowOpensDetailAndBackGoesToOther() {
        launch();
        tap(R.id.bt_other);
        tap(R.id.other_recommend);
        waitForRows("Phu Kradueng Summit Trail", "Chiang Khan Sea of Mist");
        assertEquals("Recommended", toolbarTitle());
        waitForBanner("banner-3-recommend.png");
        list().getChildAt(0).performClick();
        waitForText(R.id.detail_title, "Phu Kradueng Summit Trail");
        assertEquals(View.GONE, MainActivity.mImageBanner.getVisibility());
        // The first back leaves the detail for the list, and the second leaves the list for the
        // menu.
        activity.onBackPressed();
        waitForRows("Phu Kradueng Summit Trail", "Chiang Khan Sea of Mist");
        activity.onBackPressed();
        waitForFragment(OtherFragment.class);
    }

    @Test
    public void recommendNotificationOpensItsDetail() {
        launch();
        // Builds a second activity with a recommend notification for id 23, after the first
        // launch.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("menuFragment",
                "{\"province_id\":\"2\",\"id\":\"23\",\"type\":\"recommend\",\"province_name\":\"Nong Khai\"}")).setup().get();
        waitForText(R.id.detail_title, "Sala Kaew Ku Sculpture Park");
    }

    @Test
    public void travelRowOpensItsLink() {
        launch();
        tap(R.id.bt_other);
        tap(R.id.other_travel);
        waitForRows("Chiang Khan Walking Street", "Loei Coconut Pudding Shops");
        assertEquals("Travel", toolbarTitle());
        // Row 1 is the second travel entry, and it opens a web page.
        list().getChildAt(1).performClick();
        waitForFragment(LocalNewsWebViewNoBannerFragment.class);
        WebView page = current().getView().findViewById(R.id.web_view);
        // The web view's last URL is the server address plus the row's page path.
        assertEquals(server.url() + "/page/loei-pudding.html", shadowOf(page).getLastLoadedUrl());
    }
}
