/*
 * Shows a list of record maps as rows with five text fields, a category icon and a confirm button,
 * and sends an approval request for a chosen row to the server. Tapping the confirm button opens a
 * confirmation dialog. Accepting it copies the row's ID into rwid and calls RefreshSp. RefreshSp
 * builds the MISSION and USER parameters from rw_selstion and user_selstion, posts them on a
 * worker thread and reports the outcome as text to the caller's Handler. A progress dialog stays
 * up while the request runs and is closed in a finally block.
 */
package net.quarelin.hes.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list by reference, not a copy, so rows change only after the owner edits that
 * list and calls notifyDataSetChanged.
 */
public class DataJdAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater inflater = null;
    /**
     * Progress dialog opened by RefreshSp on the UI thread. The worker thread reads this field in
     * its finally block to close it, so it must be assigned before the thread starts, as RefreshSp
     * does.
     */
    protected AlertDialog M00_AlertDialog;
    private Context context;
    /**
     * Receives one Message per approval attempt, with obj holding the result text and what left at
     * 0. It runs on the looper it was created with, so the caller decides which thread shows the
     * result.
     */
    private Handler handler;
    private int type;
    /**
     * ID of the row last confirmed. It is written on the UI thread by the dialog's positive button
     * just before RefreshSp, and read by rw_selstion on the worker thread.
     */
    private String rwid;

    /**
     * The same context is used for inflating, drawables, colors and AlertDialogs, so it must be
     * one that can host a dialog, such as an Activity.
     */
    public DataJdAdapter(List<Map<String, Object>> list, Context context, int type,Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions, so an ID names a different record once the list is
        // reordered or shortened.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.app_imageview_list_item8, parent, false);

        holder.img = (ImageView) convertView.findViewById(R.id.iv_avatar);
        holder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
        holder.content2 = (TextView) convertView.findViewById(R.id.txt_List_Content2);
        holder.content3 = (TextView) convertView.findViewById(R.id.txt_List_Content3);
        holder.content4 = (TextView) convertView.findViewById(R.id.txt_List_Content4);
        holder.content5 = (TextView) convertView.findViewById(R.id.txt_List_Content5);

        holder.btn_qr = (Button) convertView.findViewById(R.id.btn_qr);
        holder.btn_bh = (Button) convertView.findViewById(R.id.btn_bh);

        // Each row map must hold content1 to content5. A missing key yields null, and toString
        // then throws a NullPointerException while the list is drawn.
        holder.content1.setText(list.get(position).get("content1").toString());
        holder.content2.setText(list.get(position).get("content2").toString());
        holder.content3.setText(list.get(position).get("content3").toString());
        holder.content4.setText(list.get(position).get("content4").toString());
        holder.content5.setText(list.get(position).get("content5").toString());
        // The icon is picked by exact match of content2 against fixed category labels. equals is
        // called on the literal, so a null or non-String value falls through to function_59. Three
        // labels share function_50.
        if ("公共场所卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_44));
        } else if ("生活饮用水卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_45));
        } else if ("学校和托幼机构卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_47));
        } else if ("消毒管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_48));
        } else if ("餐饮具集中消毒".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_49));
        } else if ("传染病防治卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("放射诊疗".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_53));
        } else if ("职业健康，职业病和放射卫生".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_54));
        } else if ("医疗".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("血液及用血安全".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
        } else if ("计划生育管理".equals(list.get(position).get("content2"))) {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_55));
        } else {
            holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_59));
        }

        // Only these three content3 values recolor the text. Any other value keeps the color
        // defined in the layout.
        if ("日常监督".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.app_list_selected_color));
        } else if ("简易程序".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else if ("一般程序".equals(list.get(position).get("content3"))) {
            holder.content3.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确认审核通过");
                // Not cancelable, so the dialog closes only through its two buttons. Both buttons
                // dismiss it.
                builder.setCancelable(false);
                builder.setMessage("是否通过本次巡查记录?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // rwid must be set before RefreshSp, because rw_selstion reads the field
                        // instead of taking a parameter. A null ID value throws here on the UI
                        // thread before any request starts.
                        rwid = list.get(position).get("ID").toString();
                        RefreshSp();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        convertView.setTag(holder);
        return convertView;
    }
    /**
     * Shows the progress dialog first on the calling UI thread, then does the network and JSON
     * work on a new thread so the UI thread is not blocked.
     */
    private void RefreshSp() {//加载审批数据的
        View outerView = View.inflate(context, R.layout.app_popup_window, null);
        M00_AlertDialog = new AlertDialog.Builder(context).setIcon(R.mipmap.logo).setView(outerView)
                .setTitle(R.string.alert_info).setCancelable(false).show();
        new Thread() {
            public void run() {
                // Looper.prepare lets the dialog be dismissed from this thread. Looper.loop at the
                // end handles any pending messages and then returns, so the thread finishes.
                Looper.prepare();
                String response = null;
                // One Message is filled in and sent once on each path: success, server error or
                // exception.
                Message message = new Message();
                try {
                    String req_string1 = null;
                    try {
                        // Both values are JSON texts, URL-encoded so their punctuation survives as
                        // form parameters. For example, the characters { " : , } become %7B %22
                        // %3A %2C %7D.
                        req_string1 = "MISSION=" + URLEncoder.encode(rw_selstion(), "UTF-8")
                                + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A null or non-JSON reply, or a reply without a CODE key, throws when parsed
                    // and lands in the catch with error14.
                    response = DataService.InvokeGJ("r1/mobile/JD_RCJD_SP?", req_string1);
                    JSONObject jsonObjects = new JSONObject(response);
                    String code = jsonObjects.getString("CODE");
                    // Only CODE "000" counts as success. Any other code gives error12, while an
                    // exception, including one from the network call, gives error14.
                    if ("000".equals(code)) {
                        message.obj = context.getResources().getString(R.string.success1);
                        handler.sendMessage(message);
                    } else {
                        message.obj = context.getResources().getString(R.string.error12);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    message.obj = context.getResources().getString(R.string.error14);
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the non-cancelable progress dialog is closed even
                    // after an exception. isShowing skips a dialog that is already gone.
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();

    }
    /**
     * Builds the USER parameter from the static session fields of Login. Some keys differ from the
     * field names: ADDRCODE comes from ADDRID, LEVEL from LAYER and GUID from UserAddressCode.
     * JSONObject.put removes a key whose value is null, so unset session fields are simply absent.
     */
    private String user_selstion(){//当前登录用户 json
        JSONObject data = new JSONObject();
        try {
            data.put("GUID_SHENG", Login.GUID_SHENG);
            data.put("C_IDS", Login.C_IDS);
            data.put("ADDRINFO", Login.ADDRINFO);
            data.put("ADDRCODE", Login.ADDRID);
            data.put("ID", Login.UserId);
            data.put("USERNAME", Login.UserName);
            data.put("ORGID", Login.UserOrgId);
            data.put("ORGNAME", Login.UserOrgName);
            data.put("USERFULLNAME", Login.FullUserName);
            data.put("GUID", Login.UserAddressCode);
            data.put("DWFZR", Login.DWFZR);
            data.put("LEVEL", Login.LAYER);
            data.put("GJ_USERID", Login.GJ_USERID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
    /**
     * Builds the MISSION parameter from the confirmed rwid plus RWZT fixed at "9". If rwid is
     * null, put removes ID, leaving RWZT alone in the object.
     */
    private String rw_selstion(){//选中的任务 json

        JSONObject data = new JSONObject();
        try {
            data.put("ID", rwid);
            data.put("RWZT", "9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
    /**
     * Built fresh for each row in getView and stored as that row's tag.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public TextView content4;
        public TextView content5;
        public Button btn_qr, btn_bh;
    }
}
