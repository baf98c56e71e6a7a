/*
 * Robolectric tests of the Promotion and Local news tabs and of a promotion notification. Rows
 * open a detail or a web page, and the shared banner is hidden on those pages. Back returns to the
 * list with the same rows.
 */
package com.welrerio.goudon;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.PromotionFragment;
import com.welrerio.goudon.fragment.localNews.LocalNewsWebViewNoBannerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Promotion tab, a promotion notification and the Local news tab. */
public class PromotionNewsTest extends ScreenTest {

    @Test
    public void promotionRowOpensDetailAndBackReturnsToList() {
        launch();
        tap(R.id.promoction);
        waitForRows("Chiang Khan Homestay Deal", "Loei Mountain Tent Rental");
        assertEquals("Promotions", toolbarTitle());
        waitForBanner("banner-3-promotion.png");
        // Row 1 is the second promotion, and the detail then shows its title.
        list().getChildAt(1).performClick();
        waitForText(R.id.detail_title, "Loei Mountain Tent Rental");
        assertEquals(View.GONE, MainActivity.mImageBanner.getVisibility());
        activity.onBackPressed();
        waitForRows("Chiang Khan Homestay Deal", "Loei Mountain Tent Rental");
        assertTrue(current() instanceof PromotionFragment);
    }

    @Test
    public void promotionNotificationOpensItsDetail() {
        launch();
        // A new activity with a promotion notification for id 13 opens that detail directly.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).putExtra("menuFragment",
                "{\"province_id\":\"2\",\"id\":\"13\",\"type\":\"promotion\",\"province_name\":\"Nong Khai\"}")).setup().get();
        waitForText(R.id.detail_title, "Mekong Dinner Cruise Discount");
    }

    @Test
    public void localNewsListsChosenTypeAndOpensItsLink() {
        launch();
        tap(R.id.bt_news);
        waitForRows("Loei Mountain TV");
        // Switching to radio replaces the TV rows and the banner.
        tap(R.id.news_radio);
        waitForRows("Loei FM 95");
        waitForBanner("banner-3-radio.png");
        list().getChildAt(0).performClick();
        waitForFragment(LocalNewsWebViewNoBannerFragment.class);
        WebView page = current().getView().findViewById(R.id.web_view);
        // The page opened is the server address plus the row's page path.
        assertEquals(server.url() + "/page/loei-radio.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, MainActivity.mImageBanner.getVisibility());
        activity.onBackPressed();
        // Back returns to the radio list, not the TV one.
        waitForRows("Loei FM 95");
    }
}
