/*
 * Shows one inspection task as a timeline of steps and opens the matching screen when a step is
 * tapped. onCreate reads the task JSON and the RWLX, SPJD and RWZT extras, fills the unit fields
 * and posts runnableUi. runnableUi then works on a worker thread: it reloads the task for routine
 * tasks, fetches the unit record and any existing inspection card, and builds the rows through
 * getData. getData and add fill the rows and the parallel steps list together, so a tap position
 * maps to a step code for onStep. Returning from any step screen posts runnableUi again, so the
 * row colours follow the latest server state.
 */
package net.quarelin.hes.lawprocess;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.quarelin.library.widgets.M_EditViewUnit;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.document.DocProcessActivity;
import net.quarelin.hes.inspection.cck.Gjcck_Activity;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.inspection.rcjd_crb.Gjjck_Activity_rcjdCrb;
import net.quarelin.hes.inspection.ssj_crb.Gjcjk_Activity_zhpj;
import net.quarelin.hes.mission.M02_DBRW_Detail;
import net.quarelin.hes.mission.M02_XJRW_Person;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执法流程页面：一个任务的执法进度（审批、检查卡、双随机传染病任务的抽检卡、执法文书、查处卡），点击条目进入对应页面。
 * 启动参数：SELECTED_INFO 任务信息；RWLX 任务类型（SSJ 双随机任务，JDRW 巡查审批任务，空为日常监督任务）；
 * SPJD 巡查审批所处阶段（4 街道乡镇审批中，3 区县审批中，2 审批完成）；RWZT 为 GB 时按关闭任务填写检查卡。
 */
public class Law_Enforcement_Process extends BaseActivity {
    private static final int REQUEST_FROM_PROCESS = 1;   // 检查卡、文书、查处卡返回后刷新
    private static final int REQUEST_FROM_DETAIL = 2;    // 任务综合信息
    private static final int REQUEST_FROM_PERSON = 3;    // 选择执法人员

    private static final String STEP_SB = "SB";     // 社区巡查上报
    private static final String STEP_JD = "JD";     // 街道乡镇审批
    private static final String STEP_QX = "QX";     // 区县审批
    private static final String STEP_JCK = "JCK";   // 检查卡
    private static final String STEP_CJK = "CJK";   // 抽检卡（双随机传染病防治任务的采集）
    private static final String STEP_WS = "WS";     // 执法文书
    private static final String STEP_CCK = "CCK";   // 查处卡

