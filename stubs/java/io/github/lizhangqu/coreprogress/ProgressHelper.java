// Small replacement for the coreprogress library, which the Maven registry does not serve.
// Written from this app's callers: wraps an OkHttp request body so that writing it reports
// progress to a ProgressUIListener on the main thread.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressHelper {
    /** Least time between two onUIProgressChanged reports, in milliseconds. */
    private static final long REPORT_INTERVAL_MS = 100;

    private ProgressHelper() {
    }

    public static RequestBody withProgress(final RequestBody body, final ProgressUIListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long startTime = SystemClock.elapsedRealtime();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressStart(total);
                    }
                });
                final long[] state = new long[3];  // bytes written, bytes last reported, time last reported
                state[1] = -1;
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        state[0] += byteCount;
                        long now = SystemClock.elapsedRealtime();
                        if (now - state[2] >= REPORT_INTERVAL_MS || state[0] == total) {
                            state[1] = state[0];
                            state[2] = now;
                            report(main, listener, state[0], total, startTime, now);
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
                if (state[1] != state[0]) {
                    report(main, listener, state[0], total, startTime, SystemClock.elapsedRealtime());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUIProgressFinish();
                    }
                });
            }
        };
    }

    private static void report(Handler main, final ProgressUIListener listener, final long bytes,
            final long total, long startTime, long now) {
        final float percent = total > 0 ? bytes / (float) total : -1f;
        final float speed = bytes / (float) Math.max(1, now - startTime);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onUIProgressChanged(bytes, total, percent, speed);
            }
        });
    }
}
