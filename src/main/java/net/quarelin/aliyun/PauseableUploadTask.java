/*
 * Wraps an SDK async task: pause cancels it only while it is still running, and a null task always
 * counts as completed.
 */
package net.quarelin.aliyun;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 分片上传任务，可暂停（取消当前请求）
 */
public class PauseableUploadTask {

    private final OSSAsyncTask task;

    public PauseableUploadTask(OSSAsyncTask task) {
        this.task = task;
    }

    public void pause() {
        if (task != null && !task.isCompleted()) {
            task.cancel();
        }
    }

    public boolean isCompleted() {
        return task == null || task.isCompleted();
    }
}
