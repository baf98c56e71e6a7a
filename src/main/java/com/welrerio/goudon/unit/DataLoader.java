/*
 * A screen calls checkInternetData with a Retrofit call. Offline, only a dialog is shown. Online,
 * an AsyncTask shows the loading dialog on the UI thread, and its background step only enqueues
 * the call. The Retrofit callback closes the dialog, turns the body back into JSON text and passes
 * "data" to the subclass's showData. The context must be a FragmentActivity, because activityGone
 * casts it.
 */
package com.welrerio.goudon.unit;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The loading steps the drawer and the new screens share: offline dialog, loading dialog, the
 * Retrofit call, and the answer's "data" object handed to showData when its status is "success".
 */
public abstract class DataLoader {

    protected Context context;
    /**
     * Created anew for each load in onPreExecute and dismissed by that load's callback.
     */
    private MaterialDialogSet materialDialogSet;

    protected DataLoader(Context context) {
        this.context = context;
    }

    /**
     * Called from Retrofit's callback, which runs on the main thread on Android; a JSONException
     * thrown here is caught in onResponse.
     */
    protected abstract void showData(JSONObject data) throws JSONException;

    public void checkInternetData(Call<Object> call) {
        if (CheckNetworkState.isOnline(context)) {
            loadData(call);
        } else {
            // Offline, no request is made and no loading dialog appears.
            NavigationDrawerHelper.buildCheckDownload(context, context.getString(R.string.onFailureIntetnet));
        }
    }

    private void loadData(final Call<Object> call) {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the dialog is up
                // before the request starts.
                materialDialogSet = new MaterialDialogSet(context);
                materialDialogSet.createMaterialDialog();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // enqueue returns at once; the request itself runs on Retrofit's own executor.
                enqueue(call);
                return null;
            }
        };
        asyncTask.execute();
    }

    private void enqueue(Call<Object> call) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                materialDialogSet.dismissMaterialDialog();
                // The body was parsed into generic objects; serialising it again gives text that
                // org.json can read. A null body becomes "null", so JSONObject throws and nothing
                // is shown.
                String json = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(json);
                    String status = obj.getString("status");
                    // Any status other than "success" shows nothing, and no message appears.
                    if (status.equals("success") && !activityGone()) {
                        showData(obj.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The loading dialog is closed before the gone check, so it does not stay up.
                materialDialogSet.dismissMaterialDialog();
                if (!activityGone()) {
                    NavigationDrawerHelper.buildCheckDownload(context, context.getString(R.string.onFailureIntetnet));
                }
            }
        });
    }

    /** Once the activity is gone, left or turned away, nothing more is shown in it. */
    private boolean activityGone() {
        // Throws ClassCastException if the context is not a FragmentActivity.
        return ((FragmentActivity) context).getSupportFragmentManager().isDestroyed();
    }
}
