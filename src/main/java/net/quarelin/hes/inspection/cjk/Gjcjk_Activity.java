/*
 * Combines the data of one or two form fragments and, once the user confirms, sends it to the
 * JDCJ_SAVE call through DataService.InvokeGJ on a worker thread, along with RWID, the type and
 * user details from static Login fields. onCreate always adds the input fragment. It adds the fk
 * fragment only for some combinations of JCKLX, COMP_TYPE, SUPPLY_WATER and the presence of
 * SELECTED_INFO_SSJ, and flag records some of the cases where that fragment is left out. Later,
 * dataInfo reads those same fields to decide whether the fk form is merged into the payload. The
 * reply is handled the same way as a success dialog that closes the activity or an error dialog
 * listing V_ entries, and back returns rwid and SINGLE_NO.
 */
package net.quarelin.hes.inspection.cjk;

import android.app.AlertDialog;
import android.app.FragmentManager;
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
import net.quarelin.services.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家采集库项目
 */
public class Gjcjk_Activity extends BaseActivity {

    /**
     * Always added in onCreate, and always read by dataInfo.
     */
    private Gjcjk_Cjlr_Fragment jdjc_1Fragment;
    /**
     * Stays null unless onCreate adds the fk fragment.
     */
    private Gjcjk_fk_Fragment jdcjFragment4;

    private ProgressDialog progressDialog;// 加载等待栏
    /**
     * Checked with Utility.isNotNull both when adding the fk fragment and when building the
     * payload in dataInfo.
     */
    private String SELECTED_INFO_SSJ; // 用户是否选中了实时数据字段判定

    private String rwid;// 任务ID
    private String JCKLX; // 国家检测库类型
    private String SINGLE_NO; //传递 SINGLE_NO 确定唯一条单位信息

    /**
     * Starts true and is cleared only inside the "XX" branch of onCreate. Elsewhere it stays true,
     * whether or not the fk fragment was added.
     */
    private boolean flag = true;//防控信息空判定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjcjk_ggcs_fragment);
        initTitlebar(this, getString(R.string.gj_cjk), false);

        SELECTED_INFO_SSJ = getIntent().getStringExtra("SELECTED_INFO_SSJ");
        SINGLE_NO = getIntent().getStringExtra("SINGLE_NO");

