/*
 * Lets the user pick an administrative district one level at a time and returns it, with free-text
 * detail, to the calling activity. onCreate locks the levels already fixed by the logged-in
 * account's Login values and starts an AddrInfoThread to fetch the children of the deepest fixed
 * level. Each fetch stores display names in the fnames_ array for nextLayer and posts selection,
 * which copies the items into that level's list and blanks the lower fields. Picking a dropdown
 * entry sets parAddrId, nextLayer and the current code and id, then fetches the next level, so
 * levels must be chosen top down. Save validates and hands back the detail text, code and id.
 */
package net.quarelin.hes.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.AddressCodeItem;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Query_Address extends BaseActivity {
    /**
     * Level values sent to the service as LEVEL; nextLayer is only ever assigned one of these
     * exact instances, which is why AddrInfoThread can compare them with ==.
     */
    private final static String LAYER_SHENG = "1",LAYER_SHI = "2",   LAYER_XIAN = "3",   LAYER_XIANG = "4",   LAYER_CUN  = "5";
    /**
     * nextLayer is the level the next fetch asks for and parAddrId is the parent whose children
     * are fetched; onCreate overwrites both from the login values before the first fetch.
     */
    private String nextLayer = LAYER_SHI, parAddrId="G430000000000", flag;
    /**
     * Screen width in pixels, used to size each picker dialog to 85 percent of it.
     */
    private int          PMwidth;
    /**
     * Result code read from the starting intent, -1 if absent, and passed back unchanged to
     * setResult on save.
     */
    private int          mResuletCode;
    private TextView     lblDistricts;
    private EditText     txtAddress, dpdSheng, dpdShi, dpdXian, dpdXiang, dpdCun;
    /**
     * Items of the most recent fetch, rebuilt by each AddrInfoThread and copied into the matching
     * per-level list by selection.
     */
    private List<AddressCodeItem> addrList = null;
    /**
     * Display names per level as shown in the dialogs: index 0 is a blank entry and index i+1 is
     * item i of the matching list, so a dialog position maps to list index position minus one.
     */
    private String[]     fnames_shi;
    private String[]     fnames_xian;
    private String[]     fnames_xiang;
    private String[]     fnames_cun;
    /**
     * replaceValue is the full name of the current parent and is stripped from each child name for
     * display; btn_clear_addr is the label the clear button restores, the deepest level fixed by
     * the login.
     */
    private String       replaceValue = "", btn_clear_addr = "";
    /**
     * Per-level item lists filled by selection; each picker reads the list for its own level.
     */
    private List<AddressCodeItem> shiList = null, xianList = null, xiangList = null, cunList = null;
    private ArrayAdapter<String> adapter = null;
    private ProgressDialog progressDialog;
    private Button       btn_XZQY_Clear, btn_XZQY_Save;
    /**
     * Code and id of the deepest chosen district, starting from the login's own and returned on
     * save.
     */
    private String       address_code = "", address_id = "";
    /**
     * Depth fixed by the logged-in account; stays 1 when Login.LAYER is empty or null.
     */
    private int          layer = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.m00_address);
        initTitlebar(this, getString(R.string.xzqhdzxz), false);
    	
    	mResuletCode = getIntent().getIntExtra("resulet_code", -1);
        // A flag equal to "1" lets validateInfo skip the village requirement.
        flag = getIntent().getStringExtra("flag");
    	
        lblDistricts = (TextView) findViewById(R.id.lbl_Address_Districts);
        txtAddress = (EditText) findViewById(R.id.txt_Address_Detail);
        dpdSheng = (EditText) findViewById(R.id.dpd_Address_Sheng);
        dpdShi = (EditText) findViewById(R.id.dpd_Address_Shi);
		dpdXian = (EditText) findViewById(R.id.dpd_Address_Xian);
		dpdXiang = (EditText) findViewById(R.id.dpd_Address_Xiang);
		dpdCun = (EditText) findViewById(R.id.dpd_Address_Cun);
		btn_XZQY_Clear = (Button) findViewById(R.id.menu_XZQY_Clear);
		btn_XZQY_Save = (Button) findViewById(R.id.menu_XZQY_Save);
		
		//获取手机屏幕大小与像素
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);
	    PMwidth = dm.widthPixels;
        if (!"".equals(Login.LAYER) && null!= Login.LAYER){
        	layer = Integer.parseInt(Login.LAYER);
        }
        // The checks are cumulative: each level up to layer is locked and filled, and the deepest
        // one wins for the label, replaceValue, btn_clear_addr and nextLayer. For layer 3,
        // province, city and county are fixed and the next fetch asks for level 4.
        if(layer >= 1){
        	dpdSheng.setFocusable(true);
            dpdSheng.setEnabled(false);
            nextLayer = LAYER_SHI;
            lblDistricts.setText(Login.GUID_SHENG_V);
            replaceValue = Login.GUID_SHENG_V;
            btn_clear_addr = Login.GUID_SHENG_V;
            dpdSheng.setText(replaceValue);
        }
        if(layer >= 2){
        	dpdShi.setFocusable(true);
        	dpdShi.setEnabled(false);
        	nextLayer = LAYER_XIAN;
        	lblDistricts.setText(Login.GUID_SHI_V);
        	replaceValue = Login.GUID_SHI_V;
        	btn_clear_addr = Login.GUID_SHI_V;
        	// The child's full name contains the parent's, so the parent part is removed for
        	// display; for parent X and child XY the field shows Y.
        	dpdShi.setText(replaceValue.replace(Login.GUID_SHENG_V, ""));
        }
        if(layer >= 3){
		    dpdXian.setFocusable(true);
		    dpdXian.setEnabled(false);
		    nextLayer = LAYER_XIANG;
		    lblDistricts.setText(Login.GUID_XIAN_V);
        	replaceValue = Login.GUID_XIAN_V;
        	btn_clear_addr = Login.GUID_XIAN_V;
        	dpdXian.setText(replaceValue.replace(Login.GUID_SHI_V, ""));
        }
        if(layer >= 4){
        	dpdXiang.setFocusable(true);
        	dpdXiang.setEnabled(false);
        	nextLayer = LAYER_CUN;
        	lblDistricts.setText(Login.GUID_XIANG_V);
        	replaceValue = Login.GUID_XIANG_V;
        	btn_clear_addr = Login.GUID_XIANG_V;
        	dpdXiang.setText(replaceValue.replace(Login.GUID_XIAN_V, ""));
        }
        // At level 5 nothing remains to fetch, so no thread is started below.
        if(layer >= 5){
		    dpdCun.setFocusable(true);
		    dpdCun.setEnabled(false);
		    dpdCun.setEnabled(false);
		    nextLayer = LAYER_CUN;
		    lblDistricts.setText(Login.GUID_CUN_V);
        	replaceValue = Login.GUID_CUN_V;
        	btn_clear_addr = Login.GUID_CUN_V;
        	dpdCun.setText(replaceValue.replace(Login.GUID_XIANG_V, ""));
        }
        // The first fetch starts from the account's own district, using its GUID as the parent id.
        address_code = Login.GUID;
        address_id = Login.ADDRID;
        parAddrId = Login.GUID;
		// The progress dialog covers the fetch; AddrInfoThread dismisses it in its finally block
		// whether parsing succeeds or not.
		if(layer < 5){
            progressDialog = ProgressDialog.show(Query_Address.this, getResources().getString(R.string.connection_info0),
                    getResources().getString(R.string.connection_info1), true);
            new AddrInfoThread().start();
		}
		
		// The field is made non-focusable so a tap goes to the click listener and opens the picker
		// rather than editing text.
		dpdShi.setFocusable(false);
        dpdShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items come from fnames_shi as it stands at the tap, so the city fetch must
                // have finished first.
                AlertDialog.Builder Builder = new AlertDialog.Builder(Query_Address.this)
                .setCancelable(true)
                .setTitle(R.string.dpdShi)
                .setIcon(R.mipmap.logo)
                .setItems(fnames_shi,  new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	dpdShi.setText(fnames_shi[whichButton]);
                    	// Position 0 is the blank entry: it clears the field but starts no fetch;
                    	// otherwise position n maps to shiList item n-1, e.g. the third row (2)
                    	// reads shiList.get(1).
                    	if (whichButton > 0) {
                            String address_name = shiList.get(whichButton - 1).getFullname();
                            parAddrId = shiList.get(whichButton - 1).getAddresscode();
                            nextLayer = LAYER_XIAN;
                            lblDistricts.setText(address_name);
                            address_code = shiList.get(whichButton - 1).getAddresscode();
                            address_id = shiList.get(whichButton - 1).getAddressid();
                            replaceValue = address_name;
                            
                            progressDialog = ProgressDialog.show(Query_Address.this, getResources().getString(R.string.connection_info0),
                                    getResources().getString(R.string.connection_info1), true);
                            // Fetches the counties of the chosen city; selection then fills
                            // xianList and blanks the lower fields.
                            new AddrInfoThread().start();
                        }
                    	// Township and village names are dropped so those pickers cannot show
                    	// children of the previous city.
                    	fnames_xiang = null;
                    	fnames_cun = null;
                    	dialog.dismiss();
                    }
                });
                // Width is 85 percent of the screen, e.g. 1080 px gives 918 px, applied to the
                // dialog window after it is shown.
                int width = (int) (PMwidth * 0.85);
    			AlertDialog alertDialog = Builder.create();
    			alertDialog.show();
    			WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
    			params.width = width;
    			alertDialog.getWindow().setAttributes(params);
            }
        });
        
		dpdXian.setFocusable(false);
        dpdXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder Builder = new AlertDialog.Builder(Query_Address.this)
                .setCancelable(true)
                .setTitle(R.string.dpdXian)
                .setIcon(R.mipmap.logo)
                .setItems(fnames_xian,  new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	dpdXian.setText(fnames_xian[whichButton]);
                    	if (whichButton > 0) {
                            String address_name = xianList.get(whichButton - 1).getFullname();
                            parAddrId = xianList.get(whichButton - 1).getAddresscode();
                            nextLayer = LAYER_XIANG;
                            lblDistricts.setText(address_name);
                            address_code = xianList.get(whichButton - 1).getAddresscode();
                            address_id = xianList.get(whichButton - 1).getAddressid();
                            replaceValue = address_name;
                            
                            progressDialog = ProgressDialog.show(Query_Address.this, getResources().getString(R.string.connection_info0),
                                    getResources().getString(R.string.connection_info1), true);
                            new AddrInfoThread().start();
                        }
                    	fnames_cun = null;
                    	dialog.dismiss();
                    }
                });
                int width = (int) (PMwidth * 0.85);
    			AlertDialog alertDialog = Builder.create();
    			alertDialog.show();
    			WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
    			params.width = width;
    			alertDialog.getWindow().setAttributes(params);
            }
        });
        
        dpdXiang.setFocusable(false);
        dpdXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder Builder = new AlertDialog.Builder(Query_Address.this)
                .setCancelable(true)
                .setTitle(R.string.dpdXiang)
                .setIcon(R.mipmap.logo)
                .setItems(fnames_xiang,  new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	dpdXiang.setText(fnames_xiang[whichButton]);
                    	// Unlike the city and county pickers, this also requires a non-empty
                    	// xiangList before indexing it.
                    	if (whichButton > 0 && !xiangList.isEmpty()) {
                            String address_name = xiangList.get(whichButton - 1).getFullname();
                            parAddrId = xiangList.get(whichButton - 1).getAddresscode();
                            nextLayer = LAYER_CUN;
                            lblDistricts.setText(address_name);
                            address_code = xiangList.get(whichButton - 1).getAddresscode();
                            address_id = xiangList.get(whichButton - 1).getAddressid();
                            replaceValue = address_name;
                            
                            progressDialog = ProgressDialog.show(Query_Address.this, getResources().getString(R.string.connection_info0),
                                    getResources().getString(R.string.connection_info1), true);
                            new AddrInfoThread().start();
                        }
                    	dialog.dismiss();
                    }
                });
                int width = (int) (PMwidth * 0.85);
    			AlertDialog alertDialog = Builder.create();
    			alertDialog.show();
    			WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
    			params.width = width;
    			alertDialog.getWindow().setAttributes(params);
            }
        });
        
        dpdCun.setFocusable(false);
        dpdCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder Builder = new AlertDialog.Builder(Query_Address.this)
                .setCancelable(true)
                .setTitle(R.string.dpdCun)
                .setIcon(R.mipmap.logo)
                .setItems(fnames_cun,  new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	dpdCun.setText(fnames_cun[whichButton]);
                    	// Village is the last level: a pick only updates the label, code and id
                    	// and starts no fetch.
                    	if (whichButton > 0 && !cunList.isEmpty()) {
                            String address_name = cunList.get(whichButton - 1).getFullname();
                            lblDistricts.setText(address_name);
                            address_code = cunList.get(whichButton - 1).getAddresscode();
                            address_id = cunList.get(whichButton - 1).getAddressid();
                        }
                    	dialog.dismiss();
                    }
                });
                int width = (int) (PMwidth * 0.85);
    			AlertDialog alertDialog = Builder.create();
    			alertDialog.show();
    			WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
    			params.width = width;
    			alertDialog.getWindow().setAttributes(params);
            }
        });
        
		btn_XZQY_Clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clear restores the login's own code, id and label and empties each field below
				// the fixed level; the switch keys on the string Login.LAYER, so a value outside
				// "1" to "4" leaves the dropdowns as they are and only empties the detail text.
				address_code = Login.GUID;
				address_id = Login.ADDRID;
				lblDistricts.setText(btn_clear_addr);
		        switch(Login.LAYER){
					case "1":
						dpdShi.setFocusable(true);
						dpdShi.setText("");
						dpdXian.setText("");
						dpdXiang.setText("");
						dpdCun.setText("");
						fnames_xian = null;
						fnames_xiang = null;
						fnames_cun = null;
						break;
					case "2":
						dpdXian.setFocusable(true);
						dpdXian.setText("");
						dpdXiang.setText("");
						dpdCun.setText("");
						fnames_xiang = null;
						fnames_cun = null;
						break;
					case "3":
						dpdXiang.setFocusable(true);
						dpdXiang.setText("");
						dpdCun.setText("");
						fnames_cun = null;
						break;
					case "4":
						dpdCun.setFocusable(true);
						dpdCun.setText("");
						break;
				}
				txtAddress.setText("");
		    }
		});
		
		btn_XZQY_Save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(validateInfo()){
					Intent intent = new Intent();
					// The detail is the district label and the free text joined by one space, each
					// trimmed.
					intent.putExtra("address_detail", lblDistricts.getText().toString().trim() + " " + txtAddress.getText().toString().trim());
					intent.putExtra("address_code", address_code);
			        intent.putExtra("address_id", address_id);
					setResult(mResuletCode, intent);
					finish();
				}
			}
		});
    }
    
    /**
     * Returns false and shows a toast at the first failed rule: free text without a district
     * label, or, unless flag is "1", no village chosen. Picking the blank village row sets the
     * field to the empty entry, so that fails too.
     */
    private boolean validateInfo() {
        boolean valiBln = true;
    	if(lblDistricts.getText().toString().trim().isEmpty() && !txtAddress.getText().toString().trim().isEmpty()){
    		Toast.makeText(Query_Address.this, R.string.xzqherror02, Toast.LENGTH_LONG).show();
    		valiBln = false;
    		return valiBln;
    	}else if(!"1".equals(flag)){
    		if(dpdCun.getText().toString().equals("")){
        		Toast.makeText(Query_Address.this, R.string.xzqherror03, Toast.LENGTH_LONG).show();
        		valiBln = false;
        		return valiBln;
        	}
    	}
    	return valiBln;
    }
    
    /**
     * Fetches the children of parAddrId at nextLayer through the ADDR_GET service call and
     * publishes them through shared fields; it reads nextLayer, parAddrId and replaceValue as set
     * just before start.
     */
    class AddrInfoThread extends Thread {
        @Override
        public void run() {
        	// A Looper is prepared so this thread can have one. It is quit before loop() at the end,
        	// so the thread ends after the fetch.
        	Looper.prepare();
        	
            JSONObject paramsJson = new JSONObject();
            // addrList is replaced at the start of each fetch; selection copies whichever list is
            // current when it runs.
            addrList = new ArrayList<AddressCodeItem>();
            try {
                paramsJson.put("LEVEL", nextLayer);
                paramsJson.put("P_ID", parAddrId);
                // The request body is a JSON object with LEVEL and P_ID; the reply is parsed as a
                // JSON array of objects holding FNAME, ID and ADDRCODE.
                String result = DataService.InvokeWS("ADDR_GET", paramsJson.toString());
                JSONArray jsonArray = new JSONArray(result);
                
                // One extra slot holds the blank first entry; an empty reply yields an array with
                // only that entry.
                String[] infoAry = new String[1 + jsonArray.length()];
                infoAry[0] = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    AddressCodeItem item = new AddressCodeItem();
                    item.setFullname(jsonArray.getJSONObject(i).getString("FNAME"));
                    infoAry[i + 1] = jsonArray.getJSONObject(i).getString("FNAME").replace(replaceValue, "");
                    // The ID field is stored as the address code, which later serves as the next
                    // parent id, and ADDRCODE as the address id.
                    item.setAddresscode(jsonArray.getJSONObject(i).getString("ID"));
                    item.setAddressid(jsonArray.getJSONObject(i).getString("ADDRCODE"));
                    addrList.add(item);
                }
                adapter = new ArrayAdapter<String>(Query_Address.this, android.R.layout.simple_spinner_item, infoAry);
                // Names go to the fnames_ array of the level just fetched, the picker the user
                // taps next.
                if(nextLayer == LAYER_SHI){
                	fnames_shi = infoAry;
                }else if(nextLayer == LAYER_XIAN){
                	fnames_xian = infoAry;
                }else if(nextLayer == LAYER_XIANG){
                	fnames_xiang = infoAry;
                }else if(nextLayer == LAYER_CUN){
                	fnames_cun = infoAry;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Copying into the level list and blanking fields is left to selection, run
                // through handler rather than on this thread.
                handler.post(selection);
            } catch (JSONException e) {
                final Message message = new Message();
                message.what = 903;
                message.obj = Query_Address.this.getResources().getString(R.string.address_failure);
                handler.sendMessage(message);
                e.printStackTrace();
            } finally {
                // Runs on both paths, so the progress dialog closes after success or failure.
                progressDialog.dismiss();
            }
            Looper.myLooper().quit();
            Looper.loop();
        }
    }
    
    /**
     * Runs after each successful fetch; nextLayer picks which level list receives a copy of
     * addrList and which fields below it are blanked.
     */
    Runnable selection = new Runnable() {
		@Override
		public void run() {
			switch(nextLayer){
				case "2":
					// A new city list also clears the county, township and village fields.
					shiList = new ArrayList<AddressCodeItem>();
	                shiList.addAll(addrList);
	                dpdXian.setText("");
	                dpdXiang.setText("");
	                dpdCun.setText("");
					break;
				case "3":
					xianList = new ArrayList<AddressCodeItem>();
	                xianList.addAll(addrList);
	                dpdXian.setText("");
	                dpdXiang.setText("");
	                dpdCun.setText("");
					break;
				case "4":
					xiangList = new ArrayList<AddressCodeItem>();
	                xiangList.addAll(addrList);
	                dpdXiang.setText("");
	                dpdCun.setText("");
					break;
				case "5":
					// The village list is the last level, so only the village field is blanked.
					cunList = new ArrayList<AddressCodeItem>();
	                cunList.addAll(addrList);
	                dpdCun.setText("");
					break;
			}
		}
	};
}
