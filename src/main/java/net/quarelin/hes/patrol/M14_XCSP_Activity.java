package net.quarelin.hes.patrol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.BrushBox.entity.Grad;
import net.quarelin.hes.core.BrushBox.view.ExpandMenuView;
import net.quarelin.hes.core.BrushBox.view.SingleListFilterView;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.lawprocess.Law_Enforcement_Process;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M14_XCSP_Activity extends BaseActivity {
    /**
     * Request code for the Gjjck_Activity launch in RefreshQueryGet; onActivityResult reacts only
     * to this code.
     */
    private static final int REQUEST_FROM_YW = 1; //工作检查
    /**
     * Display rows for the page just fetched, one map per task keyed DKID, JCKID and content1 to
     * content12; RefreshRecyclerViewList replaces it on every load.
     */
    private List<Map<String, Object>> listview_dataset = new ArrayList<Map<String, Object>>();
    private EditText txt_dwmc;//单位名称
    /**
     * Sent as RWFW; refreshScreen sets it from the ids in getGradTermJSON, where "3" is the entry
     * 全部任务.
     */
    private String DSP_ZT = "3";//待审批状态  默认3全部任务
    /**
     * Sent as JCKLX; it starts null, and org.json removes a key put with a null value, so the
     * first request carries no JCKLX at all.
     */
    private String SPECIALTY_PRIMARY;//专业类型
    /**
     * Sent as GLJG; null, the start value and what entry 0 of the third tab sets, leaves the key
     * out of the request.
     */
    private String GLJG = null;//我的机构
    /**
     * This field and the five after it are written by the row-tap callback from one lstData row
     * and read later by the RefreshQueryGet thread, so a new tap before that thread reads them
     * replaces the values it uses.
     */
    private String dwid;//数据id
    private String JCKID;//检查库ID
    private String jcklx; //检查库类型
    private String rwid; //任务ID
    private String SQR_LEVEL;//申请人级别 4：街道巡查 5：社区巡查
    /**
     * The whole tapped row as JSON text, passed on as the SELECTED_INFO extra to whichever screen
     * the tap opens.
     */
    private String lstDbrw;//待办任务的信息
    private M14_XCSP_DetailsAdapter mAdapter;
    /**
     * ID of the row whose approve or reject button was pressed; RwSpty and RwSpbh send it as ID.
     */
    private String spid;//巡查ID
    /**
     * XC_RWLX of the row being approved; when LAYER is not "4", RwSpty picks the success title
     * xc_11 for "03" and xc_02 otherwise.
     */
    private String rwlx;//任务类型
    /**
     * This list and the two after it hold the filter entries parsed from the get*TermJSON strings;
     * refreshScreen indexes them by the position the filter view reports.
     */
    private List<Grad> zylx;
    private List<Grad> grads;
    private List<Grad> gljg;
    private ExpandMenuView expandTabView;
    /**
     * The three filter views in tab order; getPositon finds a view's tab index by identity in this
     * list.
     */
    private ArrayList<View> mViewArray;
    /**
     * Unit details from DWSBX_GET and the check-library record from RCJD_GET for the tapped row,
     * handed to Gjjck_Activity as text.
     */
    private JSONObject jsonDw;
    private JSONObject jsonJck;
    /**
     * Tab index of the last filter change, set by refreshScreen; -1 if the view was not found.
     */
    private int index;

    /**
     * initView must run before initData because initData fills expandTabView. The adapter is built
     * after the filters, which works because the filter callbacks only touch mAdapter once the
     * user picks an entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m14_xcsq);
        // Raw JSON rows in list order; the row-tap callback reads them by position.
        lstData = new ArrayList<JSONObject>();
        initTitlebar(M14_XCSP_Activity.this, getString(R.string.sqxcnr), false);
        txt_dwmc = (EditText) findViewById(R.id.txt_dwmc);
        initView();
        initData();
        //查询
        Button btn_company_query = (Button) findViewById(R.id.btn_company_query);
        btn_company_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search always restarts from page 1 with the current filters and the text in
                // txt_dwmc, which RefreshRecyclerViewList reads when it builds the request.
                Current_Page = 1;
                mDwRefreshLayout.setRefresh(true);
            }
        });
        // The lambda's index is the tapped row position, not the index field. getString throws if
        // any of the five keys is missing, and the catch then skips opening anything, though
        // fields assigned before the missing key keep their new values.
        mAdapter = new M14_XCSP_DetailsAdapter(this, index -> {
            try {
                rwid = lstData.get(index).getString("ID");
                dwid = lstData.get(index).getString("WJ_DKID");
                JCKID = lstData.get(index).getString("JCKID");
                jcklx = lstData.get(index).getString("JCKLX");
                SQR_LEVEL = lstData.get(index).getString("SQR_LEVEL");
                lstDbrw = lstData.get(index).toString();
                // Level "5" needs the unit and check-library records first, so RefreshQueryGet
                // fetches them and opens the next screen; level "4" opens Law_Enforcement_Process
                // at once with the row and its DSP_LEVEL as SPJD. Any other level does nothing.
                if ("5".equals(SQR_LEVEL)) {
                    RefreshQueryGet();
                } else if ("4".equals(SQR_LEVEL)) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECTED_INFO", lstDbrw);
                    intent.putExtra("RWLX", "JDRW");
                    intent.putExtra("SPJD", lstData.get(index).getString("DSP_LEVEL"));
                    intent.setClass(M14_XCSP_Activity.this, Law_Enforcement_Process.class);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Reject flow: the position indexes the adapter's own JSON array rather than lstData, and
        // after confirmation RwSpbh sends spid.
        mAdapter.setOnItemDeleteClickListener(new M14_XCSP_DetailsAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                JSONArray datas = mAdapter.getmDataArray();
                try {
                    spid = datas.getJSONObject(i).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Layer "4" users see the xc_07 prompt, everyone else xc_08; the other reject
                // listener makes the same choice.
                String msg = "4".equals(Login.LAYER) ? getString(R.string.xc_07) : getString(R.string.xc_08);
                // Not cancelable, so only the two buttons close it, and only the positive one
                // starts the request.
                AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(msg).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RwSpbh();
                    }
                }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ad1.show();
            }
        });
        // Registered for the adapter's Bh button; its body matches the delete callback above, so
        // both buttons lead to RwSpbh.
        mAdapter.setOnItemBhClickListener(new M14_XCSP_DetailsAdapter.onItemBhListener() {
            @Override
            public void onDeleteClick(int i) {
                JSONArray datas = mAdapter.getmDataArray();
                try {
                    spid = datas.getJSONObject(i).getString("ID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String msg = "4".equals(Login.LAYER) ? getString(R.string.xc_07) : getString(R.string.xc_08);
                AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(msg).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RwSpbh();
                    }
                }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ad1.show();
            }
        });
        // Approve flow: stores the row's ID and XC_RWLX, then after confirmation calls RwSpty,
        // which reads both fields.
        mAdapter.setOnItemQrClickListener(new M14_XCSP_DetailsAdapter.onItemQrListener() {
            @Override
            public void onQrClick(int i) {
                JSONArray datas = mAdapter.getmDataArray();
                try {
                    spid = datas.getJSONObject(i).getString("ID");
                    rwlx = datas.getJSONObject(i).getString("XC_RWLX");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Layer "4" users are asked with xc_05, everyone else with xc_04.
                String msg = "4".equals(Login.LAYER) ? getString(R.string.xc_05) : getString(R.string.xc_04);
                AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(msg).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RwSpty();
                    }
                }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ad1.show();
            }
        });
        // Registers the load callback; ifUpdate true appends the next page, false replaces the
        // list.
        initRecyclerViewList(M14_XCSP_Activity.this, mAdapter, new BaseActivity.OnRefreshRecyclerViewList() {
            @Override
            public void onRecyclerViewRefresh(boolean ifUpdate) {
                RefreshRecyclerViewList(ifUpdate);
            }
        });
        // First load with the default filters: RWFW "3" and no JCKLX or GLJG.
        mDwRefreshLayout.setRefresh(true);
    }

    private void initView() {
        expandTabView = findViewById(R.id.expandTabView);
    }

    /**
     * 待办任务明细
     */
    private void RefreshRecyclerViewList(final boolean ifUpdate) {
        // The network call runs off the UI thread. This thread's looper is quit at once, so
        // Looper.loop returns and the thread ends after the request.
        new Thread() {
            public void run() {
                Looper.prepare();
                Looper.myLooper().quit();
                Message m = new Message();
                try {
                    JSONObject json = new JSONObject();
                    // Request body: page size 20 with Current_Page as page number, the three
                    // filter values, and the typed unit name as BJDDW.
                    json.put("USER", Utility.user_selstion());
                    json.put("PAGESIZE", "20");
                    json.put("PAGENUMBER", Current_Page);
                    json.put("RWFW", DSP_ZT);
                    json.put("JCKLX", SPECIALTY_PRIMARY);
                    json.put("BJDDW", txt_dwmc.getText().toString());
                    json.put("GLJG", GLJG);
                    // The JSON is URL-encoded into a DATA= query string; UTF-8 is always available
                    // on the platform, so the UnsupportedEncodingException branch is not reached
                    // in practice.
                    String result = DataService.InvokeGJ("r1/mobile/RCJD_PAGING?", "DATA=" + URLEncoder.encode(json.toString(), "UTF-8"));
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jsonA = jsonObj.getJSONArray("list");
                    // totalRow arrives as a string and is parsed to an int.
                    Total_Num = Integer.parseInt(jsonObj.getString("totalRow"));
                    listview_dataset = new ArrayList<>();
                    // A fresh load starts lstData again, so that row taps, which index lstData by
                    // adapter position, open the rows on screen.
                    if (!ifUpdate) {
                        lstData.clear();
                    }
                    // Each row goes into lstData unchanged and into a display map under the
                    // content keys.
                    for (int cnts = 0; cnts < jsonA.length(); cnts++) {
                        lstData.add(jsonA.getJSONObject(cnts));
                        Map item = new HashMap();
                        // DKLX label: the row's code is looked up by position in dwlx_jck_coed,
                        // and the label at that position in flgf_type is used, so the two arrays
                        // must list types in the same order.
                        String DKLX = Utility.SearchStringArrayValue(R.array.flgf_type, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jsonA.getJSONObject(cnts).getString("DKLX")));
                        item.put("DKID", jsonA.getJSONObject(cnts).getString("WJ_DWID"));
                        item.put("JCKID", jsonA.getJSONObject(cnts).getString("JCKID"));
                        item.put("content1", jsonA.getJSONObject(cnts).getString("BJDDW"));
                        item.put("content2", DKLX);
                        // SQR_LEVEL "5" and "4" get patrol-level labels; any other value leaves
                        // content3 unset.
                        if ("5".equals(jsonA.getJSONObject(cnts).getString("SQR_LEVEL"))) {
                            item.put("content3", "社区巡查");
                        } else if ("4".equals(jsonA.getJSONObject(cnts).getString("SQR_LEVEL"))) {
                            item.put("content3", "街道巡查");
                        }
                        if ("1".equals(jsonA.getJSONObject(cnts).getString("DSP_LX"))) {
                            item.put("content4", "新增巡查记录");
                        } else {
                            item.put("content4", "修改巡查记录");
                        }
                        // DSP_LEVEL maps to the approval stage: "4" street or township, "3"
                        // district or county, "2" finished; anything else shows a single space.
                        if ("4".equals(jsonA.getJSONObject(cnts).getString("DSP_LEVEL"))) {
                            item.put("content5", "街道乡镇审批中");
                        } else if ("3".equals(jsonA.getJSONObject(cnts).getString("DSP_LEVEL"))) {
                            item.put("content5", "区县审批中");
                        } else if ("2".equals(jsonA.getJSONObject(cnts).getString("DSP_LEVEL"))) {
                            item.put("content5", "审批完成");
                        } else {
                            item.put("content5", " ");
                        }
                        item.put("content6", jsonA.getJSONObject(cnts).getString("SQR_USERNAME"));
                        item.put("content7", jsonA.getJSONObject(cnts).getString("LRSJ"));
                        // Any XC_RWLX other than "03" is stored as "01", so content8 only ever
                        // carries these two values.
                        if ("03".equals(jsonA.getJSONObject(cnts).getString("XC_RWLX"))) {
                            item.put("content8", "03");
                        } else {
                            item.put("content8", "01");
                        }
                        item.put("content9", jsonA.getJSONObject(cnts).getString("JD_SPR_USERNAME"));
                        item.put("content10", jsonA.getJSONObject(cnts).getString("JD_SPR_DATE"));
                        item.put("content11", jsonA.getJSONObject(cnts).getString("QX_SPR_USERNAME"));
                        item.put("content12", jsonA.getJSONObject(cnts).getString("QX_SPR_DATE"));
                        listview_dataset.add(item);
                    }
                    // Paging appends: the new maps join the adapter's list and the new JSON is
                    // joined onto the adapter's array, keeping both in step with lstData, which
                    // was not cleared. A fresh load passes only this page with a count of 0.
                    if (ifUpdate) {
                        mAdapter.getDataList().addAll(listview_dataset);
                        int TOTALCOUNT = mAdapter.getItemCount() + listview_dataset.size();
                        M00_UpdateRecyclerViewList(mAdapter, Utility.joinJSONArray(mAdapter.getmDataArray(), jsonA), TOTALCOUNT, mAdapter.getDataList());
                    } else {
                        M00_UpdateRecyclerViewList(mAdapter, jsonA, 0, listview_dataset);
                    }
                    // The refresh indicator is switched off on the handler's thread, not on this
                    // worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDwRefreshLayout.setRefresh(false);
                        }
                    });
                } catch (JSONException e) {
                    // On a JSON error, m.obj is filled with the error14 text and sent to handler
                    // from inside a posted Runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Returns at once, because the looper was quit at the start of run.
                Looper.loop();
            }
        }.start();
    }

    /**
     * 根据单位ID获取单位详情信息
     */
    private void RefreshQueryGet() {
        // Runs both lookups on a worker thread, reading the fields the row-tap callback set. Every
        // branch except the level "5" success path quits the prepared looper, so that Looper.loop
        // at the end returns.
        new Thread() {
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    JSONObject json = new JSONObject();
                    json.put("ID", dwid);
                    // jcklx is looked up by position in dwlx_jck_coed, and the entry at that
                    // position in dwlx_table_ssj is sent as DKLX.
                    json.put("DKLX", Utility.SearchStringArrayValue(R.array.dwlx_table_ssj, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, jcklx)));
                    // Unit details come from a web-service call with plain JSON, while the
                    // check-library record uses the same DATA= query form as the list request.
                    String result = DataService.InvokeWS("DWSBX_GET", json.toString());
                    jsonDw = new JSONObject(result);
                    JSONObject json1 = new JSONObject();
                    json1.put("ID", JCKID);
                    String result1 = DataService.InvokeGJ("r1/mobile/RCJD_GET?", "DATA=" + URLEncoder.encode(json1.toString(), "UTF-8"));
                    jsonJck = new JSONObject(result1);
                    // Always true from the row-tap path, which only calls this method for level
                    // "5".
                    if ("5".equals(SQR_LEVEL)) {
                        PopupWaitingDialog();
                        Intent intent = new Intent(M14_XCSP_Activity.this, Gjjck_Activity.class);
                        intent.putExtra("SELECTED_INFO_JCK", jsonJck.toString());  //检查库信息
                        intent.putExtra("RWID", rwid);  //任务ID
                        intent.putExtra("JCKLX", jcklx);
                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                        intent.putExtra("MISSTYPE", "8");//跳转待办任务里巡查页面
                        intent.putExtra("SELECTED_INFO", lstDbrw);//待查询任务的信息
                        // The result returns through onActivityResult with REQUEST_FROM_YW, which
                        // closes the waiting dialog and reloads on RESULT_OK.
                        startActivityForResult(intent, REQUEST_FROM_YW);
                    } else {
                        Looper.myLooper().quit();
                    }
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                    Looper.myLooper().quit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * 审批任务审批通过
     */
    private void RwSpty() {
        // Shows the waiting dialog on the calling thread, then sends the approval for spid from a
        // worker. The worker prepares a Looper so the result dialog can be built and shown there;
        // that dialog's dismiss listener quits the looper, so Looper.loop at the end runs until
        // the user closes it. Failure paths quit at once.
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    JSONObject json = new JSONObject();
                    json.put("USER", Utility.user_selstion());
                    json.put("ID", spid);
                    String result = DataService.InvokeGJ("r1/mobile/RCJD_RW_SPTY?", "DATA=" + URLEncoder.encode(json.toString(), "UTF-8"));
                    final JSONObject jsonStatus = new JSONObject(result);
                    System.out.println(result);
                    // CODE "000" is the only success value; anything else sends the xc_03 text
                    // through handler and ends the thread.
                    if ("000".equals(jsonStatus.getString("CODE"))) {
                        // Layer "4" users get the xc_06 title; others get xc_11 for task type "03"
                        // and xc_02 otherwise. Each branch then asks for a list reload.
                        if ("4".equals(Login.LAYER)) {
                            // Both buttons close the dialog, the positive one through
                            // AlertDialog's default dismissal after a click, which fires the
                            // listener that quits this thread's looper.
                            AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(R.string.xc_06).setOnDismissListener(d -> Looper.myLooper().quit()).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad1.show();
                            // The reload is requested on the handler's thread; this path does not
                            // reset Current_Page.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDwRefreshLayout.setRefresh(true);
                                }
                            });
                        } else {
                            if ("03".equals(rwlx)) {
                                AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(R.string.xc_11).setOnDismissListener(d -> Looper.myLooper().quit()).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                ad1.show();
                            } else {
                                AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(R.string.xc_02).setOnDismissListener(d -> Looper.myLooper().quit()).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                ad1.show();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDwRefreshLayout.setRefresh(true);
                                }
                            });
                        }
                    } else {
                        m.obj = getResources().getString(R.string.xc_03);
                        handler.sendMessage(m);
                        Looper.myLooper().quit();
                    }
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                    Looper.myLooper().quit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Looper.myLooper().quit();
                } finally {
                    // Runs before Looper.loop, so the waiting dialog closes as soon as the
                    // response is handled, while any result dialog stays up.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * 巡查审批驳回
     */
    private void RwSpbh() {
        // Same threading and dialog pattern as RwSpty, but it posts to RCJD_RW_SPBH; success
        // titles are xc_09 for layer "4" and xc_10 otherwise, and both branches reload the list.
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message m = new Message();
                try {
                    JSONObject json = new JSONObject();
                    json.put("USER", Utility.user_selstion());
                    json.put("ID", spid);
                    String result = DataService.InvokeGJ("r1/mobile/RCJD_RW_SPBH?", "DATA=" + URLEncoder.encode(json.toString(), "UTF-8"));
                    final JSONObject jsonStatus = new JSONObject(result);
                    System.out.println(result);
                    // Same success test as approval: only CODE "000" counts.
                    if ("000".equals(jsonStatus.getString("CODE"))) {
                        if ("4".equals(Login.LAYER)) {
                            AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(R.string.xc_09).setOnDismissListener(d -> Looper.myLooper().quit()).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad1.show();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDwRefreshLayout.setRefresh(true);
                                }
                            });
                        } else {
                            AlertDialog.Builder ad1 = new AlertDialog.Builder(M14_XCSP_Activity.this).setCancelable(false).setTitle(R.string.xc_10).setOnDismissListener(d -> Looper.myLooper().quit()).setIcon(R.mipmap.logo).setPositiveButton(M14_XCSP_Activity.this.getString(R.string.submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setNegativeButton(M14_XCSP_Activity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            ad1.show();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDwRefreshLayout.setRefresh(true);
                                }
                            });
                        }
                    } else {
                        m.obj = getResources().getString(R.string.xc_03);
                        handler.sendMessage(m);
                        Looper.myLooper().quit();
                    }
                } catch (JSONException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m.obj = getResources().getString(R.string.error14);
                            handler.sendMessage(m);
                            e.printStackTrace();
                        }
                    });
                    Looper.myLooper().quit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Looper.myLooper().quit();
                } finally {
                    // As in RwSpty, the waiting dialog is closed here before the thread waits on
                    // its result dialog.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * 返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_FROM_YW is handled: the waiting dialog shown before launching
        // Gjjck_Activity is closed for any result, and the list reloads from page 1 only on
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FROM_YW:
                if (M00_AlertDialog.isShowing()) {
                    M00_AlertDialog.dismiss();
                }
                if (resultCode == RESULT_OK) {
                    Current_Page = 1;
                    mDwRefreshLayout.setRefresh(true);
                }
                break;
        }
    }

    /**
     * Builds the three filter tabs. The order zylxFilterView, gradFilterView, gljgFilterView in
     * mViewArray fixes the tab indexes 0, 1 and 2 used by refreshScreen.
     */
    private void initData() {
        //专业类别
        zylx = new ArrayList<>();
        // fastjson maps each id and gradName object to a Grad; list order is display order, and
        // refreshScreen later treats the selected id as a position in this list.
        zylx.addAll(com.alibaba.fastjson.JSONObject.parseArray(getZylxTermJSON(), Grad.class));
        final List<String> zylxNames = new ArrayList<>();
        for (int j = 0; j < zylx.size(); j++) {
            zylxNames.add(zylx.get(j).getGradName());
        }
        final SingleListFilterView zylxFilterView = new SingleListFilterView(M14_XCSP_Activity.this, zylxNames, "专业类型");
        zylxFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int id) {
                refreshScreen(zylxFilterView, showText, -1, id);
            }
        });

        //巡查内容
        grads = new ArrayList<>();
        grads.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGradTermJSON(), Grad.class));
        final List<String> gradNames = new ArrayList<>();
        for (int j = 0; j < grads.size(); j++) {
            gradNames.add(grads.get(j).getGradName());
        }
        final SingleListFilterView gradFilterView = new SingleListFilterView(M14_XCSP_Activity.this, gradNames, "待办巡查");
        gradFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int id) {
                refreshScreen(gradFilterView, showText, -1, id);
            }
        });

        //机构
        gljg = new ArrayList<>();
        gljg.addAll(com.alibaba.fastjson.JSONObject.parseArray(getGljgTermJSON(), Grad.class));
        final List<String> gljgNames = new ArrayList<>();
        for (int j = 0; j < gljg.size(); j++) {
            gljgNames.add(gljg.get(j).getGradName());
        }

        final SingleListFilterView gljgFilterView = new SingleListFilterView(M14_XCSP_Activity.this, gljgNames, "我的任务");
        gljgFilterView.setOnSelectListener(new SingleListFilterView.OnSelectListener() {
            @Override
            public void getValue(String showText, int id) {
                refreshScreen(gljgFilterView, showText, -1, id);
            }
        });
        mViewArray = new ArrayList<>();
        mViewArray.add(zylxFilterView);
        mViewArray.add(gradFilterView);
        mViewArray.add(gljgFilterView);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("专业类型");
        mTextArray.add("巡查内容");
        mTextArray.add("我的任务");
        // Labels and views are passed as two lists in the same order.
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setOnButtonClickListener(new ExpandMenuView.OnButtonClickListener() {
            @Override
            public void onClick(int index, boolean isChecked) {
            }
        });
    }

    /**
     * Applies a filter choice and reloads from page 1. It closes the dropdown, finds the tab by
     * view identity and sets that tab's title to the chosen text. Position 0 of each tab has its
     * own fixed value; other positions use that entry's id, and an id that fails Utility.isNotNull
     * shows dwdk_error01 instead of reloading.
     */
    private void refreshScreen(View view, String showText, int fl, int id) {
        boolean ifQuery = false;
        Current_Page = 1;
        expandTabView.closeView();
        index = getPositon(view);
        if (index >= 0) {
            expandTabView.setTitle(showText, index);
        }
        switch (index) {
            case 0:
                if (id == 0) {
                    // Entry 0, 全部专业, sends an empty JCKLX instead of its listed id "E".
                    SPECIALTY_PRIMARY = "";
                    ifQuery = true;
                } else {
                    // Example: choosing position 3 gives zylx.get(3).getId(), which is "ZYJK".
                    SPECIALTY_PRIMARY = zylx.get(id).getId();
                    if (Utility.isNotNull(SPECIALTY_PRIMARY)) {
                        ifQuery = true;
                    } else {
                        Toast.makeText(M14_XCSP_Activity.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                    }
                }
                if (ifQuery) {
                    // The adapter's JSON array is set to null before the reload is requested.
                    mAdapter.setmDataArray(null);
                    mDwRefreshLayout.setRefresh(true);
                }
                break;

            case 1:
                if (id == 0) {
                    // Entry 0 is 待审批任务, whose listed id is also "1", so both branches agree;
                    // position 2, for example, gives "3", the start value.
                    DSP_ZT = "1";
                    ifQuery = true;
                } else {
                    DSP_ZT = grads.get(id).getId();
                    if (Utility.isNotNull(DSP_ZT)) {
                        ifQuery = true;
                    } else {
                        Toast.makeText(M14_XCSP_Activity.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                    }
                }
                if (ifQuery) {
                    mAdapter.setmDataArray(null);
                    mDwRefreshLayout.setRefresh(true);
                }
                break;
            case 2:
                // Entry 0 clears GLJG and refreshes, like the other two tabs.
                if (id == 0) {
                    // Entry 0's listed id is "2", but null leaves GLJG out of the request;
                    // position 1 sends "1" and position 2 sends "0".
                    GLJG = null;
                    mAdapter.setmDataArray(null);
                    mDwRefreshLayout.setRefresh(true);
                } else {
                    String gljgID = gljg.get(id).getId();
                    // GLJG is assigned before the check, so an id that fails isNotNull is kept for
                    // the next request even though no reload starts here.
                    GLJG = gljgID;
                    if (Utility.isNotNull(gljgID)) {
                        mAdapter.setmDataArray(null);
                        mDwRefreshLayout.setRefresh(true);
                    } else {
                        Toast.makeText(M14_XCSP_Activity.this, R.string.dwdk_error01, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * 获取筛选视图在菜单中的位置
     */
    private int getPositon(View tView) {
        // Compares by reference, so only the view instances stored in initData match; anything
        // else gives -1, which no case in refreshScreen handles.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 我的机构
     */
    private String getGljgTermJSON() {
        // Parsed by initData into gljg; the ids at positions 1 and 2 become GLJG.
        String s = "[{\"id\":\"2\",\"gradName\":\"我的任务\"},"
                + "{\"id\":\"1\",\"gradName\":\"我机构的任务\"},"
                + "{\"id\":\"0\",\"gradName\":\"我机构区划范围内的任务\"}]";

        return s;
    }

    /**
     * 巡查内容
     */
    private String getGradTermJSON() {
        // Parsed into grads; the ids are the RWFW values, and "3" matches DSP_ZT's start value.
        String s = "[{\"id\":\"1\",\"gradName\":\"待审批任务\"},"
                + "{\"id\":\"2\",\"gradName\":\"已审批任务\"},"
                + "{\"id\":\"3\",\"gradName\":\"全部任务\"}]";
        return s;
    }

    /**
     * 专业类型
     */
    private String getZylxTermJSON() {
        // Parsed into zylx; the ids from position 1 on are the JCKLX values sent in the list
        // request.
        String s = "[{\"id\":\"E\",\"gradName\":\"全部专业\"},"
                + "{\"id\":\"GGCS\",\"gradName\":\"公共场所\"},"
                + "{\"id\":\"SHYYS\",\"gradName\":\"生活饮用水\"},"
                + "{\"id\":\"ZYJK\",\"gradName\":\"职业卫生\"},"
                + "{\"id\":\"FSZL\",\"gradName\":\"放射诊疗\"},"
                + "{\"id\":\"XX\",\"gradName\":\"学校卫生\"},"
                + "{\"id\":\"YL\",\"gradName\":\"医疗卫生\"},"
                + "{\"id\":\"XDCP\",\"gradName\":\"消毒产品\"},"
                + "{\"id\":\"CRB\",\"gradName\":\"传染病防治\"},"
                + "{\"id\":\"CYJ\",\"gradName\":\"餐饮具集中消毒单位\"},"
                + "{\"id\":\"XYAQ\",\"gradName\":\"血液安全\"},"
                + "{\"id\":\"JHSY\",\"gradName\":\"计划生育\"}]";
        return s;
    }
}
