/*
 * Runs a preview-decode loop between the main thread and a worker thread. The constructor builds a
 * zxing reader from the hints, starts the "decode" thread whose handler receives camera frames,
 * and asks for the first frame. decode runs on that thread and posts its outcome back to this
 * handler, which runs on the main looper. A failure asks for another frame; a success clears
 * running, which stops the loop, and hands the result to the activity. quit clears running, ends
 * the worker and drops outcomes still queued.
 */
package com.raltetix.news.puerrb.weiget.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.raltetix.news.puerrb.activity.mine.CaptureActivity;
import com.raltetix.news.puerrb.util.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The scanner's loop: asks the camera for a preview frame, decodes it with zxing on a worker
 * thread, and hands a found code (with a greyscale picture of the frame) to
 * CaptureActivity.handleDecode; a frame with no code asks for the next frame. No formats means
 * every format zxing knows.
 */
public class CaptureHandler extends Handler {

    /**
     * Message codes: DECODE goes to the worker handler with a frame, and the other two come back
     * to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Read and written only on the main thread. Once false, no further frame is requested and
     * queued outcomes are ignored.
     */
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty list adds no format hint, so the reader tries every format it supports.
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // Started before the handler below is built, because getLooper needs a running thread.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    // The frame arrives as msg.obj, with its width in arg1 and its height in arg2.
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Starts the loop as soon as the handler exists.
        requestFrame();
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /** On the worker thread. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        // Uses the whole frame as the crop, from (0, 0) to (width, height), without mirroring it.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state after every attempt, whether or not a code was found, so
            // one frame never affects the next.
            reader.reset();
        }
        if (result == null) {
            // Posted to this handler's main looper, so requestFrame and the viewfinder redraw run
            // on the main thread.
            obtainMessage(DECODE_FAILED).sendToTarget();
            return;
        }
        Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            running = false;
            Object[] decoded = (Object[]) msg.obj;
            activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (msg.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    /** Stops decoding: later frames and results are dropped and the worker thread ends. */
    public void quit() {
        // Set first so that any outcome handled while the thread shuts down is dropped.
        running = false;
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the worker to finish the frame it is decoding.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
