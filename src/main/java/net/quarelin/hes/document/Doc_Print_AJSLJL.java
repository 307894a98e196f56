/*
 * An Android screen for a case acceptance record that loads the form, submits it to a server, and
 * produces a document from it. If the task JSON from the intent carries a record ID, the record is
 * fetched on a worker thread and the form is filled from the handler's thread. Otherwise the form
 * is filled from the task's own fields. The button then acts on the fetched status: it shows a
 * notice, prints with the approval data from the fetch, or asks yes/no, sets SP and submits.
 * AJSLJLID, WSZT and the fzr fields are shared state: the fetch writes them, and the submit and
 * print methods read them.
 */
package net.quarelin.hes.document;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.quarelin.library.services.M_DocTask;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 打印文书 - 案件受理记录
 */
public class Doc_Print_AJSLJL extends BaseActivity {
	/**
	 * Its click handler chooses between three actions based on WSZT.
	 */
	private Button menu_ajsl;
	private EditText_LinearLayout txt_dsr;
	private EditText_LinearLayout txt_fzr;
	private EditText_LinearLayout txt_dz;
	private EditText_LinearLayout txt_jjlx;
	private EditText_LinearLayout txt_shxydm;
	private EditText_LinearLayout txt_zjhm;
	private EditText_LinearLayout txt_zw;
	private EditText_LinearLayout txt_nl;
	private EditText_LinearLayout txt_lxdh;
	private EditText_LinearLayout txt_mz;
	private EditText txt_aqzy;
	private EditText_time_LinearLayout txt_slsj;
	private RadioButto_LinearLayout rdg_ajly;
	private RadioButto_LinearLayout rdg_xb;
	/**
	 * jonsRw is the task JSON passed in the intent. reportedData and reportPrint read it again for
	 * ID, JCKLX and BJDDWJJLXDM. resAjsl holds the last fetched record; it is written on the
	 * worker thread and read in the posted UI update.
	 */
	private JSONObject jonsRw, resAjsl;

	/**
	 * Empty for a new record. Each submit overwrites it with the ID the server returns, so a
	 * second submit updates that record.
	 */
	private String AJSLJLID;

