/*
 * Robolectric tests of the main activity: the province drawer, the default province's events and
 * banners, the two-press exit, and notification intents that open a province and an item. They
 * also cover recreation, the loading dialog on failed or late answers, push token registration and
 * the drawer lock on other tabs. Each test first calls launch, with or without an intent, and the
 * helpers then read the laid-out rows of the drawer and the list. The drawer's slide is advanced
 * by calling computeScroll inside each wait. The back stack count shows how many screens a step
 * opened.
 */
package com.welrerio.goudon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.EventFragment;
import com.welrerio.goudon.fragment.TelephoneFragment;
import com.welrerio.goudon.unit.SharedPreferencesData;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import technolifestyle.com.imageslider.FlipperLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends ScreenTest {

    /**
     * Returns the titles of the list rows currently laid out, read from each row's textView4.
     */
    private List<String> eventTitles() {
        return rowTexts(activity.findViewById(R.id.recyclerView), R.id.textView4);
    }

    private List<String> provinces() {
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        List<String> names = new ArrayList<>();
        // Only the drawer rows laid out as children are read, not every adapter item.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            names.add(((TextView) drawer.getChildAt(i).findViewById(R.id.drawer_item_name)).getText().toString());
        }
        return names;
    }

    /** Robolectric draws nothing, so the drawer's slide is driven by hand (computeScroll runs in draw). */
    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void launchShowsProvincesAndTheDefaultProvincesEvents() {
        launch();
        assertEquals(Arrays.asList("Udon Thani", "Nong Khai", "Loei"), provinces());
        assertEquals("Loei", toolbarTitle());
        assertEquals(Arrays.asList("Phi Ta Khon Ghost Festival", "Phu Ruea Flower Fair"), eventTitles());
        // The drawer opened its stored row's province once, not row 0's first.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        FlipperLayout slider = activity.findViewById(R.id.flipper_layout);
        // The slider's first child is its ViewPager, and two pages means one page per banner
        // returned.
        assertEquals(2, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void pickingAProvinceCachesItsBannersAndLoadsItsEvents() {
        launch();
        ListView list = activity.findViewById(R.id.list_slidermenu);
        // Position 0 is Udon Thani.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("Udon Thani's events", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The events and the cached tv banner arrive separately, so the wait needs both.
                return eventTitles().contains("Udon Lantern Night") && Paper.book().read("tv") != null;
            }
        });
        assertEquals("Udon Thani", toolbarTitle());
        // Paper keeps the province id as a string.
        assertEquals("1", Paper.book().read("province_id"));
        assertTrue(Paper.book().<String>read("tv").endsWith("/img/banner-1-tv.png"));
    }

    @Test
    public void backTwiceExitsAndTheToolbarButtonTogglesTheDrawer() {
        launch();
        tap(R.id.toolbar_title_back);
        waitFor("the drawer to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                drawer().computeScroll();
                return drawer().isDrawerOpen(GravityCompat.START);
            }
        });
        tap(R.id.toolbar_title_back);
        waitFor("the drawer to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                drawer().computeScroll();
                // isDrawerOpen turns false as soon as closing starts, so visibility is also
                // checked until the slide ends.
                return !drawer().isDrawerVisible(GravityCompat.START) && !drawer().isDrawerOpen(GravityCompat.START);
            }
        });

        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast, and the second kills the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Clears the recorded kill so that a later test starts with none.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void aNotificationOpensItsProvinceAndEvent() {
        // This is set before launch so the activity starts with province 2 stored, which matches
        // the notification.
        SharedPreferencesData.setPreferenceProvince(RuntimeEnvironment.getApplication(), "Province", "2");
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("menuFragment",
                "{\"province_id\":\"2\",\"id\":\"201\",\"type\":\"event\",\"province_name\":\"Nong Khai\"}");
        launch(intent);
        waitForFragment(EventFragment.class);
        // The notification's id reaches the event screen as its event_page argument.
        assertEquals("201", current().getArguments().getString("event_page"));
        assertEquals("2", Paper.book().read("province_id"));
        // The static banner field points at this activity's view, not at one from an earlier
        // launch.
        assertSame(activity.findViewById(R.id.image_banner), MainActivity.mImageBanner);
        // The first drawer pick after it opens that province once; redrawing the drawer opens nothing.
        int screens = activity.getSupportFragmentManager().getBackStackEntryCount();
        ListView list = activity.findViewById(R.id.list_slidermenu);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("Udon Thani's events", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return eventTitles().contains("Udon Lantern Night");
            }
        });
        // One drawer pick adds exactly one screen.
        assertEquals(screens + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        tap(R.id.bt_telephone);
        waitForFragment(TelephoneFragment.class);
    }

    @Test
    public void afterARotationTheTabsStillWork() {
        launch();
        controller.recreate();
        // recreate makes a new activity, so the field is updated for the helpers.
        activity = controller.get();
        tap(R.id.bt_telephone);
        waitForFragment(TelephoneFragment.class);
    }

    @Test
    public void aFailedOrUnreadableEventListClosesTheLoadingDialog() {
        // A 200 answer with an empty object is the unreadable case.
        openFailingThenUnreadable(R.id.bt_event, 200, "{}");
    }

    @Test
    public void eventsArrivingAfterTheScreenIsGoneCloseTheLoadingDialog() {
        launch();
        serverAnswers(200, "{\"status\":\"success\",\"data\":{\"banner\":[],\"list\":[{\"event_id\":\"301\","
                + "\"img\":\"/img/e.png\",\"title\":\"Fair\",\"details\":\"\",\"date\":\"\","
                + "\"date_general\":\"Start 1/1/2027-End 2/1/2027\",\"place\":\"\"}]}}", 500);
        tap(R.id.bt_event);
        // The activity is gone before the list's answer is handled, and the loading dialog must
        // still close.
        controller.pause().stop().destroy();
        waitForLoadingClosed(null);
    }

    @Test
    public void launchRegistersTheStoredPushToken() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesData.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString("firebaseToken", "token-42").commit();
        launch();
        waitFor("the device registration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // devices() fills as the server receives registrations, and the wait ends at the
                // first one.
                return !server.devices().isEmpty();
            }
        });
        Map<String, String> device = server.devices().get(0);
        assertEquals("token-42", device.get("device_token"));
        assertEquals("android", device.get("platform"));
    }

    @Test
    public void openingTheDrawerOnAnotherTabClosesAndLocksIt() {
        launch();
        tap(R.id.bt_telephone);
        waitForFragment(TelephoneFragment.class);
        // The drawer is opened on the telephone tab, and the activity must close it again and lock
        // it closed.
        drawer().openDrawer(GravityCompat.START);
        waitFor("the drawer to be locked closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                drawer().computeScroll();
                return drawer().getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                        && !drawer().isDrawerVisible(GravityCompat.START);
            }
        });
    }
}
