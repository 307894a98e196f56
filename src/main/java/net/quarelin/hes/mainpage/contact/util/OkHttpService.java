package net.quarelin.hes.mainpage.contact.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.quarelin.hes.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通讯录接口请求：把参数作为表单提交到 地址+路径，结果在子线程回调；结束时停止下拉刷新圈。
 */
public class OkHttpService {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String mURL = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    public interface RespListener {
        void onSuccess(String respString);

        void onFail();
    }

    public OkHttpService setmURL(String url) {
        this.mURL = url;
        return this;
    }

    public OkHttpService setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public void sendData(JSONObject params, String path, final Context context, final RespListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            form.add(key, params.optString(key));
        }
        Request request = new Request.Builder().url(mURL + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopRefresh();
                mainHandler.post(() -> Toast.makeText(context, R.string.error14, Toast.LENGTH_SHORT).show());
                listener.onFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                stopRefresh();
                if (response.isSuccessful()) {
                    listener.onSuccess(body);
                } else {
                    listener.onFail();
                }
            }
        });
    }

    private void stopRefresh() {
        if (swipeRefreshLayout != null) {
            mainHandler.post(() -> swipeRefreshLayout.setRefreshing(false));
        }
    }
}