        Button btn_submit = (Button) super.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                new AlertDialog.Builder(Gjcjk_Activity.this).setIcon(R.mipmap.logo)
                                .setTitle(R.string.alert_info_cj1)
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        reportedData();
                                    }
                                }).setNegativeButton(getResources().getString(R.string.no), null).show();
                }
        });

        // The same empty Bundle is used as the arguments of both fragments.
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        jdjc_1Fragment = new Gjcjk_Cjlr_Fragment();
        jdjc_1Fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.jdcjT08Fragment2, jdjc_1Fragment);
        JCKLX = getIntent().getStringExtra("JCKLX");
        rwid = getIntent().getStringExtra("RWID");

        // When JCKLX is "XX", the unit JSON decides. COMP_TYPE "0501", "0502" or "0503" adds the
        // fk fragment when SSJ is present and otherwise leaves flag true. "0504" adds it only when
        // SUPPLY_WATER is "0102" or "02" and SSJ is present, and otherwise clears flag. Any other
        // type clears flag. For example, COMP_TYPE "0504" with SUPPLY_WATER "01" clears flag, so
        // only the base form is sent.
        if ("XX".equals(JCKLX)) {
            String SELECTED_INFO_DW = getIntent().getStringExtra("SELECTED_INFO_DW");
            try {
                // A null or malformed SELECTED_INFO_DW lands in the catch. In that case no fk
                // fragment is added and flag is set to false.
                JSONObject selected_info_dw = new JSONObject(SELECTED_INFO_DW);
                // getString throws when COMP_TYPE or SUPPLY_WATER is absent, which also reaches
                // the catch and clears flag.
                if ("0501".equals(selected_info_dw.getString("COMP_TYPE")) || "0502".equals(selected_info_dw.getString("COMP_TYPE"))
                        || "0503".equals(selected_info_dw.getString("COMP_TYPE"))) {
                    if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
                        jdcjFragment4 = new Gjcjk_fk_Fragment();
                        jdcjFragment4.setArguments(bundle);
                        fragmentTransaction.add(R.id.jdjc_1T08Fragment4, jdcjFragment4);
                    }
                } else if ("0504".equals(selected_info_dw.getString("COMP_TYPE"))) {
                    String SUPPLY_WATER = selected_info_dw.getString("SUPPLY_WATER");
                    if (("0102".equals(SUPPLY_WATER) || "02".equals(SUPPLY_WATER)) && Utility.isNotNull(SELECTED_INFO_SSJ)) {
                        jdcjFragment4 = new Gjcjk_fk_Fragment();
                        jdcjFragment4.setArguments(bundle);
                        fragmentTransaction.add(R.id.jdjc_1T08Fragment4, jdcjFragment4);
                    } else {
                        this.flag = false;
                    }

                } else {
                    this.flag = false;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                this.flag = false;
                }

        } else {
            // For any other JCKLX, including null, only SSJ decides and flag stays true.
            if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
                jdcjFragment4 = new Gjcjk_fk_Fragment();
                jdcjFragment4.setArguments(bundle);
                fragmentTransaction.add(R.id.jdjc_1T08Fragment4, jdcjFragment4);
            }
        }

        // Both adds, when present, are committed in this one transaction.
        fragmentTransaction.commit();
    }

    public void reportedData() {
        // Shown on the UI thread before the worker starts, and dismissed in the worker's finally
        // block whether the call succeeds or fails.
        progressDialog = ProgressDialog.show(this, getResources().getString(R.string.connection_info0), getResources()
                .getString(R.string.connection_info1), true);

        new Thread() {
            public void run() {
                // The Looper lets this worker thread build the result dialogs. Looper.loop() keeps
                // the thread running until the result dialog is dismissed.
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject responseJson;
                    // The payload from dataInfo and the user JSON are URL encoded; rwid and JCKLX
                    // are appended as they are.
                    String response = DataService.InvokeGJ("r1/mobile/JDCJ_SAVE?",
                            "JDCJ=" + URLEncoder.encode(dataInfo(), "UTF-8") + "&USER="
                                    + URLEncoder.encode(user_selstion(), "UTF-8") + "&RWID=" + rwid
                                    + "&FROMSYSTEM=MB&TYPE=" + JCKLX);

                    // A reply that is not JSON, or that has no CODE, throws and ends in the catch
                    // block as a report failure.
                    responseJson = new JSONObject(response);
                    String returnFlag = responseJson.getString("CODE");
                    // Only CODE "000" counts as success; any other value shows the error dialog.
                    if ("000".equals(returnFlag)) {

                        // The positive button closes the activity. The dismiss listener is
                        // attached to the dialog that show() returns, and quitting the Looper lets
                        // loop() return so the thread ends.
                        new AlertDialog.Builder(Gjcjk_Activity.this).setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.cgcjk))
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        finish();
                                    }
                                }).setNegativeButton(null, null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        Looper.myLooper().quit();
                                    }
                                });

                    } else {

                        // Gathers every key containing "V_" except V_RESULT, numbered from 1 in
                        // iterator order. For example, a single key V_X = "a" gives "1、a\n".
                        // Because contains matches anywhere, a key such as "OLD_V_" is listed too.
                        Iterator<String> keys = responseJson.keys();
                        String V_RESULT = "";
                        int i = 1;
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                String result = responseJson.getString(key);
                                V_RESULT = V_RESULT + i++ + "、" + result + "\n";
                            }
                        }
                        // Closing this dialog only ends the worker thread; the activity stays
                        // open.
                        new AlertDialog.Builder(Gjcjk_Activity.this).setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.sbjck))
                                .setMessage(V_RESULT)
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).setNegativeButton(null, null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    public void onDismiss(DialogInterface dialog) {
                                        Looper.myLooper().quit();
                                    }
                                });
                    }

                } catch (Exception e) {
                    // The inherited handler receives what = 903 with the failure text. quit() runs
                    // before Looper.loop() is reached, so loop() returns at once.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
                // Dispatches the result dialog's events here until its dismiss listener calls
                // quit().
                Looper.loop();
            }
        }.start();
    }

    /**
     * Merges form JSON strings by cutting the outer braces off each one and joining them with a
     * comma. For example, base {"a":1} and fk {"b":2} give {"a":1,"b":2}. Only the branch where
     * SSJ is present and flag is true merges; the other two return the base form wrapped in braces
     * again.
     */
    private String dataInfo() {
        if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
            if (this.flag != false) {
                String BASINFO = jdjc_1Fragment.retrieveForm();
                // jdcjFragment4 is non-null only when it was added in onCreate. With SSJ present
                // and flag true but no fragment added, this call throws. The throw is caught in
                // reportedData as a report failure.
                String FYFKINFO = jdcjFragment4.retrieveForm();
                return "{" + BASINFO.substring(1, BASINFO.length() - 1) + "," + FYFKINFO.substring(1, FYFKINFO.length() - 1) + "}";
            } else {
                String BASINFO = jdjc_1Fragment.retrieveForm();
                return "{" + BASINFO.substring(1, BASINFO.length() - 1) + "}";
            }
        } else {
            String BASINFO = jdjc_1Fragment.retrieveForm();
            return "{" + BASINFO.substring(1, BASINFO.length() - 1) + "}";
        }
    }

    /**
     * Built like the USER parameter elsewhere in the document, but without ORGCODE. Null Login
     * values are dropped by put, and a JSONException is only logged.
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
            user_Json_data.put("LEVEL", Login.LAYER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user_Json_data.toString();
    }

    /**
     * The result always carries RESULT_OK, even if nothing was submitted, and rwid is stored under
     * the lower-case key "rwid".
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
