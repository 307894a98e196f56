/*
 * Synchronous HTTP helpers that return the whole response body as text. The URL variants go
 * through one shared OkHttpClient via execute. The HttpURLConnection variants configure a
 * connection the caller has already opened and read it through read. Both throw IOException for
 * any status outside 2xx.
 */
package cn.quarelin.library.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p><b>Title:</b>M_HTTPData.java</p>
 * <p>Description:HTTP 同步请求，GET/POST 返回响应文本（M_OkHttp、M_FutureTask、M_AsyncTask 在工作线程中调用）</p>
 */
public class M_HTTPData {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    /**
     * One client is shared by all calls, so its connections and threads are pooled; each timeout
     * is 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private M_HTTPData() {
        throw new AssertionError();
    }

    /**
     * GET 请求
     *
     * @param url 完整地址（可带查询参数）
     * @return 响应文本
     */
    public static String get(String url) throws IOException {
        // execute blocks the calling thread, so these methods must not run on Android's main
        // thread.
        return execute(new Request.Builder().url(url).get().build());
    }

    /**
     * POST 请求，data 作为表单正文（K=V&amp;K2=V2）提交
     *
     * @param url  完整地址
     * @param data 请求正文
     * @return 响应文本
     */
    public static String post(String url, String data) throws IOException {
        // A null data becomes an empty form body rather than an error.
        RequestBody body = RequestBody.create(FORM, data == null ? "" : data);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * 在已打开的连接上 GET
     */
    public static String get(HttpURLConnection connection) throws IOException {
        // setRequestMethod must come before the connection is used; the caller keeps ownership and
        // must disconnect it.
        connection.setRequestMethod("GET");
        return read(connection);
    }

    /**
     * 在已打开的连接上 POST 表单正文
     */
    public static String post(HttpURLConnection connection, String data) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream os = connection.getOutputStream()) {
            os.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String execute(Request request) throws IOException {
        // try-with-resources closes the response on every path and releases its connection. The
        // error message carries the status code and URL but not the body.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + "：" + request.url());
            }
            ResponseBody body = response.body();
            // string() reads the entire body into memory.
            return body == null ? "" : body.string();
        }
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // The status is checked first, since getInputStream throws for error statuses. The body is
        // always decoded as UTF-8, whatever charset the server declares.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + "：" + connection.getURL());
        }
        StringBuilder result = new StringBuilder();
        try (InputStream in = connection.getInputStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buffer = new char[2048];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                result.append(buffer, 0, len);
            }
        }
        return result.toString();
    }
}
