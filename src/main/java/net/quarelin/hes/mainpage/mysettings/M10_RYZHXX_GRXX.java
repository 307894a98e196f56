/*
 * Shows and edits the signed-in user's profile, taken from static `Login` fields. For users at
 * layer "3" or "4" it also shows a list of streets or linked supervisors, held in `list_RYXX` and
 * displayed through `RyxxAdapter`. `onCreate` fills the fields, wires the add, delete and submit
 * handlers, then starts a background load: `requsetGlqy` for layer "3", `requsetGlry` for layer
 * "4". Rows also arrive through `onActivityResult` after `Query_Address` or
 * `M10_RYZHXX_GRXX_Person` returns, and confirmed deletions move rows into `list_SCXX`. Submit
 * runs on a worker thread, sends the edits to the server, and copies the new values back into
 * `Login` and `UserModel` only when the reply code is "000".
 */
package net.quarelin.hes.mainpage.mysettings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.bean.RyxxBean;
import net.quarelin.hes.core.Query_Address;
import net.quarelin.hes.core.RyxxAdapter;
import net.quarelin.hes.model.UserModel;
import net.quarelin.services.DataService;
import net.quarelin.services.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class M10_RYZHXX_GRXX extends BaseActivity {

	private TextView lbl_dw, lbl_dz, lbl_zh;
	private EditText txt_xm, txt_gh, txt_xph, txt_lxdh;
	private LinearLayout layout_ryxx;
	private ListView lstView;
	/**
	 * Rows currently shown; this list backs `rydapter`, so every add or remove must be followed by
	 * `notifyDataSetChanged` or the `ListView` shows stale rows.
	 */
	private List<RyxxBean> list_RYXX = new ArrayList<RyxxBean>();
	/**
	 * Rows deleted in this session; only the layer "4" submit reads them, to strip this area from
	 * each removed supervisor.
	 */
	private List<RyxxBean> list_SCXX = new ArrayList<RyxxBean>();// 删除数据

	private RyxxAdapter rydapter;
	private Button btn_new_xx, btnSubmit;

	private static final int REQUEST_FROM_ADDRESS = 1;
	private static final int REQUEST_FROM_PERSON = 2;

	/**
	 * Filled only by `requsetGlqy` from the server reply; `guid` stays null until that load finds
	 * areas, and `onActivityResult` reads it for its duplicate check.
	 */
	private String[] guid, sname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m10_ryzhxx_grxx);
		initTitlebar(this, getString(R.string.wd05), false);

		lbl_dw = (TextView) findViewById(R.id.id_dw);
		lbl_dw.setText(Login.UserOrgName);

		lbl_dz = (TextView) findViewById(R.id.id_dz);
		lbl_dz.setText(Login.ADDRINFO);

		lbl_zh = (TextView) findViewById(R.id.id_zh);
		lbl_zh.setText(Login.UserName);

		// Each `Login` value below must be non-null here, since `length()` is called on it to
		// place the cursor at the end of the text.
		txt_xm = (EditText) findViewById(R.id.id_xm);
		txt_xm.setText(Login.FullUserName);
		txt_xm.setSelection(Login.FullUserName.length());

		txt_gh = (EditText) findViewById(R.id.id_gh);
		txt_gh.setText(Login.JOBNUMBER);
		txt_gh.setSelection(Login.JOBNUMBER.length());

		txt_xph = (EditText) findViewById(R.id.id_xph);
		txt_xph.setText(Login.SUPERVISORS_NUMBER);
		txt_xph.setSelection(Login.SUPERVISORS_NUMBER.length());

		txt_lxdh = (EditText) findViewById(R.id.Use_lxdh);
		txt_lxdh.setText(Login.LXDH);
		txt_lxdh.setSelection(Login.LXDH.length());

		layout_ryxx = (LinearLayout) findViewById(R.id.layout_ryxx);
		btn_new_xx = (Button) findViewById(R.id.btn_new_xx);
		lstView = (ListView) findViewById(R.id.lstView);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		// Only layers "3" and "4" make the list area visible and relabel the add button; other
		// layers leave both as the layout defines them.
		if ("3".equals(Login.LAYER)) {
			layout_ryxx.setVisibility(LinearLayout.VISIBLE);
			btn_new_xx.setText("点击添加管理街道或乡镇");
		}
		if ("4".equals(Login.LAYER)) {
			layout_ryxx.setVisibility(LinearLayout.VISIBLE);
			btn_new_xx.setText("点击添加区县联点监督员");
		}

		/** 新增人员或街道 **/
		btn_new_xx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 1 街道监督员
				if ("3".equals(Login.LAYER)) {
					// Layer "3" can open the address picker only when `Login.GJ_USERID` is set;
					// its answer comes back to `onActivityResult` under `REQUEST_FROM_ADDRESS`.
					if (Utility.isNotNull(Login.GJ_USERID)) {
						Intent intent = new Intent();
						intent.putExtra("flag", "1");// 跳转级联模块
						intent.setClass(M10_RYZHXX_GRXX.this,
								Query_Address.class);
						startActivityForResult(intent, REQUEST_FROM_ADDRESS);
					} else {
						Toast.makeText(M10_RYZHXX_GRXX.this,
								getString(R.string.xtjdy_01), Toast.LENGTH_LONG)
								.show();
					}
				}
				// 2 区县监督员
				else if ("4".equals(Login.LAYER)) {
					// Layer "4" caps the list at two supervisors: with two rows already shown the
					// person picker is not opened, matching the submit rule that needs exactly
					// two.
					if (2 <= list_RYXX.size()) {
						Toast.makeText(M10_RYZHXX_GRXX.this,
								getString(R.string.xtjdy_02), Toast.LENGTH_LONG)
								.show();
					} else {
						Intent intent = new Intent(M10_RYZHXX_GRXX.this,
								M10_RYZHXX_GRXX_Person.class);
						startActivityForResult(intent, REQUEST_FROM_PERSON);
					}
				}
			}
		});

		/** 表格 **/
		rydapter = new RyxxAdapter(getApplicationContext(), list_RYXX);
		lstView.setAdapter(rydapter);
		// Deletion is confirmed in a non-cancelable dialog; the negative button does nothing, so
		// the row stays.
		rydapter.setOnItemDeleteClickListener(new RyxxAdapter.onItemDeleteListener() {
			@Override
			public void onDeleteClick(final int position) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						M10_RYZHXX_GRXX.this);
				builder.setTitle("删除确认");
				builder.setCancelable(false);
				if ("3".equals(Login.LAYER)) {
					builder.setMessage("是否删除本行管理街道机构?");
				}
				if ("4".equals(Login.LAYER)) {
					builder.setMessage("是否删除本行联点监督员?");
				}
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The row is copied into `list_SCXX` before `remove(position)`,
								// because after removal that index points at another row or is out
								// of range; the copy keeps the user id twice plus the area GUIDs
								// and short names.
								list_SCXX.add(new RyxxBean(
										list_RYXX.get(position).getUserid(), "",
										list_RYXX.get(position).getUserid(),
										list_RYXX.get(position).getAREA_GUID(),
										list_RYXX.get(position)
												.getAREA_SNAME()));
								list_RYXX.remove(position);
								rydapter.notifyDataSetChanged();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

		/** 修改信息保存 **/
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The waiting dialog opens on the UI thread before the worker starts; the worker's
				// `finally` block dismisses it whichever path it takes.
				PopupWaitingDialog();
				new Thread() {
					public void run() {
						// The worker thread gets its own Looper, and the dialog is dismissed in
						// finally. The Looper is quit at the end so this thread ends once the work
						// is done.
						Looper.prepare();
						// `msg` carries the result text; each path sends it at most once, and the
						// layer "4" count check sends none.
						Message msg = new Message();
						try {

							// 1 街道监督员
							if ("3".equals(Login.LAYER)) {
								// Layer "3" sends the profile fields and the whole current street
								// list in a single `USER_UPDATE` call.
								JSONObject JObj = new JSONObject();
								JObj.put("ID", Login.UserId);
								JObj.put("USERFULLNAME", txt_xm.getText()
										.toString());
								JObj.put("JOBNUMBER", txt_gh.getText()
										.toString());
								JObj.put("SUPERVISORS_NUMBER", txt_xph.getText()
										.toString());
								JObj.put("LXDH", txt_lxdh.getText().toString());

								StringBuffer guid = new StringBuffer();
								StringBuffer sname = new StringBuffer();
								for (int i = 0; i < list_RYXX.size(); i++) {
									guid.append(list_RYXX.get(i).getRy_id());
									guid.append(",");
									sname.append(list_RYXX.get(i).getRy_xx());
									sname.append(",");
								}
								// Each id is followed by a comma, so the final character is cut
								// off: ids "a","b" build "a,b," and send "a,b". With an empty list
								// the end is kept at 0, so an empty value is sent.
								JObj.put("SUPERVISE_AREA_GUID", guid.toString()
										.substring(0,
												Math.max(0, guid.toString().length() - 1)));
								JObj.put("SUPERVISE_AREA_SNAME", sname
										.toString().substring(
												0,
												Math.max(0, sname.toString().length() - 1)));

								// If the reply is not JSON or lacks `CODE`, the parse throws and
								// the `catch` reports `save_no_success`.
								String json = DataService.InvokeWS(
										"USER_UPDATE", JObj.toString());
								JSONObject jsonObj = new JSONObject(json);
								String code = jsonObj.getString("CODE");

								// Only on "000" are `Login` and `UserModel` updated, so other
								// screens see the new values only after the server accepted them.
								if ("000".equals(code)) {
									Login.JOBNUMBER = txt_gh.getText().toString();
									Login.FullUserName = txt_xm.getText()
											.toString();
									UserModel.INSTANCE.setUserFullName(txt_xm
											.getText().toString());
									Login.SUPERVISORS_NUMBER = txt_xph
											.getText().toString();
									Login.LXDH = txt_lxdh.getText().toString();
									msg.obj = getResources().getString(
											R.string.save_yes_success_login);
								} else {
									msg.obj = getResources().getString(
											R.string.save_no_success);
								}
								handler.sendMessage(msg);
							}
							// 2 区县监督员
							else if ("4".equals(Login.LAYER)) {

								List<String> list = new ArrayList<String>();

								// 以先前添加的数据为主
								if (2 != list_RYXX.size()) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(M10_RYZHXX_GRXX.this,
													getString(R.string.xtjdy_03),
													Toast.LENGTH_LONG).show();
										}
									});
								} else {
									// 监督新数据
									for (int i = 0; i < list_RYXX.size(); i++) {

										StringBuffer guid_1 = new StringBuffer();
										StringBuffer sname_1 = new StringBuffer();
										JSONObject JObj = new JSONObject();
										JObj.put("USERID", list_RYXX.get(i)
												.getUserid());

										// 1 街道
										if (Utility.isNotNull(list_RYXX.get(i)
												.getAREA_GUID())) {
											// 不等于当前乡镇
											if (!Login.GUID.equals(list_RYXX
													.get(i).getAREA_GUID())) {
												guid_1.append(list_RYXX.get(i)
														.getAREA_GUID());
												guid_1.append(",");
												guid_1.append(Login.GUID);
											} else {
												guid_1.append(list_RYXX.get(i)
														.getAREA_GUID());
											}
										} else {
											guid_1.append(Login.GUID);
										}

										// 2 街道
										if (Utility.isNotNull(list_RYXX.get(i)
												.getAREA_SNAME())) {
											if (!Login.GUID_XIANG_SNAME
													.equals(list_RYXX.get(i)
															.getAREA_SNAME())) {
												sname_1.append(list_RYXX.get(i)
														.getAREA_SNAME());
												sname_1.append(",");
												sname_1.append(Login.GUID_XIANG_SNAME);
											} else {
												sname_1.append(list_RYXX.get(i)
														.getAREA_SNAME());
											}
										} else {
											sname_1.append(Login.GUID_XIANG_SNAME);
										}

										JObj.put("SUPERVISE_AREA_GUID",
												guid_1.toString());
										JObj.put("SUPERVISE_AREA_SNAME",
												sname_1.toString());
										list.add(JObj.toString());
									} // for

									// 监督原有数据【删除】
									if (list_SCXX.size() != 0) {

										for (int i = 0; i < list_SCXX.size(); i++) {
											StringBuffer guid_2 = new StringBuffer();
											StringBuffer sname_2 = new StringBuffer();
											JSONObject JObj = new JSONObject();
											JObj.put("USERID", list_SCXX.get(i)
													.getUserid());

											// 1 街道
											if (Utility.isNotNull(list_SCXX
													.get(i).getAREA_GUID())) {
												String array[] = list_SCXX
														.get(i).getAREA_GUID()
														.split(",");

												for (int j = 0; j < array.length; j++) {
													if (!Login.GUID
															.equals(array[j])) {
														guid_2.append(array[j]);
														guid_2.append(",");
													}
												}
											}

											// 2 街道
											if (Utility.isNotNull(list_SCXX
													.get(i).getAREA_SNAME())) {
												// Short names are filtered the same way against
												// `Login.GUID_XIANG_SNAME`.
												String array[] = list_SCXX
														.get(i).getAREA_SNAME()
														.split(",");

												for (int j = 0; j < array.length; j++) {
													if (!Login.GUID_XIANG_SNAME
															.equals(array[j])) {
														sname_2.append(array[j]);
														sname_2.append(",");
													}
												}
											}

											if ("".equals(guid_2)) {
												JObj.put("SUPERVISE_AREA_GUID",
														"");
											} else {
												JObj.put("SUPERVISE_AREA_GUID",
														guid_2.toString());
											}

											if ("".equals(sname_2)) {
												JObj.put(
														"SUPERVISE_AREA_SNAME",
														"");
											} else {
												JObj.put(
														"SUPERVISE_AREA_SNAME",
														sname_2.toString());
											}
											list.add(JObj.toString());
										} // for
									} // if

									// All per-user objects go out in one request: `List.toString`
									// joins the JSON strings as "[{...}, {...}]", which is
									// URL-encoded in UTF-8 and sent as the `DATA` field.
									String json = DataService
											.InvokeGJ(
													"r1/mobile/UPDATE_SUPERVISE_AREA",
													"DATA="
															+ URLEncoder
																	.encode(list.toString(),
																			"UTF-8"));

									JSONObject jsonObj = new JSONObject(json);
									String code = jsonObj.getString("CODE");

									// The profile is updated only after the area update returns
									// "000"; `code` is then replaced by the `USER_UPDATE` result,
									// so the check below reflects whichever call ran last.
									if ("000".equals(code)) {
										JSONObject uObj = new JSONObject();
										uObj.put("ID", Login.UserId);
										uObj.put("USERFULLNAME", txt_xm.getText().toString());
										uObj.put("JOBNUMBER", txt_gh.getText().toString());
										uObj.put("SUPERVISORS_NUMBER", txt_xph.getText().toString());
										uObj.put("LXDH", txt_lxdh.getText().toString());
										code = new JSONObject(DataService.InvokeWS("USER_UPDATE",
												uObj.toString())).getString("CODE");
									}

									if ("000".equals(code)) {
										Login.FullUserName = txt_xm.getText()
												.toString();
										Login.JOBNUMBER = txt_gh.getText().toString();
										UserModel.INSTANCE
												.setUserFullName(txt_xm
														.getText().toString());
										Login.SUPERVISORS_NUMBER = txt_xph
												.getText().toString();
										Login.LXDH = txt_lxdh.getText()
												.toString();
										msg.obj = getResources().getString(
												R.string.save_yes_success_login);
									} else {
										msg.obj = getResources().getString(
												R.string.save_no_success);
									}
									handler.sendMessage(msg);
								}
							}// if
							else {
								// 全体用户
								JSONObject JObj = new JSONObject();
								JObj.put("ID", Login.UserId);
								JObj.put("USERFULLNAME", txt_xm.getText()
										.toString());
								JObj.put("JOBNUMBER", txt_gh.getText()
										.toString());
								JObj.put("SUPERVISORS_NUMBER", txt_xph.getText()
										.toString());
								JObj.put("LXDH", txt_lxdh.getText().toString());

								String json = DataService.InvokeWS(
										"USER_UPDATE", JObj.toString());
								JSONObject jsonObj = new JSONObject(json);
								String code = jsonObj.getString("CODE");

								if ("000".equals(code)) {
									Login.JOBNUMBER = txt_gh.getText().toString();
									Login.FullUserName = txt_xm.getText()
											.toString();
									UserModel.INSTANCE.setUserFullName(txt_xm
											.getText().toString());
									Login.SUPERVISORS_NUMBER = txt_xph
											.getText().toString();
									Login.LXDH = txt_lxdh.getText().toString();
									msg.obj = getResources().getString(
											R.string.save_yes_success_login);
								} else {
									msg.obj = getResources().getString(
											R.string.save_no_success);
								}
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							msg.obj = getResources().getString(
									R.string.save_no_success);
							handler.sendMessage(msg);
						} finally {
							// Runs after success, failure, and the layer "4" count check alike, so
							// the waiting dialog never stays open.
							if (M00_AlertDialog.isShowing()) {
								M00_AlertDialog.dismiss();
							}
						}
						Looper.myLooper().quit();
					}
				}.start();
			}
		});

		/** 数据初始化加载 **/
		if ("3".equals(Login.LAYER)) {// 街道
			requsetGlqy();

		} else if ("4".equals(Login.LAYER)) {// 区县
			requsetGlry();
		}

	}

	/** 1 街道：查询街道数据 【原信息】 **/
	private void requsetGlqy() {
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					// Asks `TSUSER_GET` for this user's area GUIDs and short names, each as one
					// comma-joined string; if either is empty no rows are added and `guid` stays
					// null.
					String params = "ID=" + Login.UserId;
					String json = DataService.InvokeGJ(
							"r1/mobile/TSUSER_GET?", params);
					JSONObject jObj = new JSONObject(json);

					String supervise_area_guid = jObj
							.getString("SUPERVISE_AREA_GUID");
					String supervise_area_sname = jObj
							.getString("SUPERVISE_AREA_SNAME");

					if (Utility.isNotNull(supervise_area_guid)
							&& Utility.isNotNull(supervise_area_sname)) {
						// GUIDs and short names pair by position. If sname is shorter than guid,
						// sname[i] throws and the catch reports failure, and no rows are added.
						guid = supervise_area_guid.split(",");
						sname = supervise_area_sname.split(",");
						// 添加行数据
						final List<RyxxBean> rows = new ArrayList<RyxxBean>();
						for (int i = 0; i < guid.length; i++) {
							rows.add(new RyxxBean(guid[i], sname[i], "",
									"", ""));
						}

						// The rows are built on this thread, and added to the list with the
						// adapter told of the change through a post to the handler, which runs
						// on the UI thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								list_RYXX.addAll(rows);
								rydapter.notifyDataSetChanged();
							}
						});
					}
				} catch (Exception ee) {
					// Any failure here, such as a network error, a missing key or uneven lists,
					// sends `save_no_success` to `handler`.
					msg.obj = getResources().getString(
							R.string.save_no_success);
					handler.sendMessage(msg);
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.myLooper().quit();
			}
		}.start();
	}

	/** 2 区县：提取区县联点监督员，设置【原信息】 **/
	private void requsetGlry() {
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					// Fetches the supervisors linked to `Login.GUID`. Each row displays
					// USERFULLNAME(USERNAME)ORGNAME, for example "A(a1)B", and keeps ID plus both
					// area fields for the submit merge.
					String params = "GUID=" + Login.GUID;
					String json = DataService.InvokeGJ(
							"r1/mobile/SUPERVISE_AREA_PAGING?", params);
					JSONObject jObj = new JSONObject(json);
					String result = jObj.getString("list");

					JSONArray jayy = new JSONArray(result);
					// Rows are appended one by one, so if a later item lacks a key, the earlier
					// rows stay in `list_RYXX` while the `catch` reports failure.
					for (int i = 0; i < jayy.length(); i++) {
						list_RYXX.add(new RyxxBean(jayy.getJSONObject(i)
								.getString("ID"), jayy.getJSONObject(i)
								.getString("USERFULLNAME")
								+ "("
								+ jayy.getJSONObject(i).getString("USERNAME")
								+ ")" + jayy.getJSONObject(i).getString("ORGNAME"),
								jayy.getJSONObject(i).getString("ID"), jayy
										.getJSONObject(i).getString(
												"SUPERVISE_AREA_GUID"), jayy
										.getJSONObject(i).getString(
												"SUPERVISE_AREA_SNAME")));
					}

					// The adapter is told of the new rows through `handler.post`, after the loop
					// finishes.
					handler.post(new Runnable() {
						@Override
						public void run() {
							rydapter.notifyDataSetChanged();
						}
					});

				} catch (Exception ee) {
					msg.obj = getResources().getString(
							R.string.save_no_success);
					handler.sendMessage(msg);
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				Looper.myLooper().quit();
			}
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// `requestCode` tells which picker answered; any result other than `RESULT_OK` is ignored.
		switch (requestCode) {

		/* 添加街道信息 */
		case REQUEST_FROM_ADDRESS:
			if (resultCode == RESULT_OK) {
				boolean flag = true;
				// The duplicate check only looks at the street GUIDs loaded from the server, not
				// at rows added in this session. When guid is still null, because loading failed
				// or returned no areas, there is nothing to check and the street is added.
				if (guid != null) {
					// 已存在的街道不重复添加
					for (int k = 0; k < guid.length; k++) {
						// A street whose `address_code` matches a loaded GUID is refused with a
						// toast instead of being added.
						if (guid[k].equals(result.getStringExtra("address_code"))) {
							flag = false;
							break;
						}
					}
				}
				if (flag) {
					list_RYXX.add(new RyxxBean(result
							.getStringExtra("address_code"), result
							.getStringExtra("address_detail"), "", "", ""));
					rydapter.notifyDataSetChanged();
				} else {
					Toast.makeText(this, R.string.process_13,
							Toast.LENGTH_LONG).show();
				}
			}
			break;

		/* 添加监督员信息 */
		case REQUEST_FROM_PERSON:
			if (resultCode == RESULT_OK) {
				// The picked supervisor is built in the same shape as the rows from `requsetGlry`,
				// with `USERID` in the first and third positions, so submit reads `getUserid` and
				// the area fields the same way for both.
				list_RYXX.add(new RyxxBean(result.getStringExtra("USERID"),
						result.getStringExtra("USERNAME"), result
								.getStringExtra("USERID"), result
								.getStringExtra("AREA_GUID"), result
								.getStringExtra("AREA_SNAME")));
				rydapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}

	}
}
