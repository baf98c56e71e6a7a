/*
 * In onAttach, the host context is cast to OnDataListener before the view exists, so the listener
 * is set before the call button can be pressed. onActivityCreated sets the toolbar, reads the
 * record from the arguments and fills the views. Only then is the call button shown and wired.
 * Pressing it either passes the phone number to the listener or asks for CALL_PHONE, and a grant
 * passes the number on the same way.
 */
package com.welrerio.goudon.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.callbackinterface.OnDataListener;
import com.welrerio.goudon.model.ListItemCall;
import com.welrerio.goudon.unit.BannerImage;
import com.sunfusheng.glideimageview.progress.GlideApp;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows one record of the emergency call list ("listItemCall_Object") and calls its number through
 * the host activity once CALL_PHONE is held.
 */
public class TelephoneDetailFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Passed to EasyPermissions; the permission callbacks here do not look at the request code.
     */
    private static final int RC_CALL_PERM = 122;

    private ImageView imageDetail;
    private TextView textTitle, textPhone, textDescription;
    private Button btnCall;
    private ListItemCall listItemCall;
    /**
     * The host activity, set in onAttach.
     */
    private OnDataListener onDataListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_telephone));
        BannerImage.hideBanner();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or with nothing under this key, listItemCall stays null and
            // showDetail never runs, so the call button is never wired.
            listItemCall = (ListItemCall) bundle.getSerializable("listItemCall_Object");
        }
        if (listItemCall != null) {
            showDetail(listItemCall);
        }
    }

    private void initView(View v) {
        imageDetail = v.findViewById(R.id.detail_image);
        textTitle = v.findViewById(R.id.detail_title);
        // The phone number is shown in the layout's detail_place view.
        textPhone = v.findViewById(R.id.detail_place);
        textDescription = v.findViewById(R.id.detail_details);
        btnCall = v.findViewById(R.id.btn_call);
    }

    private void showDetail(ListItemCall listItemCall) {
        // Glide loads the image asynchronously and shows pic_radio until it arrives.
        GlideApp.with(getContext()).load(listItemCall.getImg())
                .placeholder(R.drawable.pic_radio)
                .into(imageDetail);
        textTitle.setText(listItemCall.getTitle());
        textPhone.setText(listItemCall.getPhone());
        textDescription.setText(listItemCall.getDescription());
        // The button is shown only once there is a record to call.
        btnCall.setVisibility(View.VISIBLE);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTask();
            }
        });
    }

    private void callTask() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
            onDataListener.onData(listItemCall.getPhone(), getContext());
        } else {
            // EasyPermissions shows the rationale text when it asks again after an earlier denial.
            EasyPermissions.requestPermissions(this,
                    "Need Call Permission",
                    RC_CALL_PERM,
                    Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            onDataListener = (OnDataListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the host's name, so a host that does not implement OnDataListener
            // fails when attached rather than when the button is pressed.
            throw new ClassCastException(context.toString() + " must implement OnDataListener");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant, the call goes ahead without a second tap; listItemCall is set because
        // only the button that showDetail wires leads here.
        onDataListener.onData(listItemCall.getPhone(), getContext());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }
}
