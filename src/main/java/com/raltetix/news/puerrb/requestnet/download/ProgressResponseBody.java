package com.raltetix.news.puerrb.requestnet.download;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The body of a download response as it is read off the network: each read posts a
 * {@link Progress} (bytes read so far, content length) on the EventBus, where the
 * {@link DownloadCallback} of the download picks it up.
 */
public class ProgressResponseBody extends ResponseBody {

    /** Bytes read so far of a body of {@code total} bytes. */
    public static class Progress {
        public final long read;
        public final long total;

        Progress(long read, long total) {
            this.read = read;
            this.total = total;
        }
    }

    private final ResponseBody body;
    private BufferedSource source;

    public ProgressResponseBody(Response response) {
        this.body = response.body();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n > 0) {
                        read += n;
                        // An unknown length (-1) or an empty body reports nothing.
                        if (contentLength() > 0) {
                            EventBus.getDefault().post(new Progress(read, contentLength()));
                        }
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
