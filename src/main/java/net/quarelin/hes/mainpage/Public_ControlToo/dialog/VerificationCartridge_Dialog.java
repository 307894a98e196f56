/*
 * Shows the result of a national-system check for one unit and lets the user pick a unit type to
 * open its control details. The constructor reads the GJ flag and the DWLXS list from the given
 * JSON into three parallel arrays. onCreate picks the status icon and text and fills a ListView
 * from those arrays. Tapping an entry whose NORMAL flag is false starts RefreshList_ZKXX and
 * dismisses the dialog. The worker thread then loads the unit record and each type's control
 * record through DataService, and starts m01_dkgl_Activity with the results. Any exception there
 * reaches the caller as a Handler message carrying error text.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.files.t00.m01_dkgl_Activity;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Util.VerificationCartridgeDate;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Util.VerificationCartridgeMyListAdapter;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCartridge_Dialog extends Dialog {
    protected TextView hintTv;
    protected TextView doubleLeftBtn;
    protected TextView doubleRightBtn;

    private Context MContext;
    private Activity MActivity;
    /**
     * Receives a Message only when the background lookup throws, with the error string in obj.
     */
    private Handler Mhandler;
    /**
     * Unit id sent to the server when an entry is tapped.
     */
    private String Mdwid;

    private boolean success = false;//返回状态

    private JSONArray data = null;
    private JSONArray normalFlags = null;
    private JSONArray dwlxCodes = null;
    private ListView mListView;
    /**
     * Request code passed to startActivityForResult, so the activity's onActivityResult can
     * recognise the returned screen.
     */
    private static final int REQUEST_FROM_DWXX = 1;

    public VerificationCartridge_Dialog(Context mContext, Activity activity, JSONObject AGSC_result, Handler handler, String dwid) {
        super(mContext, R.style.CustomDialogStyle);
        this.MContext = mContext;
        this.MActivity = activity;
        this.Mhandler = handler;
        this.Mdwid = dwid;
        /**
         * 国家单位数据处理
         */
        try {
            success = AGSC_result.optBoolean("GJ");
            // getJSONArray throws if DWLXS is absent, which leaves all three arrays null.
            JSONArray gjdwlxArr = AGSC_result.getJSONArray("DWLXS");
            // data, normalFlags and dwlxCodes are parallel arrays: a display name, the NORMAL flag and the
            // raw DWLX code for each entry. The same index must refer to the same type in all
            // three.
            data = new JSONArray();
            normalFlags = new JSONArray();
            dwlxCodes = new JSONArray();
            if (gjdwlxArr.length() > 0){
                for (int i=0 ; i < gjdwlxArr.length() ; i++){
                    JSONObject object = gjdwlxArr.getJSONObject(i);
                    // The display name is derived from the DWLX code through two array resources.
                    // Both lookups go through Utility, so their behaviour on an unknown code
                    // depends on that class.
                    data.put( Utility.SearchStringArrayValue(R.array.m01_dwlx_name,Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed,object.getString("DWLX"))));
                    normalFlags.put(object.getBoolean("NORMAL"));
                    dwlxCodes.put(object.getString("DWLX"));
                }
            }
        } catch (JSONException e) {
            // If parsing fails partway, the arrays keep the entries added so far. Without a type
            // array they stay null, so show() throws on data.length() and the caller shows its
            // error text instead of a dialog with nothing to choose. A missing GJ flag reads as
            // false.
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        this.setContentView(R.layout.verificationcartridge_dialog);
        TextView state_content = (TextView) findViewById(R.id.verificationcartridge_dialog_state_content);
        ImageView state = (ImageView) findViewById(R.id.verificationcartridge_dialog_state);
        TextView state_content_ts = (TextView) findViewById(R.id.verificationcartridge_dialog_state_content_ts);
        // The GJ flag selects the icon and status string. When it is false, the extra hint line is
        // also made visible with a fixed message.
        if (success == true){
            state.setImageResource(R.mipmap.tippicture02);
            state_content.setText(getContext().getResources().getString(R.string.verificationcartridge_dialog_state01));
        }else{
            state_content_ts.setVisibility(View.VISIBLE);
            state_content_ts.setText("有无发证，选择的为不发证，暂不对接国家。");
            state.setImageResource(R.mipmap.tippicture01);
            state_content.setText(getContext().getResources().getString(R.string.verificationcartridge_dialog_state02));
        }
        /**
         * listview填充
         */
        mListView = (ListView) findViewById(R.id.verificationcartridge_listview);
        List<VerificationCartridgeDate> items = new ArrayList<>();
        for(int a=0;a<data.length();a++){
            VerificationCartridgeDate item = new VerificationCartridgeDate();
            try {
                item.setUnittype(data.getString(a));
                item.setState(normalFlags.getBoolean(a));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Items are added even when a JSONException occurs, so list positions keep matching
            // the indexes in normalFlags and dwlxCodes.
            items.add(item);
        }
        // The adapter receives items in array order, so list position i matches index i in
        // normalFlags and dwlxCodes.
        VerificationCartridgeMyListAdapter adapter = new VerificationCartridgeMyListAdapter(items, MContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Only entries whose NORMAL flag is false react. Tapping a normal entry does
                    // nothing and the dialog stays open.
                    if (normalFlags.getBoolean(position) == false){
                        RefreshList_ZKXX(Mdwid,dwlxCodes.getString(position));
                        // RefreshList_ZKXX returns as soon as its thread starts, so the dialog
                        // closes before the lookup finishes. The thread uses only MActivity and
                        // Mhandler, not the dialog's views.
                        dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(20, 0, 20, 0);
        this.getWindow().setAttributes(params);
    }



    /**
     * 控制单位信息 、控制信息查询
     */
    public void RefreshList_ZKXX(final String dwid,String type) {
        // The DataService calls below block, so they run on a new thread rather than the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare lets this worker thread run code that needs a Looper. It is quit
                // before Looper.loop at the end, so the thread finishes after the look-up.
                Looper.prepare();
                String responseDate;
                JSONObject jo;
                // This message is sent only from the catch block. A response whose CODE is not
                // "000" ends the thread with no message and no new screen.
                final Message msg = new Message();
                try {
                    // The id is URL-encoded as UTF-8. A null dwid makes encode throw, which lands
                    // in the error path.
                    responseDate = DataService.InvokeGJ("r1/mobile/GetFirstdw?", "ID=" + URLEncoder.encode(dwid, "UTF-8"));
                    jo = new JSONObject(responseDate);
                    if (jo.getString("CODE").equals("000")) {
                        /**
                         * 控制信息查询
                         */
                        String[] strArr = MActivity.getResources().getStringArray(R.array.m01_dwlx_id);
                        String[] zkxx_str = MActivity.getResources().getStringArray(R.array.m01_dwzk_table1);
                        List<String> result_list_Qb_Arr_Zkxx = new ArrayList<String>();
                        List<String> result_list_Arr_Ssjre = new ArrayList<String>();
                        // Each pass adds exactly one entry to each result list, so both arrays end
                        // up with strArr.length entries aligned with strArr.
                        for (int i = 0; i < strArr.length; i++) {
                            final String dwlx = jo.getString(strArr[i]);
                            /**
                             * 判断控制信息是否有效
                             */
                            if (Utility.isNotNull(dwlx)) {
                                JSONObject DWXX_get = new JSONObject();
                                DWXX_get.put("ID", jo.getString(strArr[i]));
                                DWXX_get.put("DKLX", zkxx_str[i]);
                                /**
                                 * 调用ws DWSBX_GET服务查询控制信息
                                 */
                                String InvokeWS = DataService.InvokeWS("DWSBX_GET", DWXX_get.toString());

                                JSONObject DWSBX_Date =  new JSONObject(InvokeWS);
                                // Example with three types where only the second has an id,
                                // DWSBX_GET returns "000" with a non-empty ID_GJ, and IS_SSJ
                                // returns "000": Qb_Arr_Zkxx is ["", response, ""] and Arr_Ssjre
                                // is ["00", "01", "00"].
                                if(DWSBX_Date.getString("CODE").equals("000")){
                                    result_list_Qb_Arr_Zkxx.add(InvokeWS);
                                    /**
                                     * 判断是否设置过
                                     */
                                    if (Utility.isNotNull(DWSBX_Date.getString("ID_GJ"))) {
                                        JSONObject IS_SSJ = new JSONObject();
                                        IS_SSJ.put("ID_GJ",DWSBX_Date.getString("ID_GJ"));
                                        /**
                                         * 调用ws IS_SSJ服务,判断是否设置过
                                         */
                                        String InvokeWS_IS_SSJ = DataService.InvokeWS("IS_SSJ", IS_SSJ.toString());
                                        JSONObject SSJ = new JSONObject(InvokeWS_IS_SSJ);
                                        /**
                                         * 判断是否已经设置过
                                         */
                                        if ("000".equals(SSJ.getString("CODE"))){
                                            result_list_Arr_Ssjre.add("01");
                                        }else {
                                            result_list_Arr_Ssjre.add("00");
                                        }
                                    }else{
                                        result_list_Arr_Ssjre.add("00");//否
                                    }
                                }else {
                                    result_list_Qb_Arr_Zkxx.add("");
                                    result_list_Arr_Ssjre.add("00");//否
                                }
                                /**
                                 * 控制信息查询执行结束
                                 */
                            }else {
                                /**
                                 * 控制信息无效时
                                 */
                                result_list_Qb_Arr_Zkxx.add("");
                                result_list_Arr_Ssjre.add("00");//否
                            }
                        }
                        // An empty String[0] lets toArray create an array of exactly the list's
                        // size.
                        String[] Qb_Arr_Zkxx = result_list_Qb_Arr_Zkxx.toArray(new String[0]);
                        String[] Arr_Ssjre = result_list_Arr_Ssjre.toArray(new String[0]);

                        /**
                         * 所有信息获取完毕，跳转界面显示刷新后信息
                         */
                        Intent intent = new Intent(MActivity, m01_dkgl_Activity.class);
                        // TypeNumber is derived from the tapped entry's raw code through
                        // m01_dwlx_name001, a different name array from the one used for the list
                        // rows.
                        intent.putExtra("TypeNumber", Utility.SearchStringArrayValue(R.array.m01_dwlx_name001,Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed,type)));
                        // The raw response text is passed on unparsed, so the receiving activity
                        // parses it again.
                        intent.putExtra("dwxx", responseDate);                // 传递单位的基本信息
                        intent.putExtra("Qb_Arr_Zkxx", Qb_Arr_Zkxx);
                        intent.putExtra("Qb_Arr_Ssjre", Arr_Ssjre);
                        intent.putExtra("Sourcetype", "01");
                        // The result comes back to MActivity's onActivityResult, not to this
                        // dialog.
                        MActivity.startActivityForResult(intent, REQUEST_FROM_DWXX);
                        /**
                         * 数据跳转处理结束
                         */
                    }
                } catch (Exception e) {
                    // Every failure in the try block gets this same text, whether it is network,
                    // JSON or a missing key.
                    msg.obj = MActivity.getResources().getString(R.string.error12);// 异常信息
                    Mhandler.sendMessage(msg);
                    e.printStackTrace();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }
}
