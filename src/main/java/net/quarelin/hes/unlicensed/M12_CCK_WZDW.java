/*
 * Hosts a form fragment and, after the user confirms, posts the form to the AJCC_SAVE service
 * along with the logged-in user's profile and a TYPE taken from the JCKLX extra. onCreate must run
 * first, because it attaches the fragment that reportedData reads and stores JCKLX. Submission
 * runs on a worker thread that prepares its own Looper, so the result dialogs are built and shown
 * from that thread. Dismissing either dialog quits that Looper and ends the thread. Failures reach
 * the inherited handler as report_failure text.
 */
package net.quarelin.hes.unlicensed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class M12_CCK_WZDW extends BaseActivity {

    /**
     * Created and attached in onCreate; reportedData reads the form through it on the worker
     * thread.
     */
    private M12_CCK_WzdwFragment xzcfFragment;
    /**
     * Sent as the TYPE parameter and replaced in onCreate by the JCKLX extra. It is null when the
     * intent lacks that extra, and string concatenation then appends the text null to the request.
     */
    private String JCKLX = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzcf_cck_t08_ggcs);
        initTitlebar(this, this.getString(R.string.wz_cck), false);
        Button btn_submit = findViewById(R.id.btn_submit);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        xzcfFragment = new M12_CCK_WzdwFragment();
        // The fragment goes into the xzcfT08Fragment container of the shared layout; commit only
        // schedules the transaction, so the fragment attaches after onCreate returns.
        ft.add(R.id.xzcfT08Fragment, xzcfFragment);
        ft.commit();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the positive button leads to reportedData; the negative button just closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(net.quarelin.hes.unlicensed.M12_CCK_WZDW.this);
                builder.setTitle(R.string.alert_info_gd);
                builder.setPositiveButton(M12_CCK_WZDW.this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        M12_CCK_WZDW.this.reportedData();
                    }
                }).setNegativeButton(M12_CCK_WZDW.this.getResources().getString(R.string.no), null);
                AlertDialog gd_dialog = builder.create();
                gd_dialog.show();
            }
        });

        Intent intent = getIntent();
        JCKLX = intent.getStringExtra("JCKLX");
    }

    /**
     * 上报数据接口
     */
    public void reportedData() {

        // Shows the inherited waiting dialog M00_AlertDialog, which the finally block below
        // dismisses in every outcome.
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                // The worker needs its own Looper because it builds and shows AlertDialogs;
                // Looper.loop() at the end keeps the thread alive until something quits it.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                // Shared by both result dialogs, so dismissing either one quits this thread's
                // Looper and lets Looper.loop() return.
                final DialogInterface.OnDismissListener quitLooper = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        looper.quit();
                    }
                };
                Message msg = new Message();
                try {
                    String data = xzcfFragment.retrieveForm().toString();

                    int last = data.length();
                    // Drops the first and last characters and re-wraps the rest in braces, so
                    // {"A":"1"} comes out as {"A":"1"}. Text shorter than two characters makes
                    // substring throw, which lands in the catch.
                    String formJson = "{" + data.substring(1, last - 1) + "}";

                    // The form JSON and the user JSON are UTF-8 URL-encoded because they travel as
                    // query-string values next to FROMSYSTEM=MB and TYPE.
                    data = URLEncoder.encode(formJson, "utf-8");
                    data = DataService.InvokeGJ("r1/mobile/AJCC_SAVE?", "AJCC=" + data +
                            "&USER=" + URLEncoder.encode(user_selstion(), "utf-8") + "&" + "FROMSYSTEM=MB&TYPE="+JCKLX);

                    JSONObject json = new JSONObject(data);
                    // CODE 000 means success and any other value shows the server's messages; a
                    // missing CODE makes getString throw into the catch.
                    if ("000".equals(json.getString("CODE"))) {//提交成功
                        new AlertDialog.Builder(net.quarelin.hes.unlicensed.M12_CCK_WZDW.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(M12_CCK_WZDW.this.getResources().getString(R.string.cgcck))
                                .setPositiveButton(M12_CCK_WZDW.this.getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming the success dialog closes this
                                                // activity.
                                                finish();
                                            }
                                        }).setNegativeButton(null, null).setOnDismissListener(quitLooper).show();
                    } else {
                        // Builds a numbered list from every key containing V_ except V_RESULT, in
                        // json.keys() order. For example, V_A:"x" and V_B:"y" give 1、x and then
                        // 2、y.
                        Iterator<String> iterator = json.keys();
                        int index = 1;
                        StringBuilder errorMsg = new StringBuilder();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                String value = json.getString(key);
                                value = "" + value;
                                errorMsg.append(index + "、" + value + "\n");
                                index++;
                            }
                        }

                        new AlertDialog.Builder(M12_CCK_WZDW.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(M12_CCK_WZDW.this.getResources().getString(R.string.sbjck))
                                .setMessage(errorMsg.toString())
                                .setPositiveButton(M12_CCK_WZDW.this.getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNegativeButton(null, null).setOnDismissListener(quitLooper).show();
                    }

                } catch (Exception e1) {
                    // On any exception the failure text goes to the inherited handler. The Looper
                    // is quit here because no result dialog exists to quit it, so loop() below
                    // returns instead of blocking.
                    msg.obj = M12_CCK_WZDW.this.getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    looper.quit();
                    e1.printStackTrace();
                } finally {
                    // Runs after success, server errors or an exception, so the waiting dialog
                    // never stays up.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // Pumps this thread's queue until a dismissed result dialog or the catch block
                // quits it.
                Looper.loop();
            }
        }.start();
    }

    /**
     * Packs the static Login session values into the USER JSON. A JSONException is only printed,
     * and whatever was put so far is returned.
     */
    private String user_selstion() {
        JSONObject json = new JSONObject();
        try {
            json.put("GUID_SHENG", Login.GUID_SHENG);
            json.put("C_IDS", Login.C_IDS);
            json.put("ADDRINFO", Login.ADDRINFO);
            json.put("ADDRCODE", Login.ADDRID);
            json.put("ID", Login.UserId);
            json.put("USERNAME", Login.UserName);
            json.put("ORGID", Login.UserOrgId);
            json.put("ORGNAME", Login.UserOrgName);
            json.put("USERFULLNAME", Login.FullUserName);
            json.put("GUID", Login.UserAddressCode);
            json.put("DWFZR", Login.DWFZR);
            json.put("GJ_USERID", Login.GJ_USERID);
            json.put("ORGCODE", Login.ORGCODE);
            json.put("LEVEL", Login.LAYER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
