/*
 * Shows an event registration form, prefilled from the last attempt, and sends the typed name,
 * email and phone number to the server. onCreateView binds the views, onActivityCreated reads the
 * event id and title from the arguments and restores stored values, and the submit button runs
 * validate and then checks a local history of registered event ids before posting. The request
 * starts from an AsyncTask that opens a progress dialog; the Retrofit callback closes it, adds the
 * event to the history on success and shows the server's answer in an alert. The alert's OK button
 * reports to the host activity through the listener set in onAttach, so the host must implement
 * OncheckRegListener.
 */
package com.welrerio.goudon.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.callbackinterface.OncheckRegListener;
import com.welrerio.goudon.rest.ApiService;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.CheckNetworkState;
import com.welrerio.goudon.unit.MaterialDialogSet;
import com.welrerio.goudon.unit.SharedPreferencesData;
import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import net.skoumal.fragmentback.BackFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener,BackFragment{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View view;
    private TextView mtitle;
    private EditText mTxtCall;
    private EditText mTxtName;
    private EditText mTxtEmail;

    private FancyButton mBtnSunbitReg;
    /**
     * Created in onPreExecute and dismissed from the Retrofit callback; both onResponse and
     * onFailure dismiss it, so the dialog closes on every outcome.
     */
    private MaterialDialogSet materialDialogSet;
    private String eventTitle;
    /**
     * nameEdit, email and call hold what the last validate call read from the form and are what
     * onClick submits; the restore fields hold what was loaded when the form opened.
     */
    private String nameEdit, email, call,restoreName,restoreCall,restoreEmail;
    /**
     * Event id from the "event_page" argument; it is sent as entity_id and added to the history
     * list on success.
     */
    private String pageEvent;

    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param1 and param2 are set by newInstance; a fragment built with the public constructor
        // has no arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar views are static fields of MainActivity, so that activity must have set them
        // before this runs.
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_register));
        Bundle bundle = getArguments();
        if(bundle != null) {
            // These keys differ from param1 and param2 written by newInstance, so the caller must
            // put "event_page" and "event_title" into the arguments itself for the event id and
            // title to be set.
            pageEvent  = getArguments().getString("event_page");
            eventTitle = getArguments().getString("event_title");
            mtitle.setText(eventTitle);
        }

        // Email comes from shared preferences and name and phone from Paper; validate writes the
        // same keys on every submit, so the form reopens with whatever was last typed, valid or
        // not.
        restoreEmail = SharedPreferencesData.getPreferenceCheckReg(getContext(), "resotreEvent");
        if(restoreEmail!=null){
           mTxtEmail.setText(restoreEmail);
        }else{
            mTxtEmail.setText("");
        }

        restoreName = Paper.book().read("name");
        if(restoreName!=null){
            mTxtName.setText(restoreName);
        }else{
            mTxtName.setText("");
        }

        restoreCall = Paper.book().read("call");
        if(restoreCall!=null){
            mTxtCall.setText(restoreCall);
        }else{
            mTxtCall.setText("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        // initView must run here, before onActivityCreated, because that method writes into the
        // views it binds.
        initView(v);
        return v;
    }

    private void initView(View v){
        mTxtName =  v.findViewById(R.id.txt_name);
        mTxtEmail = v.findViewById(R.id.txt_email);
        mTxtCall = v.findViewById(R.id.txt_call);
        mBtnSunbitReg =  v.findViewById(R.id.btn_sunbit_reg);
        mtitle =  v.findViewById(R.id.title);
        mBtnSunbitReg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sunbit_reg:
                if(validate() ){
                    // The history is the list of event ids stored under key "data" by
                    // setSharedPreferenceStringList.
                    List<String> datalist = getSharedPreferenceStringList(getContext(), "data");
                    if(!getSharedPreferenceStringList(getContext(),"data").equals("[]"))
                    {
                        // True only when pageEvent equals one stored id exactly.
                        boolean checklist = containsSubString(datalist,pageEvent);
                        if(checklist ) {
                            // The event is already in history, and the name and email are the same
                            // as those restored when the form opened, so the repeat is refused.
                            // Otherwise the typed name, email and phone number are sent.
                            if(restoreName.equals(nameEdit)  && restoreEmail.equals(email)){
                                loadAlertDialog("ขออภัย", getResources().getString(R.string.text_regsiter_event_call_fail), 0);
                            }else {
                                checkInternetData(pageEvent, nameEdit, email, call);
                            }
                        }else{
                               checkInternetData(pageEvent, nameEdit, email, call);
                        }
                    }
                    else
                        {
                           checkInternetData(pageEvent, nameEdit, email, call);
                        }
                    }

                break;
            default:
                break;
        }
    }

    /**
     * Matches whole entries, so an event id of "12" does not count as present when a stored entry
     * is "112". An empty list gives false.
     */
    public static boolean containsSubString(List<String> stringArray, String substring)   {
        // Stops at the first match, so duplicate ids in the list do not change the result.
        boolean  isExist = false;
        for (String string : stringArray){
            if (string.equals(substring))   {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * Reads the three fields into the submission fields and saves them before any check, so even
     * rejected input is restored next time. Returns false when the name or phone is empty or when
     * a non-empty email fails Patterns.EMAIL_ADDRESS; each field's error is set or cleared, so
     * errors from an earlier attempt disappear once fixed.
     */
    public boolean validate() {
        boolean valid = true;

        nameEdit = mTxtName.getText().toString();
        email = mTxtEmail.getText().toString();
        call = mTxtCall.getText().toString();

        Paper.book().write("name", nameEdit);
        Paper.book().write("call", call);
        SharedPreferencesData.setPreferenceCheckReg(getContext(),"resotreEvent",email);

        if (nameEdit.isEmpty()) {
            mTxtName.setError( getResources().getText(R.string.text_regsiter_event_name));
            valid = false;
        } else {
            mTxtName.setError(null);
        }

        // an empty email only shows a hint and does not block submission
        if (email.isEmpty()) {
            mTxtEmail .setError(getResources().getText(R.string.text_regsiter_event_email));
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                valid = false;
                mTxtEmail.setError(getResources().getText(R.string.text_regsiter_event_check_email));

            } else {
                mTxtEmail.setError(null);
            }
        }

        if (call.isEmpty()) {
            mTxtCall.setError( getResources().getText(R.string.text_regsiter_event_call));
            valid = false;
        } else {
            mTxtCall.setError(null);
        }

        return valid;
    }

    //check internet form submit
    private void checkInternetData(final String entity_id, final String name, final String email, final String callNumber) {
        // Offline, no request is made and nothing is saved; a message is shown through
        // NavigationDrawerHelper instead.
        if (CheckNetworkState.isOnline(getContext())) {
            loadData(entity_id, name, email, callNumber);

        } else {
            NavigationDrawerHelper.buildCheckDownload(getContext(), getActivity().getString(R.string.onFailureIntetnet));
        }
    }

    //call showRegsiter
    private void loadData(final String entity_id, final String name, final String email, final String callNumber) {
        // onPreExecute runs on the main thread and opens the progress dialog before doInBackground
        // starts the request; the dialog is closed later by the Retrofit callback, not by
        // onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                materialDialogSet = new MaterialDialogSet(getContext());
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // enqueue returns at once, so doInBackground finishes before the response arrives.
                showRegsiter(entity_id,name,email,callNumber);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    public void showRegsiter(String entity_id,String name,String email,String callNumber){
        // Saved before the request is sent, so these values are kept whatever the server answers.
        // The history is saved through the activity too, as the user may leave the form first.
        final Context context = getActivity();
        // Kept in the "MY_PREFS_NAME" file, separate from the "MyPreferences" file that holds the
        // history list.
        SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        editor.putString("name_reg", name);
        editor.putString("email_reg", email);
        editor.putString("call_reg", callNumber);
        editor.apply();
        InterfaceService interfaceService = new InterfaceService();
        ApiService mApiService = interfaceService.getInterfaceService();
        // The last argument is the fixed value "regis"; the others are the event id and the three
        // form values.
        Call<Object> call = mApiService.get_regsiter(entity_id,name ,email ,callNumber, "regis");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The body is turned back into JSON text with Gson so JSONObject can read it; a
                // null body becomes the text "null", which does not parse as an object and ends in
                // the catch.
                String json = new Gson().toJson(response.body());
                try {
                    // A body missing "status" or "message" ends in the catch, which dismisses the
                    // progress dialog and shows the error.
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    String message = obj.getString("message");
                    materialDialogSet.dismissMaterialDialog();

                    if (status.equals("success")) {
                        // The new id goes first and the stored ids after it, so the list is newest
                        // first: stored ["4","2"] with pageEvent "9" saves ["9","4","2"]. An event
                        // registered again is added again.
                        List<String> datalist = new ArrayList<>();
                        datalist.add(pageEvent);
                        List<String> listdata = getSharedPreferenceStringList(context, "data");
                        for (String data : listdata) { datalist.add(data);}
                        setSharedPreferenceStringList(context, "data", datalist);
                        loadAlertDialog(status, message, 1);
                    } else if (status.equals("fail")) {
                        // The value is discarded, but getString throws when "reason" is absent.
                        // The catch below then shows the error instead.
                        obj.getString("reason");
                        loadAlertDialog(status, message,0);
                    } else if (status.equals("null")) {
                        obj.getString("reason");
                       loadAlertDialog(status, message,0);
                    } else loadAlertDialog(status, message,0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    materialDialogSet.dismissMaterialDialog();
                    loadAlertDialog("Fail", e.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network errors, or a body that cannot be converted, end here, with the
                // throwable's message as the dialog body.
                materialDialogSet.dismissMaterialDialog();
                loadAlertDialog("Fail",t.getMessage(),0);
            }
        });
    }

    /**
     * Stores the list as a count under pKey + "size" and each item under pKey + index in the
     * "MyPreferences" file; for key "data" and ["9","4"] it writes datasize=2, data0="9",
     * data1="4". Items beyond a new smaller count stay in the file but are never read, since reads
     * stop at the count.
     */
    public static void setSharedPreferenceStringList(Context pContext, String pKey, List<String> pData)
    {
        SharedPreferences.Editor editor = pContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
        editor.putInt(pKey + "size", pData.size());//ตั้งค่า key size และ value seize ของ pData
        // Each commit writes synchronously: one for the count and one per item.
        editor.commit();
        for (int i = 0; i < pData.size(); i++) {
            editor = pContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
            editor.putString(pKey + i, pData.get(i));
            editor.commit();
        }
    }

    /**
     * Reads pKey + "size" items back in index order, giving an empty list when no count was ever
     * saved; a missing item becomes the empty string.
     */
    public static List<String> getSharedPreferenceStringList(Context pContext, String pKey)
    {
        List<String> values = new ArrayList<String>();
        int size = pContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt(pKey + "size", 0);
        for (int i = 0; i < size; i++) {
            values.add(pContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString(pKey + i, ""));
        }
        return values;
    }


    /**
     * The first argument becomes the dialog title and the second its body. The OK button always
     * calls the listener, whatever the value of check. A form the user has left shows nothing.
     */
    private void loadAlertDialog(String Data,String message,int check) {
           // Callbacks can arrive after the fragment is detached, when getContext would give no
           // context for the builder.
           if (!isAdded()) {
               return;
           }
           new AlertDialog.Builder(getContext())
                    .setTitle(Data)
                    .setMessage(message)
                    .setPositiveButton(R.string.service_button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The host activity receives the fixed string "555"; what follows is
                            // decided there.
                            mListener.RegListener("555");
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
    }


    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed by this fragment.
        return false;
    }

    @Override
    public int getBackPriority() {
        // Priority used by the BackFragment library when ordering fragments for back handling.
        return -1000;
    }





    /**
     * Set in onAttach to the host activity; used only when the alert's OK button is pressed.
     */
    private OncheckRegListener mListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OncheckRegListener fails here at attach time with a
            // ClassCastException, not later when the alert is confirmed.
            mListener = (OncheckRegListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Must implement MyFragmentListener");
        }
    }



}
