/*
 * Builds the follow-up feedback rows for a national-level supervision check and turns the user's
 * radio choices back into JSON. onCreateView reads three JSON extras from the host activity's
 * intent. They give the task requirement id GJ_RWYQID and the check id JCKID, the unit record that
 * yields SUPERV_SPECCODE, and, when JCKID is set, the saved check record. It then picks which
 * SsjFkBean rows to show from GJ_RWYQID and binds them through SsjFkAdapter. retrieveForm later
 * walks the ListView's child rows and turns each row's checked button and type text into a result
 * code, tagged with an EXTEND_CODE chosen by the row's business id and child index. It relies on
 * the fields that onCreateView filled, so it must run after the view exists.
 */
package net.quarelin.hes.inspection.jck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseFragment;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.SsjFkBean;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 国家级监督检查-跟进治理反馈  fragment
 */
public class Gjjck_Fragment_fk extends BaseFragment {
    /**
     * List whose attached child rows retrieveForm reads back; the child index there also picks the
     * EXTEND_CODE for multi-row ids.
     */
    private ListView fk_listView;
    private EditText ett_ssjjccpsl01,ett_ssjjchgsl02,ett_ssjjcwzsl03;
    private String id_fk01,id_fk02,id_fk03,id_fk04;
    /**
     * Rows filled by onCreateView according to GJ_RWYQID; both binding paths skip setting an
     * adapter when it is empty.
     */
    private List<SsjFkBean> list_ssjfk = new ArrayList<>();
    /**
     * Starts as "" so the comparisons in this class and the sjjFk lookup in retrieveForm can call
     * equals on it even when the intent JSON fails to parse.
     */
    private String GJ_RWYQID="";//任务要求id
    /**
     * Stays null if parsing fails before it is read; a null or empty value sends onCreateView down
     * the branch that builds rows without a saved record.
     */
    private String JCKID;//	监督检查信息id
    /**
     * Saved check record parsed from SELECTED_INFO_JCK; handed to every SsjFkBean built while
     * JCKID is set.
     */
    private JSONObject yayjjcx;
    /**
     * Chosen from the unit JSON according to JCKLX and written into every feedback entry; stays
     * null if that JSON fails to parse.
     */
    private String SUPERV_SPECCODE;//专业代码
    private String sflzjdjc;
    /**
     * 数据加载
     */
    Runnable runnableUi=new  Runnable(){
        @Override
        public void run() {
            //更新界面
            if(list_ssjfk.size()!=0) {
                SsjFkAdapter adapter = new SsjFkAdapter(getActivity(), list_ssjfk);
                fk_listView.setAdapter(adapter);
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three count input rows are hidden right after inflation, so only the list is
        // visible.
        View view = inflater.inflate(R.layout.m01_ssjjck_ggcs_fragment_fk, container, false);

        ((LinearLayout)view.findViewById(R.id.lout_ssjjccpsl01)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.lout__ssjjchgsl02)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.lout_ssjjcwzsl03)).setVisibility(View.GONE);

        fk_listView = view.findViewById(R.id.fk_listView);
        ett_ssjjccpsl01 = view.findViewById(R.id.ett_ssjjccpsl01);
        ett_ssjjchgsl02 = view.findViewById(R.id.ett__ssjjchgsl02);
        ett_ssjjcwzsl03 = view.findViewById(R.id.ett_ssjjcwzsl03);

        // A JSONException here is only logged; if GJ_RWYQID parses but JCKID is missing, GJ_RWYQID
        // keeps its value and JCKID stays null.
        String infoZRR = getActivity().getIntent().getStringExtra("SELECTED_INFO_SSJ");
                try {
                    JSONObject jsonObject = new JSONObject(infoZRR);
                    GJ_RWYQID = jsonObject.getString("GJ_RWYQID");
                    JCKID = jsonObject.getString("JCKID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        String infoDW = getActivity().getIntent().getStringExtra("SELECTED_INFO_DW");
        String JCKLX = getActivity().getIntent().getStringExtra("JCKLX");
        try {
            JSONObject jsonObject = new JSONObject(infoDW);
            // Every check type reads COMP_TYPE except XDCP, which reads DWLB, and CRB, which is
            // special-cased below; an unknown or null JCKLX also falls to COMP_TYPE.
            if ("GGCS".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }else if ("SHYYS".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }else if("XX".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }else if("FSZL".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }else if("XDCP".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("DWLB");
            }else if("XYAQ".equals(JCKLX)){
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }else if("CRB".equals(JCKLX)){
                // CRB keeps COMP_TYPE only when it is exactly 070301; any other value, e.g.
                // 070302, becomes the fixed 070399.
                if("070301".equals(jsonObject.getString("COMP_TYPE"))){
                    SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
                }else{
                    SUPERV_SPECCODE = "070399";
                }
            }else{
                SUPERV_SPECCODE = jsonObject.getString("COMP_TYPE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
                // If the saved record fails to parse, control jumps to the final catch, so no rows
                // are added and no adapter is set.
                if (Utility.isNotNull(JCKID)){//当信息ID不为空时，解析检查信息
                    String jckinfo = getActivity().getIntent().getStringExtra("SELECTED_INFO_JCK");
                    yayjjcx  = new JSONObject(jckinfo);
                // The id picks the rows: 20210101–20210107 give one type "2" row, 20210108 two
                // type "3" rows, 2021020301–2021020304 one type "2" row, 20210501 one type "2"
                // row, 20210601–20210607 four type "1" rows, 20210901–20210903 one type "3" row;
                // any other id adds nothing.
                if (
                        "20210101".equals(GJ_RWYQID) || "20210102".equals(GJ_RWYQID) || "20210103".equals(GJ_RWYQID)
                        || "20210104".equals(GJ_RWYQID)  || "20210105".equals(GJ_RWYQID) || "20210106".equals(GJ_RWYQID)
                        || "20210107".equals(GJ_RWYQID)
                )
                {
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_01),"2",yayjjcx,GJ_RWYQID));
                }else if (
                        "20210108".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_02),"3",yayjjcx,GJ_RWYQID));
                    // These two rows appear in this order, which retrieveForm relies on when it
                    // maps child 0 and child 1 of 20210108 to different codes.
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_03),"3",yayjjcx,GJ_RWYQID));
                }else if(
                        "2021020301".equals(GJ_RWYQID) || "2021020302".equals(GJ_RWYQID)
                                || "2021020303".equals(GJ_RWYQID) || "2021020304".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_05),"2",yayjjcx,GJ_RWYQID));
                }
                else if(
                        "20210501".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_04),"2",yayjjcx,GJ_RWYQID));
                }else if(
                        "20210601".equals(GJ_RWYQID)||"20210602".equals(GJ_RWYQID)||"20210603".equals(GJ_RWYQID)||"20210604".equals(GJ_RWYQID)
                                ||"20210605".equals(GJ_RWYQID)||"20210606".equals(GJ_RWYQID)||"20210607".equals(GJ_RWYQID)

                ) {
                    // The four rows here line up with child indexes 0 to 3, which retrieveForm
                    // maps to EX010601 through EX010604.
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_12),"1",yayjjcx,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_13),"1",yayjjcx,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_14),"1",yayjjcx,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_15),"1",yayjjcx,GJ_RWYQID));
                }else if(
                        "20210901".equals(GJ_RWYQID)||"20210902".equals(GJ_RWYQID)||"20210903".equals(GJ_RWYQID)
                ) {
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_16),"3",yayjjcx,GJ_RWYQID));

                }
                // Queues runnableUi on the fragment's handler instead of binding inline as the
                // other branch does.
                handler.post(runnableUi);
            }else{
                //检查信息ID为空
                if (
                        "20210101".equals(GJ_RWYQID) || "20210102".equals(GJ_RWYQID) || "20210103".equals(GJ_RWYQID)
                                || "20210104".equals(GJ_RWYQID)  || "20210105".equals(GJ_RWYQID) || "20210106".equals(GJ_RWYQID)
                                || "20210107".equals(GJ_RWYQID)
                )
                {
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_01),"2",null,GJ_RWYQID));
                }else if (
                        "20210108".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_02),"3",null,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_03),"3",null,GJ_RWYQID));
                }else if(
                        "2021020301".equals(GJ_RWYQID) || "2021020302".equals(GJ_RWYQID)
                                || "2021020303".equals(GJ_RWYQID) || "2021020304".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_05),"2",null,GJ_RWYQID));
                }
                else if(
                        "20210501".equals(GJ_RWYQID)
                ){list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_04),"2",null,GJ_RWYQID));
                }
                else if(
                        "20210601".equals(GJ_RWYQID)||"20210602".equals(GJ_RWYQID)||"20210603".equals(GJ_RWYQID)||"20210604".equals(GJ_RWYQID)
                                ||"20210605".equals(GJ_RWYQID)||"20210606".equals(GJ_RWYQID)||"20210607".equals(GJ_RWYQID)

                ) {
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_12),"1",null,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_13),"1",null,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_14),"1",null,GJ_RWYQID));
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_15),"1",null,GJ_RWYQID));
                }else if(
                        "20210901".equals(GJ_RWYQID)||"20210902".equals(GJ_RWYQID)||"20210903".equals(GJ_RWYQID)
                ) {
                    list_ssjfk.add(new SsjFkBean(getResources().getString(R.string.ssj_fk_16),"3",null,GJ_RWYQID));

                }
                //更新界面
                if(list_ssjfk.size()!=0) {
                    SsjFkAdapter adapter = new SsjFkAdapter(getActivity(), list_ssjfk);
                    fk_listView.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 返回跟进治理反馈的值
     */
    public String retrieveForm(){
        // Returns the JSON as a string; when GJ_RWYQID is not listed in Gjjck_Activity.sjjFk, the
        // result is an empty object.
        JSONArray jsonArray = new JSONArray();
        JSONObject result = new JSONObject();
        try {
            //检查项状态判断
            for(int b = 0;b< fk_listView.getChildCount();b++){
                 JSONObject valu_json_array = new JSONObject();
                 View view = fk_listView.getChildAt(b);
                final RadioButton ssj_hg = (RadioButton) view.findViewById(R.id.ssj_hg);
                final RadioButton ssj_bhg = (RadioButton) view.findViewById(R.id.ssj_bhg);
                final RadioButton ssj_hlqs = (RadioButton) view.findViewById(R.id.ssj_hlqs);

                 // The business id, feedback id and type are read back from text views in the row
                 // rather than from list_ssjfk.
                 TextView ywids = (TextView)view.findViewById(R.id.yw_id);//业务id
                 TextView fk_id = (TextView)view.findViewById(R.id.fk_id);//反馈id
                 TextView fk_type = (TextView)view.findViewById(R.id.fk_type);//反馈type

                 String yw_ids = ywids.getText().toString();
                String fk_ids = fk_id.getText().toString();
                 String fk_types = fk_type.getText().toString();
                // Result code: a check on ssj_hg gives "3" for type "0"/"1" and "1" for type
                // "2"/"3"; a check on ssj_bhg gives "4" or "2" in the same split; ssj_hlqs gives
                // "5" for any type. For example, a type "3" row with ssj_bhg checked gives "2". No
                // check, or an unlisted type with ssj_hg or ssj_bhg checked, leaves "".
                String fk = "";
                if (ssj_hg.isChecked()) {
                    if ("0".equals(fk_types) || "1".equals(fk_types)) {
                        fk = "3";
                    } else if ("2".equals(fk_types) || "3".equals(fk_types)) {
                        fk = "1";
                    }
                } else if (ssj_bhg.isChecked()) {

                    if ("0".equals(fk_types) || "1".equals(fk_types)) {
                        fk = "4";
                    } else if ("2".equals(fk_types) || "3".equals(fk_types)) {
                        fk = "2";
                    }
                }else if(ssj_hlqs.isChecked()){
                    fk = "5";
                }
                // Each id group below adds at most one entry for the row. Each entry carries
                // SUPERV_SPECCODE, JDJCINFO_ID, EXTEND_CODE and EXTEND_RESULT, plus ID only when
                // the row has a non-empty feedback id.
                if("20210101".equals(yw_ids)||"20210102".equals(yw_ids)
                        ||"20210103".equals(yw_ids)||"20210104".equals(yw_ids)||"20210105".equals(yw_ids)
                        ||"20210106".equals(yw_ids)||"20210107".equals(yw_ids)
                ){
                    valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                    valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id  JDJCINFO_ID
                    if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                    }
                    valu_json_array.put("EXTEND_CODE","EX010103");
                    valu_json_array.put("EXTEND_RESULT",fk);
                    jsonArray.put(valu_json_array);
                }
                // For 20210108, child 0 becomes EX010104 and child 1 becomes EX010105; any further
                // child adds nothing.
                if("20210108".equals(yw_ids)){
                    if (0==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010104");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }else if(1==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010105");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }
                }
                // The 2021020301 to 2021020304 task ids all give the same code.
                if("2021020301".equals(yw_ids)||"2021020302".equals(yw_ids)||"2021020303".equals(yw_ids)||"2021020304".equals(yw_ids)){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010205");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                }
                // Each of 20210901–20210903 maps to the single code EX010901.
                if("20210901".equals(yw_ids)||"20210902".equals(yw_ids)||"20210903".equals(yw_ids)){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010901");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                }
                if(
                        "2021070401".equals(yw_ids)
                ){
                        // For this id the result ignores the row type: a check on ssj_hg gives "1"
                        // and one on ssj_bhg gives "2". Otherwise fk keeps its earlier value, e.g.
                        // "5" when ssj_hlqs is checked or "" when nothing is.
                        if (0==b){
                            valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                            valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                            if (Utility.isNotNull(fk_ids)) {//反馈id
                                valu_json_array.put("ID",fk_ids);//反馈id
                            }
                            valu_json_array.put("EXTEND_CODE","EX01070401");
                            if(ssj_hg.isChecked()) {
                                fk = "1";
                            }else if(ssj_bhg.isChecked()){
                                fk = "2";
                            }
                            valu_json_array.put("EXTEND_RESULT",fk);
                            jsonArray.put(valu_json_array);
                        }else if (1==b){
                            valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                            valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                            if (Utility.isNotNull(fk_ids)) {//反馈id
                                valu_json_array.put("ID",fk_ids);//反馈id
                            }
                            valu_json_array.put("EXTEND_CODE","EX01070402");
                            if(ssj_hg.isChecked()) {
                                fk = "1";
                            }else if(ssj_bhg.isChecked()){
                                fk = "2";
                            }
                            valu_json_array.put("EXTEND_RESULT",fk);
                            jsonArray.put(valu_json_array);
                        }
                }
                // 20210501 maps to EX010503 with the type-based result unchanged.
                if(
                        "20210501".equals(yw_ids)
                                 ){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010503");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                }
                if(
                        "20210601".equals(yw_ids)||"20210602".equals(yw_ids)||"20210603".equals(yw_ids)||"20210604".equals(yw_ids)
                                ||"20210605".equals(yw_ids)||"20210606".equals(yw_ids)||"20210607".equals(yw_ids)
                ) {
                    // Child indexes 0–3 map to EX010601–EX010604; a child at index 4 or above adds
                    // no entry.
                    if (0==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010601");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }else if(1==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010602");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }else if(2==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010603");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }else if(3==b){
                        valu_json_array.put("SUPERV_SPECCODE",SUPERV_SPECCODE);//专业代码
                        valu_json_array.put("JDJCINFO_ID",JCKID);//监督检查信息id
                        if (Utility.isNotNull(fk_ids)) {//反馈id
                            valu_json_array.put("ID",fk_ids);//反馈id
                        }
                        valu_json_array.put("EXTEND_CODE","EX010604");
                        valu_json_array.put("EXTEND_RESULT",fk);
                        jsonArray.put(valu_json_array);
                    }
                }
            }
            // The array is attached under SUPERVISION_EXTENDS only when GJ_RWYQID matches an entry
            // of Gjjck_Activity.sjjFk. Otherwise the rows gathered above are dropped and "{}" is
            // returned.
            for(int a=0;a< Gjjck_Activity.sjjFk.length;a++){
                if(GJ_RWYQID.equals(Gjjck_Activity.sjjFk[a])){
                    result.put("SUPERVISION_EXTENDS",jsonArray);
                    break;
                }
            }
        } catch (JSONException e) {
            // On a JSON error the result is returned as it stood, so it can be "{}" even though
            // rows were read.
            e.printStackTrace();
        }
        return result.toString();
    }


}
