/*
 * Wraps the OSS SDK for one bucket. The constructor fetches credentials and the bucket name as
 * JSON from the default_oss_url string, builds the client and, when tips is true, shows a
 * non-cancelable progress dialog. putObject and getObject start asynchronous transfers whose SDK
 * callbacks never touch views directly. Instead they post to a main-looper Handler with what 1 for
 * upload done, 2 for download done, 3 for a failure text in obj, and 5 for progress in KB in arg1
 * and arg2. The Handler then calls M_Callable.CallBack with "000" or the error text, updates the
 * bar and dismisses the dialog.
 */
package cn.quarelin.library.services;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.quarelin.library.R;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.framework.M_Callable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * <p><b>Title:</b>M_OSSTask.java</p>
 * <p>Description:基于 OOS 对象存储的上传下载类</p>
 */
public class M_OSSTask {
    /**
     * 文件处理Handler
     */
    private final Handler handler;
    /**
     * 上传进度条
     */
    private ProgressBar progressBar;
    /**
     * Both views exist only when the constructor ran with tips true; otherwise they stay null and
     * progress messages are ignored.
     */
    private TextView lbl_progress;
    /**
     * OSS操作客户端
     */
    private OSS ossClient;
    /**
     * Filled from the BUCKET field of the credential reply; every put and get targets it.
     */
    private String bucket;
    /**
     * 本地上下文对象
     */
    private final Context mContext;
    /**
     * 回调接口
     */
    private final M_Callable mTaskCallable;
    /**
     *  等待框
     */
    private final android.app.Dialog dialog;



    /**
     * Blocks the calling thread while M_OkHttp.invoke fetches the credential JSON. On any failure
     * the dialog is dismissed and the exception reaches the caller, so no usable instance is
     * returned.
     */
    public M_OSSTask(Context _Context, boolean tips,M_Callable taskCallable) throws Exception {
        //初始化参数
        this.mContext = _Context;
        //初始化等待框
        dialog = new Dialog(_Context, R.style.AlertDialogStyle);

        if(tips) {
            //加载Dialog的View
            View dialogView = LayoutInflater.from(_Context).inflate(R.layout.widget_dialog_oss, null);
            lbl_progress = (TextView)dialogView.findViewById(R.id.lbl_progress_oss);
            progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar_oss);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.show();
        }
        this.mTaskCallable = taskCallable;

        //初始化OSS对象
        try {
            JSONObject ossInfo = new JSONObject(M_OkHttp.invoke(_Context.getString(R.string.default_oss_url)));
            // Only a CODE of "000" counts as success; any other code shows MSG in a toast and
            // aborts construction with MSG as the exception text.
            if (ossInfo.getString("CODE").equals("000")) {
                String accessKeyId = ossInfo.getString("ACCESSID");
                String accessKeySecret = ossInfo.getString("ACCESSKEY");
                bucket=  ossInfo.getString("BUCKET") ;
                OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                // Limits this client to five concurrent requests and two retries per failed
                // request.
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                ossClient = new OSSClient(_Context, _Context.getString(R.string.oss_endpoint), credentialProvider, conf);
            } else {
                Toast.makeText(_Context, String.format(M_BaseActivity.m_Resources.getString(R.string.m_error_5_3),ossInfo.getString("MSG")), Toast.LENGTH_LONG).show();
                throw new Exception(ossInfo.getString("MSG"));
            }
        }catch (Exception ex){
            dialog.dismiss();
            throw ex;
        }

