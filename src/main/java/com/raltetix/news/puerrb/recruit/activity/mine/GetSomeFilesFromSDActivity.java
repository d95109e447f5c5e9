/*
 * Finds pdf, .doc and .docx files on external storage and lets the user pick one, returning its
 * path. Tapping the search text or pressing search on the keyboard clears the list, shows a
 * loading dialog and starts a background thread that walks the storage tree with getSuffixFile,
 * optionally filtering names by the typed key. Each match goes to the main-thread handler as
 * message 0 and is appended to fileList, and the outermost call posts 200, which closes the dialog
 * and marks the search finished. searchFinished gates new searches, and a new search or onDestroy
 * interrupts the old thread and drops its queued messages.
 */
package com.raltetix.news.puerrb.recruit.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.raltetix.news.puerrb.module.adapter.FileListAdapter;
import com.raltetix.news.puerrb.recruit.bean.FileBaseMsgBean;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetSomeFilesFromSDActivity extends BaseCommonActivity {
    private TextView searchText;
    /**
     * Shared with the adapter; cleared at each search start and filled by the handler on the main
     * thread.
     */
    private List<FileBaseMsgBean> fileList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private Dialog loadingDialog;
    /**
     * True while no search is running; the start paths check it, and the 200 message and onPause
     * set it back to true.
     */
    private boolean searchFinished = true;
    private boolean initialized = true;
    private Runnable runnable;
    private FrameLayout titleBg;
    private View topView;
    private RelativeLayout searchBar;
    private ImageView searchIcon;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Thread of the latest search, kept so a later search or onDestroy can interrupt it.
     */
    private Thread searchThread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_files_from_sd);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        initView();

    }

    private void initView() {
        searchText = (TextView) findViewById(R.id.txt_search);
        recyclerView = (RecyclerView) findViewById(R.id.rc);
        adapter = new FileListAdapter(this, fileList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnFileClickListener(new FileListAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(String name) {
                Intent intent = new Intent();
                intent.putExtra("filePath", name);
                // The result code is 200, not RESULT_OK, so the caller must compare against 200 to
                // read the "filePath" extra.
                setResult(200, intent);
                finish();
            }
        });
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        topView = findViewById(R.id.top_view);
        searchBar = (RelativeLayout) findViewById(R.id.ss_b);
        searchIcon = (ImageView) findViewById(R.id.ss);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        clearButton = (ImageView) findViewById(R.id.img_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = "isOver------>" + searchFinished;
                // A tap while a search runs does nothing; only the completion message or onPause
                // sets searchFinished back to true.
                if (searchFinished) {
                    fileList.clear();
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog.Builder(GetSomeFilesFromSDActivity.this).build(GetSomeFilesFromSDActivity.this, false);
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // Also reached after a normal finish, because the field keeps the ended
                    // thread, and interrupting an ended thread has no effect. Queued messages are
                    // dropped first so an old search's matches or its 200 cannot land in the new
                    // list.
                    if (searchThread != null) {
                        handler.removeCallbacksAndMessages(null);
                        searchThread.interrupt();
                        searchThread = null;

                    }
                    if (searchThread == null) {
                        searchThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String edit = searchEdit.getText().toString();
                                fileList.clear();
                                // Locking on the activity makes a new search wait until the
                                // interrupted one has left getSuffixFile, so its counter reset
                                // cannot disturb the older walk.
                                synchronized (GetSomeFilesFromSDActivity.this) {
                                    activeSearches = 0;
                                    getSuffixFile(getSDPath(), edit);
                                }
                                String count = "" + fileList.size();
                            }
                        });
                        // Set before the thread starts so a second tap cannot start another
                        // search.
                        searchFinished = false;
                        searchThread.start();


                    }
                }

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-null KeyEvent is required, so an action delivered without one starts no
                // search. When one key press calls this listener more than once, the
                // searchFinished check lets only the first call start a search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        if (searchFinished) {
                            fileList.clear();
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog.Builder(GetSomeFilesFromSDActivity.this).build(GetSomeFilesFromSDActivity.this, false);
                            }
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                            if (searchThread != null) {
                                handler.removeCallbacksAndMessages(null);
                                searchThread.interrupt();
                                searchThread = null;

                            }
                            if (searchThread == null) {
                                searchThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String edit = searchEdit.getText().toString();
                                        fileList.clear();
                                        synchronized (GetSomeFilesFromSDActivity.this) {
                                            activeSearches = 0;
                                            getSuffixFile(getSDPath(), edit);
                                        }
                                        String count = "" + fileList.size();
                                    }
                                });
                                searchFinished = false;
                                searchThread.start();
                            }

                        }
                    }
                }
                // Returning false leaves the action to the EditText's default handling.
                return false;
            }
        });

    }

    /**
     * Returns the root of primary external storage when it is mounted, otherwise an empty path.
     */
    public String getSDPath() {
        File sdDir;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        } else sdDir = null;
        return sdDir == null ? "" : sdDir.toString();
    }

    // Counts recursive calls; only the outermost call (0) reports completion
    private int activeSearches = 0;

    public void getSuffixFile(String filePath, String key) {
        // The first call of a search takes id 0 from the counter. Nested calls take 1, 2 and so
        // on. Each search resets the counter before its first call, and an interrupted search
        // ends before the next one starts.
        int searchId = activeSearches++;
        File file = new File(filePath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Each entry checks for interruption, and each nested call checks in its own loop,
                // so an interrupt unwinds the whole walk within one entry per level.
                for (File tempFile : files) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // Match rule: the name ends with pdf (with or without a dot), .doc or .docx,
                    // compared case-sensitively, so report.PDF is skipped.
                    if ((tempFile.isFile() && tempFile.getName().endsWith("pdf")) || (tempFile.isFile() && tempFile.getName().endsWith(".doc"))
                            || (tempFile.isFile() && tempFile.getName().endsWith(".docx"))) {
                        // Skips any file whose path contains this app's package name.
                        if (!tempFile.getPath().contains(this.getPackageName())) {
                            if (!TextUtils.isEmpty(key)) {
                                // The key is a case-sensitive substring test: key cv finds
                                // my_cv.pdf but not My_CV.pdf.
                                if (tempFile.getName().contains(key)) {
                                    FileBaseMsgBean fileBaseMsgBean = new FileBaseMsgBean();
                                    fileBaseMsgBean.setFileName(tempFile.getName());
                                    fileBaseMsgBean.setFilePath(tempFile.getPath());
                                    // Hands each match to the main-thread handler instead of
                                    // touching the adapter from this thread.
                                    Message message = handler.obtainMessage();
                                    message.obj = fileBaseMsgBean;
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                            } else {
                                FileBaseMsgBean fileBaseMsgBean = new FileBaseMsgBean();
                                fileBaseMsgBean.setFileName(tempFile.getName());
                                fileBaseMsgBean.setFilePath(tempFile.getPath());
                                Message message = handler.obtainMessage();
                                message.obj = fileBaseMsgBean;
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        }
                    } else if (tempFile.isDirectory()) {
                        // This nested call takes a nonzero id, so it posts no completion.
                        getSuffixFile(tempFile.getAbsolutePath(), key);

                    }
                }
            }
        }
        // Only the outermost call reports completion, after the whole tree is walked (or when
        // there is no tree to walk). Nested calls returning do not end the search, nor does a
        // search that a newer one interrupted.
        if (searchId == 0 && !Thread.currentThread().isInterrupted()) {
            handler.sendEmptyMessage(200);
        }
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/*");  // 可根据需要设置文件类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * Created on the main thread while the activity is constructed, so it uses the main looper and
     * its messages run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Message 0 carries one FileBaseMsgBean to append; message 200 ends the search.
                if (msg.what == 0) {
                    fileList.add((FileBaseMsgBean) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                if (msg.what == 200) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adapter.notifyDataSetChanged();
                    // Allows the next search to start.
                    searchFinished = true;
                }
            }
        }

    };


    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Drops pending matches and stops the walk so it no longer posts to this finished
        // activity's handler.
        super.onDestroy();
        //移除消息
        handler.removeCallbacksAndMessages(null);
        if (searchThread != null) {
            searchThread.interrupt();
        }
        searchThread = null;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks the search as done when the screen is left, so on return a new search can start;
        // that start drops the old thread's messages and interrupts it.
        searchFinished = true;
    }
}
