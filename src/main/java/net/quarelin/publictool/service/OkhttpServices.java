/*
 * Posts a JSON object to a web service, either as form fields or as a JSON body, and reports the
 * outcome on the UI thread. A caller first picks a mode with setDWRefreshLayout or setHandler;
 * both store the Handler and Context that every callback uses. When no DWRefreshLayout is set, a
 * waiting dialog is shown for the request and dismissed on completion; otherwise the layout's
 * refresh state is cleared instead. A success code in the response reaches the caller's listener;
 * any other outcome shows a prompt box.
 */
package net.quarelin.publictool.service;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpServices {
    /**
     * Handler that the completion Runnables are posted to; OkHttp invokes enqueue callbacks on a
     * background thread, so dialog, layout and prompt work goes through it.
     */
    private Handler header;
    private Context context;
    private AlertDialog progress_Dialog;
    //表单提交状态码
    private static final  String SuccessfulCoding="000";
    /**
     * Non-null selects refresh-layout mode for every later submission; only setDWRefreshLayout
     * assigns it, so calling setHandler afterwards does not return the instance to dialog mode.
     */
    private DWRefreshLayout dwrefreshlayout;
    public OkhttpServices() {
    }

    /**
     * Returns this so a submission can be chained, e.g. new
     * OkhttpServices().setDWRefreshLayout(layout, handler, ctx).formsuBmission_key(...).
     */
    public OkhttpServices setDWRefreshLayout(DWRefreshLayout dwrefreshlayout, Handler header, Context context) {
        this.dwrefreshlayout = dwrefreshlayout;
        this.header = header;
        this.context=context;
        return this;
    }
    /**
     * Dialog-mode setter: it leaves dwrefreshlayout untouched, so on a fresh instance it stays
     * null and each submission shows a waiting dialog built from context.
     */
    public OkhttpServices setHandler(Handler header,Context context)
    {
        this.header = header;
        this.context=context;
        return this;
    }
    /**
     * Sends each key of suBmission as a form field and treats the reply as successful only when
     * its CODE field equals SuccessfulCoding; otherwise the reply's MSG field becomes the error
     * prompt.
     */
    public void formsuBmission_key(JSONObject suBmission, String Url, final OkhttpServices.listener listener) {
        // The dialog is created here, before the request is queued, so the dismiss calls in the
        // callback branches refer to it.
        if (dwrefreshlayout==null)
        {
            progress_Dialog =BaseActivity.PopupWaitingDialog(context);
        }
        FormBody.Builder builder = new FormBody.Builder();

        // If getString throws a JSONException, the loop stops and the fields added so far are
        // still posted.
        try {
            Iterator it = suBmission.keys();
            while (it.hasNext())
            {
                String key = (String) it.next();
                String value = suBmission.getString(key);
                builder.add(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = builder.build();
        // The URL is the webservice_guojia string with Url appended directly, so Url has to supply
        // any separating slash.
        Request request = new Request.Builder()
                .addHeader("xx-token", "")
                .url(Login._R.getString(R.string.webservice_guojia)+""+Url)
                .post(formBody)
                .build();

        // Needs OkhttpUtil.init to have run first, since mOkHttpClient is only created there.
        OkhttpUtil.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, like the other non-success paths below, clear the dialog or
                // refresh state and show the report_no_success text.
                header.post(new Runnable() {
                    @Override
                    public void run() {

                        if (dwrefreshlayout!=null)
                        dwrefreshlayout.setRefresh(false);
                        if (dwrefreshlayout==null)
                            progress_Dialog.dismiss();
                        BaseActivity.promptbox(context,context.getResources().getString(R.string.report_no_success));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response){

                // A non-2xx HTTP status skips body parsing and goes to the generic failure prompt
                // in the else branch.
                if (response.isSuccessful()){//回调的方法执行在子线程。
                    try {
                        // The body can be read only once, so it is kept as responseData for the
                        // error message below.
                        final String responseData = Objects.requireNonNull(response.body()).string().trim();
                        JSONObject responseJson= BaseActivity.SetJSONObject(responseData);
                        // optString does not throw when CODE is absent, so such a reply goes to
                        // the error branch.
                        if (SuccessfulCoding.equals(responseJson.optString("CODE")))//执行成功
                        {
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwrefreshlayout==null)
                                        progress_Dialog.dismiss();
                                    else
                                        dwrefreshlayout.setRefresh(false);
                                }
                            });
                            // onSuccess is called directly on OkHttp's callback thread, not
                            // through header, so it can run before the dismissal Runnable, and any
                            // view work it does needs its own thread switch.
                            listener.onSuccess(responseJson);
                        }
                        else
                        {
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwrefreshlayout==null)
                                        progress_Dialog.dismiss();
                                    if (dwrefreshlayout!=null)
                                        dwrefreshlayout.setRefresh(false);
                                    // The body is parsed again inside the Runnable from the saved
                                    // responseData, and the server's MSG field is shown.
                                    BaseActivity.promptbox(context, BaseActivity.SetJSONObject(responseData).optString("MSG"));
                                }
                            });
                        }

                    } catch (final IOException e) {
                        // An IOException while reading the body is reported the same way as a
                        // network failure.
                        header.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dwrefreshlayout==null)
                                    progress_Dialog.dismiss();
                                if (dwrefreshlayout!=null)
                                    dwrefreshlayout.setRefresh(false);
                                BaseActivity.promptbox(context, context.getResources().getString(R.string.report_no_success));
                                e.printStackTrace();
                            }
                        });
                    }

                }
                else
                {
                    header.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dwrefreshlayout==null)
                                progress_Dialog.dismiss();
                            if (dwrefreshlayout!=null)
                                dwrefreshlayout.setRefresh(false);
                            BaseActivity.promptbox(context,context.getResources().getString(R.string.report_no_success));
                        }
                    });

                }
            }
        });
    }
    /**
     * Sends suBmission as a JSON body to webservice_guojia + Url, and calls
     * listener only when the code field equals "200".
     */
    public void formsuBmission_json(JSONObject suBmission, String Url, final OkhttpServices.listener listener) {
        // Same flow as formsuBmission_key, except the body is the whole object as JSON text and
        // the status and message keys are the lowercase code and msg.
        if (dwrefreshlayout==null)
        {
            progress_Dialog =BaseActivity.PopupWaitingDialog(context);
        }
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // String.valueOf calls suBmission.toString, so nested objects and arrays keep their
        // structure, unlike the flat form fields of formsuBmission_key.
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(suBmission));
        Request request = new Request.Builder()
                .addHeader("xx-token", "")
                .url(Login._R.getString(R.string.webservice_guojia)+Url)
                .post(requestBody)
                .build();

        OkhttpUtil.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                header.post(new Runnable() {
                    @Override
                    public void run() {

                        if (dwrefreshlayout!=null)
                            dwrefreshlayout.setRefresh(false);
                        if (dwrefreshlayout==null)
                        progress_Dialog.dismiss();
                        BaseActivity.promptbox(context,context.getResources().getString(R.string.report_no_success));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response){

                if (response.isSuccessful()){//回调的方法执行在子线程。
                    try {
                        final String responseData = Objects.requireNonNull(response.body()).string().trim();
                        JSONObject responseJson=BaseActivity.SetJSONObject(responseData);
                        if ("200".equals(responseJson.optString("code")))//执行成功
                        {
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwrefreshlayout==null)
                                        progress_Dialog.dismiss();
                                    else
                                        dwrefreshlayout.setRefresh(false);

                                }
                            });
                            // As in formsuBmission_key, onSuccess runs on the callback thread,
                            // outside header.
                            listener.onSuccess(responseJson);
                        }
                        else
                        {
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwrefreshlayout==null)
                                        progress_Dialog.dismiss();
                                    if (dwrefreshlayout!=null)
                                        dwrefreshlayout.setRefresh(false);
                                    // The prompt text comes from the msg field of the reparsed
                                    // body.
                                    BaseActivity.promptbox(context, BaseActivity.SetJSONObject(responseData).optString("msg"));

                                }
                            });

                        }

                    } catch (final IOException e) {
                        header.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dwrefreshlayout==null)
                                    progress_Dialog.dismiss();
                                if (dwrefreshlayout!=null)
                                    dwrefreshlayout.setRefresh(false);
                                BaseActivity.promptbox(context,context.getResources().getString(R.string.report_no_success));
                                e.printStackTrace();
                            }
                        });
                    }

                }
                else
                {
                    header.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dwrefreshlayout==null)
                                progress_Dialog.dismiss();
                            if (dwrefreshlayout!=null)
                                dwrefreshlayout.setRefresh(false);
                            BaseActivity.promptbox(context,context.getResources().getString(R.string.report_no_success));
                        }
                    });

                }
            }
        });
    }
    /**
     * Receives the parsed reply when the success code matches; it is not called on any failure
     * path.
     */
    public interface listener
    {
        void onSuccess(JSONObject objects);
    }
}
