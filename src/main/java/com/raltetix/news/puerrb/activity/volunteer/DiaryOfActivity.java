/*
 * Lets a user write a diary entry for a volunteer activity, attach photos, a video or an audio
 * clip, and publish it. Picked media lands in onActivityResult, which appends local paths to
 * mediaPaths and sets the isVideo/hasMedia flags. The grid adapter draws its tiles from that list
 * and those flags. On send, the text alone is posted through submitDiary, or an upload token is
 * fetched first and each file is put to Qiniu. The shared uploadHandler counts finished uploads
 * and calls submitDiary once the media is in. mediaPaths, mediaList, uploadedCount, remoteFileName
 * and loadingDialog are shared across these steps, so their order matters.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.mine.ImageViewPagerActivity;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.bean.volunteer.Addmodify;
import com.raltetix.news.puerrb.bean.volunteer.ReleaseParam;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.ImageCompressConfig;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.ImageLoaderConfig;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.RecordVoiceButton;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.google.gson.Gson;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.zhihu.matisse.Matisse;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DiaryOfActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit;
	private GridView gridView;
	private ImageGridAdapter gridAdapter;
	private String content;
	/**
	 * True while the single attachment is a video. The grid then shows one tile, and the send path
	 * uploads mediaPath instead of the photo list.
	 */
	private boolean isVideo = false;
	/**
	 * Switches the grid to a single audio tile. It is cleared together with the other two flags
	 * whenever the media list empties.
	 */
	private boolean isAudio = false;
	/**
	 * Set when a photo is added by the camera or the gallery. It blocks choosing a video and makes
	 * photo tiles open the preview.
	 */
	private boolean hasMedia = false;
	/**
	 * Local file paths of the attachments, in tile order. A tile's position indexes straight into
	 * this list, so removing one shifts every later tile down.
	 */
	private ArrayList<String> mediaPaths = new ArrayList<>();
	/**
	 * Path of the single video, or audio clip, used by showDialog for playback and by
	 * fetchTokenAndUpload for the video upload.
	 */
	private String mediaPath = null;
	/**
	 * Created on each send. Every ending of the token request, an upload or the submit must
	 * dismiss it.
	 */
	private Dialog loadingDialog;

	private Uri photoUri;
	/**
	 * Target file of the current camera capture. It is saved in onSaveInstanceState so the result
	 * can still be found after the activity is recreated.
	 */
	private File photoFile;
	private AudioPlayer audioPlayer;

	/**
	 * Request codes tell results apart in onActivityResult. The preview screen uses the literal 5
	 * instead.
	 */
	private final int galleryRequestCode = 123;
	private final int cameraRequestCode = 321;
	private final int videoRequestCode = 456;
	private int photoCount = 0;
	private int selectedIndex = 0;
	/**
	 * Entries describing uploaded files, serialized into the submit request. It is cleared on
	 * every send, so a retry does not repeat earlier entries.
	 */
	private List<ReleaseParam.ReleasePicVid> mediaList = new ArrayList<>();
	private static final int TYPE_CAMERA = 0;
	private static final int TYPE_GALLERY = 1;
	/**
	 * Key of the most recent upload. uploadHandler reads it when it builds the video entry, so
	 * that case relies on there being exactly one upload in flight.
	 */
	private String remoteFileName = "";
	private int volunteerActivityId;
	/**
	 * Number of successful uploads since the last send. It is compared against mediaPaths.size()
	 * to decide when to submit.
	 */
	private int uploadedCount = 0;
	private static final String IMAGE_SUFFIX = "Image.jpg";

	/**
	 * Wires the back and send buttons to onClick and attaches the grid adapter. It must run after
	 * setContentView, which onCreate ensures.
	 */
	private void initView() {
		findViewById(R.id.mode_byback).setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_text);
		gridView = (GridView) findViewById(R.id.gridView);
		gridAdapter = new ImageGridAdapter(this);
		// 发布日记图片
		gridView.setAdapter(gridAdapter);
	}

	private void showImageDialog() {
		// The list order must match TYPE_CAMERA (0), TYPE_GALLERY (1) and the literal 2 for video
		// checked in the listener below.
		ArrayList<String> list = new ArrayList<>();
		list.add(getString(R.string.take_photo));
		list.add(getString(R.string.new_upload_pictures));
		list.add(getString(R.string.upload_video));
		new LoadingDialog.Builder(this).setOnItemSelectListener(
				new LoadingDialog.OnItemSelectListener() {
					@Override
					public void onItemSelected(int position, String text) {
						if (position == TYPE_CAMERA) {
							// The camera opens only from the granted callback, so a denied
							// permission simply leaves the dialog closed.
							PermissionHelper.requestPermissions(DiaryOfActivity.this, 0,
									new PermissionHelper.PermissionCallback() {
										@Override
										public void onGranted() {
											openCamera();
										}
									},
									PermissionHelper.CAMERA_PERMISSIONS);
						}

						if (position == TYPE_GALLERY) {
							// Passing the current count makes the picker offer only the remaining
							// slots out of nine. For example, with 4 photos attached, up to 5 more
							// can be chosen.
							openImagePicker(mediaPaths.size());
						}

						// 视频
						if (position == 2) {
							// Photos and a video cannot be mixed, so an existing photo blocks the
							// video picker.
							if (hasMedia) {
								ToastUtil.makeInfo(DiaryOfActivity.this,
										R.string.cannot_upload_pic_and_video_together)
										.show();
							} else {
								Intent intent;
								String model = android.os.Build.MODEL;
								LogUtil.debug("release", model);
								// On this one device model, the content chooser is used with a
								// video MIME type. Elsewhere, a pick from the external video store
								// is used. Both return a URI handled under videoRequestCode.
								if (model.equals("M57AC")) {
									intent = new Intent();
									intent.setType("video/*");
									intent.setAction(Intent.ACTION_GET_CONTENT);
								} else {
									intent = new Intent(Intent.ACTION_PICK);
									intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
								}
								startActivityForResult(intent, videoRequestCode);
							}
						}
					}
				}).createListDialog(this, list).show();
	}

	/**
	 * 添加图片集合的适配器
	 *
	 */
	private class ImageGridAdapter extends BaseAdapter {
		/**
		 * Used for resources and screen metrics when sizing tiles.
		 */
		private Context context;

		public ImageGridAdapter(Context context) {
			this.context = context;
		}

		/**
		 * A video or audio attachment gives a single tile. Otherwise there is one tile per photo
		 * plus a trailing add tile, capped at nine. For example, 3 photos give 4 tiles, and 9
		 * photos give 9 tiles with no add tile.
		 */
		public int getCount() {
			if (isVideo) {
				return 1;
			}
			if (isAudio) {
				return 1;
			}
			if (mediaPaths.size() >= 9) {
				return 9;
			}
			return mediaPaths.size() + 1;
		}

		/**
		 * Valid only for photo positions. The add tile sits at mediaPaths.size(), and that index
		 * must not reach this method.
		 */
		public Object getItem(int position) {
			return mediaPaths.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new tile on every call without reusing convertView. Each listener captures
		 * this call's position.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			holder = new ViewHolder();
			view = LayoutInflater.from(DiaryOfActivity.this).inflate(
					R.layout.yanbianitem_add_img, null);
			holder.addImage = (ImageView) view.findViewById(R.id.imgadd);
			holder.picImage = (ImageView) view.findViewById(R.id.iv_pic);
			holder.closeLayout = (RelativeLayout) view
					.findViewById(R.id.iv_close);
			holder.playImage = (ImageView) view.findViewById(R.id.imgplay);
			holder.audioTimeText = (TextView) view.findViewById(R.id.tv_audiotime);

			DisplayMetrics dm = new DisplayMetrics();
			// Holds the screen width despite the name. Each tile's side is (width − 70dp) / 3,
			// giving three square tiles per row. For example, 1080px at 3x density gives (1080 −
			// 210) / 3 = 290px.
			int height = context.getResources().getDisplayMetrics().widthPixels;
			view.setLayoutParams(new AbsListView.LayoutParams(
					(height - DensityUtil.dip2px(context, 70)) / 3,
					(height - DensityUtil.dip2px(context, 70)) / 3));

			// The add tile is the position just past the last path, and it only exists while fewer
			// than nine items are attached.
			if (mediaPaths.size() < 9 && position == mediaPaths.size()) {
				if (mediaPaths.size() == 0) {
					holder.playImage.setVisibility(View.INVISIBLE);
				}
				holder.closeLayout.setVisibility(View.INVISIBLE);
				holder.picImage.setVisibility(View.INVISIBLE);
				holder.addImage.setVisibility(View.VISIBLE);
				holder.audioTimeText.setVisibility(View.GONE);
				// The flags are re-checked on click because they may have changed since this tile
				// was bound.
				holder.addImage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (isVideo) {
							ToastUtil.makeInfo(DiaryOfActivity.this,
									R.string.just_upload_one_video).show();
						} else if (isAudio) {
							ToastUtil.makeInfo(DiaryOfActivity.this,
									R.string.just_upload_one_audio).show();
						} else if (mediaPaths.size() < 9) {
							showImageDialog();
						} else {
							ToastUtil.makeInfo(DiaryOfActivity.this,
									R.string.most_upload_nine_pictures).show();
						}
					}
				});
			} else {
				holder.addImage.setVisibility(View.INVISIBLE);
				holder.closeLayout.setVisibility(View.VISIBLE);
				holder.picImage.setVisibility(View.VISIBLE);

				holder.closeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes by the position captured at bind time. notifyDataSetChanged then
						// rebinds every tile, so later tiles pick up their new positions.
						mediaPaths.remove(position);
						notifyDataSetChanged();

						if (isAudio) {
							if (audioPlayer != null) {
								audioPlayer.stop();
							}
						}
						// Emptying the list resets all flags, so either photos or a video can be
						// chosen again.
						if (mediaPaths.size() == 0){
							hasMedia = false;
							isVideo = false;
							isAudio = false;
						}
					}
				});
				// Shows the video's first available frame as the thumbnail. The inner finally
				// releases the native retriever even when extraction throws.
				if (isVideo) {
					try {
						MediaMetadataRetriever media = new MediaMetadataRetriever();
						try {
							media.setDataSource(mediaPaths.get(position));
							Bitmap videoImage = media.getFrameAtTime();
							holder.picImage.setImageBitmap(videoImage);
						} finally {
							media.release();
						}
					} catch (Exception e) {
						mediaPaths.remove(position);
						notifyDataSetChanged();
						ToastUtil.makeInfo(DiaryOfActivity.this,
								R.string.choose_video_file).show();
						isVideo = false;
					}
					holder.playImage.setVisibility(View.VISIBLE);
					holder.playImage.setImageResource(R.mipmap.videoplay);
					holder.playImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showDialog();
						}
					});
				} else if (isAudio) {
					holder.picImage.setVisibility(View.GONE);
					holder.playImage.setVisibility(View.VISIBLE);
					holder.playImage.setImageResource(R.mipmap.audioplay);
					holder.audioTimeText.setVisibility(View.VISIBLE);
					// The shown length comes from the static RecordVoiceButton.duration, not from
					// the file itself.
					String audioTime = DeviceUtils.formatDuration(RecordVoiceButton.duration);
					holder.audioTimeText.setText(audioTime);
					holder.playImage.setColorFilter(Color.parseColor(themeColor));
					holder.playImage.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							showDialog();
						}
					});
				} else {
					ImageLoader.load(
							"file://" + (String) getItem(position),
							holder.picImage, R.mipmap.default_image,
							2, true);
				}
			}
			// Opens the preview with the path and position. It returns under request code 5, where
			// onActivityResult removes that position if the result code is also 5.
			holder.picImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasMedia) {
						Intent intent = new Intent(DiaryOfActivity.this,
								ImageViewPagerActivity.class);
						intent.putExtra("imgPath", mediaPaths.get(position));
						intent.putExtra("mPosition", position);
						startActivityForResult(intent, 5);
					}
				}
			});
			return view;
		}
	}

	/**
	 * 展示音视频操作（删除/查看）的对话框
	 */
	public void showDialog() {
		// The title follows the media type. With neither flag set, it stays the empty string.
		String title = "";
		if (isAudio)
			title = getString(R.string.audio_operation);
		else if (isVideo)
			title = getString(R.string.video_operation);
		new LoadingDialog.Builder(DiaryOfActivity.this)
				.setTitle(title)
				.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// Clearing the whole list is correct here only because a video or audio
						// attachment is always the sole item.
						mediaPaths.clear();
						gridAdapter.notifyDataSetChanged();
						isVideo = false;
						hasMedia = false;
						isAudio = false;
						mediaPath = null;
					}
				})
				.setNegativeButton(R.string.see, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (isVideo) {
							CameraLauncher.viewVideo(DiaryOfActivity.this, mediaPath);
							dialogInterface.dismiss();
						} else if (isAudio) {
							// Audio plays only when a path is set. The dialog is closed either
							// way.
							if (mediaPath != null && !"".equals(mediaPath)) {
								audioPlayer.play(mediaPath);
							}
							dialogInterface.dismiss();
						}
					}
				}).create(DiaryOfActivity.this).show();
	}

	/**
	 * Gson turns the entry list into a JSON array string for the ApplyPersonNoteFiles field. An
	 * empty list, as on a text-only post, becomes "[]".
	 */
	public String changeJson(List<ReleaseParam.ReleasePicVid> list) {
		return new Gson().toJson(list);
	}

	public void upLoadFileToQiniu(final File f, String remoteFileName, final String token) {

		// ApiClient.qiniuZone() picks the upload zone. A new UploadManager is built per file, and
		// progress is only logged.
		com.qiniu.android.common.Zone z = ApiClient.qiniuZone();
		Configuration config = new Configuration.Builder()
				.zone(z)
				.build();
		UploadManager uploadManager = new UploadManager(config);
		// Completion of every file goes to the shared uploadHandler. Only the progress handler is
		// given in the options; the rest are null or false.
		uploadManager.put(
				f,
				remoteFileName,
				token,
				uploadHandler,
				new UploadOptions(null, null, false,
						new UpProgressHandler() {
							@Override
							public void progress(String s, double v) {
								LogUtil.debug("qiniu", s + ": " + v);
							}
						}, null));
	}

	// 七牛云文件上传回调
	UpCompletionHandler uploadHandler = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info,
							 JSONObject jsonObject) {
			LogUtil.debug("qiniu", key + ",\r\n " + info + ",\r\n " + jsonObject);
			// Every successful upload increments uploadedCount. For photos the
			// diary is submitted only once the count reaches the number of selected paths. For
			// video it is submitted after the single upload.
			if (info.isOK()) {
				uploadedCount++;
				// The video entry is built only after its upload succeeds, using fileType 2. Photo
				// entries were added to mediaList before their uploads started. For example, with
				// 3 photos, the third success triggers submitDiary.
				if (isVideo) {
					ReleaseParam.ReleasePicVid vid = new ReleaseParam.ReleasePicVid();
					vid.setFileType(2);
					vid.setImageUrl(remoteFileName);
					mediaList.add(vid);
					// 请求上传完成后url等参数接口
					submitDiary();
				} else if (hasMedia && uploadedCount >= mediaPaths.size()) {
					// 请求上传完成后url等参数接口
					submitDiary();
				}

			} else {
				// A failed upload dismisses the loading dialog and shows the server error. It does
				// not count toward uploadedCount.
				loadingDialog.dismiss();
				String message = info.error;
				System.out.println(message);
				ToastUtil.makeMessage(DiaryOfActivity.this, info.error).show();
			}
		}
	};


	/**
	 * Each branch checks its own request code, so only one runs per result even though they are
	 * separate ifs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 拍照
		if (cameraRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
			// The camera wrote into photoFile. Its path is appended, and a media-scanner broadcast
			// makes the new photo visible to other apps.
			mediaPaths.add(photoFile.getPath());
			gridAdapter.notifyDataSetChanged();
			hasMedia = true;
			//发送广播
			Uri localUri = Uri.fromFile(photoFile);
			Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
			sendBroadcast(localIntent);
		}

		// 选取多张照片
		if (galleryRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
			// Each picked image is re-encoded into PHOTO_DIR under a random UUID name, so uploads
			// read the app's own copies. A path whose copy fails is skipped.
			List<String> photos = Matisse.obtainPathResult(data);
			for (String path : photos) {
				if (!TextUtils.isEmpty(path)) {
					String uid = UUID.randomUUID().toString();
					File newFile = new File(AppPaths.PHOTO_DIR, uid + IMAGE_SUFFIX);
					File source = new File(path);
					if (!copy2File(source, newFile)) {
						continue;
					}
					String newPath = newFile.getPath();
					mediaPaths.add(newPath);
					gridAdapter.notifyDataSetChanged();
					hasMedia = true;
				}
			}
		}

		//video
		if (videoRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
			Uri uri = data.getData();
			String uuid = UUID.randomUUID().toString();
			String selectedPath = null;
			int size = 0;
			// A file URI gives the path directly and leaves size at 0. A content URI is looked up
			// in MediaStore for its DATA path and SIZE.
			if ("file".equals(uri.getScheme())) {
				selectedPath = uri.getPath();
			} else if ("content".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				try {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {
					int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
					if (dataIndex >= 0) {
						selectedPath = cursor.getString(dataIndex);
					}
					// Bytes are converted to whole megabytes and then rounded up by adding 1. For
					// example, 52,428,800 bytes gives 50 + 1 = 51.
					size = (int) (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))/1024/1024);
					size += 1;
				}
				} finally {
					cursor.close();
				}
			}
			// Videos up to 300 MB are accepted. A missing DATA column leaves selectedPath null,
			// and then nothing is added.
			if (size <= 300) {
				if (selectedPath != null) {
					mediaPath = selectedPath;
					isVideo = true;
					mediaPaths.add(mediaPath);
					gridAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.makeInfo(this, R.string.please_upload_video_file).show();
			}
		}

		//预览图片后返回时更新界面
		if(requestCode==5&&resultCode==5){
			// The preview reports which position to remove. The flags are reset as in the tile's
			// close button.
			int Postion=data.getIntExtra("mPosition",0);
			mediaPaths.remove(Postion);
			gridAdapter.notifyDataSetChanged();
			if (mediaPaths.size() == 0){
				hasMedia = false;
				isVideo = false;
				isAudio = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mode_byback:
				finish();
				break;
			case R.id.tv_send:
				content = contentEdit.getText().toString().trim();
				if(TextUtils.isEmpty(content))
				{
					ToastUtil.makeInfo(this, R.string.content_cannot_empty).show();
					break;
				}
				loadingDialog = new LoadingDialog.Builder(DiaryOfActivity.this).createLoadingDialog(this);
				loadingDialog.show();
				uploadedCount = 0;
				mediaList.clear();
				// With no attachments, the diary is posted immediately. A video or photos first
				// need an upload token.
				if (!TextUtils.isEmpty(content) && mediaPaths.size() == 0) {
					submitDiary();
				} else if (isVideo) {
					fetchTokenAndUpload();
				} else if (hasMedia) {
					fetchTokenAndUpload();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diary_of);
		initStatueBarColor(R.id.title_bg, themeColor, false);
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		// A missing VolunteerActivityId extra falls back to 0, which then goes into the submit
		// URL.
		volunteerActivityId = getIntent().getIntExtra("VolunteerActivityId", 0);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		initView();
		initData();
	}


	/**
	 * 发布志愿活动日记
	 *
	 */
	private void submitDiary() {
		// Posts the diary as a form map: NoteType 1, an empty Title, the trimmed text and the JSON
		// entry list. The session id and activity id go in the URL query. The request runs on the
		// io scheduler, and the callbacks run on the main thread.
		Map<String, Object> map = new HashMap<>();
		map.put("NoteType", 1);
		map.put("Title", "");
		map.put("Detail", content);
		map.put("ApplyPersonNoteFiles", changeJson(mediaList));
		String url = "https://cms-api.example/api/VolunteerActivity/ApplyPersonNotePublish?Token=" + UserManager.getInstance().getSessionId() + "&VolunteerActivityId=" + volunteerActivityId + "&type=1";
		ApiClient.getInstance(this).getService().publishPersonNote(url, map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this,
						new ResultCallback<Addmodify>() {

							@Override
							protected void onError(Throwable error, boolean isNetworkError) throws Exception {
								loadingDialog.dismiss();
								ToastUtil.makeError(DiaryOfActivity.this, R.string.err_service).show();
							}

							@Override
							public void onSuccess(Addmodify r) {
								if (r != null) {
									String message = r.getMessage();
									System.out.println(message);

									// Success is recognized only by comparing the server's message
									// text with the publish_success string. Then result code 335
									// is set and the screen closes. Any other reply just dismisses
									// the dialog.
									if (getString(R.string.publish_success).equals(r.getMessage())) {
										loadingDialog.dismiss();
										ToastUtil.makeInfo(DiaryOfActivity.this, R.string.publish_success).show();
										Intent intent = new Intent();
										setResult(335, intent);
										finish();
									} else if (getString(R.string.content_cannot_empty).equals(r.getMessage())) {
										ToastUtil.makeInfo(DiaryOfActivity.this, R.string.content_cannot_empty).show();
										loadingDialog.dismiss();
									} else {
										loadingDialog.dismiss();
									}
								} else {
									loadingDialog.dismiss();
								}
							}
						}));
	}

	/**
	 * Writes a re-encoded JPEG of the source, not a byte copy, creating parent folders first. It
	 * returns false when the source is missing or any exception is thrown.
	 */
	public boolean copy2File(File src, File targetFile) {
		if (!src.exists()) {
			return false;
		}
		BufferedOutputStream out = null;
		try {
			targetFile.getParentFile().mkdirs();
			targetFile.createNewFile();
			out = new BufferedOutputStream(new FileOutputStream(targetFile));

			byte[] resultBuff = compressToBytes(src);
			if (resultBuff != null)
				out.write(resultBuff);
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	// 对文件进行压缩（对质量进行压缩）
	private byte[] compressToBytes(File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap;

		bitmap = decodeFileBitmap(file.getPath(), null);
		// 质量压缩方法
		long size_KB = file.length() / 1024;
		if (size_KB > 150) {
			double index = (double) size_KB / 150;
			Bitmap newBitmap;
			double newWidthSize;
			double newHeightSize;
			try {
				newWidthSize = bitmap.getWidth() / Math.sqrt(index);
				newHeightSize = bitmap.getHeight() / Math.sqrt(index);
				newBitmap = zoomImage(bitmap, newWidthSize, newHeightSize);
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
				if (bitmap != null) {
					bitmap.recycle();
				}
				bitmap = null;
				if (newBitmap != null) {
					newBitmap.recycle();
				}
				return baos.toByteArray();
			} catch (OutOfMemoryError e) {
				baos.reset();
			}
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		return baos.toByteArray();
	}

	// 缩放
	public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// The scale factor per axis is the new size over the old. For example, 4000×3000 to
		// 2000×1500 gives 0.5 on both axes. Filtering is on for a smoother result.
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();

		// 开始控制缩放图片大小
		Matrix matrix = new Matrix();

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		matrix.postScale(scaleWidth, scaleHeight);

		return Bitmap
				.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix,
						true);
	}


	/***
	 * get qiniu token and upload the selected files
	 */
	private void fetchTokenAndUpload() {
		// Requests an upload token and then uploads the media. A video is one upload under a .mp4
		// key. Each photo gets a key of phone number, fixed group code, timestamp and its index
		// plus .jpg. The index keeps keys distinct when timestamps coincide. Each entry joins
		// mediaList before its upload, so the entries follow mediaPaths order.
		Map<String, Object> map = new HashMap<String, Object>();
		String url = "https://cms-web.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") +
				"&Token=" + UserManager.getInstance().getSessionId();
		ApiClient.getInstance(this).getService().getQiniuInfo(url,map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this,
						new ResultCallback<GetQiniuTokenResult>() {
							@Override
							protected void onError(Throwable error, boolean isNetworkError) throws Exception {
								loadingDialog.dismiss();
								ToastUtil.makeError(DiaryOfActivity.this, R.string.err_service).show();
							}

							@Override
							public void onSuccess(GetQiniuTokenResult r) {
								if (r != null) {
									// A result flag of false means no token, so the server's
									// message is shown and nothing is uploaded.
									if (r.isResult()) {

										String token = r.getToken();
										if (isVideo) {
											remoteFileName = UserManager.getInstance().getTel() + ".3114."
													+ formatTimestamp() + ".mp4";
											File videoFile = new File(mediaPath);
											upLoadFileToQiniu(videoFile, remoteFileName, token);
										} else {
											System.out.println(uploadedCount);
											// Send resets uploadedCount, so this holds only with
											// no photos, and the diary is submitted at once.
											if(uploadedCount>=mediaPaths.size()) {
												submitDiary();
											} else {
												for (int i = 0; i < mediaPaths.size(); i++) {
													remoteFileName = UserManager.getInstance().getTel() + ".3114."
															+ formatTimestamp() + String.valueOf(i) + ".jpg";
													ReleaseParam.ReleasePicVid pic = new ReleaseParam.ReleasePicVid();
													pic.setFileType(1);
													pic.setImageUrl(remoteFileName);
													mediaList.add(pic);
													File imageFile = new File(mediaPaths.get(i));
													upLoadFileToQiniu(imageFile, remoteFileName, token);
												}
											}
										}
									} else {
										loadingDialog.dismiss();
										ToastUtil.makeMessage(DiaryOfActivity.this, r.getMessage()).show();
									}
								} else {
									loadingDialog.dismiss();
								}
							}
						}));
	}

	/**
	 * With no options given, a null path or a missing file returns null, and decoding starts at
	 * full size. At most two attempts are made.
	 */
	private Bitmap decodeFileBitmap(String pathName, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		if (opts == null) {
			if (pathName == null) {
				return bitmap;
			} else {
				File tmpF = new File(pathName);
				if (!tmpF.exists()) {
					return null;
				}
			}

			opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
		}

		// On OutOfMemoryError, try once more with a doubled inSampleSize.
		FileInputStream localReaderTmp = null;
		int i = 0;
		while (i < 2) {
			try {
				localReaderTmp = new FileInputStream(pathName);
				// On success, break leaves the loop. The finally block still closes the stream and
				// advances the counter.
				bitmap = BitmapFactory.decodeStream(localReaderTmp, null, opts);
				break;
			} catch (FileNotFoundException e) {
				return bitmap;
			} catch (OutOfMemoryError localOutOfMemoryError) {
				localOutOfMemoryError.printStackTrace();
				// Doubling inSampleSize halves the decoded width and height on the second attempt.
				opts.inSampleSize *= 2;
			} finally {
				if (localReaderTmp != null) {
					try {
						localReaderTmp.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				i++;
			}
		}

		return bitmap;
	}

	/**
	 * Opens a multi-select picker limited to images. Its maximum is nine minus what is already
	 * attached, and results arrive under galleryRequestCode.
	 */
	private void openImagePicker(int selectedSize) {
		Matisse.from(this)
				.choose(com.zhihu.matisse.MimeType.ofImage(), false)
				.countable(true)
				.maxSelectable(9 - selectedSize)
				.spanCount(4)
				.addFilter(new ImageCompressConfig(320, 320, 5 * 1024 * 1024))
				.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_100))
				.restrictOrientation(Color.WHITE)
				.thumbnailScale((float) 0.85)
				.imageEngine(new ImageLoaderConfig())
				.forResult(galleryRequestCode);
	}


	/**
	 * Groups the child views of one tile. A new holder is created on every getView call.
	 */
	static class ViewHolder {
		ImageView addImage;
		ImageView picImage;
		RelativeLayout closeLayout;
		ImageView playImage;

		TextView audioTimeText;
	}


	private String formatTimestamp() {
		// The pattern has second resolution, so two calls in the same second return the same
		// string. A new formatter is built on each call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssMM");
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);
	}

	private void initData() {

	}

	/**
	 * Names the capture file by the current millisecond. From Android N on, CameraLauncher is
	 * given the file path. Older versions pass a file URI in the "output" extra of the capture
	 * intent.
	 */
	private void openCamera() {
		if (photoCount < 10) {
			photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_SUFFIX);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				CameraLauncher.launch(this, photoFile.getAbsolutePath(), cameraRequestCode);
			} else {
				photoUri = Uri.fromFile(photoFile);
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
				cameraIntent.putExtra("output", photoUri);
				startActivityForResult(cameraIntent, cameraRequestCode);
			}
		} else {
			ToastUtil.makeInfo(this, R.string.max_photo_numbers).show();
		}
	}

	private void deleteZipFile() {
		// Deletes the file named by AVATAR_DIR plus ".zip". The result of delete is ignored.
		File file = new File(AppPaths.AVATAR_DIR + ".zip");
		file.delete();
	}
}
