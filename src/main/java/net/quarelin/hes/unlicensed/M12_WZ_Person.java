/*
 * Collects a report about a person, described in the dialogs as practising medicine without a
 * licence, and submits it to the server. onCreate turns read-only fields into pickers (a category
 * list, an address lookup activity and an ID-type list) and may prefill the form from a JSON
 * extra. The picked address comes back through onActivityResult. Submitting asks for confirmation
 * and runs validateInfo, then posts ReportData, which sends the JSON built by retrieveForm on a
 * new thread and reacts to the returned CODE. The picker choices and prefilled IDs sit in fields
 * that all of these steps read.
 */
package net.quarelin.hes.unlicensed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class M12_WZ_Person extends BaseActivity {

    /**
     * txt_card holds the number when the ID type code is "01", and txt_zjhm holds it for every
     * other type; only one of the two is visible at a time.
     */
    private EditText txt_xm,txt_dz,txt_zjmc,txt_zjhm,txt_card;
    private String Grxx;
    /**
     * Category code taken from R.array.wzxy_code at the index picked in the dialog; it stays null
     * if the user never picks, and prefilling does not set it.
     */
    private String wzxy_code;
    /**
     * ID type code from R.array.sfz_type1, set by the picker or by prefill; the value "01" selects
     * the txt_card path in validateInfo and retrieveForm.
     */
    private String zjbm;
    /**
     * Record identifiers read only from the prefill JSON; retrieveForm sends them only when they
     * are not null, so a blank form sends neither.
     */
    private String ID_GJ,ID;
    /**
     * address_id is set only by the address lookup result, while address_code can also come from
     * prefill (JYDZGUID).
     */
    private String address_id,address_code;
    private static final int REQUEST_FROM_ADDRESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m12_wz_person);
        initTitlebar(this, "无证行医", true);
        txt_xm = (EditText) findViewById(R.id.txt_xm);
        txt_dz = (EditText) findViewById(R.id.txt_dz);
        txt_zjmc = (EditText) findViewById(R.id.txt_zjmc);
        txt_zjhm = (EditText) findViewById(R.id.txt_zjhm);
        txt_card = (EditText) findViewById(R.id.txt_card);
        // The form starts in the non-"01" layout, with the txt_card field hidden until the ID type
        // selects it.
        txt_card.setVisibility(View.GONE);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        final EditText txt_zylx  = (EditText) findViewById(R.id.txt_zylx);
        final EditText txt_dwlb = (EditText) findViewById(R.id.txt_dwlb);
        txt_zylx.setText("医疗");
        // Both fields are read-only: txt_zylx is fixed to "医疗" and is not sent by retrieveForm,
        // and txt_dwlb can only be filled through its dialog.
        txt_zylx.setFocusable(false);
        txt_dwlb.setFocusable(false);
        txt_dwlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(M12_WZ_Person.this).setCancelable(true).setTitle(R.string.zjmc_1).setIcon(R.drawable.logo_tbxx).setItems(
                        getResources().getStringArray(R.array.wzxy_type), new DialogInterface.OnClickListener() { // 在列表对话框中设置一个事件监听器
                            public void onClick(DialogInterface dialog, int item) {
                                // wzxy_type and wzxy_code are parallel arrays, so index item maps
                                // the shown label to its code; for example, the third label gives
                                // the third code.
                                txt_dwlb.setText(getResources().getStringArray(R.array.wzxy_type)[item]);
                                wzxy_code = getResources().getStringArray(R.array.wzxy_code)[item];
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // With focus disabled, a tap opens the address lookup instead of the keyboard, and the
        // reply arrives in onActivityResult under REQUEST_FROM_ADDRESS.
        txt_dz.setFocusable(false);
        txt_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent midIntent = new Intent();
                midIntent.setClass(M12_WZ_Person.this, Query_Address.class);
                startActivityForResult(midIntent, REQUEST_FROM_ADDRESS);
            }
        });
        txt_zjmc.setFocusable(false);
        txt_zjmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(M12_WZ_Person.this).setCancelable(true).setTitle(R.string.zjmc_1).setIcon(R.drawable.logo_tbxx).setItems(
                        getResources().getStringArray(R.array.sfz_type), new DialogInterface.OnClickListener() { // 在列表对话框中设置一个事件监听器
                            public void onClick(DialogInterface dialog, final int item) {
                                txt_zjmc.setText(getResources().getStringArray(R.array.sfz_type)[item]);
                                zjbm = getResources().getStringArray(R.array.sfz_type1)[item];
                                // The picker swaps layouts on item 0, while prefill and validation
                                // test for the code "01". These stay in step only if the first
                                // entry of sfz_type1 is "01".
                                if (item == 0) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            txt_zjhm.setVisibility(View.GONE);
                                            txt_card.setVisibility(View.VISIBLE);
                                            // The field being hidden is cleared so that it cannot
                                            // hold a stale number; retrieveForm still chooses
                                            // which field to send by zjbm, not by visibility.
                                            txt_zjhm.setText("");
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            txt_card.setVisibility(View.GONE);
                                            txt_zjhm.setVisibility(View.VISIBLE);
                                            txt_card.setText("");
                                        }
                                    });
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(M12_WZ_Person.this)
                        .setTitle("请确认是否上报无证行医人员信息")
                        .setPositiveButton(getResources().getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // On a failed check, validateInfo has already shown its
                                        // toast, and the dialog closes without sending anything.
                                        if (validateInfo())
                                            handler.post(ReportData);
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.no), null).show();
            }
        });
        // Optional JSON of an existing record. When it is present, the fields are filled and
        // ID/ID_GJ are kept so that the submission refers to that record.
        Grxx = getIntent().getStringExtra("SELECTED_INFO_DW");
        if(Utility.isNotNull(Grxx))
        {
            try {
                // getString throws when a key is missing. The catch then only prints the trace, so
                // the fields filled before the missing key keep their values and the later ones
                // stay empty.
                JSONObject baseinfo = new JSONObject(Grxx);
                ID=baseinfo.getString("ID");
                ID_GJ=baseinfo.getString("ID_GJ");
                txt_xm.setText(baseinfo.getString("COMP_NAME"));
                txt_dz.setText(baseinfo.getString("BUS_ADDR"));
                txt_card.setText(baseinfo.getString("IDCARD"));
                // The stored code is turned into its display name through the two parallel arrays:
                // its index in sfz_type1 selects the label in sfz_type.
                txt_zjmc.setText(Utility.SearchStringArrayValue(R.array.sfz_type,
                        Utility.SearchStringArrayIndexWithValue(R.array.sfz_type1,baseinfo.getString("CARD_TYPE"))));
                zjbm=baseinfo.getString("CARD_TYPE");
                if("01".equals(baseinfo.getString("CARD_TYPE")))
                {
                    txt_card.setVisibility(View.VISIBLE);
                    txt_zjhm.setVisibility(View.GONE);
                    txt_card.setText(baseinfo.getString("IDCARD"));
                }
                else
                {
                    txt_card.setVisibility(View.GONE);
                    txt_zjhm.setVisibility(View.VISIBLE);
                    txt_zjhm.setText(baseinfo.getString("IDCARD"));
                }
                // Only address_code is restored here; address_id stays null until the address
                // lookup returns a result.
                address_code=baseinfo.getString("JYDZGUID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs on whatever thread the handler posts to. It shows the waiting dialog first, then does
     * the network call on a new thread.
     */
    Runnable ReportData= new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            Thread t=new Thread()
            {
                public void run()
                {
                    // Gives the worker thread its own Looper, so that dialogs and messages can be
                    // created on it; Looper.loop at the end then runs its queue.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // Both values are URL-encoded as UTF-8 form parameters: WZ carries the
                        // JSON from retrieveForm, and USER carries Utility.user_selstion().
                        String param="WZ=" + URLEncoder.encode(retrieveForm(), "UTF-8")
                                + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8");
                        String MyResp=DataService.InvokeGJ("r1/mobile/WZ_SB?",param);
                        JSONObject baseinfo = new JSONObject(MyResp);
                        // "000" means success; the user must press yes, which returns result code
                        // 0 to the caller and closes this screen.
                        if ("000".equals(baseinfo.getString("CODE"))) {
                            new AlertDialog.Builder(M12_WZ_Person.this)
                                    .setTitle("信息上报成功").setCancelable(false)
                                    .setPositiveButton(getResources().getString(R.string.yes),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent intent = new Intent();
                                                    M12_WZ_Person.this.setResult(0, intent);
                                                    M12_WZ_Person.this.finish();
                                                }
                                            }).setNegativeButton(null, null).show();
                        }
                        else if ("998".equals(baseinfo.getString("CODE")))
                        {
                            // The validation list is built only when V_RESULT is present and not
                            // empty. If V_RESULT is missing, getString throws and the catch shows
                            // the generic failure text.
                            if (Utility.isNotNull(baseinfo.getString("V_RESULT"))) {
                                StringBuilder sb = new StringBuilder();
                                Iterator it = baseinfo.keys();
                                int count=1;
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    // Every key that starts with "V_" except V_RESULT is one
                                    // message. For example, with V_RESULT, V_A and V_B the text
                                    // becomes "1、<V_A text>\n2、<V_B text>\n", in the order of
                                    // keys().
                                    if (key.indexOf("V_")==0 && !"V_RESULT".equals(key))
                                    {
                                        String msgword = "" + baseinfo.getString(key);
                                        sb.append(count).append("、").append(msgword).append("\n");
                                        count++;
                                    }
                                }
                                new AlertDialog.Builder(M12_WZ_Person.this)
                                        .setTitle("字段验证不通过，请核实以下数据")
                                        .setMessage(sb.toString())
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                getResources().getString(R.string.yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                }).setNegativeButton(null, null).show();
                            }
                        }
                        else
                        {
                            // Any other CODE is reported with the report_no_success text, sent as
                            // msg.obj through the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.obj = getResources().getString(
                                            R.string.report_no_success);
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Network, encoding and JSON failures all end here and report the same
                        // report_no_success text as an unknown CODE.
                        msg.obj = getResources().getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    }finally{
                        // M00_AlertDialog is dismissed in every outcome, before Looper.loop, if it
                        // is still showing.
                        if(M00_AlertDialog.isShowing())
                        {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }
            };
            t.start();
        }
    };

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FROM_ADDRESS:
                // Only RESULT_OK updates the address. A cancelled lookup leaves the text,
                // address_id and address_code unchanged, and data is read only in this branch.
                if (resultCode == RESULT_OK) {
                    txt_dz.setText(data.getStringExtra("address_detail"));
                    address_id = data.getStringExtra("address_id");
                    address_code = data.getStringExtra("address_code");
                }
                break;

        }
    }
    public boolean validateInfo() {
        if ("".equals(txt_xm.getText().toString()))
        {
            Toast.makeText(M12_WZ_Person.this, "姓名不得为空",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if ("".equals(txt_dz.getText().toString()))
        {
            Toast.makeText(M12_WZ_Person.this, "经营地址不得为空",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        // Only an empty string fails here. A null address_id, as after prefill without a new
        // lookup, passes this check.
        if ("".equals(address_id))
        {
            Toast.makeText(M12_WZ_Person.this, "经营地址不得为空",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if ("".equals(txt_zjmc.getText().toString()))
        {
            Toast.makeText(M12_WZ_Person.this, "证件名称不能为空",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        // Other ID types only need a non-empty number. For "01", the number is checked by
        // Utility.CardIdValidate instead, which returns "" when valid and otherwise the message to
        // show.
        if (!"01".equals(zjbm) && "".equals(txt_zjhm.getText().toString()))
        {
            Toast.makeText(M12_WZ_Person.this, getResources().getString(R.string.t07error12_2),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        if("01".equals(zjbm))
        {
            String errorMsg = Utility.CardIdValidate(txt_card.getText().toString().trim());
            if(!errorMsg.equals(""))
            {
                Toast.makeText(this, errorMsg,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    public String retrieveForm() throws JSONException {
        JSONObject form = new JSONObject();
        // org.json's put with a null value removes the key, so any of the fields below that are
        // still null (address_id, zjbm, wzxy_code) are left out of the JSON.
        if(Utility.isNotNull(ID))
        {
            form.put("ID", ID);
        }
        if(Utility.isNotNull(ID_GJ))
        {
            form.put("ID_GJ", ID_GJ);
        }
        form.put("COMP_NAME", txt_xm.getText().toString());//企业（单位/商户）名称
        // The person's name is sent as both COMP_NAME and PRINCIPAL, because the form has only one
        // name field.
        form.put("PRINCIPAL", txt_xm.getText().toString());
        form.put("ECONOMIC_CODE", "17");//经济类型
        form.put("BUS_ADDR_CODE",address_id);//经营地行政区划
        form.put("INFO_UNKNOWN", "0");
        form.put("JYDZGUID",address_code);//经营地址对应的guid
        form.put("BUS_ADDR",txt_dz.getText().toString());//经营地址
        // The number comes from the field that matches zjbm: txt_card for "01", otherwise
        // txt_zjhm.
        form.put("CARD_TYPE",zjbm);//证件类型
        if("01".equals(zjbm))
        {
            form.put("IDCARD",txt_card.getText().toString());//证件号码
        }
        else
        {
            form.put("IDCARD",txt_zjhm.getText().toString());//证件号码
        }
        form.put("SPEC_CODE", "06");
        form.put("COMP_TYPE", wzxy_code);

        // Returns the JSON text, which ReportData URL-encodes as the WZ parameter.
        return form.toString();
    }
}
