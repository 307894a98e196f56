/*
 * Hosts a form fragment and, once the user confirms, submits what it holds to the service. The
 * submit button opens a yes/no dialog, and yes calls reportedData. That method builds the form
 * JSON from the fragment and the user JSON from Login's static fields on a worker thread. It posts
 * them with the task id and type from the launching intent and shows the server's verdict in a
 * dialog. The worker prepares its own Looper and keeps looping until that dialog is dismissed.
 */
package net.quarelin.hes.inspection.ssj_crb;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class Gjcjk_Activity_zhpj extends BaseActivity {
    private String rwid;
    private Gjcjk_Cjlr_Fragment_zhpj jdjc_1Fragment;
    private ProgressDialog progressDialog;
    private String SELECTED_INFO_SSJ;
    private String SINGLE_NO;
    private String JCKLX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjcjk_ggcs_fragment);
        initTitlebar(this, getString(R.string.gj_cjk), false);

        SELECTED_INFO_SSJ = getIntent().getStringExtra("SELECTED_INFO_SSJ");
        SINGLE_NO = getIntent().getStringExtra("SINGLE_NO");
        Button btnnext = (Button) findViewById(R.id.btn_submit);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Gjcjk_Activity_zhpj.this)
                        .setIcon(R.mipmap.logo)
                        .setTitle(R.string.alert_info_cj1)
                        .setPositiveButton(getResources()
                                .getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                reportedData();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });
        // The fragment gets an empty argument bundle; it holds the form fields that dataInfo later
        // reads through retrieveForm.
        Bundle bundle = new Bundle();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        jdjc_1Fragment = new Gjcjk_Cjlr_Fragment_zhpj();
        jdjc_1Fragment.setArguments(bundle);
        ft.add(R.id.jdcjT08Fragment2, jdjc_1Fragment);
        ft.commit();
        // rwid and JCKLX are read only when the request is built, so they must be set here before
        // any submit.
        JCKLX = getIntent().getStringExtra("JCKLX");
        rwid = getIntent().getStringExtra("RWID");

    }


    /**
     * 上报相关所有信息
     */
    public void reportedData() {
        // The indeterminate progress dialog stays up until the finally block below dismisses it,
        // whether the save succeeds, is rejected or fails.
        progressDialog = ProgressDialog.show(Gjcjk_Activity_zhpj.this, getResources()
                .getString(R.string.connection_info0), getResources().getString(R.string.connection_info1), true);
        new Thread() {
            public void run() {
                // The AlertDialogs below are built and shown on this worker thread, so it needs
                // its own Looper; Looper.loop at the end keeps the thread running while they are
                // open.
                Looper.prepare();
                String infoStr;
                Message message = new Message();
                try {
                    // JDCJ and USER are URL-encoded as UTF-8, while RWID and TYPE are appended
                    // exactly as they came in the intent.
                    infoStr = DataService.InvokeGJ("r1/mobile/JDCJ_SAVE?",
                            "JDCJ=" + URLEncoder.encode(dataInfo(), "UTF-8") + "&USER="
                                    + URLEncoder.encode(user_selstion(), "UTF-8") + "&RWID=" + rwid + "&FROMSYSTEM=MB&TYPE=" + JCKLX);
                    JSONObject jsres = new JSONObject(infoStr);
                    // A CODE of "000" means the save succeeded, and confirming the dialog closes
                    // the activity; a missing CODE key throws and lands in the catch block.
                    if ("000".equals(jsres.getString("CODE"))) {
                        new AlertDialog.Builder(Gjcjk_Activity_zhpj.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.cgcjk))
                                .setPositiveButton(getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setNegativeButton(null, null).show().setOnDismissListener(quitLooperOnDismiss());
                    } else {
                        // Collects each key containing "V_" except V_RESULT as a numbered line;
                        // for example, keys V_A and V_B with values "x" and "y" give "1、x\n2、y\n",
                        // in the order the JSONObject yields its keys.
                        Iterator iterator = jsres.keys();
                        int num = 1;
                        StringBuilder content = new StringBuilder();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                String text = jsres.getString(key) + "";
                                content.append(num).append("、").append(text).append("\n");
                                num++;
                            }
                        }
                        new AlertDialog.Builder(Gjcjk_Activity_zhpj.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.sbjck))
                                .setMessage(content.toString())
                                .setPositiveButton(getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNegativeButton(null, null).show().setOnDismissListener(quitLooperOnDismiss());
                    }
                } catch (Exception e) {
                    // Any exception, including a reply that is not JSON, is reported through
                    // handler with what 903; quitting the Looper first makes the Looper.loop call
                    // below return at once, so the thread ends.
                    message.what = 903;
                    message.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(message);
                    e.printStackTrace();
                    Looper.myLooper().quit();
                } finally {
                    progressDialog.dismiss();
                }
                // Blocks here until a dialog's dismiss listener quits this Looper.
                Looper.loop();
            }
        }.start();
    }

    private DialogInterface.OnDismissListener quitLooperOnDismiss() {
        // Captures the calling thread's Looper, so this must be called on the worker whose loop
        // should stop when the dialog closes.
        final Looper looper = Looper.myLooper();
        return new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                looper.quit();
            }
        };
    }

    /**
     * 返回要上传的数据
     */
    private String dataInfo() {
        // Replaces the first and last characters of the fragment's string with braces, so "(a:1)"
        // becomes "{a:1}"; a string shorter than two characters makes substring throw, which
        // reportedData reports as a failure.
        String dataFea = jdjc_1Fragment.retrieveForm();
        return "{" + dataFea.substring(1, dataFea.length() - 1) + "}";
    }

    /**
     * 返回上传用户对象数据
     */
    private String user_selstion() {
        JSONObject js = new JSONObject();
        // If a put throws, the error is printed and the JSON built so far is still returned.
        try {
            js.put("GUID_SHENG", Login.GUID_SHENG);
            js.put("C_IDS", Login.C_IDS);
            js.put("ADDRINFO", Login.ADDRINFO);
            js.put("ADDRCODE", Login.ADDRID);
            js.put("ID", Login.UserId);
            js.put("USERNAME", Login.UserName);
            js.put("ORGID", Login.UserOrgId);
            js.put("ORGNAME", Login.UserOrgName);
            js.put("USERFULLNAME", Login.FullUserName);
            js.put("GUID", Login.UserAddressCode);
            js.put("DWFZR", Login.DWFZR);
            js.put("GJ_USERID", Login.GJ_USERID);
            js.put("LEVEL", Login.LAYER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public void onBackPressed() {
        // Sends rwid and SINGLE_NO back with RESULT_OK before the default back handling finishes
        // the activity.
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        intent.putExtra("SINGLE_NO", SINGLE_NO);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
