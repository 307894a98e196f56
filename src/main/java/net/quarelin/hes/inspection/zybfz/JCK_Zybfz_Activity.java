/*
 * Shows one unit's check items as a questionnaire and uploads the answers. onCreate reads the unit
 * JSON extra, whose DWLX picks the item arrays, and an optional earlier-check JSON extra, whose
 * JCX_LIST entries prefill result and ID by matching CONT_CODE. It also adds a fragment holding
 * further form fields. On confirm, dataInfo merges this screen's SUPERVISION_CONT array with the
 * fragment's form and URL-encodes it into param. reportedData then posts param from a worker
 * thread and shows success or the server's messages.
 */
package net.quarelin.hes.inspection.zybfz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.ZybfzBean;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCK_Zybfz_Activity extends BaseActivity {
    private ListView zhpj_listView;

    private Button btn_submit;
    /**
     * The item arrays are parallel and indexed by item position. dwlb_cont, ID and JDJCID stay
     * null unless earlier check data is supplied.
     */
    private String[] dwlb_type = null;
    private String[] dwlb = null;
    private String[] dwlb_coed = null;
    private String[] dwlb_cont = null;
    private String[] ID = null;
    private String[] JDJCID = null;
    /**
     * Written on the UI thread in the confirm handler just before reportedData starts the worker
     * thread that reads it.
     */
    private String param;
    private List<ZybfzBean> list_ssjfk = new ArrayList<>();

    private JSONObject jsonDw;
    private JSONObject jsonJck;

    private JCK_Zybfz_Fragment_yeqk jdcjFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jck_zybfz_listview);

        zhpj_listView = (ListView) findViewById(R.id.zhpj_listView);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        TextView title = (TextView) findViewById(R.id.bt_text);

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog dialog = new AlertDialog.Builder(JCK_Zybfz_Activity.this).setIcon(R.mipmap.logo).setTitle(R.string.alert_info_cj1)
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The body carries the merged form JSON, the current user and
                                    // two fixed fields. Each value is URL-encoded so the JSON's
                                    // quotes and braces survive as form data.
                                    param = "JDJC_ZYWS=" + URLEncoder.encode(dataInfo(), "UTF-8")
                                            + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8")
                                            + "&FROMSYSTEM=MB&TYPE=ZYBFZ";
                                    reportedData();

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        Intent intent = getIntent();
        //获得单位信息
        String selectedInfoDw = intent.getStringExtra("SELECTED_INFO_DW");
        String selectedInfoJCK = intent.getStringExtra("SELECTED_INFO_JCK");
        try {
            jsonDw = new JSONObject(selectedInfoDw);
            String dwlx = jsonDw.getString("DWLX");
            // Only "1" selects the first set. Every other DWLX value uses the second.
            if ("1".equals(dwlx)) {
                dwlb_type = getResources().getStringArray(R.array.zybfz_jsxm_jck_type);
                dwlb = getResources().getStringArray(R.array.zybfz_jsxm_jck);
                dwlb_coed = getResources().getStringArray(R.array.zybfz_jsxm_jck_code);
            } else {
                dwlb_type = getResources().getStringArray(R.array.zybfz_jck_type);
                dwlb = getResources().getStringArray(R.array.zybfz_jck);
                dwlb_coed = getResources().getStringArray(R.array.zybfz_jck_code);
            }
            //截获检查项、将JCX_LIST传递到控件视图上
            if (Utility.isNotNull(selectedInfoJCK)) {
                jsonJck = new JSONObject(selectedInfoJCK);
                JSONArray jsonArray = new JSONArray(jsonJck.getString("JCX_LIST"));
                // The results are stored by the position of the matching code in dwlb_coed, not by
                // JSON order, so they are sized by the check-item list.
                dwlb_cont = new String[dwlb_coed.length];
                ID = new String[dwlb_coed.length];
                JDJCID = new String[dwlb_coed.length];
                // Each JSON entry is matched to rows by code, not by order. An entry whose
                // CONT_CODE equals dwlb_coed[3] fills index 3 of all three arrays. Items with no
                // entry keep null, and a later entry with the same code overwrites an earlier one.
                for (int i = 0; i < jsonArray.length(); i++) {
                    for (int j = 0; j < dwlb_coed.length; j++) {
                        if (dwlb_coed[j].equals(jsonArray.getJSONObject(i).getString("CONT_CODE"))) {
                            dwlb_cont[j] = jsonArray.getJSONObject(i).getString("CONT_RESULT");
                            ID[j] = jsonArray.getJSONObject(i).getString("ID");
                            JDJCID[j] = jsonArray.getJSONObject(i).getString("JDJCINFO_ID");
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A non-null dwlb_cont means prefill data was parsed, so each row gets its stored result
        // and ID. Otherwise every row starts blank.
        if (dwlb_cont != null) {
            for (int i = 0; i < dwlb.length; i++) {
                list_ssjfk.add(new ZybfzBean(dwlb[i],
                        dwlb_type[i], null, dwlb_coed[i], dwlb_cont[i], ID[i]));
            }
        } else {
            for (int i = 0; i < dwlb.length; i++) {
                list_ssjfk.add(new ZybfzBean(dwlb[i],
                        dwlb_type[i], null, dwlb_coed[i], "", ""));
            }
        }
        ZybfzAdapter ybfzLaw_ssjfkAdapter = new ZybfzAdapter(JCK_Zybfz_Activity.this, list_ssjfk);
        zhpj_listView.setAdapter(ybfzLaw_ssjfkAdapter);

        //1 使用事物处理使fragement加载到activity上
        androidx.fragment.app.FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is held in a field so that dataInfo can later ask it for its part of the
        // form.
        jdcjFragment = new JCK_Zybfz_Fragment_yeqk();
        //2. Fragment 将布局放到相应的位置上
        beginTransaction.add(R.id.jdjc_1T08Fragment3, jdcjFragment);
        //3， 提交事务
        beginTransaction.commit();
    }

    /**
     * 遍历多选栏的方法
     **/
    public JSONArray printData() {
        JSONArray array = new JSONArray();
        try {
            // The rows are read from the ListView's child views; the layout's list (MyListView)
            // lays out every row, so each answer is sent.
            for (int i = 0; i < zhpj_listView.getChildCount(); i++) {
                JSONObject Information = new JSONObject();
                View view = zhpj_listView.getChildAt(i);
                RadioButton ssjjsxsss_s = (RadioButton) view.findViewById(R.id.ssjjsxsss_s);
                RadioButton ssjjsxsss_f = (RadioButton) view.findViewById(R.id.ssjjsxsss_f);
                RadioButton ssjjsxsss_hlqs = (RadioButton) view.findViewById(R.id.ssjjsxsss_hlqs);

                // yw_id shows the item code and fk_id shows the stored ID that the adapter filled
                // from the bean.
                TextView code = (TextView) view.findViewById(R.id.yw_id);
                TextView jcyj = (TextView) view.findViewById(R.id.fk_id);
                TextView cftk = (TextView) view.findViewById(R.id.yw_type);

                String codestring = code.getText().toString();
                String jcyjstring = jcyj.getText().toString();
                cftk.getText().toString();


                String ssjjsxsss;
                // The three radio buttons map to "1", "2" and "3". With none chosen, the result is
                // sent as an empty string.
                if (ssjjsxsss_s.isChecked()) {
                    ssjjsxsss = "1";
                } else if (ssjjsxsss_f.isChecked()) {
                    ssjjsxsss = "2";
                } else if (ssjjsxsss_hlqs.isChecked()) {
                    ssjjsxsss = "3";
                } else {
                    ssjjsxsss = "";
                }
                Information.put("CONT_RESULT", ssjjsxsss);
                Information.put("JDJCINFO_ID", "");
                // ID is added only for rows prefilled from earlier data, so new rows reach the
                // server without an ID key.
                if (Utility.isNotNull(jcyjstring)) {
                    Information.put("ID", jcyjstring);
                }
                Information.put("CONT_CODE", codestring);
                Information.put("SUPERV_SPECCODE", "03");
                array.put(Information);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 数据汇总
     */
    private String dataInfo() {
        // Both forms must be JSON object strings, starting with "{" and ending with "}", for the
        // brace stripping below to work.
        String fragmentForm = jdcjFragment.retrieveForm();
        String form = retrieveForm();
        // Drops the outer braces of both objects and joins their members.
        // {"SUPERVISION_CONT":[...]} and {"A":"1"} become {"SUPERVISION_CONT":[...],"A":"1"}.
        form = "{" + form.substring(1, form.length() - 1) + "," + fragmentForm.substring(1, fragmentForm.length() - 1) + "}";
        return form;
    }

    /**
     * 队活动表单类对象的方法
     */
    public String retrieveForm() {
        JSONObject jsonobj = new JSONObject();
        try {
            // Nests the row array under SUPERVISION_CONT so the result is a JSON object that
            // dataInfo can merge.
            jsonobj.put("SUPERVISION_CONT", printData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobj.toString();
    }

    /**
     * 上传数据
     */
    public void reportedData() {
        // The waiting dialog appears before the thread starts and is dismissed in the finally
        // block, whatever the outcome.
        PopupWaitingDialog();

        new Thread() { //创建对象开启异步线程
            public void run() {
                // Preparing a Looper on this worker thread lets it create the AlertDialogs below,
                // and the Looper.loop call at the end keeps it running its message queue.
                Looper.prepare(); //创建消息队列
                //创建消息
                Message msg = new Message();

                try {
                    // The response is parsed as JSON, and a CODE of "000" is treated as success.
                    String json = DataService.InvokeGJ("r1/mobile/JDJC_ZYWS_SAVE?", param);
                    JSONObject jsonObject = new JSONObject(json);
                    String CODE = jsonObject.getString("CODE");
                    if ("000".equals(CODE)) {
                        // On success, the only button closes this screen.
                        AlertDialog dialog = new AlertDialog.Builder(JCK_Zybfz_Activity.this).setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.zybfzxxsb)).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setNegativeButton(null, null).show();
                    } else {
                        // Collects each key that contains "V_", except V_RESULT, into a numbered
                        // list in key-iteration order. Keys V_A and V_B give "1、<V_A text>\n2、<V_B
                        // text>\n".
                        Iterator<String> iterator = jsonObject.keys();
                        StringBuilder srb = new StringBuilder();
                        int i = 1;
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                String message = "" + jsonObject.getString(key);
                                srb.append(i).append("、").append(message).append("\n");
                                i++;
                            }
                        }
                        AlertDialog dialog = new AlertDialog.Builder(JCK_Zybfz_Activity.this).setIcon(R.mipmap.logo)
                                .setTitle(getResources().getString(R.string.sbjck)).setMessage(srb.toString()).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setNegativeButton(null, null).show();
                    }
                } catch (JSONException e) {
                    // A response that can't be parsed is only logged, and the user sees no
                    // message.
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure sends message 903 with a failure text through handler, so
                    // the user is told on handler's thread.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure_dk);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    //关闭弹出框框
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                //开启looper accept message
                Looper.loop();
            }
        }.start();

    }


}
