/*
 * Lists inspection-approval records in a RecyclerView and lets the user open, approve, reject or
 * recall one. onBindViewHolder reads each row of the inherited DataArray and picks a status label,
 * its colour and which opinion, approve and recall controls to show. It does this from the
 * originating level (SQRJG_LV), the operation (OPERATE) and the street and district review states,
 * and writes a LevelOfApproval code back into that row's JSON. The row's tap handler later reads
 * that code. Each action pops the shared waiting dialog, calls a server endpoint on a worker
 * thread that runs its own Looper, and reports errors through the Handler given to the
 * constructor.
 */
package net.quarelin.hes.files.xc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.Public_Report_Dkgl;
import net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout.My_RecyclerView_Adapter;
import net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout.RecycleHolder;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data (DataArray), mContext and Mpaginglist_linearLayout come from My_RecyclerView_Adapter,
 * and every listener below reads the row at the bound position when it fires. setActivity must be
 * called before any row is tapped, because every dialog and the detail Intent are built on
 * mactivity.
 */
public class M11_InquiryAndApproval_Adapter extends My_RecyclerView_Adapter {
    /**
     * Activity used to build all AlertDialogs, read string resources and start the detail screen
     * with startActivityForResult; it stays null until setActivity is called.
     */
    Activity mactivity;
    /**
     * Receives a Message whose obj is an error or server text when a worker thread fails. It also
     * runs the list refresh after a successful approve, reject or recall.
     */
    Handler Mhandler;
    /**
     * Request code passed to startActivityForResult in RefreshList_zkxx, so the host activity's
     * onActivityResult sees 2 when the detail screen returns.
     */
    private static final int REQUEST_FROM_DKGL = 2;

    /**
     * Separate from the constructor, which only has a Context; dialogs need an Activity, so this
     * must be set before any row is tapped.
     */
    public void setActivity(Activity mactivity) {
        this.mactivity = mactivity;
    }

    /**
     * The handler is kept as Mhandler and used only from the worker threads and dialog callbacks
     * below, never during binding.
     */
    public M11_InquiryAndApproval_Adapter(Context context, Handler handler) {
        super(context);
        this.Mhandler=handler;

    }

