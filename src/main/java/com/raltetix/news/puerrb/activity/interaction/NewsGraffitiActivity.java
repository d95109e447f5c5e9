/*
 * Lets the user draw red strokes on a copy of an image and returns the drawn image as a new JPEG
 * file. The static starter puts the GraffitiParams into the intent; onCreate decodes the image
 * named there, closes with a toast if that fails, and places a GraffitiView over a mutable copy.
 * The view maps each touch from view to image coordinates and paints the stroke straight into that
 * copy, so save only has to compress the same bitmap to a file and answer its path.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import cn.hzw.graffiti.GraffitiParams;

/**
 * Draws on a picture with the finger (a red brush of the given size). Saving writes the drawn
 * picture to a new file and answers RESULT_OK with its path under "key_image_path".
 */
public class NewsGraffitiActivity extends BaseNewActivity {

    /**
     * Private, and only startActivityForResult below fills this extra; a start without it reaches
     * the no-image toast.
     */
    private static final String KEY_PARAMS = "key_graffiti_params";
    public static final String KEY_IMAGE_PATH = "key_image_path";

    /**
     * The mutable copy shared with GraffitiView: strokes land in it and save writes it out.
     */
    private Bitmap bitmap;

    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, NewsGraffitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_graffiti);
        initStatueBarColor(R.id.top_view, themeColor, false);
        GraffitiParams params = getIntent().getParcelableExtra(KEY_PARAMS);
        // A missing params extra and an undecodable file both end in the same toast and close.
        Bitmap source = params == null ? null : BitmapFactory.decodeFile(params.mImagePath);
        if (source == null) {
            ToastUtil.makeToast(this, R.string.graffiti_no_image).show();
            finish();
            return;
        }
        // A decoded bitmap may be immutable, and a Canvas can draw only into a mutable one, hence
        // the ARGB_8888 copy.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        ((FrameLayout) findViewById(R.id.graffiti_container)).addView(new GraffitiView(this, bitmap, params.mPaintSize));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Each save gets a fresh random name in the external cache folder, written at JPEG quality
        // 90 of 100.
        File file = new File(getExternalCacheDir(), UUID.randomUUID() + ".jpg");
        // try-with-resources closes the stream before the path is answered; a write error shows a
        // toast and leaves the screen open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            ToastUtil.makeToast(this, R.string.graffiti_save_failed).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, file.getPath()));
        finish();
    }

    /** Shows the picture fitted to the view; strokes are drawn into the picture itself. */
    private static class GraffitiView extends View {
        private final Bitmap bitmap;
        private final Canvas canvas;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private final Path path = new Path();

        GraffitiView(Context context, Bitmap bitmap, float paintSize) {
            super(context);
            this.bitmap = bitmap;
            this.canvas = new Canvas(bitmap);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The width is in image pixels, since strokes are drawn on the image; on screen it is
            // scaled by the same fit as the image.
            paint.setStrokeWidth(paintSize);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole image into the view, centred, keeping its shape. Example: a 1000x500
            // image in a 500x500 view scales by 0.5 and sits 125 px down; toBitmap undoes this, so
            // a touch at (250, 250) lands at (500, 250) in the image.
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawBitmap(bitmap, toView, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            toBitmap.mapPoints(p);
            // DOWN starts a new path; each MOVE and UP extends it, draws the whole path so far
            // into the image and redraws the view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.reset();
                    path.moveTo(p[0], p[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(p[0], p[1]);
                    canvas.drawPath(path, paint);
                    invalidate();
                    break;
            }
            // Returning true claims the gesture, which is what brings the following MOVE and UP
            // events here.
            return true;
        }
    }
}
