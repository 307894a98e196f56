/*
 * Builds a data-entry panel of radio-button groups, text fields and one clickable label. The
 * constructor reads the bundled asset "test.json" and flattens its "lala" array into a list of
 * TreePoint nodes. SetrunnableUi parses a saved record and posts runnableUi to the Handler, which
 * copies the record into the widgets. runnableUi also sets INDUSTRY_CODE, ID_GJ and COMP_NO, which
 * retrieveForm later sends alongside the widget values and the static Login fields. validateInfo
 * checks the inputs in screen order and stops at the first gap. The industry label can show a name
 * only if the tree list was filled before runnableUi runs, and the constructor guarantees that.
 */
package net.quarelin.hes.files.zyjk;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Paternal_LinearLayout;
import net.quarelin.hes.files.zyjk.dialog.TreePoint;
import net.quarelin.hes.files.zyjk.dialog.zyb_Added_Dialog;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.ScrollViewuUtil.ScrollView_Util;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the three hooks of Paternal_LinearLayout: SetrunnableUi loads a record, retrieveForm
 * serializes the form, and validateInfo checks it.
 */
public class m01_dkgl_zywsyrdw_LinearLayout extends Paternal_LinearLayout {

    private RadioButto_LinearLayout m01_zywsyrdw_dwlbx;
    private RadioButto_LinearLayout m01_zywsyrdw_qygm;
    private EditText_LinearLayout m01_zywsyrdw_zczhzs;
    private EditText_LinearLayout m01_zywsyrdw_jhldzsrs;
    private RadioButto_LinearLayout m01_zywsyrdw_zywsgljghzz;
    private EditText_LinearLayout m01_zywsyrdw_zywsglryzzry;
    private EditText_LinearLayout m01_zywsyrdw_zywsglryjzry;
    private RadioButto_LinearLayout m01_zywsyrdw_zyfzrpx;
    private RadioButto_LinearLayout m01_zywsyrdw_zywsglrypx;
    private RadioButto_LinearLayout m01_zywsyrdw_fc;
    private RadioButto_LinearLayout m01_zywsyrdw_hxys;
    private RadioButto_LinearLayout m01_zywsyrdw_wlys;
    private RadioButto_LinearLayout m01_zywsyrdw_fsxys;
    private RadioButto_LinearLayout m01_zywsyrdw_swys;
    private RadioButto_LinearLayout m01_zywsyrdw_qtys;
    private TextView m01_zywsyrdw_hyfldm;
    private RadioButto_LinearLayout m01_zywsyrdw_yyzt;

    /**
     * Holds the record parsed by SetrunnableUi. Only runnableUi reads it, so it must be set before
     * the posted runnable runs.
     */
    private JSONObject jsonDwxx;

    /**
     * Stays empty until runnableUi loads a record. A JSON text of "null" in any letter case is
     * stored as an empty string.
     */
    private String ID_GJ = "";

    /**
     * retrieveForm sends both values as they stand. COMP_NO is set only by runnableUi, while
     * INDUSTRY_CODE can also come from setINDUSTRY_CODE.
     */
    private String COMP_NO = "";
    private String INDUSTRY_CODE = "";

