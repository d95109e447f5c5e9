/*
 * Runs a barcode scanner screen. Once the preview surface exists and camera permission is granted,
 * it opens the shared CameraManager on that surface and starts a CaptureHandler, which calls back
 * into handleDecode with a decoded result. hasSurface is set by the SurfaceHolder callbacks and
 * decides whether initView and onResume open the camera directly or leave it to surfaceCreated.
 * onPause quits the handler and closes the camera, and records in resumeScan whether scanning was
 * running so onResume can restart it. A decoded result beeps and vibrates, then goes back to the
 * caller as an extra with a result code chosen by its form, and the activity finishes.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.base.BaseFragmentActivity;
import com.raltetix.news.puerrb.ui.fragment.CityListFragment;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.util.camera.CameraManager;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.ViewfinderView;
import com.raltetix.news.puerrb.weiget.capture.CaptureHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. initView and onResume open the camera
     * directly only while it is true; otherwise surfaceCreated does it.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume and handed unchanged, together with characterSet, to each new
     * CaptureHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    private SurfaceHolder surfaceHolder;

    private MediaPlayer mediaPlayer;
    /**
     * Cleared in onResume when the ringer is not in normal mode, which also stops initBeepSound
     * from building the player.
     */
    private boolean playBeep;
    private boolean vibrate;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION_MS = 200L;

    private Button backButton;
    private FrameLayout captureLayout;
    private static final String TAG = CaptureActivity.class.getName();
    private RelativeLayout rootLayout;

    private static final int REQUEST_NONE = 0;

    /**
     * Set in onPause to whether a CaptureHandler was running, so onResume restarts scanning only
     * after a pause that interrupted one.
     */
    private boolean resumeScan;

    /**
     * The camera opens only inside the permission callback, and open failures end that callback
     * with a toast. The handler is created in that callback once the camera has opened.
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        // the camera is opened only once the permission has been granted
        PermissionHelper.request(this, REQUEST_NONE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    CameraManager.get().open(surfaceHolder);
                } catch (IOException ioe) {
                    showCameraUnusable();
                    return;
                } catch (RuntimeException e) {
                    showCameraUnusable();
                    return;
                }
                // The null check keeps a repeated open from replacing a handler that is already
                // running.
                if (captureHandler == null) {
                    captureHandler = new CaptureHandler(CaptureActivity.this, decodeFormats, characterSet);
                }
            }
        }, PermissionHelper.CAMERA);
    }

    private void showCameraUnusable() {
        ToastUtil.makeTextRes(CaptureActivity.this, R.string.permission_camera_unusable).show();
    }

    /**
     * Rewinds after each play so the next start in playBeepAndVibrate plays the beep from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };

    public void drawViewfinder() {
        viewfinderView.redraw();
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        if (barcode != null) {
            playBeepAndVibrate();
            String resultString = rawResult.getText();
            AppConstants.cityListFragment = new CityListFragment();
            Intent intent = new Intent(CaptureActivity.this,
                    BaseFragmentActivity.class);
            intent.putExtra("INTENT_SCAN_CODE_RESULT", resultString);
            if (resultString.startsWith("http://") || resultString.startsWith("https://")) {

                if (resultString.endsWith(".xml")) {
                    LogUtil.log(TAG, "newsapp");
                    //扫描指定订阅
                    setResult(1, intent);
                } else {
                    LogUtil.log(TAG, "newsapphttp");
                    //一般網頁
                    setResult(2, intent);
                }
            } else {
                LogUtil.log(TAG, "newsapptext");
                setResult(3, intent);
            }
            finish();
        }
    }

    public void initView() {

        rootLayout = (RelativeLayout) findViewById(R.id.ly);
        rootLayout.setBackgroundColor(Color.parseColor(themeColor));
        captureLayout = (FrameLayout) findViewById(R.id.capturelayout);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        TextView txtResult = (TextView) findViewById(R.id.msg_view);
        backButton = (Button) findViewById(R.id.capture_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            }
        });
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // On first creation hasSurface is false, so opening the camera waits for surfaceCreated
        // through the callback registered here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onBackPressed() {
        CaptureActivity.this.finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.capture_layout);
        initStatueBarColor(R.id.top_view, themeColor, false);

        CameraManager.init(getApplication());

        hasSurface = false;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded before the handler is cleared, because the null assignment below would
        // otherwise lose whether scanning was active.
        resumeScan = captureHandler != null;
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // The camera is closed on every pause, even when no handler was ever started.
        CameraManager.get().close();
    }

    /**
     * Handles the grant for REQUEST_NONE with the same open-then-start steps as initCamera's
     * callback. A denial or an empty result array shows the camera-unusable toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        CameraManager.get().open(surfaceHolder);
                    } catch (IOException ioe) {
                        showCameraUnusable();
                        return;
                    } catch (RuntimeException e) {
                        showCameraUnusable();
                        return;
                    }
                    if (captureHandler == null) {
                        captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
                    }
                } else {
                    ToastUtil.makeTextRes(CaptureActivity.this, R.string.permission_camera_unusable).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureLayout.invalidate();
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off for this resume, while vibration stays
        // on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        // Restarts the camera only if the surface outlived the pause and scanning was active; if
        // the surface was destroyed, surfaceCreated reopens it instead.
        if (hasSurface && resumeScan) {
            initCamera(surfaceHolder);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera a second time while
        // the surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Volume keys then adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            // On an IOException the player is dropped, so playBeepAndVibrate skips the sound but
            // still vibrates.
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }
}
