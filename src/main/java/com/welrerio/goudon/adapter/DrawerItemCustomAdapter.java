/*
 * Renders the province list of a navigation drawer and turns the drawer selection into calls to
 * OncheckPageProvince.PageProvince. Each getView inflates a fresh row and then takes one of three
 * paths: a first launch with no stored "Province" preference, a pending notification JSON in
 * notiDataFirebase, or a plain redraw. All three paths share the stored "position" int through
 * SharedPreferencesData and share the checkClick flag. Together these decide which row shows the
 * active icon and whether rendering still opens a page. A click listener, set on the ListView
 * during every render, saves the clicked index, redraws the rows and opens that province's page.
 */
package com.welrerio.goudon.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.NavigationDrawerHelper;
import com.welrerio.goudon.callbackinterface.OncheckPageProvince;
import com.welrerio.goudon.model.ProvinceItem;
import com.welrerio.goudon.unit.SharedPreferencesData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Drawer list of ProvinceItem rows. The selected row index lives in the shared preference
 * "position". It drives the highlighted icon and which province is passed to OncheckPageProvince.
 */
public class DrawerItemCustomAdapter extends BaseAdapter {
    private Context mContext;
    private Fragment mFragment;
    private int mSelectedItem;
    private int mLayoutResourceId;
    private ArrayList<ProvinceItem> provinceItems;
    private ListView mDrawerListView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private OncheckPageProvince oncheckPageProvince;
    private NavigationDrawerHelper drawerHelper;
    /**
     * Stays 0 until some render or click has opened a page, then stays 1 for the rest of this
     * adapter's life, which keeps getView from calling PageProvince on every redraw.
     */
    private int checkClick = 0;
    private int positionCheck;
    private SharedPreferencesData sharedPreferencesData;
    private ImageView iconImageView;
    /**
     * JSON text from a notification, from which getView reads province_id, id, type and
     * province_name. The first row click sets it to null, which sends later renders down the plain
     * branch.
     */
    private String notiDataFirebase;
    private String notiId;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, ArrayList<ProvinceItem> data, ListView mDrawerListView, DrawerLayout mDrawerLayout, ActionBarDrawerToggle mDrawerToggle, OncheckPageProvince oncheckPageProvince) {
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.provinceItems = data;
        this.mDrawerListView = mDrawerListView;
        this.mDrawerLayout = mDrawerLayout;
        this.mDrawerToggle = mDrawerToggle;
        this.oncheckPageProvince = oncheckPageProvince;
    }

    /**
     * Same as the other constructor, but the notification JSON makes getView open the matching
     * province's page instead of the stored one.
     */
    public DrawerItemCustomAdapter(Context context, int layoutResourceId, ArrayList<ProvinceItem> data, ListView mDrawerListView, DrawerLayout mDrawerLayout, ActionBarDrawerToggle mDrawerToggle, OncheckPageProvince oncheckPageProvince, String notiDataFirebase) {
        this.notiDataFirebase = notiDataFirebase;
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.provinceItems = data;
        this.mDrawerListView = mDrawerListView;
        this.mDrawerLayout = mDrawerLayout;
        this.mDrawerToggle = mDrawerToggle;
        this.oncheckPageProvince = oncheckPageProvince;
    }


    @Override
    public int getCount() {
        return provinceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids follow list order.
        positionCheck = position;
        return position;
    }

    private String notiProvinceId;
    private String notiType;
    private String province_name;

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {


        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // A new row is inflated on every call and convertView is never reused, so each render
        // rebuilds the icon, text, background and listener from scratch.
        View listItem = inflater.inflate(mLayoutResourceId, parent, false);
        RelativeLayout relativeLayout = listItem.findViewById(R.id.item_view);
        iconImageView = listItem.findViewById(R.id.drawer_item_icon);
        TextView nameTextView = listItem.findViewById(R.id.drawer_item_name);
        final ProvinceItem objectDrawerItem = provinceItems.get(position);
        sharedPreferencesData = new SharedPreferencesData();

        // Only the first getView call without a stored "Province" takes this branch, because it
        // stores that preference right away. It forces "position" to 2 and opens page 2 with row
        // 2's province. checkClick marks the page as opened, so later renders don't open it again.
        if ( SharedPreferencesData.getPreferenceProvince(mContext, "Province") ==null){
            sharedPreferencesData.SaveInt("position", 2, mContext);
            SharedPreferencesData.setPreferenceProvince(mContext, "Province", String.valueOf(position));
            // Needs at least three provinces, because provinceItems.get(2) throws
            // IndexOutOfBoundsException for a shorter list. "Province" gets the index of the row
            // being rendered, while "position" is forced to 2.
            oncheckPageProvince.PageProvince(2, provinceItems.get(2).getProvince_id(), provinceItems.get(2).getProvince_name(), null,null);
            checkClick = 1;
            nameTextView.setText(objectDrawerItem.getProvince_name());
        } else if (notiDataFirebase!=null) {
            try {
                // getString throws when a key is missing, and the constructor throws when the text
                // is not JSON. The empty catch then swallows the exception, so fields not yet
                // reached keep their earlier values and the stored position is unchanged.
                JSONObject obj = new JSONObject(notiDataFirebase);
                notiProvinceId =  obj.getString("province_id");
                notiId =  obj.getString("id");
                notiType = obj.getString("type");
                province_name = obj.getString("province_name");

                // Runs on each render while notiDataFirebase is set. Every province whose name
                // contains the notified name overwrites "position", so the last match wins: with
                // names "North A" and "South A" and province_name "A", index 1 is stored. With no
                // match, the earlier position stays.
                for (int i = 0; i < provinceItems.size(); i++) {
                    if (provinceItems.get(i).getProvince_name().contains(province_name)) {
                        sharedPreferencesData.SaveInt("position", i, mContext);
                    }

                }

            }catch (Throwable tx)
            {
            }
            // Only the stored row opens the page, once, passing the province id, name, id and type
            // from the notification.
            if (position == sharedPreferencesData.LoadInt("position", mContext) && checkClick != 1) {
                mDrawerListView.setItemChecked(position, true);
                mDrawerLayout.closeDrawers();
                iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_acti));
                oncheckPageProvince.PageProvince(sharedPreferencesData.LoadInt("position", mContext), notiProvinceId, province_name, notiId, notiType);
                checkClick = 1;
            } else {
                iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_acti));
            }


        }else {

            if (position == sharedPreferencesData.LoadInt("position", mContext)) {

                // checkClick becomes 1 once the page is opened, by a render or a click. From then
                // on, rendering the selected row no longer calls PageProvince, and only clicks do.
                if (checkClick != 1) {
                    oncheckPageProvince.PageProvince(sharedPreferencesData.LoadInt("position", mContext), objectDrawerItem.getProvince_id(), objectDrawerItem.getProvince_name(), null, null);
                    checkClick = 1;
                }
                iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_acti));
            } else {
                iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_acti));
            }
        }
        // This check sets the final icon for every branch above and replaces whatever they chose:
        // artboard_acti for the stored position, artboard_no_aci for every other row.
        if (position != sharedPreferencesData.LoadInt("position", mContext)) {

            iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_no_aci));
        }else {
            iconImageView.setImageDrawable(listItem.getResources().getDrawable(R.drawable.artboard_acti));
        }


        nameTextView.setText(objectDrawerItem.getProvince_name());

        // Replaced on every getView call, so the ListView keeps only the listener from the last
        // rendered row. All of them behave the same, because they read the clicked position rather
        // than the rendered one.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before notifyDataSetChanged, so the redrawn rows read the new index and
                // move the active icon to the clicked row. The icon on the clicked view is also
                // set at once.
                sharedPreferencesData.SaveInt("position",position,mContext);
                ImageView icon = view.findViewById(R.id.drawer_item_icon);
                icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.artboard_acti));


                final ProvinceItem objectDrawerItemCheck = provinceItems.get(position);
                mDrawerListView.setItemChecked(position, true);
                mDrawerLayout.closeDrawers();
                notifyDataSetChanged();


                sharedPreferencesData.SaveInt("position",position,mContext);
                // The first click after a notification drops the notification data, so later
                // renders use the plain branch.
                checkClick = 1;
                if (notiDataFirebase!=null){
                    notiDataFirebase=null;
                    oncheckPageProvince.PageProvince(sharedPreferencesData.LoadInt("position",mContext), objectDrawerItemCheck.getProvince_id(), objectDrawerItemCheck.getProvince_name(),null,null);
                }else {
                    oncheckPageProvince.PageProvince(sharedPreferencesData.LoadInt("position",mContext), objectDrawerItemCheck.getProvince_id(), objectDrawerItemCheck.getProvince_name(),null,null);
                }
            }
        });


        // Alternating stripes by index: row 0 is white, row 1 gray03, row 2 white again.
        if (position % 2 == 0) {
            relativeLayout.setBackgroundResource(R.color.white);
        } else {
            relativeLayout.setBackgroundResource(R.color.gray03);
        }

        return listItem;
    }

    /**
     * Returns true as soon as one province name contains substring, with case counting. Returns
     * false for an empty list or when nothing matches.
     */
    public static boolean containsSubString(ArrayList<ProvinceItem> stringArray, String substring){
        for (ProvinceItem string : stringArray) {
            if (string.getProvince_name().contains(substring)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


}
