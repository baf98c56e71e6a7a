/*
 * Robolectric tests of the history screen, which lists the events whose ids RegisterFragment saved
 * under "data". The tests write those ids directly and open the screen with a fragment transaction
 * in openHistory. waitForRows then polls the adapter's item count until the expected number of
 * rows has loaded.
 */
package com.welrerio.goudon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.HistoryFragment;
import com.welrerio.goudon.fragment.HitstoryDetailFragment;
import com.welrerio.goudon.fragment.RegisterFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The registered events and one of them. */
public class HistoryTest extends ScreenTest {

    @Test
    public void listsTheRegisteredEventsNewestFirst() {
        launch();
        // Requests are counted from here. The two openings then add exactly one
        // event-history-list.html request, so the opening with no saved ids sends none.
        int sent = server.requests().size();
        openHistory(0);
        // As registering 301 and then 302 saves them.
        RegisterFragment.setSharedPreferenceStringList(activity, "data", Arrays.asList("302", "301"));
        // Rows follow the saved order: 302 comes first, which puts Phu Ruea Flower Fair above Phi
        // Ta Khon Ghost Festival.
        assertEquals(Arrays.asList("Phu Ruea Flower Fair", "Phi Ta Khon Ghost Festival"),
                rowTexts(openHistory(2), R.id.textView4));
        assertEquals(1, Collections.frequency(server.requests().subList(sent, server.requests().size()), "event-history-list.html"));
        assertEquals("History", toolbarTitle());
        assertEquals(View.VISIBLE, MainActivity.mImageBanner.getVisibility());
    }

    @Test
    public void tapShowsTheEventAndBackReturns() {
        launch();
        RegisterFragment.setSharedPreferenceStringList(activity, "data", Collections.singletonList("301"));
        RecyclerView list = openHistory(1);
        rowTexts(list, R.id.textView4);
        list.getChildAt(0).performClick();
        waitForFragment(HitstoryDetailFragment.class);
        final TextView title = activity.findViewById(R.id.detail_title);
        waitFor("the event", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().toString().equals("Phi Ta Khon Ghost Festival");
            }
        });
        // When opened from history, the detail hides both the register and the programme buttons.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_activity).getVisibility());
        assertEquals(View.GONE, MainActivity.mImageBanner.getVisibility());
        assertEquals("History", toolbarTitle());
        activity.onBackPressed();
        waitForFragment(HistoryFragment.class);
        // Back pops the detail, and the list shows its one row again.
        waitForRows(1);
    }

    /** Opens the history as the Other menu does; waits for its {@code rows} events. */
    private RecyclerView openHistory(int rows) {
        // The back stack entry is what lets back return to the previous screen.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, new HistoryFragment())
                .addToBackStack(null).commit();
        waitForFragment(HistoryFragment.class);
        return waitForRows(rows);
    }

    private RecyclerView waitForRows(final int rows) {
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the list's data arrives, hence the null check.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
        return list;
    }
}
