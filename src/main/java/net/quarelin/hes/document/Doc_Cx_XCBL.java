/*
 * Shows the records that the ZFWS_GET service returns for one task, and opens Doc_Print_XCBL
 * either for a chosen record or for a new one. onCreate reads the task JSON from the launching
 * intent to get the record id and the task id, sets up the click handler, then calls RefreshList.
 * RefreshList fetches the records on a worker thread and posts the finished adapter back to the
 * main thread through MyHandler. Row 0 is always a fixed add row, so list position p maps to
 * lstData index p - 1. A child screen that returns RESULT_OK supplies a new record id and the list
 * reloads; pressing back hands the task id to the caller.
 */
package net.quarelin.hes.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Objects;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Cx_XCBL extends Activity {
    private ProgressDialog progressDialog;
    /**
     * Records behind rows 1..n, where row p is lstData.get(p - 1). It stays null until the first
     * load succeeds, and it is replaced only on the main thread.
     */
    private ArrayList<JSONObject> lstData;
    private String xcbl;
    private ListView lstView;
    private MyHandler handler;
    /**
     * Sent as ID to ZFWS_GET. It starts empty, is set from WS_XCBLID in onCreate, and is replaced
     * by the "result" extra of a child that returns RESULT_OK.
     */
    private String xcblid = "";
    private String rwid = "";
    private String CXLX;
    private String dwxx;
    private String JCKLX;
    /**
     * Parsed task passed on to every child screen. When RWLY is "SSJ", RefreshList replaces it
     * with the SSJ_GETITEM response.
     */
    private  JSONObject jsonrw;
    private String RWLY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_cx_xwbl);
        handler = new MyHandler(this);
        lstView = findViewById(R.id.lst_data);
        String SELECTED_INFO = getIntent().getStringExtra("SELECTED_INFO");
        xcbl = getIntent().getStringExtra("xcbl");
        CXLX = getIntent().getStringExtra("CXLX");
        JCKLX = getIntent().getStringExtra("JCKLX");
        dwxx = getIntent().getStringExtra("SELECTED_INFO_DW");
        RWLY = getIntent().getStringExtra("RWLY");
        // If parsing fails or a key is absent, the JSONException is only logged, and any id not
        // yet read keeps its empty default.
        try {
            jsonrw = new JSONObject(SELECTED_INFO);
            xcblid = jsonrw.getString("WS_XCBLID");
            rwid = jsonrw.getString("ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add row sends no XCBL_INFO, sends CCYNUM as the int 0, and uses request code
                // 2. Record rows send CCYNUM as a string of the zero-based index and use request
                // code 1. For example, tapping position 3 sends lstData.get(2) and CCYNUM "2".
                if((position)==0) {
                    Intent intent = new Intent(Doc_Cx_XCBL.this, Doc_Print_XCBL.class);
                    intent.putExtra("SELECTED_INFO", jsonrw.toString());
                    intent.putExtra("xcbl", xcbl.replace("⊿","。"));
                    intent.putExtra("SELECTED_INFO_DW", dwxx);
                    intent.putExtra("CXLX",CXLX);
                    intent.putExtra("JCKLX",JCKLX);
                    intent.putExtra("RWLY",RWLY);
                    intent.putExtra("CCYNUM",position);
                    startActivityForResult(intent, 2);
                }
                else{
                    Intent intent = new Intent();
                    intent.putExtra("XCBL_INFO", lstData.get(position - 1).toString());
                    intent.putExtra("SELECTED_INFO", jsonrw.toString());
                    intent.putExtra("xcbl",xcbl.replace("⊿","。"));
                    intent.putExtra("SELECTED_INFO_DW", dwxx);
                    intent.putExtra("CXLX",CXLX);
                    intent.putExtra("JCKLX",JCKLX);
                    intent.putExtra("RWLY",RWLY);
                    intent.putExtra("CCYNUM",String.valueOf((position-1)));
                    intent.setClass(Doc_Cx_XCBL.this, Doc_Print_XCBL.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // First load. onActivityResult calls RefreshList again after a child screen returns.
        RefreshList();
    }

    public void RefreshList() {
        String title_info0 = getString(R.string.connection_info0);
        String title_info1 = getString(R.string.connection_info1);
        // The dialog is created here on the main thread; the worker thread dismisses it in its
        // finally block whether or not the load succeeds.
        progressDialog = ProgressDialog.show(this, title_info0, title_info1, true);
        new Thread() {
            public void run() {
                // A looper is prepared because this thread calls progressDialog and getResources.
                // The looper is quit before Looper.loop() below, so the thread ends once the work is done.
                Looper.prepare();
                Message message = new Message();
                try {
                    progressDialog.show();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ID", xcblid);
                    jsonObject.put("WSLX","T_YW_ZFWSXCBL");
                    String json_data = DataService.InvokeWS("ZFWS_GET", jsonObject.toString());
                    // Only for RWLY "SSJ", the task is fetched again by rwid so that later clicks
                    // send the current task. This runs before the record array is parsed, so a bad
                    // record response can still leave jsonrw refreshed.
                    if("SSJ".equals(RWLY)){
                        JSONObject jsonObjects = new JSONObject();
                        jsonObjects.put("ID", rwid);
                        String json_datas = DataService.InvokeWS("SSJ_GETITEM", jsonObjects.toString());
                        jsonrw=new JSONObject(json_datas);
                    }
                    JSONArray jsonArray = new JSONArray(json_data);
                    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
                    // Filled off the main thread and handed to lstData only inside the posted
                    // runnable. This way lstData and the adapter rows always change together and
                    // the click handler never sees a mismatched index.
                    final ArrayList<JSONObject> newData = new ArrayList<JSONObject>();
                    Map<String, Object> listItem = new HashMap<String, Object>();
                    listItem.put("content0", R.mipmap.function_72);
                    listItem.put("content1", "现场笔录");
                    listItem.put("content2", "点击进行现场笔录新增");
                    listItem.put("content3", "");
                    listItems.add(listItem);
                    // Each record fills the three text fields from FZR, LRSJ and DSR. A record
                    // without one of these keys throws, the whole load goes to the error path, and
                    // the previous list stays on screen.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        newData.add(jsonArray.getJSONObject(i));
                        listItem = new HashMap<String, Object>();
                        listItem.put("content0", R.mipmap.function_72);
                        listItem.put("content1", jsonArray.getJSONObject(i).getString("FZR"));
                        listItem.put("content2", jsonArray.getJSONObject(i).getString("LRSJ"));
                        listItem.put("content3", jsonArray.getJSONObject(i).getString("DSR"));
                        listItems.add(listItem);
                    }
                    final SimpleAdapter listview_adapter = new SimpleAdapter(Doc_Cx_XCBL.this, listItems, R.layout.app_imageview_list_item2, new String[]{"content0", "content1", "content2", "content3"}, new int[]{R.id.img_List_Content0, R.id.txt_List_Content1, R.id.txt_List_Content2, R.id.txt_List_Content3});
                    // handler was created on the main thread in onCreate, so this runnable runs
                    // there, where views may be changed.
                    handler.post(new Runnable() {
                        public void run() {
                            lstData = newData;
                            lstView.setAdapter(listview_adapter);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the load, whether from the service or from JSON parsing, ends
                    // here. Code 903 makes MyHandler show the error14 text in an alert that only
                    // its button can close.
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
     * Holds the activity through a WeakReference so that queued messages do not keep it alive. The
     * only message code it handles is 903.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Doc_Cx_XCBL> mActivity;
        MyHandler(Doc_Cx_XCBL activity) {
            mActivity = new WeakReference<Doc_Cx_XCBL>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Doc_Cx_XCBL activity = mActivity.get();
            switch (message.what) {
                case 903:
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

    /**
     * Hands rwid back to the caller with RESULT_OK. setResult has to run before
     * super.onBackPressed finishes the activity, or the caller would not receive it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid",rwid);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
    private void setTranslucentStatus() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    /**
     * A RESULT_OK from either request code must carry a "result" extra; its value becomes the new
     * xcblid and the list is reloaded. If the extras bundle is absent, requireNonNull throws.
     * Other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String scanResult = Objects.requireNonNull(bundle).getString("result");
                xcblid=scanResult;
                RefreshList();
                break;
            default:
                break;
        }
    }
}
