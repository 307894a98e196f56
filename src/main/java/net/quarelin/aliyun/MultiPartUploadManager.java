/*
 * Starts chunked uploads of a local file to one bucket through the OSS client. asyncUpload builds
 * a multipart request with the configured part size and attaches a progress callback that feeds
 * both the progress bar and the info text. It wraps the SDK's returned task in a
 * PauseableUploadTask so the caller can stop it. Success and failure go to the shared UIDisplayer,
 * which moves the screen work onto the UI thread.
 */
package net.quarelin.aliyun;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

/**
 * 大文件分片上传：按 partSize 分片，进度和结果交给 UIDisplayer
 */
public class MultiPartUploadManager {

    private final OSS oss;
    private final String bucket;
    private final int partSize;
    private final UIDisplayer UIDisplayer;

    public MultiPartUploadManager(OSS oss, String bucket, int partSize, UIDisplayer UIDisplayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.partSize = partSize;
        this.UIDisplayer = UIDisplayer;
    }

    public PauseableUploadTask asyncUpload(String objectKey, String localFile) {
        MultipartUploadRequest<MultipartUploadRequest> request =
                new MultipartUploadRequest<MultipartUploadRequest>(bucket, objectKey, localFile);
        request.setPartSize(partSize);
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                // Multiplying before dividing keeps the percentage in long arithmetic; for
                // example, 5,242,880 of 20,971,520 bytes gives 25.
                int progress = (int) (100 * currentSize / totalSize);
                UIDisplayer.updateProgress(progress);
                UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
            }
        });
        // The returned wrapper holds the SDK task, so calling pause on it cancels the running
        // upload.
        return new PauseableUploadTask(oss.asyncMultipartUpload(request,
                new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                    @Override
                    public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                        UIDisplayer.uploadComplete();
                    }

                    @Override
                    public void onFailure(MultipartUploadRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        // When both exceptions are present, the service exception's text wins
                        // because it is assigned last; with neither, an empty message is logged
                        // and shown.
                        String info = "";
                        if (clientException != null) {
                            info = clientException.toString();
                        }
                        if (serviceException != null) {
                            info = serviceException.toString();
                        }
                        Log.w("MultiPartUpload", info);
                        UIDisplayer.uploadFail(info);
                    }
                }));
    }
}