    /**
     * Inflates one row and looks up four TextViews up front; RecycleHolder receives them in this
     * order, and onBindViewHolder attaches click listeners through the holder's MTextView,
     * TYTextView, SYTextView and CHTextView fields.
     */
    @Override
    public RecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.m11_inquiryandapproval_adapter, parent, false);
        TextView MTextView = view.findViewById(R.id.m11_inquiryandapproval_adapter_tishi);
        TextView MTextView1 = view.findViewById(R.id.m11_inquiryandapproval_bo);
        TextView TYTextView = view.findViewById(R.id.m11_inquiryandapproval_sptg);
        TextView CHTextView = view.findViewById(R.id.m11_inquiryandapproval_adapter_chehui);
        return new RecycleHolder(view, MTextView,TYTextView,MTextView1,CHTextView);
    }

    /**
     * A missing JSON key aborts the rest of the text and icon setup for that row. The click
     * listeners are still attached because they are set after the try block.
     */
    @Override
    public void onBindViewHolder(RecycleHolder holder, final int position) {
        // Fields shown on every row come first; the approval status block below depends on
        // SQRJG_LV, OPERATE, JD_SHZT and QX_SHZT.
        try {
            holder.setText(R.id.m11_inquiryandapproval_adapter_dwmc, DataArray.getJSONObject(position).getString("DWMC"));
            holder.setText(R.id.m11_inquiryandapproval_adapter_fqjg, "上报机构：" + DataArray.getJSONObject(position).getString("SQRJG_NAME"));
            holder.setText(R.id.m11_inquiryandapproval_adapter_dwdz, "单位地址：" + DataArray.getJSONObject(position).getString("DWDZ"));
            // Finds BUS_TYPE's index in one string-array resource and shows the entry at that same
            // index in another, so the two arrays must stay aligned position by position.
            holder.setText(R.id.m11_inquiryandapproval_adapter_dwlb, "单位类型："+Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DataArray.getJSONObject(position).getString("BUS_TYPE"))));
            // Operation label is resolved the same way, through a pair of parallel arrays keyed by
            // OPERATE.
            String czly=Utility.SearchStringArrayValue(R.array.czlx_name,Utility.SearchStringArrayIndexWithValue(R.array.czlx_coed, DataArray.getJSONObject(position).getString("OPERATE")));
            holder.setText(R.id.m11_inquiryandapproval_adapter_czlx, czly);
            holder.setText(R.id.m11_inquiryandapproval_adapter_sbr, "发起报人：" + DataArray.getJSONObject(position).getString("SQR_NAME"));
            holder.setText(R.id.m11_inquiryandapproval_adapter_sbsj, "发起时间：" + DataArray.getJSONObject(position).getString("LRSJ"));
            // Holders are recycled, so the approve panel and recall button are hidden first. Only
            // the branches below turn them back on; without this reset, controls from a previously
            // bound row would stay visible.
            holder.setVisibility_ll(R.id.m11_inquiryandapproval_LinearLayoutsptg,false);
            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_chehui,false);

            // Example: SQRJG_LV "5", OPERATE "1", JD_SHZT "1", QX_SHZT "9" goes to the default
            // branch, then street "1", then district "9". It stores LevelOfApproval "04", shows
            // the district-rejected label in red and displays QX_SHYJ.
            if(DataArray.getJSONObject(position).getString("SQRJG_LV").equals("5")){//判断当前发起层级是否为社区
                holder.setText(R.id.m11_inquiryandapproval_adapter_dwcj, "发起层级：社区（村）");
                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_dwcj, mContext.getResources().getColor(R.color.cpb_blue));
                //判断操作类型
                String czlx=DataArray.getJSONObject(position).getString("OPERATE");
                // Case order does not matter in a Java switch: "4" is matched explicitly and
                // default takes every other OPERATE value, even though default is written first.
                switch (czlx)
                {
                    default:
                    {
                        // Codes here are read as "2" pending, "1" passed and "9" rejected at the
                        // street level. Any other value leaves the status text, colour and
                        // LevelOfApproval unchanged from earlier.
                        String JD_ZT = DataArray.getJSONObject(position).getString("JD_SHZT");//街道审核状态
                        if("2".equals(JD_ZT))
                        {
                            // Writes into the row's JSONObject itself, not the view; the item
                            // click handler later reads this key to decide what the detail screen
                            // receives.
                            DataArray.getJSONObject(position).put("LevelOfApproval","01");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "街道待审批");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            // The recall button appears only while the first review level is still
                            // pending and the record's submitter ID equals the logged-in
                            // Login.UserId.
                            String SPR_ID= DataArray.getJSONObject(position).getString("SQR_ID");
                            if(SPR_ID.equals(Login.UserId))
                            {
                                //判断发起人与当前用户的身份
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_chehui,true);
                            }
                        }
                        else if("1".equals(JD_ZT))
                        {
                            // District state is consulted only after the street passed; a district
                            // value outside "2", "1" and "9" sets nothing.
                            String QX_ZT = DataArray.getJSONObject(position).getString("QX_SHZT");//区县审核状态
                            if("2".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","02");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县待审批");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color1));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            }
                            else if("1".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","03");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县通过");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.shep_p1));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            }
                            else if("9".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","04");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县驳回");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red));
                                holder.setText(R.id.m11_inquiryandapproval_adapter_qxspyj,"区县审批意见："+ DataArray.getJSONObject(position).getString("QX_SHYJ"));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,true);
                            }
                        }
                        else if("9".equals(JD_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","05");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "街道驳回");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red1));
                            holder.setText(R.id.m11_inquiryandapproval_adapter_jdspyj,"街道审批意见："+ DataArray.getJSONObject(position).getString("JD_SHYJ"));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,true);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                        }
                        break;
                    }
                    // In this OPERATE "4" branch, every status case that stores a code stores
                    // "07", and the row's operation label is coloured red.
                    case "4":
                        holder.setTextColor(R.id.m11_inquiryandapproval_adapter_czlx, mContext.getResources().getColor(R.color.red));
                        // Unlike the default branch, this one also shows the approve/reject panel,
                        // but only to staff whose Login.LAYER matches the level currently pending.
                        String JD_ZT=DataArray.getJSONObject(position).getString("JD_SHZT");//街道审核状态
                        if("2".equals(JD_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "街道待审批");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            // Street staff (LAYER "4") may act only while the street review is
                            // pending; district staff see no panel here.
                            if("4".equals(Login.LAYER))//街道级人员审批权限控制
                            {
                                holder.setVisibility_ll(R.id.m11_inquiryandapproval_LinearLayoutsptg,true);
                            }
                            String SPR_ID= DataArray.getJSONObject(position).getString("SQR_ID");
                            if(SPR_ID.equals(Login.UserId))
                            {
                                //判断发起人与当前用户的身份
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_chehui,true);
                            }

                        }
                        else if("9".equals(JD_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "街道驳回");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red1));
                            holder.setText(R.id.m11_inquiryandapproval_adapter_jdspyj,"街道审批意见："+ DataArray.getJSONObject(position).getString("JD_SHYJ"));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,true);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                        }
                        else if("1".equals(JD_ZT))
                        {
                            // Only this branch handles a district state of "0", shown as street
                            // agreed, with no panel and no opinion line.
                            String QX_ZT=DataArray.getJSONObject(position).getString("QX_SHZT");
                            if("0".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","07");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "街道已同意");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.shep_p1));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            }
                            else if("2".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","07");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县待审批");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color1));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                                //判断当前人员级别
                                if("3".equals(Login.LAYER))//区县级人员审批权限控制
                                {
                                    holder.setVisibility_ll(R.id.m11_inquiryandapproval_LinearLayoutsptg,true);
                                }
                            }
                            else if("1".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","07");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县通过");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.shep_p1));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            }
                            else if("9".equals(QX_ZT))
                            {
                                DataArray.getJSONObject(position).put("LevelOfApproval","07");
                                holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县驳回");
                                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red));
                                holder.setText(R.id.m11_inquiryandapproval_adapter_qxspyj,"区县审批意见："+ DataArray.getJSONObject(position).getString("QX_SHYJ"));
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,true);
                            }

                        }
                        break;
                }
            }
            else if(DataArray.getJSONObject(position).getString("SQRJG_LV").equals("4")){//判断当前发起层级是否为街道
                holder.setText(R.id.m11_inquiryandapproval_adapter_dwcj, "发起层级：街道（乡镇）");
                holder.setTextColor(R.id.m11_inquiryandapproval_adapter_dwcj, mContext.getResources().getColor(R.color.app_backgroud_color_hes));
                //判断操作类型
                String czlx=DataArray.getJSONObject(position).getString("OPERATE");
                switch (czlx)
                {
                    // Same as the community OPERATE "4" case: each matched district state stores
                    // "07". The panel is shown to LAYER "3" while pending, and the recall button
                    // to the submitter.
                    case "4":
                    {
                        holder.setTextColor(R.id.m11_inquiryandapproval_adapter_czlx, mContext.getResources().getColor(R.color.red));
                        String QX_ZT = DataArray.getJSONObject(position).getString("QX_SHZT");//区县审核状态
                        if("2".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县待审批");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color1));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            //判断当前人员级别
                            if("3".equals(Login.LAYER))//区县级人员审批权限控制
                            {
                                holder.setVisibility_ll(R.id.m11_inquiryandapproval_LinearLayoutsptg,true);
                            }
                            String SPR_ID= DataArray.getJSONObject(position).getString("SQR_ID");
                            if(SPR_ID.equals(Login.UserId))
                            {
                                //判断发起人与当前用户的身份
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_chehui,true);
                            }
                        }
                        else if("1".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县通过");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.shep_p1));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                        }
                        else if("9".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县驳回");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red));
                            holder.setText(R.id.m11_inquiryandapproval_adapter_qxspyj,"区县审批意见："+ DataArray.getJSONObject(position).getString("QX_SHYJ"));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,true);
                        }
                        break;
                    }
                    // For other operations from the street level the codes differ: "06" pending,
                    // "07" passed, "08" rejected. No approve panel is shown in any of these cases.
                    default:
                    {
                        String QX_ZT = DataArray.getJSONObject(position).getString("QX_SHZT");
                        if("2".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","06");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县待审批");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.tab_light_color1));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,false);
                            String SPR_ID= DataArray.getJSONObject(position).getString("SQR_ID");
                            if(SPR_ID.equals(Login.UserId))
                            {
                                //判断发起人与当前用户的身份
                                holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_chehui,true);
                            }
                        }
                        else if("1".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","07");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县通过");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.shep_p1));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj, false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj, false);
                        }
                        else if ("9".equals(QX_ZT))
                        {
                            DataArray.getJSONObject(position).put("LevelOfApproval","08");
                            holder.setText(R.id.m11_inquiryandapproval_adapter_spzt, "区县驳回");
                            holder.setTextColor(R.id.m11_inquiryandapproval_adapter_spzt, mContext.getResources().getColor(R.color.red));
                            holder.setText(R.id.m11_inquiryandapproval_adapter_qxspyj,"区县审批意见："+ DataArray.getJSONObject(position).getString("QX_SHYJ"));
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_jdspyj,false);
                            holder.setVisibility_tv(R.id.m11_inquiryandapproval_adapter_qxspyj,true);
                        }
                        break;
                    }
                }
            }
            // A BUS_TYPE not listed below leaves the image as the layout or the holder's previous
            // binding set it; "JHSY" and "SJYYS" share one icon.
            String mType=DataArray.getJSONObject(position).getString("BUS_TYPE");
            switch (mType)//根据单位类型，设置图标
            {
                case "SHYYS":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_45);
                    break;
                case "JHSY":
                case "SJYYS":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_43);
                    break;
                case "XDCP":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_48);
                    break;
                case "CRB":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_66);
                    break;
                case "CYJ":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_42);
                    break;
                case "FSZL":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_49);
                    break;
                case "ZYJK":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_30);
                    break;
                case "YL":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_50);
                    break;
                case "XYAQ":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_51);
                    break;
                case "XX":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_47);
                    break;
                case "GGCS":
                    holder.setImageResource(R.id.m11_inquiryandapproval_adapter_imgve_tp,R.drawable.function_44);
                    break;
            }
        } catch (JSONException e) {
            // Any JSONException during binding is only printed. The row may then show partly
            // filled or recycled text, and the icon step is skipped.
            e.printStackTrace();
        }
        // Tapping the row opens the detail flow with the LevelOfApproval stored during binding. If
        // no branch ever stored it for this row, getString throws, the catch prints it and nothing
        // opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                   // Passes unit type, approval level code and record ID, in that order, matching
                   // RefreshList_zkxx's parameters.
                   RefreshList_zkxx(DataArray.getJSONObject(position).getString("BUS_TYPE"),DataArray.getJSONObject(position).getString("LevelOfApproval"),DataArray.getJSONObject(position).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Recall asks for confirmation first; the dialog cannot be dismissed by back or outside
        // touch, and only "yes" triggers the server call.
        holder.CHTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder CancelDialog =new AlertDialog.Builder(mactivity).setIcon(R.mipmap.doubt)
                        .setTitle("提示").setMessage("是否确定撤回此消息").setCancelable(false)
                        .setPositiveButton(mactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                try {
                                    Recallthismessage(DataArray.getJSONObject(position).getString("ID"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(mactivity.getResources().getString(R.string.no), null);
                CancelDialog.show();
            }
        });
        // Approve is dispatched the same way for street (LAYER "4") and district (LAYER "3")
        // staff; any other layer makes the tap do nothing.
        holder.TYTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if("4".equals(Login.LAYER))//街道级人员审批权限控制
                    {
                        ApprovalInterfaceforStreetDistrictandCounty(DataArray.getJSONObject(position).getString("ID"));
                    }
                    else if("3".equals(Login.LAYER)){//区县级人员审批权限控制
                        ApprovalInterfaceforStreetDistrictandCounty(DataArray.getJSONObject(position).getString("ID"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reject collects a one-line reason in a dialog and passes the typed text as is; an empty
        // reason is not checked here and is sent empty.
        holder.SYTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
                builder.setTitle("请填写驳回原因");
                // The EditText is final so the positive-button callback can read it when pressed,
                // after the user has typed.
                final EditText et = new EditText(mactivity);
                et.setSingleLine(true);
                builder.setView(et);
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        try {
                            DistrictAndCountyStreetsRejected(DataArray.getJSONObject(position).getString("ID"),input);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.create().show();
            }
        });
        // Builds a multi-line summary of the whole approval trail from the row's JSON and shows it
        // in a dialog; it makes no server call.
        holder.MTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts empty so that, if a key is missing and the catch runs, nothing half-built
                // is shown: the dialog is created only after all appends succeed.
                String dwxx="";
                try {
                    dwxx ="被监督单位："+DataArray.getJSONObject(position).getString("DWMC") +"\n"
                            +"单位类型：" + Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, DataArray.getJSONObject(position).getString("BUS_TYPE"))) + "\n"
                            +"上报机构：" + DataArray.getJSONObject(position).getString("SQRJG_NAME") + "\n"
                            +"单位地址：" + DataArray.getJSONObject(position).getString("DWDZ") + "\n"
                            +"发起报人：" + DataArray.getJSONObject(position).getString("SQR_NAME") + "\n"
                            +"发起时间：" + DataArray.getJSONObject(position).getString("LRSJ") + "\n";

                    // Community-originated rows list the street review and, once it passed, the
                    // district review. A JD_SHZT or QX_SHZT value not matched by a case adds no
                    // lines.
                    if(DataArray.getJSONObject(position).getString("SQRJG_LV").equals("5"))
                    {
                        dwxx +="发起层级：社区（村）" + "\n";

                        // Street "2" adds only the pending line; "9" adds the street rejection
                        // details and skips the district entirely, since the district was never
                        // reached.
                        switch (DataArray.getJSONObject(position).getString("JD_SHZT"))
                        {
                            case "2":
                                dwxx +="街道审批情况：街道待审批" + "\n";

                                break;
                            case "1":
                                // With the street passed, all three district cases repeat the
                                // street details (opinion, reviewer, body, time), then append the
                                // district outcome; "1" and "9" also add the district details.
                                switch (DataArray.getJSONObject(position).getString("QX_SHZT"))
                                {
                                    case "2":
                                        dwxx +="街道审批情况：街道审批通过" + "\n";
                                        dwxx +="街道审批意见：" + DataArray.getJSONObject(position).getString("JD_SHYJ") + "\n";
                                        dwxx +="街道审批人：" + DataArray.getJSONObject(position).getString("JD_SHR_NAME") + "\n";
                                        dwxx +="街道审批机构：" + DataArray.getJSONObject(position).getString("JD_SHJG_NAME") + "\n";
                                        dwxx +="街道审批时间：" + DataArray.getJSONObject(position).getString("JD_SHSJ") + "\n";
                                        dwxx +="区县审批情况：区县待审批" + "\n";
                                        break;
                                    case "1":
                                        dwxx +="街道审批情况：街道审批通过" + "\n";
                                        dwxx +="街道审批意见：" + DataArray.getJSONObject(position).getString("JD_SHYJ") + "\n";
                                        dwxx +="街道审批人：" + DataArray.getJSONObject(position).getString("JD_SHR_NAME") + "\n";
                                        dwxx +="街道审批机构：" + DataArray.getJSONObject(position).getString("JD_SHJG_NAME") + "\n";
                                        dwxx +="街道审批时间：" + DataArray.getJSONObject(position).getString("JD_SHSJ") + "\n";
                                        dwxx +="区县审批情况：区县通过" + "\n";
                                        dwxx +="区县审批意见：" + DataArray.getJSONObject(position).getString("QX_SHYJ") + "\n";
                                        dwxx +="区县审批人：" + DataArray.getJSONObject(position).getString("QX_SHR_NAME") + "\n";
                                        dwxx +="区县批机构：" + DataArray.getJSONObject(position).getString("QX_SHJG_NAME") + "\n";
                                        dwxx +="区县审批时间：" + DataArray.getJSONObject(position).getString("QX_SHSJ") + "\n";
                                        break;
                                    case "9":
                                        dwxx +="街道审批情况：街道审批通过" + "\n";
                                        dwxx +="街道审批意见：" + DataArray.getJSONObject(position).getString("JD_SHYJ") + "\n";
                                        dwxx +="街道审批人：" + DataArray.getJSONObject(position).getString("JD_SHR_NAME") + "\n";
                                        dwxx +="街道审批机构：" + DataArray.getJSONObject(position).getString("JD_SHJG_NAME") + "\n";
                                        dwxx +="街道审批时间：" + DataArray.getJSONObject(position).getString("JD_SHSJ") + "\n";
                                        dwxx +="区县审批情况：区县驳回" + "\n";
                                        dwxx +="区县审批意见：" + DataArray.getJSONObject(position).getString("QX_SHYJ") + "\n";
                                        dwxx +="区县审批人：" + DataArray.getJSONObject(position).getString("QX_SHR_NAME") + "\n";
                                        dwxx +="区县批机构：" + DataArray.getJSONObject(position).getString("QX_SHJG_NAME") + "\n";
                                        dwxx +="区县审批时间：" + DataArray.getJSONObject(position).getString("QX_SHSJ") + "\n";
                                        break;
                                }
                                break;
                            case "9":
                                dwxx +="街道审批情况：街道驳回" + "\n";
                                dwxx +="街道审批意见：" + DataArray.getJSONObject(position).getString("JD_SHYJ") + "\n";
                                dwxx +="街道审批人：" + DataArray.getJSONObject(position).getString("JD_SHR_NAME") + "\n";
                                dwxx +="街道审批机构：" + DataArray.getJSONObject(position).getString("JD_SHJG_NAME") + "\n";
                                dwxx +="街道审批时间：" + DataArray.getJSONObject(position).getString("JD_SHSJ") + "\n";

                                break;

                        }


                    }else if(DataArray.getJSONObject(position).getString("SQRJG_LV").equals("4")){

                        dwxx +="发起层级：街道（乡镇）" + "\n";

                        // Street-originated rows have no street review, so only district state and
                        // details are appended.
                        switch (DataArray.getJSONObject(position).getString("QX_SHZT"))
                        {
                            case "2":
                                dwxx +="区县审批情况：区县待审批" + "\n";
                                break;
                            case "1":
                                dwxx +="区县审批情况：区县通过" + "\n";
                                dwxx +="区县审批意见：" + DataArray.getJSONObject(position).getString("QX_SHYJ") + "\n";
                                dwxx +="区县审批人：" + DataArray.getJSONObject(position).getString("QX_SHR_NAME") + "\n";
                                dwxx +="区县批机构：" + DataArray.getJSONObject(position).getString("QX_SHJG_NAME") + "\n";
                                dwxx +="区县审批时间：" + DataArray.getJSONObject(position).getString("QX_SHSJ") + "\n";
                                break;
                            case "9":
                                dwxx +="区县审批情况：区县驳回" + "\n";
                                dwxx +="区县审批意见：" + DataArray.getJSONObject(position).getString("QX_SHYJ") + "\n";
                                dwxx +="区县审批人：" + DataArray.getJSONObject(position).getString("QX_SHR_NAME") + "\n";
                                dwxx +="区县批机构：" + DataArray.getJSONObject(position).getString("QX_SHJG_NAME") + "\n";
                                dwxx +="区县审批时间：" + DataArray.getJSONObject(position).getString("QX_SHSJ") + "\n";
                                break;
                        }

                    }

                    // Not cancelable, so the dialog closes only through the positive button, whose
                    // listener is empty; the button's default dismissal is what closes it.
                    AlertDialog.Builder CancelDialog =new AlertDialog.Builder(mactivity).setTitle("审批流程情况").setMessage(dwxx).setIcon(R.mipmap.function_64)
                            .setCancelable(false)
                            .setPositiveButton(mactivity.getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            }).setNegativeButton(null,null);

                    CancelDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the detail screen for a record: fetches its unit data and ZKXX by ID on a worker
     * thread, then starts m01_dkgl_xc_Activity with those values and the caller's level code.
     */
    private void RefreshList_zkxx(String dwlx,String Str,String strid) {
        // Runs on the UI thread from the click listener, before the worker starts, so the waiting
        // dialog is created on the main Looper.
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                // This gives the worker thread a Looper, which the dialogs and Handler-related
                // calls made on it need. The loop is quit just before Looper.loop() at the end, so
                // the thread ends once its work is done.
                Looper.prepare();
                Message message = new Message();
                try {
                    //获取登记管理的单位信息
                    String param = "ID=" + URLEncoder.encode(strid, "UTF-8");
                    // Blocking network call, which is why this runs off the UI thread; the ID is
                    // URL-encoded as a form-style query value.
                    String jsonstr = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/getDwxxByRwid",param);
                    JSONObject jsobj= new JSONObject(jsonstr);
                    // Only CODE "000" opens the screen; any other CODE ends silently once the
                    // waiting dialog is dismissed, and only exceptions reach Mhandler.
                    if (jsobj.getString("CODE").equals("000"))
                    {
                        Intent intent = new Intent(mactivity, m01_dkgl_xc_Activity.class);
                        String Type="";
                        // Converts the type code to a display value by index, the same way as the
                        // row label, but reading the m01_dwlx_name001 array instead.
                        Type = Utility.SearchStringArrayValue(R.array.m01_dwlx_name001,Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, dwlx));
                        intent.putExtra("TypeNumber",Type);
                        intent.putExtra("dwxx",jsobj.getString("DWXX"));
                        intent.putExtra("LevelOfApproval",Str);
                        intent.putExtra("Qb_Arr_Zkxx",jsobj.getString("ZKXX"));

                        // The constant extras OperationalRole "02" and Sourcetype "01" are fixed
                        // for every launch from this list; the screen receives the record ID as
                        // SPID.
                        intent.putExtra("OperationalRole", "02");
                        intent.putExtra("SPID",strid);//审批ID
                        intent.putExtra("Sourcetype","01");
                        // Started for result with REQUEST_FROM_DKGL so the host activity can tell
                        // this screen's return apart from its other requests.
                        mactivity.startActivityForResult(intent, REQUEST_FROM_DKGL);
                    }


                } catch (Exception e) {
                    // Any failure, including JSON parsing or a missing CODE key, is reported with
                    // the same error12 text through the handler.
                    message.obj = mactivity.getResources().getString(R.string.error12);
                    Mhandler.sendMessage(message);
                    e.printStackTrace();
                }
                finally {
                    // Runs whether the call succeeded or threw, so the spinner never stays up; it
                    // dismisses whichever dialog Dialog_wsxkqk holds at this moment.
                    if (Dialog_wsxkqk.isShowing()) {
                        Dialog_wsxkqk.dismiss();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }

        }.start();
    }

    /**
     * Single waiting dialog shared by all four operations. Each PopupWaitingDialog call replaces
     * the reference, and each worker's finally block dismisses the current one.
     */
    AlertDialog Dialog_wsxkqk;

    /**
     * Must be called on a thread with a Looper, normally the UI thread, and after setActivity. It
     * is not cancelable, so only a worker's dismiss() removes it.
     */
    public void PopupWaitingDialog() {
        View textEntryView =  View.inflate(mactivity,R.layout.app_popup_window, null);
        Dialog_wsxkqk = new AlertDialog.Builder(mactivity).setIcon(R.mipmap.logo).setView(textEntryView).setTitle(R.string.alert_info).setCancelable(false).show();
    }

    /**
     * Approves a record by ID on a worker thread. On success it shows a confirmation dialog from
     * that thread and keeps the thread's Looper running until the dialog is dismissed.
     */
    private void ApprovalInterfaceforStreetDistrictandCounty(String strspid) {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                // The worker needs its own Looper because the success AlertDialog is created and
                // shown on this thread rather than the UI thread.
                Looper.prepare();
                // Records whether the success dialog is up. When it is, the Looper must keep
                // running, and the dialog's dismiss listener ends the loop instead of the code
                // below.
                boolean dialogShown = false;
                Message message = new Message();
                try {
                    Public_Report_Dkgl mPublic_Report_Dkgl = new Public_Report_Dkgl();
                    // USER comes from Public_Report_Dkgl.user_selstion(); both values are
                    // URL-encoded so that separators inside them cannot split the query string.
                    String cs = "ID=" + URLEncoder.encode(strspid, "UTF-8")
                            + "&USER=" + URLEncoder.encode(mPublic_Report_Dkgl.user_selstion(), "UTF-8");
                    JSONObject jsobj = new JSONObject( DataService.InvokeGJ( "r1/mobile/bjddw/dkgl/deleteApprove", cs));
                    // CODE "000" shows the success dialog, "993" relays the server's MSG text
                    // through the handler, and anything else sends the generic error14 text.
                    if ("000".equals(jsobj.getString("CODE"))){
                        // Its OK button posts Openrefresh through Mhandler, so the list reload
                        // runs on that handler's thread instead of this worker.
                        AlertDialog.Builder CancelDialog =new AlertDialog.Builder(mactivity)
                                .setTitle("审批成功")
                                .setIcon(R.mipmap.reportsuccessfully)
                                .setCancelable(false)
                                .setPositiveButton(mactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //刷新列表
                                        Mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Mpaginglist_linearLayout.Openrefresh();
                                            }
                                        });
                                    }
                                }).setNegativeButton(null,null);

                        // Quitting in onDismiss is what lets Looper.loop() below return, so the
                        // thread ends once the user closes the success dialog.
                        CancelDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Looper.myLooper().quit();
                            }
                        });
                        dialogShown = true;


                    }
                    else if ("993".equals(jsobj.getString("CODE")))
                    {
                        // The server's own message is forwarded unchanged for display by whatever
                        // owns Mhandler.
                        message.obj = jsobj.getString("MSG");
                        Mhandler.sendMessage(message);
                    }
                    else
                    {
                        message.obj = mactivity.getResources().getString(R.string.error14);
                        Mhandler.sendMessage(message);
                    }


                } catch (Exception e) {
                    // Network, encoding and JSON errors all collapse into the same error14 text;
                    // the exception itself is not logged here.
                    message.obj = mactivity.getResources().getString(R.string.error14);
                    Mhandler.sendMessage(message);
                }
                finally {
                    if (Dialog_wsxkqk.isShowing()) {
                        Dialog_wsxkqk.dismiss();
                    }
                }
                // Without the success dialog nothing needs events on this thread, so the Looper is
                // quit first and loop() returns at once.
                if (!dialogShown) {
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        }.start();

    }


    /**
     * Rejects a record with the user's reason. It follows the same waiting-dialog, worker-Looper
     * and result-code pattern as approval, but calls the reject endpoint with an SPYJ parameter.
     */
    private void DistrictAndCountyStreetsRejected(String strspid, String reason) {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                boolean dialogShown = false;
                Message message = new Message();
                try {
                    Public_Report_Dkgl mPublic_Report_Dkgl = new Public_Report_Dkgl();
                    // The reason goes out as SPYJ; URL-encoding keeps spaces, '&' and non-ASCII
                    // text intact as one value.
                    String cs = "ID=" + URLEncoder.encode(strspid, "UTF-8")
                            + "&USER=" + URLEncoder.encode(mPublic_Report_Dkgl.user_selstion(), "UTF-8")
                            + "&SPYJ=" + URLEncoder.encode(reason, "UTF-8");
                    // Result codes are handled exactly as in approval: "000" success dialog, "993"
                    // server MSG, anything else error14.
                    JSONObject jsobj = new JSONObject( DataService.InvokeGJ( "r1/mobile/bjddw/dkgl/reject", cs));
                    if ("000".equals(jsobj.getString("CODE"))){
                        AlertDialog.Builder CancelDialog =new AlertDialog.Builder(mactivity)
                                .setTitle("驳回成功")
                                .setIcon(R.mipmap.reportsuccessfully)
                                .setCancelable(false)
                                .setPositiveButton(mactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //刷新列表
                                        Mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Mpaginglist_linearLayout.Openrefresh();
                                            }
                                        });
                                    }
                                }).setNegativeButton(null,null);

                        // Dismissing the success dialog quits this worker's Looper, ending the
                        // loop() below and the thread.
                        CancelDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Looper.myLooper().quit();
                            }
                        });
                        dialogShown = true;


                    }
                    else if ("993".equals(jsobj.getString("CODE")))
                    {
                        message.obj = jsobj.getString("MSG");
                        Mhandler.sendMessage(message);
                    }
                    else
                    {
                        message.obj = mactivity.getResources().getString(R.string.error14);
                        Mhandler.sendMessage(message);
                    }


                } catch (Exception e) {
                    message.obj = mactivity.getResources().getString(R.string.error14);
                    Mhandler.sendMessage(message);
                }
                finally {
                    if (Dialog_wsxkqk.isShowing()) {
                        Dialog_wsxkqk.dismiss();
                    }
                }
                // No success dialog means no events to wait for, so the loop is quit before it
                // starts and the thread exits.
                if (!dialogShown) {
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        }.start();

    }

    /**
     * Recalls a submission by ID. It follows the same worker-thread and Looper pattern, and
     * additionally checks the JSON text with Utility.isNotNull before reading CODE.
     */
    private void Recallthismessage(String strspid) {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                boolean dialogShown = false;
                Message message = new Message();
                try {
                    Public_Report_Dkgl mPublic_Report_Dkgl = new Public_Report_Dkgl();
                    String cs = "ID=" + URLEncoder.encode(strspid, "UTF-8")
                            + "&USER=" + URLEncoder.encode(mPublic_Report_Dkgl.user_selstion(), "UTF-8");
                    // Unlike approve and reject, the recall request sends no reason, only the
                    // record ID and the selected user.
                    JSONObject jsobj = new JSONObject( DataService.InvokeGJ( "r1/mobile/bjddw/dkgl/spcx", cs));
                    // Concatenating with "" turns the parsed object into its JSON text; if
                    // Utility.isNotNull rejects it, the error14 path below is taken.
                    if (Utility.isNotNull(jsobj + ""))
                    {
                        if ("000".equals(jsobj.getString("CODE"))){
                            AlertDialog.Builder CancelDialog =new AlertDialog.Builder(mactivity)
                                    .setTitle("撤回成功")
                                    .setIcon(R.mipmap.reportsuccessfully)
                                    .setCancelable(false)
                                    .setPositiveButton(mactivity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //刷新列表
                                            Mhandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Mpaginglist_linearLayout.Openrefresh();
                                                }
                                            });
                                        }
                                    }).setNegativeButton(null,null);

                            // Same lifetime rule as the other actions: the thread stays in loop()
                            // until this dialog is dismissed.
                            CancelDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Looper.myLooper().quit();
                                }
                            });
                            dialogShown = true;


                        }
                        else if ("993".equals(jsobj.getString("CODE")))
                        {
                            message.obj = jsobj.getString("MSG");
                            Mhandler.sendMessage(message);
                        }
                        else
                        {
                            message.obj = mactivity.getResources().getString(R.string.error14);
                            Mhandler.sendMessage(message);
                        }
                    }
                    else
                    {
                        message.obj = mactivity.getResources().getString(R.string.error14);
                        Mhandler.sendMessage(message);
                    }



                } catch (Exception e) {
                    message.obj = mactivity.getResources().getString(R.string.error14);
                    Mhandler.sendMessage(message);
                }
                finally {
                    if (Dialog_wsxkqk.isShowing()) {
                        Dialog_wsxkqk.dismiss();
                    }
                }
                // When the success dialog was not shown, quitting first lets loop() return
                // immediately so the worker does not stay alive.
                if (!dialogShown) {
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        }.start();

    }
}
