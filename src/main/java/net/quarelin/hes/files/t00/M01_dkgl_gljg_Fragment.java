/*
 * Lets the user pick a managing organisation and turns that choice into the JSON fields a form
 * submission needs. The starting value comes from the login's static fields, or, when the
 * arguments carry XXCJDWCW "01", from the ZKXX JSON, whose code is resolved on a worker thread
 * through DataService. Tapping the text opens Query_gljg, and its result replaces the code, name
 * and QXORGID. retrieveForm and the validate methods then read GLJGCODE, QXORGID and ID, which the
 * tap result, the queued runnables and the worker thread all write.
 */
package net.quarelin.hes.files.t00;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import net.quarelin.hes.Login;
import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.core.Query_gljg;
import net.quarelin.hes.files.t07.m01_dkgl_ggcs_LinearLayout;
import net.quarelin.hes.files.t10.m01_dkgl_shyys_LinearLayout;
import net.quarelin.hes.files.t18.m01_dkgl_xdglws_LinearLayout;
import net.quarelin.hes.files.t30.m01_dkgl_zybfsws_LinearLayout;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

public class M01_dkgl_gljg_Fragment extends Fragment {

	/**
	 * Request code handed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_FROM_ADDRESS = 1;
	/**
	 * Selected organisation code; written to ALLOW_SUP_ORG and GLJGCODE and compared with
	 * Login.GLJGCODE by the validators.
	 */
	public String GLJGCODE = "";
	/**
	 * Record id taken from ZKXX; it stays empty on the Login-default path.
	 */
	public String ID = "";
	private TextView m01_gljg;
	private AlertDialog Dialog_wsxkqk;
	/**
	 * Parsed ZKXX argument, set only when XXCJDWCW is "01".
	 */
	private JSONObject jsonDwxx;
	/**
	 * Taken from the host activity; it runs the posted runnables and receives message 903.
	 */
	private Handler handler;
	/**
	 * Stays true until setBoole is called; it picks how ID and WJDBID are written in retrieveForm.
	 */
	private boolean sqjdboolean = true;
	private String QXORGID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m01_dkgl_gljg_linearlayout, container, false);
		// The host must be a BaseActivity, or this cast throws ClassCastException.
		handler = ((BaseActivity) getActivity()).handler;
		m01_gljg = (TextView) view.findViewById(R.id.m01_gljg);
		CardView gljgCard = (CardView) view.findViewById(R.id.m01_ggcs_cardview_gljg);
		m01_gljg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent orgrnames = new Intent();
				orgrnames.setClass(getActivity(), Query_gljg.class);
				startActivityForResult(orgrnames, REQUEST_FROM_ADDRESS);
			}
		});
		// The card is visible only when Login.LAYER is "1" or "2"; for every other layer it is
		// GONE.
		if("1".equals(Login.LAYER) || "2".equals(Login.LAYER)){
			gljgCard.setVisibility(View.VISIBLE);
		}else {
			gljgCard.setVisibility(View.GONE);
		}
		Bundle bd = this.getArguments();
		String XXCJDWCW = "";
		// getArguments must not be null here; any value other than "01" takes the Login defaults.
		XXCJDWCW = bd.getString("XXCJDWCW");
		if ("01".equals(XXCJDWCW)) {
			try {
				jsonDwxx = new JSONObject(bd.getString("ZKXX"));
				// runnableUi is queued on the handler, not run during view creation; a bad ZKXX
				// string only prints the exception.
				handler.post(runnableUi);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			m01_gljg.setText(Login.ALLOW_TEXT);
			GLJGCODE = Login.GLJGCODE;
			QXORGID = Login.QXORGID;
		}
		return view;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FROM_ADDRESS:
			// Only result code 1 counts as a pick; any other result, such as RESULT_CANCELED (0),
			// keeps the current selection.
			if (resultCode == 1) {
				GLJGCODE = data.getStringExtra("gljgeoed");
				m01_gljg.setText(data.getStringExtra("gljgname"));
				QXORGID = data.getStringExtra("qxorgid");
			}
			break;
		}
	}
	
	/**
	 * PageViewId picks whether ALLOW_SUP_ORG gets GLJGCODE or "", reading radio values held in
	 * static fields of other layouts; for example page 3 with "070103" gives "", and any other
	 * value gives GLJGCODE. An id outside 0–13 leaves ALLOW_SUP_ORG out, and after a JSONException
	 * the partly filled object is still returned.
	 */
	public String retrieveForm(int PageViewId) {
		JSONObject jsonObject = new JSONObject();
		try {
			switch (PageViewId) {
			case 0:// 公共场所
				// "1" on this radio group means the organisation code is sent.
				if ("1".equals(m01_dkgl_ggcs_LinearLayout.m01_ggcs_sffz.GetRadioButton())) {
					jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				}else{
					jsonObject.put("ALLOW_SUP_ORG", "");
				}
				break;
			case 1:// 生活饮用水
				if ("1".equals(m01_dkgl_shyys_LinearLayout.m01_shyys_sffz.GetRadioButton())) {
					jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				}else{
					jsonObject.put("ALLOW_SUP_ORG", "");
				}
				break;
			case 2:
				jsonObject.put("ALLOW_SUP_ORG", "");
				break;
			case 3:
				if ("070103".equals(m01_dkgl_xdglws_LinearLayout.m01_xdcp_dwlb.GetRadioButton())) {
					jsonObject.put("ALLOW_SUP_ORG", "");
				}else{
					jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				}
				break;
			case 4:
				jsonObject.put("ALLOW_SUP_ORG", "");
				break;
			case 5:
				jsonObject.put("ALLOW_SUP_ORG", "");
				break;
			case 6:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 7:
				// Either unit category "0303" or "0399" clears ALLOW_SUP_ORG.
				if ("0303".equals(m01_dkgl_zybfsws_LinearLayout.m01_zyjk_dwlb.GetRadioButton())
						|| "0399".equals(m01_dkgl_zybfsws_LinearLayout.m01_zyjk_dwlb.GetRadioButton())) {
					jsonObject.put("ALLOW_SUP_ORG", "");
				}else{
					jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				}
				break;
			case 8:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 9:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 10:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 11:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 12:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			case 13:
				jsonObject.put("ALLOW_SUP_ORG", GLJGCODE);
				break;
			default:
				break;
			}
			// While QXORGID has never been set it is null, and org.json's put with a null value
			// leaves GLJGID out.
			jsonObject.put("GLJGID", QXORGID);
			jsonObject.put("ALLOW_ORG", "");
			jsonObject.put("GLJGCODE", GLJGCODE);
			jsonObject.put("GLJGMX", m01_gljg.getText().toString());

			// For layers "4" and "5", before setBoole the ID goes out as WJDBID (only if
			// non-empty); after it, ID is sent and WJDBID comes from ZKXX. All other layers send
			// ID in both states.
			if (Login.LAYER.equals("4") || Login.LAYER.equals("5")) {
				if (sqjdboolean == false) {
					jsonObject.put("ID", ID);
					if (Utility.isNotNull(jsonDwxx.optString("WJDBID"))) {
						jsonObject.put("WJDBID", jsonDwxx.optString("WJDBID"));
					}
				} else {
					if (Utility.isNotNull(ID)) {
						jsonObject.put("WJDBID", ID);
					}
				}
			} else {
				if (sqjdboolean == false) {
					jsonObject.put("ID", ID);
				} else {
					jsonObject.put("ID", ID);
				}
			}
			// The login's own organisation goes under a prefix chosen by layer: P_ for "1", C_ for
			// "2", A_ for every other layer.
			if ("1".equals(Login.LAYER)) {
				jsonObject.put("P_ORG", Login.GLJGCODE);
				jsonObject.put("P_ORGID", Login.QXORGID);
				jsonObject.put("P_ROGNAME", Login.ALLOW_TEXT);
			} else if ("2".equals(Login.LAYER)) {
				jsonObject.put("C_ORGID", Login.QXORGID);
				jsonObject.put("C_ORG", Login.GLJGCODE);
				jsonObject.put("C_ORGNAME", Login.ALLOW_TEXT);
			} else {
				jsonObject.put("A_ORGID", Login.QXORGID);
				jsonObject.put("A_ORG", Login.GLJGCODE);
				jsonObject.put("A_ORGNAME", Login.ALLOW_TEXT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * This is one-way, since nothing in this class sets the flag back to true.
	 */
	public void setBoole() {
		sqjdboolean = false;
	}

	// 开启等待提示框
	public void PopupWaitingDialog() {
		// The dialog cannot be cancelled and is kept in a field so the worker thread's finally
		// block can dismiss it.
		View survey_dialog_waiting = android.view.View.inflate(getActivity(),
				R.layout.app_popup_window, null);
		Dialog_wsxkqk = new AlertDialog.Builder(getActivity())
				.setIcon(R.mipmap.logo).setView(survey_dialog_waiting)
				.setTitle(R.string.alert_info).setCancelable(false).show();
	}

	/**
	 * Fails only when the selected code differs from Login.GLJGCODE and the layer is "4" or "5";
	 * for example layer "2" with a different code still returns true.
	 */
	public boolean validateInfo(ScrollView scrollView) {
		boolean result = true;
		if (!GLJGCODE.equals(Login.GLJGCODE)) {
			if (Login.LAYER.equals("4") || Login.LAYER.equals("5")) {
				result = false;
				new AlertDialog.Builder(getActivity())
						.setTitle("协查，只能允许本区县的管理单位，该单位不在区县管理范围内")
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setNegativeButton(null, null).show();
				return result;
			}
			return true;
		}
		return result;
	}

	/**
	 * Unlike validateInfo, any code that differs from Login.GLJGCODE fails here, whatever the
	 * layer.
	 */
	public boolean validateInfoGLJGCODE(ScrollView scrollView) {
		boolean result = true;
		if (!GLJGCODE.equals(Login.GLJGCODE)) {
			result = false;
			new AlertDialog.Builder(getActivity())
					.setTitle("删除单位操作，该单位不在管理范围内")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setNegativeButton(null, null).show();
		}
		return result;
	}

	public boolean validateInfoldjdy(ScrollView scrollView) {
		return true;
	}

	/**
	 * A missing GLJGCODE or ID key throws before the field is assigned, so the earlier values
	 * stay. A non-empty code starts the server lookup, and an empty one falls back to the Login
	 * values.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			try {
				GLJGCODE = jsonDwxx.getString("GLJGCODE");
				ID = jsonDwxx.getString("ID");
				if (Utility.isNotNull(GLJGCODE)) {
					handler.post(runnablexzxkjg);
				} else {
					m01_gljg.setText(Login.ALLOW_TEXT);
					GLJGCODE = Login.GLJGCODE;
					QXORGID = Login.QXORGID;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Shows the waiting dialog first, then runs the lookup off the handler's thread so it does not
	 * block it.
	 */
	Runnable runnablexzxkjg = new Runnable() {
		@Override
		public void run() {
			// 开启等待对话框
			PopupWaitingDialog();
			new Thread() {
				public void run() {
					// The looper is quit before Looper.loop, so the loop returns at once and the
					// thread ends after the work.
					Looper.prepare();
					String result = null;
					Message msg = new Message();
					try {
						String strURL = "r1/mobile/Get_OrgName?";
						// The code is added to the query text as it is, without encoding.
						String strPars = "ALLOW_SUP_ORG=" + GLJGCODE;
						result = DataService.InvokeGJ(strURL, strPars);
						final JSONObject jsonRw = new JSONObject(result);
						// CODE "000" means the lookup succeeded: ORGCODE and ID replace the
						// current code and QXORGID, and the name is set through the handler. Any
						// other code restores the Login defaults.
						if (jsonRw.getString("CODE").equals("000")) {
							GLJGCODE = jsonRw.getString("ORGCODE");// 机构代码
							QXORGID = jsonRw.getString("ID");	// 区县机构ID
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										m01_gljg.setText(jsonRw.getString("ORGNAME_XKCF"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} else {
							// 视图只能在主线程更新
							handler.post(new Runnable() {
								@Override
								public void run() {
									m01_gljg.setText(Login.ALLOW_TEXT);
								}
							});
							GLJGCODE = Login.GLJGCODE;
							QXORGID = Login.QXORGID;
						}
					} catch (Exception e) {
						// A network or parse failure sends message 903 with the report_no_success
						// text, and the fields keep their values from ZKXX.
						msg.what = 903;
						msg.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(msg);
						e.printStackTrace();
					} finally {
						// 只要进程结束，对话框就消失
						if (Dialog_wsxkqk.isShowing()) {
							Dialog_wsxkqk.dismiss();
						}
					}
					Looper.myLooper().quit();
					Looper.loop();
				};
			}.start();
		}
	};


}
