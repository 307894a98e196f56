/*
 * Displays one record passed in as the "dwxx" JSON extra and sorts its per-type entries into two
 * lists: types the record already has (top list) and types it lacks (bottom list). From these
 * lists the user opens editing, inspection or product-check screens. onCreate wires the views and
 * buttons, then RefreshList_ZKXX fetches everything on a worker thread and hands the finished
 * lists and their parallel arrays (qb_arr_*, yes_arr_zkwz, no_arr_zkwz) to the views through the
 * inherited handler. The buttons and the bottom list read that shared state, so they depend on a
 * finished refresh. Child screens report back through onActivityResult, which may refresh again.
 * Three image slots upload pictures through savsImg and reload stored ones once, in Getpictures,
 * on first window focus.
 */
package net.quarelin.hes.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.quarelin.library.framework.M_Callable;
import cn.quarelin.library.services.M_OSSTask;
import cn.quarelin.library.services.M_OkHttp;

import com.bumptech.glide.Glide;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.DKXXBean;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.files.util_single.dwlx_listview.DwlxModel;
import net.quarelin.hes.files.util_single.getPhotoFromPhotoAlbum;
import net.quarelin.hes.inspection.jck.Gjjck_Activity;
import net.quarelin.hes.inspection.shcp.Gjjck_Activity_Sscp;
import net.quarelin.hes.inspection.ssj_crb.Gjjck_Activity_zhpj;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.img_Dialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity on top of BaseActivity, whose handler, M00_AlertDialog and PopupWaitingDialog it uses
 * to report errors and to show a blocking wait dialog around network work. The literal request
 * codes 1 to 4 given to startActivityForResult match the REQUEST_FROM_* constants below, so
 * onActivityResult can tell which child returned.
 */
