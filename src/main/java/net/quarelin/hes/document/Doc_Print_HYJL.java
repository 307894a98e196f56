/*
 * Android screen that shows one document's seven text fields, then sends an approval or a
 * rejection for it to a web service. onCreate reads two JSON strings from the launching intent and
 * posts runnableDoc, which fetches the document through DataService "ZFWS_GET" on a worker thread
 * and fills the fields on the main thread. The two buttons post runnableHYJL (SPZT "00") or
 * runnableBh (SPZT "01" with typed text), and both call "EXAMINED_FLOW". Outcomes come back as
 * Message codes on handler: 1 or 2 show a dialog that closes the screen, and 903 shows an alert.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state lives in the fields below: the main thread writes it before posting a runnable, and
 * the worker threads read it.
 */
public class Doc_Print_HYJL extends BaseActivity {

	private EditText txt_ay;
	private EditText txt_hyzcr;
	private EditText txt_cjhyry;
	private EditText txt_hysj;
	private EditText txt_hydd;
	private EditText txt_hyyj;
	private EditText txt_hyjl;
	private Button menu_bh;
	private Button menu_pz;
	
	/**
	 * Taken from the ID key of SELECTED_RW; it is used only to return it in the result intent.
	 */
	private String rwid;
	private JSONObject selected_rw;
	private JSONObject selected_flow;
	/**
	 * Taken from SELECTED_FLOW; sent as ID when fetching and as BUS_ID in both approval calls.
	 */
	private String WS_HYJLID;
	/**
	 * Written by the fetch worker thread and read by the runnable it posts to fill the fields.
	 */
	private JSONObject resHYJL;
	/**
	 * Set from the reject dialog's input before runnableBh is posted, which sends it as SPXX.
	 */
	private String spxx;
	
	/**
	 * Each runnable shows a new dialog into this field and dismisses it in its finally block.
	 */
	private ProgressDialog progressDialog;
	
