/*
 * Shows a form for adding or editing one key occupational-disease prevention unit and posts it to
 * saveZybfzDwxx. In edit mode onCreate fills the fields from the DWXX JSON and keeps its ID and
 * address GUID. Otherwise ID stays empty and business status defaults to "0". The registered
 * address can only be set through Query_Address, which fills the text and GUID together. Saving is
 * allowed only after validateInfo passes, and the screen closes from the server callback with the
 * unit ID.
 */
package net.quarelin.hes.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.Single_ejection_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.service.OkhttpServices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职业病重点防范单位维护：OperationType "000" 新增，"001" 修改（DWXX 为单位json）。
 * 保存成功后返回 resultCode 0 和单位id(dwid)。
 */
public class Activity_File_30_ZYWS_HN extends BaseActivity {
    /**
     * Request code for the address picker; only this code with RESULT_OK changes the address.
     */
    private static final int REQUEST_FROM_ADDRESS = 1;
    private EditText zyws_hn_dwmc, zyws_hn_shxydm, zyws_hn_fddbr;
    private TextView zyws_hn_zcdz;
    private Single_ejection_LinearLayout zyws_hn_jjlx;
    private RadioButto_LinearLayout zyws_hn_dwlx, zyws_hn_yyzt;
    /**
     * Stays empty when adding; the DWXX ID when editing. It is sent as ID and is the fallback
     * dwid.
     */
    private String ID = "";
    /**
     * GUID of the registered address, kept in step with the displayed address text.
     */
    private String ZCDZGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_30_zyws_hn);
        String OperationType = getIntent().getStringExtra("OperationType");
        initTitlebar(this, "001".equals(OperationType) ? "修改重点防范单位" : "新增重点防范单位", true);
        zyws_hn_dwmc = findViewById(R.id.zyws_hn_dwmc);
        zyws_hn_shxydm = findViewById(R.id.zyws_hn_shxydm);
        zyws_hn_fddbr = findViewById(R.id.zyws_hn_fddbr);
        zyws_hn_zcdz = findViewById(R.id.zyws_hn_zcdz);
        zyws_hn_jjlx = findViewById(R.id.zyws_hn_jjlx);
        zyws_hn_dwlx = findViewById(R.id.zyws_hn_dwlx);
        zyws_hn_yyzt = findViewById(R.id.zyws_hn_yyzt);
        // Default status "0"; in edit mode the stored YYZT replaces it.
        zyws_hn_yyzt.SetRadioButton("0");
        zyws_hn_zcdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_File_30_ZYWS_HN.this, Query_Address.class);
                startActivityForResult(intent, REQUEST_FROM_ADDRESS);
            }
        });
        // Any OperationType other than "001", including none, is treated as adding.
        if ("001".equals(OperationType)) {
            try {
                JSONObject dwxx = new JSONObject(getIntent().getStringExtra("DWXX"));
                ID = dwxx.optString("ID");
                ZCDZGUID = dwxx.optString("ZCDZGUID");
                zyws_hn_dwmc.setText(dwxx.optString("BJDDW"));
                zyws_hn_shxydm.setText(dwxx.optString("TYSHXYDM"));
                zyws_hn_fddbr.setText(dwxx.optString("FDDBR"));
                zyws_hn_zcdz.setText(dwxx.optString("ZCDZ"));
                zyws_hn_jjlx.SetEditText(dwxx.optString("BJDDWJJLXDM"));
                zyws_hn_dwlx.SetRadioButton(dwxx.optString("DWLX"));
                zyws_hn_yyzt.SetRadioButton(dwxx.optString("YYZT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Button zyws_hn_bc = findViewById(R.id.zyws_hn_bc);
        zyws_hn_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInfo()) {
                    save();
                }
            }
        });
    }

    private boolean validateInfo() {
        if (!Utility.isNotNull(zyws_hn_dwmc.getText().toString())) {
            Toast.makeText(this, "请填写单位名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The address text can only come from the picker, so this check also ensures a picked
        // GUID, or the stored one in edit mode.
        if (!Utility.isNotNull(zyws_hn_zcdz.getText().toString())) {
            Toast.makeText(this, "请选择注册地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A missing unit type calls leftTop on that radio group and blocks saving without a toast.
        if (!Utility.isNotNullFl(zyws_hn_dwlx.GetRadioButton())) {
            zyws_hn_dwlx.leftTop();
            return false;
        }
        return true;
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", ID);
            json.put("BJDDW", zyws_hn_dwmc.getText().toString().trim());
            json.put("TYSHXYDM", zyws_hn_shxydm.getText().toString().trim());
            json.put("FDDBR", zyws_hn_fddbr.getText().toString().trim());
            // The address is sent untrimmed because it comes from the picker rather than typing.
            json.put("ZCDZ", zyws_hn_zcdz.getText().toString());
            json.put("ZCDZGUID", ZCDZGUID);
            // An unset economic type is sent as "" instead of whatever GetViewValue returned.
            json.put("BJDDWJJLXDM", Utility.isNotNull(zyws_hn_jjlx.GetViewValue()) ? zyws_hn_jjlx.GetViewValue() : "");
            json.put("DWLX", zyws_hn_dwlx.GetRadioButton());
            json.put("YYZT", zyws_hn_yyzt.GetRadioButton());
            json.put("GLJGCODE", Login.GLJGCODE);
            json.put("USER", Utility.user_selstion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda runs only on a successful response. When the reply has no ID, the existing ID
        // is used, so an edit still returns its own unit.
        new OkhttpServices().setHandler(handler, this).formsuBmission_key(json, "r1/mobile/saveZybfzDwxx?", jsonResponse -> {
            Intent intent = new Intent();
            intent.putExtra("dwid", jsonResponse.optString("ID", ID));
            // Result code 0, not RESULT_OK, so the caller must match on 0.
            setResult(0, intent);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FROM_ADDRESS && resultCode == RESULT_OK) {
            // Text and GUID are both replaced from the same picker result.
            zyws_hn_zcdz.setText(data.getStringExtra("address_detail"));
            ZCDZGUID = data.getStringExtra("address_code");
        }
    }
}