public class M01_DKGL_Details extends BaseActivity {
    /**
     * Used only for permission prompts. It shares the value 1 with REQUEST_FROM_DWXX, but
     * permission replies arrive through a different callback, so the two do not meet in
     * onActivityResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The whole set is requested whenever either the location check in VerifyStoragePermissions or
     * the camera check in the popup menu fails, so one prompt covers all of them.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Adapter of the top list. It is rebuilt around the new DwxxCzlist on every refresh, so a
     * reference kept from before RefreshList_ZKXX points at old rows.
     */
    private M01_DKGL_DetailsAdapter adapter1;
    private ArrayList<DwlxModel> productList = new ArrayList();
    /**
     * Indexed like the resource array m02_dwzk_table1. Slot i holds the DWSBX_GET reply for type
     * i, or an empty string when the record has no id for that type. Slots 8 and 9 are also
     * overwritten with the YL and XYAQ replies.
     */
    private String[] qb_arr_zkxx;
    /**
     * Same indexing: "01" when the IS_SSJ check returned CODE "000", otherwise "00". Only the top
     * button passes it on, as Qb_Arr_Ssjre.
     */
    private String[] qb_arr_ssjre;
    /**
     * Same indexing: "0" when the type reply has no ID_GJ, "1" when verifyZK answered RESULT
     * "true", and "2" otherwise. Each value is copied into its bean's Gjyz.
     */
    private String[] qb_arr_dkwz;
    /**
     * Aligned with DwxxBczlist and the rows of the bottom list. Each entry is the m01_dwlx_name001
     * value of a missing type, which setxzpd sends as TypeNumber.
     */
    private String[] no_arr_zkwz;
    /**
     * Aligned with DwxxCzlist and the rows of the top list. Each entry is the m01_dwlx_name001
     * value of a present type, which the first button sends as TypeNumber.
     */
    private String[] yes_arr_zkwz;
    private TextView tv_dwmc;
    private TextView txt_zcdz;
    private TextView txt_fddbr;
    private TextView txt_zjhm;
    private TextView txt_lxdh;
    private ListView listView_xz;
    private ListView listViewYcz;
    private ZLoadingDialog dialog;
    private ImageView img_mdxx;
    private ImageView img_gsyyzz;
    private ImageView img_wsxkz;
    /**
     * Holds the viewable URL of each of the three pictures under MDTP_IMG, GSTP_IMG and
     * WSKZTP_IMG. An entry that fails Utility.isNotNull hides the view option for that slot in the
     * popup menu.
     */
    private Map<String, String> Img_map;
    /**
     * Reply of the selected type, parsed by the second button. GetSscp reads it afterwards from
     * its own thread, so it must be set before that call.
     */
    private JSONObject jsonDw;
    /**
     * The record JSON. It starts as the intent extra and is replaced by the GetFirstdw reply on
     * each refresh. Its CODE, ISDELETED, per-type id keys and header fields drive the screen.
     */
    private JSONObject json_DWXX;
    /**
     * Supervisor count, set only for layers 4 and 5. For other layers it stays null, and because
     * "0".equals(null) is false, the buttons then treat it as non-zero.
     */
    private String totalRow;
    /**
     * Types that have an id in the record, in resource order. These are the rows of the top list,
     * and each carries the flag used for single selection.
     */
    List<DKXXBean> DwxxCzlist = new ArrayList();
    /**
     * Types without an id in the record; these are the rows of the bottom list.
     */
    List<DKXXBean> DwxxBczlist = new ArrayList();
    List<DKXXBean> DwxxYjdlist;
    List<DKXXBean> DwxxWjdlist;
    /**
     * Raw list string from SUPERVISE_AREA_PAGING. Layers 4 and 5 forward it as LDJDY when they
     * open an inspection screen.
     */
    private String ldjdylist;
    /**
     * These match the literal numbers passed to startActivityForResult: 1 for the record editor, 2
     * for inspection screens, 3 for the camera and 4 for the album.
     */
    private static final int REQUEST_FROM_DWXX = 1;
    private static final int REQUEST_FROM_JDJC = 2;
    private static final int REQUEST_FROM_XC = 4;
    private static final int REQUEST_FROM_PZ = 3;
    /**
     * Id of the record (JSON key ID). It is the key for every fetch and upload and the BUS_ID of
     * saved pictures.
     */
    private String DWID;
    private String DWXX;
    /**
     * File the camera writes to. On API 24 and above this path is the one uploaded, because uri is
     * then a FileProvider content URI rather than a file path.
     */
    private File cameraSavePath;
    private Uri uri;
    /**
     * Which image slot the current popup, upload and view act on: "01" for img_mdxx, "02" for
     * img_gsyyzz, "03" for img_wsxkz. Every image tap sets it.
     */
    private String PictureType = "";
    /**
     * JGJB of the YL type reply, forwarded as YLJB to inspection screens. If a refresh finds no YL
     * record, it keeps its last value.
     */
    private String yljb;
    /**
     * Makes onWindowFocusChanged load stored pictures once rather than on every focus gain.
     */
    private boolean FirstOpening = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before any listener is set or refresh starts, since the refresh
        // callback writes into them.
        setContentView(R.layout.m02_rcjd_details);
        this.initTitlebar(this, this.getString(R.string.zjlx_dwlx), false);
        this.dialog = new ZLoadingDialog(this);
        this.listView_xz = (ListView) this.findViewById(R.id.second_list_view2);
        this.tv_dwmc = (TextView) this.findViewById(R.id.tv_dwmc);
        this.txt_zcdz = (TextView) this.findViewById(R.id.txt_zcdz);
        this.txt_fddbr = (TextView) this.findViewById(R.id.txt_fddbr);
        this.txt_zjhm = (TextView) this.findViewById(R.id.txt_zjhm);
        this.txt_lxdh = (TextView) this.findViewById(R.id.txt_lxdh);
        this.listViewYcz = (ListView) this.findViewById(R.id.second_list_view);
        Button btn_dk = (Button) this.findViewById(R.id.btn_dk);
        Button btn_jd = (Button) this.findViewById(R.id.btn_jd);
        this.img_mdxx = (ImageView) this.findViewById(R.id.img_mdxx);
        this.img_gsyyzz = (ImageView) this.findViewById(R.id.img_gsyyzz);
        this.img_wsxkz = (ImageView) this.findViewById(R.id.img_wsxkz);
        // Seeded with empty strings so the popup hides the view option until a picture has been
        // loaded or uploaded.
        this.Img_map = new HashMap();
        this.Img_map.put("MDTP_IMG", "");
        this.Img_map.put("GSTP_IMG", "");
        this.Img_map.put("WSKZTP_IMG", "");
        // Each image stores its slot in PictureType before opening the menu. The camera or album
        // result and the upload read that field later instead of taking a parameter.
        this.img_mdxx.setOnClickListener((v) -> {
            this.PictureType = "01";
            this.showPopupMenu(this.img_mdxx);
        });
        this.img_gsyyzz.setOnClickListener((v) -> {
            this.PictureType = "02";
            this.showPopupMenu(this.img_gsyyzz);
        });
        this.img_wsxkz.setOnClickListener((v) -> {
            this.PictureType = "03";
            this.showPopupMenu(this.img_wsxkz);
        });
        // Tapping a missing type opens the editor to create it. The position indexes no_arr_zkwz,
        // which is built in the same order as the list's rows.
        this.listView_xz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setxzpd(position);
            }
        });
        btn_dk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A totalRow of "0" is an empty supervisor count for layer 4 or 5; for other
                // layers totalRow is null and passes. Example: layer 4 with totalRow "0" shows
                // xtjdy_03 and opens nothing.
                if (!"0".equals(totalRow)) {
                    boolean flag = true;

                    // Looks for the flagged row. The selection listener keeps at most one row
                    // flagged, so the first match is the only one, and each launch path ends the
                    // loop with break.
                    for (int i = 0; i < DwxxCzlist.size(); ++i) {
                        if (DwxxCzlist.get(i).isFlag()) {
                            // a selected item means the "nothing selected" hint is not shown
                            flag = false;
                            Intent intent;
                            // CRB depends on another type. If the record has a YLID, the YL row
                            // must have Gjyz "1"; otherwise, if it has an XYAQID, the XYAQ row
                            // must; with neither, CRB opens directly. Example: YLID set and YL row
                            // Gjyz "2" gives toast ksjc_06 and no screen.
                            if ("CRB".equals(DwxxCzlist.get(i).getDklx())) {
                                try {
                                    if (Utility.isNotNull(json_DWXX.getString("YLID"))) {
                                        // Scans for the YL row. The break on success leaves only
                                        // this inner loop.
                                        for (int j = 0; j < DwxxCzlist.size(); j++) {
                                            if ("YL".equals(DwxxCzlist.get(j).getDklx())) {
                                                if ("1".equals(DwxxCzlist.get(j).getGjyz())) {
                                                    intent = new Intent(M01_DKGL_Details.this, m01_dkgl_Activity.class);
                                                    // TypeNumber comes from the CRB row's index i, not
                                                    // the YL row's index j, so the editor opens for CRB.
                                                    intent.putExtra("TypeNumber", yes_arr_zkwz[i]);
                                                    intent.putExtra("dwxx", json_DWXX.toString());
                                                    intent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
                                                    intent.putExtra("Qb_Arr_Ssjre", qb_arr_ssjre);
                                                    intent.putExtra("Sourcetype", "01");
                                                    // Request code 1 is REQUEST_FROM_DWXX. When the
                                                    // editor returns cancelled with a dwid,
                                                    // onActivityResult refreshes the lists.
                                                    M01_DKGL_Details.this.startActivityForResult(intent, 1);
                                                    break;
                                                } else {
                                                    Toast.makeText(M01_DKGL_Details.this, R.string.ksjc_06, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    } else if (Utility.isNotNull(json_DWXX.getString("XYAQID"))) {
                                        for (int j = 0; j < DwxxCzlist.size(); j++) {
                                            if ("XYAQ".equals(DwxxCzlist.get(j).getDklx())) {
                                                if ("1".equals(DwxxCzlist.get(j).getGjyz())) {
                                                    intent = new Intent(M01_DKGL_Details.this, m01_dkgl_Activity.class);
                                                    intent.putExtra("TypeNumber", yes_arr_zkwz[i]);
                                                    intent.putExtra("dwxx", json_DWXX.toString());
                                                    intent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
                                                    intent.putExtra("Qb_Arr_Ssjre", qb_arr_ssjre);
                                                    intent.putExtra("Sourcetype", "01");
                                                    M01_DKGL_Details.this.startActivityForResult(intent, 1);
                                                    break;
                                                } else {
                                                    Toast.makeText(M01_DKGL_Details.this, R.string.ksjc_07, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }
                                    } else {
                                        // With no YL or XYAQ id, CRB needs no other type checked
                                        // first.
                                        intent = new Intent(M01_DKGL_Details.this, m01_dkgl_Activity.class);
                                        intent.putExtra("TypeNumber", yes_arr_zkwz[i]);
                                        intent.putExtra("dwxx", json_DWXX.toString());
                                        intent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
                                        intent.putExtra("Qb_Arr_Ssjre", qb_arr_ssjre);
                                        intent.putExtra("Sourcetype", "01");
                                        M01_DKGL_Details.this.startActivityForResult(intent, 1);
                                        break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // After the CRB branch the outer loop goes on, so later rows are
                                // still scanned. With a single flagged row, none of them matches.
                                continue;
                            }

                            // Every non-CRB type opens the editor for its own row with Sourcetype
                            // "01". That marks an existing type, as opposed to "02" from the
                            // bottom list.
                            Intent loIntent = new Intent(M01_DKGL_Details.this, m01_dkgl_Activity.class);
                            loIntent.putExtra("TypeNumber", yes_arr_zkwz[i]);
                            loIntent.putExtra("dwxx", json_DWXX.toString());
                            loIntent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
                            loIntent.putExtra("Qb_Arr_Ssjre", qb_arr_ssjre);
                            loIntent.putExtra("Sourcetype", "01");

                            startActivityForResult(loIntent, 1);
                            break;
                        }
                    }

                    // Still true means no row was flagged, so the hint asks the user to pick one.
                    if (flag) {
                        Toast.makeText(M01_DKGL_Details.this, R.string.ksjc_01, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(M01_DKGL_Details.this, R.string.xtjdy_03, Toast.LENGTH_LONG).show();
                }

            }
        });
        // Opens the inspection screen for the selected type. Layers other than 4 and 5 need ID_GJ,
        // a non-empty GJ_USERID, ISCHANGE "1" and R_ID. Layers 4 and 5 need ID_GJ and a non-zero
        // supervisor count.
        btn_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = true;

                for (int i = 0; i < DwxxCzlist.size(); ++i) {
                    Intent intent;
                    // Unflagged rows are skipped. The first flagged row decides the outcome, and
                    // every handled case breaks out after it.
                    if (!DwxxCzlist.get(i).isFlag()) continue;

                    // a selected item means the "nothing selected" hint is not shown
                    flag = false;
                    try {
                        // Parses the row's own DWSBX_GET reply. If parsing fails or a key read
                        // below is missing, org.json throws JSONException; the catch prints it and
                        // the loop moves on to the next row.
                        jsonDw = new JSONObject(DwxxCzlist.get(i).getDkywxx());
                        if (!"4".equals(Login.LAYER) && !"5".equals(Login.LAYER)) {
                            // All three conditions must hold, and then R_ID as well. Any miss
                            // falls through to the ksjc_03 toast below. Example: ID_GJ present but
                            // ISCHANGE "0" shows ksjc_03.
                            if (Utility.isNotNull(jsonDw.getString("ID_GJ")) && Utility.isNotNull(Login.GJ_USERID) && "1".equals(jsonDw.getString("ISCHANGE"))) {
                                if (Utility.isNotNull(jsonDw.getString("R_ID"))) {
                                    // This wait dialog is dismissed in onActivityResult for
                                    // request code 2, or in GetSscp's finally block for SJYYS.
                                    PopupWaitingDialog();
                                    // JDLX tells the inspection screen its kind: "4" for CRB on
                                    // Gjjck_Activity_zhpj, and "1" for GGCS and the remaining
                                    // types on Gjjck_Activity.
                                    if ("CRB".equals(DwxxCzlist.get(i).getDklx())) {
                                        adapter1.getJdlx();
                                        intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity_zhpj.class);
                                        intent.putExtra("JCKLX", DwxxCzlist.get(i).getDklx());
                                        intent.putExtra("ID_GJ", jsonDw.getString("ID_GJ"));
                                        intent.putExtra("DWID", DWID);
                                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                                        intent.putExtra("YLJB", yljb);
                                        intent.putExtra("JDLX", "4");
                                        M01_DKGL_Details.this.startActivityForResult(intent, 2);
                                    } else if ("GGCS".equals(DwxxCzlist.get(i).getDklx())) {
                                        adapter1.getJdlx();
                                        intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity.class);
                                        intent.putExtra("JCKLX", DwxxCzlist.get(i).getDklx());
                                        intent.putExtra("ID_GJ", jsonDw.getString("ID_GJ"));
                                        intent.putExtra("DWID", DWID);
                                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                                        intent.putExtra("YLJB", yljb);
                                        intent.putExtra("JDLX", "1");
                                        M01_DKGL_Details.this.startActivityForResult(intent, 2);
                                    } else if ("SJYYS".equals(DwxxCzlist.get(i).getDklx())) {
                                        // SJYYS first needs its product list, so the launch
                                        // happens inside GetSscp on a worker thread. GetSscp reads
                                        // the jsonDw set just above.
                                        GetSscp(jsonDw.getString("SJYYSID"));
                                    } else {
                                        intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity.class);
                                        intent.putExtra("JCKLX", DwxxCzlist.get(i).getDklx());
                                        intent.putExtra("ID_GJ", jsonDw.getString("ID_GJ"));
                                        intent.putExtra("DWID", DWID);
                                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                                        intent.putExtra("YLJB", yljb);
                                        intent.putExtra("JDLX", "1");
                                        M01_DKGL_Details.this.startActivityForResult(intent, 2);
                                    }
                                    // Ends the row scan after a launch so the ksjc_03 toast is
                                    // skipped.
                                    break;
                                }
                            }
                            Toast.makeText(M01_DKGL_Details.this, R.string.ksjc_03, Toast.LENGTH_LONG).show();
                            break;
                        } else if (Utility.isNotNull(jsonDw.getString("ID_GJ"))) {
                            // Same totalRow rule as the first button: "0" shows xtjdy_03 and
                            // nothing opens.
                            if (!"0".equals(totalRow)) {
                                PopupWaitingDialog();
                                if ("CRB".equals(DwxxCzlist.get(i).getDklx())) {
                                    intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity_zhpj.class);
                                } else {
                                    intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity.class);
                                }
                                intent.putExtra("JCKLX", DwxxCzlist.get(i).getDklx());
                                intent.putExtra("ID_GJ", jsonDw.getString("ID_GJ"));
                                intent.putExtra("DWID", DWID);
                                intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                                intent.putExtra("YLJB", yljb);
                                intent.putExtra("LDJDY", ldjdylist);
                                M01_DKGL_Details.this.startActivityForResult(intent, 2);
                                break;
                            } else {
                                Toast.makeText(M01_DKGL_Details.this, R.string.xtjdy_03, Toast.LENGTH_LONG).show();
                            }
                            break;
                        } else {
                            // With no ID_GJ the type cannot be inspected from here, so xtjdy_05 is
                            // shown.
                            Toast.makeText(M01_DKGL_Details.this, R.string.xtjdy_05, Toast.LENGTH_LONG).show();
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (flag) {
                    Toast.makeText(M01_DKGL_Details.this, R.string.ksjc_02, Toast.LENGTH_LONG).show();
                }

            }
        });
        // The caller must pass the record JSON with an ID key. Without it, the catch below leaves
        // DWID null and no refresh runs.
        this.DWXX = this.getIntent().getStringExtra("dwxx");

        try {
            this.json_DWXX = new JSONObject(this.DWXX);
            this.DWID = this.json_DWXX.getString("ID");
            // First load of the lists; later refreshes come from onActivityResult.
            this.RefreshList_ZKXX(this.DWID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds all list state for one record id on a new thread. It fetches GetFirstdw, then makes
     * one DWSBX_GET call for each type in m02_dwlx_id whose id in that reply is non-empty. When a
     * type reply has ID_GJ, it adds an IS_SSJ call and a verifyZK call. The finished lists reach
     * the views through handler.post. The arrays m02_dwlx_id, m02_dwzk_table1 and dwlx_02_jd_coed
     * are read by the same index and must line up.
     */
    public void RefreshList_ZKXX(String BJDDW_ID) {
        // Shown on the calling thread. The worker's finally block dismisses it whether the fetch
        // succeeds or fails.
        this.PopupWaitingDialog();
        (new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a Looper so Looper-bound objects such as Toast can be
                // created here. It is quit and drained at the end of run.
                Looper.prepare();
                // Sent through the inherited handler only on failure, carrying error12 as its
                // text.
                Message message = new Message();

                try {
                    String url = "r1/mobile/GetFirstdw?";
                    // BJDDW is always sent empty, so only the id selects the record.
                    String params = "BJDDW=" + URLEncoder.encode("", "UTF-8") + "&ID=" + URLEncoder.encode(BJDDW_ID, "UTF-8");
                    String str = DataService.InvokeGJ(url, params);
                    String sql;
                    // Layers other than 4 and 5 skip the supervisor lookup and leave totalRow
                    // untouched.
                    if (!"4".equals(Login.LAYER) && !"5".equals(Login.LAYER)) {
                        json_DWXX = new JSONObject(str);
                        // Any CODE other than "000" leaves the previous lists and views as they
                        // were.
                        if ("000".equals(json_DWXX.getString("CODE"))) {
                            productList.clear();
                            // A deleted record closes the screen instead of showing it.
                            if ("1".equals(json_DWXX.getString("ISDELETED"))) {
                                finish();
                            } else {
                                String[] dk_bm = getResources().getStringArray(R.array.m02_dwlx_id);
                                String[] czdk_bm = getResources().getStringArray(R.array.m02_dwzk_table1);
                                String[] czdk_dklx = getResources().getStringArray(R.array.dwlx_02_jd_coed);
                                // Sized by m02_dwzk_table1 because slots are addressed by type
                                // index. Slots 8 and 9 are written for YL and XYAQ, so this array
                                // needs at least ten entries.
                                qb_arr_zkxx = new String[czdk_bm.length];
                                qb_arr_ssjre = new String[czdk_bm.length];
                                qb_arr_dkwz = new String[czdk_bm.length];
                                // New lists each time, so the adapter built below never shares
                                // rows with an earlier refresh.
                                DwxxCzlist = new ArrayList();
                                DwxxBczlist = new ArrayList();
                                DwxxYjdlist = new ArrayList<>();
                                DwxxWjdlist = new ArrayList<>();
                                for (int i = 0; i < dk_bm.length; ++i) {
                                    try {
                                        // A type counts as present when the record has a non-empty
                                        // id under its m02_dwlx_id key. A missing key throws
                                        // JSONException, and that type is skipped.
                                        if (Utility.isNotNull(json_DWXX.getString(dk_bm[i]))) {
                                            JSONObject jsonobj = new JSONObject();
                                            jsonobj.put("ID", json_DWXX.getString(dk_bm[i]));
                                            jsonobj.put("DKLX", czdk_bm[i]);
                                            // str is reused for the type reply. It is what goes
                                            // into qb_arr_zkxx and into each bean's Dkywxx.
                                            str = DataService.InvokeWS("DWSBX_GET", jsonobj.toString());
                                            qb_arr_zkxx[i] = str;
                                            JSONObject json_tmp = new JSONObject(str);
                                            if ("YL".equals(czdk_dklx[i])) {
                                                yljb = json_tmp.getString("JGJB");
                                            }
                                            DKXXBean dkxxBean = new DKXXBean();
                                            // With ID_GJ the type is linked for inspection, so its
                                            // IS_SSJ and verifyZK states are fetched. Without it,
                                            // Gjyz becomes "0".
                                            if (Utility.isNotNull(json_tmp.getString("ID_GJ"))) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("ID_GJ", json_tmp.getString("ID_GJ"));
                                                String Ssjid = DataService.InvokeWS("IS_SSJ", jsonObject.toString());
                                                JSONObject object = new JSONObject(Ssjid);
                                                if ("000".equals(object.getString("CODE"))) {
                                                    dkxxBean.setSsjrw("1");
                                                    qb_arr_ssjre[i] = "01";
                                                } else {
                                                    qb_arr_ssjre[i] = "00";
                                                }

                                                url = "r1/mobile/bjddw/dkgl/verifyZK?";
                                                // Unlike the GetFirstdw call, these parameters are
                                                // not URL-encoded.
                                                params = "ID=" + json_DWXX.getString(dk_bm[i]) + "&DWLX=" + czdk_dklx[i];
                                                String zkResult = DataService.InvokeGJ(url, params);
                                                JSONObject json_ZK = new JSONObject(zkResult);
                                                // A verifyZK RESULT of "true" gives Gjyz "1", which
                                                // the first button requires of YL or XYAQ before
                                                // CRB. Example: RESULT "false" gives "2" and blocks
                                                // CRB with ksjc_06 or ksjc_07.
                                                if ("true".equals(json_ZK.getString("RESULT"))) {
                                                    qb_arr_dkwz[i] = "1";
                                                } else {
                                                    qb_arr_dkwz[i] = "2";
                                                }

                                                dkxxBean.setDkid(dk_bm[i]);
                                                dkxxBean.setDklx(czdk_dklx[i]);
                                                dkxxBean.setDkbm(czdk_bm[i]);
                                                dkxxBean.setGjyz(qb_arr_dkwz[i]);
                                                dkxxBean.setDkywxx(str);
                                                DwxxYjdlist.add(dkxxBean);
                                                DwxxCzlist.add(dkxxBean);
                                            } else {
                                                qb_arr_ssjre[i] = "00";
                                                qb_arr_dkwz[i] = "0";
                                                dkxxBean.setDkid(dk_bm[i]);
                                                dkxxBean.setDklx(czdk_dklx[i]);
                                                dkxxBean.setDkbm(czdk_bm[i]);
                                                dkxxBean.setGjyz(qb_arr_dkwz[i]);
                                                dkxxBean.setDkywxx(str);
                                                DwxxWjdlist.add(dkxxBean);
                                                DwxxCzlist.add(dkxxBean);
                                            }

                                            // The YL and XYAQ replies are also kept at fixed slots
                                            // 8 and 9, whatever their own index i.
                                            if ("YL".equals(czdk_dklx[i])) {
                                                qb_arr_zkxx[8] = str;
                                            } else if ("XYAQ".equals(czdk_dklx[i])) {
                                                qb_arr_zkxx[9] = str;
                                            }
                                        } else {
                                            // Missing type: only the identity fields are set,
                                            // because the bottom list and setxzpd need nothing but
                                            // its type.
                                            DKXXBean bean = new DKXXBean();
                                            bean.setDkid(dk_bm[i]);
                                            bean.setDklx(czdk_dklx[i]);
                                            bean.setDkbm(czdk_bm[i]);
                                            DwxxBczlist.add(bean);
                                            qb_arr_ssjre[i] = "00";
                                            qb_arr_zkxx[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // All view and adapter work goes to the inherited handler as one
                                // Runnable, after every list and array is complete.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            tv_dwmc.setText(json_DWXX.getString("BJDDW"));
                                            txt_zcdz.setText(json_DWXX.getString("ZCDZ"));
                                            txt_fddbr.setText(json_DWXX.getString("FDDBR"));
                                            txt_zjhm.setText(json_DWXX.getString("ZJHM"));
                                            txt_lxdh.setText(json_DWXX.getString("LXDH"));
                                            adapter1 = new M01_DKGL_DetailsAdapter(M01_DKGL_Details.this, DwxxCzlist);
                                            listViewYcz.setAdapter(adapter1);
                                            // Keeps a single selection. When a row reports flag
                                            // true, that row is set and every other row cleared.
                                            // When flag is false no row is changed here, and only
                                            // notifyDataSetChanged runs.
                                            adapter1.setOnItemDeleteClickListener((position, view, flag) -> {
                                                for (int i = 0; i < DwxxCzlist.size(); i++) {
                                                    if (flag) {
                                                        if (i == position) {
                                                            DwxxCzlist.get(i).setFlag(flag);
                                                        } else {
                                                            DwxxCzlist.get(i).setFlag(false);
                                                        }
                                                    }
                                                }
                                                adapter1.notifyDataSetChanged();
                                            });
                                            // Built after the lists and in DwxxCzlist order, so
                                            // index i here matches row i used by the first button.
                                            yes_arr_zkwz = new String[DwxxCzlist.size()];

                                            for (int i = 0; i < DwxxCzlist.size(); ++i) {
                                                // Finds the type code's index in dwlx_ys_jd_coed,
                                                // then takes the value at that index in
                                                // m01_dwlx_name001.
                                                yes_arr_zkwz[i] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name001, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxCzlist.get(i).getDklx()));
                                            }

                                            String[] no_arr_zkwzValue = new String[DwxxBczlist.size()];
                                            no_arr_zkwz = new String[DwxxBczlist.size()];
                                            for (int j = 0; j < no_arr_zkwzValue.length; ++j) {
                                                // The displayed text comes from m01_dwlx_name, while
                                                // no_arr_zkwz keeps the m01_dwlx_name001 value sent
                                                // as TypeNumber. Both share index j with the list
                                                // row.
                                                no_arr_zkwzValue[j] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxBczlist.get(j).getDklx()));
                                                no_arr_zkwz[j] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name001, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxBczlist.get(j).getDklx()));
                                            }

                                            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(M01_DKGL_Details.this, android.R.layout.simple_list_item_1, no_arr_zkwzValue);
                                            listView_xz.setAdapter(adapter2);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    } else {
                        // Layer 4 or 5: the same processing as the branch above, preceded by a
                        // supervisor lookup.
                        json_DWXX = new JSONObject(str);
                        // street and community levels also load their supervisor list
                        JSONObject json;
                        // Layer 4 looks up by Login.GUID and layer 5 by Login.GUID_XIANG. The
                        // reply's list and totalRow feed LDJDY and the button gates.
                        if ("4".equals(Login.LAYER)) {
                            url = "r1/mobile/SUPERVISE_AREA_PAGING?";
                            params = "GUID=" + Login.GUID;
                            sql = DataService.InvokeGJ(url, params);
                            json = new JSONObject(sql);
                            ldjdylist = json.getString("list");
                            totalRow = json.getString("totalRow");
                        }

                        if ("5".equals(Login.LAYER)) {
                            url = "r1/mobile/SUPERVISE_AREA_PAGING?";
                            params = "GUID=" + Login.GUID_XIANG;
                            sql = DataService.InvokeGJ(url, params);
                            json = new JSONObject(sql);
                            ldjdylist = json.getString("list");
                            totalRow = json.getString("totalRow");
                        }

                        // From here the steps mirror the branch above: per-type fetches, list
                        // building and the posted view update.
                        String TypeCZCG = json_DWXX.getString("CODE");
                        if ("000".equals(TypeCZCG)) {
                            productList.clear();
                            if ("1".equals(json_DWXX.getString("ISDELETED"))) {
                                finish();
                            } else {
                                String[] dk_bm = getResources().getStringArray(R.array.m02_dwlx_id);
                                String[] czdk_bm = getResources().getStringArray(R.array.m02_dwzk_table1);
                                String[] czdk_dklx = getResources().getStringArray(R.array.dwlx_02_jd_coed);
                                qb_arr_zkxx = new String[czdk_bm.length];
                                qb_arr_ssjre = new String[czdk_bm.length];
                                qb_arr_dkwz = new String[czdk_bm.length];
                                DwxxCzlist = new ArrayList();
                                DwxxBczlist = new ArrayList();
                                DwxxYjdlist = new ArrayList<>();
                                DwxxWjdlist = new ArrayList<>();
                                // Same per-type rules as before: a non-empty id gives a top-list
                                // row with its Gjyz, and an empty id gives a bottom-list row.
                                for (int i = 0; i < dk_bm.length; ++i) {
                                    try {
                                        if (Utility.isNotNull(json_DWXX.getString(dk_bm[i]))) {
                                            JSONObject jsonobj = new JSONObject();
                                            jsonobj.put("ID", json_DWXX.getString(dk_bm[i]));
                                            jsonobj.put("DKLX", czdk_bm[i]);
                                            str = DataService.InvokeWS("DWSBX_GET", jsonobj.toString());
                                            qb_arr_zkxx[i] = str;
                                            JSONObject json_tmp = new JSONObject(str);
                                            if ("YL".equals(czdk_dklx[i])) {
                                                yljb = json_tmp.getString("JGJB");
                                            }
                                            DKXXBean dkxxBean = new DKXXBean();
                                            if (Utility.isNotNull(json_tmp.getString("ID_GJ"))) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("ID_GJ", json_tmp.getString("ID_GJ"));
                                                String Ssjid = DataService.InvokeWS("IS_SSJ", jsonObject.toString());
                                                JSONObject object = new JSONObject(Ssjid);
                                                if ("000".equals(object.getString("CODE"))) {
                                                    dkxxBean.setSsjrw("1");
                                                    qb_arr_ssjre[i] = "01";
                                                } else {
                                                    qb_arr_ssjre[i] = "00";
                                                }

                                                url = "r1/mobile/bjddw/dkgl/verifyZK?";
                                                params = "ID=" + json_DWXX.getString(dk_bm[i]) + "&DWLX=" + czdk_dklx[i];
                                                String zkResult = DataService.InvokeGJ(url, params);
                                                JSONObject json_ZK = new JSONObject(zkResult);
                                                if ("true".equals(json_ZK.getString("RESULT"))) {
                                                    qb_arr_dkwz[i] = "1";
                                                } else {
                                                    qb_arr_dkwz[i] = "2";
                                                }

                                                dkxxBean.setDkid(dk_bm[i]);
                                                dkxxBean.setDklx(czdk_dklx[i]);
                                                dkxxBean.setDkbm(czdk_bm[i]);
                                                dkxxBean.setGjyz(qb_arr_dkwz[i]);
                                                dkxxBean.setDkywxx(str);
                                                DwxxYjdlist.add(dkxxBean);
                                                DwxxCzlist.add(dkxxBean);
                                            } else {
                                                qb_arr_ssjre[i] = "00";
                                                qb_arr_dkwz[i] = "0";
                                                dkxxBean.setDkid(dk_bm[i]);
                                                dkxxBean.setDklx(czdk_dklx[i]);
                                                dkxxBean.setDkbm(czdk_bm[i]);
                                                dkxxBean.setGjyz(qb_arr_dkwz[i]);
                                                dkxxBean.setDkywxx(str);
                                                DwxxWjdlist.add(dkxxBean);
                                                DwxxCzlist.add(dkxxBean);
                                            }

                                            if ("YL".equals(czdk_dklx[i])) {
                                                qb_arr_zkxx[8] = str;
                                            } else if ("XYAQ".equals(czdk_dklx[i])) {
                                                qb_arr_zkxx[9] = str;
                                            }
                                        } else {
                                            DKXXBean bean = new DKXXBean();
                                            bean.setDkid(dk_bm[i]);
                                            bean.setDklx(czdk_dklx[i]);
                                            bean.setDkbm(czdk_bm[i]);
                                            DwxxBczlist.add(bean);
                                            qb_arr_ssjre[i] = "00";
                                            qb_arr_zkxx[i] = "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            tv_dwmc.setText(json_DWXX.getString("BJDDW"));
                                            txt_zcdz.setText(json_DWXX.getString("ZCDZ"));
                                            txt_fddbr.setText(json_DWXX.getString("FDDBR"));
                                            txt_zjhm.setText(json_DWXX.getString("ZJHM"));
                                            txt_lxdh.setText(json_DWXX.getString("LXDH"));
                                            adapter1 = new M01_DKGL_DetailsAdapter(M01_DKGL_Details.this, DwxxCzlist);
                                            listViewYcz.setAdapter(adapter1);
                                            // Same single-selection rule as in the other branch.
                                            adapter1.setOnItemDeleteClickListener((position, view, flag) -> {
                                                for (int i = 0; i < DwxxCzlist.size(); i++) {
                                                    if (flag) {
                                                        if (i == position) {
                                                            DwxxCzlist.get(i).setFlag(flag);
                                                        } else {
                                                            DwxxCzlist.get(i).setFlag(false);
                                                        }
                                                    }
                                                }
                                                adapter1.notifyDataSetChanged();
                                            });
                                            // Same index alignment as in the other branch: entry i
                                            // belongs to row i of DwxxCzlist.
                                            yes_arr_zkwz = new String[DwxxCzlist.size()];

                                            for (int i = 0; i < DwxxCzlist.size(); ++i) {
                                                yes_arr_zkwz[i] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name001, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxCzlist.get(i).getDklx()));
                                            }

                                            String[] no_arr_zkwzValue = new String[DwxxBczlist.size()];
                                            no_arr_zkwz = new String[DwxxBczlist.size()];
                                            for (int j = 0; j < no_arr_zkwzValue.length; ++j) {
                                                no_arr_zkwzValue[j] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxBczlist.get(j).getDklx()));
                                                no_arr_zkwz[j] = Utility.SearchStringArrayValue(R.array.m01_dwlx_name001, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DwxxBczlist.get(j).getDklx()));
                                            }

                                            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(M01_DKGL_Details.this, android.R.layout.simple_list_item_1, no_arr_zkwzValue);
                                            listView_xz.setAdapter(adapter2);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network or encoding failures, and JSON errors outside the per-type loop, end
                    // the refresh here. The views keep their old content and error12 goes to the
                    // handler.
                    message.obj = getResources().getString(R.string.error12);
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the wait dialog closes on every path, including the
                    // deleted-record finish.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }

                }

                // quitSafely before loop makes loop handle only messages already due and then
                // return, so the thread can end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Handles the four request codes used by this screen. Permission replies do not arrive here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String image_Path;
        switch (requestCode) {
            case REQUEST_FROM_PZ:
                if (resultCode == RESULT_OK) {
                    // On API 24 and above, uri is a FileProvider content URI, so the file path
                    // comes from cameraSavePath. Below that, uri is a file URI whose encoded path
                    // is the file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        image_Path = cameraSavePath + "";
                    } else {
                        image_Path = uri.getEncodedPath();
                    }
                    // PictureType still holds the slot tapped before the camera opened. Any other
                    // value uploads nothing.
                    switch (PictureType) {
                        case "01":
                            savsImg(image_Path, img_mdxx);
                            break;
                        case "02":
                            savsImg(image_Path, img_gsyyzz);
                            break;
                        case "03":
                            savsImg(image_Path, img_wsxkz);
                            break;
                    }
                }
                break;
            case REQUEST_FROM_XC:
                if (resultCode == RESULT_OK) {
                    // getPhotoFromPhotoAlbum turns the album reply's URI into a file path before
                    // the upload.
                    Uri url = data.getData();
                    image_Path = getPhotoFromPhotoAlbum.getRealPathFromUri(this, url);
                    switch (PictureType) {
                        case "01":
                            savsImg(image_Path, img_mdxx);
                            break;
                        case "02":
                            savsImg(image_Path, img_gsyyzz);
                            break;
                        case "03":
                            savsImg(image_Path, img_wsxkz);
                            break;
                    }
                }
                break;
            case REQUEST_FROM_JDJC:
                // Closes the wait dialog that the second button opened before it launched the
                // inspection screen.
                if (M00_AlertDialog.isShowing()) {
                    M00_AlertDialog.dismiss();
                }

                // Only a cancelled result refreshes; RESULT_OK leaves the lists as they were.
                if (resultCode == RESULT_CANCELED) {
                    RefreshList_ZKXX(DWID);
                }
                break;
            case REQUEST_FROM_DWXX:
                // The editor reports back through a dwid extra on a cancelled result. An empty
                // dwid still replaces DWID but skips the refresh.
                if (resultCode == RESULT_CANCELED) {
                    this.DWID = data.getStringExtra("dwid");
                    if (Utility.isNotNull(this.DWID)) {
                        this.RefreshList_ZKXX(this.DWID);
                    }
                }
        }

    }

    /**
     * Opens the editor for a type the record lacks, with Sourcetype "02" and no Qb_Arr_Ssjre
     * extra. For layers 4 and 5, a row whose no_arr_zkwz value is "10" shows only a warning
     * dialog. Example: layer 5 with row value "10" shows the dialog; layer 1 with the same row
     * opens the editor.
     */
    private void setxzpd(int position) {
        Intent intent;
        // Layers other than 4 and 5 open the editor for every row.
        if (!"5".equals(Login.LAYER) && !"4".equals(Login.LAYER)) {
            intent = new Intent(this, m01_dkgl_Activity.class);
            intent.putExtra("TypeNumber", no_arr_zkwz[position]);
            intent.putExtra("dwxx", json_DWXX.toString());
            intent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
            intent.putExtra("Sourcetype", "02");
            startActivityForResult(intent, 1);
        } else if ("10".equals(no_arr_zkwz[position])) {
            (new AlertDialog.Builder(this)).setIcon(R.mipmap.warning).setTitle("街道社区无计划生育上报权限").setCancelable(false).setPositiveButton(this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                // The positive button only closes the dialog; nothing is opened.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton(null, null).show();
        } else {
            intent = new Intent(this, m01_dkgl_Activity.class);
            intent.putExtra("TypeNumber", no_arr_zkwz[position]);
            intent.putExtra("dwxx", json_DWXX.toString());
            intent.putExtra("Qb_Arr_Zkxx", qb_arr_zkxx);
            intent.putExtra("Sourcetype", "02");
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Fetches the first page of up to 20 products for SJYYSID on a worker thread. It then opens
     * Gjjck_Activity_Sscp with them, or reports sscp_erro when the list is empty. It reads jsonDw
     * and DWID from the instance, so it relies on the second button having just set jsonDw.
     * Request code 2 brings the result back to onActivityResult.
     */
    public void GetSscp(String SJYYSID) {
        (new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message message = new Message();

                try {
                    String url = "r1/mobile/SJYYS_PROD_LIST?";
                    String params = "SJYYSID=" + SJYYSID + "&pageSize=20&pageNumber=1";
                    String str = DataService.InvokeGJ(url, params);
                    JSONObject json = new JSONObject(str);
                    // An empty list arrives as the string "[]" and is compared literally.
                    if ("[]".equals(json.getString("list"))) {
                        message.obj = getResources().getString(R.string.sscp_erro);
                        handler.sendMessage(message);
                    } else {
                        Intent intent = new Intent(M01_DKGL_Details.this, Gjjck_Activity_Sscp.class);
                        intent.putExtra("JCKLX", "SJYYS");
                        intent.putExtra("ID_GJ", jsonDw.getString("ID_GJ"));
                        intent.putExtra("DWID", DWID);
                        intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
                        // The product list string is forwarded as SELECTED_INFO_SHCP together with
                        // the selected type's reply.
                        intent.putExtra("SELECTED_INFO_SHCP", json.getString("list"));
                        M01_DKGL_Details.this.startActivityForResult(intent, 2);
                    }
                } catch (Exception e) {
                    // Failures, including a missing list key, send error12 through the handler and
                    // launch nothing.
                    message.obj = getResources().getString(R.string.error12);
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // Closes the wait dialog the second button opened, whether or not a screen was
                    // launched.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }

                }

                // Same Looper shutdown as in RefreshList_ZKXX, so this thread ends after run.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Builds the per-image menu of take photo, album and view, hiding view when the tapped slot
     * has no stored URL. Item ids are the position in the filtered list plus one. Because view is
     * last, removing it never shifts the first two, so the handler maps id - 1 to 0 for camera, 1
     * for album and 2 for view.
     */
    private void showPopupMenu(View View) {
        PopupMenu popupMenu = new PopupMenu(this, View);
        Menu menu = popupMenu.getMenu();
        List<Map<String, Object>> menus = new ArrayList<>();
        int[] MenuINT = new int[]{R.drawable.ic_xzpz, R.drawable.ic_xzxc, R.drawable.ic_xzck};
        String[] MenuStr = new String[]{"拍照", "相册", "查看"};
        List<String> list = new ArrayList<>(Arrays.asList(MenuStr));
        // "view" is only offered once a picture has been stored
        if (this.img_mdxx.equals(View)) {
            if (!Utility.isNotNull(this.Img_map.get("MDTP_IMG"))) {
                list.remove("查看");
            }
        } else if (this.img_gsyyzz.equals(View)) {
            if (!Utility.isNotNull(this.Img_map.get("GSTP_IMG"))) {
                list.remove("查看");
            }
        } else if (this.img_wsxkz.equals(View) && !Utility.isNotNull(this.Img_map.get("WSKZTP_IMG"))) {
            list.remove("查看");
        }

        // Keeps the original order. Example: with no picture stored, menus holds two entries,
        // which get ids 1 and 2.
        for (int i = 0; i < 3; ++i) {
            if (list.contains(MenuStr[i])) {
                Map<String, Object> map = new HashMap();
                map.put("name", MenuStr[i]);
                map.put("img", MenuINT[i]);
                menus.add(map);
            }
        }

        for (int j = 0; j < menus.size(); ++j) {
            // Group 0, id j + 1 and order j. requireNonNull holds because every map above was
            // given a name.
            menu.add(0, j + 1, j, Objects.requireNonNull(menus.get(j).get("name")).toString()).setIcon((Integer) menus.get(j).get("img"));
        }

        // Without this call the popup would show text only, since item icons are hidden by
        // default.
        this.setIconVisible(menu);
        popupMenu.setOnMenuItemClickListener((menuItem) -> {
            // Without fine location permission, the prompt for the whole set appears and the tap
            // does nothing. The user has to tap again after granting.
            if (this.VerifyStoragePermissions(this)) {
                Intent intent;
                switch (menuItem.getItemId() - 1) {
                    case 0:
                        // Camera permission is checked separately. If it is missing, the full set
                        // is requested and the camera is not opened.
                        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                            break;
                        }
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // A new file for each shot in the external storage root, named by the
                        // current time in milliseconds.
                        this.cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + '/' + System.currentTimeMillis() + ".jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // API 24 and above need a FileProvider content URI with a read grant;
                            // older versions take a plain file URI.
                            this.uri = FileProvider.getUriForFile(this, "net.quarelin.hes.fileprovider", this.cameraSavePath);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            this.uri = Uri.fromFile(this.cameraSavePath);
                        }

                        // "output" is the MediaStore.EXTRA_OUTPUT key. The camera therefore writes
                        // the full image to the file, and onActivityResult reads it from there
                        // instead of from the returned data.
                        intent.putExtra("output", this.uri);
                        // Request code 3 is REQUEST_FROM_PZ.
                        this.startActivityForResult(intent, 3);
                        break;
                    case 1:
                        intent = new Intent();
                        intent.setAction("android.intent.action.PICK");
                        intent.setType("image/*");
                        // Request code 4 is REQUEST_FROM_XC.
                        this.startActivityForResult(intent, 4);
                        break;
                    case 2:
                        // Shows the stored URL for the slot in PictureType, which the image tap
                        // set just before this menu opened.
                        img_Dialog img_Dialog = new img_Dialog(this);
                        img_Dialog.show();
                        switch (PictureType) {
                            case "01":
                                img_Dialog.setBitmap(Img_map.get("MDTP_IMG"));
                                break;
                            case "02":
                                img_Dialog.setBitmap(Img_map.get("GSTP_IMG"));
                                break;
                            case "03":
                                img_Dialog.setBitmap(Img_map.get("WSKZTP_IMG"));
                                break;
                        }
                        break;
                }
            }

            return true;
        });
        popupMenu.show();
    }

    /**
     * Popup menus hide item icons by default. This calls the hidden setOptionalIconsVisible of the
     * framework's MenuBuilder through reflection. Any failure is printed, and the menu then shows
     * without icons.
     */
    private void setIconVisible(Menu menu) {
        try {
            Class clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method method = clazz.getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads one local picture for the slot in PictureType and shows it in img. It asks getPath
     * for a storage key and uploads the file to that key with M_OSSTask. In the callback it saves
     * the key as IMG_1, IMG_2 or IMG_3 with RESOURCES_SAVE, resolves the key to a URL with
     * tyy/object/get, loads it with Glide and records it in Img_map. The loading dialog is
     * dismissed on every outcome.
     */
    private void savsImg(String DzPath, ImageView img) {
        String url = getString(R.string.webservice_app) + "tyy/object/getPath?";
        // LEVEL, FILETYPE and PATHTYPE are fixed; only ADDRCODE varies, taken from Login.ADDRID.
        String params = "DEBUG=true&ADDRCODE=" + Login.ADDRID + "&LEVEL=4&FILETYPE=JPG&PATHTYPE=UNITS";
        Utility.dialog(this.dialog, "加载中");

        try {
            // This first request runs on the calling thread, before the upload starts.
            String PATH = M_OkHttp.invoke(url + params);
            JSONObject pathJson = new JSONObject(PATH);
            // The callback gets a status in args[0]. Only "000" goes on; anything else just closes
            // the dialog.
            M_OSSTask ossTask = new M_OSSTask(this, false, new M_Callable() {
                @Override
                public void CallBack(String... args) {
                    if (args[0].equals("000")) {
                        try {
                            JSONObject json = new JSONObject();
                            // PictureType is read when the callback runs, so the key is filed
                            // under the slot selected at that moment.
                            switch (PictureType) {
                                case "01":
                                    json.put("IMG_1", pathJson.getString("PATH"));
                                    break;
                                case "02":
                                    json.put("IMG_2", pathJson.getString("PATH"));
                                    break;
                                case "03":
                                    json.put("IMG_3", pathJson.getString("PATH"));
                                    break;
                            }

                            json.put("USERNAME", Login.UserName);
                            json.put("ORGID", Login.UserOrgId);
                            json.put("ORGNAME", Login.UserOrgName);
                            json.put("GUID", Login.UserAddressCode);
                            // BUS_ID and BUS_TYPE are the same pair Getpictures queries with, so a
                            // saved picture is found again the next time the screen opens.
                            json.put("BUS_ID", DWID);
                            json.put("BUS_TYPE", "T_YW_DWXXINFO");
                            String url = getString(R.string.webservice_app) + "mobile/RESOURCES_SAVE?";
                            // The whole record travels as one URL-encoded DATA parameter.
                            String params = "DATA=" + URLEncoder.encode(json.toString(), "UTF-8");
                            String PATH = M_OkHttp.invoke(url + params);
                            JSONObject saveResult = new JSONObject(PATH);
                            if (saveResult.getString("CODE").equals("000")) {
                                PATH = pathJson.getString("PATH");
                                url = getString(R.string.webservice_app) + "tyy/object/get?";
                                // The storage key is sent without encoding.
                                params = "KEY=" + PATH;
                                String loPATH = M_OkHttp.invoke(url + params);
                                JSONObject jsonobj = new JSONObject(loPATH);
                                if (jsonobj.getString("CODE").equals("000")) {
                                    Utility.dialogDismiss(dialog);
                                    String URL = jsonobj.getString("URL");
                                    Glide.with(M01_DKGL_Details.this).load(URL).placeholder(R.drawable.rotate_pro).into(img);
                                    // Storing the URL turns on the view entry in the popup for
                                    // this slot.
                                    switch (PictureType) {
                                        case "01":
                                            Img_map.put("MDTP_IMG", URL);
                                            break;
                                        case "02":
                                            Img_map.put("GSTP_IMG", URL);
                                            break;
                                        case "03":
                                            Img_map.put("WSKZTP_IMG", URL);
                                            break;
                                    }
                                } else {
                                    Utility.dialogDismiss(dialog);
                                }
                            } else {
                                Utility.dialogDismiss(dialog);
                            }
                        } catch (Exception e) {
                            Utility.dialogDismiss(dialog);
                            e.printStackTrace();
                        }
                    } else {
                        Utility.dialogDismiss(dialog);
                    }

                }
            });
            // The key from getPath is both the upload target and the value saved in the callback.
            // DzPath is the local file.
            ossTask.putObject(pathJson.getString("PATH"), DzPath);
        } catch (Exception e) {
            Utility.dialogDismiss(this.dialog);
            e.printStackTrace();
        }

    }

    /**
     * Loads the record's stored pictures. RESOURCES_BY_TYPE returns keys IMG_1 to IMG_3, and each
     * non-empty key is resolved through tyy/object/get into its ImageView and Img_map slot. A
     * failed resolve leaves only that image empty. A reply without one of the IMG keys throws, and
     * the remaining slots are not filled.
     */
    private void Getpictures() {
        JSONObject json = new JSONObject();

        try {
            json.put("BUS_ID", this.DWID);
            json.put("BUS_TYPE", "T_YW_DWXXINFO");
            String url = getString(R.string.webservice_app) + "mobile/RESOURCES_BY_TYPE?";
            String params = "DATA=" + URLEncoder.encode(json.toString(), "UTF-8");
            String loPATH = M_OkHttp.invoke(url + params);
            JSONObject picturesResult = new JSONObject(loPATH);
            // Any CODE other than "000" leaves all three slots empty, so the view option stays
            // hidden.
            if (picturesResult.getString("CODE").equals("000")) {
                String PATH;
                String URL;
                JSONObject jsonobj;
                if (Utility.isNotNull(picturesResult.getString("IMG_1"))) {
                    PATH = picturesResult.getString("IMG_1");
                    url = getString(R.string.webservice_app) + "tyy/object/get?";
                    params = "KEY=" + PATH;
                    loPATH = M_OkHttp.invoke(url + params);
                    jsonobj = new JSONObject(loPATH);
                    if (jsonobj.getString("CODE").equals("000")) {
                        URL = jsonobj.getString("URL");
                        this.Img_map.put("MDTP_IMG", URL);
                        Glide.with(this).load(URL).placeholder(R.drawable.rotate_pro).into(this.img_mdxx);
                    }
                }

                if (Utility.isNotNull(picturesResult.getString("IMG_2"))) {
                    PATH = picturesResult.getString("IMG_2");
                    url = getString(R.string.webservice_app) + "tyy/object/get?";
                    params = "KEY=" + PATH;
                    loPATH = M_OkHttp.invoke(url + params);
                    jsonobj = new JSONObject(loPATH);
                    if (jsonobj.getString("CODE").equals("000")) {
                        URL = jsonobj.getString("URL");
                        this.Img_map.put("GSTP_IMG", URL);
                        Glide.with(this).load(URL).placeholder(R.drawable.rotate_pro).into(this.img_gsyyzz);
                    }
                }

                if (Utility.isNotNull(picturesResult.getString("IMG_3"))) {
                    PATH = picturesResult.getString("IMG_3");
                    url = getString(R.string.webservice_app) + "tyy/object/get?";
                    params = "KEY=" + PATH;
                    loPATH = M_OkHttp.invoke(url + params);
                    jsonobj = new JSONObject(loPATH);
                    if (jsonobj.getString("CODE").equals("000")) {
                        URL = jsonobj.getString("URL");
                        this.Img_map.put("WSKZTP_IMG", URL);
                        Glide.with(this).load(URL).placeholder(R.drawable.rotate_pro).into(this.img_wsxkz);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads pictures on the first focus gain rather than in onCreate. FirstOpening is cleared
     * first, so later focus changes, such as returning from the camera, do not reload them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && this.FirstOpening) {
            this.FirstOpening = false;
            this.Getpictures();
        }

    }

    /**
     * Checks only ACCESS_FINE_LOCATION but requests the whole PERMISSIONS_STORAGE set when it is
     * missing. It returns false right after asking, because the answer arrives later; callers must
     * not go ahead on false.
     */
    public boolean VerifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }
}
