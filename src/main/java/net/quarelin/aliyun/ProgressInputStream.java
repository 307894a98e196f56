/*
 * Counts bytes as they pass through a wrapped stream and reports the running total against a fixed
 * length.
 */
package net.quarelin.aliyun;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读流时报告进度：每读一次把已读字节数和总长度交给回调
 */
public class ProgressInputStream extends FilterInputStream {

    private final OSSProgressCallback callback;
    private final long totalSize;
    /**
     * Cumulative across all reads and never reset.
     */
    private long currentSize;

    public ProgressInputStream(InputStream in, OSSProgressCallback callback, long totalSize) {
        super(in);
        this.callback = callback;
        this.totalSize = totalSize;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // End of stream (-1) adds nothing, so the total stops at the bytes actually read.
        if (b != -1) {
            report(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            report(n);
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private void report(int n) {
        currentSize += n;
        // A null callback or a non-positive total suppresses reporting, but the count still grows.
        if (callback != null && totalSize > 0) {
            callback.onProgress(null, currentSize, totalSize);
        }
    }
}
