/*
 * Groups HTTP helpers that use the static m_Resources and m_Handler inherited from M_BaseActivity.
 * The one- and two-argument invoke run M_HTTPData.get or post on a new thread and block the caller
 * until the result string is ready. The five-argument invoke turns a JSON string into a form POST
 * to Utility.getURL(ip, apiurl) and passes it to call. call enqueues the request with OkHttp and
 * posts the outcome through m_Handler, which dismisses the wait dialog and then calls CallBack
 * with the body or a formatted m_error_6_3 text. download streams a response into a file and
 * reports progress from OkHttp's own thread.
 */
package cn.quarelin.library.services;

import android.app.AlertDialog;

import cn.quarelin.library.R;
import cn.quarelin.library.common.Utility;
import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.framework.M_Callable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问框架封装 OKhttp版
 */
public class M_OkHttp extends M_BaseActivity {
    /**
     * 线程 按get请求提交HTTP请求
     * @param incomeurl  传递URL地址
     * @return String 返回值
     */
    public static String invoke(final String incomeurl) throws Exception {
        // FutureTask.get waits for the thread to finish, and an exception from M_HTTPData surfaces
        // as ExecutionException; calling this on the main thread holds it for the whole request.
        Callable callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                return  M_HTTPData.get(incomeurl);
            }
        };
        FutureTask<String> futureTask = new FutureTask<String>(callable);
        new Thread(futureTask).start();
        return  futureTask.get();
    }

    /**
     * 线程 按post请求提交HTTP请求
     * @param ip   请求地址
     * @param queryString   传递参数
     * @return String 返回值
     */
    public static String invoke(final String ip,final String queryString) throws Exception {
        Callable callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                return  M_HTTPData.post(ip,queryString);
            }
        };
        FutureTask<String> futureTask = new FutureTask<String>(callable);
        new Thread(futureTask).start();
        return  futureTask.get();
    }

    /**
     * 使用OKhttp向后台API接口post请求数据
     * @param ip 请求地址
     * @param apiurl 请求ws方法名
     * @param data 传递参数Json格式 转String
     * @param callable 执行结果回调
     * @param alertDialog 等待窗口
     */
    public static void invoke(String ip, String apiurl, String data, final android.app.AlertDialog alertDialog, M_Callable callable) throws JSONException {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Empty data falls back to the json_null resource string. Each value is read with
        // getString, so every form field is sent as text.
        JSONObject json=new JSONObject(data.isEmpty()?m_Resources.getString(R.string.json_null):data);
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            formBodyBuilder.add(key,json.getString(key));
        }
        Request request = new Request.Builder()
                        .addHeader("xx-token","")
                        .addHeader("token","")
                        .url(Utility.getURL(ip,apiurl))
                        .post(formBodyBuilder.build())
                        .build();
        M_OkHttp.call(request,alertDialog,callable);
    }

    /**
     * 异步请求HTTP交互
     * @param request 传递Request请求参数
     * @param alertDialog 等待框导航对象
     * @param callable 回调对象
     */
    private static void call(Request request,final android.app.AlertDialog alertDialog,final M_Callable callable){
        // A new OkHttpClient is created for every request, so no connection pool or settings are
        // shared between calls.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(alertDialog!=null) {
                            alertDialog.dismiss();
                        }
                        if(callable!=null){
                            callable.CallBack(String.format(m_Resources.getString(R.string.m_error_6_3), e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on OkHttp's thread because string() does I/O; only the
                    // finished, trimmed text is passed to the handler.
                    final String result=Objects.requireNonNull(response.body()).string().trim();
                    m_Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(alertDialog!=null) {
                                alertDialog.dismiss();
                            }
                            if(callable!=null){
                                callable.CallBack(result);
                            }
                        }
                    });
                } else {
                    // The unsuccessful body is closed unread, and the error text is built from the
                    // status code and message, for example "404 Not Found".
                    response.close();
                    final String error = String.format(m_Resources.getString(R.string.m_error_6_3), response.code() + " " + response.message());
                    m_Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(alertDialog!=null) {
                                alertDialog.dismiss();
                            }
                            if(callable!=null){
                                callable.CallBack(error);
                            }
                        }
                    });
                }
            }
        });
    }



    /**
     * 异步下载文件
     * @param absFilePath 本地文件全路径 包含文件名
     * @param url 云端下载文件全路径 包含文件名
     * @param callable 回调接口
     */
    public void download(final String absFilePath, String url,final M_Callable callable) {
        Request.Builder builder = new Request.Builder().url(url);
        Request request = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        // Unlike call, these callbacks invoke CallBack directly on OkHttp's thread, so receivers
        // have to switch to the UI thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(callable!=null){
                    callable.CallBack(String.format(m_Resources.getString(R.string.m_error_6_4),  e.getMessage()));
                }
            }
            @Override
            public void onResponse(Call call, Response response){
                if (!response.isSuccessful()) {
                    response.close();
                    if(callable!=null){
                        callable.CallBack(String.format(m_Resources.getString(R.string.m_error_6_4), response.code() + " " + response.message()));
                    }
                    return;
                }
                ResponseBody responseBody=response.body();
                // OkHttp reports -1 when the length is unknown, and that value is passed on as the
                // total text.
                long contentLength = Objects.requireNonNull(responseBody).contentLength();
                byte []buffer = new byte[2048];
                int len;
                long download =0L;
                // try-with-resources closes the body, its stream and the file even when the copy
                // fails midway.
                try (ResponseBody body = responseBody;
                     InputStream is = body.byteStream();
                     FileOutputStream outStream = new FileOutputStream(absFilePath)) {
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer,0,len);
                        download +=len;
                        if(callable!=null){
                            // Called once per chunk of up to 2048 bytes with the path, the total
                            // and the bytes received so far; a 5000-byte file yields "2048",
                            // "4096" and "5000". There is no separate completion call, so the
                            // update in which download equals the total marks the end.
                            callable.CallBack(absFilePath,String.valueOf(contentLength),String.valueOf(download));
                        }
                    }
                }catch (Exception ex){
                    if(callable!=null){
                        callable.CallBack(String.format(m_Resources.getString(R.string.m_error_6_4),  ex.getMessage()));
                    }
                }
            }
        });
    }


}
