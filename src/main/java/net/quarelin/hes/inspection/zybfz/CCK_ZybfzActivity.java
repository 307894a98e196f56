/*
 * Hosts a Gjcck_Fragment form for an occupational-disease case card, asks for confirmation, and
 * posts the form to AJCC_ZYWS_SAVE on a worker thread. onCreate rewrites the launching intent
 * before the fragment is added, so the fragment can read the extras: JCKLX is set to ZYBFZ and
 * RWID is taken from the task JSON. The submit button opens a yes/no dialog, and only its yes
 * button calls reportedData. On success reportedData shows a dialog that returns RESULT_OK and
 * closes the screen; on failure it lists the server's messages.
 */
package net.quarelin.hes.inspection.zybfz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.inspection.cck.Gjcck_Fragment;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职业病防治查处卡：由执法过程页打开（SELECTED_INFO_RW、SELECTED_INFO_DW，以及已有的SELECTED_INFO_CCK或
 * 所依据的SELECTED_INFO_JCK），填写查处信息后上报 AJCC_ZYWS_SAVE，成功后返回执法过程页刷新。
 */
public class CCK_ZybfzActivity extends BaseActivity {

    /**
     * Set in onCreate before the submit button can be pressed; reportedData reads the form through
     * its retrieveForm.
     */
    private Gjcck_Fragment xzcfFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 查处卡表单按职业病防治类型取处罚种类，任务ID取自任务信息
        getIntent().putExtra("JCKLX", "ZYBFZ");
        // A missing or blank task JSON leaves RWID unset, and malformed JSON or a missing ID is
        // only logged, so the screen still opens.
        try {
            String infoRw = getIntent().getStringExtra("SELECTED_INFO_RW");
            if (Utility.isNotNull(infoRw)) {
                getIntent().putExtra("RWID", new JSONObject(infoRw).getString("ID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.xzcf_cck_t08_ggcs);
        initTitlebar(this, getString(R.string.gj_cck), false);

        // The fragment is added after setContentView because its container R.id.xzcfT08Fragment
        // comes from that layout.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        xzcfFragment = new Gjcck_Fragment();
        transaction.add(R.id.xzcfT08Fragment, xzcfFragment);
        transaction.commit();

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the positive button is pressed; the negative button only
                // closes the dialog.
                new AlertDialog.Builder(CCK_ZybfzActivity.this)
                        .setTitle(R.string.alert_info_gd)
                        .setPositiveButton(getResources().getString(R.string.yes), (dialog, id) -> reportedData())
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });
    }

    /**
     * Shows the waiting dialog on the calling thread, then does the network call and builds the
     * result dialogs on a new thread.
     */
    public void reportedData() {
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                // Looper.prepare gives this worker thread a message queue for the AlertDialogs
                // built below, and the Looper.loop at the end keeps the thread running for them.
                Looper.prepare();
                Message msg = new Message();
                try {
                    // The three values are URL-encoded into a form body, e.g. a form {"A":"b c"}
                    // is sent as AJCC_ZYWS=%7B%22A%22%3A%22b+c%22%7D; FROMSYSTEM and TYPE are
                    // fixed.
                    String param = "AJCC_ZYWS=" + URLEncoder.encode(xzcfFragment.retrieveForm().toString(), "UTF-8")
                            + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8")
                            + "&FROMSYSTEM=MB&TYPE=ZYBFZ";
                    JSONObject responseJson = new JSONObject(DataService.InvokeGJ("r1/mobile/AJCC_ZYWS_SAVE?", param));
                    // Only CODE "000" counts as success; a reply without CODE throws and ends in
                    // the catch branch.
                    if ("000".equals(responseJson.getString("CODE"))) {
                        new AlertDialog.Builder(CCK_ZybfzActivity.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.cgcck))
                                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // RESULT_OK tells the caller that the card was saved
                                        // before this screen closes.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).setNegativeButton(null, null).show();
                    } else {
                        // 失败时列出返回中除V_RESULT外所有含"V_"的提示
                        Iterator<String> keys = responseJson.keys();
                        StringBuilder sb = new StringBuilder();
                        int i = 1;
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Keys are matched by substring, so any key containing V_ is listed
                            // except V_RESULT itself; numbering follows iteration order, e.g.
                            // V_RESULT, V_A:"x", V_B:"y" give "1、x\n2、y\n".
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                sb.append(i++).append("、").append(responseJson.getString(key)).append("\n");
                            }
                        }
                        new AlertDialog.Builder(CCK_ZybfzActivity.this)
                                .setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.sbjck))
                                .setMessage(sb.toString())
                                .setPositiveButton(getResources().getString(R.string.yes), null)
                                .show();
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed reply or a failed call, is sent to
                    // handler with what 903 and the report_failure text.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // Kept in finally so the waiting dialog closes on the success, rejection and
                    // exception paths alike.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }
        }.start();
    }
}
