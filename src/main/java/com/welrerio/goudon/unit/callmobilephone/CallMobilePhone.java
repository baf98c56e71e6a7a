/*
 * Opens the phone dialer for a number, checking the CALL_PHONE permission first through
 * EasyPermissions. askForCallPermission stores the context, number and activity, then either dials
 * at once if the permission is held or requests it against the given activity. When
 * onPermissionsGranted or onPermissionsDenied runs, each dials the stored number, so the outcome
 * of the request does not decide whether the dialer opens.
 */
package com.welrerio.goudon.unit.callmobilephone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CallMobilePhone extends Activity  implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MainFragment";
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    Activity activity;
    private String call;
    private Context context;
    private static final int RC_CALL_PERM = 122;


    public void askForCallPermission(Context mContext, String callnumber, Activity activity) {
        this.activity = activity;
        context = mContext;
        // The number and context are kept in fields because the permission callbacks dial later
        // without receiving them as arguments.
        call = callnumber;

        callTask(callnumber);
    }

    private void callTask(String callnumber) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
            dialNumber(callnumber);
        } else {
            // Ask for one permission
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // RC_CALL_PERM (122) tags this request. The callbacks below do not look at
                // requestCode, so any permission result that reaches them leads to dialing.
                EasyPermissions.requestPermissions(activity, "Need Camera Permission", RC_CALL_PERM, Manifest.permission.CALL_PHONE);
            }
        }
    }

    private void dialNumber(String callnumber) {
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call.
        // For example, a callnumber of 191 becomes tel:191.
        String number = "tel:" + callnumber;
        Intent mIntent = new Intent(Intent.ACTION_DIAL);
        mIntent.setData(Uri.parse(number));
        context.startActivity(mIntent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        dialNumber(call);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        dialNumber(call);
    }
}
