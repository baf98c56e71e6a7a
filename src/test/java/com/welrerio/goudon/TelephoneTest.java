package com.welrerio.goudon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrerio.goudon.fragment.TelephoneDetailFragment;
import com.welrerio.goudon.fragment.TelephoneFragment;
import com.welrerio.goudon.unit.callmobilephone.CallMobilePhone;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TelephoneTest extends ScreenTest {

    @Test
    public void tabShowsGridAndCallList() {
        openTab();
        assertEquals("Emergency numbers", toolbarTitle());
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Loei Police", "Loei Fire", "Loei Ambulance", "Loei Tourist Police",
                "Loei Park Rangers", "Loei City Hall"), rowTexts(grid(), R.id.txt_tiele_name));
        assertEquals(Arrays.asList("Loei Hospital", "Phu Kradueng Park Office"),
                rowTexts(list(), R.id.txt_tiele_name));
        assertEquals(Arrays.asList("042000205", "042000206"), rowTexts(list(), R.id.item_phone));
    }

    @Test
    public void gridCellCallsOnceCallPhoneIsGranted() {
        openTab();
        // Called for its layout, not its result: a RecyclerView has no children until it is
        // measured and laid out, and getChildAt would return null.
        rowTexts(grid(), R.id.txt_tiele_name);
        // CALL_PHONE is not granted yet, so tapping the first cell, Loei Police, asks for the
        // permission instead of dialling.
        grid().getChildAt(0).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denied answer must start no dial screen, so dialled finds nothing pending.
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(dialled());

        // The fifth cell, Loei Park Rangers, asks again. The permission is granted in the
        // environment before the answer arrives, so a check made while the answer is handled also
        // sees it granted.
        grid().getChildAt(4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("tel:1362", dialled());

        // Once granted, a tap dials straight away with no prompt: the third cell, Loei Ambulance,
        // gives tel:1669.
        grid().getChildAt(2).performClick();
        assertEquals("tel:1669", dialled());
    }

    @Test
    public void rowOpensDetailThatCalls() {
        // Granted before the tab opens, so the detail's call button dials at once with no prompt
        // to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openTab();
        rowTexts(list(), R.id.txt_tiele_name);
        // The second row is Phu Kradueng Park Office; its detail shows that row's text, and its
        // number in the place field.
        list().getChildAt(1).performClick();
        waitForFragment(TelephoneDetailFragment.class);
        assertEquals("Phu Kradueng Park Office", text(R.id.detail_title));
        assertEquals("Trail conditions.", text(R.id.detail_details));
        assertEquals("042000206", text(R.id.detail_place));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_call).getVisibility());
        tap(R.id.btn_call);
        assertEquals("tel:042000206", dialled());

        // Back from the detail returns to TelephoneFragment, and the toolbar title is set back to
        // the tab's title.
        activity.onBackPressed();
        waitForFragment(TelephoneFragment.class);
        assertEquals("Emergency numbers", toolbarTitle());
    }

    @Test
    public void aCallAskedForByTheActivityDialsOnceGranted() {
        launch();
        CallMobilePhone callMobilePhone = new CallMobilePhone();
        // The activity is both the host that asks and the receiver of the result. Asking starts
        // the platform's permission request screen.
        callMobilePhone.askForCallPermission(activity, "1669", activity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result goes straight to onPermissionsGranted with request code 122, without the
        // activity's routing, and the dial uses the number given to askForCallPermission.
        callMobilePhone.onPermissionsGranted(122, Collections.singletonList(Manifest.permission.CALL_PHONE));
        assertEquals("tel:1669", dialled());
    }

    @Test
    public void aFailedOrUnreadableCallListClosesTheLoadingDialog() {
        // An HTTP 500 with an empty body is the unreadable answer. The tab is first tapped with no
        // server, which must show the failure alert, and then tapped against this answer, where
        // only the loading dialog has to close.
        openFailingThenUnreadable(R.id.bt_telephone, 500, "");
    }

    private void openTab() {
        launch();
        tap(R.id.bt_telephone);
        waitFor("the call list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // list() looks up the same view id as the home screen's event list, so both the
                // fragment type and the count of two rows are checked before the tab counts as
                // loaded.
                return current() instanceof TelephoneFragment && list().getAdapter() != null
                        && list().getAdapter().getItemCount() == 2;
            }
        });
    }

    private RecyclerView grid() {
        // Found inside the current fragment's view, so the telephone fragment must be current and
        // have created its view.
        return current().getView().findViewById(R.id.gridview);
    }

    /** Answers the permission prompt the app started; the activity routes it to the asking fragment. */
    private void answer(int result) {
        // The prompt must be the next started activity; any earlier start that was not read would
        // fail this assertion.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        // The result has the shape the permission request screen returns: one permission name and
        // one matching grant code.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, answer);
    }

    /** The number a started dial screen shows, or null when nothing was started. */
    private String dialled() {
        // Takes the next started activity off the queue, so each call sees a new start, and null
        // means nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any other started activity fails the test here instead of being passed over.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }
}
