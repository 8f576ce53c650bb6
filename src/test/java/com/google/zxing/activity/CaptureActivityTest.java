/*
 * Encodes known text as a 240 by 240 QR matrix, writes it into the luminance plane of a
 * preview-sized buffer and feeds frames to CaptureActivity's preview callback. A blank frame must
 * leave the activity running; the QR frame must finish it with RESULT_OK and the text under
 * "qr_scan_result".
 */
package com.google.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void returnsTheScannedTextOnceAFrameHoldsACode() throws Exception {
        String text = "fs://cast/?display_ip=127.0.0.1&googlecast_name=&miracast_name=";
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // 240 * 240 * 3 / 2 is 86400 bytes: the first 57600 hold one luminance byte per pixel, and
        // the chroma rest stays 0.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int i = 0; i < 240 * 240; i++) {
            // i % 240 is the column and i / 240 the row; a set module becomes black 0, any other
            // pixel white 255.
            frame[i] = (byte) (code.get(i % 240, i / 240) ? 0 : 255);
        }
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the buffer's 240 by 240 layout for the activity to read the
        // frame.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        activity.onPreviewFrame(new byte[240 * 240 * 3 / 2], camera);
        assertFalse(activity.isFinishing());
        activity.onPreviewFrame(frame, camera);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("qr_scan_result"));
    }
}
