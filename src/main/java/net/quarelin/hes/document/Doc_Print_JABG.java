/*
 * Fills in and submits a report form for one task, which arrives through the intent as JSON under
 * SELECTED_INFO_RW. onCreate binds the views and picks the checkbox options by the task's JCKLX.
 * It then either loads a saved report from the server, when WS_JABGID is set, or prefills the
 * fields from the task itself. The button runs reportedData on a worker thread, which posts the
 * form and, on reply code "000", passes a labeled field map to M_DocTask. The radio and checkbox
 * widgets hold codes, but the server gets and returns labels, matched by index between paired
 * string arrays.
 */
package net.quarelin.hes.document;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.quarelin.library.services.M_DocTask;

import java.net.URLEncoder;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.CheckBox_Auto_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.EditText_time_LinearLayout;
import net.quarelin.hes.mainpage.Public_ControlToo.RadioButto_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc_Print_JABG extends BaseActivity{
	private EditText_LinearLayout txt_dsr,txt_fzr,txt_dz,txt_jjlx,txt_shxydm,txt_zjhm,txt_nl,txt_zw,txt_mz,txt_lxdh,txt_whbh,cck_txt_fkje;
	private EditText txt_ay,txt_bycfly;
	private EditText_time_LinearLayout txt_larq,txt_zxrq;
	private Button menu_jabg;
	private RadioButto_LinearLayout rdg_xb,cck_rdo_zxfs,cck_rdo_zxjg;
	private CheckBox_Auto_LinearLayout cck_check_cfjdk;
	/**
	 * jonsRw is parsed once in onCreate and read again at submit for ID and BJDDWJJLXDM; resJabg
	 * is written by the loading worker and read by the runnable it posts to the handler.
	 */
	private JSONObject jonsRw,resJabg;
	/**
	 * JABGID starts as the task's WS_JABGID and is overwritten with the ID from each submit reply;
	 * JCKLX chooses which pair of option arrays the checkbox group uses.
	 */
	private String JABGID,JCKLX;
	/**
	 * Every view is bound before the task JSON is read, because the branches below write into
	 * those views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_print_jabg_info);
		initTitlebar(this, getString(R.string.jabg), false); 
		txt_dsr=(EditText_LinearLayout)findViewById(R.id.txt_dsr);
		txt_fzr=(EditText_LinearLayout)findViewById(R.id.txt_fzr);
		txt_dz=(EditText_LinearLayout)findViewById(R.id.txt_dz);
		txt_jjlx=(EditText_LinearLayout)findViewById(R.id.txt_jjlx);
		txt_shxydm=(EditText_LinearLayout)findViewById(R.id.txt_shxydm);
		rdg_xb=(RadioButto_LinearLayout)findViewById(R.id.rdg_xb);
		txt_zjhm=(EditText_LinearLayout)findViewById(R.id.txt_zjhm);
		txt_nl=(EditText_LinearLayout)findViewById(R.id.txt_nl);
		txt_zw=(EditText_LinearLayout)findViewById(R.id.txt_zw);
		txt_mz=(EditText_LinearLayout)findViewById(R.id.txt_mz);
		txt_lxdh=(EditText_LinearLayout)findViewById(R.id.txt_lxdh);
		txt_whbh=(EditText_LinearLayout)findViewById(R.id.txt_whbh);
		txt_ay=(EditText)findViewById(R.id.txt_ay);
		txt_larq=(EditText_time_LinearLayout)findViewById(R.id.txt_larq);
		txt_zxrq=(EditText_time_LinearLayout)findViewById(R.id.txt_zxrq);
		cck_check_cfjdk=(CheckBox_Auto_LinearLayout)findViewById(R.id.cck_check_cfjdk);
		cck_rdo_zxfs=(RadioButto_LinearLayout)findViewById(R.id.cck_rdo_zxfs);
		cck_rdo_zxjg=(RadioButto_LinearLayout)findViewById(R.id.cck_rdo_zxjg);
		txt_bycfly=(EditText)findViewById(R.id.txt_bycfly);
		cck_txt_fkje=(EditText_LinearLayout)findViewById(R.id.cck_txt_fkje);
		menu_jabg=(Button)findViewById(R.id.menu_jabg);
		menu_jabg.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				reportedData();
			}
		});
		String str=getIntent().getStringExtra("SELECTED_INFO_RW");
		String ayzy=getIntent().getStringExtra("AJZY");
		// Each getString throws JSONException when its key is missing; the catch below skips every
		// step after the failing key, so a missing JCKLX, for example, leaves the checkbox list
		// unset and no data loaded.
		try {
			jonsRw=new JSONObject(str);
			JABGID=jonsRw.getString("WS_JABGID");
			JCKLX=jonsRw.getString("JCKLX");
			// There are eleven branches for twelve type codes, since SHYYS and SJYYS share arrays;
			// an unmatched type leaves the list unset. The same chain appears in reportedData and
			// cfnrToCodes, and all three must stay in step.
			if("GGCS".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd), getResources().getStringArray(R.array.cck_cfjd_code));
			}else if("SHYYS".equals(JCKLX)||"SJYYS".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_shyys), getResources().getStringArray(R.array.cck_cfjd_code_shyys));
			}else if("XX".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xx), getResources().getStringArray(R.array.cck_cfjd_code_xx));
			}else if("XDCP".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xdcp), getResources().getStringArray(R.array.cck_cfjd_code_xdcp));
			}else if("CYJ".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_cyj), getResources().getStringArray(R.array.cck_cfjd_code_cyj));
			}else if("CRB".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_crb), getResources().getStringArray(R.array.cck_cfjd_code_crb));
			}else if("FSZL".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_fszl), getResources().getStringArray(R.array.cck_cfjd_code_fszl));
			}else if("ZYJK".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_zyws), getResources().getStringArray(R.array.cck_cfjd_code_zyws));
			}else if("YL".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_yl), getResources().getStringArray(R.array.cck_cfjd_code_yl));
			}else if("XYAQ".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_xyaq), getResources().getStringArray(R.array.cck_cfjd_code_xyaq));
			}else if("JHSY".equals(JCKLX)){
				cck_check_cfjdk.setCheckBoxList(getResources().getStringArray(R.array.cck_cfjd_jhsy), getResources().getStringArray(R.array.cck_cfjd_code_jhsy));
			}
			// A non-empty report id means a saved report exists, so it is fetched instead of
			// prefilling the form from the task.
			if(Utility.isNotNull(jonsRw.getString("WS_JABGID"))){
				handler.post(runnableDoc);
			}else{
				txt_dsr.SetEditText(jonsRw.getString("BJDDW"));//当事人：被检单位
				txt_fzr.SetEditText(jonsRw.getString("FDDBR"));//法定代表人
				txt_dz.SetEditText(jonsRw.getString("DZ"));//地址
				txt_zjhm.SetEditText(jonsRw.getString("ZJHM"));//身份号码
				txt_lxdh.SetEditText(jonsRw.getString("LXDH"));//联系电话
				txt_zw.SetEditText(jonsRw.getString("ZW"));//职务
				txt_mz.SetEditText(jonsRw.getString("MZ"));//民族
				// The task holds an economic-type code; its index in jjlx_v picks the label at the
				// same index in jjlx_k, and an empty code hides the field instead.
				if(Utility.isNotNull(jonsRw.getString("BJDDWJJLXDM"))){//经济类型
					txt_jjlx.SetEditText(Utility.SearchStringArrayValue(R.array.jjlx_k, Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v,jonsRw.getString("BJDDWJJLXDM"))));
				}else{
					txt_jjlx.setVisibility(View.GONE);
				}
				txt_shxydm.SetEditText(jonsRw.getString("TYSHXYDM"));//社会信用代码证
				// Age and sex are derived from the trimmed ID number only when CardIdValidate
				// returns an empty string; otherwise both stay as the layout left them.
				if("".equals(Utility.CardIdValidate(jonsRw.getString("ZJHM")))){
					txt_nl.SetEditText(Integer.toString(Utility.getAgeByIDcard(jonsRw.getString("ZJHM").trim())));
					// Sex is stored as radio code "0" when SexisMan is true and "1" otherwise, the
					// same codes the submit summary tests.
					if(Utility.SexisMan(jonsRw.getString("ZJHM").trim())){//是男性
						rdg_xb.SetRadioButton("0");
					}else{
						rdg_xb.SetRadioButton("1");
					}
				}	
				// The AJZY extra is used only on this prefill path; a loaded report takes AY from
				// the server instead.
				txt_ay.setText(ayzy);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Posted from onCreate; the wait dialog opens here, and the network call runs on a new thread
	 * so the handler's thread is not blocked.
	 */
	Runnable runnableDoc = new Runnable() {
		public void run() {
			PopupWaitingDialog();
			new Thread(){
				public void run(){
					Looper.prepare();
					Message message = new Message();
					try{
						JSONObject jons=new JSONObject();	
						jons.put("ID",JABGID);
						jons.put("WSLX","T_YW_ZFWSJABG"); 
						// The request names the report by ID together with the fixed record type;
						// the reply must be a JSON object, otherwise parsing throws and the
						// failure branch runs.
						String json = DataService.InvokeWS("ZFWS_GET",jons.toString());
						resJabg=new JSONObject(json);
						// Widget updates are posted back through the handler instead of being made
						// on the worker; they read resJabg, which is already assigned before this
						// post.
						handler.post(new Runnable(){
							public void run() {
								try {
									txt_dsr.SetEditText(resJabg.getString("DSR"));//当事人
									txt_fzr.SetEditText(resJabg.getString("FZR"));//法定代表人或负责人
									txt_dz.SetEditText(resJabg.getString("LXDZ"));//联系地址
									txt_zjhm.SetEditText(resJabg.getString("SFZH"));//身份号码
									txt_lxdh.SetEditText(resJabg.getString("LXDH"));//联系电话
									txt_zw.SetEditText(resJabg.getString("ZW"));//职务
									txt_mz.SetEditText(resJabg.getString("MZ"));//民族
									txt_shxydm.SetEditText(resJabg.getString("SHXYDM"));//社会信用代码
									// JJLXDM is shown as returned, with no code-to-label lookup,
									// unlike the prefill path.
									txt_jjlx.SetEditText(resJabg.getString("JJLXDM"));//经济类型
									txt_nl.SetEditText(resJabg.getString("NL"));
									// The server keeps the penalty items as labels, so cfnrToCodes
									// turns them into the codes SetCheckBox expects.
									cck_check_cfjdk.SetCheckBox(cfnrToCodes(resJabg.getString("CFNR")));
									txt_ay.setText(resJabg.getString("AY"));
									txt_larq.SetEditText(resJabg.getString("LARQ"));
									txt_zxrq.SetEditText(resJabg.getString("ZXRQ"));
									// The server label is found in cck_zxfs, and the code at that
									// index in cck_zxfs_code selects the radio; if the label sits
									// at index 2, code [2] is used. ZXJG and XB below follow the
									// same pattern.
									cck_rdo_zxfs.SetRadioButton(Utility.SearchStringArrayValue(R.array.cck_zxfs_code, Utility.SearchStringArrayIndexWithValue(R.array.cck_zxfs, resJabg.getString("ZXFS"))));
									cck_rdo_zxjg.SetRadioButton(Utility.SearchStringArrayValue(R.array.cck_zxjg_code, Utility.SearchStringArrayIndexWithValue(R.array.cck_zxjg, resJabg.getString("ZXJG"))));
									txt_bycfly.setText(resJabg.getString("BYXZCFLY"));
									txt_whbh.SetEditText(resJabg.getString("CFJDSWH"));
									rdg_xb.SetRadioButton(Utility.SearchStringArrayValue(R.array.xb_2, Utility.SearchStringArrayIndexWithValue(R.array.xb_1, resJabg.getString("XB"))));
									cck_txt_fkje.SetEditText(resJabg.getString("FKJE"));
								} catch (JSONException e) {
									e.printStackTrace();
								}	
							}
						});
					}catch (Exception e) {
						// Any failure, whether network, parse or missing key, sends what 903 with
						// a text resource to the handler.
						message.what = 903;
				        message.obj = getResources().getString(R.string.report_no_success);
				        handler.sendMessage(message);
						e.printStackTrace();
					} finally{
						// The dialog is closed here on both outcomes; on success this can happen
						// before the posted widget update has run.
						if(M00_AlertDialog.isShowing()){	
							M00_AlertDialog.dismiss();
						}
					}	
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();
		}
	};
	/**
	 * Runs on each button press; it reads the widgets from the worker thread and submits the whole
	 * form in one call.
	 */
	public void reportedData(){
		PopupWaitingDialog();
		new Thread(){
			public void run(){
				// The worker thread gets its own Looper before any code on it that needs one;
				// it is quit before Looper.loop at the end, so the thread ends after the work.
				Looper.prepare();
				Message message = new Message();
				try{
					JSONObject jons=new JSONObject();	
					// The ID is sent only once one is known, either from the task or from an
					// earlier reply on this screen.
					if(Utility.isNotNull(JABGID)){
						jons.put("ID",JABGID);
					}
					jons.put("DSR",txt_dsr.GetEditText());//当事人
					jons.put("LXDZ",txt_dz.GetEditText());//联系地址
					jons.put("FZR",txt_fzr.GetEditText());//法定代表人或负责人
					// This is the reverse of the loading lookup: the selected code's index in xb_2
					// picks the label in xb_1. ZXFS and ZXJG are converted the same way.
					jons.put("XB",Utility.SearchStringArrayValue(R.array.xb_1,Utility.SearchStringArrayIndexWithValue(R.array.xb_2,rdg_xb.GetRadioButton())));//性别
					jons.put("NL",txt_nl.GetEditText());//年龄
					jons.put("SFZH",txt_zjhm.GetEditText());//身份证号码
					jons.put("LXDH",txt_lxdh.GetEditText());//联系电话
					jons.put("ZW",txt_zw.GetEditText());//职务
					jons.put("MZ",txt_mz.GetEditText());//民族
					jons.put("JJLXDM",txt_jjlx.GetEditText());//经济代码
					jons.put("SHXYDM",txt_shxydm.GetEditText());//社会信用代码
					jons.put("AY",txt_ay.getText().toString());//案由
					jons.put("LARQ",txt_larq.GetEditText());//立案日期
					jons.put("ZXRQ",txt_zxrq.GetEditText());//执行日期
					jons.put("ZXFS",Utility.SearchStringArrayValue(R.array.cck_zxfs,Utility.SearchStringArrayIndexWithValue(R.array.cck_zxfs_code,cck_rdo_zxfs.GetRadioButton())));
					jons.put("ZXJG",Utility.SearchStringArrayValue(R.array.cck_zxjg,Utility.SearchStringArrayIndexWithValue(R.array.cck_zxjg_code,cck_rdo_zxjg.GetRadioButton())));
					jons.put("BYXZCFLY",txt_bycfly.getText().toString());
					jons.put("CFJDSWH",txt_whbh.GetEditText());
					// The checkbox codes come as one comma-joined string, and each is mapped to
					// its label by index for the current JCKLX. Codes "A,B" become
					// "labelA,labelB"; for a type with no branch, only the separators are
					// appended.
					String[] checkStr=cck_check_cfjdk.GetCheckBox().split(",");
					StringBuffer sb=new StringBuffer();
					for(int i=0;i<checkStr.length;i++){
						if("GGCS".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code,checkStr[i])));
						}else if("SHYYS".equals(JCKLX)||"SJYYS".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_shyys,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_shyys,checkStr[i])));
						}else if("XX".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_xx,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_xx,checkStr[i])));
						}else if("XDCP".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_xdcp,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_xdcp,checkStr[i])));
						}else if("CYJ".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_cyj,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_cyj,checkStr[i])));
						}else if("CRB".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_crb,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_crb,checkStr[i])));
						}else if("FSZL".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_fszl,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_fszl,checkStr[i])));
						}else if("ZYJK".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_zyws,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_zyws,checkStr[i])));
						}else if("YL".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_yl,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_yl,checkStr[i])));
						}else if("XYAQ".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_xyaq,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_xyaq,checkStr[i])));
						}else if("JHSY".equals(JCKLX)){
							sb.append(Utility.SearchStringArrayValue(R.array.cck_cfjd_jhsy,Utility.SearchStringArrayIndexWithValue(R.array.cck_cfjd_code_jhsy,checkStr[i])));
						}
						// A comma goes only between items, so n codes give n-1 commas and a single
						// code gives none.
						if(i<(checkStr.length-1)){
							sb.append(",");
						}
					}
					jons.put("CFNR",sb.toString());
					jons.put("FKJE",cck_txt_fkje.GetEditText());//罚款金额
					// RWID links the report to the task; a task without ID throws here, and the
					// submit fails.
					jons.put("RWID",jonsRw.getString("ID"));//任务ID  
					//url，json格式
					String json = DataService.InvokeGJ("r1/mobile/JABG_SB?","JABG="+URLEncoder.encode(jons.toString(),"UTF-8")+
											"&USER="+URLEncoder.encode(Utility.user_selstion(),"UTF-8")+"&FROMSYSTEM="+"MB");
					JSONObject json_code=new JSONObject(json);
					String codde =json_code.getString("CODE");
					// The returned ID is kept before CODE is checked, so a later press updates
					// that ID; a reply without ID throws and falls to the catch below.
					JABGID=json_code.getString("ID");
					// Only on code "000" is the summary built; any other code sends the server's
					// V_WS text as the 903 message.
					if("000".equals(codde)){
						//添加模板
						JSONObject ifjsonObject=new JSONObject();
						// The party summary adds the address, then the optional type, credit code,
						// job and ethnicity only when they are non-empty, and closes nothing after
						// the opening parenthesis.
						StringBuilder sb_dsr =new StringBuilder();
						sb_dsr.append(txt_dsr.GetEditText()+" (地址："+txt_dz.GetEditText());
						if(Utility.isNotNull(txt_jjlx.GetEditText())){
							sb_dsr.append(",经济类型："+txt_jjlx.GetEditText());
						}
						if(Utility.isNotNull(txt_shxydm.GetEditText())){
							sb_dsr.append(",社会信用代码："+txt_shxydm.GetEditText());
						}
						// The heading for the person in charge depends on the task's economic-type
						// code, not on the form field: one wording unless the code is "17" or
						// empty.
						if(!"17".equals(jonsRw.getString("BJDDWJJLXDM"))&&!"".equals(jonsRw.getString("BJDDWJJLXDM"))){
							sb_dsr.append(",法定代表人（负责人）："+ txt_fzr.GetEditText());
						}else{
							sb_dsr.append(",负责人："+ txt_fzr.GetEditText()) ;
						}
						sb_dsr.append(",证件号码：" + txt_zjhm.GetEditText());
						// Only radio code "0" prints male; any other value, including no
						// selection, prints female.
						if("0".equals(rdg_xb.GetRadioButton())){
							sb_dsr.append(",性别：男");
						}else{
							sb_dsr.append(",性别：女");
						}
						sb_dsr.append(",年龄："+txt_nl.GetEditText());
						if(Utility.isNotNull(txt_zw.GetEditText())){
							sb_dsr.append(",职务：" + txt_zw.GetEditText());
						}
						if(Utility.isNotNull(txt_mz.GetEditText())){
							sb_dsr.append(",民族：" +txt_mz.GetEditText());
					    }
						ifjsonObject.put("当事人", sb_dsr.toString());
						ifjsonObject.put("案由", txt_ay.getText().toString());
						ifjsonObject.put("立案日期", txt_larq.GetEditText());
						ifjsonObject.put("决定书文号", txt_whbh.GetEditText());
						// The penalty labels built above are followed by the fine amount with no
						// separator between them.
						ifjsonObject.put("处罚内容", sb.toString()+cck_txt_fkje.GetEditText());
						ifjsonObject.put("执行方式", Utility.SearchStringArrayValue(R.array.cck_zxfs,Utility.SearchStringArrayIndexWithValue(R.array.cck_zxfs_code,cck_rdo_zxfs.GetRadioButton())));
						ifjsonObject.put("执行日期", txt_zxrq.GetEditText());
						ifjsonObject.put("执行结果", Utility.SearchStringArrayValue(R.array.cck_zxjg,Utility.SearchStringArrayIndexWithValue(R.array.cck_zxjg_code,cck_rdo_zxjg.GetRadioButton())));
						ifjsonObject.put("不处罚理由", txt_bycfly.getText().toString());
						JSONObject jsonObject1 =new JSONObject();
						jsonObject1.put("负责人意见", "");
						// The field map goes in as the main data, with an empty JSON before it and
						// a blank opinion after it.
						M_DocTask.create(Doc_Print_JABG.this,"35.结案报告","35.结案报告", new JSONObject(),ifjsonObject,jsonObject1,"");
					}else{
						message.what = 903;
				        message.obj = json_code.getString("V_WS");
				        handler.sendMessage(message);
					}
				}catch(Exception e){
				    // This catch also covers UnsupportedEncodingException from URLEncoder, which
				    // sends the report_failure text instead of a server message.
				    message.what = 903;
				    message.obj = getResources().getString(R.string.report_failure);
				    handler.sendMessage(message);
					e.printStackTrace();
				}finally{
					if(M00_AlertDialog.isShowing()){	
						M00_AlertDialog.dismiss();
					}
				}
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}
	/**
	 * This is the inverse of the label conversion in reportedData: each comma-separated label is
	 * found in the label array k, and the code at the same index in c replaces it.
	 */
	private String cfnrToCodes(String labels){
		int k,c;
		// A JCKLX outside the known set returns the input unchanged, so SetCheckBox then receives
		// the raw labels.
		if("GGCS".equals(JCKLX)){k=R.array.cck_cfjd;c=R.array.cck_cfjd_code;}
		else if("SHYYS".equals(JCKLX)||"SJYYS".equals(JCKLX)){k=R.array.cck_cfjd_shyys;c=R.array.cck_cfjd_code_shyys;}
		else if("XX".equals(JCKLX)){k=R.array.cck_cfjd_xx;c=R.array.cck_cfjd_code_xx;}
		else if("XDCP".equals(JCKLX)){k=R.array.cck_cfjd_xdcp;c=R.array.cck_cfjd_code_xdcp;}
		else if("CYJ".equals(JCKLX)){k=R.array.cck_cfjd_cyj;c=R.array.cck_cfjd_code_cyj;}
		else if("CRB".equals(JCKLX)){k=R.array.cck_cfjd_crb;c=R.array.cck_cfjd_code_crb;}
		else if("FSZL".equals(JCKLX)){k=R.array.cck_cfjd_fszl;c=R.array.cck_cfjd_code_fszl;}
		else if("ZYJK".equals(JCKLX)){k=R.array.cck_cfjd_zyws;c=R.array.cck_cfjd_code_zyws;}
		else if("YL".equals(JCKLX)){k=R.array.cck_cfjd_yl;c=R.array.cck_cfjd_code_yl;}
		else if("XYAQ".equals(JCKLX)){k=R.array.cck_cfjd_xyaq;c=R.array.cck_cfjd_code_xyaq;}
		else if("JHSY".equals(JCKLX)){k=R.array.cck_cfjd_jhsy;c=R.array.cck_cfjd_code_jhsy;}
		else{return labels;}
		// "A,B" gives two parts and "codeA,codeB"; an empty input splits into one empty part,
		// which is still looked up.
		String[] parts=labels.split(",");
		StringBuffer out=new StringBuffer();
		for(int i=0;i<parts.length;i++){
			out.append(Utility.SearchStringArrayValue(c,Utility.SearchStringArrayIndexWithValue(k,parts[i])));
			if(i<(parts.length-1)){
				out.append(",");
			}
		}
		return out.toString();
	}
}
