/*
 * Shows one local image, given as a file path in the "imgPath" extra, sampled down during decoding
 * so large photos take less memory. The left button and the back key just close the screen. The
 * right button asks for confirmation, then finishes with result code 5 and the "mPosition" extra
 * it received, leaving the caller to drop that image; the file itself is not touched here.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.LogUtil;

import java.io.File;

public class ImageViewPagerActivity extends BaseActivity {
	LayoutInflater inflater;
	private Button rightButton;
	private Button leftButton;
	private ImageView imageView;
	private String imagePath;
	private int screenWidth = 0;
	private int position = 0;
	
	/**
	 * 得到Bitmap.
	 */
	public Bitmap drawToBmp(Drawable d) {
		// d must be a BitmapDrawable or null; null gives null, otherwise the drawable's own bitmap
		// is returned.
		Bitmap bmp = null;
		if (d != null) {
			BitmapDrawable bd = (BitmapDrawable) d;
			bmp = bd.getBitmap();
		}
		return bmp;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_image_viewpager_layout);
		initStatueBarColor(R.id.title_bg,themeColor, true);
		inflater = getLayoutInflater();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		leftButton = (Button)this.findViewById(R.id.push_image_left);
		rightButton = (Button)this.findViewById(R.id.push_image_right);
		imageView = (ImageView)findViewById(R.id.imageView);
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imgPath");
		position = intent.getIntExtra("mPosition", 0);
		leftButton.setOnClickListener(new BackClickListener());
		rightButton.setOnClickListener(new DeleteClickListener());



		File file = new File(imagePath);
		// When no file exists at the path, the image view is left empty.
		if(file.exists()){
			Bitmap bitmap = decodeSampledBitmap(imagePath);
	         imageView.setImageBitmap(bitmap);
		}
	}
	
	class DeleteClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(ImageViewPagerActivity.this).setMessage(
					R.string.whether_delete_the_picture).setPositiveButton(R.string.delete,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
								// Sends back the position received in the intent so the caller
								// knows which entry to remove.
								Intent data = new Intent();
								data.putExtra("mPosition",position);
								LogUtil.log("mPosition==", position+"");
							ImageViewPagerActivity.this.setResult(5, data);
							ImageViewPagerActivity.this.finish();
						}
					}).setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
			.show();
		}
		
	}
	
	class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ImageViewPagerActivity.this.finish();
		}
	}
	
	
	/**
	 * 捕获后退按钮事件，重写为执行后退按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen directly and consumes the key; every other key returns false.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		default:
			break;
		}
		return false;
	}

	private Bitmap decodeSampledBitmap(String pathName)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only outWidth and outHeight, without allocating pixels, to choose
		// the sample size.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// 计算压缩比例
		int width = opts.outWidth;
		int height = opts.outHeight;
		// The longer side sets the scale, and a square counts as landscape. A 1920x1080 image
		// gives 1920/640 = 3, and a 1080x2340 one gives 2340/780 = 3. A landscape image under 640
		// wide or a portrait one under 780 tall stays at 1.
		if (width >= height) {
			if (width >= 640) {
				opts.inSampleSize = (int) Math.floor((double) width / 640.0);
				}
		} else {
			if (height >= 780) {
				opts.inSampleSize = (int) Math.floor((double) height / 780.0);
				}
		}
		return BitmapFactory.decodeFile(pathName, opts);
	}
}
