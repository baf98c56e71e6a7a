/*
 * Sets up the province drawer for a host activity. init stores the activity and callbacks, finds
 * the drawer layout and its list view, and installs a toggle whose open event goes to the
 * navigation listener. It then starts the province request. When the JSON arrives, showData turns
 * the "list" array into ProvinceItem objects and sets the adapter on the drawer list, passing the
 * notification JSON along when there is one. handleOnPrepareOptionMenu needs init to have run
 * first, while buildCheckDownload is static and stands alone.
 */
package com.welrerio.goudon.actvity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.adapter.DrawerItemCustomAdapter;
import com.welrerio.goudon.callbackinterface.OncheckNavigationListener;
import com.welrerio.goudon.callbackinterface.OncheckPageProvince;
import com.welrerio.goudon.model.ProvinceItem;
import com.welrerio.goudon.rest.InterfaceService;
import com.welrerio.goudon.unit.DataLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the province drawer: loads the provinces from the server into DrawerItemCustomAdapter
 * and tells the host through OncheckNavigationListener whenever the drawer opens.
 */
public class NavigationDrawerHelper {

    /**
     * Public so the host can open or close the drawer; it stays null until init runs.
     */
    public DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    private Activity mActivity;
    private OncheckPageProvince oncheckPageProvince;
    private OncheckNavigationListener oncheckNavigationListener;
    /**
     * Null when no notification started the screen; loadProvinces uses it to pick which adapter
     * constructor to call.
     */
    private String notiDataFirebase;

    /**
     * Same as the five-argument init with no notification JSON, so the adapter opens no page by
     * itself.
     */
    public void init(Activity activity, Context context, OncheckNavigationListener oncheckNavigationListener, OncheckPageProvince oncheckPageProvince) {
        init(activity, context, oncheckNavigationListener, oncheckPageProvince, null);
    }

    /**
     * notiDataFirebase is the "menuFragment" JSON of a notification; the adapter opens its
     * province and page once the provinces are loaded.
     */
    public void init(Activity activity, final Context context, OncheckNavigationListener oncheckNavigationListener, OncheckPageProvince oncheckPageProvince, String notiDataFirebase) {
        this.mActivity = activity;
        this.oncheckNavigationListener = oncheckNavigationListener;
        this.oncheckPageProvince = oncheckPageProvince;
        this.notiDataFirebase = notiDataFirebase;
        mDrawerLayout = activity.findViewById(R.id.drawer_layout);
        mDrawerListView = activity.findViewById(R.id.list_slidermenu);
        // Uses the icon_menu drawable, with app_name for both the open and close descriptions; the
        // toggle is also passed to the adapter.
        mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, R.drawable.icon_menu, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Qualified with the helper's name so the stored listener field is read, not the
                // constructor parameter of the same name.
                NavigationDrawerHelper.this.oncheckNavigationListener.Navigation(mDrawerLayout, context);
            }
        };
        // Without this registration the toggle gets no drawer events, so onDrawerOpened would
        // never reach the listener.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Runs last because showData passes mDrawerListView, mDrawerLayout and mDrawerToggle to
        // the adapter, so they must be set before the data can arrive.
        loadProvinces();
    }

    /**
     * Hides the menu items while the drawer is open.
     */
    public void handleOnPrepareOptionMenu(Menu menu) {
        // The list view is the drawer's child, so its open state decides this; if init has not
        // run, mDrawerLayout is null and this throws a NullPointerException.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerListView);
        // Every item gets the same visibility: with the drawer open all are hidden, with it closed
        // all are shown again.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(!drawerOpen);
        }
    }

    /**
     * The dialog every screen shows when it is offline.
     */
    public static void buildCheckDownload(Context context, String message) {
        // The dialog has only an OK button, which just dismisses it, so the caller gets no result
        // back.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.service_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void loadProvinces() {
        // checkInternetData is given the get_province request; showData receives the response as a
        // JSONObject.
        new DataLoader(mActivity) {
            @Override
            protected void showData(JSONObject data) throws JSONException {
                // Needs a "list" array whose entries each have province_id and province_name; a
                // missing key throws the JSONException that showData declares.
                JSONArray list = data.getJSONArray("list");
                ArrayList<ProvinceItem> provinceItems = new ArrayList<>();
                // Keeps the server's order; an empty array gives an adapter with no rows.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject obj1 = list.getJSONObject(i);
                    ProvinceItem provinceItem = new ProvinceItem();
                    provinceItem.setProvince_id(obj1.getString("province_id"));
                    provinceItem.setProvince_name(obj1.getString("province_name"));
                    provinceItems.add(provinceItem);
                }
                DrawerItemCustomAdapter adapter;
                // Only when notification JSON is present does the adapter receive it as an extra
                // argument, so it can open that province's page.
                if (notiDataFirebase != null) {
                    adapter = new DrawerItemCustomAdapter(mActivity, R.layout.drawer_list_item, provinceItems, mDrawerListView, mDrawerLayout, mDrawerToggle, oncheckPageProvince, notiDataFirebase);
                } else {
                    adapter = new DrawerItemCustomAdapter(mActivity, R.layout.drawer_list_item, provinceItems, mDrawerListView, mDrawerLayout, mDrawerToggle, oncheckPageProvince);
                }
                // Replaces any adapter already on the list.
                mDrawerListView.setAdapter(adapter);
            }
        }.checkInternetData(new InterfaceService().getInterfaceService().get_province());
    }
}
