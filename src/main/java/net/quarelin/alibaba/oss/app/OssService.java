/*
 * Checks an upload request and hands it to the OSS client. asyncPutImage rejects an empty object
 * key or a missing local file and reports the rejection through UIDisplayer.uploadFail. Otherwise
 * it sends an asynchronous put request for the configured bucket. The bucket and displayer are
 * fixed at construction, and only the caller's callback receives the SDK's success or failure.
 */
package net.quarelin.alibaba.oss.app;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * 对象存储上传：把本地文件放到 bucket 中的 objectKey 下，结果交给调用方的回调
 */
public class OssService {

    private final OSS oss;
    private final String bucket;
    private final UIDisplayer UIDisplayer;

    public OssService(OSS oss, String bucket, UIDisplayer UIDisplayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.UIDisplayer = UIDisplayer;
    }

    /**
     * 上传图片
     *
     * @param objectKey object存在Bucket中的名称
     * @param localFile 本地Image文件名
     * @param callback  上传结果回调
     */
    public void asyncPutImage(String objectKey, String localFile,
                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // A rejected request never reaches the callback; only the displayer hears of it, and an
        // empty key is caught before the file is checked.
        if (objectKey == null || objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            UIDisplayer.uploadFail("上传路径为空");
            return;
        }
        if (localFile == null || !new File(localFile).exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            UIDisplayer.uploadFail("文件不存在：" + localFile);
            return;
        }
        oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, localFile), callback);
    }
}
