/*
 * Downloads images from an OSS bucket into a Bitmap and uploads local files to it, then records
 * the uploaded keys on a backend through DataService.InvokeWS. The backend step is done by
 * Runnables posted to a Handler that the caller supplies. Every method that posts a Runnable first
 * stores its arguments in instance fields, and the Runnable reads those fields later when it runs,
 * so each call overwrites the values left by the one before. Each Runnable shows a ProgressDialog
 * on the Handler's thread, runs its blocking requests on a new Thread and sends its result
 * Messages back to that Handler. For signature uploads the ajlx string selects the flow: some
 * Runnables send EXAMINED_FLOW and then RESOURCES_SAVE on one thread, while others store the
 * FLOWID and post runnableZySc to do the save.
 */
package net.quarelin.aliyun;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.Login;
import net.quarelin.services.DataService;

import org.json.JSONObject;

/**
 * Holds the OSS client, the bucket and the per-call values that the upload callbacks and the
 * posted Runnables share. Those values live in plain fields, and a later call overwrites them even
 * while an earlier Runnable still has to read them. Overlapping calls on one instance therefore
 * share a single set of values.
 */
public class OssService {

    /**
     * Client used by every request this class builds. InitOss replaces it only for requests built
     * after the change.
     */
    private OSS oss;
    /**
     * Built once in the constructor from the oss and bucket passed in at that time. Reassigning
     * the oss or bucket fields later does not change the references the manager was given.
     */
    private MultiPartUploadManager multiPartUploadManager;
    /**
     * Receives the progress percentage, status text and completion notice from each transfer
     * callback. It also turns a download stream into a Bitmap.
     */
    private UIDisplayer UIDisplayer;
    /**
     * Written by the upload callbacks: true after a success in asyncPutImage and false after any
     * failure. asyncPutImage returns it only from its first early exit.
     */
    private boolean flag = false;
    /**
     * Part size in bytes passed to MultiPartUploadManager: 1024 * 256 = 262144.
     */
    private static final int partSize = 1024 * 256;
    private String bucket;
    /**
     * Shared by the progress upload methods and every Runnable. Each show replaces the reference,
     * so a later dismiss closes whichever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of upload successes that the latest progress call waits for before it posts its
     * Runnable. This is localFile.length, or dwpath.length in asyncPutImageDwProgress.
     */
    private int ansl = 0;
    /**
     * Count of upload successes on this instance. The success callbacks of the three progress
     * methods increment it and compare it with ansl after each increment.
     */
    private int num = 0;
    private Context mContext;
    private Handler handler;
    /**
     * Object keys from the latest asyncPutImageDwProgress call. runnableDWXX checks whether each
     * slot's key is empty to decide which source fills that slot's IMG entry.
     */
    private String[] path;
    private String rwid;
    /**
     * Names joined by "⊿". runnableSJSC and runnableVideo split them and put them into their
     * RESOURCES_SAVE request.
     */
    private StringBuffer wjm;
    private int tjzs;
    /**
     * Values for the slots whose object key is non-empty, taken in order by runnableDWXX. Its
     * length is also the success count, ansl, that asyncPutImageDwProgress waits for.
     */
    private String[] dwpath;
    /**
     * Object key of the latest signature upload. The save step sends it as QM_IMG_1 or QM_IMG_2.
     */
    private String sjklj;
    /**
     * Object key of the latest asyncPutImageHead call. runnableTxsc sends it as PHOTO.
     */
    private String AliyunLj;
    /**
     * Chooses which Runnable a signature upload posts. runnableAJSL and runnableZySc also use it
     * to pick the BUS_TYPE they send.
     */
    private String ajlx;
    private String fzrjy;
    /**
     * FLOWID from the last EXAMINED_FLOW reply that had CODE "000". runnableZySc reads it after
     * runnableLABG, runnableAJZJBG or runnableJABG has written it and posted the save.
     */
    private String flowid;
    private String BUS_ID;
    /**
     * Values for the slots whose object key is empty; runnableDWXX uses them where they are
     * non-empty.
     */
    private String[] oldpath;
    /**
     * Set only by asyncPutImageQmDjb. It is sent as SPJB, and its value "1" or "2" selects the
     * QM_IMG key in runnableCSHSBYJS and runnableXZZFSXSP.
     */
    private String Levejb;
    private String zcid;
    private String xcid;
    private String callbackAddress;

    /**
     * Stores the client, bucket and displayer, then builds the multipart manager from those same
     * values and partSize.
     */
    public OssService(OSS oss, String bucket, UIDisplayer UIDisplayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.UIDisplayer = UIDisplayer;
        multiPartUploadManager = new MultiPartUploadManager(oss, bucket, partSize, UIDisplayer);
    }

    /**
     * Affects only the requests this class builds after the call. The multipart manager keeps the
     * bucket it was given at construction.
     */
    public void SetBucketName(String bucketName) {
        this.bucket = bucketName;
    }