    private ListView listViewXX;
    private M_EditViewUnit cyry;
    /**
     * Set by runnableUi: jsonRw is replaced from RW_ITEM_QUERY for routine tasks, jsonDw comes
     * from DWSBX_GET, and jsonJck stays null unless the task has a JCKID.
     */
    private JSONObject jsonRw, jsonDw, jsonJck;
    /**
     * Read once from the launching task JSON; later loads keep using these values even after
     * jsonRw is replaced.
     */
    private String rwid, jcklx;
    /**
     * Launch extras, null when absent; a null RWLX is treated as a routine task everywhere below.
     */
    private String RWLX, SPJD, RWZT;
    /**
     * 与时间轴各行一一对应的步骤
     */
    private final List<String> steps = new ArrayList<>();
    /**
     * 选择的两名执法人员（社区、街道账号填写检查卡时需要）
     */
    private JSONArray ldjdy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_enforcement_process);
        listViewXX = (ListView) findViewById(R.id.listview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_bt);
        Button btnHe = (Button) findViewById(R.id.btn_transform);
        Button btndoc = (Button) findViewById(R.id.btn_finish);
        M_EditViewUnit dwmc = (M_EditViewUnit) findViewById(R.id.DWMC);
        M_EditViewUnit dwdz = (M_EditViewUnit) findViewById(R.id.DWDZ);
        cyry = (M_EditViewUnit) findViewById(R.id.CYRY);
        // 图片上传和程序类型只用于职业病防治任务
        findViewById(R.id.btn_tp).setVisibility(View.GONE);
        findViewById(R.id.gridview).setVisibility(View.GONE);
        findViewById(R.id.radio_rcjc).setVisibility(View.GONE);
        findViewById(R.id.radio_jycx).setVisibility(View.GONE);
        findViewById(R.id.radio_ybcx).setVisibility(View.GONE);

        // RWLX decides the title, the participant text, the unit request, the rows shown and the
        // screens opened; each branch treats anything other than SSJ or JDRW as a routine task.
        RWLX = getIntent().getStringExtra("RWLX");
        SPJD = getIntent().getStringExtra("SPJD");
        RWZT = getIntent().getStringExtra("RWZT");
        if ("SSJ".equals(RWLX)) {
            toolbar.setTitle(getString(R.string.ssjrw));
        } else if ("JDRW".equals(RWLX)) {
            toolbar.setTitle(getString(R.string.sqxcnr));
        } else {
            toolbar.setTitle(getString(R.string.rcjdjc));
        }
        // A missing extra or field is only logged. Fields read before the failure keep their
        // values and the rest stay empty, e.g. without JCKLX the unit name and address are never
        // shown.
        try {
            jsonRw = new JSONObject(getIntent().getStringExtra("SELECTED_INFO"));
            rwid = jsonRw.getString("ID");
            jcklx = jsonRw.getString("JCKLX");
            dwmc.setContent(jsonRw.getString("BJDDW"));
            dwdz.setContent(jsonRw.optString("DZ"));
            // 参与人员：双随机任务为两名监督员，巡查审批为申请人，日常监督为任务指派人员
            if ("SSJ".equals(RWLX)) {
                cyry.setContent(jsonRw.optString("JDY1") + "," + jsonRw.optString("JDY2"));
            } else if ("JDRW".equals(RWLX)) {
                cyry.setContent(jsonRw.optString("SQR_USERNAME"));
            } else {
                // Routine-task assignee names are stored joined by one separator character, and
                // that character is replaced with commas for display.
                cyry.setContent(jsonRw.optString("RWZPUSERNAMES").replace("\u22bf", ","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 社区、街道账号上报检查卡时须带两名执法人员
        if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
            // The people picked here come back through onActivityResult and are later handed to
            // the inspection card as LDJDY.
            btnHe.setText(R.string.process_select_jdy);
            btnHe.setOnClickListener(v -> {
                Intent intent = new Intent(Law_Enforcement_Process.this, M02_XJRW_Person.class);
                intent.putExtra("userid", Login.UserId);
                startActivityForResult(intent, REQUEST_FROM_PERSON);
            });
        } else {
            btnHe.setVisibility(View.GONE);
        }
        // 日常监督任务可查看执法任务综合信息
        if (!Utility.isNotNull(RWLX)) {
            btndoc.setText(R.string.zfrwzhxx);
            btndoc.setOnClickListener(v -> {
                Intent intent = new Intent(Law_Enforcement_Process.this, M02_DBRW_Detail.class);
                intent.putExtra("SELECTED_INFO", jsonRw.toString());
                startActivityForResult(intent, REQUEST_FROM_DETAIL);
            });
        } else {
            btndoc.setVisibility(View.GONE);
        }

        listViewXX.setDividerHeight(0);
        // A tap finds its step by list position, which holds only because every row is added
        // together with its step code through add.
        listViewXX.setOnItemClickListener((parent, view, position, id) -> onStep(steps.get(position)));
        // Posted rather than run in place; runnableUi starts its own worker thread, so onCreate
        // returns before any network call.
        handler.post(runnableUi);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every step screen is opened with REQUEST_FROM_PROCESS, and the timeline reloads whatever
        // result code comes back; REQUEST_FROM_DETAIL has no case, so returning from the detail
        // page changes nothing.
        switch (requestCode) {
            case REQUEST_FROM_PROCESS:
                handler.post(runnableUi);
                break;
            case REQUEST_FROM_PERSON:
                // A cancelled or empty result keeps the previous selection and participant text.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        ldjdy = new JSONArray(data.getStringExtra("result"));
                        StringBuilder names = new StringBuilder();
                        // Names are joined without a trailing comma, e.g. two people A and B show
                        // as "A,B", replacing the initial participant text.
                        for (int i = 0; i < ldjdy.length(); i++) {
                            if (i > 0) {
                                names.append(",");
                            }
                            names.append(ldjdy.getJSONObject(i).getString("USERFULLNAME"));
                        }
                        cyry.setContent(names.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 读取任务的单位信息和检查卡，生成流程进度
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler's thread to show the waiting dialog, then moves all service
            // calls to a new worker thread.
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    // Looper.prepare gives this thread a Looper, and the quitSafely call just
                    // before Looper.loop makes that loop return at once, so the thread ends after
                    // one load.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // 日常监督任务每次重新读取，得到文书、检查卡、查处卡的最新状态
                        if (!Utility.isNotNull(RWLX)) {
                            JSONObject t_DATA = new JSONObject();
                            t_DATA.put("ID", rwid);
                            jsonRw = new JSONObject(DataService.InvokeWS("RW_ITEM_QUERY", t_DATA.toString()));
                        }
                        // 单位信息
                        JSONObject reqDw = new JSONObject();
                        // DKLX is derived from jcklx through its position in dwlx_jck_coed;
                        // getData derives jckName from the same position.
                        reqDw.put("DKLX", Utility.SearchStringArrayValue(R.array.dwlx_table_ssj,
                                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jcklx)));
                        // Double-random tasks name the unit by GJ_DWID, and all others send
                        // WJ_DKID as ID; a missing field throws, and the whole load fails.
                        if ("SSJ".equals(RWLX)) {
                            reqDw.put("GJ_DWID", jsonRw.getString("GJ_DWID"));
                        } else {
                            reqDw.put("ID", jsonRw.getString("WJ_DKID"));
                        }
                        jsonDw = new JSONObject(DataService.InvokeWS("DWSBX_GET", reqDw.toString()));
                        // 已有检查卡时读取检查卡
                        jsonJck = null;
                        if (Utility.isNotNull(jsonRw.optString("JCKID"))) {
                            JSONObject reqJck = new JSONObject();
                            reqJck.put("ID", jsonRw.getString("JCKID"));
                            jsonJck = new JSONObject(DataService.InvokeGJ("r1/mobile/RCJD_GET?",
                                    "DATA=" + URLEncoder.encode(reqJck.toString(), "UTF-8")));
                        }
                        // The rows are built on this worker thread, and only the adapter swap is
                        // posted back through handler.
                        final List<TimeLineBean> data = getData();
                        handler.post(() -> listViewXX.setAdapter(new TimelineAdapter(Law_Enforcement_Process.this, data)));
                    } catch (Exception e) {
                        // On any failure the previous adapter stays in place, and the
                        // report_no_success text goes to handler.
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }.start();
        }
    };

    /**
     * 流程进度：蓝色为当前可做，绿色为已完成，灰色为尚不能做
     */
    private List<TimeLineBean> getData() {
        List<TimeLineBean> data = new ArrayList<>();
        // steps is cleared and refilled alongside data, so row n always has step code n; rows
        // added with an empty code, such as the unit header, fall to onStep's default case.
        steps.clear();
        Drawable blue = getResources().getDrawable(R.mipmap.timeline_blue);
        Drawable green = getResources().getDrawable(R.mipmap.timeline_green);
        Drawable gray = getResources().getDrawable(R.mipmap.timeline_gray);

        // The unit name row uses type 1, and every step row below uses type 2.
        add(data, "", new TimeLineBean(1, jsonRw.optString("BJDDW"), "", "", null));
        // 巡查审批：社区上报、街道乡镇审批、区县审批
        if ("JDRW".equals(RWLX)) {
            add(data, STEP_SB, new TimeLineBean(2, "社区巡查上报", jsonRw.optString("LRSJ"),
                    "上报人：" + jsonRw.optString("SQR_USERNAME"), green));
            // SPJD 4 gives a blue street step and a gray district step, and 3 gives green then
            // blue. With 2 both are green and the district row names its approver. Any other
            // value, e.g. null, gives two green rows, the district one still saying in progress.
            add(data, STEP_JD, new TimeLineBean(2, "街道乡镇审批", jsonRw.optString("JD_SPR_DATE"),
                    "4".equals(SPJD) ? "街道乡镇审批中" : "审批人：" + jsonRw.optString("JD_SPR_USERNAME"),
                    "4".equals(SPJD) ? blue : green));
            add(data, STEP_QX, new TimeLineBean(2, "区县审批", jsonRw.optString("QX_SPR_DATE"),
                    "2".equals(SPJD) ? "审批人：" + jsonRw.optString("QX_SPR_USERNAME") : "区县审批中",
                    "4".equals(SPJD) ? gray : "3".equals(SPJD) ? blue : green));
        }
        String jckName = Utility.SearchStringArrayValue(R.array.dwlx_jck_type,
                Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jcklx));
        // The card text switches to process_jck_gb when RWZT is GB.
        add(data, STEP_JCK, new TimeLineBean(2, jckName, "",
                "GB".equals(RWZT) ? getString(R.string.process_jck_gb) : getString(R.string.process_jck),
                jsonJck != null ? green : blue));
        // The collection card row appears only for CRB double-random tasks and is always blue.
        if ("CRB".equals(jcklx) && "SSJ".equals(RWLX)) {
            add(data, STEP_CJK, new TimeLineBean(2, getString(R.string.gj_cjk), "", "", blue));
        }
        // Documents and the case card are left out for JDRW tasks and for LAYER 5; LAYER 4 gets
        // documents but not the case card.
        if (!"JDRW".equals(RWLX) && !"5".equals(Login.LAYER)) {
            // Any one of the three document IDs counts as done.
            boolean wsDone = Utility.isNotNull(jsonRw.optString("WS_XCBLID"))
                    || Utility.isNotNull(jsonRw.optString("WS_JDYJSID"))
                    || Utility.isNotNull(jsonRw.optString("WS_XWBLID"));
            add(data, STEP_WS, new TimeLineBean(2, getString(R.string.process_ws), "",
                    getString(R.string.process_ws_sm), jsonJck == null ? gray : wsDone ? green : blue));
            if (!"4".equals(Login.LAYER)) {
                add(data, STEP_CCK, new TimeLineBean(2, getString(R.string.gj_cck), "",
                        getString(R.string.process_cck_sm), jsonJck == null ? gray
                        : Utility.isNotNull(jsonRw.optString("CCKID")) ? green : blue));
            }
        }
        return data;
    }

    /**
     * Keeps data and steps the same length; adding a row any other way would shift every later tap
     * onto the wrong step.
     */
    private void add(List<TimeLineBean> data, String step, TimeLineBean bean) {
        data.add(bean);
        steps.add(step);
    }

    /**
     * 点击流程条目
     */
    private void onStep(String step) {
        // Taps are ignored until a load has set jsonDw.
        if (jsonDw == null) {
            return;
        }
        Intent intent;
        switch (step) {
            case STEP_JCK:
                // 日常监督的传染病防治任务用单独的检查卡
                if ("CRB".equals(jcklx) && !"SSJ".equals(RWLX)) {
                    intent = new Intent(this, Gjjck_Activity_rcjdCrb.class);
                } else {
                    intent = new Intent(this, Gjjck_Activity.class);
                }
                // SELECTED_INFO_JCK is sent only when a card already exists.
                if (jsonJck != null) {
                    intent.putExtra("SELECTED_INFO_JCK", jsonJck.toString());
                }
                intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                intent.putExtra("ID_GJ", jsonDw.optString("ID_GJ"));
                intent.putExtra("SELECTED_INFO", jsonRw.toString());
                intent.putExtra("JCKLX", jcklx);
                intent.putExtra("RWID", rwid);
                if ("SSJ".equals(RWLX)) {
                    intent.putExtra("SELECTED_INFO_SSJ", jsonRw.toString());
                    intent.putExtra("SINGLE_NO", rwid);
                }
                // 巡查审批中的巡查记录只查看
                if ("JDRW".equals(RWLX)) {
                    intent.putExtra("MISSTYPE", "8");
                }
                if (Utility.isNotNull(RWZT)) {
                    intent.putExtra("RWZT", RWZT);
                }
                // LDJDY is sent only after people were picked on this screen.
                if (ldjdy != null) {
                    intent.putExtra("LDJDY", ldjdy.toString());
                }
                startActivityForResult(intent, REQUEST_FROM_PROCESS);
                break;
            case STEP_CJK:
                intent = new Intent(this, Gjcjk_Activity_zhpj.class);
                intent.putExtra("SELECTED_INFO_SSJ", jsonRw.toString());
                intent.putExtra("SINGLE_NO", rwid);
                intent.putExtra("JCKLX", jcklx);
                intent.putExtra("RWID", rwid);
                startActivityForResult(intent, REQUEST_FROM_PROCESS);
                break;
            case STEP_WS:
                // Documents need an inspection card first: the row is gray then, and a tap shows
                // erroZF_4 instead of opening anything.
                if (jsonJck == null) {
                    Toast.makeText(this, R.string.erroZF_4, Toast.LENGTH_LONG).show();
                    return;
                }
                intent = new Intent(this, DocProcessActivity.class);
                intent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
                intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                intent.putExtra("JCKLX", jcklx);
                intent.putExtra("RWLX", RWLX);
                startActivityForResult(intent, REQUEST_FROM_PROCESS);
                break;
            case STEP_CCK:
                // Same rule as documents: no case card before an inspection card exists.
                if (jsonJck == null) {
                    Toast.makeText(this, R.string.erroZF_4, Toast.LENGTH_LONG).show();
                    return;
                }
                intent = new Intent(this, Gjcck_Activity.class);
                intent.putExtra("SELECTED_INFO_JCK", jsonJck.toString());
                intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                intent.putExtra("SELECTED_INFO", jsonRw.toString());
                intent.putExtra("JCKLX", jcklx);
                intent.putExtra("RWID", rwid);
                if ("SSJ".equals(RWLX)) {
                    intent.putExtra("SINGLE_NO", rwid);
                }
                startActivityForResult(intent, REQUEST_FROM_PROCESS);
                break;
            default:
                break;
        }
    }
}