	/**
	 * The dialog sets SP to "1" or null just before a submit. WSZT stays null until a record is
	 * fetched, so for a new record the click always reaches the dialog. fzryj, fzrqz and fzrsj are
	 * only ever set by the fetch.
	 */
	private String SP, WSZT, fzryj, fzrqz, fzrsj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_print_ajsl_info);

		txt_dsr = this.findViewById(R.id.txt_dsr);
		txt_fzr = this.findViewById(R.id.txt_fzr);
		txt_dz = this.findViewById(R.id.txt_dz);
		txt_jjlx = this.findViewById(R.id.txt_jjlx);
		txt_shxydm = this.findViewById(R.id.txt_shxydm);
		rdg_xb = this.findViewById(R.id.rdg_xb);
		txt_zjhm = this.findViewById(R.id.txt_zjhm);
		rdg_ajly = this.findViewById(R.id.rdg_ajly);
		txt_nl = this.findViewById(R.id.txt_nl);
		txt_slsj = this.findViewById(R.id.txt_slsj);
		txt_lxdh = this.findViewById(R.id.txt_lxdh);
		txt_zw = this.findViewById(R.id.txt_zw);
		txt_mz = this.findViewById(R.id.txt_mz);
		txt_aqzy = this.findViewById(R.id.txt_aqzy);
		menu_ajsl = this.findViewById(R.id.menu_ajsl);
		// "1" shows a toast only and "2" prints with approval data. Any other status, null
		// included, asks the question; both answers submit and differ only in SP.
		menu_ajsl.setOnClickListener((v) -> {
            if("1".equals(WSZT))
            	Toast.makeText(Doc_Print_AJSLJL.this, getResources().getString(R.string.doc_06), Toast.LENGTH_LONG).show();
            else if("2".equals(WSZT))
            	reportPrint();
        	else
				new AlertDialog.Builder(Doc_Print_AJSLJL.this)
				.setIcon(R.mipmap.logo)
				.setTitle(R.string.doc_04)
				.setPositiveButton(getResources().getString(R.string.yes), (dialogInterface, i) -> {
                    // With SP set, a successful submit shows the closing dialog instead of
                    // building the document.
                    SP = "1";
                    reportedData();
                })
				.setNegativeButton(getResources().getString(R.string.no), (dialogInterface, i) -> {
                    // Clearing SP makes a successful submit build the unapproved document on the
                    // device.
                    SP = null;
                    reportedData();
                })
				.show();            
		});

		String infoStr = getIntent().getStringExtra("SELECTED_INFO_RW");
		String aqzy = getIntent().getStringExtra("AJZY");
		try {
			jonsRw = new JSONObject(infoStr);
			// getString throws JSONException when a key is missing. The catch wraps the whole
			// block, so one missing field stops every assignment after it.
			if(Utility.isNotNull(jonsRw.getString("WS_AJSLJLID")))
			{
				AJSLJLID = jonsRw.getString("WS_AJSLJLID");
				// The fields stay empty until runnableDoc's fetch finishes and posts its update.
				handler.post(runnableDoc);
			}else{
				txt_dsr.SetEditText(jonsRw.getString("BJDDW"));
				txt_fzr.SetEditText(jonsRw.getString("FDDBR"));
				txt_dz.SetEditText(jonsRw.getString("DZ"));
				txt_zjhm.SetEditText(jonsRw.getString("ZJHM"));
				txt_lxdh.SetEditText(jonsRw.getString("LXDH"));
				txt_zw.SetEditText(jonsRw.getString("ZW"));
				txt_mz.SetEditText(jonsRw.getString("MZ"));
				
				// The code's index in jjlx_v selects the display entry at the same index in
				// jjlx_k, so a code at index 2 shows jjlx_k[2]. An empty code hides the row.
				if(Utility.isNotNull(jonsRw.getString("BJDDWJJLXDM")))
					txt_jjlx.SetEditText(Utility.SearchStringArrayValue(R.array.jjlx_k, Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, jonsRw.getString("BJDDWJJLXDM"))));
				else
					txt_jjlx.setVisibility(View.GONE);
				
				txt_shxydm.SetEditText(jonsRw.getString("TYSHXYDM"));
				
				// An empty result from CardIdValidate counts as a valid number. Only then are age
				// and sex derived, with "0" for male and "1" otherwise; an invalid number leaves
				// both blank.
				if("".equals(Utility.CardIdValidate(jonsRw.getString("ZJHM"))))
				{
					txt_nl.SetEditText(Integer.toString(Utility.getAgeByIDcard(jonsRw.getString("ZJHM").trim())));
					if(Utility.SexisMan(jonsRw.getString("ZJHM").trim()))
						rdg_xb.SetRadioButton("0");
					else
						rdg_xb.SetRadioButton("1");
				}
				// New records default the case source to code "01".
				rdg_ajly.SetRadioButton("01");
				txt_aqzy.setText(aqzy);
			}
        } catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Shows the waiting dialog, fetches the stored record on a new thread, and posts the view
	 * updates back through handler.
	 */
	Runnable runnableDoc = new Runnable(){   
        @Override
        public void run() {
    		PopupWaitingDialog();
    		new Thread(){
        		@Override
    			public void run() {
    				Looper.prepare();
    				// msg is used only on failure: what 903 with a string obj is the failure
    				// message this screen sends to handler.
    				Message msg = new Message();
    				try {
    					JSONObject j = new JSONObject();
    					j.put("ID", AJSLJLID);
    					j.put("WSLX", "T_YW_ZFWSAJSL");
    					//获取WebService数据
    					String result = DataService.InvokeWS("ZFWS_GET", j.toString());
    					resAjsl = new JSONObject(result);

						// Views are updated on the handler's thread. A missing key stops the
						// remaining assignments, so if FZRYJ is absent, WSZT is already set but
						// fzryj, fzrqz and fzrsj are not.
						handler.post(() -> {
							try {
								txt_dsr.SetEditText(resAjsl.getString("DSR"));
								txt_fzr.SetEditText(resAjsl.getString("FZR"));
								txt_dz.SetEditText(resAjsl.getString("LXDZ"));
								txt_zjhm.SetEditText(resAjsl.getString("SFZH"));
								txt_lxdh.SetEditText(resAjsl.getString("LXDH"));
								txt_zw.SetEditText(resAjsl.getString("ZW"));
								txt_mz.SetEditText(Utility.SearchStringArrayValue(R.array.mz, Utility.SearchStringArrayIndexWithValue(R.array.mz1, resAjsl.getString("MZ"))));
								txt_slsj.SetEditText(resAjsl.getString("SLSJ"));
								txt_shxydm.SetEditText(resAjsl.getString("SHXYDM"));
								txt_jjlx.SetEditText(resAjsl.getString("JJLXDM"));
								txt_nl.SetEditText(resAjsl.getString("NL"));
								// The stored XB value is looked up in xb_1 and replaced by the
								// xb_2 entry at the same index. reportedData maps in the reverse
								// direction.
								rdg_xb.SetRadioButton(
										Utility.SearchStringArrayValue(R.array.xb_2, Utility.SearchStringArrayIndexWithValue(R.array.xb_1, resAjsl.getString("XB"))));
								// AJLY text is found in ajly and turned into the matching ajlycode
								// code for the radio group. reportedData reverses this mapping.
								rdg_ajly.SetRadioButton(
										Utility.SearchStringArrayValue(R.array.ajlycode, Utility.SearchStringArrayIndexWithValue(R.array.ajly, resAjsl.getString("AJLY"))));
								txt_aqzy.setText(resAjsl.getString("AQZY"));
								WSZT = resAjsl.getString("WSZT");
								fzryj = resAjsl.getString("FZRYJ");
								fzrqz = resAjsl.getString("FZRQM_URL");
								fzrsj = resAjsl.getString("SPSJ");

								// A non-empty signature URL marks the record as approved and
								// relabels the button.
								if(Utility.isNotNull(resAjsl.getString("FZRQM_URL")))
									menu_ajsl.setText("已审批打印文件");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						});
    				} catch (Exception e) {
    					// A failure in the request or in parsing its result reports
    					// report_no_success. A failure inside the posted update is only printed.
    					msg.what = 903;
    					msg.obj = getResources().getString(R.string.report_no_success);
    					handler.sendMessage(msg);
    					e.printStackTrace();
    				} finally {
    					// Runs after both success and failure, so the waiting dialog never
    					// outlives the fetch.
    					if(M00_AlertDialog.isShowing())
    						M00_AlertDialog.dismiss();
    				}
    				// The looper is quit first, so Looper.loop() returns at once and the thread
    				// ends after its work.
    				Looper.myLooper().quit();
    				Looper.loop();
    			}
    		}.start();
        }  
    }; 	
    
	/**
	 * Gathers the form into JSON, sends it URL-encoded to AJSLJL_SB with the user and
	 * FROMSYSTEM=MB, and keeps the returned ID. On CODE "000" it either shows the closing dialog
	 * or builds the document, depending on SP.
	 */
	public void reportedData() {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					JSONObject j = new JSONObject();
					if (Utility.isNotNull(AJSLJLID))
						j.put("ID", AJSLJLID);
					// The radio code's index in ajlycode selects the matching ajly text, reversing
					// the mapping applied on load.
					j.put("AJLY", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
					j.put("DSR", txt_dsr.GetEditText());
					j.put("LXDZ", txt_dz.GetEditText());
					j.put("FZR", txt_fzr.GetEditText());
					j.put("XB", Utility.SearchStringArrayValue(R.array.xb_1, Utility.SearchStringArrayIndexWithValue(R.array.xb_2, rdg_xb.GetRadioButton())));
					j.put("NL", txt_nl.GetEditText());
					j.put("SFZH", txt_zjhm.GetEditText());
					j.put("LXDH", txt_lxdh.GetEditText());
					j.put("SLSJ", txt_slsj.GetEditText());
					j.put("ZW", txt_zw.GetEditText());
					j.put("MZ", Utility.SearchStringArrayValue(R.array.mz, Utility.SearchStringArrayIndexWithValue(R.array.mz1, txt_mz.GetEditText())));
					j.put("AQZY", txt_aqzy.getText().toString());
					j.put("JJLXDM", txt_jjlx.GetEditText());
					j.put("SHXYDM", txt_shxydm.GetEditText());
					j.put("TABLE_NAME", "T_S_MISSIONINFO");
                    j.put("SP", SP);
					// RWID and DWLX come from the task JSON. A missing key throws and reports
					// report_failure.
					j.put("RWID",jonsRw.getString("ID"));
					j.put("DWLX",jonsRw.getString("JCKLX"));

                    //提交WS
                    String result = DataService.InvokeGJ("r1/mobile/AJSLJL_SB?", "AJSLJL="
                            + URLEncoder.encode(j.toString(), "UTF-8")
                            + "&USER=" + URLEncoder.encode(Utility.user_selstion(), "UTF-8")
                            + "&FROMSYSTEM=MB");
                    JSONObject resWs = new JSONObject(result);
                    String CODE = resWs.getString("CODE");
					// ID is read before CODE is checked, so a reply without ID ends in
					// report_failure rather than showing the server's V_WS text.
					AJSLJLID = resWs.getString("ID");
                    if ("000".equals(CODE)) {
                        if (Utility.isNotNull(SP)) {
							// The dialog's only button finishes the screen.
							new AlertDialog.Builder(Doc_Print_AJSLJL.this).setIcon(R.drawable.logo_ts)
									.setTitle(getResources().getString(R.string.doc_05))
									.setPositiveButton(getResources().getString(R.string.yes),
                                            (dialogInterface, i) -> finish()).setNegativeButton(null, null).show();
                        }else{
                            JSONObject jonsIn = new JSONObject();
                            StringBuilder DataInfo = new StringBuilder();
                            // The summary is the party name, a space, "(地址：" and the address,
                            // followed by optional labelled segments, each starting with a comma.
                            DataInfo.append(txt_dsr.GetEditText()).append(" ").append("(地址：").append(txt_dz.GetEditText());
                            if(Utility.isNotNull(txt_jjlx.GetEditText()))
                                DataInfo.append(",经济类型：").append(txt_jjlx.GetEditText());
                            if(Utility.isNotNull(txt_shxydm.GetEditText()))
                                DataInfo.append(",社会信用代码：").append(txt_shxydm.GetEditText());

                            // The label depends on the task's BJDDWJJLXDM, not on the displayed
                            // type: "17" or empty gives the short label and any other code gives
                            // the long one.
                            if(!"17".equals(jonsRw.getString("BJDDWJJLXDM")) && !"".equals(jonsRw.getString("BJDDWJJLXDM")))
                                DataInfo.append(",法定代表人（负责人）：").append(txt_fzr.GetEditText());
                            else
                                DataInfo.append(",负责人：").append(txt_fzr.GetEditText());

                            DataInfo.append(",证件号码：").append(txt_zjhm.GetEditText());

                            // Only "0" reads as male; any other value, including no selection,
                            // produces the female text.
                            if("0".equals(rdg_xb.GetRadioButton()))
                                DataInfo.append(",性别：男");
                            else
                                DataInfo.append(",性别：女");

                            DataInfo.append(",年龄：").append(txt_nl.GetEditText());

                            if(Utility.isNotNull(txt_zw.GetEditText()))
                                DataInfo.append(",职务：").append(txt_zw.GetEditText());

                            if(Utility.isNotNull(txt_mz.GetEditText()))
                                DataInfo.append(",民族：").append(txt_mz.GetEditText());
                            jonsIn.put("案发单位",DataInfo.toString());

                            jonsIn.put("案件来源", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
                            jonsIn.put("受理时间",txt_slsj.GetEditText());
                            jonsIn.put("案情摘要",txt_aqzy.getText().toString());

                            JSONObject jonsNo = new JSONObject();
                            // The date and opinion are blank because this path has no approval
                            // yet.
                            jonsNo.put("年月日","");
                            jonsNo.put("负责人意见","");

                            // Called with the template name twice, an empty JSON, the content, the
                            // blank approval fields and an empty image path. reportPrint passes an
                            // image path instead.
                            M_DocTask.create(Doc_Print_AJSLJL.this, "40.案件受理记录", "40.案件受理记录",
                                    new JSONObject(), jonsIn, jonsNo, "");
                        }
					} else {
						// A non-"000" code shows the server's V_WS text.
						msg.what = 903;
						msg.obj = resWs.getString("V_WS");
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 903;
					msg.obj = getResources().getString(R.string.report_failure);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing())
						M00_AlertDialog.dismiss();
				}
				// The approval dialog above is shown from this thread, so its looper serves it
				// until the screen is destroyed.
				Utility.loopUntilDestroyed(Doc_Print_AJSLJL.this);
			}
		}.start();
	}

    /**
     * Builds the same content as the unapproved branch of reportedData, then adds the approver's
     * date, opinion and signature from the fetched record before creating the document.
     */
    public void reportPrint() {
        PopupWaitingDialog();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Message msg = new Message();
                try {
                    JSONObject j = new JSONObject();
                    StringBuilder DataInfo = new StringBuilder();
                    DataInfo.append(txt_dsr.GetEditText()).append(" ").append("(地址：").append(txt_dz.GetEditText());
                    if(Utility.isNotNull(txt_jjlx.GetEditText()))
                        DataInfo.append(",经济类型：").append(txt_jjlx.GetEditText());
                    if(Utility.isNotNull(txt_shxydm.GetEditText()))
                        DataInfo.append(",社会信用代码：").append(txt_shxydm.GetEditText());

                    if(!"17".equals(jonsRw.getString("BJDDWJJLXDM")) && !"".equals(jonsRw.getString("BJDDWJJLXDM")))
                        DataInfo.append(",法定代表人（负责人）：").append(txt_fzr.GetEditText());
                    else
                        DataInfo.append(",负责人：").append(txt_fzr.GetEditText());

                    DataInfo.append(",证件号码：").append(txt_zjhm.GetEditText());

                    if("0".equals(rdg_xb.GetRadioButton()))
                        DataInfo.append(",性别：男");
                    else
                        DataInfo.append(",性别：女");

                    DataInfo.append(",年龄：").append(txt_nl.GetEditText());

                    if(Utility.isNotNull(txt_zw.GetEditText()))
                        DataInfo.append(",职务：").append(txt_zw.GetEditText());

                    if(Utility.isNotNull(txt_mz.GetEditText()))
                        DataInfo.append(",民族：").append(txt_mz.GetEditText());
                    j.put("案发单位",DataInfo.toString());

                    j.put("案件来源", Utility.SearchStringArrayValue(R.array.ajly, Utility.SearchStringArrayIndexWithValue(R.array.ajlycode, rdg_ajly.GetRadioButton())));
                    j.put("受理时间",txt_slsj.GetEditText());
                    j.put("案情摘要",txt_aqzy.getText().toString());

					// fzrqz is the signature URL stored by the fetch; the document call below
					// passes a fixed image path.
					Utility.UrlUploadSp(Utility.getTyyImage(fzrqz));
                    JSONObject jonsNo = new JSONObject();
                    // fzrsj is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten as a four-digit year
                    // and two-digit month and day with their suffixes. The time of day is dropped.
                    SimpleDateFormat TimeFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    jonsNo.put("年月日",TimeFormat.format(StringToDate(fzrsj)));
                    jonsNo.put("负责人意见",fzryj);

                    // Creates the document with the approval fields filled.
                    M_DocTask.create(Doc_Print_AJSLJL.this, "40.案件受理记录", "40.案件受理记录",
                            new JSONObject(), j, jonsNo, "/sdcard/sp.png");
                } catch (Exception e) {
                    msg.what = 903;
                    msg.obj = getResources().getString(R.string.report_failure);
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } finally {
                    if (M00_AlertDialog.isShowing())
                        M00_AlertDialog.dismiss();
                }
                Looper.myLooper().quit();
                Looper.loop();
            }
        }.start();
    }

    /**
     * Returns the current time when the string does not match the pattern, because date starts as
     * new Date() and a ParseException leaves it unchanged.
     */
    public static Date StringToDate(String s){
        // A fresh formatter is created on each call, so no instance is shared between the worker
        // threads that call this method.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date();
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