    /**
     * Like SetBucketName, this changes only the requests built here afterwards, not the multipart
     * manager's client.
     */
    public void InitOss(OSS oss) {
        this.oss = oss;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    /**
     * 下载图片到手机
     *
     * @param objectKey object存在Bucket中的名称
     */
    public void asyncGetImage(final String objectKey) {
        // A null or empty key returns before any request is made. Only a warning is logged, and
        // UIDisplayer is never told.
        if (objectKey == null || objectKey.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }
        // 构造下载文件请求
        GetObjectRequest get = new GetObjectRequest(bucket, objectKey);
        // The request runs asynchronously, so the method returns at once. The result arrives later
        // in exactly one of the two callbacks below.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 成功请求到数据
                // 读取数据
                InputStream inputStream = result.getObjectContent();
                // Wraps the content stream so that reading it reports progress. The response's
                // content length is the total that each read is measured against.
                ProgressInputStream pis = new ProgressInputStream(inputStream, new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                        Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // Percent read so far. 100 * currentSize is computed as a long before the
                        // division, so 524288 of 2097152 bytes gives 25. totalSize must be above
                        // zero for the division.
                        int progress = (int) (100 * currentSize / totalSize);
                        UIDisplayer.updateProgress(progress);
                        UIDisplayer.displayInfo("下载进度: " + String.valueOf(progress) + "%");
                    }
                }, result.getContentLength());
                try {
                    // Reading the stream here, inside the success callback, is what drives the
                    // progress callback above. downloadComplete receives the bitmap only if the
                    // read finishes without an IOException.
                    Bitmap bitmap = UIDisplayer.autoResizeFromStream(pis);
                    UIDisplayer.downloadComplete(bitmap);
                } catch (IOException e) {
                    // After an IOException the trace is printed and downloadComplete is not called
                    // for this object.
                    e.printStackTrace();
                }
            }

            // Either exception argument may be null, so each one is checked before it is used.
            // This callback only logs, and UIDisplayer gets no notice.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param objectKey object存在Bucket中的名称
     * @param localFile 本地Image文件名
     */
    public boolean asyncPutImage(String[] objectKey, String[] localFile) {
        // Uploads localFile[i] to objectKey[i] for each index, so objectKey needs at least as many
        // entries as localFile. Returns true only when every started upload finishes without
        // throwing, and false when a file is missing or any task throws.
        if (objectKey.toString().equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return flag;
        }
        // Each task handle is kept so the loop at the end can wait on every upload this call
        // started.
        List<OSSAsyncTask<PutObjectResult>> tasks = new ArrayList<>();
        for (int i = 0; i < localFile.length; i++) {
            // A missing file ends the method with false. Uploads already started for earlier
            // indexes keep running, and their callbacks still fire.
            if (!new File(localFile[i]).exists()) {
                Log.w("AsyncPutImage", "FileNotExist");
                Log.w("LocalFile", localFile[i]);
                return false;
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey[i], localFile[i]);
            // 进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Same percentage arithmetic as the download: 131072 of 262144 bytes sent
                    // gives 50.
                    int progress = (int) (100 * currentSize / totalSize);
                    UIDisplayer.updateProgress(progress);
                    UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
                }
            });
            // 异步上传
            tasks.add(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                    UIDisplayer.uploadComplete();
                    // flag is shared with the failure callbacks of the other upload methods, so it
                    // holds whatever the callback that ran last wrote.
                    flag = true;
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        serviceException.toString();
                    }
                    flag = false;
                }
            }));
        }
        // The result is known once every upload of this call has ended: getResult waits for each
        // and throws for one that failed.
        for (OSSAsyncTask<PutObjectResult> task : tasks) {
            try {
                // Because getResult blocks, asyncPutImage returns only after the network work has
                // ended. The progress methods below, by contrast, return right after scheduling.
                task.getResult();
            } catch (ClientException | ServiceException e) {
                // The first task that throws returns false at once, and the tasks after it in the
                // list are not waited on.
                return false;
            }
        }
        // Reached only when every task has returned a result, including the case where localFile
        // is empty and no upload was started.
        return true;
    }

    /**
     * Uploads each localFile[i] to objectKey[i] behind a dialog. After ansl successes it posts
     * runnableSJSC, which saves the names in wjm with RWID rwid. A failed upload sends what 102 to
     * handler straight away.
     */
    public int asyncPutImageProgress(String[] objectKey, String[] localFile, final Context mContext,
                                     final Handler handler, String rwid, StringBuffer wjm, int tjzs) {
        if (objectKey.toString().equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return 0;
        }
        // runnableSJSC reads these fields when it later runs on the handler's thread, so they are
        // set before any upload starts.
        this.mContext = mContext;
        this.rwid = rwid;
        this.wjm = wjm;
        this.tjzs = tjzs;
        this.handler = handler;
        // Every file has to succeed before the save step runs. With num at 0 and three files, the
        // third success makes num equal ansl and posts runnableSJSC.
        ansl = localFile.length;
        // ProgressDialog.show runs on the calling thread with mContext, so the caller must be on a
        // thread, with a Context, that can show a dialog.
        progressDialog = ProgressDialog.show(mContext, "", "正在上传中....", true);

        for (int i = 0; i < localFile.length; i++) {
            // Files are checked one at a time inside the loop, so uploads for earlier indexes are
            // already running when a later file turns out to be missing.
            if (!new File(localFile[i]).exists()) {
                Log.w("AsyncPutImage", "FileNotExist");
                Log.w("LocalFile", localFile[i]);
                // The upload dialog shown above is closed before returning.
                progressDialog.dismiss();
                return 0;
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey[i], localFile[i]);
            // 进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    int progress = (int) (100 * currentSize / totalSize);
                    UIDisplayer.updateProgress(progress);
                    UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
                }
            });

            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                    UIDisplayer.uploadComplete();
                    // num and ansl are fields, so they count successes across this instance rather
                    // than per call.
                    num++;
                    // The dialog is dismissed on a success. runnableSJSC then shows its own dialog
                    // for the save step.
                    progressDialog.dismiss();
                    if (ansl == num) {
                        // Posting moves the save step onto the Looper thread that handler belongs
                        // to, where runnableSJSC creates its dialog before starting a worker.
                        handler.post(runnableSJSC);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failure closes the dialog and reports what 102 with the failure text. This
                    // callback does not post the save step.
                    progressDialog.dismiss();
                    Message failMsg = new Message();
                    failMsg.what = 102;
                    failMsg.obj = "图片上传失败。";
                    handler.sendMessage(failMsg);
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        serviceException.toString();
                    }
                    flag = false;
                }
            });
        }
        // Returns num as it stands when scheduling ends. The uploads are still running, so
        // completion is reported through handler messages rather than through this value.
        return num;
    }

    /**
     * Follows the same steps as asyncPutImageProgress, but after ansl successes it posts
     * runnableVideo, and its failure callback only logs and clears flag.
     */
    public int asyncPutVideoProgress(String[] objectKey, String[] localFile, final Context mContext,
                                     final Handler handler, String rwid, StringBuffer wjm, int tjzs) {
        if (objectKey.toString().equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return 0;
        }
        this.mContext = mContext;
        this.rwid = rwid;
        this.wjm = wjm;
        this.tjzs = tjzs;
        this.handler = handler;
        // With num at 0 and two files, the second success posts runnableVideo.
        ansl = localFile.length;
        progressDialog = ProgressDialog.show(mContext, "", "正在上传中....", true);

        for (int i = 0; i < localFile.length; i++) {
            if (!new File(localFile[i]).exists()) {
                Log.w("AsyncPutImage", "FileNotExist");
                Log.w("LocalFile", localFile[i]);
                return 0;
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey[i], localFile[i]);
            // 进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    int progress = (int) (100 * currentSize / totalSize);
                    UIDisplayer.updateProgress(progress);
                    UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
                }
            });

            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                    UIDisplayer.uploadComplete();
                    // The increment and the ansl comparison run in the OSS completion callback,
                    // and the Runnable itself runs later on handler's thread.
                    num++;
                    progressDialog.dismiss();
                    if (ansl == num) {
                        // runnableVideo reads wjm, tjzs and rwid from the fields set at the top of
                        // this method.
                        handler.post(runnableVideo);

                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        serviceException.toString();
                    }
                    flag = false;
                }
            });
        }
        return num;
    }

    /**
     * Uploads only the non-empty local paths that do not contain "http". Once num reaches
     * dwpath.length it posts runnableDWXX. objectKey is kept in path so runnableDWXX can tell
     * which slots received a new upload.
     */
    public int asyncPutImageDwProgress(String[] objectKey, String[] localFile, final Context mContext,
                                       final Handler handler, String rwid, String[] dwpath, int tjzs, String[] oldpath) {
        if (objectKey.toString().equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return 0;
        }
        this.mContext = mContext;
        // path keeps the caller's array reference, so runnableDWXX reads whatever that array holds
        // when it runs.
        this.path = objectKey;
        this.rwid = rwid;
        this.tjzs = tjzs;
        this.handler = handler;
        this.dwpath = dwpath;
        this.oldpath = oldpath;
        // ansl is dwpath.length rather than localFile.length because skipped slots never succeed.
        // With four slots, two of them new files and dwpath holding two entries, the second
        // success posts runnableDWXX, assuming num starts at 0.
        ansl = dwpath.length;
        progressDialog = ProgressDialog.show(mContext, "", "正在上传中....", true);

        for (int i = 0; i < localFile.length; i++) {
            // 空路径和已在线的图片不再上传
            if(!"".equals(localFile[i])&&!localFile[i].contains("http")){
                // Only slots that pass the test above are checked on disk, so a missing file among
                // them returns 0 after earlier uploads have already started.
                if (!new File(localFile[i]).exists()) {
                    Log.w("AsyncPutImage", "FileNotExist");
                    Log.w("LocalFile", localFile[i]);
                    return 0;
                }
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(bucket, objectKey[i], localFile[i]);
                // 进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        int progress = (int) (100 * currentSize / totalSize);
                        UIDisplayer.updateProgress(progress);
                        UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
                    }
                });

                // 异步上传
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");
                        Log.d("ETag", result.getETag());
                        Log.d("RequestId", result.getRequestId());
                        UIDisplayer.uploadComplete();
                        num++;
                        progressDialog.dismiss();
                        // The comparison uses the shared num, so successes from this call and any
                        // earlier call on the instance add up together.
                        if (ansl == num) {
                            handler.post(runnableDWXX);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            clientExcepion.toString();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                            serviceException.toString();
                        }
                        flag = false;
                    }
                });
            }

        }
        // Like the other progress methods, this returns the count at the moment scheduling ends.
        // The result comes through handler.
        return num;
    }

    /**
     * 上传本地文件
     *
     * @param objectKey object存在Bucket中的名称
     * @param localFile 指定上传的本地文件
     */
    public PauseableUploadTask asyncMultiPartUpload(String objectKey, String localFile) {
        // An empty key or a missing file returns null without starting anything, so callers must
        // check the returned task for null. objectKey must not be null, because equals is called
        // on it.
        if (objectKey.equals("")) {
            Log.w("AsyncMultiPartUpload", "ObjectNull");
            return null;
        }

        if (!new File(localFile).exists()) {
            Log.w("AsyncMultiPartUpload", "FileNotExist");
            Log.w("LocalFile", localFile);
            return null;
        }

        Log.d("MultiPartUpload", localFile);

        // The part size of 262144 bytes and the client and bucket used for the upload are the ones
        // the manager received in the constructor.
        return multiPartUploadManager.asyncUpload(objectKey, localFile);

    }

    /**
     * Uploads one image to objectKey. On success it posts runnableTxsc, which stores that key as
     * the user's PHOTO; on failure it only logs.
     */
    public void asyncPutImageHead(final Context mContext, final String objectKey, String localFile, final Handler handler) {
        // These fields are stored before the argument checks, so even a rejected call replaces the
        // key, handler and context that runnableTxsc reads.
        this.AliyunLj = objectKey;
        this.handler = handler;
        this.mContext = mContext;
        if (objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        if (!new File(localFile).exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        // Uses the current bucket field, so a SetBucketName call beforehand changes where the
        // image goes.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                UIDisplayer.updateProgress(progress);
                UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The Runnable is posted before uploadComplete is called. runnableTxsc reads
                // AliyunLj when it runs, and a later asyncPutImageHead call replaces that value.
                handler.post(runnableTxsc);
                UIDisplayer.uploadComplete();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
            }
        });
    }

    /**
     * Uploads a signature image and stores the values the flow Runnables send. On success it posts
     * the Runnable that ajlx selects; a failed upload sends what 903 to handler.
     */
    public void asyncPutImageQm(final String objectKey, String localFile, final Context mContext,
                                final Handler handler, String rwid, String fzrjy, String busId, int tjzs, final String ajlx) {
        // Unlike asyncPutImageHead, an empty key returns here before any field is stored.
        if (objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        // These fields must hold their values until the posted Runnable's worker thread reads
        // them, which happens after the upload finishes.
        this.tjzs = tjzs;
        this.sjklj = objectKey;
        this.mContext = mContext;
        this.rwid = rwid;
        this.fzrjy = fzrjy;
        this.BUS_ID = busId;
        this.handler = handler;
        this.ajlx = ajlx;
        if (!new File(localFile).exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                UIDisplayer.updateProgress(progress);
                UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
            }
        });

        // The flows start only in the success callback, so no backend request goes out before the
        // signature file is stored on OSS.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                UIDisplayer.uploadComplete();
                // The six values AJSL, LABG, AJDCZJBG, JABG, XZZFSXSP and TZYJS each map to one
                // Runnable. Any other ajlx posts nothing after the upload.
                if ("AJSL".equals(ajlx)) {
                    handler.post(runnableAJSL);
                } else if ("LABG".equals(ajlx)) {
                    handler.post(runnableLABG);
                } else if ("AJDCZJBG".equals(ajlx)) {
                    handler.post(runnableAJZJBG);
                } else if ("JABG".equals(ajlx)) {
                    handler.post(runnableJABG);
                } else if ("XZZFSXSP".equals(ajlx)) {
                    handler.post(runnableXZZFSXSP);
                } else if ("TZYJS".equals(ajlx)) {
                    handler.post(runnableTZYJS);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // obtainMessage takes a pooled Message that is already targeted at handler, and
                // sendToTarget queues it with what 903 and the failure text.
                handler.obtainMessage(903, "图片上传失败。").sendToTarget();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
            }
        });
    }

    /**
     * Works like asyncPutImageQm but also stores spjb in Levejb. Only ajlx XZZFSXSP and CSHSBYJS
     * post a follow-up, and both Runnables send Levejb as SPJB.
     */
    public void asyncPutImageQmDjb(final String objectKey, String localFile, final Context mContext,
                                   final Handler handler, String rwid, String fzrjy, String busId, int tjzs, final String ajlx, String spjb) {
        if (objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        this.tjzs = tjzs;
        this.sjklj = objectKey;
        this.mContext = mContext;
        this.rwid = rwid;
        this.fzrjy = fzrjy;
        this.BUS_ID = busId;
        this.handler = handler;
        this.ajlx = ajlx;
        // runnableXZZFSXSP reads Levejb too, so a value stored here stays in effect when
        // asyncPutImageQm later posts that Runnable.
        this.Levejb = spjb;
        if (!new File(localFile).exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                UIDisplayer.updateProgress(progress);
                UIDisplayer.displayInfo("上传进度: " + String.valueOf(progress) + "%");
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                UIDisplayer.uploadComplete();
                // Any ajlx other than these two posts nothing, although the upload has succeeded.
                if ("XZZFSXSP".equals(ajlx)) {
                    handler.post(runnableXZZFSXSP);
                } else if ("CSHSBYJS".equals(ajlx)) {
                    handler.post(runnableCSHSBYJS);
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure message is the same what 903 that asyncPutImageQm sends.
                handler.obtainMessage(903, "图片上传失败。").sendToTarget();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
            }
        });
    }

    /**
     * Runs on handler's Looper thread. It shows a dialog there and then sends RESOURCES_SAVE from
     * a new thread, so the blocking call stays off the handler's thread.
     */
    Runnable runnableSJSC = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "数据上传中....", true);
            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare gives the worker thread a message queue, which Android needs
                    // before a Handler or dialog can be created on that thread. Looper.loop at the
                    // end runs that queue and does not return until the looper is quit.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        // wjm holds names joined by "⊿". For "a.jpg⊿b.mp4⊿c.jpg" the loop puts
                        // IMG_1=a.jpg, MEDIA_1=b.mp4 and IMG_3=c.jpg, because the IMG number
                        // follows each name's position in the whole list.
                        String[] wjma = wjm.toString().split("⊿");
                        for (int u = 0; u < wjma.length; u++) {
                            // Any name containing "mp4" anywhere goes to MEDIA_1, so when two
                            // names contain it, the later one replaces the earlier.
                            if(wjma[u].contains("mp4")){
                                userinfo.put("MEDIA_1", wjma[u]);
                            }else{
                                userinfo.put("IMG_" + (u + 1), wjma[u]);
                            }
                        }
                        // The common fields are SIZE from tjzs, RWID, a fixed BUS_TYPE, and the
                        // organisation and identity taken from Login's static fields.
                        userinfo.put("SIZE", tjzs);
                        userinfo.put("RWID", rwid);
                        userinfo.put("BUS_TYPE", "T_S_MISSIONINFO");
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        // The reply is parsed as JSON and must have a string CODE. A reply that
                        // cannot be parsed, or that lacks CODE, throws into the catch below, which
                        // sends 102.
                        String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinfo.toString());
                        JSONObject geren_json = new JSONObject(saveResponse);
                        String saveCode = geren_json.getString("CODE");
                        // CODE "000" sends 101 to the handler; any other code sends 102.
                        if ("000".equals(saveCode.toString())) {
                            msg.what = 101;
                            msg.obj = "上传成功";
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 102;
                            msg.obj = "图片上传失败。";
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.what = 102;
                        msg.obj = "图片上传失败。";
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // finally dismisses the dialog on every path: a "000" code, any other
                        // code, or an exception.
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * Sends the same request as runnableSJSC, except that every name in wjm goes under MEDIA_1.
     */
    Runnable runnableVideo = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "数据上传中....", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        String[] wjma = wjm.toString().split("⊿");
                        for (int u = 0; u < wjma.length; u++) {
                                // Each pass overwrites MEDIA_1, so for "v1.mp4⊿v2.mp4" only v2.mp4
                                // is sent.
                                userinfo.put("MEDIA_1", wjma[u]);
                        }
                        userinfo.put("SIZE", tjzs);
                        userinfo.put("RWID", rwid);
                        userinfo.put("BUS_TYPE", "T_S_MISSIONINFO");
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinfo.toString());
                        JSONObject geren_json = new JSONObject(saveResponse);
                        String saveCode = geren_json.getString("CODE");
                        // CODE "000" sends what 101, and a thrown exception sends 102 from the
                        // catch.
                        if ("000".equals(saveCode.toString())) {
                            msg.what = 101;
                            msg.obj = "上传成功";
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.what = 102;
                        msg.obj = "图片上传失败。";
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Builds IMG_n entries from path, dwpath and oldpath as set by the latest
     * asyncPutImageDwProgress call, then saves them with BUS_ID rwid and BUS_TYPE T_YW_DWXXINFO.
     */
    Runnable runnableDWXX = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "数据上传中....", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // i moves through dwpath separately from u and advances only for slots
                        // with a non-empty key. dwpath therefore needs one entry for each
                        // non-empty key in path.
                        int i = 0;
                        JSONObject userinfo = new JSONObject();
                        // For path ["k1","","k3"], dwpath ["d1","d3"] and oldpath ["","o2",""],
                        // the loop puts IMG_1=d1, IMG_2=o2 and IMG_3=d3. oldpath needs an entry at
                        // every index whose key is empty.
                        for (int u = 0; u < path.length; u++) {
                            if (!"".equals(path[u])) {
                                userinfo.put("IMG_" + (u + 1), dwpath[i]);
                                i = i + 1;
                            } else if (!"".equals(oldpath[u])) {
                                userinfo.put("IMG_" + (u + 1), oldpath[u]);
                            } else {
                                // Empty slots are still sent as an empty string, so the request
                                // contains every key from IMG_1 up to IMG_ followed by
                                // path.length.
                                userinfo.put("IMG_" + (u + 1), "");
                            }
                        }
                        userinfo.put("SIZE", tjzs);
                        userinfo.put("BUS_ID", rwid);
                        userinfo.put("BUS_TYPE", "T_YW_DWXXINFO");
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinfo.toString());
                        JSONObject geren_json = new JSONObject(saveResponse);
                        String saveCode = geren_json.getString("CODE");
                        if ("000".equals(saveCode)) {
                            msg.what = 101;
                            msg.obj = "上传成功";
                        } else {
                            msg.what = 102;
                            msg.obj = "图片上传失败。";
                        }
                        // A single sendMessage after the branch covers both outcomes, what 101 and
                        // 102.
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        // The catch builds and shows an AlertDialog on this worker thread, which
                        // relies on the Looper prepared above, before it sends the message.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("图片上传失败");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        // msg.what is not assigned on this path, so the handler receives the
                        // Message default of 0 along with the failure text.
                        msg.obj = "图片上传失败。";
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Two-step flow on one worker thread. It sends EXAMINED_FLOW for BUS_ID with SPZT "00" and
     * SPXX fzrjy. If the reply's CODE is "000", its FLOWID goes into a RESOURCES_SAVE request that
     * carries the signature key.
     */
    Runnable runnableAJSL = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "审核进行中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message m = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSAJSL");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            // flowid is stored in the field as well as used below, so a later
                            // runnableZySc would also see this value.
                            flowid = qm_json.getString("FLOWID").toString();
                            JSONObject userinf = new JSONObject();
                            userinf.put("SIZE", tjzs);
                            userinf.put("QM_IMG_1", sjklj);
                            userinf.put("RWID", rwid);
                            userinf.put("FLOWID", flowid);
                            userinf.put("BUS_ID", BUS_ID);
                            // BUS_TYPE for the save follows ajlx as it reads when this thread
                            // runs. An ajlx with no branch here leaves BUS_TYPE out of the
                            // request.
                            if ("AJSL".equals(ajlx)) {
                                userinf.put("BUS_TYPE", "T_YW_ZFWSAJSL");
                            } else if ("LABG".equals(ajlx)) {
                                userinf.put("BUS_TYPE", "T_YW_ZFWSLABG");
                            } else if ("AJDCZJBG".equals(ajlx)) {
                                userinf.put("BUS_TYPE", "T_YW_ZFWSAJDCZJBG");
                            } else if ("JABG".equals(ajlx)) {
                                userinf.put("BUS_TYPE", "T_YW_ZFWSJABG");
                            } else if ("XZZFSXSP".equals(ajlx)) {
                                userinf.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                            }
                            userinf.put("ORGID", Login.UserOrgId);
                            userinf.put("ORGNAME", Login.UserOrgName);
                            userinf.put("USERID", Login.UserId);
                            userinf.put("USERFULLNAME", Login.FullUserName);
                            String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinf.toString());
                            JSONObject geren_json = new JSONObject(saveResponse);
                            String saveCode = geren_json.getString("CODE");
                            // The caller sees what 1 only when both requests return CODE "000".
                            if ("000".equals(saveCode.toString())) {
                                m.what = 1;
                                m.obj = "上传成功";
                                handler.sendMessage(m);
                            }
                        } else {
                            // A flow CODE other than "000" sends 903, and the save request is
                            // never made.
                            m.what = 903;
                            m.obj = "上传失败...";
                            handler.sendMessage(m);
                        }
                    } catch (Exception e) {
                        // A thrown exception from either request or from JSON parsing lands here
                        // and sends 903 with different text from the non-"000" path.
                        m.what = 903;
                        m.obj = "上传异常...";
                        handler.sendMessage(m);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * Sends only the save step: RESOURCES_SAVE with the flowid that runnableLABG, runnableAJZJBG
     * or runnableJABG stored before posting this Runnable.
     */
    Runnable runnableZySc = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "资源上传中....", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject userinf = new JSONObject();
                        userinf.put("SIZE", tjzs);
                        userinf.put("QM_IMG_1", sjklj);
                        userinf.put("RWID", rwid);
                        // flowid, sjklj and the other fields are read when this thread runs, not
                        // captured when the Runnable was posted.
                        userinf.put("FLOWID", flowid);
                        userinf.put("BUS_ID", BUS_ID);
                        // ajlx is read when this thread runs. A value with no branch leaves
                        // BUS_TYPE out of the request.
                        if ("AJSL".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSAJSL");
                        } else if ("LABG".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSLABG");
                        } else if ("AJDCZJBG".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSAJDCZJBG");
                        } else if ("JABG".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSJABG");
                        } else if ("XZZFSXSP".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                        } else if ("TZYJS".equals(ajlx)) {
                            userinf.put("BUS_TYPE", "T_YW_ZFWSTZYJS");
                        }
                        userinf.put("ORGID", Login.UserOrgId);
                        userinf.put("ORGNAME", Login.UserOrgName);
                        userinf.put("USERID", Login.UserId);
                        userinf.put("USERFULLNAME", Login.FullUserName);
                        String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinf.toString());
                        JSONObject geren_json = new JSONObject(saveResponse);
                        String saveCode = geren_json.getString("CODE");
                        // CODE "000" sends what 1 and any other code sends 903, the same codes the
                        // two-step Runnables use.
                        if ("000".equals(saveCode.toString())) {
                            msg.what = 1;
                            msg.obj = "上传成功";
                            handler.sendMessage(msg);
                        } else {
                            msg.what = 903;
                            msg.obj = "上传失败。。。";
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.what = 903;
                        msg.obj = "上传失败。。。";
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * First step for ajlx LABG. It sends EXAMINED_FLOW with BUS_TYPE T_YW_ZFWSLABG, and on CODE
     * "000" it stores FLOWID and posts runnableZySc, which does the save under a second dialog.
     */
    Runnable runnableLABG = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSLABG");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            // The field has to be written before the post below, because
                            // runnableZySc reads flowid from the field.
                            flowid = qm_json.getString("FLOWID").toString();
                            // The post hands the save to handler's thread, which starts another
                            // worker. progressDialog is shared with runnableZySc, so the finally
                            // below dismisses whichever dialog the field holds when it runs.
                            handler.post(runnableZySc);
                        } else {
                            // A flow CODE other than "000" sends 903 and posts nothing.
                            mm.what = 903;
                            mm.obj = "上传数据失败";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * Does the same as runnableLABG but with BUS_TYPE T_YW_ZFWSAJDCZJBG. Only ajlx AJDCZJBG posts
     * it.
     */
    Runnable runnableAJZJBG = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSAJDCZJBG");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            flowid = qm_json.getString("FLOWID").toString();
                            // For the save, runnableZySc maps ajlx AJDCZJBG back to
                            // T_YW_ZFWSAJDCZJBG.
                            handler.post(runnableZySc);
                        } else {
                            mm.what = 903;
                            mm.obj = "上传数据失败";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Two-step flow posted only by asyncPutImageQmDjb for ajlx CSHSBYJS. Unlike runnableAJSL, it
     * sends SPJB from Levejb and uses a fixed BUS_TYPE in both requests.
     */
    Runnable runnableCSHSBYJS = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSCSHSBFHYJS");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        // JSONObject.put with a null value removes the key, so a null Levejb
                        // leaves SPJB out of the request.
                        userinfo.put("SPJB", Levejb);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            flowid = qm_json.getString("FLOWID").toString();
                            JSONObject userinf = new JSONObject();
                            userinf.put("SIZE", tjzs);
                            // Levejb "1" stores the key as QM_IMG_1 and "2" stores it as QM_IMG_2.
                            // Any other value, null included, sends the save without a signature
                            // key.
                            if ("1".equals(Levejb)) {
                                userinf.put("QM_IMG_1", sjklj);
                            } else if ("2".equals(Levejb)) {
                                userinf.put("QM_IMG_2", sjklj);
                            }
                            userinf.put("RWID", rwid);
                            userinf.put("FLOWID", flowid);
                            userinf.put("BUS_ID", BUS_ID);
                            // Both requests use the fixed BUS_TYPE, whatever ajlx holds.
                            userinf.put("BUS_TYPE", "T_YW_ZFWSCSHSBFHYJS");
                            userinf.put("ORGID", Login.UserOrgId);
                            userinf.put("ORGNAME", Login.UserOrgName);
                            userinf.put("USERID", Login.UserId);
                            userinf.put("USERFULLNAME", Login.FullUserName);
                            String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinf.toString());
                            JSONObject geren_json = new JSONObject(saveResponse);
                            String saveCode = geren_json.getString("CODE");
                            if ("000".equals(saveCode.toString())) {
                                mm.what = 1;
                                mm.obj = "上传成功";
                                handler.sendMessage(mm);
                            }
                        } else {
                            mm.what = 903;
                            mm.obj = "上传数据失败";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * Runs the same two steps as runnableCSHSBYJS with BUS_TYPE T_YW_ZFWSXZZFSXSP. Both signature
     * upload methods post it. When asyncPutImageQm posts it, Levejb still holds whatever an
     * earlier asyncPutImageQmDjb call stored, or null.
     */
    Runnable runnableXZZFSXSP = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        // A null Levejb leaves SPJB out of the flow request, because put removes
                        // keys whose value is null.
                        userinfo.put("SPJB", Levejb);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            flowid = qm_json.getString("FLOWID").toString();
                            JSONObject userinf = new JSONObject();
                            userinf.put("SIZE", tjzs);
                            // Levejb chooses QM_IMG_1 or QM_IMG_2 exactly as in runnableCSHSBYJS,
                            // and any other value omits the signature key.
                            if ("1".equals(Levejb)) {
                                userinf.put("QM_IMG_1", sjklj);
                            } else if ("2".equals(Levejb)) {
                                userinf.put("QM_IMG_2", sjklj);
                            }
                            userinf.put("RWID", rwid);
                            userinf.put("FLOWID", flowid);
                            userinf.put("BUS_ID", BUS_ID);
                            userinf.put("BUS_TYPE", "T_YW_ZFWSXZZFSXSP");
                            userinf.put("ORGID", Login.UserOrgId);
                            userinf.put("ORGNAME", Login.UserOrgName);
                            userinf.put("USERID", Login.UserId);
                            userinf.put("USERFULLNAME", Login.FullUserName);
                            String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinf.toString());
                            JSONObject geren_json = new JSONObject(saveResponse);
                            String saveCode = geren_json.getString("CODE");
                            if ("000".equals(saveCode.toString())) {
                                mm.what = 1;
                                mm.obj = "上传成功";
                                handler.sendMessage(mm);
                            }
                        } else {
                            mm.what = 903;
                            mm.obj = "上传数据失败";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
    /**
     * Two-step flow for ajlx TZYJS. It always sends the signature as QM_IMG_1, with the fixed
     * BUS_TYPE T_YW_ZFWSTZYJS in both requests.
     */
    Runnable runnableTZYJS = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSTZYJS");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            flowid = qm_json.getString("FLOWID").toString();
                            JSONObject userinf = new JSONObject();
                            userinf.put("SIZE", tjzs);
                            // No Levejb check is made here, unlike runnableCSHSBYJS and
                            // runnableXZZFSXSP.
                            userinf.put("QM_IMG_1", sjklj);
                            userinf.put("RWID", rwid);
                            userinf.put("FLOWID", flowid);
                            userinf.put("BUS_ID", BUS_ID);
                            userinf.put("BUS_TYPE", "T_YW_ZFWSTZYJS");
                            userinf.put("ORGID", Login.UserOrgId);
                            userinf.put("ORGNAME", Login.UserOrgName);
                            userinf.put("USERID", Login.UserId);
                            userinf.put("USERFULLNAME", Login.FullUserName);
                            String saveResponse = DataService.InvokeWS("RESOURCES_SAVE", userinf.toString());
                            JSONObject geren_json = new JSONObject(saveResponse);
                            String saveCode = geren_json.getString("CODE");
                            if ("000".equals(saveCode.toString())) {
                                mm.what = 1;
                                mm.obj = "上传成功";
                                handler.sendMessage(mm);
                            }
                        } else {
                            // A flow CODE other than "000" sends 903 with the same text the catch
                            // uses.
                            mm.what = 903;
                            mm.obj = "上传数据异常";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Does the same as runnableLABG with BUS_TYPE T_YW_ZFWSJABG, and finishes by posting
     * runnableZySc for the save.
     */
    Runnable runnableJABG = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "案件审核中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message mm = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        userinfo.put("BUS_ID", BUS_ID);
                        userinfo.put("BUS_TYPE", "T_YW_ZFWSJABG");
                        userinfo.put("SPZT", "00");
                        userinfo.put("SPXX", fzrjy);
                        userinfo.put("USERID", Login.UserId);
                        userinfo.put("USERFULLNAME", Login.FullUserName);
                        userinfo.put("USERNAME", Login.UserName);
                        userinfo.put("ORGID", Login.UserOrgId);
                        userinfo.put("ORGNAME", Login.UserOrgName);
                        userinfo.put("GUID", Login.UserAddressCode);
                        String flowResponse = DataService.InvokeWS("EXAMINED_FLOW", userinfo.toString());
                        JSONObject qm_json = new JSONObject(flowResponse);
                        String flowCode = qm_json.getString("CODE");
                        if ("000".equals(flowCode)) {
                            flowid = qm_json.getString("FLOWID").toString();
                            // runnableZySc maps ajlx JABG to T_YW_ZFWSJABG, which matches the flow
                            // request above.
                            handler.post(runnableZySc);
                        } else {
                            mm.what = 903;
                            mm.obj = "上传数据失败";
                            handler.sendMessage(mm);
                        }
                    } catch (Exception e) {
                        mm.what = 903;
                        mm.obj = "上传数据异常";
                        handler.sendMessage(mm);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * Sends USER_UPDATE with the logged-in user's ID and the uploaded key as PHOTO. On success it
     * shows an AlertDialog; on failure it sends 903 to handler.
     */
    Runnable runnableTxsc = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(mContext, "", "头像上传中...", true);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Message rw = new Message();
                    try {
                        JSONObject userinfo = new JSONObject();
                        // The ID comes from Login.UserId, so the record updated belongs to
                        // whichever user Login holds when this thread runs.
                        userinfo.put("ID", Login.UserId);
                        userinfo.put("PHOTO", AliyunLj);
                        String updateResponse = DataService.InvokeWS("USER_UPDATE", userinfo.toString());
                        JSONObject geren_json = new JSONObject(updateResponse);
                        String updateCode = geren_json.getString("CODE");
                        if ("000".equals(updateCode.toString())) {
                            // The success dialog is built with mContext on the worker thread that
                            // Looper.prepare set up, and handler receives no message on this path.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("头像上传成功");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            // A CODE other than "000" and a thrown exception both send what 903,
                            // with different text.
                            rw.what = 903;
                            rw.obj = "上传数据失败";
                            handler.sendMessage(rw);
                        }
                    } catch (Exception e) {
                        rw.what = 903;
                        rw.obj = "上传数据异常";
                        handler.sendMessage(rw);
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                    Looper.loop();
                }
            }.start();
        }
    };
}
