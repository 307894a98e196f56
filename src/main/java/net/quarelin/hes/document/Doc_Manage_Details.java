/*
 * Shows one inspection task's documents and opens the screen for each one. onCreate reads
 * SELECTED_INFO from the intent and posts runnableUi, which loads the task, its flow and its image
 * resources on a worker thread, then replaces both rows and the list adapter on the handler's
 * thread. Each visible row maps through rows to either a SUBMITS entry or a DOCS entry, and the
 * click handler uses that index to choose the target screen and the flow fields passed as extras.
 * Any child screen returning, with any result, triggers a full reload, so statuses stay current.
 * Click handlers assume jsonRw and jsonFlow have been loaded.
 */
package net.quarelin.hes.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文书管理详情：一个任务的文书。"文书制作"进入任务的文书流程（DocProcessActivity）；
 * 列表先是送审的文书（案件受理、立案报告、案件调查终结报告：填写后选审核人提交，批准后生成A4文书），
 * 再是该任务流程中已提交审批的文书，点击进入对应的审核页面（*_SH、合议记录、结案报告审核）。
 * 任务取自 RW_ITEM_QUERY，流程（各文书ID、审批状态、审批意见和审核人）取自 FLOW_GET，
 * 现场取证图片数取自任务的资源（RESOURCES_BY_TYPE 中的 IMG_n）。
 */
public class Doc_Manage_Details extends BaseActivity {

    /**
     * 送审文书：{名称, 审批字段前缀, 审核人字段前缀}，与 SUBMIT_SCREENS 一一对应
     */
    private static final String[][] SUBMITS = {
            {"案件受理（送审）", "AJSLJL", "AJSL"},
            {"立案报告（送审）", "LABG", "LABG"},
            {"案件调查终结报告（送审）", "AJDCZJBG", "AJDCZJBG"}};
    /**
     * Index-aligned with SUBMITS: SUBMITS[i] opens SUBMIT_SCREENS[i], so both arrays must be
     * reordered or extended together.
     */
    private static final Class<?>[] SUBMIT_SCREENS = {
            Doc_Print_AJSL.class, Doc_Print_LABG_old.class, Doc_Print_AJZJBG.class};

    /**
     * 审批文书：{名称, 流程中的文书ID字段, 审批字段前缀}，与 DOC_SCREENS 一一对应
     */
    private static final String[][] DOCS = {
            {"案件受理记录", "WS_AJSLJLID", "AJSLJL"},
            {"立案报告", "WS_LABGID", "LABG"},
            {"案件调查终结报告", "WS_AJDCZJBGID", "AJDCZJBG"},
            {"合议记录", "WS_HYJLID", "HYJL"},
            {"行政执法事项审批表", "WS_WSXZZFSXSPBID", "WSXZZFSXSPB"},
            {"听证意见书", "WS_TZYJSID", "TZYJS"},
            {"陈述申辩复核意见书", "WS_CSHSBFHYJSID", "CSHSBFHYJS"},
            {"结案报告", "WS_JABGID", "JABG"}};
    /**
     * Index-aligned with DOCS, in the same way SUBMIT_SCREENS follows SUBMITS.
     */
    private static final Class<?>[] DOC_SCREENS = {
            Doc_Print_AJSL_SH.class, Doc_Print_LABG_SH.class, Doc_Print_AJZJBG_SH.class,
            Doc_Print_HYJL.class, Doc_Print_WSXZZF_SH.class, Doc_Print_TZYJS_SH.class,
            Doc_Print_CSSBFHYJS_SH.class, Doc_Print_JABG_old.class};

