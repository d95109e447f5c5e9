/*
 * A full-screen video player screen that takes a URL from the launching intent and plays it on a
 * SurfaceView through a VideoPlayer wrapper. onCreate wires the views, builds the player with the
 * surface and seek bar, hands it the URL and starts a one-second timer. When the surface exists,
 * surfaceCreated attaches it, prepares and starts playback, and the timer's messages hide the
 * loading spinner once the player reports it is playing. Clicks toggle play and pause, seek-bar
 * drags are turned into a player position, and onDestroy stops the timer and releases the player.
 */
package com.raltetix.news.puerrb.activity.other;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.weiget.VideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class Video extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageView fullscreenButton;
	private ImageView playButton;
	private VideoPlayer player;
	private SeekBar seekBar;
	private TextView timeView;// 计时器Text
	/**
	 * Set to the player's position by pause() and reset to 0 by destroy().
	 */
	private long position = 0;// 断点记录
	private Timer progressTimer;// 定时触发器
	/**
	 * Seek target in the player's duration units, worked out in onProgressChanged and applied when
	 * the drag ends.
	 */
	private int progress;// 拖动条
	private ProgressBar loadingBar;// 视频加载时的进度条
	private String url;
	private Activity activity;
	private LayoutInflater layoutInflater;

	/**
	 * Runs on the main thread and receives the timer's what == 1 ticks; the first tick that finds
	 * the player playing hides the spinner and cancels the timer, so polling stops once playback
	 * is seen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 如果播放状态是“真”，关闭加载图片
			if (msg.what == 1 && player.isPlaying()) {
				loadingBar.setVisibility(View.GONE);
				progressTimer.cancel();
			}
		}
	};

	/**
	 * 结束播放
	 */
	public void destroy() {
		// The release is skipped when the player was never built, and the saved position is
		// cleared either way.
		if (player != null) {
			player.release();
		}
		position = 0;
	}

	/**
	 * 初始化播放器
	 */
	public void initMeiaPlayer() {
		player = new VideoPlayer(this, surfaceView, seekBar) {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A completion at position 0 leaves the controls untouched; otherwise the button
				// returns to "play" and the seek bar is pinned to its maximum.
				int currentPosition = mp.getCurrentPosition();
				if (currentPosition == 0) {
				} else {
					playButton.setImageResource(R.mipmap.btn_play);
					seekBar.setProgress(seekBar.getMax());
				}
			}

			@Override
			public void onSeekComplete(MediaPlayer mp) {

			}
		};
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The play button switches the icon before acting, and pausing also hides the spinner in
		// case loading was still showing.
		case R.id.playviewcontrol:
			if (player.isPlaying()) {
				loadingBar.setVisibility(View.GONE);
				playButton.setImageResource(R.mipmap.btn_play);
				pauseView();
			} else {
				playButton.setImageResource(R.mipmap.btn_pause);
				player.start();
			}
			break;

		case R.id.playveidofullwindowornarmal:
			finish();
			destroy();

			break;
		// Tapping the video surface itself toggles playback the same way, but calls the player
		// directly.
		case R.id.mediaplayer_s:
			if (player.isPlaying()) {
				player.pause();
				playButton.setImageResource(R.mipmap.btn_play);
			} else {
				player.start();
				playButton.setImageResource(R.mipmap.btn_pause);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mediaplayer_default);
		String url = getIntent().getStringExtra("video_url");
		// Views must be bound first because initMeiaPlayer passes surfaceView and seekBar into the
		// VideoPlayer constructor.
		bindViews();
		initMeiaPlayer();
		// Only stores the URL; actual preparation waits for surfaceCreated.
		play(url);
		time();

	}

	@Override
	protected void onDestroy() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		handler.removeMessages(1);
		destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		pause();
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		loadingBar.setVisibility(View.GONE);
		// Scales the bar position to the media length, e.g. progress 50 of max 100 with duration
		// 200000 gives 100000; the multiply happens before the divide so integer division does not
		// round small values to 0.
		this.progress = progress * player.getDuration() / seekBar.getMax();
	}

	@Override
	protected void onResume() {
		player.resume();
		super.onResume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking happens once, on release, using the value from the last onProgressChanged.
		player.seekTo(progress);
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		if (player != null) {
			// Errors from pause or getCurrentPosition are swallowed so onPause can still complete.
			try {
				player.pause();
				position = player.getCurrentPosition();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 暂停视频
	 */
	public void pauseView() {
		if (player != null) {
			player.pause();
		}
	}

	/**
	 * 视频播放（主要）
	 * 
	 * @param url
	 */
	public void play(String url) {
		// A null or empty URL fails fast here, before the player is given anything.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException(
					"The Url is error,please check it out again ");
		}
		player.setUrl(url);
	}

	/**
	 * 重启
	 */
	public void restart() {
		Configuration mConfiguration = activity.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * 播放设置
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display has to be attached before prepare and start so frames have a surface to
		// render to.
		player.setDisplay(holder);
		player.prepare();
		player.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * 时间计时器
	 */
	public void time() {
		progressTimer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		// First tick after 1 s, then every second until the handler cancels the timer; the true
		// flag makes it a daemon thread.
		progressTimer.schedule(task, 1000, 1000);
	}

	/**
	 * 绑定View
	 */
	private void bindViews() {
		surfaceView = (SurfaceView) findViewById(R.id.mediaplayer_s);
		surfaceView.setOnClickListener(this);
		surfaceView.setFocusable(true);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		playButton = (ImageView) findViewById(R.id.playviewcontrol);
		playButton.setOnClickListener(this);
		fullscreenButton = (ImageView) findViewById(R.id.playveidofullwindowornarmal);
		fullscreenButton.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(R.id.playvedioseekbar);
		seekBar.setOnSeekBarChangeListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar_loadvideo);
		timeView = (TextView) findViewById(R.id.video_time);
	}
}
