/*
 * Lets the user pick a managing organization and returns it to the caller as the activity result.
 * onCreate locks the province, city and district fields down to the logged-in user's level and
 * shows the user's own organization as a ready choice. It then calls AddrInfoThread to load the
 * next address level into shared arrays. Picking a city or district from those arrays sets cids
 * and posts runnablexzxkjg, which fetches the matching organizations and rebuilds the row list
 * through addViewItem. Every choice, the user's own included, ends with setResult(1, intent)
 * carrying the extras gljgname, gljgeoed, qxorgid and Addrcoed, then finish().
 */
package net.quarelin.hes.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONObject;

/**管理机构选择
 */
public class Query_gljg extends BaseActivity{

    /**
     * Screen size in pixels, read in onCreate and used to size both chooser dialogs.
     */
    private int PMwidth, Pheit;
    /**
     * Sent as LEVEL to ADDR_GET; in the calls made here LAYER_SHI goes with the fn_*_shi arrays
     * and LAYER_XIAN with the fn_*_quxian arrays.
     */
    private final String LAYER_SHI = "2";
    private final String LAYER_XIAN = "3";
    /**
     * Level requested by the first ADDR_GET call; onCreate moves it to LAYER_XIAN when the user's
     * layer is 2 or more.
     */
    private String nextLayer = LAYER_SHI;
    /**
     * Parent id for the first ADDR_GET call; onCreate always replaces this default with Login.GUID
     * before that call.
     */
    private String parAddrId = "G430000000000";

    private String replaceValue = "";

    /**
     * Filled by AddrInfoThread on a worker thread and read by the chooser dialogs; index i in the
     * names, cids and ids of one level comes from the same JSON element.
     */
    private String[] fn_ames_shi, fn_ames_quxian;
    private String[] fn_cids_shi, fn_cids_quxian;
    /**
     * C_IDS of the last picked city or district, read by runnablexzxkjg for its request, so it
     * must be set before that runnable is posted.
     */
    private String cids;
    /**
     * Only the city level keeps IDs, because a picked city's ID becomes P_ID when its districts
     * are loaded.
     */
    private String[] fn_id_shi;

    /**
     * User's level from Login.LAYER, 1 when that is empty or null; each level from 1 to 3 locks
     * one more address field.
     */
    private int layer = 1;

    private EditText dpdSheng, dpd_Address_quxian;
    private EditText dpdShi;

    /**
     * Replaced on every AddrInfoThread call; the worker dismisses whatever dialog this field holds
     * when it finishes.
     */
    private ProgressDialog progressDialog;

    /**
     * Created by PopupWaitingDialog just before the organization query starts and dismissed by
     * that query's worker.
     */
    private AlertDialog Dialog_wsxkqk;

    private TextView tv_m00rdd_bj;

    private LinearLayout addHotelNameView;
    /**
     * Rows currently shown in addHotelNameView, kept so the next query result can remove exactly
     * those rows.
     */
    private ArrayList<View> addView_Lsit;