	private MyHandler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.doc_print_hyjl);
		// This override handles the success codes itself: 1 after an approval and 2 after a
		// rejection. Each shows a dialog whose confirm button leaves through onBackPressed. Any
		// other code, such as 903, goes to MyHandler's alert.
		handler = new MyHandler(this){
			public void handleMessage(Message msg) {
				if(msg.what==1){
					AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_HYJL.this);   
					builder.setTitle(R.string.report_ajsh_success); 
					builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) { 
							onBackPressed();
						}
					});
					builder.create().show();   
				}else if(msg.what==2){
					AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_HYJL.this);   
					builder.setTitle(R.string.report_hyjl_bh); 
					builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) { 
							onBackPressed();
						}
					});
					builder.create().show();   
				}else{
					super.handleMessage(msg);
				}
			};  
		};                           
		
		txt_ay = (EditText) findViewById(R.id.txt_ay);			 
		txt_hyzcr = (EditText) findViewById(R.id.txt_hyzcr);	
		txt_cjhyry = (EditText) findViewById(R.id.txt_cjhyry);	
		txt_hysj = (EditText) findViewById(R.id.txt_hysj);		
		txt_hydd = (EditText) findViewById(R.id.txt_hydd);		
		txt_hyyj = (EditText) findViewById(R.id.txt_hyyj);		
		txt_hyjl = (EditText) findViewById(R.id.txt_hyjl);		
		menu_bh = (Button) findViewById(R.id.menu_bh);			
		menu_pz = (Button) findViewById(R.id.menu_pz);			
		
		// If an extra lacks ID or WS_HYJLID, JSONException is thrown and runnableDoc is never
		// posted, so the fields stay empty; the button listeners below are still attached.
		try {
			selected_rw = new JSONObject(getIntent().getStringExtra("SELECTED_RW"));
			selected_flow = new JSONObject(getIntent().getStringExtra("SELECTED_FLOW"));
			rwid = selected_rw.getString("ID").toString();                                     
			WS_HYJLID = selected_flow.getString("WS_HYJLID").toString();
			// Posting puts runnableDoc on the main queue, so it runs after onCreate returns.
			handler.post(runnableDoc);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		menu_bh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A new EditText on every click gives each dialog its own input.
				final EditText et = new EditText(Doc_Print_HYJL.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_HYJL.this);   
				builder.setTitle(R.string.rwgb_info_jd);  
				builder.setView(et);  
				builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialog, int which) {  
						//按下确定键后的事件 
						spxx = et.getText().toString();
						// If Utility.isNotNull rejects the text, only a toast is shown and nothing
						// is sent.
						if(Utility.isNotNull(spxx)){
							handler.post(runnableBh);
						}else{
							Toast.makeText(Doc_Print_HYJL.this, R.string.errorbh,Toast.LENGTH_LONG).show();
						}
					}  
				}).setNegativeButton(getResources().getString(R.string.no), null);  
				builder.create().show();
			}
		});
		
		menu_pz.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				// Approval asks for confirmation only; it sends a fixed SPXX text, so no input is
				// needed.
				AlertDialog.Builder builder = new AlertDialog.Builder(Doc_Print_HYJL.this);   
				builder.setTitle(R.string.report_ajsh_success_qr);  
				builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialog, int which) {  
						//按下确定键后的事件  
						handler.post(runnableHYJL);
					}  
				}).setNegativeButton(getResources().getString(R.string.no), null);  
				builder.create().show();   
			}
		});
		
		
	}
	
	/**
	 * Only on KitKat or later, the first level that has FLAG_TRANSLUCENT_STATUS.
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	/**
	 * Every exit by back, including the success dialogs, returns RESULT_OK with rwid, so the
	 * caller learns which task was handled.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();  
        intent.putExtra("rwid", rwid);  
        setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}
	
	/**
	 * Shows the progress dialog on the main thread, then does the request on a new thread, because
	 * Android forbids network calls on the main thread.
	 */
	Runnable runnableDoc = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_HYJL.this, getResources().getString(R.string.connection_info0),getResources().getString(R.string.connection_info1), true);
			new Thread() {
				public void run() {
					// prepare gives the worker a Looper; finally quits it before Looper.loop, so
					// loop returns at once and the thread ends.
					Looper.prepare();
					Message msg = new Message();
					try {  
						JSONObject rwinfo = new JSONObject();
						rwinfo.put("ID",WS_HYJLID);
						rwinfo.put("WSLX","T_YW_ZFWSHYJL");
						
						String res = DataService.InvokeWS("ZFWS_GET", rwinfo.toString());
						resHYJL = new JSONObject(res);

						// Views may only be changed on the main thread, hence the post. A missing
						// key throws at that field, and every field after it stays blank.
						handler.post(new Runnable() {
							public void run() {
		        				try {
		        					txt_ay.setText(resHYJL.getString("AY").toString());
		        					txt_hyzcr.setText(resHYJL.getString("HYZCR").toString());
		        					txt_cjhyry.setText(resHYJL.getString("CYRY").toString());
		        					txt_hysj.setText(resHYJL.getString("HYSJ").toString());
		        					txt_hydd.setText(resHYJL.getString("HYDD").toString());
		        					txt_hyyj.setText(resHYJL.getString("HYYJ").toString());
		        					txt_hyjl.setText(resHYJL.getString("HYJL").toString());
		        				} catch (JSONException e) {
			       					e.printStackTrace();
		        				}
		        			}
						});

					} catch (Exception e) {
						// Any failure of the call or of parsing its reply is reported as 903 with
						// report_no_success.
						msg.what=903;
						msg.obj=getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg); 
						e.printStackTrace(); 
					}finally{
						progressDialog.dismiss();
						Looper.myLooper().quit();
					}
					
					Looper.loop();
				} 
			}.start();
		}
	};
	
	/**
	 * Rejection follows the same pattern as runnableDoc. It sends SPZT "01" with the user's spxx
	 * text and the user and organisation fields taken from Login.
	 */
	Runnable runnableBh = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_HYJL.this, getResources().getString(R.string.connection_info0),getResources().getString(R.string.connection_info4), true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					try { 						
						JSONObject params = new JSONObject();
				    	params.put("BUS_ID", WS_HYJLID);
				    	params.put("BUS_TYPE", "T_YW_ZFWSHYJL");
				    	params.put("SPZT", "01");
				    	params.put("SPXX", spxx);
				    	params.put("USERID", Login.UserId);
				    	params.put("USERFULLNAME", Login.FullUserName);
				    	params.put("USERNAME", Login.UserName);
				    	params.put("ORGID", Login.UserOrgId);
				    	params.put("ORGNAME", Login.UserOrgName);
				    	params.put("GUID", Login.UserAddressCode);
				    	
				    	String res = DataService.InvokeWS("EXAMINED_FLOW", params.toString());
					
				    	JSONObject resj = new JSONObject(res);
				    	String code = resj.getString("CODE").toString();
				    	// Only CODE "000" counts as success and yields what 2; for example, "001"
				    	// falls to the 903 branch.
				    	if("000".equals(code)){
				    		msg.what=2;
					    	msg.obj=getResources().getString(R.string.report_sh_success);
							handler.sendMessage(msg);
				    	}else{
				    		msg.what=903;
			    			msg.obj=getResources().getString(R.string.report_no_success);
							handler.sendMessage(msg);
				    	}
						
					} catch (Exception e) {
						msg.what=903;
		    			msg.obj=getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace(); 
					}finally{
						progressDialog.dismiss();
						Looper.myLooper().quit();
					}
					
					Looper.loop();
				} 
			}.start();
		}
	};
	
	/**
	 * Approval sends SPZT "00" with a fixed SPXX text; CODE "000" yields what 1, which shows
	 * report_ajsh_success.
	 */
	Runnable runnableHYJL = new Runnable() {
		@Override
		public void run() {
			progressDialog = ProgressDialog.show(Doc_Print_HYJL.this, "","案件审核中...", true);
			new Thread() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					try { 						
						JSONObject params = new JSONObject();
				    	params.put("BUS_ID", WS_HYJLID);
				    	params.put("BUS_TYPE", "T_YW_ZFWSHYJL");
				    	params.put("SPZT", "00");
				    	params.put("SPXX", "同意");
				    	params.put("USERID", Login.UserId);
				    	params.put("USERFULLNAME", Login.FullUserName);
				    	params.put("USERNAME", Login.UserName);
				    	params.put("ORGID", Login.UserOrgId);
				    	params.put("ORGNAME", Login.UserOrgName);
				    	params.put("GUID", Login.UserAddressCode);
				    	
				    	String res = DataService.InvokeWS("EXAMINED_FLOW", params.toString());
					
				    	JSONObject resj = new JSONObject(res);
				    	String code = resj.getString("CODE").toString();
				    	if("000".equals(code)){
				    		msg.what=1;
					    	msg.obj=getResources().getString(R.string.report_sh_success);
							handler.sendMessage(msg);
				    	}else{
				    		msg.what=903;
			    			// Here the failure texts are literal strings, not resources, unlike in
			    			// runnableBh.
			    			msg.obj="上传数据失败";
							handler.sendMessage(msg);
				    	}
						
					} catch (Exception e) {
						msg.what=903;
		    			msg.obj="上传数据异常";
						handler.sendMessage(msg);
						e.printStackTrace(); 
					}finally{
						progressDialog.dismiss();
						Looper.myLooper().quit();
					}
					
					Looper.loop();
				} 
			}.start();
		}
	};
	
/**
 * A static class with a WeakReference, so queued messages do not hold the activity itself.
 */
static class MyHandler extends Handler {
		
		private final WeakReference<Doc_Print_HYJL> mActivity;
		
		MyHandler(Doc_Print_HYJL activity){
			mActivity = new WeakReference<Doc_Print_HYJL>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Doc_Print_HYJL activity = mActivity.get();

			// Only 903 is handled here; codes 1 and 2 are handled by the override in onCreate, and
			// any other code is ignored.
			if (msg.what == 903) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// msg.obj becomes the alert's message. setCancelable(false) means only the button
				// closes it, and the screen stays open.
				builder.setTitle(Login._R.getString(R.string.alert_info))
				.setMessage(msg.obj.toString())
				.setCancelable(false)
				.setPositiveButton(Login._R.getString(R.string.yes),		
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

}
