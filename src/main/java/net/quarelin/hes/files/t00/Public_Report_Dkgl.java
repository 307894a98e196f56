/*
 * Reports, deletes, approves and rejects a unit's record card against remote endpoints through
 * DataService.InvokeGJ, for a caller that passes in its Activity and Handler. Each public entry
 * point first stores its arguments in the instance fields, which the private workers then read.
 * Report and delete branch on Login.LAYER: layers 4 and 5 take a verify-then-save or
 * check-then-delete path, and other layers need a non-empty GJ_USERID and call a single endpoint.
 * Every network call shows the waiting dialog first, then runs on a new thread with its own Looper
 * and dismisses that dialog in a finally block. Responses are routed by their CODE field either to
 * AlertDialogs, which on success finish the Activity with a result, or to a Message whose obj is a
 * text sent to the caller's Handler.
 */
package net.quarelin.hes.files.t00;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.Iterator;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.files.M01_DKGL_Details;
import net.quarelin.hes.files.xc.M01_Util;
import net.quarelin.hes.mainpage.Public_ControlToo.dialog.VerificationCartridge_Dialog;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 档案上报公共模块
 *
 */
public class Public_Report_Dkgl {

	/**
	 * JSON text of the unit. It is sent URL-encoded as DWXX, and parsed again for its ID or WJDBID
	 * where a unit id is needed.
	 */
	private String Mdwxx = "";
	/**
	 * JSON text of the card. It is sent under the parameter named by the DEPT array entry, and
	 * parsed for ID, WJDBID and ID_GJ.
	 */
	private String Mzkxx = "";
	/**
	 * 单位类型下标
	 */
	private int Mindex_type ;
	/**
	 * Used for building dialogs, reading string resources, and for setResult/finish once a user
	 * confirms.
	 */
	private Activity Mactivity ;
	/**
	 * Receives failure Messages; obj holds the text to show, and what is left at its default.
	 */
	private Handler Mhandler ;
	/**
	 * Created by PopupWaitingDialog before each worker starts and dismissed in that worker's
	 * finally block. Because it is a single field, a later call replaces it.
	 */
	private AlertDialog progress_Dialog;
	/**
	 * Only changes which Intent is returned after a successful save: one aimed at M01_DKGL_Details
	 * instead of an empty one. In both cases it goes back through setResult and is not started
	 * here.
	 */
	private boolean isNewCompany = false;
	/**
	 * 所有返回的成功状态
	 */
	private static final String SUCCESS_CODE = "000";
	/**
	 * 字段校验失败的代码
	 */
	private static final String FAILURENULL_CODE = "995";
	/**
	 * 返回MSG提示信息的代码
	 */
	private static final String FAILURENULL_MSG_CODE = "993";
	/**
	 * Handled only in ReturnValidationMessage, where it opens VerificationCartridge_Dialog with
	 * the unit's ID.
	 */
	private static final String FAILURENULL_QTZK_CODE = "992";
	/**
	 * Always mapped to the generic error14 resource text, never to a server message.
	 */
	private static final String FAILURE_CODE = "998";

