/*
 * Builds a checklist of general items, one header row per product and a set of product items, and
 * shows it through SscpAdapter. On submit it merges the answers with the Gjjck_Fragment_yeqk form
 * before uploading. Products come from the SELECTED_INFO_SHCP extra when present, otherwise from a
 * background SJYYS_PROD_LIST query on the unit's SJYYSID. Submission runs in order: field checks
 * on the fragment JSON, retrieveForm adding SUPERVISION_CONT and JDJC_SJYYS_PROD_LIST, building
 * param, then reportedData. reportedData runs a duplicate check and then JDJC_SAVE on a worker
 * thread, and the activity returns RESULT_OK only after a confirmed save.
 */
package net.quarelin.hes.inspection.sjyys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SscpBean;
import net.quarelin.hes.inspection.jck.Gjjck_Fragment_yeqk;
import net.quarelin.hes.inspection.shcp.SscpAdapter;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉及饮用水卫生安全产品（SJYYS）检查卡，由档卡管理页开始检查时打开。
 * 与涉水产品检查（Gjjck_Activity_Sscp）相同的检查项目和上报方式，只是产品列表（SELECTED_INFO_SHCP）
 * 由上一页面传空值，本页面按单位的 SJYYSID 自行查询 SJYYS_PROD_LIST。上报成功后带结果返回上一页面。
 */
public class Gjjck_Activity_sjys extends BaseActivity {

