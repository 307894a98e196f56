/*
 * Shows the logged-in user's personnel record as an editable form, loads it from the server and
 * sends changes back. When the screen is created, it sets up date pickers, list pickers, two
 * embedded fragments in frames the user can show or hide, and the category radio group, then
 * starts a load. The load calls "RYXX_GET" on a worker thread and fills the views on the main
 * thread if the returned USERID matches Login.UserId. Submit validates the form, builds a JSON
 * object from the views, merges in the JSON text from both fragments, sends it with "RYXX_SB" and
 * passes a result string to handler. The load and submit paths share ryk_id and set_cszylb.
 */
package net.quarelin.hes.mainpage.mysettings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.services.DataService;
import net.quarelin.services.Utility;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "ValidFragment" })
public class M10_RYZHXX_RYKXX extends BaseActivity {

	private EditText txt_zyzglx, txt_zypxglx, txt_xm, txt_idcad, txt_xb, txt_csrq, txt_mz, txt_cjgzrq, txt_cjwjgzrq, txt_bgdh, txt_lxdh;

	private RadioButton rdoBtn_lb_wsjsjdy, rdoBtn_lbqt, rdoBtn_qtjsry, rdoBtn_glry, rdoBtn_gqjnry;

	private RadioGroup rdoGon_cszylb;
	private FrameLayout grxx_dwxxFragment, grxx_zypxryldFragment;

	private MainPage_Fragment_WD_Info_zyzg Fm_zyzg;
	private MainPage_Fragment_WD_Info_zypxryld Fm_zypxryld;

	private Button btnSubmit, btn_refresh;

	// zyzglx与zypxglx 标志
	private boolean isShowOrNot_zyzg = false;
	private boolean isShowOrNot_zypxryld = false;

	// Holds the last record parsed by the load thread; the main-thread block reads it to fill the
	// views.
	private JSONObject rykxx;

