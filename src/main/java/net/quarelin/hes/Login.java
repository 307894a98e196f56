/*
 * Signs a user in and decides where the app starts. onCreate builds the form, starts the security
 * engine, warns when the network is unusable and launches UpdateCheckThread, which either offers
 * an upgrade, calls LoginStart for a stored user, or opens M10_Privacy. A submit click runs
 * LoginVPN on a worker thread: it logs in to the key store, may ask for an activation code, and
 * then calls setValue to open the tunnel, call the LOGIN service and copy the reply into public
 * static fields. Failures reach the user as Message text sent to the inherited handler, and each
 * finally block dismisses the waiting dialog M00_AlertDialog.
 */
package net.quarelin.hes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrolor.GlobalSecurityEngine;
import com.velrolor.NtlsForTun;
import com.velrolor.SecurityEngine;
import com.velrolor.SecurityEngineException;
import com.velrolor.UKeyManageInterface;
import com.velrolor.api.SecEngineException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import net.quarelin.component.BaseActivity;
import net.quarelin.component.StatusBarUtil;
import net.quarelin.hes.core.UserInfo;
import net.quarelin.hes.core.UserManage;
import net.quarelin.hes.core.update.UpgradeDialog;
import net.quarelin.hes.mainpage.Main_Page;
import net.quarelin.hes.mainpage.utils.MyNetwork;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.model.LoginModel;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.utils.LogUtils;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public static fields hold the signed-in user's profile for the whole process. setValue fills
 * them on every successful login, and nothing in this class clears them, so they keep the last
 * user's values until the next login overwrites them.
 */
public class Login extends BaseActivity {
	private EditText txtUserName = null;
	private EditText txtPWD = null;
	/**
	 * The whole LOGIN reply as parsed in setValue, including keys that are not copied into a field
	 * of their own.
	 */
	public static JSONObject User_JSONObject;
	public static String UserId = "";
	public static String UserName = "";
	public static String FullUserName = "";
	public static String UserOrgName = "";
	public static String UserOrgId = "";
	/**
	 * Set by setValue from the password box, then overwritten in LoginStart with the stored
	 * password; LoginVPN saves it with UserName and nubeNumber after an interactive login.
	 */
	public static String UserPWD = "";
	public static String UserAddressCode = "";
	public static String C_IDS = "";
	public static String UserZylx = "";
	public static String ALLOW_TEXT = "";
	public static String GLJGCODE = "";

