/*
 * Runs the screen for posting a local-life listing: the user enters a title, a service category, a
 * location, a contact name and phone, a description and optional images, and the screen sends them
 * as one multipart form. On creation it builds the views and fetches the category list into a
 * shared list, which the category dialog reads later; if that list is empty when the dialog is
 * asked for, a notice is shown and the fetch runs again. Title edits are debounced through a
 * Handler that strips every character other than letters and CJK ideographs one second after
 * typing stops. The location comes back from a picker activity and images come back through the
 * ImagePicker. Submit validates the fields in a fixed order and posts only when isLogin() returns
 * true.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.adapter.ImageGridAdapter;
import com.raltetix.news.puerrb.bean.interaction.LifeClassifyResult;
import com.raltetix.news.puerrb.bean.interaction.YingtanSubmitResult;
import com.raltetix.news.puerrb.bean.mine.LifeClassify;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.ImagePicker;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.FormPartFactory;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description 本地生活投稿
 */
public class YingtanLifeSubmitActivity extends BaseNewActivity {

    /**
     * Request code for the location picker; onActivityResult requires this value as both the
     * request code and the result code before it reads coordinates.
     */
    private static final int REQUEST_LOCATION = 0x2;

    private TextView wordCountText, classifyText, locationText, submitButton;
    private LinearLayout classifyLayout;
    private RelativeLayout locationLayout;
    private EditText titleEdit, nameEdit, phoneEdit, detailEdit;
    private GridView imageGrid;
    /**
     * The adapter is given this same list, so adding or removing a path here and calling
     * notifyDataSetChanged is what updates the image grid.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImagePicker imagePicker;
    private ImageGridAdapter imageAdapter;
    /**
     * Filled by loadClassify and read directly by LifeClassifyAdapter; it is cleared before each
     * refill, so the dialog always shows the latest fetch.
     */
    private ArrayList<LifeClassify> classifies = new ArrayList<>();
    /**
     * Stays 0 until the user picks a category; it is sent as ClassifyId and also decides which row
     * the category dialog highlights.
     */
    private int classifyId;
    /**
     * Trimmed snapshots of the inputs, taken when submit is clicked and read later by submitLife.
     */
    private String title, address, contactName, contactPhone, detail, classifyName;
    /**
     * Both start at 0.0; they are passed to the picker as its starting point and sent as GPS_Y and
     * GPS_X.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_submit_activity);
        initStatueBarColor(R.id.top_view, "#ffffff", true,
                0.2f);
        initView();

        // Starts the category fetch at once so the list is usually ready before the user opens the
        // category dialog.
        loadClassify();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(clickListener);
        classifyLayout = findViewById(R.id.ll_classify);
        classifyLayout.setOnClickListener(clickListener);
        classifyText = findViewById(R.id.tv_classify);
        titleEdit = findViewById(R.id.et_title);
        titleEdit.addTextChangedListener(titleWatcher);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        detailEdit = findViewById(R.id.et_detail);
        wordCountText = findViewById(R.id.text_number);
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " displays "2 / 1000"; it only
                // reports the length and does not limit input.
                wordCountText.setText(detailEdit.getText().toString().trim().length() + " / 1000");
            }
        });
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);
        // themeColor must be a color string that Color.parseColor accepts, or this throws.
        submitButton.setBackgroundColor(Color.parseColor(themeColor));

        locationText = findViewById(R.id.tv_location);
        locationLayout = findViewById(R.id.linear_location);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanLifeSubmitActivity.this, LocationSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                intent.putExtras(bundle);
                // The current coordinates go to the picker, so on the first open it receives 0,0.
                startActivityForResult(intent, REQUEST_LOCATION);
            }
        });
        imagePicker = new ImagePicker(this);
        imageGrid = findViewById(R.id.gridview_addimg);
        // Five columns share a grid that is 5/4 of the available width, so each column gets a
        // quarter of it; with 1080px and 60px of padding, 1020 / 4 = 255 and the grid is 1275px
        // wide.
        imageGrid.setNumColumns(5);
        ViewGroup.LayoutParams layoutParams = imageGrid.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 20.0f);
        layoutParams.width = width / 4 * 5;
        imageAdapter = new ImageGridAdapter(this, imagePaths, imagePicker, 5);
        imageGrid.setAdapter(imageAdapter);
        // Removes by position from the shared list the adapter draws from, then redraws the grid.
        imageAdapter.setImageDeleteListener(new ImageGridAdapter.ImageDeleteListener() {
            @Override
            public void onImageDelete(int position) {
                imagePaths.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Kept in a field so filterRunnable can detach and reattach exactly this watcher around its
     * own edit.
     */
    TextWatcher titleWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The runnable reads this reference, so it always filters the most recent text.
            lastEditable = s;
            // filterRunnable is declared after this watcher, but it is only read once typing
            // starts, after construction has finished, so it is set by then.
            if (filterRunnable != null) {
                //每次输入内容的时候删除
                handler.removeCallbacks(filterRunnable);
            }
            // Empty text schedules nothing, so clearing the field only cancels any pending filter.
            if (!TextUtils.isEmpty(s.toString())) {
                handler.postDelayed(filterRunnable, 1000);
            }
        }
    };

    /**
     * Created during construction on the main thread, so the delayed filter runs on the UI thread
     * where editing the view is allowed.
     */
    private Handler handler = new Handler();
    private String filteredText;
    private Editable lastEditable;

    // 标题只保留中文和字母
    private Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            String s = lastEditable.toString();
            // matches() needs the whole string to consist of letters or ideographs; "ab 中文" fails
            // because of the space, and the replace below turns it into "ab中文".
            Pattern p = Pattern.compile("[a-zA-Z\\u4E00-\\u9FA5]+");
            Matcher m = p.matcher(s.toString());
            boolean isOk = m.matches();
            if (!isOk) {
                filteredText = s.replaceAll("[^a-zA-Z\\u4E00-\\u9FA5]+", "");
                // The watcher is removed so the replacement below does not schedule another filter
                // pass, and it is added back right after.
                titleEdit.removeTextChangedListener(titleWatcher);
                // Editing the Editable in place changes the EditText's content without calling
                // setText.
                lastEditable.replace(0, lastEditable.length(), filteredText.trim());
                ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.input_only_chinese_chars_and_letters).show();
                titleEdit.addTextChangedListener(titleWatcher);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the image picker first; a non-empty path means the result was
        // an image, and it is appended to the grid.
        String path = imagePicker.handleResult(requestCode, resultCode, data);
        if (path != null && path.length() != 0) {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
        // The coordinates and address text are used only when both codes equal REQUEST_LOCATION.
        if (requestCode == REQUEST_LOCATION && resultCode == REQUEST_LOCATION) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            locationText.setText(address);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 0 is handled here as the camera permission: the first grant result decides
        // whether the camera opens or a notice is shown.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePicker.openCamera();
            } else {
                // Permission request was denied.
                ToastUtil.makeToast(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Needs the whole string to be 11 digits, starting with 1 followed by 3, 4, 5, 7 or 8;
     * "13800000000" matches, while "12800000000" and any 10-digit string do not.
     */
    public static boolean isCellphone(String str) {
        Pattern pattern = Pattern.compile("[1][34578]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    // The activity finishes first and the soft keyboard is then hidden if it is
                    // showing.
                    finish();
                    if (KeyboardUtil.isKeyboardShown(YingtanLifeSubmitActivity.this)) {
                        KeyboardUtil.hideKeyboard(YingtanLifeSubmitActivity.this, getCurrentFocus());
                    }
                    break;
                case R.id.ll_classify:
                    // The dialog opens only when categories have loaded; otherwise a notice is
                    // shown and the fetch runs again so a later tap can succeed.
                    if (classifies != null && classifies.size() > 0) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.yingtan_life_classify_dialog, null);
                        final Dialog dialog = new Dialog(YingtanLifeSubmitActivity.this, R.style.MyDialog);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(layout, layoutParams);
                        Window window = dialog.getWindow();
                        window.setWindowAnimations(R.style.main_menu_animstyle);
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.x = 0;
                        // The y offset is set to the full display height, and the width is set to
                        // fill the screen; onWindowAttributesChanged then applies these attributes
                        // to the window.
                        wl.y = getWindowManager().getDefaultDisplay().getHeight();
                        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.onWindowAttributesChanged(wl);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();

                        ListView listView = layout.findViewById(R.id.listview);
                        final LifeClassifyAdapter adapter = new LifeClassifyAdapter();
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Picking a row stores its id and shows its name; the adapter
                                // refresh updates the highlight before the dialog closes.
                                LifeClassify item = (LifeClassify) adapterView.getItemAtPosition(i);
                                if (item != null) {
                                    classifyId = item.getIdx();
                                    classifyText.setText(item.getName());
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.no_service_type_to_choose).show();
                        loadClassify();
                    }
                    break;
                case R.id.submit:
                    // Every input is trimmed here, so text made only of spaces counts as empty in
                    // the checks below.
                    title = titleEdit.getText().toString().trim();
                    classifyName = classifyText.getText().toString().trim();
                    address = locationText.getText().toString().trim();
                    contactName = nameEdit.getText().toString().trim();
                    contactPhone = phoneEdit.getText().toString().trim();
                    detail = detailEdit.getText().toString().trim();
                    // Only the first failing check shows its message and nothing is sent; the
                    // title must be 4 to 30 characters, so "abc" fails, and the placeholder texts
                    // count as an empty category or address. The phone is only checked for being
                    // non-empty.
                    if (title.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_in_title).show();
                    } else if (title.length() < 4 || title.length() > 30) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_in_title_tip).show();
                    } else if (classifyName.equals(getString(R.string.new_please_choose)) || classifyName.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.select_service_type).show();
                    } else if (address.equals(getString(R.string.new_location)) || address.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_address).show();
                    } else if (contactName.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_in_contacts).show();
                    } else if (contactPhone.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_in_contact_phone).show();
                    } else if (detail.length() == 0) {
                        ToastUtil.makeToast(YingtanLifeSubmitActivity.this, R.string.fill_in_description).show();
                    } else {
                        // When isLogin() returns false, nothing is posted from here.
                        if (isLogin()) {
                            submitLife();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Request errors are ignored, so a failed fetch leaves the previous list in place.
     */
    private void loadClassify() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("MenuTypeInClassify", 3);
        params.put("NewsPaperCodeIdx", "3114");
        params.put("cityID", 0);
        params.put("isHiddenUrl", 1);
        ApiClient.getInstance(this).getService().postForm("https://api.example/api/Merchant/QueryClassify", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<LifeClassifyResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) {
                    }

                    @Override
                    public void onSuccess(LifeClassifyResult result) {
                        // A null or empty result leaves the list empty, so the next dialog tap
                        // shows the notice and fetches again.
                        classifies.clear();
                        if (result != null && result.size() != 0) {
                            classifies.addAll(result);
                        }
                    }
                }));
    }

    private void submitLife() {
        // The button stays disabled while the request is pending, which blocks double posts; both
        // callbacks enable it again.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.commiting);
        List<MultipartBody.Part> multipartParts = new ArrayList<>();
        // Text fields are sent as separate form parts; longitude goes out as GPS_X and latitude as
        // GPS_Y.
        multipartParts.add(FormPartFactory.createPart("Nid", "3114"));
        multipartParts.add(FormPartFactory.createPart("UserIdx", UserManager.getInstance().getUserId()));
        multipartParts.add(FormPartFactory.createPart("ClassifyId", classifyId));
        multipartParts.add(FormPartFactory.createPart("Address", address));
        multipartParts.add(FormPartFactory.createPart("Detail", detail));
        multipartParts.add(FormPartFactory.createPart("Phone", contactPhone));
        multipartParts.add(FormPartFactory.createPart("Title", title));
        multipartParts.add(FormPartFactory.createPart("PostUserName", contactName));
        multipartParts.add(FormPartFactory.createPart("GPS_X", longitude));
        multipartParts.add(FormPartFactory.createPart("GPS_Y", latitude));
        // Each image is sent as raw octet-stream, with its file name used as both the form field
        // name and the filename.
        for (int i = 0; i < imagePaths.size(); i++) {
            File imageFile = new File(imagePaths.get(i));
            RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData(imageFile.getName(), imageFile.getName(), imageBody);
            multipartParts.add(imagePart);
        }
        // The session id is sent as the token query parameter rather than as a form part.
        String url = "https://api.example/api/ClassifiedAds/LifePepsiPost?token=" + UserManager.getInstance().getSessionId();
        ApiClient.getInstance(this).getService().postMultipart(url, multipartParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<YingtanSubmitResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) {
                        submitButton.setEnabled(true);
                        submitButton.setText(R.string.release);
                    }

                    @Override
                    public void onSuccess(YingtanSubmitResult result) {
                        if (result != null) {
                            // Code 0 closes the screen; the server's message is shown either way,
                            // and the button is reset afterwards in both cases.
                            if (result.getCode() == 0) {
                                finish();
                            }
                            ToastUtil.makeToast(YingtanLifeSubmitActivity.this, result.getMessage()).show();
                        }
                        submitButton.setEnabled(true);
                        submitButton.setText(R.string.release);
                    }
                }));
    }

    /**
     * Reads the activity's classifies list directly, and draws the row whose id equals classifyId
     * in the theme color.
     */
    private class LifeClassifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifies.size();
        }

        @Override
        public Object getItem(int position) {
            return classifies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call, but when a row view is reused it is replaced
            // by the holder stored in that view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(YingtanLifeSubmitActivity.this).inflate(R.layout.yingtan_item_text, null);
                holder.textView = convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the selected category uses the theme color; all other rows use the fixed gray
            // text color.
            if (classifyId == classifies.get(position).getIdx()) {
                holder.textView.setTextColor(Color.parseColor(themeColor));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(YingtanLifeSubmitActivity.this, R.color.color_343f47));
            }
            holder.textView.setText(classifies.get(position).getName());
            return convertView;
        }

        private class ViewHolder {
            TextView textView;
        }
    }
}