    private ListView sscp_listView;
    private Gjjck_Fragment_yeqk jdcjFragment;
    /**
     * Rows in display order. Header rows use type "9" and carry the product number where item rows
     * carry their code.
     */
    private final List<SscpBean> list_sscp = new ArrayList<>();
    /**
     * Parsed unit JSON: its COMP_TYPE picks the item set and its SJYYSID drives the product query.
     */
    private JSONObject jsondw;
    private String JCKLX;
    /**
     * Only the first product's number is kept, and every product-item row is sent with it.
     */
    private String PROD_NO;
    private String SUPERV_SPECCODE;
    /**
     * Set just before reportedData starts; the worker thread reads it there.
     */
    private String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_ssjjck_shyys_sscp);
        sscp_listView = (ListView) findViewById(R.id.sscp_listView);
        Button btnSbmit = (Button) findViewById(R.id.btn_submit);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        jdcjFragment = new Gjjck_Fragment_yeqk();
        // commit adds the fragment asynchronously, so its form is read only later, on the submit
        // click.
        transaction.add(R.id.jdjc_1T08Fragment3, jdcjFragment);
        transaction.commit();
        JCKLX = getIntent().getStringExtra("JCKLX");
        try {
            jsondw = new JSONObject(getIntent().getStringExtra("SELECTED_INFO_DW"));
            // A JSONException here is only logged, which leaves SUPERV_SPECCODE null, so showList
            // takes the non-"020303" branch.
            SUPERV_SPECCODE = jsondw.getString("COMP_TYPE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String shcp = getIntent().getStringExtra("SELECTED_INFO_SHCP");
        if (Utility.isNotNull(shcp)) {
            showList(shcp);
        } else {
            queryProducts();
        }
        btnSbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's form arrives as a JSON string. It is parsed once for the checks
                // and again into jdjc, so the upload object is a separate copy.
                String msg = jdcjFragment.retrieveForm();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // 检查日期、经营状态、责令整改依次校验，只提示第一个未填项
                    if ("".equals(jsonObject.optString("SUPERVISION_DATE"))) {
                        Toast.makeText(Gjjck_Activity_sjys.this, R.string.zhpj_yanzhen_jdrq, Toast.LENGTH_LONG).show();
                    } else if ("".equals(jsonObject.optString("OPERATION_STATUS"))) {
                        Toast.makeText(Gjjck_Activity_sjys.this, R.string.zhpj_yanzhen_yezt, Toast.LENGTH_LONG).show();
                    } else if ("".equals(jsonObject.optString("CORRECTION"))) {
                        Toast.makeText(Gjjck_Activity_sjys.this, R.string.zhpj_yanzhen_jdzg, Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jdjc = new JSONObject(msg);
                        retrieveForm(jdjc);
                        // The JDJC payload and the user are URL-encoded as form fields; JCKLX is
                        // appended as it is.
                        param = "JDJC=" + URLEncoder.encode(jdjc.toString(), "UTF-8") + "&USER="
                                + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=MB&TYPE=" + JCKLX;
                        reportedData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询单位的涉水产品列表，列表为空时提示并关闭页面
     */
    private void queryProducts() {
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // Only the first page, with a page size of 20, is requested.
                    String str = DataService.InvokeGJ("r1/mobile/SJYYS_PROD_LIST?",
                            "SJYYSID=" + URLEncoder.encode(jsondw.optString("SJYYSID", ""), "UTF-8") + "&pageSize=20&pageNumber=1");
                    // getString on an array value returns its JSON text, so an empty product list
                    // arrives as exactly "[]".
                    final String list = new JSONObject(str).getString("list");
                    // The result is handed to the handler, so the toast, finish and list setup run
                    // on the handler's thread rather than on this worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("[]".equals(list)) {
                                Toast.makeText(Gjjck_Activity_sjys.this, R.string.sscp_erro, Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                showList(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On any failure, including a missing "list" key, the error text goes to the
                    // handler and the list stays unset.
                    msg.obj = getResources().getString(R.string.error12);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
            }
        }.start();
    }

    /**
     * 检查项目：通用项目、各产品标题行（类型"9"）、产品项目
     */
    private void showList(String shcp) {
        try {
            JSONArray jsonSscp = new JSONArray(shcp);
            // An empty array throws here before any rows are added, so the adapter is set on an
            // empty list.
            PROD_NO = jsonSscp.getJSONObject(0).getString("PROD_NO");
            // Units of type "020303" get only their own item set, with no product rows. All others
            // get the general items, then one header per product, then a single shared set of
            // product items after all headers.
            if ("020303".equals(SUPERV_SPECCODE)) {
                addRows(R.array.ssjjck_shyys_sjyys_xsdw, R.array.ssjjck_shyys_sjyys_xsdw_ys, R.array.ssjjck_shyys_sjyys_xsdw_code);
            } else {
                addRows(R.array.ssjjck_shyys_sjyys, R.array.ssjjck_shyys_sjyys_ys, R.array.ssjjck_shyys_sjyys_code);
                for (int j = 0; j < jsonSscp.length(); j++) {
                    list_sscp.add(new SscpBean("涉水产品：" + jsonSscp.getJSONObject(j).getString("PROD_NAME"), "9", "",
                            jsonSscp.getJSONObject(j).getString("PROD_NO"), ""));
                }
                addRows(R.array.ssjjck_shyys_sjyys_cp, R.array.ssjjck_shyys_sjyys_ys_cp, R.array.ssjjck_shyys_sjyys_code_cp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sscp_listView.setAdapter(new SscpAdapter(this, list_sscp));
    }

    private void addRows(int names, int types, int codes) {
        // The three arrays must be the same length and aligned by index; the names array sets the
        // count.
        String[] dwlb = getResources().getStringArray(names);
        String[] dwlb_type = getResources().getStringArray(types);
        String[] dwlb_code = getResources().getStringArray(codes);
        for (int i = 0; i < dwlb.length; i++) {
            list_sscp.add(new SscpBean(dwlb[i], dwlb_type[i], "", dwlb_code[i], ""));
        }
    }

    /**
     * 将列表中的检查结果加入上报数据：通用项目为 SUPERVISION_CONT，产品项目为 JDJC_SJYYS_PROD_LIST
     */
    private void retrieveForm(JSONObject jdjc) throws JSONException {
        JSONArray cont = new JSONArray();
        JSONArray prod = new JSONArray();
        for (int i = 0; i < sscp_listView.getChildCount(); i++) {
            View childAt = sscp_listView.getChildAt(i);
            // Header rows are recognized by their hidden type text "9" and skipped, so they never
            // reach the upload.
            if ("9".equals(((TextView) childAt.findViewById(R.id.yw_type)).getText().toString())) {
                continue;
            }
            RadioButton s = childAt.findViewById(R.id.ssjjsxsss_s);
            RadioButton f = childAt.findViewById(R.id.ssjjsxsss_f);
            RadioButton bqq = childAt.findViewById(R.id.ssjjsxsss_bqq);
            String code = ((TextView) childAt.findViewById(R.id.yw_id)).getText().toString();
            JSONObject row = new JSONObject();
            // The three radio buttons map to "1", "2" and "3" in this order; a row with none
            // checked is sent without CONT_RESULT.
            if (s.isChecked()) {
                row.put("CONT_RESULT", "1");
            } else if (f.isChecked()) {
                row.put("CONT_RESULT", "2");
            } else if (bqq.isChecked()) {
                row.put("CONT_RESULT", "3");
            }
            row.put("ID", ((TextView) childAt.findViewById(R.id.fk_id)).getText().toString());
            row.put("CONT_CODE", code);
            // Only these two codes are filed under SUPERVISION_CONT, with the unit type. Every
            // other item goes to the product list, tagged with PROD_NO.
            if ("02030102".equals(code) || "02030103".equals(code)) {
                row.put("SUPERV_SPECCODE", SUPERV_SPECCODE);
                cont.put(row);
            } else {
                row.put("PROD_NO", PROD_NO);
                prod.put(row);
            }
        }
        jdjc.put("SUPERVISION_CONT", cont);
        jdjc.put("JDJC_SJYYS_PROD_LIST", prod);
    }

    public void reportedData() {
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                // Looper.prepare lets this worker thread build the dialogs below, and Looper.loop
                // at the end keeps it processing their messages. loop only returns after the
                // looper is quit.
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject check = new JSONObject();
                    // These values come from static fields of Gjjck_Fragment_yeqk, so they hold
                    // whatever that class last stored, not values read from jdjc.
                    check.put("COMP_ID", Gjjck_Fragment_yeqk.COMP_ID);
                    check.put("SUPERVISION_DATE", Gjjck_Fragment_yeqk.JDRQ);
                    check.put("JCKID", Gjjck_Fragment_yeqk.JCKID);
                    // 先查重，没有重复才上报
                    if ("000".equals(new JSONObject(DataService.InvokeWS("JDJC_CHECK_CF", check.toString())).getString("CODE"))) {
                        // Only a "000" CODE from the duplicate check lets the save go ahead; any
                        // other code sends report_rcjd_check to the handler.
                        JSONObject jsonObject = new JSONObject(DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param));
                        if ("000".equals(jsonObject.getString("CODE"))) {
                            new AlertDialog.Builder(Gjjck_Activity_sjys.this)
                                    .setIcon(R.mipmap.logo)
                                    .setTitle(getResources().getString(R.string.cgjck))
                                    .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                                        // The caller gets RESULT_OK only when the user confirms
                                        // the success dialog.
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }).setNegativeButton(null, null).show();
                        } else {
                            // Collects every key containing "V_" other than V_RESULT as a numbered
                            // line. For keys V_A then V_B, the message is "1、" plus the V_A text
                            // and a newline, then "2、" plus the V_B text.
                            Iterator<String> iterator = jsonObject.keys();
                            int i = 1;
                            StringBuilder sb = new StringBuilder();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.contains("V_") && !"V_RESULT".equals(key)) {
                                    sb.append(i++).append("、").append(jsonObject.getString(key)).append("\n");
                                }
                            }
                            new AlertDialog.Builder(Gjjck_Activity_sjys.this)
                                    .setIcon(R.mipmap.logo)
                                    .setTitle(getResources().getString(R.string.sbjck))
                                    .setMessage(sb.toString())
                                    .setPositiveButton(getResources().getString(R.string.yes), null).show();
                        }
                    } else {
                        msg.obj = getResources().getString(R.string.report_rcjd_check);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception, including network and parse errors, sends report_failure with
                    // what set to 903.
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    // The waiting dialog is dismissed in finally so it closes on every path.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }
        }.start();
    }
}
