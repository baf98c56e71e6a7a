/*
 * Decides when to open the camera with one gate, startCamera, which onStart, surfaceCreated and
 * onPermissionsGranted all call. It opens the camera only when no camera is held, the surface
 * exists and CAMERA is granted, so whichever of these events comes last actually opens it.
 * releaseCamera is called from onStop and surfaceDestroyed and does nothing when no camera is
 * held. onPreviewFrame depends on previewSize, which is read when the camera opens, and on
 * resultDialog, which showResult sets. The system's permission result is passed on to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied.
 */
package com.welrerio.goudon.fragment;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welrerio.goudon.R;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.unit.BannerImage;

import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the camera preview and decodes every preview frame (NV21) with zxing; a QR code found shows
 * its text in a dialog. The camera is opened once CAMERA is held and the preview surface exists,
 * and released when the fragment stops or the surface goes.
 */
public class ScanQRCodeFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Passed to EasyPermissions; the permission callbacks below do not look at the request code.
     */
    private static final int RC_CAMERA_PERM = 123;

    private SurfaceHolder surfaceHolder;
    /**
     * Set and cleared by the surface callbacks; startCamera waits for it because setPreviewDisplay
     * needs a live surface.
     */
    private boolean hasSurface;
    /**
     * Non-null exactly while a camera is held; startCamera's null check keeps it from opening a
     * second one.
     */
    private Camera mCamera;
    /**
     * Read once per open and used to tell the decoder the frame's width and height.
     */
    private Camera.Size previewSize;
    /**
     * The last result dialog; while it is showing, onPreviewFrame skips frames.
     */
    private AlertDialog resultDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity.toolbarBack.setImageResource(R.drawable.back_button_small);
        MainActivity.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.toolbarTitle.setText(getResources().getText(R.string.text_scan_arcode));
        BannerImage.showBanner(getContext(), "qr");
    }

    private void initView(View v) {
        SurfaceView surfaceView = v.findViewById(R.id.surface_preview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the surface does not exist yet, startCamera returns and surfaceCreated opens the
        // camera later.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            EasyPermissions.requestPermissions(this,
                    "Need Camera Permission",
                    RC_CAMERA_PERM,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the camera while the screen is stopped; onStart opens it again if the surface
        // still exists.
        releaseCamera();
    }

    private void startCamera() {
        // Returns when a camera is already open, when there is no surface yet, or when permission
        // is missing.
        if (mCamera != null || !hasSurface
                || !EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            return;
        }
        try {
            // With no argument, opens the first back-facing camera.
            mCamera = Camera.open();
            previewSize = mCamera.getParameters().getPreviewSize();
            mCamera.setPreviewDisplay(surfaceHolder);
            // Each preview frame goes to onPreviewFrame on the looper of the thread that opened
            // the camera (the main thread here), so every frame is decoded there.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException e) {
            // If setPreviewDisplay fails, mCamera stays set without a preview, and releaseCamera
            // still frees it later.
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stop and release, so no frame reaches onPreviewFrame
            // after the camera is gone.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field lets startCamera open the camera again.
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startCamera so that its guard passes.
        hasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // One code at a time: frames are skipped while its dialog is up.
        if (resultDialog != null && resultDialog.isShowing()) {
            return;
        }
        // Reads the first width*height bytes, which are the NV21 Y plane; for example, 640x480
        // gives 307200 luminance bytes and the chroma after them is ignored. The crop is the whole
        // frame, not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        // Turns luminance into black and white using local thresholds.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // A new reader is made for each frame; if the frame has no readable code, decode
            // throws a ReaderException subclass.
            Result result = new QRCodeReader().decode(bitmap);
            // showResult sets resultDialog, so later frames are skipped until OK closes it.
            showResult(result.getText());
        } catch (ReaderException e) {
            // No code in this frame.
        }
    }

    private void showResult(String text) {
        // The OK button with a null listener only dismisses; after that, a code still in view is
        // found and shown again.
        resultDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.text_scan_arcode)
                .setMessage(text)
                .setPositiveButton(R.string.service_button_ok, null)
                .show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startCamera();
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