	public static String DWFZR="";
	public static String JOBNUMBER="";
	public static String SUPERVISORS_NUMBER="";
	public static String LXDH="";
	public static String LAYER="";
	public static String GJ_USERID="";
	public static String Version="";
	/**
	 * LoginVPN writes this to preferences before each login, but nothing in this class assigns it.
	 */
	public static String UserInfo = "";
	public static String ADDRESS = "";	// 地址
	public static String ADDRID = "";    // 居委代码
	public static String GUID = "";    // 村组代码
	public static String ORGNAME_XKCF = "";		// 允许创建的机构
	public static String ORGCODE = "";
	public static String ORGPATH = "";
	public static String ORGPATH_1 = "";
	public static String QXORGID="";
	public static String WSWH_JGJC="";
	/**
	 * Lower-cased Build.PRODUCT, set in setValue only after a 000 reply and appended to jx_error15
	 * when a login fails without a server MSG.
	 */
	private String iphoneXh;
	public static String PHOTO = "";
	public static String nubeNumber = "";
	public static String GUID_SHENG = "";
	public static String GUID_SHENG_V = "";
	public static String GUID_SHI = "";
	public static String GUID_SHI_V = "";
	public static String GUID_XIAN = "";
	public static String GUID_XIAN_V = "";
	public static String GUID_XIANG = "";
	public static String GUID_XIANG_V = "";
	public static String GUID_XIANG_SNAME = "";
	public static String GUID_CUN = "";
	public static String GUID_CUN_V = "";
	public static String ADDRINFO = "";
	public static Resources _R;
	/**
	 * Device-model flag: every LEVEL branch in setValue leaves it true, and LoginVPN opens
	 * Main_Page only when both setValue and this flag are true.
	 */
	private boolean iphone = false;
	public static String USERLEVEL = "";
	public static String DEPT_CODE="";
	public static String PROVINCECODE="";//省级代码
	public static String CITYCODE="";//市级代码
	public static String DISTRICTCODE="";//区县代码
	public static String ORG_CODE="";
    public static String PARENTORGID="";
	public static String JDYJX = "";
	public static String DBRW = "";
	public static String MainPage = "";
	public static String E_SIGNPHOTO = "";
	private UserInfo userInfo;
	/**
	 * Requested all at once by verifyStoragePermissions, and only when fine location is not yet
	 * granted.
	 */
	private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
	};

	// 安全引擎与NTLS长连接实例
	private GlobalSecurityEngine mGlobalSecurityEngine;
	/**
	 * Both are set in onCreate; mNtlsForTun is assigned only if initSecurityEngine returns without
	 * throwing.
	 */
	private NtlsForTun mNtlsForTun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the override further down, which also recolours the status bar.
		setContentView(R.layout.login);
		//app升级时如果原来已经下载了apk , 尝试删除原先下载的apk文件
		deleteFile(getString(R.string.pwd_update_new));
		txtUserName = findViewById(R.id.txtUser);
		txtPWD = findViewById(R.id.txtPWD);
		TextView btnSubmit = findViewById(R.id.btnSubmit);
		// The permission request is asynchronous, so the rest of onCreate carries on without
		// waiting for the user's answer.
		verifyStoragePermissions(this);
		// A SecEngineException is only printed, so the screen still opens even when the engine
		// failed to start.
		try {
			//初始化SDK和证书目录
			mGlobalSecurityEngine = GlobalSecurityEngine.getInstance();
			mGlobalSecurityEngine.initSecurityEngine(this);

			//为长连接初始化
			mNtlsForTun = NtlsForTun.getInstance();
		} catch (SecEngineException e) {
			e.printStackTrace();
		}

		// Kept in a static field, so the Resources of the latest Login instance stay reachable
		// from static code.
		_R = getResources();

		// A result of 2 from isWiFiActive counts as Wi-Fi. Otherwise the operator code decides: -1
		// shows error18_1 and 0 shows erros6_1, each in a non-cancelable dialog whose only button
		// closes the screen, while any other value lets the screen carry on.
		if (!(MyNetwork.isWiFiActive(Login.this) == 2)) {
			// 不是WiFi网络
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// Both dialog branches below replace this icon with R.drawable.alert.
			alertDialogBuilder.setIcon(android.R.drawable.ic_menu_info_details);
			int i = MyNetwork.getOperatorName(Login.this);
			if (i == -1) {
				alertDialogBuilder.setIcon(R.drawable.alert).setTitle(R.string.error18_1);
				alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else {
				if (i == 0) {
					alertDialogBuilder.setIcon(R.drawable.alert).setTitle(R.string.erros6_1);

					alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}
		}

		// Prefills the user name that LoginVPN saved last time, then puts focus on the first field
		// that is still empty.
		SharedPreferences jn = getSharedPreferences(getString(R.string.SHARE_TAG), MODE_PRIVATE);
		txtUserName.setText(jn.getString(getString(R.string.SHARE_LOGIN_USERNAME),""));

		if (txtUserName.getText().toString().trim().isEmpty()) {
			Utility.setViewFocus(txtUserName);
		} else {
			Utility.setViewFocus(txtPWD);
		}

		// Exceptions here only come from starting the thread; UpdateCheckThread handles its own
		// errors.
		try {
			LoginUpdatePackage(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: both fields must be non-blank; the trimmed user name
				// must be exactly 11 characters, or it is cleared; the password must be at least 6
				// characters, spaces counted, or it is cleared. For example, a 10-digit name shows
				// error2 and never reaches the network.
				if (!txtUserName.getText().toString().trim().isEmpty() && !txtPWD.getText().toString().trim().isEmpty()) {
					if (txtUserName.getText().toString().trim().length() != 11) {
						txtUserName.setText("");
						Toast.makeText(Login.this, R.string.error2, Toast.LENGTH_LONG).show();
					} else {
						if (txtPWD.length() < 6) {
							txtPWD.setText("");
							Toast.makeText(Login.this, R.string.error5, Toast.LENGTH_LONG).show();
						} else {
							// Shows the waiting dialog that the finally blocks here and in
							// LoginVPN dismiss.
							Login.this.PopupWaitingDialog();
							new Thread() {
								@Override
								public void run() {
									// Looper.prepare lets LoginVPN and the catch block create
									// dialogs on this worker thread. Looper.loop() then keeps the
									// thread running so their callbacks, such as the
									// activation-code Submit button, can be delivered.
									Looper.prepare();
									Message msg = new Message();
									try {
										// The engine attribute and the IBC server are set again
										// before every attempt, as LoginStart also does.
										SecurityEngine.getInstance().SetEngineStringAttribute(11, "HNTEL_JSW");
										mGlobalSecurityEngine.setIBCServer(getResources().getString(R.string.ntls_ibc_server));
										LoginVPN();
									} catch (Exception ex) {
										final AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
										builder.setTitle(getResources().getString(R.string.error8));
										builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										ex.printStackTrace();
									} finally {
										// LoginVPN's own finally may already have dismissed the
										// dialog, so isShowing is checked first.
										if (M00_AlertDialog.isShowing()) {
											M00_AlertDialog.dismiss();
										}
									}
									Looper.loop();
								}
							}.start();
						}
					}
				} else {
					Toast.makeText(Login.this, R.string.error1, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Static, so the two-press exit window is shared by all Login instances.
	 */
	private static Boolean isExit = false;
	/**
	 * Server text from a LOGIN reply whose CODE is not 000; when it is set, the failure paths show
	 * it instead of their own message.
	 */
	private String MSG = "";

	/**
	 * Back must be pressed twice within one second. The first press sets isExit and shows a toast,
	 * and a Timer clears the flag after 1000 ms; a second press inside that window finishes the
	 * screen and ends the process. Every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, R.string.app_before_exit,
						Toast.LENGTH_LONG).show();
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {

					public void run() {
						isExit = false;
					}
				};
				timer.schedule(task, 1000);
			} else {
				finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		}
		return false;
	}

	/**
	 * Runs on the submit worker thread. It saves the user name and UserInfo, then calls
	 * loginLocalDevice. A result of 2 means an activation code is needed; any other result goes
	 * straight to setValue. Success needs both setValue and iphone to be true, after which the
	 * credentials are stored through UserManage and Main_Page opens. Every failure ends up as
	 * Message.obj text for handler.
	 */
	private void LoginVPN() {
		SharedPreferences jn = getSharedPreferences(this.getString(R.string.SHARE_TAG), MODE_PRIVATE);
		jn.edit().putString(getString(R.string.SHARE_LOGIN_USERNAME), txtUserName.getText().toString()).apply();
		jn.edit().putString(getString(R.string.SHARE_LOGIN_UserInfo), UserInfo).apply();
		try {
			//************************登录key管理系统分割线************************
			//作为普通用户登录到移动终端安全管理系统，完成key下载
			UKeyManageInterface instance = UKeyManageInterface.getInstance();
			int loginResult = instance.loginLocalDevice(txtUserName.getText().toString(), txtPWD.getText().toString());
			// Only 2 leads to the activation dialog, whereas LoginStart continues only on 1.
			if (loginResult == 2) {
				//需要输入激活码下载key
				final EditText inputServer = new EditText(this);
				inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Number input with LengthFilter(6) limits the code to six digits; a shorter code
				// is still sent, after trimming.
				InputFilter[] filters = {new InputFilter.LengthFilter(6)};
				inputServer.setFilters(filters);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.login_key).setCancelable(false);
				builder.setView(inputServer)
						.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									UKeyManageInterface instance = UKeyManageInterface.getInstance();
									instance.activeMobileIdAndDownloadKey(txtUserName.getText().toString(), txtPWD.getText().toString(), inputServer.getText().toString().trim());
									// This runs later, in the button callback on the worker
									// thread's looper. By then LoginVPN has returned and its
									// finally has dismissed the waiting dialog, so no waiting
									// dialog shows during this second network round.
									if (setValue() && iphone) {
										UserManage.getInstance().saveUserInfo(Login.this, UserName, UserPWD, nubeNumber);
										startActivity(new Intent(Login.this, Main_Page.class));
										finish();
									} else {
										Message msg = new Message();
										if (Utility.isNotNull(MSG)){
											msg.obj = MSG;
										} else {
											// With no server MSG, the fallback message names the
											// device model from iphoneXh.
											msg.obj = Login.this.getResources().getString(R.string.jx_error15) + iphoneXh;
										}

										Login.this.handler.sendMessage(msg);
									}
								} catch (Exception e) {
									Message msg = new Message();
									msg.obj = e.getMessage();
									Login.this.handler.sendMessage(msg);
								}
							}
						}).show();
				// Returning here skips the direct setValue call below; the login carries on only
				// if the user presses Submit.
				return;
			}

			// Same success test as the activation path: setValue must return true and the model
			// flag must be set.
			if (setValue() && iphone) {
				UserManage.getInstance().saveUserInfo(this, UserName, UserPWD, nubeNumber);
				startActivity(new Intent(this, Main_Page.class));
				finish();
			} else {
				Message msg = new Message();
				if (Utility.isNotNull(MSG)){
					msg.obj = MSG;
				} else {
					msg.obj = getResources().getString(R.string.error10);
				}
				this.handler.sendMessage(msg);
			}
		} catch (SecEngineException ex) {
			// Engine errors show only the exception text, while other exceptions are prefixed with
			// error10.
			Message msg = new Message();
			msg.obj = ex.getMessage();
			this.handler.sendMessage(msg);
			return;
		} catch (Exception ex) {
			Message msg = new Message();
			msg.obj = getResources().getString(R.string.error10) + ex.getMessage();
			this.handler.sendMessage(msg);
		} finally {
			if (M00_AlertDialog.isShowing()) {
				M00_AlertDialog.dismiss();
			}
		}
	}

	/**
	 * Opens the tunnel to ntls_server with 3000 as the last argument, then sends the typed user
	 * name to the LOGIN service. On CODE 000 it stores a LoginModel, copies the reply keys into
	 * the static fields, makes three InvokeGJ calls, and fills the GUID fields according to LEVEL.
	 * It returns true for LEVEL 1 to 5; it returns false with MSG saved for other codes, and false
	 * for any other LEVEL. Because JSONObject.getString throws on a missing key, every key read
	 * here must be present for the login to succeed.
	 */
	private boolean setValue() throws SecEngineException, JSONException, UnsupportedEncodingException {
		String url = getResources().getString(R.string.ntls_server);
		//此方法会进行ntls握手
		mNtlsForTun.createNtlsByTun(getBaseContext(), url, 3000);

		JSONObject jo = new JSONObject();
		jo.put("USERNAME", txtUserName.getText().toString());
		// Only the user name goes into this request; the password is used only by the key-store
		// calls.
		String user = DataService.InvokeWS("LOGIN", jo.toString());
		JSONObject jsonobject = new JSONObject(user);
		if (jsonobject.getString("CODE").equals("000")) {
			//保存一份全局登录信息
			Gson gson = new GsonBuilder().serializeNulls().create();
			LoginModel loginModel = gson.fromJson(user, LoginModel.class);
			UserModel.INSTANCE.saveLogin(loginModel);
			User_JSONObject = jsonobject;
			WSWH_JGJC = jsonobject.getString("WSWH_JGJC");
			UserId = jsonobject.getString("ID");
			UserOrgId = jsonobject.getString("ORGID");
			C_IDS = jsonobject.getString("C_IDS");
			FullUserName = jsonobject.getString("USERFULLNAME");
			UserAddressCode = jsonobject.getString("GUID");
			UserName = jsonobject.getString("USERNAME");
			// LoginStart replaces this typed value with the stored password after setValue
			// returns.
			UserPWD = txtPWD.getText().toString();
			UserModel.INSTANCE.setPassword(txtPWD.getText().toString());
			ADDRINFO = jsonobject.getString("ADDRINFO");
			UserOrgName = jsonobject.getString("ORGNAME");
			ALLOW_TEXT = jsonobject.getString("ORGNAME_XKCF");
			// GLJGCODE starts as ORGCODE; for LEVEL 4 and 5, JGID may replace it with
			// ALLOW_SUP_ORG.
			GLJGCODE = jsonobject.getString("ORGCODE");
			DWFZR = jsonobject.getString("DWFZR");
			JOBNUMBER = jsonobject.getString("JOBNUMBER");
			SUPERVISORS_NUMBER = jsonobject.getString("SUPERVISORS_NUMBER");
			GJ_USERID = jsonobject.getString("GJ_USERID");
			LXDH = jsonobject.getString("LXDH");
			LAYER = jsonobject.getString("LEVEL");
			ORGPATH = jsonobject.getString("ORGPATH");
			ORGPATH_1 = jsonobject.getString("ORGPATH_1");
			PHOTO = jsonobject.getString("PHOTO");
			nubeNumber = jsonobject.getString("NUBENUM");
			ORGCODE = jsonobject.getString("ORGCODE");
			ADDRID = jsonobject.getString("ADDRCODE");
			GUID = jsonobject.getString("GUID");
			ORGNAME_XKCF = jsonobject.getString("ORGNAME_XKCF");
			PARENTORGID = jsonobject.getString("PARENTORGID");
			E_SIGNPHOTO = jsonobject.getString("E_SIGNPHOTO");
			//获取手机型号
			iphoneXh = Build.PRODUCT.toString().toLowerCase(Locale.ENGLISH);
			USERLEVEL=jsonobject.getString("USERLEVEL");
			DEPT_CODE=jsonobject.getString("DEPT_CODE");
			PROVINCECODE=jsonobject.getString("PROVINCECODE");
			CITYCODE=jsonobject.getString("CITYCODE");
			DISTRICTCODE=jsonobject.getString("DISTRICTCODE");
			ORG_CODE=jsonobject.getString("ORG_CODE");
			// Utility.user_selstion() is URL-encoded as UTF-8, which is why this method declares
			// UnsupportedEncodingException. The three replies are kept as raw, unparsed strings.
			JDYJX = DataService.InvokeGJ("r1/mobile/getJdyZhpg?", "USER=" + URLEncoder.encode(Utility.user_selstion(),"UTF-8"));
			MainPage = DataService.InvokeGJ("r1/mobile/getSysMenuListByUserid?","USERID="+UserId);
			DBRW = DataService.InvokeGJ("r1/mobile/dbrwFind?", "USER=" + URLEncoder.encode(Utility.user_selstion(),"UTF-8"));

			// For LEVEL 1 to 3 the model lookup still runs, and iphone ends up true whatever it
			// returns. The lookup still has an effect through its exceptions: a reply that is not
			// JSON, or one without an entity key, throws JSONException and aborts the login.
			if ("1".equals(LAYER) || "2".equals(LAYER) || "3".equals(LAYER)) {

				String Result = DataService.InvokeGJ("r1/mobile/equipmentInfo/findByModel?", "MODEL=" + URLEncoder.encode(Build.PRODUCT.toLowerCase(Locale.ENGLISH), "UTF-8"));
				JSONObject jss = new JSONObject(Result);
				Object JodBltBack = jss.getString("entity");

				if ("null".equals(JodBltBack))
					iphone = false;
				else
					iphone = true;
				// 机型检查结果不作限制
				iphone = true;

			} else {
				iphone = true;
			}
			// LEVEL decides how many GUID pairs are copied: 1 copies the SHENG pair, 2 adds SHI,
			// and 3 adds XIAN, each also setting QXORGID to UserOrgId. Levels 4 and 5 add XIANG (4
			// also GUID_XIANG_SNAME, 5 also the CUN pair) and then call JGID. For example, LEVEL
			// "3" fills GUID_SHENG, GUID_SHI and GUID_XIAN with their _V values.
			if ("1".equals(LAYER)&& iphone) {
				GUID_SHENG_V = jsonobject.getString("GUID_SHENG_V");
				GUID_SHENG = jsonobject.getString("GUID_SHENG");
				GLJGCODE=ORGCODE;
				QXORGID=UserOrgId;
				return true;
			} else if ("2".equals(LAYER)&& iphone) {
				GUID_SHENG_V = jsonobject.getString("GUID_SHENG_V");
				GUID_SHENG = jsonobject.getString("GUID_SHENG");
				GUID_SHI_V = jsonobject.getString("GUID_SHI_V");
				GUID_SHI = jsonobject.getString("GUID_SHI");
				GLJGCODE=ORGCODE;
				QXORGID=UserOrgId;
				return true;
			}else if("3".equals(LAYER)&& iphone){
				GUID_SHENG_V =jsonobject.getString("GUID_SHENG_V");
				GUID_SHENG=jsonobject.getString("GUID_SHENG");
				GUID_SHI_V  =jsonobject.getString("GUID_SHI_V");
				GUID_SHI =jsonobject.getString("GUID_SHI");
				GUID_XIAN_V = jsonobject.getString("GUID_XIAN_V");
				GUID_XIAN= jsonobject.getString("GUID_XIAN");
				GLJGCODE=ORGCODE;
				QXORGID=UserOrgId;
				return true;
			}else if ("4".equals(jsonobject.getString("LEVEL"))) {
				GUID_SHENG_V = jsonobject.getString("GUID_SHENG_V");
				GUID_SHENG = jsonobject.getString("GUID_SHENG");
				GUID_SHI_V = jsonobject.getString("GUID_SHI_V");
				GUID_SHI = jsonobject.getString("GUID_SHI");
				GUID_XIAN_V = jsonobject.getString("GUID_XIAN_V");
				GUID_XIANG_V = jsonobject.getString("GUID_XIANG_V");
				GUID_XIANG = jsonobject.getString("GUID_XIANG");
				GUID_XIAN = jsonobject.getString("GUID_XIAN");
				GUID_XIANG_SNAME = jsonobject.getString("GUID_XIANG_SNAME");
				JGID();
				return true;
			} else if ("5".equals(jsonobject.getString("LEVEL"))) {
				GUID_SHENG_V = jsonobject.getString("GUID_SHENG_V");
				GUID_SHENG = jsonobject.getString("GUID_SHENG");
				GUID_SHI_V = jsonobject.getString("GUID_SHI_V");
				GUID_SHI = jsonobject.getString("GUID_SHI");
				GUID_XIAN_V = jsonobject.getString("GUID_XIAN_V");
				GUID_XIANG_V = jsonobject.getString("GUID_XIANG_V");
				GUID_XIANG = jsonobject.getString("GUID_XIANG");
				GUID_XIAN = jsonobject.getString("GUID_XIAN");
				GUID_CUN = jsonobject.getString("GUID_CUN");
				GUID_CUN_V = jsonobject.getString("GUID_CUN_V");
				JGID();
				return true;
			}
		}else{
			MSG = jsonobject.getString("MSG");
			return false;
		}
		// Reached when CODE is 000 but LEVEL is none of 1 to 5; MSG is left unchanged, so callers
		// fall back to their own message.
		return false;

	}

	/**
	 * Every layout set on this screen also recolours the status bar with title_colorlong through
	 * StatusBarUtil.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 设置状态栏颜色
		StatusBarUtil.setColor(this, getResources().getColor(R.color.title_colorlong), 1);

	}

	/**
	 * 登录前检查更新
	 *
	 * @param context
	 */
	public void LoginUpdatePackage(final Context context) {
		// Returns at once; the thread does its own network call and posts its result back through
		// handler.
		new UpdateCheckThread(this, context).start();
	}

	/**
	 * 免登陆
	 *
	 * @param context
	 */
	public void LoginStart(final Context context) {
		// Auto-login for a stored user, called from UpdateCheckThread when no newer version is
		// offered. Unlike LoginVPN, it goes on only when loginLocalDevice returns 1, never asks
		// for an activation code, and does not test iphone. Any other result just dismisses the
		// waiting dialog and shows no message.
		this.PopupWaitingNrDialog();

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					userInfo = new UserInfo();
					userInfo = UserManage.getInstance().getUserInfo(
							context);
					SecurityEngine.getInstance().SetEngineStringAttribute(11, "HNTEL_JSW");
					mGlobalSecurityEngine.setIBCServer(getResources().getString(R.string.ntls_ibc_server));
					//登录key管理系统
					UKeyManageInterface instance = UKeyManageInterface.getInstance();
					int loginResult = instance.loginLocalDevice(userInfo.getUserName(), userInfo.getPassword());
					if (1 == loginResult){
						if (setValue()) {
							// setValue took UserPWD from the password box, which may be empty
							// here, so the stored password replaces it.
							UserPWD = userInfo.getPassword();
							UserModel.INSTANCE.setPassword(userInfo.getPassword());
							//免登陆
							Intent in = new Intent(Login.this,Main_Page.class);
							Login.this.startActivity(in);
							Login.this.finish();
						} else {

							Message msg = new Message();
							if (Utility.isNotNull(MSG)){
								msg.obj = MSG;
							} else {
								msg.obj = Login.this.getResources().getString(R.string.jx_error15) + iphoneXh;
							}
							handler.sendMessage(msg);
						}
					}

				} catch (SecurityEngineException e) {
					// Failures in these three types are only printed; the user stays on the login
					// form with no message.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing())
						M00_AlertDialog.dismiss();
				}
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Used only for LEVEL 4 and 5. It sends the SHENG, SHI and XIAN GUIDs just set to XZXKDW_GET,
	 * and from the first LIST entry it replaces ALLOW_TEXT, GLJGCODE and QXORGID. A non-000 code
	 * or an empty list leaves the first two at their LOGIN values, and QXORGID at whatever it held
	 * before.
	 */
	private void JGID() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("GUID_SHENG", GUID_SHENG);
		jo.put("GUID_SHI", GUID_SHI);
		jo.put("GUID_XIAN", GUID_XIAN);
		String user = DataService.InvokeWS("XZXKDW_GET", jo.toString());
		JSONObject jsonobject = new JSONObject(user);
		if (jsonobject.getString("CODE").equals("000")) {
			// LIST is read as text and parsed again, which works whether the reply holds an array
			// or a string that contains one.
			JSONArray JA = new JSONArray(jsonobject.getString("LIST"));
			if (JA.length() > 0) {
				ALLOW_TEXT = JA.getJSONObject(0).getString("ALLOW_ORG");
				GLJGCODE = JA.getJSONObject(0).getString("ALLOW_SUP_ORG");
				QXORGID = JA.getJSONObject(0).getString("ID");
			}
		}
	}


	/**
	 * Only fine location is checked. If it is missing, the whole PERMISSIONS_STORAGE set is
	 * requested with REQUEST_EXTERNAL_STORAGE; if it is granted, nothing else is requested.
	 */
	public void verifyStoragePermissions(Activity activity) {
		// Check if we have the fine location permission
		int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		if (readPermission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
		}
	}
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	/**
	 * Set by UpdateCheckThread from the server's verCode and compared with the installed
	 * versionCode.
	 */
	static int newVerCode = 0;

	/**
	 * Reads version data for the package named in appPackName, not getPackageName().
	 */
	static class CurrentVersion {
		private final static String TAG = "Config";
		static final String appPackName = "net.quarelin.hes";

		/**
		 * **
		 * 获取当前本地apk的版本
		 *
		 * @param mContext
		 * @return
		 */
		static int getVerCode(Context mContext) throws PackageManager.NameNotFoundException {
			// Stays -1 on any failure, so any server verCode of 0 or more then counts as newer.
			int verCode = -1;
			try {
				verCode = mContext.getPackageManager()
						.getPackageInfo(appPackName, 0).versionCode;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return verCode;
		}

		/**
		 * 获取版本名
		 *
		 * @param context
		 * @return 当前应用的版本名
		 */
		public static String getVerName(Context context) {
			// Empty string when the package info can't be read.
			String verName = "";
			try {
				verName = context.getPackageManager().getPackageInfo(appPackName, 0).versionName;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			return verName;
		}
	}
	/**
	 * installApk 通用 7.0 兼容
	 */
	final void installApk(File file) {
		// Called on the handler's thread by UpdateDownloadListener. An archive that fails the
		// signer check is deleted, the dialog is reset with refreshView(0) and error33_1 is shown.
		// Otherwise the system installer opens: from Android N on through a content URI from the
		// app's fileprovider authority with read and write grants, and before that through a file
		// URI in a new task.
		LogUtils.d("login", "installApk");
		if (!matchesInstalledSigner(file)) {
			file.delete();
			if (mUpgradedialog != null) {
				mUpgradedialog.refreshView(0);
			}
			Toast.makeText(this, R.string.error33_1, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri uri = FileProvider.getUriForFile(this,
					getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	/**
	 * Accepts the archive only if it parses, carries at least one signature, has this app's
	 * package name, and has exactly the same set of signatures as the installed app. Comparing
	 * sets ignores order and duplicates. Every other case returns false, so installApk refuses the
	 * file.
	 */
	private boolean matchesInstalledSigner(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * Created by UpdateCheckThread only when a newer version exists, and released and nulled in
	 * onDestroy.
	 */
	UpgradeDialog mUpgradedialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUpgradedialog != null) {
			mUpgradedialog.delete();
			mUpgradedialog = null;
		}
	}

	/**
	 * Download result callbacks for UpgradeDialog; UpdateDownloadListener posts both to handler.
	 */
	public interface DownloadListener {
		void downloadSuccess(File file);
		void downloadFail();
	}

	/**
	 * Looks for the name inside the app's external Downloads directory, not the private files
	 * directory the framework method uses. It returns false if the file does not exist; onCreate
	 * uses it to remove a leftover pwd_update_new download.
	 */
	@Override
	public boolean deleteFile(String name) {
		File f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
		return f.exists() && f.delete();
	}
}
