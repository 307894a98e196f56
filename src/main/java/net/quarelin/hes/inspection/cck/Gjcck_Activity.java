/*
 * Shows one form fragment and, once the user confirms, sends its content to the AJCC_SAVE call
 * through DataService.InvokeGJ on a worker thread, together with user details taken from static
 * Login fields. The reply's CODE decides what happens next: either a success dialog whose button
 * closes the activity, or an error dialog listing each V_ entry of the reply. The worker thread
 * runs its own Looper so it can build these dialogs, and it ends when a dialog is dismissed or the
 * call fails. Pressing back hands rwid and SINGLE_NO back to the caller.
 */
package net.quarelin.hes.inspection.cck;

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

public class Gjcck_Activity extends BaseActivity {

    /**
     * Kept as a field so reportedData can read the form after the user confirms.
     */
    private Gjcck_Fragment xzcfFragment;

    private String rwid;// 任务ID
    private String JCKLX = ""; // 检测库类型
    private String SINGLE_NO = ""; //传递 SINGLE_NO 确定唯一条单位信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzcf_cck_t08_ggcs);
        initTitlebar(this, getString(R.string.gj_cck), false);

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        // commit() schedules the add into the xzcfT08Fragment container rather than running it at
        // once.
        xzcfFragment = new Gjcck_Fragment();
        fragmentTransaction.add(R.id.xzcfT08Fragment, xzcfFragment);

        fragmentTransaction.commit();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Gjcck_Activity.this);
                builder.setTitle(R.string.alert_info_gd);
                // Only the positive button starts the upload; the negative button has no listener
                // and just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> {
                    reportedData();
                }).setNegativeButton(getResources().getString(R.string.no), null);
                builder.create().show();


            }
        });
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults above. These reads run in onCreate on the UI thread, so they finish before any
        // click can reach reportedData.
        JCKLX = getIntent().getStringExtra("JCKLX");
        rwid = getIntent().getStringExtra("RWID");
        SINGLE_NO = getIntent().getStringExtra("SINGLE_NO");
    }

    public void reportedData() {
        // PopupWaitingDialog, inherited from BaseActivity, is called on the UI thread before the
        // worker starts.
        super.PopupWaitingDialog();
        new Thread() {
            public void run() {
                // A Looper is prepared on this worker thread so the AlertDialogs below can be
                // built here. Looper.loop() at the end keeps the thread alive until the dialog is
                // dismissed.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                Message msg = new Message();
                try {
                    String XzcfStr = xzcfFragment.retrieveForm().toString();
                    int length = XzcfStr.length();
                    JSONObject responseJson;
                    // The form string loses its first and last characters and is wrapped in braces
                    // again before URL encoding, so "{"A":"1"}" comes out as {"A":"1"}. A string
                    // shorter than two characters makes substring throw, which ends in the catch
                    // block.
                    String response = DataService.InvokeGJ("r1/mobile/AJCC_SAVE?", "AJCC=" + URLEncoder.encode("{" + XzcfStr.substring(1, length - 1) + "}", "UTF-8")
                            + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8") + "&FROMSYSTEM=MB&TYPE=" + JCKLX);


                    // A reply that is not JSON, or that has no CODE, throws and is handled as a
                    // failure in the catch block.
                    responseJson = new JSONObject(response);
                    String returnFlag = responseJson.getString("CODE");
                    // Only CODE "000" counts as success; any other value leads to the error
                    // dialog.
                    if ("000".equals(returnFlag)) {
                        // Dismissing this dialog quits the worker's Looper so Looper.loop()
                        // returns and the thread ends. The positive button also closes the
                        // activity.
                        new AlertDialog.Builder(Gjcck_Activity.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.cgcck))
                                .setOnDismissListener(dialog -> looper.quit())
                                .setPositiveButton(getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                                finish();
                                            }
                                        }).setNegativeButton(null, null).show();
                    } else {
                        // Gathers every key containing "V_" except V_RESULT, in the JSONObject
                        // iterator's order, and numbers them from 1. For example, V_A = "x" and
                        // V_B = "y" give "1、x\n2、y\n"; with no matching key the message is empty.
                        Iterator keys = responseJson.keys();
                        String V_RESULT = "";
                        int i = 1;
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                String result = responseJson.getString(key);
                                V_RESULT = V_RESULT + i++ + "、" + result + "\n";
                            }
                        }
                        // This dialog only closes itself, and the activity stays open.
                        new AlertDialog.Builder(Gjcck_Activity.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.sbjck))
                                .setMessage(V_RESULT)
                                .setOnDismissListener(dialog -> looper.quit())
                                .setPositiveButton(getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {
                                            }
                                        }).setNegativeButton(null, null).show();
                    }
                } catch (Exception e) {
                    // msg.what keeps its default of 0. quit() runs before Looper.loop() is
                    // reached, so loop() returns at once and the thread ends.
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    looper.quit();
                    e.printStackTrace();

                }finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }

                // Dispatches the dialog's events here until a dismiss listener or the catch block
                // calls quit().
                Looper.loop();
            }
        }.start();
    }

    /**
     * Builds the USER parameter from static Login fields. org.json's put removes a key whose value
     * is null, so a missing login value leaves that field out. A JSONException is only logged, and
     * the fields added so far are still returned.
     */
    private String user_selstion() {
        JSONObject user_Json_data = new JSONObject();
        try {
            user_Json_data.put("GUID_SHENG", Login.GUID_SHENG);
            user_Json_data.put("C_IDS", Login.C_IDS);
            user_Json_data.put("ADDRINFO", Login.ADDRINFO);
            user_Json_data.put("ADDRCODE", Login.ADDRID);
            user_Json_data.put("ID", Login.UserId);
            user_Json_data.put("USERNAME", Login.UserName);
            user_Json_data.put("ORGID", Login.UserOrgId);
            user_Json_data.put("ORGNAME", Login.UserOrgName);
            user_Json_data.put("USERFULLNAME", Login.FullUserName);
            user_Json_data.put("GUID", Login.UserAddressCode);
            user_Json_data.put("DWFZR", Login.DWFZR);
            user_Json_data.put("GJ_USERID", Login.GJ_USERID);
            user_Json_data.put("ORGCODE", Login.ORGCODE);
            user_Json_data.put("LEVEL", Login.LAYER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user_Json_data.toString();
    }

    /**
     * The result always carries RESULT_OK, even if nothing was submitted. rwid is stored under the
     * lower-case key "rwid" although it was read as "RWID".
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("rwid", rwid);
        returnIntent.putExtra("SINGLE_NO", SINGLE_NO);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }
}
