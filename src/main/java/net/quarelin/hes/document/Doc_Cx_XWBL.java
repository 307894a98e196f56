/*
 * Lists the records that the ZFWS_GET service returns for one task and opens Doc_Print_XWBL to add
 * a record or to work on a listed one. onCreate reads the task JSON from the intent to get the
 * record id and the task id, registers the row click handler, then calls RefreshList. RefreshList
 * runs the service call on a worker thread, rebuilds lstData, and posts the adapter to the main
 * thread through MyHandler. Row 0 is a fixed add row, so list position p maps to lstData index p -
 * 1. A child result with RESULT_OK replaces the record id and triggers a reload, and the back key
 * returns the task id.
 */
package net.quarelin.hes.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Cx_XWBL extends Activity {
    private String SELECTED_INFO;
    private String CXLX;
    private String dwxx;
    private String RWLY;
    private String JCKLX;
    private ProgressDialog progressDialog;//数据加载时弹出Loading图标
    /**
     * Records behind rows 1..n, where row p is lstData.get(p - 1). It is rebuilt from scratch on
     * every load.
     */
    private ArrayList<JSONObject> lstData;
    private JSONObject jsonflow;
    private ListView lstView;//定义ListView
    private MyHandler handler;//更新用户界面的一些控件必须使用Handler类
    /**
     * Value sent as ID to ZFWS_GET. It starts empty, is set from WS_XWBLID, and is overwritten by
     * a child's "result" extra.
     */
    private String xwblid="";
    /**
     * Task id from the ID field of SELECTED_INFO, handed back to the caller when back is pressed.
     */
    private String rwid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_cx_xwbl);
        handler = new MyHandler(this);
        lstView = findViewById(R.id.lst_data);
        SELECTED_INFO = getIntent().getStringExtra("SELECTED_INFO");//接收传递过来的任务信息
        dwxx = getIntent().getStringExtra("SELECTED_INFO_DW");
        RWLY = getIntent().getStringExtra("RWLY");
        JCKLX = getIntent().getStringExtra("JCKLX");
        CXLX = getIntent().getStringExtra("CXLX");

        try {
            // On a parse failure or a missing key, the JSONException is only logged, and any id
            // not yet read stays an empty string.
            jsonflow = new JSONObject(SELECTED_INFO);
            xwblid= jsonflow.getString("WS_XWBLID");
            rwid= jsonflow.getString("ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
         //为ListView注册一个监听器，当用户点击了ListView中的任何一个子项时，就会回调onItemClick()方法
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The add row sends empty XWBLID and XWBL_INFO so that the child starts a new
                // record. Both branches use request code 1, so onActivityResult handles them the
                // same way.
                if((position)==0){
                    Intent intent = new Intent(Doc_Cx_XWBL.this, Doc_Print_XWBL.class);
                    intent.putExtra("SELECTED_INFO", jsonflow.toString());
                    intent.putExtra("XWBLID","");
                    intent.putExtra("CXLX",CXLX);
                    intent.putExtra("XWBL_INFO", "");
                    intent.putExtra("RWLY",RWLY);
                    intent.putExtra("JCKLX",JCKLX);
                    intent.putExtra("SELECTED_INFO_DW", dwxx);
                    startActivityForResult(intent,1);
                }
                else{
                    Intent intent = new Intent();
                    // For example, tapping position 2 sends lstData.get(1), the second record
                    // returned.
                    intent.putExtra("XWBL_INFO", lstData.get(position - 1).toString());
                    intent.putExtra("SELECTED_INFO", jsonflow.toString());
                    intent.putExtra("CXLX",CXLX);
                    // XWBLID carries the task's record id list (WS_XWBLID); the record itself
                    // travels in XWBL_INFO.
                    intent.putExtra("XWBLID",xwblid);
                    intent.putExtra("RWLY",RWLY);
                    intent.putExtra("JCKLX",JCKLX);
                    intent.putExtra("SELECTED_INFO_DW", dwxx);
                    intent.setClass(Doc_Cx_XWBL.this, Doc_Print_XWBL.class);
                    startActivityForResult(intent,1);
                }
            }
        });
        // First load. Each later reload comes from onActivityResult.
        RefreshList();
    }
    public void RefreshList() {
        String title_info0 = getString(R.string.connection_info0);
        String title_info1 = getString(R.string.connection_info1);
        // The worker thread's finally block dismisses this dialog on success and on failure.
        progressDialog = ProgressDialog.show(this, title_info0, title_info1, true);
        new Thread() {
            public void run() {
                // The thread gets its own looper for the dialog and resource calls. The looper is
                // quit before Looper.loop(), so the thread ends after the load.
                Looper.prepare();
                Message message = new Message();
                try {
                    progressDialog.show();//显示进度提示框
                    JSONObject jsonObject = new JSONObject();
                    // The service takes the id together with the WSLX type and returns a JSON
                    // array of records. An empty array still yields the add row.
                    jsonObject.put("ID", xwblid);
                    jsonObject.put("WSLX","T_YW_ZFWSXWBL");
                    String json_data = DataService.InvokeWS("ZFWS_GET", jsonObject.toString());
                    JSONArray jsonArray = new JSONArray(json_data);
                    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
                    // This list is replaced on the worker thread before the new adapter is posted,
                    // so it is assigned even when a record fails to parse partway through the
                    // loop.
                    lstData = new ArrayList<JSONObject>();
                    //内部新增行首
                    Map<String, Object> listItem = new HashMap<String, Object>();
                    listItem.put("content0", R.mipmap.function_72);
                    listItem.put("content1", "询问笔录");
                    listItem.put("content2", "点击进行询问笔录新增");
                    listItem.put("content3", "");
                    listItems.add(listItem);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lstData.add(jsonArray.getJSONObject(i));
                        listItem = new HashMap<String, Object>();
                        listItem.put("content0", R.mipmap.function_72);
                        // The row text comes from BXWR, LRSJ and ZJHM. A record without one of
                        // these keys throws, which sends the load to the 903 error path, and the
                        // old adapter stays on screen.
                        listItem.put("content1", jsonArray.getJSONObject(i).getString("BXWR"));
                        listItem.put("content2", jsonArray.getJSONObject(i).getString("LRSJ"));
                        listItem.put("content3", jsonArray.getJSONObject(i).getString("ZJHM"));
                        listItems.add(listItem);
                    }
                    final SimpleAdapter listview_adapter = new SimpleAdapter(Doc_Cx_XWBL.this, listItems, R.layout.app_imageview_list_item2, new String[]{"content0", "content1", "content2", "content3"}, new int[]{R.id.img_List_Content0, R.id.txt_List_Content1, R.id.txt_List_Content2, R.id.txt_List_Content3});
                    // The runnable runs on the main thread because handler was created there in
                    // onCreate.
                    handler.post(new Runnable() {
                        public void run() {
                            lstView.setAdapter(listview_adapter);  //数据加载到页面
                        }
                    });
                } catch (Exception e) {
                    // Every exception in the load, from the service call or from JSON parsing, is
                    // reported with the error14 text through MyHandler.
                    message.what = 903;
                    message.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }
    /**
     * Holds the activity through a WeakReference so that pending messages do not keep it in
     * memory. The only code it acts on is 903.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Doc_Cx_XWBL> mActivity;

        MyHandler(Doc_Cx_XWBL activity) {
            mActivity = new WeakReference<Doc_Cx_XWBL>(activity);
        }
        @Override
        public void handleMessage(Message message) {
            Doc_Cx_XWBL activity = mActivity.get();
            switch (message.what) {
                case 903://数据加载失败
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(Login._R.getString(R.string.alert_info)).setMessage(message.obj.toString()).setCancelable(false).setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid",rwid);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so on older versions the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                xwblid=scanResult;
                RefreshList();
                break;
            default:
                break;
        }
    }
}