	/**
	 * Entry point for saving a card. Fields must be assigned before the branch, because the
	 * workers read them instead of taking parameters.
	 */
	public void Report_DkXx(String dwxx,String zkxx,int indexType,Handler Mhandler,Activity Mactivity,String type) {
		this.Mhandler = Mhandler;
		this.Mactivity=Mactivity;
		this.Mindex_type=indexType;
		this.Mdwxx=dwxx;
		this.Mzkxx = zkxx;
		// Type "03" marks a new unit. Nothing on this instance resets the flag to false.
		if ("03".equals(type)){
			isNewCompany = true;
		}
		// Layers 4 and 5 go through verityDK and saveXcDk; every other layer saves directly with
		// SaveDwxxinfo.
		if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
			Community_validation();
		} else {
			if (Utility.isNotNull(Login.GJ_USERID)) {
				DistrictAndcCounty();
			} else {
				// Without a national user id no request is made, and only the warning dialog
				// appears.
				Verification_Tip_Bomb("温馨提示","您的信息没有与国家交换，不能进行档卡操作");
			}
		}
	}

	/**
	 * Entry point for deleting a card. It uses the same layer split as Report_DkXx but leaves
	 * isNewCompany untouched.
	 */
	public void delete_DkXx(String dwxx, String zkxx, int indexType, Handler mhandler, Activity activity,String type) {
		this.Mhandler = mhandler;
		this.Mactivity = activity;
		this.Mindex_type = indexType;
		this.Mdwxx = dwxx;
		this.Mzkxx = zkxx;
		if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
			Community_delete();
		} else {
			if (Utility.isNotNull(Login.GJ_USERID)) {
				// The fields were just assigned, so the arguments passed here are the same values.
				delete_dkgl(Mdwxx,Mzkxx);
			} else {
				Verification_Tip_Bomb("温馨提示","您的信息没有与国家交换，不能进行档卡操作");
			}
		}
	}

	/**
	 * 审批按钮
	 * @param type_yys 审批操作（01通过，02驳回）
	 * @param dwxx  单位信息
	 * @param zkxx 主体信息
	 * @param indexType 类型
	 * @param handler 回调Handler
	 * @param context 上下文
	 * @param spid 审批id
	 * @param layer 层级
	 */
	public void Report_DkXx_Approval(String type_yys, String dwxx, String zkxx, int indexType, Handler handler, Activity context, String spid, String layer) {
		// Field assignments come first because both outcomes reach workers that read Mdwxx, Mzkxx
		// and Mindex_type.
		this.Mhandler = handler;
		this.Mactivity = context;
		this.Mindex_type = indexType;
		this.Mdwxx = dwxx;
		this.Mzkxx = zkxx;
			// There is no default branch, so values other than "01" and "02" do nothing and show
			// no dialog.
			switch (type_yys) {
				case "01"://通过
					// Layers "01" and "03" approve by spid. Layer "02" re-runs the community
					// verify-and-save path, which ignores spid, and any other layer does nothing.
					switch (layer) {
						case "01":
							ApprovalInterfaceforStreetDistrictandCounty(spid);
							break;
						case "02":
							Community_validation();
							break;
						case "03":
							ApprovalInterfaceforStreetDistrictandCounty(spid);
							break;
					}
					break;
				case "02"://驳回
					// A prompt for the rejection reason. Cancel only closes it; confirm sends the
					// text even when it is empty.
					AlertDialog.Builder builder=new AlertDialog.Builder(Mactivity);
					builder .setTitle("请填写驳回原因");
					final EditText et =new EditText(Mactivity);
					et.setSingleLine(true);
					builder.setView(et);
					builder.setNegativeButton("取消", null);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//输入框中的内容
							String strspyj=et.getText().toString();
							DistrictAndCountyStreetsRejected(spid,strspyj);
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					break;
			}

	}

	/**
	 * 封装user最新数据
	 * @return
	 */
	public String user_selstion() {
		// Snapshots the static Login fields into a JSON string on every call, so each request
		// carries the current user state.
		JSONObject jb=new JSONObject();
		try {
			jb.put("GUID_SHENG", Login.GUID_SHENG);
			jb.put("C_IDS", Login.C_IDS);
			jb.put("ADDRINFO", Login.ADDRINFO);
			jb.put("ADDRCODE", Login.ADDRID);
			jb.put("ID", Login.UserId);
			jb.put("USERNAME", Login.UserName);
			jb.put("ORGID", Login.UserOrgId);
			jb.put("ORGNAME", Login.UserOrgName);
			jb.put("USERFULLNAME", Login.FullUserName);

			jb.put("GUID", Login.UserAddressCode);//地址id
			jb.put("DWFZR", Login.DWFZR);//单位负责人
			jb.put("LEVEL", Login.LAYER);//单位层级

			jb.put("GJ_USERID", Login.GJ_USERID);//国家用户Id
			jb.put("USERLEVEL", Login.USERLEVEL);//用户等级
			jb.put("DEPT_CODE", Login.DEPT_CODE);
			jb.put("PROVINCECODE", Login.PROVINCECODE);//省地址编号
			jb.put("CITYCODE", Login.CITYCODE);//市地址编号
			jb.put("DISTRICTCODE", Login.DISTRICTCODE);//区地址编号
			jb.put("ORG_CODE", Login.ORG_CODE);//组织机构代码
			//层级为4或5时附加各级机构信息
			if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
				// JSONObject.getString throws if a key is absent. The catch below then returns the
				// object with only the fields put before the failure.
				jb.put("ORGID_SHENG", Login.User_JSONObject.getString("ORGID_SHENG"));//省
				jb.put("ORGNAME_SHENG", Login.User_JSONObject.getString("ORGNAME_SHENG"));//省
				jb.put("ORGID_SHI", Login.User_JSONObject.getString("ORGID_SHI"));//市
				jb.put("ORGNAME_SHI", Login.User_JSONObject.getString("ORGNAME_SHI"));//市
				jb.put("ORGID_XIAN", Login.User_JSONObject.getString("ORGID_XIAN"));//县
				jb.put("ORGNAME_XIAN", Login.User_JSONObject.getString("ORGNAME_XIAN"));//县
				jb.put("ORGID_XIANG", Login.User_JSONObject.getString("ORGID_XIANG"));//乡镇
				jb.put("ORGNAME_XIANG", Login.User_JSONObject.getString("ORGNAME_XIANG"));//乡镇
			}

		} catch (JSONException e) {
			// Errors are only logged, so callers always get a JSON string back, possibly an
			// incomplete one.
			e.printStackTrace();
		}
		return jb.toString();
	}

	/**
	 * 街道，区县保存单位信息
	 */
	private void DistrictAndcCounty() {
		// Must run before the thread starts, since the finally block reads progress_Dialog.
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				// The worker thread gets its own Looper because AlertDialog.Builder and show() are
				// called on it from the response handlers. Its looper runs at the end to serve
				// those dialogs, until the screen is destroyed; every worker thread here does the
				// same.
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// 单位类型
					String DWLX = Utility.SearchStringArrayValue(R.array.dwlx_ys_jd_coed, Mindex_type);
					//业务类型
					String DEPT = Utility.SearchStringArrayValue(R.array.m01_dwlx_jy, Mindex_type);

					//参数集合
					String MdsParams = "DWXX="+ URLEncoder.encode(Mdwxx,  "UTF-8") + "&" + DEPT
							+ "=" + URLEncoder.encode(Mzkxx, "UTF-8")
							+ "&USER="+ URLEncoder.encode(user_selstion(), "UTF-8");
					// Gives, for example, DWXX=<encoded unit>&<DEPT>=<encoded card>&USER=<encoded
					// user>&DWLX=<code>; DWLX is appended without encoding.
					String paChatString = MdsParams + "&DWLX=" + DWLX;
					// 调用接口（国家标识）
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/SaveDwxxinfo", paChatString);
					JSONObject jsonobject1 = new JSONObject(dsJsonsString);
					// Builds dialogs on this worker thread, which is why Looper.prepare ran first.
					ReturnValidationMessage(jsonobject1, msg2);
				} catch (Exception e) {
					// Any exception, including a non-JSON response or a missing CODE, ends here
					// with the generic error14 text.
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}

		}.start();
	}


	/**
	 * 单位信息保存返回信息处理
	 *
	 * @param JSONobj
	 */
	private void ReturnValidationMessage(JSONObject JSONobj, final Message msg2) throws JSONException {
		// A CODE with no matching case produces neither a dialog nor a Handler message.
		switch (JSONobj.getString("CODE")) {
			case SUCCESS_CODE://返回成功
				String DwId = JSONobj.getString("ID");//单位id
				// GJ true means the save was also queued nationally. False means it was saved only
				// provincially, and the fields that failed are listed from M01_Util.Validate_srr
				// for this unit type.
				if (JSONobj.getBoolean("GJ")) {
					new AlertDialog.Builder(Mactivity)
							.setIcon(R.mipmap.reportsuccessfully)
							.setTitle("保存成功,并生成国家队列")
							.setCancelable(false)
							.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent;
											if (isNewCompany){
												intent = new Intent(Mactivity,M01_DKGL_Details.class);
											}else {
												intent = new Intent();
											}
											intent.putExtra("dwid",DwId);
											Mactivity.setResult(0, intent);
											Mactivity.finish();
										}
									})
							.setNegativeButton(null, null).show();
				} else {
					new AlertDialog.Builder(Mactivity)
							.setIcon(R.mipmap.tippicture01)
							.setTitle("保存省系统,以下字段未通过国家验证")
							.setMessage(M01_Util.Validate_srr(Mindex_type))
							.setCancelable(false)
							.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent;
											if (isNewCompany){
												intent = new Intent(Mactivity,M01_DKGL_Details.class);
											}else {
												intent = new Intent();
											}
											intent.putExtra("dwid",DwId);
											Mactivity.setResult(0, intent);
											Mactivity.finish();
										}
									})
							.setNegativeButton(null, null).show();
				}

				break;
			case FAILURE_CODE://返回信息失败
				msg2.obj = Mactivity.getResources().getString(R.string.error14);
				Mhandler.sendMessage(msg2);
				break;
			case FAILURENULL_CODE://校验失败

				// If V_RESULT is empty, nothing is shown. If it is absent, getString throws and
				// the caller's catch sends error14.
				if (Utility.isNotNull(JSONobj.getString("V_RESULT"))) {
					Iterator iterator = JSONobj.keys();
					String key, value;
					int i = 1;
					StringBuilder stringBuilder = new StringBuilder();
					while (iterator.hasNext()) {
						key = (String) iterator.next();
						// indexOf == 0 acts as a prefix test. Every V_ key except V_RESULT itself
						// counts as one failure line.
						if (key.indexOf("V_") == 0 && !"V_RESULT".equals(key)) {
							value = "" + JSONobj.getString(key);
							// Numbering follows JSONObject.keys() order. For example, V_RESULT,
							// V_A="名称为空" and V_B="电话为空" give "1、名称为空\n2、电话为空\n".
							stringBuilder.append(i).append("、").append(value).append("\n");
							i++;
						}
					}
					Verification_Tip_Bomb("信息上报失败，由于出现以下原因。", stringBuilder.toString());
				}

				break;
			case FAILURENULL_QTZK_CODE:
				// Mdwxx must parse as a JSON object with an ID, or the exception reaches the
				// caller's catch and error14.
				JSONObject Dw_jsonobject = new JSONObject(Mdwxx);
				new VerificationCartridge_Dialog(Mactivity, Mactivity, JSONobj, Mhandler, Dw_jsonobject.getString("ID")).show();
				break;
		}
	}

	/**
	 * 审批通过
	 */
	private void ApprovalInterfaceforStreetDistrictandCounty(String StrsPid) {
		// Same thread pattern as DistrictAndcCounty: waiting dialog, worker with a Looper,
		// dismissal in finally, then looping.
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					String parChatString = "ID=" + StrsPid + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8");
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/approve", parChatString);//审批通过接口
					JSONObject jsonobject = new JSONObject(dsJsonsString);
					if (Utility.isNotNull(jsonobject + "")) {
						// 000 shows the success dialog that finishes with RESULT_OK, 995 lists the
						// failing fields, and any other code forwards the server's MSG to the
						// Handler.
						if (SUCCESS_CODE.equals(jsonobject.getString("CODE"))) {
							Verification_Tip_Bomb("审批成功");
						} else if (FAILURENULL_CODE.equals(jsonobject.getString("CODE"))) {
							//字段未通过
							if (Utility.isNotNull(jsonobject.getString("V_RESULT"))) {
								Iterator iterator = jsonobject.keys();
								String key, value;
								int i = 1;
								StringBuilder stringBuilder = new StringBuilder();
								while (iterator.hasNext()) {
									key = (String) iterator.next();
									if (key.indexOf("V_") == 0 && !"V_RESULT".equals(key)) {
										value = "" + jsonobject.getString(key);
										stringBuilder.append(i).append("、").append(value).append("\n");
										i++;
									}
								}
								Verification_Tip_Bomb("信息上报失败，由于出现以下原因。", stringBuilder.toString());
							}
						} else {
							msg2.obj = jsonobject.getString("MSG");
							Mhandler.sendMessage(msg2);
						}
					} else {
						msg2.obj = Mactivity.getResources().getString(R.string.error14);
						Mhandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}

		}.start();
	}

	/**
	 * 审批驳回
	 */
	private void DistrictAndCountyStreetsRejected(String StrsPid, String spyjstr) {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// Unlike the approve call, the id and the typed reason are both URL-encoded.
					String parChatString = "ID=" + URLEncoder.encode(StrsPid, "UTF-8") + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8")
							+ "&SPYJ=" + URLEncoder.encode(spyjstr, "UTF-8");
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/reject", parChatString);//驳回接口
					JSONObject jsonobject = new JSONObject(dsJsonsString);
					if (Utility.isNotNull(jsonobject + "")) {
						// Every non-000 reply gets the generic error14 text, and the server's MSG
						// is not used.
						if (SUCCESS_CODE.equals(jsonobject.getString("CODE"))) {
							Verification_Tip_Bomb("驳回成功");
						} else {
							msg2.obj = Mactivity.getResources().getString(R.string.error14);
							Mhandler.sendMessage(msg2);
						}
					} else {
						msg2.obj = Mactivity.getResources().getString(R.string.error14);
						Mhandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}

		}.start();
	}

	/**
	 * 四级用户验证信息是否国家上报
	 */
	private void Community_validation() {
		// For layers 4 and 5 a save takes two steps: verityDK checks the card, then saveXcDk
		// stores it and queues it for the superior's approval.
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// 单位类型
					String DWLX = Utility.SearchStringArrayValue(R.array.dwlx_ys_jd_coed, Mindex_type);
					//业务类型
					String DEPT = Utility.SearchStringArrayValue(R.array.m01_dwlx_jy, Mindex_type);
					String urldata="DWXX="+ URLEncoder.encode(Mdwxx,  "UTF-8") + "&" + DEPT + "=" + URLEncoder.encode(Mzkxx, "UTF-8")
							+ "&USER="+ URLEncoder.encode(user_selstion(), "UTF-8");
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/verityDK", urldata + "&DWLX=" + DWLX);
					// An empty or null reply skips parsing and gives the generic error.
					if (Utility.isNotNull(dsJsonsString)) {
						JSONObject dsobj = new JSONObject(dsJsonsString);
						if (SUCCESS_CODE.equals(dsobj.getString("CODE"))) {
							if (dsobj.getBoolean("GJ")) {
								// When national verification passed, the save goes out at once
								// with the same parameters used for verification.
								dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/saveXcDk", urldata + "&DWLX=" + DWLX);
								JSONObject jsonobject1 = new JSONObject(dsJsonsString);
								//处理返回情况
								XcReturnmethod(jsonobject1, msg2);
							} else {
								// Otherwise the user must confirm saving to the provincial system.
								// The dialog is built on this worker thread, and its confirm
								// button starts Assist_In_An_investigation.
								Verification(M01_Util.Validate_srr(Mindex_type),urldata, DWLX);
							}
						} else {
							// Non-000 verification codes are handled there; codes it lacks end
							// silently.
							Assist_Validation(dsobj, msg2);
						}
					} else {
						msg2.obj = Mactivity.getResources().getString(R.string.error14);
						Mhandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}

		}.start();
	}

	/**
	 * 验证失败返回条件处理
	 */
	private void Assist_Validation(JSONObject msg, Message mesg) throws JSONException {
		{
			// Shared by the verify and delete flows. It has no default and no 000 or 992 case, so
			// those codes show nothing.
			switch (msg.getString("CODE")) {
				case FAILURE_CODE:
					mesg.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(mesg);
					break;
				// 993 means the server's MSG text is meant for the user, so it goes straight to
				// the Handler.
				case FAILURENULL_MSG_CODE:
					mesg.obj = msg.getString("MSG");
					Mhandler.sendMessage(mesg);
					break;
				case FAILURENULL_CODE:
					//字段未通过
					if (Utility.isNotNull(msg.getString("V_RESULT"))) {
						Iterator iterator = msg.keys();
						String key, value;
						int i = 1;
						StringBuilder stringBuilder = new StringBuilder();
						while (iterator.hasNext()) {
							key = (String) iterator.next();
							if (key.indexOf("V_") == 0 && !"V_RESULT".equals(key)) {
								value = "" + msg.getString(key);
								stringBuilder.append(i).append("、").append(value).append("\n");
								i++;
							}
						}
						Verification_Tip_Bomb("信息上报失败，由于出现以下原因。", stringBuilder.toString());
					}
					break;
			}
		}
	}

	/**
	 * 四级用户上报处理
	 * @param msg
	 * @param mesg
	 */
	private void XcReturnmethod(JSONObject msg, Message mesg) throws JSONException {
		// Handles saveXcDk replies, both from the immediate save and from the confirmed provincial
		// save.
		switch (msg.getString("CODE")) {
			case SUCCESS_CODE://返回信息成功
				new AlertDialog.Builder(Mactivity)
						.setIcon(R.mipmap.tippicture02)
						.setTitle("保存成功，并发送队列到上级审批")
						.setCancelable(false)
						.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Finishes without setResult, unlike the other success
										// paths, which return a dwid.
										Mactivity.finish();
									}
								})
						.setNegativeButton(null, null).show();
				break;
			case FAILURE_CODE://返回信息失败
				mesg.obj = Mactivity.getResources().getString(R.string.error14);
				Mhandler.sendMessage(mesg);
				break;
			case FAILURENULL_CODE://字段验证失败状态
				//字段未通过
				if (Utility.isNotNull(msg.getString("V_RESULT"))) {
					Iterator iterator = msg.keys();
					String key, value;
					int i = 1;
					StringBuilder stringBuilder = new StringBuilder();
					while (iterator.hasNext()) {
						key = (String) iterator.next();
						if (key.indexOf("V_") == 0 && !"V_RESULT".equals(key)) {
							value = "" + msg.getString(key);
							stringBuilder.append(i).append("、").append(value).append("\n");
							i++;
						}
					}
					Verification_Tip_Bomb("信息上报失败，由于出现以下原因。", stringBuilder.toString());
				}
				break;
		}
	}

	/**
	 * 确认后保存上报
	 */
	private void Assist_In_An_investigation(String urldata, String Mmpxz) {
		// Called from the confirm button of Verification, which runs on an earlier worker thread.
		// That thread's Looper lets the waiting dialog be built there.
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// urldata already holds DWXX, the DEPT parameter and USER; Mmpxz is the DWLX
					// code, appended as in the verify step.
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/saveXcDk", urldata + "&DWLX=" + Mmpxz);
					JSONObject jsonobject = new JSONObject(dsJsonsString);
					XcReturnmethod(jsonobject, msg2);
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}
		}.start();

	}

	/***
	 * 档案删除
	 * @param Deletedwxx
	 * @param Deletezkxx
	 */
	private void delete_dkgl(String Deletedwxx, String Deletezkxx) {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// 单位类型
					String DWLX = Utility.SearchStringArrayValue(R.array.dwlx_ys_jd_coed, Mindex_type);
					// Both the unit and the card JSON must contain ID; otherwise the exception
					// leads to error14.
					JSONObject dsobj = new JSONObject(Deletedwxx);
					String DWID = dsobj.getString("ID");//单位ID
					JSONObject DSDKID = new JSONObject(Deletezkxx);
					String DKID = DSDKID.getString("ID");//档卡ID
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/dKDelete", "DWID=" + URLEncoder.encode(DWID, "UTF-8") + "&DKID=" + URLEncoder.encode(DKID, "UTF-8") + "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8") + "&DWLX=" + DWLX);
					JSONObject jsonobject1 = new JSONObject(dsJsonsString);
					// On failure the server's MSG is forwarded, and a missing MSG key also falls
					// to the catch.
					if (SUCCESS_CODE.equals(jsonobject1.getString("CODE"))) {
						new AlertDialog.Builder(Mactivity)
								.setIcon(R.mipmap.doubt)
								.setTitle("删除操作已发送国家队列")
								.setCancelable(false)
								.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent sIntent = new Intent();
												sIntent.putExtra("dwid", DWID);
												Mactivity.setResult(0, sIntent);
												Mactivity.finish();
											}
										})
								.setNegativeButton(null, null).show();
					} else {
						msg2.obj = jsonobject1.getString("MSG");
						Mhandler.sendMessage(msg2);
					}
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}
		}.start();
	}

	/***
	 * 档案删除
	 */
	private void Community_delete() {
		PopupWaitingDialog();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg2 = new Message();
				try {
					// Parsed first, so a card that is not JSON fails before any request is made.
					JSONObject modelstr = new JSONObject(Mzkxx);
					// 单位类型
					String DWLX = Utility.SearchStringArrayValue(R.array.dwlx_ys_jd_coed, Mindex_type);
					String DEPT = Utility.SearchStringArrayValue(R.array.m01_dwlx_jy, Mindex_type);
					JSONObject dws = new JSONObject(Mdwxx);
					String WJDBID = dws.getString("WJDBID");
					// Pre-check: the card's WJDBID is sent as ID and the unit's WJDBID as DWID.
					// Only 000 continues to deleteXcDk.
					String dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/dKIsDelete", "ID=" + URLEncoder.encode(modelstr.getString("WJDBID"), "UTF-8") + "&DWLX=" + URLEncoder.encode(DWLX, "UTF-8") + "&DWID=" + URLEncoder.encode(WJDBID, "UTF-8"));
					JSONObject jsonobject1 = new JSONObject(dsJsonsString);
					if (SUCCESS_CODE.equals(jsonobject1.getString("CODE"))) {
						String urldata = "DWXX=" + URLEncoder.encode(Mdwxx, "UTF-8") + "&" + DEPT + "=" + URLEncoder.encode(Mzkxx, "UTF-8")
								+ "&USER=" + URLEncoder.encode(user_selstion(), "UTF-8");
						JSONObject tamp = new JSONObject(Mzkxx);
						// A missing ID_GJ key throws and ends in the generic error, even though
						// dKIsDelete has already succeeded.
						String ISGJID = tamp.getString("ID_GJ");//判断是否存在ID_GJ
						boolean ISGJ = Utility.isNotNull(ISGJID);
						// Sent as the text "true" or "false", telling the server whether the card
						// has a national id.
						ISGJID = ISGJ + "";
						dsJsonsString = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/deleteXcDk", urldata + "&DWLX=" + DWLX + "&ISGJID=" + ISGJID);
						JSONObject ds_do = new JSONObject(dsJsonsString);
						if (SUCCESS_CODE.equals(ds_do.getString("CODE"))) {
							// Only layers 4 and 5 reach this point. Layer 5, or a card with a
							// national id, reports that the deletion awaits approval; layer 4
							// without one reports a finished deletion.
							if (ISGJ || !"4".equals(Login.LAYER)) {
								new AlertDialog.Builder(Mactivity)
										.setIcon(R.mipmap.reportsuccessfully)
										.setTitle("删除操作已发送街道（区县）审批中")
										.setCancelable(false)
										.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														Intent sIntent = new Intent();
														sIntent.putExtra("dwid", WJDBID);
														Mactivity.setResult(0, sIntent);
														Mactivity.finish();
													}
												})
										.setNegativeButton(null, null).show();
							} else {
								new AlertDialog.Builder(Mactivity)
										.setIcon(R.mipmap.doubt)
										.setTitle("删除成功!!!")
										.setCancelable(false)
										.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														Intent sIntent = new Intent();
														sIntent.putExtra("dwid", WJDBID);
														Mactivity.setResult(0, sIntent);
														Mactivity.finish();
													}
												})
										.setNegativeButton(null, null).show();

							}
						} else {
							// A rejected deleteXcDk reply goes through the same code table as a
							// failed verification.
							Assist_Validation(ds_do, msg2);
						}
					} else {
						// For the pre-check, only 993 passes the server's text on; every other
						// code gets error14.
						if (FAILURENULL_MSG_CODE.equals(jsonobject1.getString("CODE"))) {
							msg2.obj = jsonobject1.getString("MSG");
							Mhandler.sendMessage(msg2);
						} else {
							msg2.obj = Mactivity.getResources().getString(R.string.error14);
							Mhandler.sendMessage(msg2);
						}
					}
				} catch (Exception e) {
					msg2.obj = Mactivity.getResources().getString(R.string.error14);
					Mhandler.sendMessage(msg2);
				} finally {
					if (progress_Dialog.isShowing()) {
						progress_Dialog.dismiss();
					}
				}
				Utility.loopUntilDestroyed(Mactivity);
			}
		}.start();
	}

	/**
	 * 未通过国家验证时确认是否保存省系统
	 */
	private void Verification(String message, String urldata, String Mmpxz) {
		// Runs on the Community_validation worker thread, so its buttons are served by that
		// thread's Looper. "No" only closes the dialog.
		new AlertDialog.Builder(Mactivity)
				.setIcon(R.mipmap.doubt)
				.setTitle("以下字段未通过国家验证、是否保存省系统")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Assist_In_An_investigation(urldata, Mmpxz);
							}
						})
				.setNegativeButton(Mactivity.getResources().getString(R.string.no),
						null).show();
	}


	/**
	 * Warning dialog whose OK only dismisses it. The Activity stays open so the user can correct
	 * the input.
	 */
	private void Verification_Tip_Bomb(String message1, String message2) {
		new AlertDialog.Builder(Mactivity)
				.setIcon(R.mipmap.warning)
				.setTitle(message1)
				.setMessage(message2)
				.setCancelable(false)
				.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setNegativeButton(null, null).show();
	}

	/**
	 * 完事后创建新的对话框
	 *
	 **/
	private void Verification_Tip_Bomb(String onbinkeing) {
		// Ends an approval or rejection. It returns RESULT_OK with an empty Intent, whereas the
		// save and delete paths return code 0 with a dwid.
		new AlertDialog.Builder(Mactivity)
				.setTitle(onbinkeing)
				.setIcon(R.mipmap.reportsuccessfully).setCancelable(false)
				.setPositiveButton(Mactivity.getResources().getString(R.string.yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent sIntent = new Intent();
								Mactivity.setResult(Activity.RESULT_OK, sIntent);
								Mactivity.finish();
							}
						})
				.setNegativeButton(null, null).show();
	}

	/**
	 * 封装多次应用的提示框dialog_progress
	 */
	public void PopupWaitingDialog() {
		// Must run on a thread that has a Looper: the caller's thread for the public entry points,
		// or a worker thread for the confirmed provincial save.
		View v = View.inflate(Mactivity, R.layout.app_popup_window, null);
		// Not cancelable, so it stays up until a worker's finally block dismisses it.
		progress_Dialog = new AlertDialog.Builder(Mactivity)
				.setIcon(R.mipmap.logo)
				.setView(v)
				.setTitle(R.string.alert_info)
				.setCancelable(false).show();
	}
}