    /**
     * Parsed once from the intent; its ID drives all three service queries.
     */
    private JSONObject SELECTED_INFO;
    /**
     * jsonRw and jsonFlow are assigned on the worker thread and replaced on each reload; they stay
     * null until the first load succeeds.
     */
    private JSONObject jsonRw;
    private JSONObject jsonFlow;
    private ListView lst_docs;
    private TextView tv_dwmc;
    private TextView txt_zcdz;
    /**
     * Number of evidence images counted during the load; passed to the submit screens as the TPS
     * string.
     */
    private int tps;
    // 列表行：小于 SUBMITS.length 为送审文书下标，其余减去 SUBMITS.length 为 DOCS 下标
    private final List<Integer> rows = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_manage_details);
        initTitlebar(this, getString(R.string.doc_02), false);
        tv_dwmc = (TextView) findViewById(R.id.tv_dwmc);
        txt_zcdz = (TextView) findViewById(R.id.txt_zcdz);
        lst_docs = (ListView) findViewById(R.id.lst_data);

        try {
            // If the extra is missing or invalid, SELECTED_INFO stays null; the loader then fails
            // inside its try and reports report_no_success.
            SELECTED_INFO = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            tv_dwmc.setText(SELECTED_INFO.getString("BJDDW"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 文书制作：任务的文书流程，单位信息取自任务
        findViewById(R.id.btn_doc_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the first load has produced the task.
                if (jsonRw == null) {
                    return;
                }
                Intent intent = new Intent(Doc_Manage_Details.this, DocProcessActivity.class);
                intent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
                // The task JSON is sent as both the task and the unit, since the unit fields are
                // read from the task.
                intent.putExtra("SELECTED_INFO_DW", jsonRw.toString());
                intent.putExtra("JCKLX", jsonRw.optString("JCKLX"));
                intent.putExtra("RWLX", getIntent().getStringExtra("RWLX"));
                // Request code 1; onActivityResult reloads whatever the code or result.
                startActivityForResult(intent, 1);
            }
        });

        lst_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with all three submit rows first, row 1 is 立案报告（送审）, opening
                // Doc_Print_LABG_old and reading LABG_SPZT, LABG_JSRXM and LABG_JSRID.
                int row = rows.get(position);
                if (row < SUBMITS.length) {
                    Intent intent = new Intent(Doc_Manage_Details.this, SUBMIT_SCREENS[row]);
                    // The case-acceptance screen takes the task under SELECTED_INFO and gets no
                    // flow, status or image count.
                    if (SUBMIT_SCREENS[row] == Doc_Print_AJSL.class) {
                        intent.putExtra("SELECTED_INFO", jsonRw.toString());
                    } else {
                        intent.putExtra("SELECTED_RW", jsonRw.toString());
                        intent.putExtra("SELECTED_FLOW", jsonFlow.toString());
                        intent.putExtra("SHZT", jsonFlow.optString(SUBMITS[row][1] + "_SPZT"));
                        intent.putExtra("TPS", String.valueOf(tps));
                    }
                    intent.putExtra("SELECTED_SPXX", jsonFlow.toString());
                    // Reviewer fields use the third column, which differs from the approval prefix
                    // for case acceptance: AJSL_JSRXM, while the status comes from AJSLJL_SPZT.
                    intent.putExtra("SHR", jsonFlow.optString(SUBMITS[row][2] + "_JSRXM"));
                    intent.putExtra("SHRID", jsonFlow.optString(SUBMITS[row][2] + "_JSRID"));
                    startActivityForResult(intent, 2);
                    return;
                }
                // Example: a stored row of 6 gives doc 3, 合议记录, opening Doc_Print_HYJL.
                int doc = row - SUBMITS.length;
                Intent intent = new Intent(Doc_Manage_Details.this, DOC_SCREENS[doc]);
                // The case-acceptance review screen reads the task as SELECTED_INFO and the flow
                // as SELECTED_SHNR; every other screen receives the flow under two names.
                if (DOC_SCREENS[doc] == Doc_Print_AJSL_SH.class) {
                    intent.putExtra("SELECTED_INFO", jsonRw.toString());
                    intent.putExtra("SELECTED_SHNR", jsonFlow.toString());
                } else {
                    intent.putExtra("SELECTED_RW", jsonRw.toString());
                    intent.putExtra("SELECTED_FLOW", jsonFlow.toString());
                    intent.putExtra("SELECTED_SPXX", jsonFlow.toString());
                }
                startActivityForResult(intent, 2);
            }
        });

        // The first load runs right away; later loads come from onActivityResult.
        handler.post(runnableUi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every return so new approval states and document IDs show up in the list.
        handler.post(runnableUi);
    }

    /**
     * 加载任务和流程，列出已提交的审批文书及其审批状态
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                @Override
                public void run() {
                    // Prepares a Looper for this worker thread; Looper.loop at the end of run
                    // starts it.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject t_DATA = new JSONObject();
                        t_DATA.put("ID", SELECTED_INFO.getString("ID"));
                        // The three calls run in order, and an exception from any of them skips
                        // the rest and goes to the catch.
                        jsonRw = new JSONObject(DataService.InvokeWS("RW_ITEM_QUERY", t_DATA.toString()));
                        JSONObject t_FLOW = new JSONObject();
                        t_FLOW.put("RWID", SELECTED_INFO.getString("ID"));
                        jsonFlow = new JSONObject(DataService.InvokeWS("FLOW_GET", t_FLOW.toString()));
                        JSONObject t_RES = new JSONObject();
                        t_RES.put("BUS_ID", SELECTED_INFO.getString("ID"));
                        t_RES.put("BUS_TYPE", "T_S_MISSIONINFO");
                        JSONObject resources = new JSONObject(DataService.InvokeWS("RESOURCES_BY_TYPE", t_RES.toString()));
                        int count = 0;
                        // Counts keys starting with IMG_ whose value passes Utility.isNotNull;
                        // e.g. IMG_1 with a path and IMG_2 empty may give 1, depending on
                        // Utility.isNotNull.
                        for (Iterator<String> keys = resources.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            if (key.startsWith("IMG_") && Utility.isNotNull(resources.optString(key))) {
                                count++;
                            }
                        }
                        tps = count;

                        // The list data is built here, off the UI thread, and handed over in one
                        // post so rows and the adapter change together.
                        final List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
                        final List<Integer> docRows = new ArrayList<Integer>();
                        // All three submit documents are always listed; the status shows 未送审 until
                        // the flow has a <prefix>_SPZT value.
                        for (int i = 0; i < SUBMITS.length; i++) {
                            Map<String, Object> item = new HashMap<String, Object>();
                            item.put("content1", SUBMITS[i][0]);
                            item.put("content2", Utility.isNotNull(jsonFlow.optString(SUBMITS[i][1] + "_SPZT"))
                                    ? spzt(SUBMITS[i][1]) : "未送审");
                            listItems.add(item);
                            docRows.add(i);
                        }
                        for (int i = 0; i < DOCS.length; i++) {
                            // An approval document appears only once the flow holds its document
                            // ID, e.g. WS_LABGID.
                            if (!Utility.isNotNull(jsonFlow.optString(DOCS[i][1]))) {
                                continue;
                            }
                            Map<String, Object> item = new HashMap<String, Object>();
                            item.put("content1", DOCS[i][0]);
                            item.put("content2", spzt(DOCS[i][2]));
                            listItems.add(item);
                            // Offset by SUBMITS.length so the click handler can tell the two kinds
                            // apart; DOCS index 3 is stored as 6.
                            docRows.add(SUBMITS.length + i);
                        }
                        final SimpleAdapter adapter = new SimpleAdapter(Doc_Manage_Details.this, listItems,
                                R.layout.app_textview_list_item2, new String[]{"content1", "content2"},
                                new int[]{R.id.txt_List_Content1, R.id.txt_List_Content2});
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                txt_zcdz.setText(jsonRw.optString("ZCDZ"));
                                rows.clear();
                                // rows is replaced together with the adapter, in the same post, so
                                // positions always match the list shown.
                                rows.addAll(docRows);
                                lst_docs.setAdapter(adapter);
                            }
                        });
                    } catch (Exception e) {
                        // Message 903 carries the report_no_success text to the handler, which
                        // shows the failure.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // Runs on success and on failure, so the waiting dialog from
                        // PopupWaitingDialog is always closed.
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * 审批状态：流程中 <前缀>_SPZT（两级审批为 _SPZT_1/_SPZT_2）为 "00" 已批准，"01" 已驳回，其余待审核
     */
    private String spzt(String prefix) {
        // Fallback order: <prefix>_SPZT, then _SPZT_2, then _SPZT_1; e.g. only LABG_SPZT_1 = "01"
        // gives 已驳回, and no key at all gives "" and so 待审核.
        String spzt = jsonFlow.optString(prefix + "_SPZT", jsonFlow.optString(prefix + "_SPZT_2",
                jsonFlow.optString(prefix + "_SPZT_1")));
        if ("00".equals(spzt)) {
            return "已批准";
        } else if ("01".equals(spzt)) {
            return "已驳回";
        }
        return "待审核";
    }
}
