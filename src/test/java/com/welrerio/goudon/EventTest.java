/*
 * Robolectric tests that open an event from the first screen's list, tap its buttons and then read
 * the views, the alert dialogs and what the registration form stored. Each test calls openEvent
 * first, which also clears the form values that Paper kept from earlier tests. Registration is
 * checked through three stores: the list of registered event ids under "data", the name and phone
 * in Paper, and the last sent fields in the MY_PREFS_NAME preference file. answerAndOk both reads
 * and dismisses the answer dialog, so the step after it sees the screen the dialog leads back to.
 */
package com.welrerio.goudon;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.EventFragment;
import com.welrerio.goudon.fragment.RegisterFragment;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.SharedPreferencesData;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An event, its programme and registration. */
public class EventTest extends ScreenTest {

    @Test
    public void cardShowsTheEvent() {
        openEvent(0, "Phi Ta Khon Ghost Festival");
        assertEquals("Events", toolbarTitle());
        assertEquals("Start 24/06/2027-End 26/06/2027", text(R.id.detail_date));
        assertEquals("Wat Phon Chai, Dan Sai", text(R.id.detail_place));
        assertEquals("Masked ghost parade with music in Dan Sai.", text(R.id.detail_details));
        // The banner shows on the event card but is gone on the programme screen.
        assertEquals(View.VISIBLE, MainActivity.mImageBanner.getVisibility());
    }

    @Test
    public void activityButtonShowsTheProgramme() {
        openEvent(1, "Phu Ruea Flower Fair");
        tap(R.id.btn_activity);
        waitForText(R.id.detail_title, "Flower Fair programme");
        assertEquals("09:00 gardens open. 13:00 plant market. 19:00 campfire music.", text(R.id.detail_details));
        assertEquals("Programme", toolbarTitle());
        assertEquals(View.GONE, MainActivity.mImageBanner.getVisibility());
    }

    @Test
    public void registerSavesTheEventAndRefusesARepeat() {
        openEvent(1, "Phu Ruea Flower Fair");
        tap(R.id.btn_register);
        assertEquals("Phu Ruea Flower Fair", text(R.id.title));
        submit("Malee", "malee@example.com", "0822222222");
        assertEquals("You are registered for Phu Ruea Flower Fair", answerAndOk());
        waitForFragment(EventFragment.class);
        // This is row 1's event id, saved after the accepted answer.
        assertEquals(Collections.singletonList("302"), RegisterFragment.getSharedPreferenceStringList(activity, "data"));
        // The form reopens with the same name, email and phone.
        waitForText(R.id.detail_title, "Phu Ruea Flower Fair");
        tap(R.id.btn_register);
        // Resubmitting the unchanged form gets the call-fail string. Changing only the name then
        // gets a different refusal, so the repeat is refused both times.
        tap(R.id.btn_sunbit_reg);
        assertEquals(s(R.string.text_regsiter_event_call_fail), answerAndOk());
        waitForText(R.id.detail_title, "Phu Ruea Flower Fair");
        tap(R.id.btn_register);
        type(R.id.txt_name, "Malee K.");
        tap(R.id.btn_sunbit_reg);
        assertEquals("This phone number is already registered for this event", answerAndOk());
    }

    @Test
    public void formRefusesEmptyNameEmptyPhoneAndBadEmail() {
        openEvent(0, "Phi Ta Khon Ghost Festival");
        tap(R.id.btn_register);
        // Counting register.html requests first makes the final check count only this test's
        // sends. The three refused forms send nothing. The last form, with an empty email, marks
        // the email field yet is still sent, which gives sent + 1.
        int sent = Collections.frequency(server.requests(), "register.html");
        submit("", "a@example.com", "0833333333");
        assertEquals(s(R.string.text_regsiter_event_name), error(R.id.txt_name));
        submit("Somsak", "a@example.com", "");
        assertEquals(s(R.string.text_regsiter_event_call), error(R.id.txt_call));
        submit("Somsak", "not-an-email", "0833333333");
        assertEquals(s(R.string.text_regsiter_event_check_email), error(R.id.txt_email));
        submit("Somsak", "", "0833333333");
        assertEquals(s(R.string.text_regsiter_event_email), error(R.id.txt_email));
        assertEquals("You are registered for Phi Ta Khon Ghost Festival", answerAndOk());
        assertEquals(sent + 1, Collections.frequency(server.requests(), "register.html"));
    }

