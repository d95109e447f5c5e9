/*
 * Registers itself on the default EventBus as soon as it is built and turns each posted progress
 * event into a call to onProgress. When the response arrives it unregisters, then streams the body
 * into dir/name in 8 KB chunks and passes the file to onSuccess. A non-success status, a null body
 * or a write error is sent to Retrofit's onFailure, which subclasses implement.
 */
package com.raltetix.news.puerrb.requestnet.download;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a downloaded file as {@code dir/name}: the read progress reaches {@link #onProgress}
 * (from {@link ProgressResponseBody}, on the main thread), the saved file {@link #onSuccess};
 * a failed request, an HTTP error or a failed write end in {@link #onFailure}.
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {

    private final String dir;
    private final String name;

    public DownloadCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
        // From this point on, every ProgressResponseBody.Progress posted on the default bus
        // reaches this instance, until onResponse unregisters it.
        EventBus.getDefault().register(this);
    }

    public abstract void onSuccess(File file);

    public abstract void onProgress(long progress, long total);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRead(ProgressResponseBody.Progress progress) {
        onProgress(progress.read, progress.total);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Unregistering first stops progress calls once the response is being handled, before
        // onSuccess or onFailure runs.
        EventBus.getDefault().unregister(this);
        if (!response.isSuccessful() || response.body() == null) {
            // An HTTP error is wrapped as an IOException (for example "HTTP 404") so it takes the
            // same failure path as a write error.
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        try {
            onSuccess(save(response.body()));
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    private File save(ResponseBody body) throws IOException {
        File folder = new File(dir);
        // An existing directory is used as it is; otherwise mkdirs must create it.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(folder, name);
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            // FileOutputStream replaces any existing file with the same name.
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // If the output cannot be opened, the input stream is closed before the error is
            // rethrown.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            out.close();
            in.close();
        }
        return file;
    }
}
