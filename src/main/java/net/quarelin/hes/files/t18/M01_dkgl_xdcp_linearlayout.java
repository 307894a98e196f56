/*
 * Shows three read-only product-category fields and keeps, for each, a selection as three parallel
 * comma-separated strings: class codes, type codes and counts. Tapping a field sets one of the
 * three flags and calls showEditDialog, which decodes that field's stored strings into one
 * "first/second" count pair per category row of a selection dialog. When the dialog's confirm
 * button is pressed, onClickListener turns the pairs back into the three strings and a display
 * text. retrieveForm merges the three fields' strings into one JSON object, and runnableUi splits
 * such an object back across the fields by looking up each type code in each field's resource
 * array.
 */
package net.quarelin.hes.files.t18;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class M01_dkgl_xdcp_linearlayout extends LinearLayout {
    private EditText txt_t18_xdj;
    private EditText txt_t18_xdqx;
    private EditText txt_t18_xdrcyp;
    /**
     * Replaced by a new dialog on every showEditDialog call; onClickListener always reads from and
     * dismisses the most recent one.
     */
    private M01_dkgl_05_xdcp_dialog_cplb createUserDialog;// 产品类别选择对话框
    /**
     * The field click handlers set exactly one of these three flags to true before opening the
     * dialog, and onClickListener uses them to decide which field receives the result. While all
     * are false, confirming only dismisses the dialog.
     */
    public boolean isbln_xdj = false;//当前选择框是否由txt_t18_xdj打开
    public boolean isbln_xdqx = false;//当前选择框是否由txt_t18_xdqx打开
    public boolean isbln_rcyp = false;//当前选择框是否由txt_t18_xdrcyp打开

    //txt_t18_xdj对应的数据
    private String PRO_CLASS_XDJ = "";
    /**
     * Each field's triple holds parallel lists with no leading comma, where the k-th entries of
     * class, type and count describe one selection, e.g. "01,02" / "t,t" / "3,5". Empty strings
     * mean the field has no selection.
     */
    private String PRO_TYPE_XDJ = "";
    private String PRO_NUM_XDJ = "";

    //txt_t18_xdqx对应的数据
    private String PRO_CLASS_XDQX = "";
    private String PRO_TYPE_XDQX = "";
    private String PRO_NUM_XDQX = "";

    //txt_t18_xdrcyp对应的数据
    private String PRO_CLASS_RCYP = "";
    private String PRO_TYPE_RCYP = "";
    private String PRO_NUM_RCYP = "";

    /**
     * loding对话框的回调方法，用于获取对话框中的数据
     */
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the dialog's xj_tj button is handled here; clicks on any other id leave the
            // stored values and the dialog as they are.
            if (v.getId() == R.id.xj_tj) {
                // The dialog's data loses its first character, and the rest is split on commas.
                // Each piece is then read as two slash-separated counts, "first/second", where
                // piece i belongs to row i of the resource arrays for the field that opened the
                // dialog.
                String cplbData = createUserDialog.printData().substring(1);
                String[] cplb = cplbData.split(",");

                //保存txt_t18_xdj的选择结果
                if(isbln_xdj){
                    String pro_class = "";//产品大类；
                    String pro_type = "";//产品小类；
                    String pro_num = "";//产品数量；
                    StringBuilder areaClass = new StringBuilder();//大类
                    StringBuilder areaType = new StringBuilder();//小类
                    StringBuilder areaNum = new StringBuilder();//开办数量
                    StringBuilder text = new StringBuilder();//界面中展示的文本

                    // Index i of the code array and of the name array must line up with piece i of
                    // the dialog data, because all three are read with the same index.
                    String[] xdjlb_coed = getResources().getStringArray(R.array.xdjlb_coed);
                    String[] xdjlb = getResources().getStringArray(R.array.xdjlb);
                    for (int i = 0; i < cplb.length; i++) {
                        String[] pte = cplb[i].split("/");
                        // "00" marks an empty count. A piece such as "3/00" adds one entry with
                        // class "01" and count 3, "00/5" adds one entry with class "02" and count
                        // 5, and "4/6" adds two entries that share the same type code.
                        if(!pte[0].equals("00")){
                            areaClass.append(",").append("01");
                            areaType.append(",").append(xdjlb_coed[i]);
                            areaNum.append(",").append(pte[0]);
                            // The display text names the category, the class label and the count
                            // for each entry, each followed by an enumeration comma.
                            text.append(xdjlb[i]).append("第一类：").append(pte[0]).append("、");
                        }
                        if(!pte[1].equals("00")){
                            areaClass.append(",").append("02");
                            areaType.append(",").append(xdjlb_coed[i]);
                            areaNum.append(",").append(pte[1]);
                            text.append(xdjlb[i]).append("第二类：").append(pte[1]).append("、");
                        }
                    }

                    pro_class = areaClass.toString();
                    pro_type = areaType.toString();
                    pro_num = areaNum.toString();
                    // Only when all three built strings pass the check are they stored without
                    // their leading comma. Otherwise the field's triple is cleared, so a dialog
                    // confirmed with every pair at "00" removes the previous selection.
                    if(Utility.isNotNull(pro_class) & Utility.isNotNull(pro_type) && Utility.isNotNull(pro_num)){
                        PRO_CLASS_XDJ = pro_class.substring(1);
                        PRO_TYPE_XDJ = pro_type.substring(1);
                        PRO_NUM_XDJ = pro_num.substring(1);
                    }else{
                        PRO_CLASS_XDJ = "";
                        PRO_TYPE_XDJ = "";
                        PRO_NUM_XDJ = "";
                    }
                    // The visible text is replaced in either case, so clearing the selection also
                    // empties the field.
                    txt_t18_xdj.setText(text.toString());
                }
                else if(isbln_xdqx){
                    String pro_class = "";//产品大类；
                    String pro_type = "";//产品小类；
                    String pro_num = "";//产品数量；
                    StringBuilder areaClass = new StringBuilder();//大类
                    StringBuilder areaType = new StringBuilder();//小类
                    StringBuilder areaNum = new StringBuilder();//开办数量
                    StringBuilder text = new StringBuilder();//界面中展示的文本

                    String[] xdqxlb_coed = getResources().getStringArray(R.array.xdqxlb_coed);
                    String[] xdqxlb = getResources().getStringArray(R.array.xdqxlb);
                    for (int i = 0; i < cplb.length; i++) {
                        String[] pte = cplb[i].split("/");
                        if(!pte[0].equals("00")){
                            areaClass.append(",").append("01");
                            areaType.append(",").append(xdqxlb_coed[i]);
                            areaNum.append(",").append(pte[0]);
                            text.append(xdqxlb[i]).append("第一类：").append(pte[0]).append("、");
                        }
                        if(!pte[1].equals("00")){
                            areaClass.append(",").append("02");
                            areaType.append(",").append(xdqxlb_coed[i]);
                            areaNum.append(",").append(pte[1]);
                            text.append(xdqxlb[i]).append("第二类：").append(pte[1]).append("、");
                        }
                    }

                    pro_class = areaClass.toString();
                    pro_type = areaType.toString();
                    pro_num = areaNum.toString();
                    if(Utility.isNotNull(pro_class) & Utility.isNotNull(pro_type) && Utility.isNotNull(pro_num)){
                        PRO_CLASS_XDQX = pro_class.substring(1);
                        PRO_TYPE_XDQX = pro_type.substring(1);
                        PRO_NUM_XDQX = pro_num.substring(1);
                    }else{
                        PRO_CLASS_XDQX = "";
                        PRO_TYPE_XDQX = "";
                        PRO_NUM_XDQX = "";
                    }
                    txt_t18_xdqx.setText(text.toString());
                }
                else if(isbln_rcyp){
                    String pro_class = "";//产品大类；
                    String pro_type = "";//产品小类；
                    String pro_num = "";//产品数量；
                    StringBuilder areaClass = new StringBuilder();//大类
                    StringBuilder areaType = new StringBuilder();//小类
                    StringBuilder areaNum = new StringBuilder();//开办数量
                    StringBuilder text = new StringBuilder();//界面中展示的文本

                    String[] xdwsyplb_coed = getResources().getStringArray(R.array.xdwsyplb_coed);
                    String[] xdwsyplb = getResources().getStringArray(R.array.xdwsyplb);
                    for (int i = 0; i < cplb.length; i++) {
                        String[] pte = cplb[i].split("/");
                        // For example, the piece "2/00" at index i yields class "02", type
                        // xdwsyplb_coed[i] and count 2.
                        if(!pte[0].equals("00")){
                            areaClass.append(",").append("02");
                            areaType.append(",").append(xdwsyplb_coed[i]);
                            areaNum.append(",").append(pte[0]);
                            text.append(xdwsyplb[i]).append("第二类：").append(pte[0]).append("、");
                        }
                        if(!pte[1].equals("00")){
                            areaClass.append(",").append("03");
                            areaType.append(",").append(xdwsyplb_coed[i]);
                            areaNum.append(",").append(pte[1]);
                            text.append(xdwsyplb[i]).append("第三类：").append(pte[1]).append("、");
                        }
                    }

                    pro_class = areaClass.toString();
                    pro_type = areaType.toString();
                    pro_num = areaNum.toString();
                    if(Utility.isNotNull(pro_class) & Utility.isNotNull(pro_type) && Utility.isNotNull(pro_num)){
                        PRO_CLASS_RCYP = pro_class.substring(1);
                        PRO_TYPE_RCYP = pro_type.substring(1);
                        PRO_NUM_RCYP = pro_num.substring(1);
                    }else{
                        PRO_CLASS_RCYP = "";
                        PRO_TYPE_RCYP = "";
                        PRO_NUM_RCYP = "";
                    }
                    txt_t18_xdrcyp.setText(text.toString());
                }

                // The dialog is dismissed only after the result has been stored and shown.
                createUserDialog.dismiss();
            }
        }
    };

    /**
     * Inflates the category layout into this view and makes all three fields open the selection
     * dialog instead of taking keyboard input.
     */
    public M01_dkgl_xdcp_linearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // lookups below find views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_05_xdcp_fragment_cplb, this);
        txt_t18_xdj = view.findViewById(R.id.txt_t18_xdj);

        txt_t18_xdqx = view.findViewById(R.id.txt_t18_xdqx);

        txt_t18_xdrcyp = view.findViewById(R.id.txt_t18_xdrcyp);

        //输入框不可编辑，点击时打开产品类别选择框
        txt_t18_xdrcyp.setFocusable(false);
        // The flags must be set before showEditDialog runs, because that method reads isbln_rcyp
        // to pick the class codes, and onClickListener later reads the flags to pick which field
        // to write.
        txt_t18_xdrcyp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isbln_xdj = false;
                isbln_xdqx = false;
                isbln_rcyp = true;
                String pro_class = PRO_CLASS_RCYP;
                String pro_type = PRO_TYPE_RCYP;
                String pro_num = PRO_NUM_RCYP;
                // "0103" falls through to the final else branch of showEditDialog, which loads the
                // xdwsyplb arrays.
                String cplb = "0103";
                showEditDialog(pro_class,pro_type,pro_num,cplb);
            }
        });

        // Same pattern as above: the xdqx field passes its own triple and the code "0102".
        txt_t18_xdqx.setFocusable(false);
        txt_t18_xdqx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isbln_xdj = false;
                isbln_xdqx = true;
                isbln_rcyp = false;
                String pro_class = PRO_CLASS_XDQX;
                String pro_type = PRO_TYPE_XDQX;
                String pro_num = PRO_NUM_XDQX;
                String cplb = "0102";
                showEditDialog(pro_class,pro_type,pro_num,cplb);
            }
        });

        // The xdj field passes its own triple and the code "0101", which selects the xdjlb arrays.
        txt_t18_xdj.setFocusable(false);
        txt_t18_xdj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isbln_xdj = true;
                isbln_xdqx = false;
                isbln_rcyp = false;
                String pro_class = PRO_CLASS_XDJ;
                String pro_type = PRO_TYPE_XDJ;
                String pro_num = PRO_NUM_XDJ;
                String cplb = "0101";
                showEditDialog(pro_class,pro_type,pro_num,cplb);
            }
        });
    }

    /**
     * 获取界面中的数据
     * @return 包含PRO_CLASS、PRO_TYPE、PRO_NUM的JSON对象
     */
    public JSONObject retrieveForm() {
        // Concatenates the triples of all non-empty fields in the order XDJ, XDQX, RCYP, keeping
        // the three lists parallel. For example, XDJ "01,02"/"a,a"/"3,5" plus RCYP "03"/"b"/"2"
        // gives PRO_CLASS "01,02,03", PRO_TYPE "a,a,b" and PRO_NUM "3,5,2".
        JSONObject jsonObject = new JSONObject();

        String pro_class = "";//产品大类；
        String pro_type = "";//产品小类；
        String pro_num = "";//产品数量；

        String cplb = "";//小类
        String cplb_big = "";//大类
        String cplb_num = "";//开办数量

        try {
            // A field's triple is appended only when its class string passes the check, so type
            // and count strings are never added without their class.
            if(Utility.isNotNull(PRO_CLASS_XDJ)){
                cplb_big += "," + PRO_CLASS_XDJ;
                pro_class = cplb_big;
                cplb += "," + PRO_TYPE_XDJ;
                pro_type = cplb;
                cplb_num += "," + PRO_NUM_XDJ;
                pro_num = cplb_num;

            }

            if(Utility.isNotNull(PRO_CLASS_XDQX)){
                cplb_big += "," + PRO_CLASS_XDQX;
                pro_class = cplb_big;
                cplb += "," + PRO_TYPE_XDQX;
                pro_type = cplb;
                cplb_num += "," + PRO_NUM_XDQX;
                pro_num = cplb_num;

            }

            if(Utility.isNotNull(PRO_CLASS_RCYP)){
                cplb_big += "," + PRO_CLASS_RCYP;
                pro_class = cplb_big;
                cplb += "," + PRO_TYPE_RCYP;
                pro_type = cplb;
                cplb_num += "," + PRO_NUM_RCYP;
                pro_num = cplb_num;

            }

            // Each appended triple starts with a comma, so one leading comma is removed from all
            // three strings together. The check is made on pro_type only, relying on the three
            // being built in step.
            if(Utility.isNotNull(pro_type) && pro_type.subSequence(0,1).equals(",")){
                pro_class = pro_class.substring(1);
                pro_type = pro_type.substring(1);
                pro_num = pro_num.substring(1);
            }

            // Removes one trailing comma from all three strings when pro_type ends with one.
            if(Utility.isNotNull(pro_type) && pro_type.substring(pro_type.length() -1).equals(",")){
                pro_class = pro_class.substring(0,pro_class.length() -1);
                pro_type = pro_type.substring(0,pro_type.length() - 1);
                pro_num = pro_num.substring(0,pro_num.length() - 1);
            }

            // When no field was appended, the three initial values are put unchanged.
            jsonObject.put("PRO_CLASS",pro_class);
            jsonObject.put("PRO_TYPE",pro_type);
            jsonObject.put("PRO_NUM",pro_num);
        } catch (JSONException e) {
            // A JSONException is only printed, and whatever keys were already put remain in the
            // returned object.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 根据数据更新界面
     * @param rowItem 包含PRO_CLASS、PRO_TYPE、PRO_NUM的JSON对象
     */
    public void runnableUi(final JSONObject rowItem) {

        // Reverses retrieveForm: each entry of the incoming parallel lists is assigned to the
        // field whose code array contains its type code, and each field's text and triple are
        // rebuilt from those entries.
        String PRO_CLASS = "";
        String PRO_TYPE = "";
        String PRO_NUM = "";
        try {
            // getString throws when a key is missing, which jumps to the catch before any field
            // has been changed.
            PRO_CLASS = rowItem.getString("PRO_CLASS");
            PRO_TYPE = rowItem.getString("PRO_TYPE");
            PRO_NUM = rowItem.getString("PRO_NUM");

            // If any of the three strings fails the check, the else branch clears all nine stored
            // strings but leaves the visible texts unchanged.
            if(Utility.isNotNull(PRO_CLASS) && Utility.isNotNull(PRO_TYPE) && Utility.isNotNull(PRO_NUM)){
                String[] toPe2 = PRO_CLASS.split(",");
                String[] toPe3 = PRO_TYPE.split(",");
                String[] toPe4 = PRO_NUM.split(",");

                // When the lists differ in length, nothing is changed: the stored triples and the
                // visible texts keep their previous values.
                if(toPe2.length == toPe3.length && toPe3.length == toPe4.length){
                    //txt_t18_xdj的类别
                    String[] xdjlb_coed = getResources().getStringArray(R.array.xdjlb_coed);
                    String[] xdjlb = getResources().getStringArray(R.array.xdjlb);
                    //txt_t18_xdqx的类别
                    String[] xdqxlb_coed = getResources().getStringArray(R.array.xdqxlb_coed);
                    String[] xdqxlb = getResources().getStringArray(R.array.xdqxlb);
                    //txt_t18_xdrcyp的类别
                    String[] xdwsyplb_coed = getResources().getStringArray(R.array.xdwsyplb_coed);
                    String[] xdwsyplb = getResources().getStringArray(R.array.xdwsyplb);

                    //展示txt_t18_xdj的数据
                    StringBuilder areaText = new StringBuilder();//界面中展示的文本

                    StringBuilder areaClass = new StringBuilder();//大类
                    StringBuilder areaType = new StringBuilder();//小类
                    StringBuilder areaNum = new StringBuilder();//开办数量
                    // The outer loop runs over the resource codes and the inner loop over the
                    // incoming entries, so the rebuilt triple follows the resource array order,
                    // not the input order. For example, codes {"a","b"} with input types "b,a"
                    // produce the type list "a,b". Entries whose type is in none of the three
                    // arrays are dropped.
                    for (int i = 0; i < xdjlb_coed.length; i++) {
                        for (int j = 0; j < toPe3.length; j++) {
                            if (xdjlb_coed[i].equals(toPe3[j])) {
                                areaClass.append(",").append(toPe2[j]);
                                areaType.append(",").append(toPe3[j]);
                                areaNum.append(",").append(toPe4[j]);
                                //界面中的字符串展示
                                String PRO_CLASS_NAME = toPe2[j].equals("01") ? "第一类" : "第二类";
                                areaText.append(xdjlb[i]).append(PRO_CLASS_NAME).append(toPe4[j]).append("、");
                            }
                        }
                    }
                    String PRO_NUM_XDJ_TEM = areaNum.toString();
                    String PRO_TYPE_XDJ_TEM = areaType.toString();
                    String PRO_CLASS_XDJ_TEM = areaClass.toString();
                    txt_t18_xdj.setText(areaText.toString());
                    // Stores the rebuilt triple without its leading comma, or clears it when no
                    // entry matched this field.
                    if(Utility.isNotNull(PRO_CLASS_XDJ_TEM) && Utility.isNotNull(PRO_TYPE_XDJ_TEM) && Utility.isNotNull(PRO_NUM_XDJ_TEM)){
                        PRO_CLASS_XDJ = PRO_CLASS_XDJ_TEM.substring(1);
                        PRO_TYPE_XDJ = PRO_TYPE_XDJ_TEM.substring(1);
                        PRO_NUM_XDJ = PRO_NUM_XDJ_TEM.substring(1);
                    }else{
                        PRO_CLASS_XDJ = "";
                        PRO_TYPE_XDJ = "";
                        PRO_NUM_XDJ = "";
                    }

                    //展示txt_t18_xdqx的数据
                    StringBuilder areaText2 = new StringBuilder();//界面中展示的文本

                    StringBuilder areaClass2 = new StringBuilder();//大类
                    StringBuilder areaType2 = new StringBuilder();//小类
                    StringBuilder areaNum2 = new StringBuilder();//开办数量
                    // Same lookup as for xdj, using the xdqxlb codes and names.
                    for (int i = 0; i < xdqxlb_coed.length; i++) {
                        for (int j = 0; j < toPe3.length; j++) {
                            if (xdqxlb_coed[i].equals(toPe3[j])) {
                                areaClass2.append(",").append(toPe2[j]);
                                areaType2.append(",").append(toPe3[j]);
                                areaNum2.append(",").append(toPe4[j]);
                                //界面中的字符串展示
                                String PRO_CLASS_NAME2 = toPe2[j].equals("01") ? "第一类" : "第二类";
                                areaText2.append(xdqxlb[i]).append(PRO_CLASS_NAME2).append(toPe4[j]).append("、");
                            }
                        }
                    }
                    String PRO_NUM_XDQX_TEM = areaNum2.toString();
                    String PRO_TYPE_XDQX_TEM = areaType2.toString();
                    String PRO_CLASS_XDQX_TEM = areaClass2.toString();
                    txt_t18_xdqx.setText(areaText2.toString());
                    if(Utility.isNotNull(PRO_CLASS_XDQX_TEM) && Utility.isNotNull(PRO_TYPE_XDQX_TEM) && Utility.isNotNull(PRO_NUM_XDQX_TEM)){
                        PRO_CLASS_XDQX = PRO_CLASS_XDQX_TEM.substring(1);
                        PRO_TYPE_XDQX = PRO_TYPE_XDQX_TEM.substring(1);
                        PRO_NUM_XDQX = PRO_NUM_XDQX_TEM.substring(1);
                    }else{
                        PRO_CLASS_XDQX = "";
                        PRO_TYPE_XDQX = "";
                        PRO_NUM_XDQX = "";
                    }

                    //展示txt_t18_xdrcyp的数据
                    StringBuilder areaText3 = new StringBuilder();//界面中展示的文本

                    StringBuilder areaClass3 = new StringBuilder();//大类
                    StringBuilder areaType3 = new StringBuilder();//小类
                    StringBuilder areaNum3 = new StringBuilder();//开办数量
                    // Same lookup for the daily-product field, whose entries use classes "02" and
                    // "03".
                    for (int i = 0; i < xdwsyplb_coed.length; i++) {
                        for (int j = 0; j < toPe3.length; j++) {
                            if (xdwsyplb_coed[i].equals(toPe3[j])) {
                                areaClass3.append(",").append(toPe2[j]);
                                areaType3.append(",").append(toPe3[j]);
                                areaNum3.append(",").append(toPe4[j]);
                                //界面中的字符串展示
                                String PRO_CLASS_NAME3 = toPe2[j].equals("02") ? "第二类" : "第三类";
                                areaText3.append(xdwsyplb[i]).append(PRO_CLASS_NAME3).append(toPe4[j]).append("、");
                            }
                        }
                    }
                    String PRO_NUM_RCYP_TEM = areaNum3.toString();
                    String PRO_TYPE_RCYP_TEM = areaType3.toString();
                    String PRO_CLASS_RCYP_TEM = areaClass3.toString();
                    txt_t18_xdrcyp.setText(areaText3.toString());
                    if(Utility.isNotNull(PRO_CLASS_RCYP_TEM) && Utility.isNotNull(PRO_TYPE_RCYP_TEM) && Utility.isNotNull(PRO_NUM_RCYP_TEM)){
                        PRO_CLASS_RCYP = PRO_CLASS_RCYP_TEM.substring(1);
                        PRO_TYPE_RCYP = PRO_TYPE_RCYP_TEM.substring(1);
                        PRO_NUM_RCYP = PRO_NUM_RCYP_TEM.substring(1);
                    }else{
                        PRO_CLASS_RCYP = "";
                        PRO_TYPE_RCYP = "";
                        PRO_NUM_RCYP = "";
                    }
                }
            }else{
                // Reached when any incoming string fails the check. All stored selections are
                // cleared, but the EditText texts are left as they were.
                PRO_CLASS_XDJ = "";
                PRO_CLASS_XDQX = "";
                PRO_CLASS_RCYP = "";

                PRO_TYPE_XDJ = "";
                PRO_TYPE_XDQX = "";
                PRO_TYPE_RCYP = "";

                PRO_NUM_XDJ = "";
                PRO_NUM_XDQX = "";
                PRO_NUM_RCYP = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示产品类别选择框
     */
    public void showEditDialog(String pro_Class,String pro_type,String pro_num,String cplb) {
        // 显示选择对话框
        createUserDialog = new M01_dkgl_05_xdcp_dialog_cplb(getContext(), R.style.loading_dialog, onClickListener);
        // A fresh dialog is created and shown first; its rows are added afterwards by the loop at
        // the end.
        createUserDialog.show();
        //每个类别对应的"第一个数量/第二个数量"
        List<String> viewItemValues = new ArrayList<String>();

        String[] areaType;
        String[] areaName;
        String[] areaZL;
        String oneClass ="01";
        String twoClass ="02";

        // The daily-product dialog reads its two columns as classes "02" and "03". This depends on
        // isbln_rcyp having been set by the caller before this call.
        if(isbln_rcyp){
            oneClass = "02";
            twoClass = "03";
        }

        // The code selects the category arrays: "0101" and "0102" are matched, and any other value
        // loads the xdwsyplb set.
        if(cplb.equals("0101")){
            areaType = getResources().getStringArray(R.array.xdjlb_coed);
            areaName = getResources().getStringArray(R.array.xdjlb);
            areaZL = getResources().getStringArray(R.array.xdjlb_zl);
        }else if(cplb.equals("0102")){
            areaType = getResources().getStringArray(R.array.xdqxlb_coed);
            areaName = getResources().getStringArray(R.array.xdqxlb);
            areaZL = getResources().getStringArray(R.array.xdqxlb_zl);
        }else{
            areaType = getResources().getStringArray(R.array.xdwsyplb_coed);
            areaName = getResources().getStringArray(R.array.xdwsyplb);
            areaZL = getResources().getStringArray(R.array.xdwsyplb_zl);
        }

        String str_xdjlb = "";
        String str_xdczhl = "";
        // Decodes the stored triple into one "first/second" pair per category row. With no stored
        // selection, every row gets "00/00".
        if (Utility.isNotNull(pro_Class) && Utility.isNotNull(pro_type) && Utility.isNotNull(pro_num)) {
            String[] xdcp_return = pro_Class.split(",");//大类
            String[] xdcp_return2 = pro_type.split(",");//小类
            String[] xdcp_return3 = pro_num.split(",");//开办数量

            // The stored lists are decoded only when they are of equal length.
            if (xdcp_return.length == xdcp_return2.length && xdcp_return2.length == xdcp_return3.length) {
                StringBuilder areaClass = new StringBuilder();//类别下标
                StringBuilder value_index = new StringBuilder();//数据下标

                // The loop records, for each stored entry i, the row j whose code equals its type.
                // For example, with areaType {"a","b","c"} and pro_type "c,a", areaClass becomes
                // ",2,0" and value_index becomes ",0,1".
                for (int i = 0; i < xdcp_return2.length; i++) {
                    for (int j = 0; j < areaType.length; j++) {
                        if(xdcp_return2[i].equals(areaType[j])){
                            areaClass.append(",").append(j);
                            value_index.append(",").append(i);
                        }
                    }
                }

                str_xdjlb = areaClass.substring(1);
                str_xdczhl = value_index.substring(1);
                String[] PRO_TYPE_INDEX = str_xdjlb.split(",");
                String[] PRO_TYPE_VALUE = str_xdczhl.split(",");

                // Every row starts as "00/00", meaning both counts are empty, before the stored
                // entries are written into their rows.
                for (int i = 0; i < areaType.length; i++) {
                    viewItemValues.add("00/00");
                }

                // Continuing the example with pro_Class "01,02" and pro_num "3,5": entry 0 sets
                // row 2 to "3/00", and entry 1 sets row 0 to "00/5". The result is
                // ["00/5","00/00","3/00"].
                for (int a = 0; a < PRO_TYPE_VALUE.length; a++) {
                    String temp = viewItemValues.get(Integer.parseInt(PRO_TYPE_INDEX[a]));
                    String replace = "";
                    // The entry's class decides the slot: oneClass writes the count before the
                    // slash, and twoClass writes it after.
                    if(xdcp_return[a].equals(oneClass)){
                        String[] split1 = temp.split("/");
                        split1[0] = xdcp_return3[a];
                        replace = split1[0] +"/"+ split1[1];
                    }else if(xdcp_return[a].equals(twoClass)){
                        String[] split2 = temp.split("/");
                        split2[1] = xdcp_return3[a];
                        replace = split2[0] +"/"+ split2[1];
                    }
                    // The rebuilt pair is written back at the row index, so two entries with the
                    // same type, such as "01" and "02", end up in one row as "3/5".
                    viewItemValues.set(Integer.parseInt(PRO_TYPE_INDEX[a]), replace);
                }
            }

        } else {

            // Without a complete stored selection, each row is filled with "00/00".
            for (int i = 0; i < areaType.length; i++) {
                viewItemValues.add("00/00");
            }
        }
        // Prints the pairs to standard output.
        System.out.println(viewItemValues);

        // Adds one dialog row per category name. Each row gets its pair, its name, the matching
        // entry from the zl array, and the isbln_rcyp flag, all indexed by the same position.
        for (int a = 0; a < areaName.length; a++) {
            createUserDialog.addViewItem(viewItemValues.get(a), areaName[a], areaZL[a],isbln_rcyp);
        }
    }
}