    @Test
    public void formSendsWhatIsTypedAndMatchesWholeEventIds() {
        openEvent(1, "Phu Ruea Flower Fair");
        // A form filled in before, for event 1302, which holds this event's id 302 as a part.
        RegisterFragment.setSharedPreferenceStringList(activity, "data", Collections.singletonList("1302"));
        Paper.book().write("name", "Malee");
        Paper.book().write("call", "0822222222");
        SharedPreferencesData.setPreferenceCheckReg(activity, "resotreEvent", "malee@example.com");
        tap(R.id.btn_register);
        type(R.id.txt_call, "0866666666");
        tap(R.id.btn_sunbit_reg);
        assertEquals("You are registered for Phu Ruea Flower Fair", answerAndOk());
        // The new id goes first and "1302" stays, so the earlier entry was not taken as a match
        // for 302.
        assertEquals(Arrays.asList("302", "1302"), RegisterFragment.getSharedPreferenceStringList(activity, "data"));
        // The typed phone, not the one restored from Paper, is what was sent.
        assertEquals("0866666666", sent("call_reg"));
        // Again for the same event under another name: the typed name is sent.
        waitForText(R.id.detail_title, "Phu Ruea Flower Fair");
        tap(R.id.btn_register);
        submit("Malee K.", "", "0877777777");
        assertEquals("You are registered for Phu Ruea Flower Fair", answerAndOk());
        assertEquals("Malee K.", sent("name_reg"));
    }

    @Test
    public void aFailedOrUnreadableAnswerClosesTheProgressAndSaysSo() {
        openEvent(0, "Phi Ta Khon Ghost Festival");
        tap(R.id.btn_register);
        // With the server down the progress dialog must still close. The failure alert is
        // dismissed only after the server is back.
        serverDown();
        submit("Somsak", "", "0833333333");
        waitForLoadingClosed(null);
        backToTheStandInServer();
        answerAndOk();
        waitForText(R.id.detail_title, "Phi Ta Khon Ghost Festival");
        tap(R.id.btn_register);
        // A 200 answer holding only a status is unreadable to the form, yet the progress closes
        // and an alert still appears.
        serverAnswers(200, "{\"status\":\"success\"}", 0);
        tap(R.id.btn_sunbit_reg);
        waitForLoadingClosed(null);
        answerAndOk();
    }

    @Test
    public void answersArrivingAfterTheScreenIsGoneKeepTheRegistrationAndShowNothing() {
        openEvent(0, "Phi Ta Khon Ghost Festival");
        tap(R.id.btn_register);
        serverAnswers(200, "{\"status\":\"success\",\"message\":\"Registered\",\"data\":{}}", 500);
        submit("Somsak", "", "0833333333");
        System.setProperty("goudon.host", server.url());
        // This leaves the screen with the registration answer still pending, and the id must be
        // saved all the same.
        activity.onBackPressed();
        waitForLoadingClosed(null);
        assertEquals(Collections.singletonList("301"), RegisterFragment.getSharedPreferenceStringList(activity, "data"));

        waitForText(R.id.detail_title, "Phi Ta Khon Ghost Festival");
        serverAnswers(200, "{\"status\":\"success\",\"data\":{\"img\":\"/img/e.png\",\"title\":\"Fair\",\"details\":\"\"}}", 500);
        tap(R.id.btn_activity);
        // The activity is destroyed while the programme request is pending, and the loading dialog
        // must still close.
        controller.pause().stop().destroy();
        waitForLoadingClosed(null);
    }

    @Test
    public void registrationIsSentOverHttps() {
        // This only builds the call and reads its URL, so no request is sent.
        assertTrue(new InterfaceService().getInterfaceService()
                .get_regsiter("302", "Malee", "malee@example.com", "0822222222", "regis").request().url().isHttps());
    }

    /** The value the last registration sent under that key, as the form saved it. */
    private String sent(String key) {
        // This is a different preference file from SharedPreferencesData.PREFS_NAME.
        return activity.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString(key, null);
    }

    private void openEvent(int row, String title) {
        launch();
        // Paper outlives a test: a fresh install has no saved form.
        Paper.book().delete("name");
        Paper.book().delete("call");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        rowTexts(list, R.id.textView4);
        // The row index counts the RecyclerView's laid-out children, so that row must be on
        // screen.
        list.getChildAt(row).performClick();
        waitForText(R.id.detail_title, title);
    }

    private void submit(String name, String email, String phone) {
        type(R.id.txt_name, name);
        type(R.id.txt_email, email);
        type(R.id.txt_call, phone);
        // All three fields are set, empty ones included, so no value from the previous submit
        // remains.
        tap(R.id.btn_sunbit_reg);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Waits for the answer, presses OK, returns its message. */
    private String answerAndOk() {
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring isShowing keeps an alert that an earlier call already dismissed from
                // ending the wait.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Pressing OK returns the app to the screen that the next step expects.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    private String error(int id) {
        return ((EditText) activity.findViewById(id)).getError().toString();
    }

    private String s(int id) {
        return activity.getString(id);
    }
}
