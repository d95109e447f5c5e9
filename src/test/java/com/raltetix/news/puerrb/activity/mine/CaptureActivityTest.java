/*
 * Runs the QR scanner under Robolectric by playing the camera. Setup grants permissions, silences
 * the ringer, starts CaptureActivity and creates its surface so a camera is opened, then reads
 * that Camera out of CameraManager by reflection. frame builds NV21 bytes holding an encoded QR
 * code, or plain grey. show feeds one frame through the camera's preview callback repeatedly,
 * idling the main looper each round, until the scanner finishes or the rounds run out. The tests
 * then read the result code and intent.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.util.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The host plays the camera: it hands preview frames to the camera the scanner opened. */
public class CaptureActivityTest extends AppTestBase {

    private CaptureActivity activity;
    private Camera camera;
    private Camera.Size size;

    @Before
    public void openScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a silent phone: no beep (the host cannot play the raw sound), only the vibration
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity = start(CaptureActivity.class);
        // Calling surfaceCreated by hand is what makes the scanner open its camera here; the
        // camera is read only after this call.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
        // CameraManager keeps the camera in a private field, so reflection reaches the Camera
        // whose preview callback the scanner registered.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        camera = (Camera) field.get(CameraManager.get());
        // Frames are built at the preview size, so the QR matrix covers the whole luma plane.
        size = camera.getParameters().getPreviewSize();
    }

    /** An NV21 frame of the preview size: the code black on white, or plain grey. */
    private byte[] frame(String code) throws Exception {
        // NV21 is a full-size luma plane followed by a half-size chroma plane, hence
        // width*height*3/2; a 640x480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is mid grey for luma and neutral for chroma, so a frame with no code stays plain
        // grey.
        Arrays.fill(frame, (byte) 128);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Only the luma plane is written: 0 for a dark module and 255 for a light one,
                    // so the decoder sees black on white.
                    frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
        }
        return frame;
    }

    /** Shows the frame to the camera for a while, or until the scanner closes. */
    private void show(byte[] frame, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            // The short sleep lets the decoding thread finish before idle runs the main looper and
            // delivers its result.
            Thread.sleep(20);
            idle();
        }
    }

    // J42 scanning a code
    @Test
    public void aScannedLinkGoesBackToTheCallerAsALink() throws Exception {
        show(frame("https://news.example/web/zhengwu.html"), 250);
        assertTrue(activity.isFinishing());
        // A scan read as a link ends with result code 2, while plain text ends with 3, as the next
        // test shows.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("https://news.example/web/zhengwu.html",
                shadowOf(activity).getResultIntent().getStringExtra("INTENT_SCAN_CODE_RESULT"));
    }

    @Test
    public void aFrameWithNoCodeDecodesToNothingAndScanningGoesOn() throws Exception {
        // Twenty grey rounds must leave the scanner open: a frame with no code does not end the
        // scan.
        show(frame(null), 20);
        assertFalse(activity.isFinishing());
        show(frame("普洱新闻"), 250);
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
    }
}