    /**
     * Inflating with this as the root makes the layout's widgets children of this panel. init must
     * run first so the fields are bound before any record can arrive. The no-argument Handler
     * binds to the looper of the constructing thread, so later posts run on that thread.
     */
    public m01_dkgl_zywsyrdw_LinearLayout(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_zywsyrdw_linearlayout, this);
        init(view);
        handler = new Handler();
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        // The asset's lines are joined without separators, which leaves JSON structure intact
        // because line breaks are only whitespace between tokens. If reading or parsing fails, the
        // exception is printed and pointList stays empty, so no industry names can be shown.
        try {
            in = getContext().getAssets().open("test.json");
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            inputStreamReader.close();

            // The parsed tree stays in the jsonObject field because initData reads its "lala"
            // array from there.
            jsonObject = new JSONObject(sb.toString());
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init(View view) {
        m01_zywsyrdw_dwlbx = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_dwlbx);
        m01_zywsyrdw_qygm = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_qygm);
        m01_zywsyrdw_zczhzs = (EditText_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zczhzs);
        m01_zywsyrdw_jhldzsrs = (EditText_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_jhldzsrs);
        m01_zywsyrdw_zywsgljghzz = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zywsgljghzz);
        m01_zywsyrdw_zywsglryzzry = (EditText_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zywsglryzzry);
        m01_zywsyrdw_zywsglryjzry = (EditText_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zywsglryjzry);
        m01_zywsyrdw_zyfzrpx = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zyfzrpx);
        m01_zywsyrdw_zywsglrypx = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_zywsglrypx);
        m01_zywsyrdw_fc = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_fc);
        m01_zywsyrdw_hxys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_hxys);
        m01_zywsyrdw_wlys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_wlys);
        m01_zywsyrdw_fsxys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_fsxys);
        m01_zywsyrdw_swys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_swys);
        m01_zywsyrdw_qtys = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_qtys);
        m01_zywsyrdw_hyfldm = (TextView) view.findViewById(R.id.m01_zywsyrdw_hyfldm);

        // Each click creates a new dialog and hands it the label and this panel. The close-button
        // listener only dismisses the dialog.
        m01_zywsyrdw_hyfldm.setOnClickListener(v -> {
                    zyb_Added_Dialog ad = new zyb_Added_Dialog(getContext(), m01_zywsyrdw_hyfldm, m01_dkgl_zywsyrdw_LinearLayout.this);
                    ad.show();
                    ad.setliebButton(closeButton -> ad.dismiss());
                }
        );

        m01_zywsyrdw_yyzt = (RadioButto_LinearLayout) view.findViewById(R.id.m01_zywsyrdw_yyzt);
        // Sets the operating-status group to "0" as the default until a record is loaded.
        m01_zywsyrdw_yyzt.SetRadioButton("0");
    }

    /**
     * Overwrites the code that retrieveForm sends. A later runnableUi run replaces it with the
     * record's value.
     */
    public void setINDUSTRY_CODE(String INDUSTRY_CODEtext) {
        INDUSTRY_CODE = INDUSTRY_CODEtext;
    }

    private Handler handler;
    private JSONObject jsonObject;

    /**
     * Behaves the same as the one-argument overload, and Type is ignored. Parsing runs on the
     * caller's thread. On malformed JSON nothing is posted, and jsonDwxx keeps its previous
     * record.
     */
    @Override
    public void SetrunnableUi(String history_info, String Type) {
        try {
            jsonDwxx = new JSONObject(history_info);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetrunnableUi(String history_info) {
        try {
            jsonDwxx = new JSONObject(history_info);
            handler.post(runnableUi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String retrieveForm() {
        JSONObject jsonObject = new JSONObject();
        try {
            // 表单提交字段
            jsonObject.put("COMP_TYPE", m01_zywsyrdw_dwlbx.GetRadioButton());
            jsonObject.put("ENTERPRISE_SCALE", m01_zywsyrdw_qygm.GetRadioButton());
            jsonObject.put("TOTAL_STAFF", m01_zywsyrdw_zczhzs.GetEditText());
            jsonObject.put("TOTAL_CONTACT_DAMAGE", m01_zywsyrdw_jhldzsrs.GetEditText());
            jsonObject.put("IS_MANAGEMENT_ORG", m01_zywsyrdw_zywsgljghzz.GetRadioButton());
            jsonObject.put("TOTAL_SPECIFIC", m01_zywsyrdw_zywsglryzzry.GetEditText());
            jsonObject.put("TOTAL_PART_TIME", m01_zywsyrdw_zywsglryjzry.GetEditText());
            jsonObject.put("IS_MAIN_CHARGE_TRAIN", m01_zywsyrdw_zyfzrpx.GetRadioButton());
            jsonObject.put("IS_ADMIN_TRAIN", m01_zywsyrdw_zywsglrypx.GetRadioButton());
            jsonObject.put("DUST", m01_zywsyrdw_fc.GetRadioButton());
            jsonObject.put("CHEMISTRY", m01_zywsyrdw_hxys.GetRadioButton());
            jsonObject.put("PHYSICS", m01_zywsyrdw_wlys.GetRadioButton());
            jsonObject.put("RADIATION", m01_zywsyrdw_fsxys.GetRadioButton());
            jsonObject.put("BIOLOGY", m01_zywsyrdw_swys.GetRadioButton());
            jsonObject.put("OTHER", m01_zywsyrdw_qtys.GetRadioButton());
            jsonObject.put("YYZT", m01_zywsyrdw_yyzt.GetRadioButton());

            // 其他必要提交字段
            jsonObject.put("DWFZR", Login.DWFZR);
            jsonObject.put("USERID", Login.UserId);
            jsonObject.put("USERNAME", Login.UserName);
            jsonObject.put("ORGID", Login.UserOrgId);
            jsonObject.put("ORGNAME", Login.UserOrgName);
            jsonObject.put("USERFULLNAME", Login.FullUserName);
            jsonObject.put("COMP_NO", COMP_NO);
            jsonObject.put("INDUSTRY_CODE",INDUSTRY_CODE);

            // Any value that Utility.isNotNull rejects is sent as an empty string, so the ID_GJ
            // key is always present.
            if (Utility.isNotNull(ID_GJ))
                jsonObject.put("ID_GJ", ID_GJ);
            else
                jsonObject.put("ID_GJ", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean validateInfo(ScrollView mScrollView, LinearLayout lhideLin) {
        /**
         * 验证模块控件是否完整
         */
        int hideHeight = ScrollView_Util.getViewHeight(lhideLin, true);
        if (!Utility.isNotNull(m01_zywsyrdw_zczhzs.GetEditText())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zczhzs, hideHeight - 600);
            m01_zywsyrdw_zczhzs.leftTop();
            return false;
        }
        if (!Utility.isNotNull(m01_zywsyrdw_jhldzsrs.GetEditText())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_jhldzsrs, hideHeight - 400);
            m01_zywsyrdw_jhldzsrs.leftTop();
            return false;
        }
        // Both fields are known to be non-empty at this point because of the two checks above. The
        // contact count may not exceed the total: with a total of 50 and a contact count of 60,
        // this check fails and scrolls to the contact field.
        if (Integer.parseInt(m01_zywsyrdw_jhldzsrs.GetEditText()) > Integer.parseInt(m01_zywsyrdw_zczhzs.GetEditText())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_jhldzsrs, hideHeight - 400);
            m01_zywsyrdw_jhldzsrs.leftTop();
            return false;
        }
        // Radio groups are checked with Utility.isNotNullFl, while text fields use
        // Utility.isNotNull.
        if (!Utility.isNotNullFl(m01_zywsyrdw_zywsgljghzz.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zywsgljghzz, hideHeight + 400);
            m01_zywsyrdw_zywsgljghzz.leftTop();
            return false;
        }
        // Both staff counts are required only when the management-organization answer is "1". Any
        // other answer skips both checks.
        if ("1".equals(m01_zywsyrdw_zywsgljghzz.GetRadioButton()) && !Utility.isNotNull(m01_zywsyrdw_zywsglryzzry.GetEditText())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zywsglryzzry, hideHeight - 400);
            m01_zywsyrdw_zywsglryzzry.leftTop();
            return false;
        }

        if ("1".equals(m01_zywsyrdw_zywsgljghzz.GetRadioButton()) && !Utility.isNotNull(m01_zywsyrdw_zywsglryjzry.GetEditText())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zywsglryjzry, hideHeight - 400);
            m01_zywsyrdw_zywsglryjzry.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_zywsyrdw_zyfzrpx.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zyfzrpx, hideHeight + 400);
            m01_zywsyrdw_zyfzrpx.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_zywsyrdw_zywsglrypx.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_zywsglrypx, hideHeight + 400);
            m01_zywsyrdw_zywsglrypx.leftTop();
            return false;
        }
        if (!Utility.isNotNullFl(m01_zywsyrdw_fc.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_fc, hideHeight + 400);
            m01_zywsyrdw_fc.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_zywsyrdw_hxys.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_hxys, hideHeight + 400);
            m01_zywsyrdw_hxys.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_zywsyrdw_wlys.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_wlys, hideHeight + 400);
            m01_zywsyrdw_wlys.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_zywsyrdw_fsxys.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_fsxys, hideHeight + 400);
            m01_zywsyrdw_fsxys.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_zywsyrdw_swys.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_swys, hideHeight + 400);
            m01_zywsyrdw_swys.leftTop();
            return false;
        }

        if (!Utility.isNotNullFl(m01_zywsyrdw_qtys.GetRadioButton())) {
            ScrollView_Util.getscrollView(mScrollView, m01_zywsyrdw_qtys, hideHeight + 400);
            m01_zywsyrdw_qtys.leftTop();
            return false;
        }
        return true;
    }

    /**
     * Runs on the Handler's thread and copies the record key by key. getString throws when a key
     * is missing, which skips every assignment after it, so those widgets and fields keep their
     * previous values.
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {
            try {
                m01_zywsyrdw_dwlbx.SetRadioButton(jsonDwxx.getString("COMP_TYPE"));
                m01_zywsyrdw_qygm.SetRadioButton(jsonDwxx.getString("ENTERPRISE_SCALE"));
                m01_zywsyrdw_zczhzs.SetEditText(jsonDwxx.getString("TOTAL_STAFF"));
                m01_zywsyrdw_jhldzsrs.SetEditText(jsonDwxx.getString("TOTAL_CONTACT_DAMAGE"));
                m01_zywsyrdw_zywsgljghzz.SetRadioButton(jsonDwxx.getString("IS_MANAGEMENT_ORG"));
                m01_zywsyrdw_zywsglryzzry.SetEditText(jsonDwxx.getString("TOTAL_SPECIFIC"));
                m01_zywsyrdw_zywsglryjzry.SetEditText(jsonDwxx.getString("TOTAL_PART_TIME"));
                m01_zywsyrdw_zyfzrpx.SetRadioButton(jsonDwxx.getString("IS_MAIN_CHARGE_TRAIN"));
                m01_zywsyrdw_zywsglrypx.SetRadioButton(jsonDwxx.getString("IS_ADMIN_TRAIN"));
                m01_zywsyrdw_fc.SetRadioButton(jsonDwxx.getString("DUST"));
                m01_zywsyrdw_hxys.SetRadioButton(jsonDwxx.getString("CHEMISTRY"));
                m01_zywsyrdw_wlys.SetRadioButton(jsonDwxx.getString("PHYSICS"));
                m01_zywsyrdw_fsxys.SetRadioButton(jsonDwxx.getString("RADIATION"));
                m01_zywsyrdw_swys.SetRadioButton(jsonDwxx.getString("BIOLOGY"));
                m01_zywsyrdw_qtys.SetRadioButton(jsonDwxx.getString("OTHER"));

                m01_zywsyrdw_yyzt.SetRadioButton(jsonDwxx.getString("YYZT"));
                // A status of "0" hides the operating-status group, and any other value shows it.
                if ("0".equals(jsonDwxx.getString("YYZT"))) {
                    m01_zywsyrdw_yyzt.setVisibility(GONE);
                } else {
                    m01_zywsyrdw_yyzt.setVisibility(VISIBLE);
                }

                // A non-empty code is looked up in pointList, and the matching node's name is
                // shown on the label.
                INDUSTRY_CODE = jsonDwxx.getString("INDUSTRY_CODE").equalsIgnoreCase("null") ? "" : jsonDwxx.getString("INDUSTRY_CODE");
                if(Utility.isNotNull(INDUSTRY_CODE)){
                    getINDUSTRY_CODE_NAME(INDUSTRY_CODE);
                }

                ID_GJ = jsonDwxx.getString("ID_GJ").equalsIgnoreCase("null") ? "" : jsonDwxx.getString("ID_GJ");
                // COMP_NO is taken as it is, without the "null" mapping used for the two fields
                // above.
                COMP_NO = jsonDwxx.getString("COMP_NO");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 将json数据转变为树形数据结构
     */
    private List<TreePoint> pointList = new ArrayList<>();

    /**
     * Flattens up to four levels of the "lala" array. Each TreePoint gets an id, a title, the
     * parent's id ("0" at the top), a flag and the node's index among its siblings. The flag is
     * "0" when the node has children and "1" when it is a leaf. Example: top node A whose only
     * child B has an empty "children" array yields (A, parent "0", "0", 0) and then (B, parent A,
     * "1", 0). Nodes on the first three levels must carry a "children" array, or getJSONArray
     * throws and the remaining nodes are skipped. Fourth-level nodes are always marked "1" without
     * reading their children.
     */
    private void initData() {
        try {
            JSONArray array = jsonObject.getJSONArray("lala");
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getJSONArray("children").length() > 0) {
                    TreePoint tp = new TreePoint(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("title"), 0 + "", "0",i);
                    pointList.add(tp);

                    JSONArray ary = array.getJSONObject(i).getJSONArray("children");
                    for (int j = 0; j < ary.length(); j++) {
                        if (ary.getJSONObject(j).getJSONArray("children").length() > 0) {
                            pointList.add(new TreePoint(ary.getJSONObject(j).getString("id"), ary.getJSONObject(j).getString("title"), array.getJSONObject(i).getString("id"), "0",j));
                            JSONArray arr = ary.getJSONObject(j).getJSONArray("children");
                            for (int a = 0; a < arr.length(); a++) {
                                if (arr.getJSONObject(a).getJSONArray("children").length() > 0) {
                                    pointList.add(new TreePoint(arr.getJSONObject(a).getString("id"), arr.getJSONObject(a).getString("title"), ary.getJSONObject(j).getString("id"), "0",a));
                                    JSONArray arra = arr.getJSONObject(a).getJSONArray("children");
                                    for (int b = 0; b < arra.length(); b++) {
                                        TreePoint tPoint= new TreePoint(arra.getJSONObject(b).getString("id"), arra.getJSONObject(b).getString("title"), arr.getJSONObject(a).getString("id"), "1",b);
                                        pointList.add(tPoint);
                                    }
                                } else {
                                    pointList.add(new TreePoint(arr.getJSONObject(a).getString("id"), arr.getJSONObject(a).getString("title"), ary.getJSONObject(j).getString("id"), "1",a));
                                }
                            }
                        } else {
                            pointList.add(new TreePoint(ary.getJSONObject(j).getString("id"), ary.getJSONObject(j).getString("title"), array.getJSONObject(i).getString("id"), "1",j));
                        }

                    }
                } else {
                    pointList.add(new TreePoint(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("title"), 0 + "", "1",i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list without stopping at the first match. If ids repeat, the last match's
     * name wins, and with no match the label keeps its current text.
     */
    private void getINDUSTRY_CODE_NAME(String ID)
    {
        for(int i=0;i<pointList.size();i++)
        {
            if(pointList.get(i).getID().equals(ID))
            {
                m01_zywsyrdw_hyfldm.setText(pointList.get(i).getNNAME());
            }
        }

    }

}