	// set_cszylb holds the two-digit category code sent on submit and is empty until a radio
	// button is checked; ryk_id stays empty until a record is loaded.
	private String set_cszylb = "", ryk_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainpage_fragment_wd_rykxx);

		initTitlebar(this, getString(R.string.wd08), true);

		rdoBtn_lb_wsjsjdy = (RadioButton) findViewById(R.id.use_lb_wsjsjdy);
		rdoBtn_lbqt = (RadioButton) findViewById(R.id.use_lbqt);
		rdoBtn_qtjsry = (RadioButton) findViewById(R.id.use_qtjsry);
		rdoBtn_glry = (RadioButton) findViewById(R.id.use_glry);
		rdoBtn_gqjnry = (RadioButton) findViewById(R.id.use_gqjnry);

		txt_zyzglx = (EditText) findViewById(R.id.txt_zyzglx);
		grxx_dwxxFragment = (FrameLayout) findViewById(R.id.grxx_dwxxFragment);
		// The field is not focusable, so a tap opens or closes the fragment frame and does not
		// start typing.
		txt_zyzglx.setFocusable(false);
		grxx_dwxxFragment.setVisibility(View.GONE);

		txt_zyzglx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The other frame is hidden first, so at most one frame is visible after a tap.
				// The other flag is left unchanged.
				grxx_zypxryldFragment.setVisibility(View.GONE);
				if (isShowOrNot_zyzg == false) {
					grxx_dwxxFragment.setVisibility(View.VISIBLE); // visible
					isShowOrNot_zyzg = true;
				} else {
					grxx_dwxxFragment.setVisibility(View.GONE);
					isShowOrNot_zyzg = false;
				}
			}
		});

		txt_zypxglx = (EditText) findViewById(R.id.txt_zypxglx);
		grxx_zypxryldFragment = (FrameLayout) findViewById(R.id.grxx_zypxryldFragment);
		grxx_zypxryldFragment.setVisibility(View.GONE);
		txt_zypxglx.setFocusable(false);

		txt_zypxglx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				grxx_dwxxFragment.setVisibility(View.GONE);
				if (isShowOrNot_zypxryld == false) {
					grxx_zypxryldFragment.setVisibility(View.VISIBLE); // visible
					isShowOrNot_zypxryld = true;
				} else {
					grxx_zypxryldFragment.setVisibility(View.GONE);
					isShowOrNot_zypxryld = false;
				}
			}
		});

		txt_idcad = (EditText) findViewById(R.id.use_idcad);
		txt_csrq = (EditText) findViewById(R.id.use_csrq);
		txt_mz = (EditText) findViewById(R.id.Use_mz);
		txt_cjgzrq = (EditText) findViewById(R.id.use_cjgzrq);
		txt_cjwjgzrq = (EditText) findViewById(R.id.use_cjwjgzrq);
		txt_bgdh = (EditText) findViewById(R.id.use_bgdh);

		rdoGon_cszylb = (RadioGroup) findViewById(R.id.use_cszylb);

		txt_xm = (EditText) findViewById(R.id.id_xm);
		txt_lxdh = (EditText) findViewById(R.id.Use_lxdh);
		txt_xb = (EditText) findViewById(R.id.id_xb);

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);

		rdoGon_cszylb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int rdoId) {
				// Maps the checked button to the code sent as CSZYLBDM. The load path uses the
				// same five codes in reverse to check a button.
				switch (rdoId) {
				case R.id.use_lb_wsjsjdy:
					set_cszylb = "01";
					break;
				case R.id.use_lbqt:
					set_cszylb = "02";
					break;
				case R.id.use_qtjsry:
					set_cszylb = "03";
					break;
				case R.id.use_glry:
					set_cszylb = "04";
					break;
				case R.id.use_gqjnry:
					set_cszylb = "05";
					break;
				}
			}

		});

		txt_csrq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(M10_RYZHXX_RYKXX.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear starts at zero, so it is raised by one and padded. For
						// example, monthOfYear 2 and dayOfMonth 7 give "-03-07" after the year.
						txt_csrq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth)));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();

			}
		});

		txt_mz.setFocusable(false);
		txt_mz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The items and the click handler read the same array, so which is an index into
				// the list that was shown.
				AlertDialog alertDialog = new AlertDialog.Builder(M10_RYZHXX_RYKXX.this).setCancelable(true).setTitle(R.string.selection).setIcon(R.mipmap.logo).setItems(getResources().getStringArray(R.array.mz), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String[] mz = getResources().getStringArray(R.array.mz);
						txt_mz.setText(mz[which]);
						dialog.dismiss();
					}
				}).show();
				Window dialogWin = alertDialog.getWindow();
				// The size is in pixels and is set on the window of the dialog just shown.
				dialogWin.setLayout(927, 1500);
			}
		});

		txt_xb.setFocusable(false);
		txt_xb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog alertDialog = new AlertDialog.Builder(M10_RYZHXX_RYKXX.this).setCancelable(true).setTitle(R.string.selection).setIcon(R.mipmap.logo).setItems(getResources().getStringArray(R.array.xb_xz), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String[] xb = getResources().getStringArray(R.array.xb_xz);
						txt_xb.setText(xb[which]);
						dialog.dismiss();
					}
				}).show();
				Window dialogWin = alertDialog.getWindow();
				dialogWin.setLayout(927, 1500);
			}
		});

		txt_cjgzrq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(M10_RYZHXX_RYKXX.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						txt_cjgzrq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth)));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();

			}
		});

		txt_cjwjgzrq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(M10_RYZHXX_RYKXX.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						txt_cjwjgzrq.setText(year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth)));
					}
				}, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();

			}
		});

		// Both fragments get the same empty Bundle as their arguments.
		Bundle bundle = new Bundle();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		Fm_zyzg = new MainPage_Fragment_WD_Info_zyzg();
		Fm_zyzg.setArguments(bundle);
		// Both fragments are added in one transaction, so their frames have content before the
		// user can show them. Submit later reads each fragment through retrieveForm.
		transaction.add(R.id.grxx_dwxxFragment, Fm_zyzg);

		Fm_zypxryld = new MainPage_Fragment_WD_Info_zypxryld();
		Fm_zypxryld.setArguments(bundle);
		transaction.add(R.id.grxx_zypxryldFragment, Fm_zypxryld);

		transaction.commit();

		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Runs the same load that onCreate posts at its end, which overwrites any unsaved
				// edits with the server copy.
				handler.post(runnableJcx);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is sent and no waiting dialog appears unless validateInfo returns true.
				if (validateInfo()) {
					PopupWaitingDialog();
					new Thread() {
						public void run() {
							// Looper.prepare is called so this worker thread has a looper;
							// it is quit before Looper.loop at the end, so the thread ends
							// after the request.
							Looper.prepare();
							Message msg = new Message();
							try {
								JSONObject js = new JSONObject();
								// ID is sent only after a load has set ryk_id, so a form that was
								// never loaded is sent without one.
								if (!"".equals(ryk_id)) {
									js.put("ID", ryk_id);
								}
								js.put("USERID", Login.UserId);
								js.put("ORGID", Login.UserOrgId);
								js.put("XM", txt_xm.getText().toString());
								js.put("SFZH", txt_idcad.getText().toString());
								js.put("CSRQ", txt_csrq.getText().toString());
								js.put("XB", txt_xb.getText().toString());
								js.put("MZ", txt_mz.getText().toString());
								js.put("CJGZRQ", txt_cjgzrq.getText().toString());
								js.put("CJWJJDGZRQ", txt_cjwjgzrq.getText().toString());
								js.put("BGDH", txt_bgdh.getText().toString());
								js.put("PHONE", txt_lxdh.getText().toString());
								js.put("CSZYLBDM", set_cszylb);
								String zyzg = Fm_zyzg.retrieveForm();
								String zypx = Fm_zypxryld.retrieveForm();
								String js1 = js.toString();
								// Removes the outer braces from each JSON text and joins the parts
								// into one object. For example, {"A":1}, {"B":2} and {"C":3}
								// become {"A":1,"B":2,"C":3}. This only works if each retrieveForm
								// result is a JSON object text.
								js1 = "{" + js1.substring(1, js1.length() - 1) + "," + zyzg.substring(1, zyzg.length() - 1) + "," + zypx.substring(1, zypx.length() - 1) + "}";

								String jcx = DataService.InvokeWS("RYXX_SB", js1);

								JSONObject jsonObject = new JSONObject(jcx);
								String status = jsonObject.getString("CODE");
								// Only CODE "000" counts as success. Any other code gives the
								// not-successful text. A missing CODE, or a reply that is not
								// JSON, throws and gives the failure text.
								if (status.equals("000")) {
									msg.obj = getResources().getString(R.string.report_success);
								} else {
									msg.obj = getResources().getString(R.string.report_no_success);
								}
								handler.sendMessage(msg);
							} catch (Exception e) {
								msg.obj = getResources().getString(R.string.report_failure);
								handler.sendMessage(msg);
								e.printStackTrace();
							} finally {
								// Closes the waiting dialog opened before the thread started,
								// whether the request succeeded or threw.
								if (M00_AlertDialog.isShowing()) {
									M00_AlertDialog.dismiss();
								}
							}
							Looper.myLooper().quit();
							Looper.loop();
						}
					}.start();
				}
			}
		});

		handler.post(runnableJcx);
	}

	// Checks the fields in order and stops at the first problem, showing a toast for it: empty
	// name, then the ID-number check, then empty phone.
	public boolean validateInfo() {
		// The name is not trimmed, so a name of only spaces passes this check.
		if ("".equals(txt_xm.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.t07error13_01), Toast.LENGTH_LONG).show();
			return false;
		}
		// CardIdValidate returns an empty string to accept the trimmed number. Any other string is
		// shown as the error text.
		String sfzh = Utility.CardIdValidate(txt_idcad.getText().toString().trim());
		if (!sfzh.equals("")) {
			Toast.makeText(this, sfzh, Toast.LENGTH_SHORT).show();
			return false;
		}
		if ("".equals(txt_lxdh.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.t07error12_13), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	// Posting this runnable only starts a new thread. The network call and JSON parsing happen on
	// that thread, and the views are changed later through runOnUiThread.
	Runnable runnableJcx = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				public void run() {
					// Uses the same prepare-then-quit Looper pattern as the submit thread, so this
					// thread also ends after one request.
					Looper.prepare();
					Message mgs = new Message();
					try {
						JSONObject jcx = new JSONObject();
						jcx.put("USERID", Login.UserId);
						String Result = DataService.InvokeWS("RYXX_GET", jcx.toString());
						// A reply starting with "null" leaves the form unchanged. A reply shorter
						// than four characters throws from substring, and the catch below reports
						// it as not successful.
						if (!Result.substring(0, 4).equals("null")) {
							rykxx = new JSONObject(Result);
							String RYKXX_UserId = rykxx.getString("USERID").toString();
							// The record is applied only if it belongs to the logged-in user.
							// Otherwise the form keeps its current contents and no message is
							// sent.
							if (Login.UserId.equals(RYKXX_UserId)) {
								// The views belong to the main thread, so they are filled there.
								runOnUiThread(() -> {
								try {
								ryk_id = rykxx.getString("ID").toString();
								txt_xm.setText(rykxx.getString("XM").toString());
								txt_idcad.setText(rykxx.getString("SFZH").toString());
								txt_csrq.setText(rykxx.getString("CSRQ").toString());
								txt_cjgzrq.setText(rykxx.getString("CJGZRQ").toString());
								txt_cjwjgzrq.setText(rykxx.getString("CJWJJDGZRQ").toString());
								txt_bgdh.setText(rykxx.getString("BGDH").toString());
								txt_lxdh.setText(rykxx.getString("PHONE").toString());
								txt_xb.setText(rykxx.getString("XB").toString());
								txt_mz.setText(rykxx.getString("MZ").toString());

								// Checking a button also fires the group listener, which sets
								// set_cszylb to the same code. A code outside "01" to "05" checks
								// nothing and leaves set_cszylb as it was.
								String csZYDM_RYKXX = rykxx.getString("CSZYLBDM").toString();
								if ("01".equals(csZYDM_RYKXX)) {
									rdoBtn_lb_wsjsjdy.setChecked(true);
								} else if ("02".equals(csZYDM_RYKXX)) {
									rdoBtn_lbqt.setChecked(true);
								} else if ("03".equals(csZYDM_RYKXX)) {
									rdoBtn_qtjsry.setChecked(true);
								} else if ("04".equals(csZYDM_RYKXX)) {
									rdoBtn_glry.setChecked(true);
								} else if ("05".equals(csZYDM_RYKXX)) {
									rdoBtn_gqjnry.setChecked(true);
								}
								} catch (JSONException e) {
									// A key missing from the record stops the filling at that key,
									// so the views set before it keep their new values. A
									// not-successful message is then sent.
									Message fail = new Message();
									fail.obj = getResources().getString(R.string.report_no_success);
									handler.sendMessage(fail);
									e.printStackTrace();
								}
								});
							}
						}
					} catch (Exception e) {
						// Errors in the request or in parsing the reply are reported with the same
						// not-successful text as a bad record.
						mgs.obj = getResources().getString(R.string.report_no_success);
						handler.sendMessage(mgs);
						e.printStackTrace();
					}
					Looper.myLooper().quit();
					Looper.loop();
				}
			}.start();
		}
	};
}
