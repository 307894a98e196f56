/*
 * Lists T_YW_ZFWSJDYJS records fetched from a web service for an ID read from the SELECTED_INFO
 * JSON extra, above a fixed first row used for adding a new one. onCreate parses the extras, wires
 * item clicks and calls RefreshList. RefreshList fetches on a worker thread, builds a
 * SimpleAdapter and posts it to the UI thread through MyHandler. A failed fetch arrives as message
 * 903 and shows an alert. Tapping a row opens Doc_Print_JDYJS; when it returns RESULT_OK, its
 * "result" extra becomes the queried ID and the list reloads.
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

public class Doc_Cx_JDYJS extends Activity {
    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive.
     */
    static class MyHandler extends Handler {
        private final WeakReference<Doc_Cx_JDYJS> mActivity;

        MyHandler(Doc_Cx_JDYJS activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            Doc_Cx_JDYJS activity = mActivity.get();
            switch (msg.what) {
                // 903 is the only code handled; RefreshList sends it on any fetch failure, with
                // the error text in msg.obj.
                case 903:
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The title and button text come from Login._R, while the message body comes
                    // from msg.obj.
                    builder.setTitle(Login._R.getString(R.string.alert_info))
                            .setMessage(msg.obj.toString())
                            .setCancelable(false)
                            .setPositiveButton(Login._R.getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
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

    private ListView lstView;
    private MyHandler handler;
    /**
     * Record i in this list is shown in list row i + 1, because row 0 is the fixed add entry.
     */
    private ArrayList<JSONObject> lstData;
    private ProgressDialog progressDialog;
    private String JCKLX;
    private String jdyj;
    /**
     * Stays "" if parsing SELECTED_INFO fails, and the fetch then sends an empty ID.
     */
    private String jdyjsid = "";
    private String dwxx;
    private String RWLY;
    private String rwid = "";
    private String SELECTED_INFO;
    private JSONObject jsonflow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.doc_cx_jdyjs);
        handler = new MyHandler(this);
        lstView = (ListView) findViewById(R.id.lst_data);
        SELECTED_INFO = getIntent().getStringExtra("SELECTED_INFO");
        JCKLX = getIntent().getStringExtra("JCKLX");
        jdyj = getIntent().getStringExtra("jdyj");
        dwxx = getIntent().getStringExtra("SELECTED_INFO_DW");
        RWLY = getIntent().getStringExtra("RWLY");
        try {
            jsonflow = new JSONObject(SELECTED_INFO);
            // WS_JDYJSID is read before ID, so if it is missing both IDs keep their "" defaults.
            jdyjsid = jsonflow.getString("WS_JDYJSID");
            rwid = jsonflow.getString("ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row 0 opens the add flow with request code 2 and an int CCYNUM of 0. Other rows
                // use request code 1 and pass CCYNUM as a string index into lstData. Example:
                // tapping row 3 sends CCYNUM "2" and lstData.get(2).
                if (position == 0) {
                    Intent newActivity = new Intent(Doc_Cx_JDYJS.this, Doc_Print_JDYJS.class);
                    newActivity.putExtra("SELECTED_INFO", jsonflow.toString());
                    newActivity.putExtra("jdyj", jdyj.replace("⊿", "。"));
                    newActivity.putExtra("CCYNUM", position);
                    newActivity.putExtra("JCKLX", JCKLX);
                    newActivity.putExtra("RWLY", RWLY);
                    newActivity.putExtra("SELECTED_INFO_DW", dwxx);
                    startActivityForResult(newActivity, 2);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CCYNUM", position - 1 + "");
                    intent.putExtra("JDYJS_INFO", lstData.get(position - 1).toString());
                    intent.putExtra("SELECTED_INFO", jsonflow.toString());
                    intent.putExtra("jdyj", jdyj.replace("⊿", "。"));
                    intent.putExtra("JCKLX", JCKLX);
                    intent.putExtra("RWLY", RWLY);
                    intent.putExtra("SELECTED_INFO_DW", dwxx);
                    intent.setClass(Doc_Cx_JDYJS.this, Doc_Print_JDYJS.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        RefreshList();
    }

    public void RefreshList() {
        // Indeterminate dialog shown on the UI thread before the worker starts; the finally block
        // below dismisses it.
        progressDialog = ProgressDialog.show(this, getString(R.string.connection_info0),
                getString(R.string.connection_info1), true);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The looper is quit before loop() at the end, so loop() returns and the thread
                // ends.
                Looper.prepare();
                Message m = new Message();
                JSONObject params;
                String jsonDATA;
                try {
                    progressDialog.show();
                    params = new JSONObject();
                    params.put("ID", jdyjsid);
                    params.put("WSLX", "T_YW_ZFWSJDYJS");
                    // The reply must parse as a JSON array; anything else throws JSONException and
                    // ends in the 903 alert.
                    jsonDATA = DataService.InvokeWS("ZFWS_GET", params.toString());
                    JSONArray array = new JSONArray(jsonDATA);
                    List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
                    Map<String, Object> listem;
                    // Replaced on the worker thread before the adapter is posted; the click
                    // listener reads it, so it stays null until the first fetch succeeds.
                    lstData = new ArrayList<JSONObject>();
                    // The fixed add row is inserted first, which shifts each record's list
                    // position up by one.
                    listem = new HashMap<String, Object>();
                    listem.put("content0", R.mipmap.function_72);
                    listem.put("content1", "监督意见书");
                    listem.put("content2", "点击进行监督意见书新增");
                    listem.put("content3", "");
                    listems.add(listem);
                    // Every record must carry FZR, LRSJ and DSR; a missing key throws and drops
                    // the whole list in favour of the alert.
                    for (int i = 0; i < array.length(); i++) {
                        lstData.add(array.getJSONObject(i));
                        listem = new HashMap<String, Object>();
                        listem.put("content0", R.mipmap.function_72);
                        listem.put("content1", array.getJSONObject(i).getString("FZR"));
                        listem.put("content2", array.getJSONObject(i).getString("LRSJ"));
                        listem.put("content3", array.getJSONObject(i).getString("DSR"));
                        listems.add(listem);
                    }
                    final SimpleAdapter listview_adapter;
                    listview_adapter = new SimpleAdapter(Doc_Cx_JDYJS.this, listems,
                            R.layout.app_imageview_list_item2,
                            new String[]{"content0", "content1",
                                    "content2", "content3"},
                            new int[]{R.id.img_List_Content0, R.id.txt_List_Content1,
                                    R.id.txt_List_Content2, R.id.txt_List_Content3});
                    // handler was created on the UI thread in onCreate, so this runnable sets the
                    // adapter on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            lstView.setAdapter(listview_adapter);
                        }
                    });
                } catch (Exception e) {
                    m.what = 903;
                    m.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(m);
                    e.printStackTrace();
                } finally {
                    // Runs on both the success path and the failure path; the isShowing guard
                    // skips a dialog that is already gone.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        };
        thread.start();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("rwid", rwid);
        // The task id is always returned as a success.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled alike. The child's "result" extra becomes the new query
        // ID, so after an add the list shows the records for the ID that was returned.
        if (resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                jdyjsid = data.getExtras().getString("result");
                RefreshList();
            }
        }
    }
}
