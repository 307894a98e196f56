/*
 * Collects a national inspection-check form from two or three fragments, confirms with the user,
 * then uploads it through DataService on a worker thread. onCreate reads the launching Intent,
 * hides the submit button for MISSTYPE "7" or "8", and adds a re-check fragment only when
 * GJ_RWYQID from SELECTED_INFO_SSJ matches an entry of sjjFk. On confirmation, users at LAYER "4"
 * or "5" need an LDJDY array of exactly two entries and go through reportedDataSq; everyone else
 * goes through reportedData. Both upload paths build on the form text from dataInfo and the user
 * JSON from user_selstion, packed into param before the thread starts. Static fields of
 * Gjjck_Fragment_yeqk are shared with that fragment, and onBackPressed clears them while handing
 * rwid and SINGLE_NO back to the caller.
 */
package net.quarelin.hes.inspection.jck;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.patrol.M14_XCSP_Activity;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gjjck_Activity extends BaseActivity {
	/**
	 * Values copied from the launching Intent in onCreate; any of them may be null when the extra
	 * is absent, and rwid can later be replaced by a save response.
	 */
	private String SINGLE_NO;
	private String SELECTED_INFO;
	private String SELECTED_INFO_SSJ;
	private String QRRID;
	private String QRR;
	private String rwid;
	private String LDJDY;
	private String JCKLX;
	private String MISSTYPE;
	/**
	 * Read from the SELECTED_INFO_SSJ JSON; stays null when that extra is empty or lacks the key,
	 * which keeps the re-check fragment out and makes dataInfo merge only two forms.
	 */
	private String GJ_RWYQID;
	private String ID_GJ;
	/**
	 * IDs matched by exact string equality in onCreate and dataInfo; a match shows the re-check
	 * panel, adds its fragment and merges its form into the upload.
	 */
	public static String[] sjjFk = { "20210101", "20210102", "20210103", "20210104", "20210105",
			"20210106", "20210107", "20210108", "2021020301", "2021020302", "2021020303",
			"2021020304", "20210501", "20210601", "20210602", "20210603", "20210604", "20210605",
			"20210606", "20210607", "20210901", "20210902", "20210903" };
	private Gjjck_Fragment_jcnr jdjc_1Fragment;
	private Gjjck_Fragment_fk jdcjFramentFk;
	private Gjjck_Fragment_yeqk jdcjFragment;
	/**
	 * Static, so it points at the submit button of whichever instance of this activity ran
	 * onCreate last.
	 */
	public static Button menu_Report1;
	/**
	 * Built by the confirm handler just before reportedData or reportedDataSq is called; the
	 * worker thread reads it, so it must be set first.
	 */
	private String param;// 网络传输数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m01_ssjjck_ggcs_fragment);
		initTitlebar(this, getString(R.string.gj_jck), true);
		Intent intent = getIntent();
		SELECTED_INFO = intent.getStringExtra("SELECTED_INFO");
		SELECTED_INFO_SSJ = intent.getStringExtra("SELECTED_INFO_SSJ");
		SINGLE_NO = intent.getStringExtra("SINGLE_NO");
		QRRID = intent.getStringExtra("QRRID");
		QRR = intent.getStringExtra("QRR");
		rwid = intent.getStringExtra("RWID");
		JCKLX = intent.getStringExtra("JCKLX");
		MISSTYPE = intent.getStringExtra("MISSTYPE");
		LDJDY = intent.getStringExtra("LDJDY");
		ID_GJ = intent.getStringExtra("ID_GJ");
		menu_Report1 = (Button) findViewById(R.id.btn_submit);
		// Comparing from the literal side keeps a null MISSTYPE from throwing; the listener below
		// is still attached, but a GONE button cannot be tapped.
		if ("7".equals(MISSTYPE)||"8".equals(MISSTYPE)) {
			menu_Report1.setVisibility(View.GONE);
		}
		menu_Report1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The negative button has no listener, so choosing it only closes the dialog and
				// nothing is sent.
				new AlertDialog.Builder(Gjjck_Activity.this).setIcon(R.mipmap.logo)
						.setTitle(R.string.alert_info_cj1)
						.setPositiveButton(Gjjck_Activity.this.getResources().getString(R.string.yes),
								(dialog, which) -> {
										try {
											// Only LAYER "5" and "4" users need the LDJDY list and
											// use the reportedDataSq endpoint.
											if ("5".equals(Login.LAYER)
													|| "4".equals(Login.LAYER)) {
												if (Utility.isNotNull(LDJDY)) {
													JSONArray jsonArray = new JSONArray(
															LDJDY);
													// LDJDY must parse to exactly two entries; for
													// example a one-element array shows the
													// R.string.xc_jdy toast and no request is made.
													if (jsonArray.length() != 2) {
														Toast.makeText(
																Gjjck_Activity.this,
																R.string.xc_jdy,
																Toast.LENGTH_LONG)
																.show();
													} else {
														// Form-encoded body: JDJC carries the merged form
														// JSON, USER the current-user JSON, USER1 the
														// re-serialised LDJDY array; TYPE is appended
														// without encoding.
														param="JDJC="
																		+ URLEncoder.encode(
																		dataInfo(),
																		"UTF-8")
																		+ "&USER="
																		+ URLEncoder.encode(
																		user_selstion(),
																		"UTF-8")
																		+ "&USER1="
																		+ URLEncoder.encode(jsonArray.toString(), "UTF-8")
																		+ "&FROMSYSTEM=MB&TYPE="
																		+ JCKLX;
														reportedDataSq();
													}
												} else {
													// Only obj is set, so the inherited handler gets
													// what = 0 with the R.string.erro_ldjdy text.
													Message msg = new Message();
													msg.obj = getResources()
															.getString(
																	R.string.erro_ldjdy);
													handler.sendMessage(msg);
												}
											} else {
												// Same body as above but without USER1, sent through
												// reportedData.
												param="JDJC="
														+ URLEncoder.encode(
														dataInfo(), "UTF-8")
														+ "&USER="
														+ URLEncoder.encode(
														user_selstion(),
														"UTF-8")
														+ "&FROMSYSTEM=MB&TYPE="
														+ JCKLX;
												reportedData();
											}
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										} catch (JSONException e) {
											e.printStackTrace();
										}
								})
						.setNegativeButton(Gjjck_Activity.this.getResources().getString(R.string.no), null)
						.show();
			}
		});
		FrameLayout jdjc_1T08Fragment4 = (FrameLayout) findViewById(R.id.jdjc_1T08Fragment4);
		// When SELECTED_INFO_SSJ is present but its GJ_RWYQID matches no sjjFk entry, the panel
		// keeps the visibility set in the layout.
		if (Utility.isNotNull(SELECTED_INFO_SSJ)) {
			try {
				JSONObject jjObject = new JSONObject(SELECTED_INFO_SSJ);
				// getString throws if the key is missing; the catch below then leaves GJ_RWYQID
				// null, so neither the panel nor the re-check fragment is added.
				GJ_RWYQID = jjObject.getString("GJ_RWYQID");
				if (Utility.isNotNull(GJ_RWYQID)) {
					for (int i = 0; i < sjjFk.length; i++) {
						if (GJ_RWYQID.equals(sjjFk[i])) {
							jdjc_1T08Fragment4.setVisibility(View.VISIBLE);
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			jdjc_1T08Fragment4.setVisibility(View.GONE);
		}
		// One empty Bundle is shared as the arguments of every fragment added here.
		Bundle bundle = new Bundle();
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fmanager.beginTransaction();
		jdjc_1Fragment = new Gjjck_Fragment_jcnr();

		jdjc_1Fragment.setArguments(bundle);
		transaction.add(R.id.jdcjT08Fragment2, jdjc_1Fragment);// 检查 内容
		jdcjFragment = new Gjjck_Fragment_yeqk();
		jdcjFragment.setArguments(bundle);
		transaction.add(R.id.jdjc_1T08Fragment3, jdcjFragment);// 具体情况

		// Same match as the visibility check, so jdcjFramentFk exists exactly when dataInfo later
		// reads it.
		if(Utility.isNotNull(GJ_RWYQID)) {
			for (int i = 0; i < sjjFk.length; i++) {
				if (GJ_RWYQID.equals(sjjFk[i])) {
					jdcjFramentFk = new Gjjck_Fragment_fk();
					jdcjFramentFk.setArguments(bundle);
					transaction.add(R.id.jdjc_1T08Fragment4, jdcjFramentFk);//复检情况
					break;
				}
			}
		}

		transaction.commit();
	}

	/**
	 * Saves through JDJC_SAVE, first asking JDJC_CHECK_CF for duplicates unless the situation
	 * fragment already holds a JCKID or JDBZ; all dialogs are built on this worker thread.
	 */
	public void reportedData() {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread a Looper so AlertDialog builders can run on it;
				// Looper.loop() at the end then services that thread's queue.
				Looper.prepare();
				String msgObject;
				String responseCode;
				Message msg = new Message();
				try {
					// A non-empty JCKID or JDBZ in the situation fragment skips the duplicate
					// check and saves directly.
					if(Utility.isNotNull(Gjjck_Fragment_yeqk.JCKID)||Utility.isNotNull(Gjjck_Fragment_yeqk.JDBZ)) {
						msgObject = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
						JSONObject object = new JSONObject(msgObject);
						responseCode = object.getString("CODE");
						if ("000".equals(responseCode)) {// 成功 
							// The returned RWID replaces the task ID so that the success dialog
							// and onBackPressed hand the new value back to the caller.
							rwid = object.getString("RWID");
							// The title depends on the launch: both selection extras empty gives
							// R.string.cgjck, otherwise R.string.cgjckxg; either way the result
							// carries rwid and SINGLE_NO.
							if (!Utility.isNotNull(SELECTED_INFO)&&!Utility.isNotNull(SELECTED_INFO_SSJ)) {
								new AlertDialog.Builder(Gjjck_Activity.this)
										.setIcon(R.mipmap.logo)
										.setTitle(
												getResources()
														.getString(
																R.string.cgjck))
										.setPositiveButton(
												getResources().getString(
														R.string.yes),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialoginterface,
															int i) {
														setResult(RESULT_OK, new Intent().putExtra("rwid", rwid).putExtra("SINGLE_NO", SINGLE_NO));
														finish();
													}
												}).setNegativeButton(null, null)
										.show();
							}else {
								new AlertDialog.Builder(Gjjck_Activity.this)
										.setIcon(R.mipmap.logo)
										.setTitle(
												getResources()
														.getString(
																R.string.cgjckxg))
										.setPositiveButton(
												getResources().getString(
														R.string.yes),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialoginterface,
															int i) {
														setResult(RESULT_OK, new Intent().putExtra("rwid", rwid).putExtra("SINGLE_NO", SINGLE_NO));
														finish();
													}
												}).setNegativeButton(null, null)
										.show();
							}
						}else{
							// Builds a numbered list from every response key containing "V_"
							// except "V_RESULT"; for example V_A = "x" and V_B = "y" give
							// "1、x\n2、y\n", in the key iterator's order.
							Iterator<String> it = object.keys();
							int i = 1;
							StringBuilder sb = new StringBuilder();
							while (it.hasNext()) {
								String key = it.next();
								if (key.contains("V_") && !"V_RESULT".equals(key)) {
									String strS = object.getString(key);
									sb.append(i++).append("、").append(strS).append("\n");
								}
							}
							new AlertDialog.Builder(Gjjck_Activity.this)
									.setIcon(R.mipmap.logo)
									.setTitle(
											getResources()
													.getString(
															R.string.sbjck))
									.setMessage(sb.toString())
									.setPositiveButton(
											getResources().getString(
													R.string.yes),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialoginterface,
														int i) {
												}
											}).setNegativeButton(null, null)
									.show();
						}
					}else{
						// Duplicate check keyed on the enforcement object ID from the Intent, the
						// inspection date and the check ID held by the situation fragment.
						JSONObject object = new JSONObject();
						object.put("COMP_ID", ID_GJ);// 执法对象ID
						object.put("SUPERVISION_DATE",Gjjck_Fragment_yeqk.JDRQ);// 检查日期
						object.put("JCKID",Gjjck_Fragment_yeqk.JCKID);// 检查ID
						msgObject = DataService.InvokeWS("JDJC_CHECK_CF",
								object.toString());
						object = new JSONObject(msgObject);
						responseCode = object.getString("CODE");
						if ("000".equals(responseCode)) {// 没有重复可以上报
							msgObject = DataService.InvokeGJ("r1/mobile/JDJC_SAVE?", param);
							object = new JSONObject(msgObject);
							responseCode = object.getString("CODE");
							if ("000".equals(responseCode)) {// 成功
								// Unlike the direct-save branch, a response without RWID keeps the
								// previous rwid instead of throwing.
								rwid = object.optString("RWID", rwid);
								if (!Utility.isNotNull(SELECTED_INFO)&&!Utility.isNotNull(SELECTED_INFO_SSJ)) {
									new AlertDialog.Builder(Gjjck_Activity.this)
											.setIcon(R.mipmap.logo)
											.setTitle(
													getResources()
															.getString(
																	R.string.cgjck))
											.setPositiveButton(
													getResources().getString(
															R.string.yes),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialoginterface,
																int i) {
															setResult(RESULT_OK, new Intent().putExtra("rwid", rwid).putExtra("SINGLE_NO", SINGLE_NO));
															finish();
														}
													}).setNegativeButton(null, null)
											.show();
								}else {
									new AlertDialog.Builder(Gjjck_Activity.this)
											.setIcon(R.mipmap.logo)
											.setTitle(
													getResources()
															.getString(
																	R.string.cgjckxg))
											.setPositiveButton(
													getResources().getString(
															R.string.yes),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialoginterface,
																int i) {
															setResult(RESULT_OK, new Intent().putExtra("rwid", rwid).putExtra("SINGLE_NO", SINGLE_NO));
															finish();
														}
													}).setNegativeButton(null, null)
											.show();
								}
							} else {// 失败
								Iterator<String> it = object.keys();
								int i = 1;
								StringBuilder sb =new StringBuilder();
								while (it.hasNext()) {
									String key = it.next();
									if (key.contains("V_") && !"V_RESULT".equals(key)) {
										String strS = object.getString(key);
										sb.append(i++).append("、").append(strS).append("\n");
									}
								}
								new AlertDialog.Builder(Gjjck_Activity.this)
										.setIcon(R.mipmap.logo)
										.setTitle(
												getResources()
														.getString(
																R.string.sbjck))
										.setMessage(sb.toString())
										.setPositiveButton(
												getResources().getString(
														R.string.yes),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialoginterface,
															int i) {
													}
												}).setNegativeButton(null, null)
										.show();
							}
						} else {
							// A non-"000" duplicate-check code stops the save and posts
							// R.string.report_rcjd_check to the handler.
							msg.obj = getResources().getString(
									R.string.report_rcjd_check);
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
						msg.what = 903;
						msg.obj = getResources().getString(
								R.string.report_failure_dk);
						handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Runs on every path so the waiting dialog is closed whether the save
					// succeeded, failed or threw.
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.loop();
			}
		}.start();
	}


	/**
	 * LAYER "4"/"5" upload: always runs the duplicate check, using the fragment's COMP_ID, then
	 * saves through RCJD_SAVE; rwid is never updated and no result is set here.
	 */
	public void reportedDataSq() {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				String msgObject;
				String responseCode;
				Message msg = new Message();
				try {
					JSONObject object = new JSONObject();
					object.put("COMP_ID",Gjjck_Fragment_yeqk.COMP_ID);// 执法对象ID
					object.put("SUPERVISION_DATE",Gjjck_Fragment_yeqk.JDRQ);// 检查日期
					object.put("JCKID",Gjjck_Fragment_yeqk.JCKID);// 检查ID
					msgObject = DataService.InvokeWS("JDJC_CHECK_CF", object.toString());
					object = new JSONObject(msgObject);
					responseCode = object.getString("CODE");
					if ("000".equals(responseCode)) {// 没有重复可以上报
						msgObject = DataService.InvokeGJ("r1/mobile/RCJD_SAVE?", param);
						object = new JSONObject(msgObject);
						responseCode = object.getString("CODE");
						if ("000".equals(responseCode)) {// 成功
							if (!Utility.isNotNull(SELECTED_INFO)&&!Utility.isNotNull(SELECTED_INFO_SSJ)) {
								new AlertDialog.Builder(Gjjck_Activity.this)
										.setIcon(R.drawable.logo_ts)
										.setTitle(
												getResources()
														.getString(
																R.string.cgjck))
										.setPositiveButton(
												getResources().getString(
														R.string.yes),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialoginterface,
															int i) {
														// With no selection extras, success opens
														// M14_XCSP_Activity with FLAG_ACTIVITY_CLEAR_TOP,
														// which clears activities above an existing instance
														// of it from the task.
														Intent intent = new Intent(Gjjck_Activity.this,M14_XCSP_Activity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														intent.addCategory(Intent.CATEGORY_HOME);
														startActivity(intent);
														finish();
													}
												}).setNegativeButton(null, null)
										.show();
							}else{
								new AlertDialog.Builder(Gjjck_Activity.this)
									.setIcon(R.drawable.logo_ts)
									.setTitle(
											getResources()
													.getString(
															R.string.cgjckxg))
									.setPositiveButton(
											getResources().getString(
													R.string.yes),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialoginterface,
														int i) {
													finish();
												}
											}).setNegativeButton(null, null)
									.show();
							}
						} else {// 失败
							Iterator<String> it = object.keys();
							int i = 1;
							StringBuilder sb = new StringBuilder();
							while (it.hasNext()) {
								String key = it.next();
								if (key.contains("V_") && !"V_RESULT".equals(key)) {
									String strS = object.getString(key);
									sb.append(i++).append("、").append(strS).append("\n");
								}
							}
							new AlertDialog.Builder(Gjjck_Activity.this)
									.setIcon(R.drawable.logo_ts)
									.setTitle(
											getResources()
													.getString(
															R.string.sbjck))
									.setMessage(sb.toString())
									.setPositiveButton(
											getResources().getString(
													R.string.yes),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialoginterface,
														int i) {
												}
											}).setNegativeButton(null, null)
									.show();
						}
					} else {
						msg.obj = getResources().getString(
								R.string.report_rcjd_check);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = 903;
					msg.obj = getResources().getString(
							R.string.report_failure);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Merges the fragments' form strings into one JSON object by cutting the outer braces off each
	 * and joining the bodies with commas; for example {"a":1} and {"b":2} give {"a":1,"b":2}, so
	 * each retrieveForm result must be object text wrapped in braces.
	 */
	private String dataInfo() {
		String json = "";
		boolean isInGJ_RWYQID = false;
		if (Utility.isNotNull(GJ_RWYQID)) {
			for (int i = 0; i < sjjFk.length; i++) {
				if (GJ_RWYQID.equals(sjjFk[i])) {
					isInGJ_RWYQID = true;
					break;
				}
			}
		}
		// The fk fragment is read only here, under the same sjjFk match that made onCreate add it.
		if (isInGJ_RWYQID) {// 有复查
			String JCNR = jdjc_1Fragment.retrieveForm();
			String BZTG1 = jdcjFragment.retrieveForm();
			String JCQK = jdcjFramentFk.retrieveForm();
			json = "{" + JCNR.substring(1, JCNR.length() - 1) + ","
					+ BZTG1.substring(1, BZTG1.length() - 1) + ","
					+ JCQK.substring(1, JCQK.length() - 1) + "}";
		} else {
			String JCNR = jdjc_1Fragment.retrieveForm();// 检查内容
			String BZTG1 = jdcjFragment.retrieveForm();// 具体情况
			json = "{" + JCNR.substring(1, JCNR.length() - 1) + ","
					+ BZTG1.substring(1, BZTG1.length() - 1) + "}";
		}
		return json;
	}

	// 检查人员信息
	private String user_selstion() {
		// Login fields that are null are left out, because org.json's put with a null value
		// removes the key.
		JSONObject user = new JSONObject();
		try {
			user.put("GUID_SHENG", Login.GUID_SHENG);// 登录用户<省级GUID
			user.put("C_IDS", Login.C_IDS);
			user.put("ADDRINFO", Login.ADDRINFO);
			user.put("ADDRCODE", Login.ADDRID);
			user.put("ID", Login.UserId);// 登录用户的ID
			user.put("USERNAME", Login.UserName);// 登录用户的名字
			user.put("ORGID", Login.UserOrgId);// 登录用户< ORGID
			user.put("ORGNAME", Login.UserOrgName);// 登录用户< ORGNAME
			user.put("USERFULLNAME", Login.FullUserName);
			user.put("GUID", Login.UserAddressCode);
			user.put("DWFZR", Login.DWFZR);// 登录用户<是否是单位负责人
			user.put("GJ_USERID", Login.GJ_USERID);// 登录用户<国家系统用户ID
			user.put("LEVEL", Login.LAYER);
			// LAYER "4" adds the parent org and the province-to-township org IDs and names from
			// Login.User_JSONObject.
			if("4".equals(Login.LAYER)) {
				user.put("DSP_ORGID", Login.PARENTORGID);
				user.put("LEVEL", Login.LAYER);
				user.put("ORGID_SHENG",Login.LAYER);
				user.put("ORGID_SHENG",Login.User_JSONObject.getString("ORGID_SHENG"));
				user.put("ORGNAME_SHENG",Login.User_JSONObject.getString("ORGNAME_SHENG"));
				user.put("ORGID_SHI",Login.User_JSONObject.getString("ORGID_SHI"));
				user.put("ORGNAME_SHI",Login.User_JSONObject.getString("ORGNAME_SHI"));
				user.put("ORGID_XIAN",Login.User_JSONObject.getString("ORGID_XIAN"));
				user.put("ORGNAME_XIAN",Login.User_JSONObject.getString("ORGNAME_XIAN"));
				user.put("ORGID_XIANG",Login.User_JSONObject.getString("ORGID_XIANG"));
				user.put("ORGNAME_XIANG",Login.User_JSONObject.getString("ORGNAME_XIANG"));
			}
			// LAYER "5" adds the same org hierarchy plus JDGUID from Login.GUID_XIANG.
			if("5".equals(Login.LAYER)) {
				user.put("JDGUID", Login.GUID_XIANG);
				user.put("DSP_ORGID", Login.PARENTORGID);
				user.put("ORGID_SHENG",Login.User_JSONObject.getString("ORGID_SHENG"));
				user.put("ORGNAME_SHENG",Login.User_JSONObject.getString("ORGNAME_SHENG"));
				user.put("ORGID_SHI",Login.User_JSONObject.getString("ORGID_SHI"));
				user.put("ORGNAME_SHI",Login.User_JSONObject.getString("ORGNAME_SHI"));
				user.put("ORGID_XIAN",Login.User_JSONObject.getString("ORGID_XIAN"));
				user.put("ORGNAME_XIAN",Login.User_JSONObject.getString("ORGNAME_XIAN"));
				user.put("ORGID_XIANG",Login.User_JSONObject.getString("ORGID_XIANG"));
				user.put("ORGNAME_XIANG",Login.User_JSONObject.getString("ORGNAME_XIANG"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user.toString();
	}

	/*
	 * 返回点击事件
	 */
	@Override
	public void onBackPressed() {
		// These statics outlive this activity; clearing them keeps a later check from inheriting
		// this one's JCKID and JDBZ, which also decide whether reportedData skips the duplicate
		// check.
		Gjjck_Fragment_yeqk.JCKID = "";
		Gjjck_Fragment_yeqk.COMP_ID = "";
		Gjjck_Fragment_yeqk.JDBZ = "";
		Gjjck_Fragment_jcnr.flag_tjrs = false;
		Intent intent = new Intent();
		// rwid may have been replaced by a successful JDJC_SAVE, so the caller gets the latest
		// task ID even when leaving by Back.
		intent.putExtra("rwid", rwid);
		intent.putExtra("SINGLE_NO", SINGLE_NO);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

}
