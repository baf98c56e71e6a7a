/*
 * A Robolectric test of the QR scanner screen. With camera permission granted, it opens
 * ScanQRCodeFragment and creates the preview surface by hand so the fragment starts its camera
 * preview. It then feeds preview frames built by frame. A blank frame must leave the latest dialog
 * unchanged, and a frame holding a code must open a dialog showing the code's text.
 */
package com.welrerio.goudon;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welrerio.goudon.actvity.MainActivity;
import com.welrerio.goudon.fragment.ScanQRCodeFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanQRCodeTest extends ScreenTest {

    @Test
    public void frameWithQrCodeShowsItsText() throws Exception {
        // Permission is granted before launch so the fragment can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        launch();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, new ScanQRCodeFragment())
                .addToBackStack(null).commit();
        waitForFragment(ScanQRCodeFragment.class);
        assertEquals("Scan QR code", toolbarTitle());
        assertEquals(View.VISIBLE, MainActivity.mImageBanner.getVisibility());

        // The device makes the preview surface; the camera then previews into it.
        SurfaceView surface = current().getView().findViewById(R.id.surface_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Robolectric creates no surface on its own, so each registered callback is told that
            // one was created.
            callback.surfaceCreated(holder);
        }
        // The camera is read from the fragment's private field.
        Camera camera = ReflectionHelpers.getField(current(), "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();

        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        // The latest dialog is still the same object, so a frame with no code opens nothing.
        assertSame(before, ShadowDialog.getLatestDialog());

        shadowOf(camera).invokePreviewCallback(frame("goudon:event/301", size.width, size.height));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("goudon:event/301", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** An NV21 frame: a luminance plane (the code in black on white, or blank) and grey chroma. */
    private byte[] frame(String text, int width, int height) throws Exception {
        // Luminance takes width x height bytes and chroma half that, so a 640 x 480 frame gives
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Filling with 128 gives neutral chroma, and the luminance part is then overwritten with
        // white.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, width * height, (byte) 255);
        if (text != null) {
            // The code is encoded at the frame's own size, so each matrix cell maps to one pixel.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (code.get(x, y)) {
                        // Dark modules become black luminance at row y, column x.
                        nv21[y * width + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }
}
