/*
 * Hosts a form fragment and posts its contents to AJCC_SAVE with TYPE=WZ and the logged-in user's
 * profile. The SELECTED_INFO_CCK extra decides whether the submit button is shown, by comparing
 * its cckjson value with Login.UserId. Submission runs on a worker thread with its own Looper so
 * the result dialogs can be shown from there, and dismissing a dialog quits that Looper. Pressing
 * back reports RESULT_OK to the caller.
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
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class M12_CCK_WZXY extends BaseActivity {
    /**
     * Created and attached in onCreate; reportedData reads the form from it on the worker thread.
     */
    private M12_CCK_WzxyFragment wfssFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzcf_cck_t08_ggcs);
        initTitlebar(this, this.getString(R.string.gj_cck), false);
        final Button btn_submit = findViewById(R.id.btn_submit);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        wfssFragment = new M12_CCK_WzxyFragment();
        ft.add(R.id.xzcfT08Fragment, wfssFragment);
        ft.commit();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(M12_CCK_WZXY.this);
                builder.setTitle(R.string.alert_info_gd);
                // Only the positive button starts reportedData; the no button just closes the
                // dialog.
                builder.setPositiveButton(M12_CCK_WZXY.this.getResources().getString(R.string.yes), (dialog, which) -> M12_CCK_WZXY.this.reportedData()).setNegativeButton(M12_CCK_WZXY.this.getResources().getString(R.string.no), null);
                AlertDialog gd_dialog = builder.create();
                gd_dialog.show();
            }
        });

        Intent intent = getIntent();
        // The extra is mandatory: requireNonNull throws NullPointerException when the intent lacks
        // SELECTED_INFO_CCK.
        String SELECTED_INFO_CCK = Objects.requireNonNull(intent.getStringExtra("SELECTED_INFO_CCK"));
        if(Utility.isNotNull(SELECTED_INFO_CCK)){
            try {
                JSONObject jsonObject = new JSONObject(SELECTED_INFO_CCK);
                // Submit is shown only when cckjson equals the logged-in user id. If parsing fails
                // or cckjson is missing, the JSONException is printed and the button keeps its
                // layout visibility.
                if(Login.UserId.equals(jsonObject.getString("cckjson"))){
                    btn_submit.setVisibility(View.VISIBLE);
                }else{
                    btn_submit.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报数据接口
     */
    public void reportedData() {

        PopupWaitingDialog();
        new Thread() {
            public void run() {
                // A Looper on this worker is needed because the AlertDialogs are created here;
                // Looper.loop() at the end keeps the thread running until it is quit.
                Looper.prepare();
                Message msg = new Message();
                try {
                    String data = wfssFragment.retrieveForm().toString();

                    int last = data.length();
                    // Drops the first and last characters and re-wraps the rest in braces, so
                    // {"A":"1"} stays {"A":"1"}. A string under two characters throws in substring
                    // and reaches the catch.
                    String formJson = "{" + data.substring(1, last - 1) + "}";

                    data = URLEncoder.encode(formJson, "utf-8");
                    // Unlike M12_CCK_WZDW, which sends its JCKLX extra, this screen always sends
                    // TYPE WZ. Both JSON values are UTF-8 URL-encoded for the query string.
                    data = DataService.InvokeGJ("r1/mobile/AJCC_SAVE?", "AJCC=" + data +
                            "&USER=" + URLEncoder.encode(user_selstion(), "utf-8") + "&" + "FROMSYSTEM=MB&TYPE=WZ");

                    JSONObject json = new JSONObject(data);
                    // CODE 000 is success and any other value shows the V_ messages; a missing
                    // CODE throws into the catch.
                    if ("000".equals(json.getString("CODE"))) {//提交成功
                        new AlertDialog.Builder(M12_CCK_WZXY.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(M12_CCK_WZXY.this.getResources().getString(R.string.cgcjk))
                                .setPositiveButton(M12_CCK_WZXY.this.getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).setNegativeButton(null, null)
                                .setOnDismissListener(d -> Looper.myLooper().quit()).show();
                    } else {
                        // Each key containing V_ other than V_RESULT becomes a numbered line, so a
                        // first match V_X:"bad" gives 1、bad followed by a newline.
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

                        new AlertDialog.Builder(M12_CCK_WZXY.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(M12_CCK_WZXY.this.getResources().getString(R.string.sbjck))
                                .setMessage(errorMsg.toString())
                                .setPositiveButton(M12_CCK_WZXY.this.getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setNegativeButton(null, null)
                                .setOnDismissListener(d -> Looper.myLooper().quit()).show();
                    }

                } catch (Exception e1) {
                    // The failure text goes to the inherited handler. The Looper is quit before
                    // loop() so the thread ends instead of waiting for a dialog that was never
                    // shown.
                    msg.obj = M12_CCK_WZXY.this.getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e1.printStackTrace();
                    Looper.myLooper().quit();
                } finally {
                    // Dismisses the waiting dialog from PopupWaitingDialog in every outcome, after
                    // any result dialog has been shown.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // Pumps this thread's queue until a result dialog's dismiss or the catch block
                // quits it.
                Looper.loop();
            }
        }.start();
    }

    /**
     * Packs the static Login session values into the USER JSON; on JSONException the partly filled
     * object is returned.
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

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