        //初始化文件处理Handler
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1://上传完成
                        try {
                            if(mTaskCallable!=null) {
                                mTaskCallable.CallBack("000");
                            }
                            // The half-second pause runs on the main thread, after CallBack and
                            // before the dialog is closed.
                            Thread.sleep(500);
                            dialog.dismiss();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                        break;
                    case 2://下载完成
                        try {
                            if(mTaskCallable!=null) {
                                mTaskCallable.CallBack("000");
                            }
                            Thread.sleep(500);
                            dialog.dismiss();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                        break;
                    case 3://上传或下载失败
                        // The failure text arrives in obj as a String; the same text goes to
                        // CallBack and to a long toast.
                        String error= (String)msg.obj;
                        try {
                            if(mTaskCallable!=null) {
                                mTaskCallable.CallBack(error);
                            }
                            Toast.makeText(_Context, error, Toast.LENGTH_LONG).show();
                            Thread.sleep(500);
                            dialog.dismiss();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                        break;
                    default://更新进度条
                        // Skipped when there are no views or when the total is zero, which also
                        // avoids dividing by zero.
                        if(progressBar!=null && msg.arg2 > 0) {
                            // A total below 1024 KB is shown in KB, and larger totals in whole MB.
                            // For example, arg1 500 and arg2 2000 give 25 percent and "0 / 1 MB",
                            // because 500/1024 and 2000/1024 use integer division.
                            if (msg.arg2 < 1024) {
                                progressBar.setProgress(msg.arg1 * 100 / msg.arg2);
                                lbl_progress.setText(String.format(M_BaseActivity.m_Resources.getString(R.string.upload_Progress), msg.arg1 * 100 / msg.arg2, (msg.arg1), (msg.arg2), "KB"));
                            } else {
                                progressBar.setProgress(msg.arg1 * 100 / msg.arg2);
                                lbl_progress.setText(String.format(M_BaseActivity.m_Resources.getString(R.string.upload_Progress), msg.arg1 * 100 / msg.arg2, (msg.arg1 / 1024), (msg.arg2 / 1024), "MB"));
                            }
                        }
                        break;
                }
            }
        };
    }


    /**
     * 异步上传文件
     * @param storageId 文件云端服务器全路径及文件名
     * @param absFilePath 上传文件全路径及文件名
     */
    public void putObject( String storageId,  String absFilePath) {
        // 若上下文未传入则直接返回
        if (this.mContext == null) {
            return;
        }

        //如果文件不存在，则抛出错误提示
        if (absFilePath.isEmpty()) {
            Toast.makeText(mContext, M_BaseActivity.m_Resources.getString(R.string.m_error_5_5), Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(absFilePath);
        if (!file.exists()) {
            Toast.makeText(mContext, M_BaseActivity.m_Resources.getString(R.string.m_error_5_6), Toast.LENGTH_LONG).show();
            return;
        }
        new File(storageId);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, (storageId), absFilePath);
        // 开启CRC-64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Message msg = handler.obtainMessage(5);
                // The cast binds before the division, so the long is cut to int first and then
                // turned into KB; 2048000 bytes become 2000.
                msg.arg1 = (int)currentSize/1024;
                msg.arg2 = (int)totalSize/1024;
                msg.sendToTarget();
            }
        });
        // Returns at once; completion arrives later on an SDK thread and is relayed through the
        // handler.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Each non-null exception posts its own what-3 message carrying that exception's
                // text.
                if(clientExcepion!=null){
                    handler.obtainMessage(3,clientExcepion.toString()).sendToTarget();
                }
                if(serviceException!=null){
                    handler.obtainMessage(3,serviceException.toString()).sendToTarget();
                }
            }
        });
    }


    /**
     * 异步下载文件
     * @param storageId 文件在云中的位置
     * @param savePathFile 保存本地位置
     */
    public void getObject(String storageId, final String savePathFile){
        // 若上下文未传入则直接返回
        if (this.mContext == null) {
            return;
        }

        //保存路径为空或保存目录不存在，则抛出错误提示
        if (savePathFile.isEmpty()) {
            Toast.makeText(mContext, M_BaseActivity.m_Resources.getString(R.string.m_error_5_5), Toast.LENGTH_LONG).show();
            return;
        }
        File file = new File(savePathFile);
        // Only the parent folder has to exist; a bare file name has no parent and is rejected with
        // m_error_5_6.
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            Toast.makeText(mContext, M_BaseActivity.m_Resources.getString(R.string.m_error_5_6), Toast.LENGTH_LONG).show();
            return;
        }
        // 构造下载请求
        GetObjectRequest get = new GetObjectRequest(bucket,storageId);
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                Message msg = handler.obtainMessage(5);
                msg.arg1 = (int)currentSize/1024;
                msg.arg2 = (int)totalSize/1024;
                msg.sendToTarget();
            }
        });
        ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The body is copied to disk on the SDK callback thread, and message 2 is sent
                // only after both streams close without error.
                InputStream inputStream = result.getObjectContent();
                try{
                    //创建流对象
                    FileOutputStream fileOutStream = new FileOutputStream(savePathFile);
                    //定义输出数据流缓存区
                    byte []buffer = new byte[1024];
                    int len;
                    while( (len = inputStream.read(buffer)) != -1){
                        //将缓冲区数据写入磁盘
                        fileOutStream.write(buffer,0,len);
                    }
                    //关闭流对象
                    fileOutStream.close();
                    inputStream.close() ;
                }catch (Exception e){
                    e.printStackTrace();
                    // A read or write failure reports through message 3 and returns, so no
                    // completion message follows it.
                    handler.obtainMessage(3, e.toString()).sendToTarget();
                    return;
                }
                handler.obtainMessage(2).sendToTarget();

            }
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if(clientExcepion!=null) {
                    handler.obtainMessage(3, clientExcepion.toString()).sendToTarget();
                }
                if(serviceException!=null) {
                    handler.obtainMessage(3, serviceException.toString()).sendToTarget();
                }
            }
        });
    }


    /**
     * 删除本地文件
     * @param storageId 文件路径及文件名称
     */
    public  boolean deleteObject(String storageId) {
       // Works on the local file system only: storageId is treated as a local path, and false is
       // returned when the file is missing or cannot be removed.
       File file=new File(storageId);
       return file.delete();
    }

}