    /**
     * setContentView must run before the findViewById calls below, or they find no views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m00_gljg);

        initTitlebar(this, getString(R.string.gljgxz), false);

        addView_Lsit = new ArrayList<View>();

        addHotelNameView = (LinearLayout) findViewById(R.id.m00_pers_addView);

        dpdSheng = (EditText) findViewById(R.id.dpd_Address_Sheng);
        dpdShi = (EditText) findViewById(R.id.dpd_Address_Shi);
        dpd_Address_quxian = (EditText) findViewById(R.id.dpd_Address_quxian);

        tv_m00rdd_bj = (TextView) findViewById(R.id.tv_m00rdd_bj);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        PMwidth = dm.widthPixels;
        Pheit = dm.heightPixels;

        // A non-numeric Login.LAYER makes parseInt throw here.
        if (!"".equals(Login.LAYER) && Login.LAYER != null) {
            layer = Integer.parseInt(Login.LAYER);
        }

        // Example: layer 2 runs both the first and second blocks, so the province and city fields
        // are disabled, nextLayer becomes LAYER_XIAN and only the district stays choosable.
        if (layer >= 1) {
            dpdSheng.setFocusable(true);
            dpdSheng.setEnabled(false);
            nextLayer = LAYER_SHI;
            replaceValue = Login.GUID_SHENG_V;
            dpdSheng.setText(Login.GUID_SHENG_V);
        }
        if (layer >= 2) {
            dpdShi.setFocusable(true);
            dpdShi.setEnabled(false);
            nextLayer = LAYER_XIAN;
            replaceValue = Login.GUID_SHI_V;
            // Removes the GUID_SHENG_V text from GUID_SHI_V so the city field shows only what
            // remains after the province part; the district field below does the same with
            // GUID_SHI_V.
            dpdShi.setText(Login.GUID_SHI_V.replace(Login.GUID_SHENG_V, ""));
        }
        if (layer >= 3) {
            dpd_Address_quxian.setFocusable(true);
            dpd_Address_quxian.setEnabled(false);
            replaceValue = Login.GUID_XIAN_V;
            dpd_Address_quxian.setText(Login.GUID_XIAN_V.replace(Login.GUID_SHI_V, ""));
        }

        parAddrId = Login.GUID;

        tv_m00rdd_bj.setText(Login.UserOrgName);

        // Choosing the user's own organization returns the login values directly, without any
        // query.
        tv_m00rdd_bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent();
                i.putExtra("gljgname", Login.UserOrgName);
                i.putExtra("gljgeoed", Login.ORGCODE);
                i.putExtra("qxorgid", Login.QXORGID);
                i.putExtra("Addrcoed", Login.ADDRID);

                setResult(1, i);
                finish();
            }
        });

        // For layer 1 this loads cities (LAYER_SHI, leve 1), and for layer 2 districts
        // (LAYER_XIAN, leve 2). For layer 3 or above, leve matches no case in AddrInfoThread, so
        // no array is filled.
        AddrInfoThread(nextLayer, parAddrId, layer);

        // A non-focusable EditText takes a single tap as a click and opens the chooser instead of
        // a cursor. A field disabled above still delivers no clicks, so its chooser never opens.
        dpdShi.setFocusable(false);
        dpdShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Query_gljg.this).setCancelable(true)
                        .setItems(fn_ames_shi, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes fn_ames_shi, and the same index picks the matching
                                // C_IDS and ID.
                                dpdShi.setText(fn_ames_shi[which]);
                                cids = fn_cids_shi[which];
                                String parentId = fn_id_shi[which];

                                // Any earlier district belonged to the old city, so it is cleared.
                                dpd_Address_quxian.setText("");

                                // Reloads the district arrays for the chosen city; its ID is sent
                                // as P_ID. This runs alongside the organization query posted next.
                                AddrInfoThread(LAYER_XIAN, parentId, 2);
                                handler.post(runnablexzxkjg);

                                dialog.dismiss();
                            }
                        });

                // Example: on a 1080 x 1920 screen the dialog becomes 918 x 960 pixels.
                int pw = (int) (PMwidth * 0.85);
                int pt = (int) (Pheit * 0.5);
                AlertDialog csDialog = builder.create();
                csDialog.show();
                // The size is applied after show(), when the dialog window is set up.
                WindowManager.LayoutParams LP = csDialog.getWindow().getAttributes();
                LP.width = pw;
                LP.height = pt;
                csDialog.getWindow().setAttributes(LP);

            }
        });

        dpd_Address_quxian.setFocusable(false);
        dpd_Address_quxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Unlike the city chooser, picking a district only updates cids and the
                // organization list; no lower level is loaded.
                AlertDialog.Builder builder = new AlertDialog.Builder(Query_gljg.this).setCancelable(true).setItems(fn_ames_quxian, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dpd_Address_quxian.setText(fn_ames_quxian[which]);

                        cids = fn_cids_quxian[which];

                        handler.post(runnablexzxkjg);

                        dialog.dismiss();
                    }
                });

                int pw = (int) (PMwidth * 0.85);
                int pt = (int) (Pheit * 0.5);
                AlertDialog csDialog = builder.create();
                csDialog.show();
                WindowManager.LayoutParams LP = csDialog.getWindow().getAttributes();
                LP.width = pw;
                LP.height = pt;
                csDialog.getWindow().setAttributes(LP);

            }
        });

    }

    /**
     * Shows the waiting dialog, then on a worker thread asks XZXKDW_GET for organizations under
     * cids and the user's province, city and district ids, and replaces the shown rows with the
     * result.
     */
    Runnable runnablexzxkjg = new Runnable() {
        @Override
        public void run() {

            PopupWaitingDialog();

            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare lets code on this worker thread that needs a Looper run
                    // without throwing. The looper is quit before Looper.loop at the end, so the thread then ends.
                    Looper.prepare();

                    Message msgs = new Message();

                    try {
                        // Request body: the three login address ids plus the currently picked
                        // C_IDS.
                        JSONObject jobject = new JSONObject();
                        jobject.put("GUID_SHENG", Login.GUID_SHENG);
                        jobject.put("GUID_SHI", Login.GUID_SHI);
                        jobject.put("GUID_XIAN", Login.GUID_XIAN);
                        jobject.put("C_IDS", cids);
                        String InvokeWS = DataService.InvokeWS("XZXKDW_GET", jobject.toString());
                        // A reply that is not a JSON object, or lacks CODE, throws into the catch
                        // below.
                        JSONObject result = new JSONObject(InvokeWS);
                        String IsCode = result.getString("CODE");

                        // Any CODE other than "000" leaves the current rows in place and only
                        // closes the waiting dialog.
                        if (IsCode.equals("000")) {

                            String list = result.getString("LIST");

                            // Four comma-joined lists built in the same order, so index b in the
                            // split arrays refers to one organization.
                            StringBuffer sbALLOW_ORG = new StringBuffer();
                            StringBuffer sbALLOW_SUP_ORG = new StringBuffer();
                            StringBuffer sbID = new StringBuffer();
                            StringBuffer sbAddrcoed = new StringBuffer();
                            JSONArray jsonarr = new JSONArray(list);
                            if (jsonarr.length() > 0) {
                                for (int a = 0; a < jsonarr.length(); a++) {
                                    sbALLOW_ORG.append(jsonarr.getJSONObject(a).getString("ALLOW_ORG") + ",");
                                    sbALLOW_SUP_ORG.append(jsonarr.getJSONObject(a).getString("ALLOW_SUP_ORG") + ",");
                                    sbID.append(jsonarr.getJSONObject(a).getString("ID") + ",");
                                    // Only ORGLEVEL values "3" and "4" add an address code. Any
                                    // other level adds an empty entry, so sbAddrcoed stays
                                    // aligned with the other lists.
                                    String ALLOW_ORG_ADDR_LEVEL = jsonarr.getJSONObject(a).getString("ORGLEVEL");
                                    switch (ALLOW_ORG_ADDR_LEVEL) {
                                        case "3":
                                            sbAddrcoed.append(jsonarr.getJSONObject(a).getString("CITYCODE") + ",");
                                            break;
                                        case "4":
                                            sbAddrcoed.append(jsonarr.getJSONObject(a).getString("DISTRICTCODE") + ",");
                                            break;
                                        default:
                                            sbAddrcoed.append(",");
                                            break;
                                    }
                                }
                            }
                            // An empty LIST gives empty arrays, so the shown list is cleared. Values
                            // that contain commas would also split into extra entries.
                            final String[] ArrALLOW_ORG = jsonarr.length() == 0 ? new String[0] : (sbALLOW_ORG.substring(0, sbALLOW_ORG.length() - 1)).split(",");
                            final String[] ArrALLOW_SUP_ORG = jsonarr.length() == 0 ? new String[0] : (sbALLOW_SUP_ORG.substring(0, sbALLOW_SUP_ORG.length() - 1)).split(",");
                            final String[] ArrALLOW_SUP_ORGID = jsonarr.length() == 0 ? new String[0] : (sbID.substring(0, sbID.length() - 1)).split(",");
                            // The -1 limit keeps trailing empty entries. Example: codes "X" then
                            // an empty one give "X,," which trims to "X," and splits to two
                            // entries. A plain split would give one entry, and the loop below
                            // would read past its end.
                            final String[] ArrAddrcoed = jsonarr.length() == 0 ? new String[0] : (sbAddrcoed.substring(0, sbAddrcoed.length() - 1)).split(",", -1);


                            // The rows are changed through handler, since views must not be
                            // touched from this worker thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes index 0 as many times as there are rows, emptying
                                    // both the layout and addView_Lsit before the new rows are
                                    // added.
                                    for (int a = addView_Lsit.size(); a > 0; a--) {
                                        addHotelNameView.removeView(addView_Lsit.get(0));
                                        addView_Lsit.remove(0);
                                    }

                                    for (int b = 0; b < ArrALLOW_ORG.length; b++) {
                                        addViewItem(addHotelNameView, ArrALLOW_ORG[b], ArrALLOW_SUP_ORG[b], ArrALLOW_SUP_ORGID[b], ArrAddrcoed[b]);
                                    }
                                }
                            });

                        }

                    } catch (Exception e) {
                        // what 903 tells handler the query failed; obj carries the message text.
                        msgs.what = 903;
                        msgs.obj = getResources().getString(R.string.report_no_success);//获取数据异常
                        handler.sendMessage(msgs);
                        e.printStackTrace();
                    } finally {
                        // Runs on success and failure; Dialog_wsxkqk was set by PopupWaitingDialog
                        // before this thread started.
                        if (Dialog_wsxkqk.isShowing()) {
                            Dialog_wsxkqk.dismiss();
                        }
                    }

                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();

        }
    };


    /**
     * Adds one organization row and records it in addView_Lsit so the next refresh can remove it.
     * Name, code, id and address code are kept in the row's views, and tapping the row returns
     * those four texts with result code 1.
     */
    private void addViewItem(View addHotelNameView, String ALLOW_ORG, String ALLOW_SUP_ORG, final String ALLOW_SUP_ORGID, String Coed) {
        View nextRddView = View.inflate(Query_gljg.this, R.layout.m00_gljg_rdd, null);

        addView_Lsit.add(nextRddView);
        final TextView Jdaw_Name = (TextView) nextRddView.findViewById(R.id.tv_m00rdd);
        Jdaw_Name.setText(ALLOW_ORG);

        final EditText ev_m00rddcoed = (EditText) nextRddView.findViewById(R.id.ev_m00rddcoed);
        ev_m00rddcoed.setText(ALLOW_SUP_ORG);

        final EditText ev_m00rddcoedid = (EditText) nextRddView.findViewById(R.id.ev_m00rddcoedid);
        ev_m00rddcoedid.setText(ALLOW_SUP_ORGID);

        final EditText ev_ArrAddrcoed = (EditText) nextRddView.findViewById(R.id.ev_ArrAddrcoed);
        ev_ArrAddrcoed.setText(Coed);

        // Values are read back from the row's views at click time.
        nextRddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent();
                i.putExtra("gljgname", Jdaw_Name.getText().toString());
                i.putExtra("gljgeoed", ev_m00rddcoed.getText().toString());
                i.putExtra("qxorgid", ev_m00rddcoedid.getText().toString());
                i.putExtra("Addrcoed", ev_ArrAddrcoed.getText().toString());

                setResult(1, i);
                finish();
            }
        });

        this.addHotelNameView.addView(nextRddView);
    }


    /**
     * 获取地址信息
     *
     * @param nextLayer_add
     * @param parAddrId_add
     * @param leve
     */
    private void AddrInfoThread(final String nextLayer_add, final String parAddrId_add, final int leve) {
        // Fetches, on a worker thread, the children of parAddrId_add at level nextLayer_add. leve
        // chooses the target: 1 fills the city arrays, 2 the district arrays, and any other value
        // discards the result.
        progressDialog = ProgressDialog.show(Query_gljg.this, getResources().getString(R.string.connection_info0), getResources()
                .getString(R.string.connection_info1), true);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message messagepret = new Message();
                try {
                    JSONObject jobject = new JSONObject();
                    jobject.put("LEVEL", nextLayer_add);
                    jobject.put("P_ID", parAddrId_add);
                    String InvokeWS = DataService.InvokeWS("ADDR_GET", jobject.toString());
                    JSONArray result = new JSONArray(InvokeWS);

                    List<String> lists_shi = new ArrayList<String>();
                    List<String> cids_shi = new ArrayList<String>();
                    List<String> fn_id_sh = new ArrayList<String>();

                    // getString throws JSONException if SNAME, C_IDS or ID is missing; the catch
                    // then runs and the arrays from earlier calls stay unchanged.
                    for (int i = 0; i < result.length(); i++) {
                        lists_shi.add(result.getJSONObject(i).getString("SNAME"));
                        cids_shi.add(result.getJSONObject(i).getString("C_IDS"));
                        fn_id_sh.add(result.getJSONObject(i).getString("ID"));
                    }

                    // The lists are copied into new arrays only after the whole reply has parsed.
                    switch (leve) {
                        case 1:
                            fn_ames_shi = lists_shi.toArray(new String[0]);
                            fn_cids_shi = cids_shi.toArray(new String[0]);
                            fn_id_shi = fn_id_sh.toArray(new String[0]);

                            break;
                        case 2:
                            fn_ames_quxian = lists_shi.toArray(new String[0]);
                            fn_cids_quxian = cids_shi.toArray(new String[0]);
                            break;
                    }

                } catch (Exception e) {
                    // Sent with what left at 0 and obj holding the error text.
                    messagepret.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(messagepret);
                } finally {
                    progressDialog.dismiss();
                }

                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Shows a non-cancelable dialog with the app_popup_window view and keeps it in Dialog_wsxkqk,
     * where the runnablexzxkjg worker dismisses it.
     */
    @Override
    public void PopupWaitingDialog() {
        View view = View.inflate(Query_gljg.this, R.layout.app_popup_window, null);
        Dialog_wsxkqk = new AlertDialog.Builder(Query_gljg.this).setIcon(R.mipmap.logo).setView(view).setTitle(R.string.alert_info).setCancelable(false).show();
    }
}
