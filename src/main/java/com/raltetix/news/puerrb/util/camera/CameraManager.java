package com.raltetix.news.puerrb.util.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: one per process (init, then get). It shows the preview on the screen's
 * surface and hands single preview frames (NV21, the preview size as arg1 and arg2) to the
 * handler that asked for one. A request made before the camera is open is served once it opens.
 */
public class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;
    private Handler frameHandler;
    private int frameMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera c) {
            Handler handler = frameHandler;
            frameHandler = null;
            if (handler != null && data != null) {
                handler.obtainMessage(frameMessage, previewWidth, previewHeight, data).sendToTarget();
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera on the given surface and starts the preview. */
    public void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                camera.release();
                camera = null;
                throw e;
            }
            configure();
        }
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
        if (frameHandler != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Asks for the next preview frame, sent to handler as message what. */
    public void requestPreviewFrame(Handler handler, int what) {
        frameHandler = handler;
        frameMessage = what;
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void close() {
        frameHandler = null;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** The supported preview size closest in area to the screen. */
    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        long screenArea = (long) screen.widthPixels * screen.heightPixels;
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || Math.abs((long) size.width * size.height - screenArea)
                        < Math.abs((long) best.width * best.height - screenArea)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }
}
