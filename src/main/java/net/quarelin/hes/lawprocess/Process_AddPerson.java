/*
 * Lets the user pick one person from a paged, name-filtered list of their organisation's users and
 * returns that person's JSON record. The query button resets to page 1 and calls
 * RefreshListPerson, which is also the refresh action given to initSwipeList. RefreshListPerson
 * sends the name filter, the login identity and the paging values to USER_PAGING on a worker
 * thread. Each reply replaces dataArray and the list adapter together, so a tapped row's position
 * indexes the matching record.
 */
package net.quarelin.hes.lawprocess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择审核人：列出本机构人员，可按姓名查询；点击一人后以JSON（ID、USERFULLNAME、JOBNUMBER等）
 * 放在"result"中返回，结果码RESULT_OK
 */
public class Process_AddPerson extends BaseActivity {
    /**
     * Its trimmed text is the name filter, and an empty box sends an empty name.
     */
    private EditText txt_person;
    /**
     * 当前页的人员，下标与列表行一致
     */
    private JSONArray dataArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_addperson);
        initTitlebar(this, getString(R.string.process_addperson), false);
        txt_person = (EditText) findViewById(R.id.txt_person);
        Button btn_query = (Button) findViewById(R.id.btn_query);
        btn_query.setOnClickListener(v -> {
            // A new search starts again from page 1, so the filter is never applied to a later
            // page.
            Current_Page = 1;
            RefreshListPerson();
        });
        // RefreshListPerson is the refresh action, so swipes repeat the same query with the
        // current filter text.
        initSwipeList(true, this::RefreshListPerson);
        lstView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                Intent intent = new Intent();
                // The row position indexes dataArray, which holds the list from the last
                // USER_PAGING reply.
                intent.putExtra("result", dataArray.getJSONObject(position).toString());
                setResult(RESULT_OK, intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 调用WebService获取本机构人员列表
     */
    private void RefreshListPerson() {
        PopupWaitingDialog();
        new Thread() {
            public void run() {
                Looper.prepare();
                Message message = new Message();
                try {
                    JSONObject ajsonObject = new JSONObject();
                    // Every query sends ISDELETED 0 and the login ORGID, GUID and LAYER; PAGESIZE
                    // and PAGENUMBER come from the inherited paging fields.
                    ajsonObject.put("USERFULLNAME", txt_person.getText().toString().trim());
                    ajsonObject.put("ORGID", Login.UserOrgId);
                    ajsonObject.put("GUID", Login.GUID);
                    ajsonObject.put("LAYER", Login.LAYER);
                    ajsonObject.put("ISDELETED", "0");
                    ajsonObject.put("PAGESIZE", PAGE_ITEM_NUMBER);
                    ajsonObject.put("PAGENUMBER", Current_Page);
                    String result = DataService.InvokeWS("USER_PAGING", ajsonObject.toString());
                    JSONObject jsonObject = new JSONObject(result);
                    // totalRow arrives as a string; a missing or non-numeric value throws before
                    // dataArray is replaced, so the old list stays.
                    Total_Num = Integer.parseInt(jsonObject.getString("totalRow"));
                    dataArray = jsonObject.getJSONArray("list");
                    List<Map<String, Object>> grouplist = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        Map<String, Object> listItem = new HashMap<>();
                        // 工号为空时显示监督员编号
                        String POSITION_ID = Utility.isNotNull(item.optString("JOBNUMBER")) ? item.optString("JOBNUMBER") : item.optString("SUPERVISORS_NUMBER");
                        // Each row shows the name with the number in brackets, e.g. USERFULLNAME A
                        // and JOBNUMBER 007 give "A(007)"; a user without either number shows
                        // "A()".
                        listItem.put("content1", item.getString("USERFULLNAME") + "(" + POSITION_ID + ")");
                        listItem.put("content2", item.optString("ORGNAME"));
                        grouplist.add(listItem);
                    }
                    M00_UpdateList(new SimpleAdapter(Process_AddPerson.this, grouplist, android.R.layout.simple_list_item_2,
                            new String[]{"content1", "content2"}, new int[]{android.R.id.text1, android.R.id.text2}));
                } catch (Exception e) {
                    // Any failure, including a missing list or name, sends the error14 text to
                    // handler.
                    message.obj = getResources().getString(R.string.error14);
                    handler.sendMessage(message);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing()) {
                        M00_AlertDialog.dismiss();
                    }
                }
                // quitSafely before loop makes the loop return at once, so the thread ends after
                // this one request.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }
}
