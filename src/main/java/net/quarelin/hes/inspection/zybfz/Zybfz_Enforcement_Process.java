/*
 * Shows one inspection task as a timeline of document steps plus a grid of evidence pictures, and
 * uploads new pictures for that task. onCreate parses the task from the SELECTED_INFO extra, wires
 * the listeners and posts runnableUi. On a worker thread, runnableUi reloads the unit, the task,
 * its check card, stored pictures and violation details, then posts the grid and timeline rebuilds
 * back through m_Handler. Timeline taps are routed by rwlx_type to rcjc, jycx or ybcx, which open
 * document or card screens with request code 1; each return from those screens triggers another
 * reload. New pictures go from the gallery (request 188) through onResume into selectListSc, then
 * btn_tp runs runnablePotor for server paths and uplodFile for the OSS puts and the record save.
 */
package net.quarelin.hes.inspection.zybfz;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.quarelin.library.framework.M_BaseActivity;
import cn.quarelin.library.widgets.M_EditViewUnit;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.quarelin.alibaba.oss.app.OssService;
import net.quarelin.alibaba.oss.app.UIDisplayer;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.document.Doc_Cx_JDYJS;
import net.quarelin.hes.document.Doc_Cx_XCBL;
import net.quarelin.hes.document.Doc_Cx_XWBL;
import net.quarelin.hes.document.Doc_Print_CFJDS;
import net.quarelin.hes.document.Doc_Print_JABG;
import net.quarelin.hes.document.Doc_Print_JDYJS;
import net.quarelin.hes.document.Doc_Print_LABG;
import net.quarelin.hes.document.Doc_Print_XCBL;
import net.quarelin.hes.document.Doc_Print_XWBL;
import net.quarelin.hes.lawprocess.GlideEngine;
import net.quarelin.hes.lawprocess.TimeLineBean;
import net.quarelin.hes.lawprocess.TimelineAdapter;
import net.quarelin.hes.mainpage.utils.MyGridView;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zybfz_Enforcement_Process extends M_BaseActivity
{
	/**
	 * Minimum gap, in milliseconds, between two accepted taps on the timeline list. With
	 * lastClickTime at 10000, a tap at 12000 is dropped because 2000 is not above 3000; a tap at
	 * 13001 is handled and becomes the new lastClickTime.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 3000;
	private ListView listViewXX;
	/**
	 * Replaced on every reload by runnableUi. Its row order is the position numbering that rcjc,
	 * jycx and ybcx switch on, so rows and handlers must change together.
	 */
	private TimelineAdapter timelineAdapter;
	/**
	 * Holds the joined WFXW text of all violation entries returned by CCYWGF_GET. It is handed to
	 * the on-site record, case filing and case closing screens.
	 */
	private String xcblxx = "";// 现场笔录信息
	/**
	 * Copied from the reloaded task record. When it holds a value, runnableUi fetches the
	 * violation entries that fill the wfss* buffers.
	 */
	private String CCYWGFID = "";// 处罚情况
	private MyGridView gridview;// 图片
	private SimpleAdapter simpleAdapter;
	/**
	 * Backing rows of the picture grid. Index 0 is the add-button bitmap, followed by one row per
	 * stored picture in TyyYczpath order, then one row per pending pick in selectListSc order. The
	 * index arithmetic in the grid listener, in dialog and in each getView override depends on
	 * this layout.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;// 展示的图片
	private Bitmap bmp;
	/**
	 * jsonRw starts as the task passed in the intent and is replaced by the server copy on each
	 * reload. jsonDw holds the unit record and jsonJck the check card, both loaded by runnableUi.
	 * runnableCck fills jsonCck.
	 */
	private JSONObject jsonRw, jsonJck, jsonDw,jsonCck,jsonYl;
	/**
	 * rwid is the task ID sent with uploads and saves. jcklx comes from DKLX and gates every
	 * branch of ybcx. jcklx_v is the fixed label shown in the check-card and investigation-card
	 * rows.
	 */
	private String rwid, jcklx,jcklx_v;
	private String yljb;
	/**
	 * Joined JDYJ text of the violation entries. It is passed to both supervision-opinion screens
	 * after separator characters are replaced.
	 */
	private String jdyjsxx = "";// 监督意见书信息
	/**
	 * pictrue and pictrueJDDZ are filled by runnablePicture. pathYcz collects the non-empty stored
	 * IMG_n paths during a reload.
	 */
	private StringBuffer pictrue, pictrueJDDZ, pathYcz;// 处置图像
	/**
	 * Set to true once a reload finds a check card (JCKID) for the task, and never set back in
	 * this class. While it is false, every document row is drawn gray and taps on those rows only
	 * show xcjcerror01.
	 */
	private boolean flag = false;
	/**
	 * path holds the object keys issued by the server for the current upload, one per pending
	 * picture in selectListSc order. TyyYczpath holds display addresses for the stored pictures;
	 * its length is the offset between grid positions and pending-list positions.
	 */
	private String[] path, TyyYczpath;
	/**
	 * Created on the main thread in onCreate, so every Runnable posted to it runs on the UI
	 * thread. Worker threads and OSS callbacks use it to hand back view and adapter changes.
	 */
	private Handler m_Handler;
	private long lastClickTime = 0;
	/**
	 * Selects RWZT "9" when true and "8" when false in rw_selstion.
	 */
	private boolean flag_ld = true;
	/**
	 * selectList holds the latest gallery result and is consumed and cleared by onResume.
	 * selectListSc holds picked pictures not yet uploaded. selectListPath holds the server paths
	 * of stored pictures. Stored and pending pictures together are capped at 9 by the grid
	 * listener.
	 */
	private List<LocalMedia> selectList;// 选中的图片
	private List<LocalMedia> selectListSc = new ArrayList<LocalMedia>();// 待上传的图片
	private List selectListPath = new ArrayList();
	/**
	 * Shown by onResume only while selectListSc holds pending pictures, and hidden again after a
	 * successful save.
	 */
	private Button btn_tp;
	private String RWZT, DWGJ_ID;
	/**
	 * Progress dialog shared by every background task. Each task shows it through Utility.dialog
	 * and dismisses it on success or failure.
	 */
	private ZLoadingDialog dialog;
	private String bucket_name = "hunan-health-inspector";
	/**
	 * "0" routine, "1" summary procedure, "2" general procedure. It picks both the timeline
	 * builder in runnableUi and the tap handler in the list listener.
	 */
	private String rwlx_type="0";
	/**
	 * These five buffers are recreated and filled on each reload that finds a CCYWGFID. jycx and
	 * ybcx read them only after checking that the task's CCYWGFID is not empty, which is the same
	 * condition under which they are built.
	 */
	private StringBuffer wfssWFTK;// 违法条款（定性依据）
	private StringBuffer wfssbm;// 违法行为编码
	private StringBuffer wfssCFTK;// 处罚条款（裁量依据）
	private StringBuffer wfssjtxx;// 行政违法具体情形
	private StringBuffer wfssjdyj;// 监督意见
	/**
	 * Decides whether a reload re-reads the stored pictures and rebuilds the grid. The radio
	 * buttons and returning screens set it to false, so the reload keeps the grid with the pending
	 * picks. The upload button and a successful save set it to true, so the grid is rebuilt from
	 * the server.
	 */
	private boolean Tyyflag = true;
	/**
	 * 阿里云OSS
	 */
	private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
	/**
	 * Created anew by each uplodFile call that has permissions. The failure callback reports
	 * upload errors through it.
	 */
	private UIDisplayer mUIDisplayer;
	/**
	 * Checked by checkPermissions before any upload. If one is missing, uplodFile asks for all
	 * three and does not upload on that call.
	 */
	private static final String[] NEEDED_PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_NETWORK_STATE,
	};

	/**
	 * Builds the screen from the task in the SELECTED_INFO extra and posts the first reload. The
	 * grid adapter set here shows only the add button until a reload or onResume replaces it.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.law_enforcement_process);
        // Handler tied to the main looper because it is created on the UI thread. All later UI
        // work from threads is posted through it.
        m_Handler = new Handler();
        listViewXX = (ListView) findViewById(R.id.listview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_bt);
        btn_tp= (Button) findViewById(R.id.btn_tp);
        // ImageLoader must be initialised before any getView override calls displayImage on it.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(Zybfz_Enforcement_Process.this).build();
        ImageLoader.getInstance().init(configuration);
        dialog=new ZLoadingDialog(this);
        Button btnHe= (Button) findViewById(R.id.btn_transform);
        Button btndoc= (Button) findViewById(R.id.btn_finish);
        M_EditViewUnit dwmc= (M_EditViewUnit) findViewById(R.id.DWMC);
        M_EditViewUnit dwdz= (M_EditViewUnit) findViewById(R.id.DWDZ);
        M_EditViewUnit cyry= (M_EditViewUnit) findViewById(R.id.CYRY);
        gridview = (MyGridView) findViewById(R.id.gridview);
		// The grid starts with a single row, the add-button bitmap at index 0. Later code treats
		// position 0 as the add button and every other position as a picture.
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.gridview_addpic);
		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", bmp);
		imageItem.add(map);
		simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic, new String[] { "itemImage" },new int[] { R.id.imageView1 });
		// SimpleAdapter's default binding sets an ImageView only from a resource id or a string,
		// so this binder sets Bitmap values itself. Returning false leaves every other view to the
		// default binding.
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
										String textRepresentation) {
				if (view instanceof ImageView && data instanceof Bitmap) {
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
		gridview.setAdapter(simpleAdapter);
		// Taps on the grid either open the gallery (position 0) or ask to remove a pending pick.
		// Stored pictures cannot be removed from here.
		gridview.setOnItemClickListener((adapterView, view, i, l) -> {
            if(selectListSc!=null)
            {
                // The cap counts stored and pending pictures together. When the total reaches 9,
                // even the add button only shows a toast.
                if (selectListSc.size()+selectListPath.size() == 9)
                {
                    Toast.makeText(Zybfz_Enforcement_Process.this, "图片数9张已满",Toast.LENGTH_SHORT).show();
                }
                else if (i == 0)// 点击“添加”按钮
                {
                    // Only the remaining slots can be picked. With 2 stored and 3 pending
                    // pictures, at most 9 - 5 = 4 more are allowed. The result comes back to
                    // onActivityResult with request 188.
                    PictureSelector.create(Zybfz_Enforcement_Process.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(9-(selectListSc.size()+selectListPath.size()))// 最大图片选择数量
                            .minSelectNum(1)
                            .forResult(188);
                }
                else
                {
                    // Without pending picks, every non-add position is a stored picture, so
                    // removal is refused.
                    if (selectListSc.size()==0)
                    {
                        Toast.makeText(Zybfz_Enforcement_Process.this,"已上传的资料不能删除",Toast.LENGTH_SHORT).show();
                    }
                    else if (((TyyYczpath == null ? 0 : TyyYczpath.length)+1)>i)
                    {
                        Toast.makeText(Zybfz_Enforcement_Process.this,"已上传的资料不能删除",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        dialog(i);
                    }
                }
            }
            else
            {
                PictureSelector.create(Zybfz_Enforcement_Process.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(9)// 最大图片选择数量
                        .minSelectNum(1)
                        .forResult(188);
            }
        });
        RadioButton rcjc= (RadioButton) findViewById(R.id.radio_rcjc);
        RadioButton jycx= (RadioButton) findViewById(R.id.radio_jycx);
        RadioButton ybjc= (RadioButton) findViewById(R.id.radio_ybcx);
        // Routine inspection reloads only when the type actually changes. Tyyflag is set to false
        // so the reload keeps the current grid with its pending picks.
        rcjc.setOnClickListener(v -> {
            if (!"0".equals(rwlx_type))
            {
                rwlx_type="0";
                Tyyflag = false;
                m_Handler.post(runnableUi);
            }
        });
        // Unlike routine inspection, this reloads on every click, even when the type is already
        // "1".
        jycx.setOnClickListener(v -> {

            rwlx_type="1";
            Tyyflag = false;
            m_Handler.post(runnableUi);
        });
		// Users at LAYER 4 or 5 never see the general-procedure option, so for them rwlx_type can
		// only become "0" or "1".
		if ("4".equals(Login.LAYER)||"5".equals(Login.LAYER))
		{
			ybjc.setVisibility(View.GONE);
		}
        ybjc.setOnClickListener(v -> {

            rwlx_type="2";
            Tyyflag = false;
            m_Handler.post(runnableUi);
        });
        // Starts the upload of the pending picks. Tyyflag is set to true so the reload after a
        // successful save rebuilds the grid from the server.
        btn_tp.setOnClickListener(v -> {
			Tyyflag = true;
            m_Handler.post(runnablePotor);
        });
		listViewXX.setDividerHeight(0);
		listViewXX.setOnItemClickListener((parent, view, position, id) -> {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Drops taps within MIN_CLICK_DELAY_TIME of the last accepted one, so a double tap
            // cannot open two screens or start two loads.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
            {
                lastClickTime = currentTime;
				// The tapped position is read against the timeline built for the current
				// rwlx_type. Any other type value does nothing.
				if("0".equals(rwlx_type))//日常检查
				{
					rcjc(position);
				}else if("1".equals(rwlx_type))
				{
					jycx(position);
				}else if("2".equals(rwlx_type))
				{
					ybcx(position);
				}
	        }
        });
		// The task arrives as a JSON string. If parsing or any getString fails, the exception is
		// only printed, and the fields after the failing call keep their defaults.
		String rw = getIntent().getStringExtra("SELECTED_INFO");
	    try {
            jsonRw= new JSONObject(rw);
            rwid = jsonRw.getString("ID");
			jcklx = jsonRw.getString("DKLX");
			jcklx_v = "职业病防治";
			dwmc.setContent(jsonRw.getString("BJDDW"));
			dwdz.setContent(jsonRw.getString("DZ"));
			cyry.setContent(jsonRw.getString("RWZPUSERNAMES").replace("\u22bf", ","));
			// Both action buttons stay hidden on this screen. The text set on btndoc is therefore
			// never visible here.
			btnHe.setVisibility(View.GONE);
			btndoc.setVisibility(View.GONE);
			btndoc.setText("更多文书信息");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		toolbar.setTitle(getResources().getString(R.string.rcjdjc));
		// First load of the unit, task, check card, pictures and violation data.
		m_Handler.post(runnableUi);
    }
	/**
	 * Request 1 is used by every document and card screen opened here. Any return from them,
	 * whatever the result code, reloads the data with Tyyflag false so pending picks stay in the
	 * grid.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 1:
				Tyyflag = false;
				m_Handler.post(runnableUi);
				break;
			// Only the selection is stored here. onResume runs after this callback and moves the
			// picks into selectListSc and the grid.
			case 188:
				// 图片选择
				selectList = PictureSelector.obtainMultipleResult(data);
				break;
		}

	}

	// 获取上报任务选择条件
    private String rw_selstion() {
        // Builds the task status condition: the task ID plus RWZT "9" when flag_ld is true, or "8"
        // when it is false.
        JSONObject json_rwxz = new JSONObject();
        try {
            json_rwxz.put("ID", rwid);// 唯一编号
			if (flag_ld) {
				json_rwxz.put("RWZT", "9");
			} else {
				json_rwxz.put("RWZT", "8");
			}
		} catch (JSONException e) {
            e.printStackTrace();
        }
        return json_rwxz.toString();
    }
	// 获取用户信息选择条件
    private String user_selstion() {
        // Serialises the logged-in user's region, organisation and identity fields from the static
        // Login values into one JSON string.
        JSONObject json_userxz = new JSONObject();
        try {
            json_userxz.put("GUID_SHENG", Login.GUID_SHENG);// 省
            json_userxz.put("C_IDS", Login.C_IDS);// 编码
            json_userxz.put("ADDRINFO", Login.ADDRINFO);// 地址信息(中文)
            json_userxz.put("ADDRCODE", Login.ADDRID);// 地址编码
            json_userxz.put("ID", Login.UserId);// 用户id
            json_userxz.put("USERNAME", Login.UserName);// 用户名
            json_userxz.put("ORGID", Login.UserOrgId);// 机构编号
            json_userxz.put("ORGNAME", Login.UserOrgName);// 机构名称
            json_userxz.put("USERFULLNAME", Login.FullUserName);// 用户姓名
            json_userxz.put("GUID", Login.UserAddressCode);// 用户GUID
            json_userxz.put("DWFZR", Login.DWFZR);// 单位负责人
            json_userxz.put("USERLEVEL", Login.LAYER);// 用户层级
			json_userxz.put("GJ_USERID", Login.GJ_USERID);// 国家用户id
		} catch (JSONException e) {
            e.printStackTrace();
        }
        return json_userxz.toString();
    }
	/**
	 * 检测所需权限，有权限时上传所选图片并保存图片信息
	 */
	private void uplodFile() {
		// Without every permission, this call only requests them and returns. The upload is not
		// retried automatically when the permissions are granted.
		if (!checkPermissions(NEEDED_PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
		} else {
			mUIDisplayer = new UIDisplayer(this);
			OssService ossService = initOSS(
					getString(R.string.server_host), bucket_name, mUIDisplayer);
			// total is fixed before any callback runs. The finished counter reaches it exactly
			// once, when the last upload reports back, whether that upload succeeded or failed.
			final int total = selectListSc.size();
			final AtomicInteger finished = new AtomicInteger();
			final AtomicBoolean failed = new AtomicBoolean();
			for (int i = 0; i < selectListSc.size(); i++) {
				final int finalI = i;
				// Pending pick i is uploaded under key path[i], so path needs at least as many
				// entries as selectListSc. The callbacks may arrive on other threads, which is why
				// the counters are atomic and UI changes are posted to m_Handler.
				ossService.asyncPutImage(path[i], selectListSc.get(i).getRealPath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {

						// Only the callback that finishes last saves the record, and only when no
						// upload has failed.
						if (finished.incrementAndGet() == total && !failed.get()) {
							try {
								JSONObject jsonFile = new JSONObject();
								// Stored paths keep keys IMG_1 to IMG_k, and the new keys follow
								// them. With 2 stored and 3 new pictures, the stored ones are
								// IMG_1 and IMG_2 and the new ones are IMG_3 to IMG_5.
								if (selectListPath.size() > 0) //原来有
								{
									for (int j = 0; j < selectListPath.size(); j++) {
										jsonFile.put("IMG_" + (j+1), selectListPath.get(j));
									}
								}
								for (int j = 0; j < path.length; j++) {
									jsonFile.put("IMG_" + (j + 1+selectListPath.size()), path[j]); //对应存到后台
								}
								// A fixed SIZE value is sent with every save, whatever the file
								// sizes are.
								jsonFile.put("SIZE", "56666");
								jsonFile.put("BUS_ID", rwid);
								jsonFile.put("BUS_TYPE", "T_S_MISSIONINFO_ZYWS");
								jsonFile.put("ORGID", Login.UserOrgId);
								jsonFile.put("ORGNAME", Login.UserOrgName);
								jsonFile.put("USERID", Login.UserId);
								jsonFile.put("USERFULLNAME", Login.FullUserName);
								// The save is a synchronous web-service call made on the callback
								// thread. A CODE of "000" is treated as success.
								String result1 = DataService.InvokeWS("RESOURCES_SAVE", jsonFile.toString());
								if ("000".equals(new JSONObject(result1).getString("CODE")))
								{
									dialog.dismiss();
									// On success the pending list is emptied and the new keys join
									// selectListPath, so a later save numbers after them. A reload
									// with Tyyflag true then redraws the grid from the server, and
									// that reload refills selectListPath from the stored IMG_n
									// values.
									m_Handler.post(() -> {
										selectListSc.clear();
										selectListPath.addAll(java.util.Arrays.asList(path));
										btn_tp.setVisibility(View.GONE);
										Tyyflag = true;
										m_Handler.post(runnableUi);
									});
								}
								else
								{
									dialog.dismiss();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// Marks the batch as failed and still counts this upload, so the last
					// successful callback sees failed and skips the save. With 3 uploads where the
					// second fails, no record is saved. Exception details are logged and passed to
					// mUIDisplayer, and the dialog is closed on the UI thread.
					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
						// 请求异常。
						failed.set(true);
						finished.incrementAndGet();
						String info = "";
						if (clientExcepion != null) {
							// 本地异常
							clientExcepion.printStackTrace();
							info = clientExcepion.toString();
						}
						if (serviceException != null) {
							// 服务异常。
							Log.e("ErrorCode", serviceException.getErrorCode());
							Log.e("RequestId", serviceException.getRequestId());
							Log.e("HostId", serviceException.getHostId());
							Log.e("RawMessage", serviceException.getRawMessage());
							info = serviceException.toString();
						}
						mUIDisplayer.uploadFail(info);
						mUIDisplayer.displayInfo(info);
						m_Handler.post(() -> {
							Toast.makeText(Zybfz_Enforcement_Process.this,"77777",Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						});
					}
				});
			}
		}
	}
	/**
	 * 检测权限
	 */
	private boolean checkPermissions(String[] neededPermissions) {
		// A null or empty list counts as granted. Otherwise every permission is checked, and one
		// denial makes the result false.
		if (neededPermissions == null || neededPermissions.length == 0) {
			return true;
		}
		boolean allGranted = true;
		for (String neededPermission : neededPermissions) {
			allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
		}
		return allGranted;
	}
	/**
	 * Builds an OSSClient for the given endpoint with 15 s connect and socket timeouts, at most 5
	 * concurrent requests and 2 retries. It returns an OssService bound to bucket_name and the
	 * given displayer.
	 */
	public OssService initOSS(String endpoint, String bucket, UIDisplayer displayer) {
		OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
		// oss为Client的实例
		OSSClient oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
		OSSLog.enableLog();
		return new OssService(oss, bucket_name, displayer);
	}
	/**
	 * Upload step one. On the UI thread it shows the dialog, then on a worker thread it asks the
	 * server for one storage path per pending pick. uplodFile starts only after those paths
	 * arrive.
	 */
	Runnable runnablePotor = new Runnable() {
		@Override
		public void run() {
			Utility.dialog(dialog, "上传中");
			new Thread() {
				public void run() {
					if (selectListSc != null)
					{
						StringBuilder sb=new StringBuilder();
						for (int i = 0; i < selectListSc.size(); i++) {
							// The last three characters of each local path are taken as the
							// extension. For example, /x/a.jpg gives jpg.
							String entension = selectListSc.get(i).getRealPath().substring(selectListSc.get(i).getRealPath().length() - 3);//扩展名
							sb.append(entension).append(",");
						}
						// The extensions are sent comma-joined, with the trailing comma cut off.
						// For picks a.jpg and b.png, the buffer jpg,png, becomes FILETYPE=jpg,png.
						String result = DataService.InvokeTyy("getPath","ADDRCODE=" + Login.ADDRID + "&PATHTYPE=SUR&LEVEL=" + Login.LAYER + "&FILETYPE="+sb.substring(0,sb.length()-1));
						JSONObject jsonys = null;
						try {
							jsonys = new JSONObject(result);
							if ("000".equals(jsonys.getString("CODE"))) {
								// The upload starts only once the server has sent the paths.
								path = jsonys.getString("PATH").split(",");
								uplodFile();
							} else {
								// If the server does not return "000", the dialog is closed and
								// nothing is uploaded.
								Utility.dialogDismiss(dialog);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
		}
	};
	/**
	 * Full reload. A worker thread fetches the unit and task records and, when the task has a
	 * check card, the card, stored pictures and violation entries. It then posts the grid and
	 * timeline rebuilds to the UI thread. Every network call here is synchronous on that worker.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			Utility.dialog(dialog, "加载中");
			new Thread() {
				public void run() {
					// Prepares a message loop for this worker thread; Looper.loop at the end runs
					// it.
					Looper.prepare();
					Message msgError = new Message();
					try {
						// The unit is looked up by the DWID in the current task. The task itself
						// is then refetched by ID, and jsonRw is replaced with the server copy,
						// including its document IDs.
						String jsonWyt = DataService.InvokeGJ("r1/mobile/getDwxxById?", "ID=" + jsonRw.getString("DWID"));
						jsonDw = new JSONObject(jsonWyt);
						String jsonWyt_rw = DataService.InvokeGJ("r1/mobile/GET_ZYWS_MISSION?", "ID=" + jsonRw.getString("ID"));
						jsonRw = new JSONObject(jsonWyt_rw);
						// A task without a check card only gets its timeline rebuilt. flag is left
						// as it was, and no pictures or violation data are loaded.
						if (!Utility.isNotNull(jsonRw.getString("JCKID")))//检查
						{
							m_Handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										if("0".equals(rwlx_type))//日常检查
										{
											timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataRcjc());
										}else if("1".equals(rwlx_type))
										{
											timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataJycx());
										}else if("2".equals(rwlx_type))
										{
											timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataYbcx());
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
									listViewXX.setAdapter(timelineAdapter);
								}
							});
						} else {
							// 查询检查卡
							String jsonWyt_jck = DataService.InvokeGJ("r1/mobile/JDJC_ZYWS_GET?", "ID=" + jsonRw.getString("JCKID"));
							// A check card exists, so flag turns on and the document rows become
							// usable.
							jsonJck = new JSONObject(jsonWyt_jck);
							flag = true;
							CCYWGFID = jsonRw.getString("CCYWGFID");
							// Stored pictures are read only when Tyyflag is true. A reload
							// triggered by a radio button or a returning screen skips this, so the
							// pending picks in the grid are kept.
							if (Tyyflag)
							{
								JSONObject tyy = new JSONObject();
								tyy.put("BUS_ID",jsonRw.getString("ID"));
								tyy.put("BUS_TYPE","T_S_MISSIONINFO_ZYWS");
								String tyyresult = DataService.InvokeWS("RESOURCES_BY_TYPE", tyy.toString());
								JSONObject jsonfz = new JSONObject(tyyresult);
								if ("000".equals(jsonfz.getString("CODE")))
								{
									// Up to nine IMG_n values are collected and comma-joined,
									// skipping empty ones. For IMG_1 = a, IMG_2 empty and IMG_3 =
									// b, the result is a,b, before the trim below.
									pathYcz= new StringBuffer();
									for (int i = 0; i < 9; i++) {
										if (Utility.isNotNull(jsonfz.getString("IMG_" + (i + 1)))) {
											pathYcz.append(jsonfz.getString("IMG_" + (i + 1)));
											pathYcz.append(",");
										}
									}
									// The trailing comma is cut off before splitting, when at
									// least one picture was stored.
									if (pathYcz.length() > 0)
									{
									String[] pathYli = pathYcz.substring(0, pathYcz.length()-1).split(",");
									// Utility.getTyyImage turns the joined stored paths into
									// comma-joined display addresses. Grid position n then shows
									// TyyYczpath[n-1].
									String tpdz=Utility.getTyyImage(pathYcz.substring(0, pathYcz.length() - 1));
									TyyYczpath = tpdz.split(",");
									// imageItem is replaced by a new list: the add button plus one
									// stub bitmap per stored picture. The grid shows this list
									// only once a new SimpleAdapter is built on the UI thread
									// below.
									imageItem.clear();
									bmp = BitmapFactory.decodeResource(
											getResources(),
											R.drawable.gridview_addpic);
									imageItem = new ArrayList<HashMap<String, Object>>();
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("itemImage", bmp);
									imageItem.add(map);
									// selectListPath is read again from the stored paths on each reload.
									selectListPath.clear();
									// Raw paths and display addresses are paired by index, so
									// pathYli must have at least as many entries as TyyYczpath.
									for (int i=0;i<TyyYczpath.length;i++)
									{
										selectListPath.add(pathYli[i]);//保存已上传图片的原路径，保存图片信息时使用
										Bitmap img = BitmapFactory.decodeResource(
												getResources(),
												R.drawable.ic_stub);
										HashMap<String, Object> map1 = new HashMap<String, Object>();
										map1.put("itemImage", img);
										imageItem.add(map1);
									}
									}
								}
							}
							// With a CCYWGFID, the violation entries are fetched before the UI
							// rebuild. Without one, the same rebuild runs, but the wfss* buffers
							// keep their previous values.
							if (Utility.isNotNull(CCYWGFID))// 如果存在处罚情况信息
							{
								JSONObject jsonWfss = new JSONObject();
								wfssWFTK = new StringBuffer();
								wfssCFTK = new StringBuffer();
								wfssjtxx = new StringBuffer();
								wfssjdyj = new StringBuffer();
								wfssbm = new StringBuffer();
								jsonWfss.put("CCYWGFID", CCYWGFID);
								String wfssResult = DataService.InvokeWS("CCYWGF_GET", jsonWfss.toString());
								JSONArray jsonwfMess = new JSONArray(wfssResult);
								for (int i = 0; i < jsonwfMess.length(); i++) {
									wfssjtxx.append(jsonwfMess.getJSONObject(i).getString("WFXW").replace("\u22bf", ""));// 违法事实
									wfssjdyj.append(jsonwfMess.getJSONObject(i).getString("JDYJ").replace("\u22bf", ""));// 监督意见

									wfssCFTK.append(jsonwfMess.getJSONObject(i).getString("CLYJ").replace("\u22bf", ";"));// 裁量依据
									wfssWFTK.append(jsonwfMess.getJSONObject(i).getString("DXYJ").replace("\u22bf", ";"));// 定性依据
									wfssbm.append(jsonwfMess.getJSONObject(i).getString("WFXWBM").replace("\u22bf", ","));
								}
								xcblxx = wfssjtxx.toString();// 现场笔录
								jdyjsxx = wfssjdyj.toString();
								// Runs on the UI thread once the data is loaded. The grid is
								// rebuilt only when stored pictures were found and Tyyflag is
								// true; the timeline is always rebuilt for the current rwlx_type.
								m_Handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											if (TyyYczpath != null && Tyyflag)
											{
												simpleAdapter=new SimpleAdapter(
														Zybfz_Enforcement_Process.this, imageItem, R.layout.griditem_addpic,
														new String[] { "itemImage" }, new int[] { R.id.imageView1 })
												{
													// Position 0 is loaded from a fixed drawable URI.
													// Every other position n is loaded from
													// TyyYczpath[n-1], with a stub while loading and an
													// error image on failure, both cached in memory and
													// on disk.
													public View getView(int i, View view, ViewGroup viewGroup) {

														View v = super.getView(i, view, viewGroup);
														ImageView viewImage = (ImageView) v.findViewById(R.id.imageView1);
														DisplayImageOptions options = new DisplayImageOptions.Builder() //加载图片的时候，一些显示的效果
																.showImageOnLoading(R.drawable.ic_stub)  //设置加载中的图片
																.showImageOnFail(R.drawable.ic_error)//加载失败的时候显示的图片
																.cacheInMemory(true) //是否内存缓存
																.cacheOnDisk(true)//是否磁盘缓存
																.displayer(new FadeInBitmapDisplayer(100))//设置显示的效果，动画效果
																.bitmapConfig(Bitmap.Config.RGB_565)//设置压缩处理 更节约内存
																.build();

														if (i == 0) {
															ImageLoader.getInstance().displayImage("drawable://2131231010", viewImage);
														} else {
															ImageLoader.getInstance().displayImage((TyyYczpath[i-1]), viewImage,options);
														}

														return v;
													}
												};
												// The new adapter wraps the rebuilt imageItem. Any
												// picks added later by onResume are appended to this
												// same list.
												gridview.setAdapter(simpleAdapter);
												simpleAdapter.notifyDataSetChanged();
											}
											// The builder must match the tap handler chosen for
											// the same rwlx_type, or positions would open the
											// wrong step.
											if("0".equals(rwlx_type))//日常检查
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataRcjc());
											}else if("1".equals(rwlx_type))
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataJycx());
											}else if("2".equals(rwlx_type))
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataYbcx());
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
										listViewXX.setAdapter(timelineAdapter);
									}
								});
							} else {
								// Same rebuild as the branch with violation data, but this grid
								// adapter also gets the Bitmap binder used elsewhere.
								m_Handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											if (TyyYczpath != null&& Tyyflag) {
												simpleAdapter=new SimpleAdapter(
														Zybfz_Enforcement_Process.this, imageItem, R.layout.griditem_addpic,
														new String[] { "itemImage" }, new int[] { R.id.imageView1 })
												{
													public View getView(int i, View view, ViewGroup viewGroup) {

														View v = super.getView(i, view, viewGroup);
														ImageView viewImage = (ImageView) v.findViewById(R.id.imageView1);
														DisplayImageOptions options = new DisplayImageOptions.Builder() //加载图片的时候，一些显示的效果
																.showImageOnLoading(R.drawable.ic_stub)  //设置加载中的图片
																.showImageOnFail(R.drawable.ic_error)//加载失败的时候显示的图片
																.cacheInMemory(true) //是否内存缓存
																.cacheOnDisk(true)//是否磁盘缓存
																.displayer(new FadeInBitmapDisplayer(100))//设置显示的效果，动画效果
																.bitmapConfig(Bitmap.Config.RGB_565)//设置压缩处理 更节约内存
																.build();
														if (i == 0) {
															ImageLoader.getInstance().displayImage("drawable://2131231010", viewImage);
														} else {
															ImageLoader.getInstance().displayImage((TyyYczpath[i-1]), viewImage, options);
														}
														return v;
													}
												};
												simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
													@Override
													public boolean setViewValue(View view,
																				Object data, String textRepresentation) {
														if (view instanceof ImageView
																&& data instanceof Bitmap) {
															ImageView imageView = (ImageView) view;
															imageView.setImageBitmap((Bitmap) data);
															return true;
														}
														return false;
													}
												});
												gridview.setAdapter(simpleAdapter);
												simpleAdapter.notifyDataSetChanged();
											}
											if("0".equals(rwlx_type))//日常检查
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataRcjc());
											}else if("1".equals(rwlx_type))
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataJycx());
											}else if("2".equals(rwlx_type))
											{
												timelineAdapter = new TimelineAdapter(Zybfz_Enforcement_Process.this, getDataYbcx());
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										listViewXX.setAdapter(timelineAdapter);
									}
								});
							}
						}

					} catch (Exception e) {
						// Any failure in the loads, such as a network error, bad JSON or a missing
						// key, is sent to m_Handler as message 903 carrying the report_no_success
						// text.
						msgError.what = 903;
						msgError.obj = getResources().getString(R.string.report_no_success);
						m_Handler.sendMessage(msgError);
						e.printStackTrace();
					} finally {
						// The dialog is dismissed whether or not the load succeeded, while the UI
						// rebuilds already posted still run later.
						Utility.dialogDismiss(dialog);
					}
					Looper.loop();
				}
			}.start();
		}
	};
	/**
	 * Fetches the current check card and opens JCK_Zybfz_Activity with it, the unit and the task,
	 * using request 1. jsonDw must already be loaded by runnableUi; if it is null, the exception
	 * is caught and reported.
	 */
	Runnable runnableJcx = new Runnable() {
		@Override
		public void run() {
			Utility.dialog(dialog, "加载中");
			new Thread() {
				public void run() {
					Looper.prepare();
					Message msgError = new Message();
					try {
						String result = DataService.InvokeGJ("r1/mobile/JDJC_ZYWS_GET?", "ID=" + jsonRw.getString("JCKID"));
						jsonJck = new JSONObject(result);
						Intent intent = new Intent(Zybfz_Enforcement_Process.this, JCK_Zybfz_Activity.class);
						intent.putExtra("SELECTED_INFO_JCK", jsonJck.toString());
						intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						intent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
						startActivityForResult(intent, 1);
					}catch (Exception e)
					{
						msgError.obj = getResources().getString(R.string.report_no_success);
						m_Handler.sendMessage(msgError);
						e.printStackTrace();
					}
					finally {
						Utility.dialogDismiss(dialog);
					}
					Looper.loop();
				};
			}.start();
		}
	};
	/**
	 * Fetches the existing investigation card by CCKID and opens CCK_ZybfzActivity with it, the
	 * task and the unit, using request 1, so the return reloads the screen.
	 */
	Runnable runnableCck = new Runnable() {
		@Override
		public void run() {
			Utility.dialog(dialog, "加载中");
			new Thread() {
				public void run() {
					Looper.prepare();
					Message msgError = new Message();
					try {
						String result = DataService.InvokeGJ("r1/mobile/AJCC_ZYWS_GET?", "ID=" + jsonRw.getString("CCKID"));
						jsonCck = new JSONObject(result);
						Intent intent=new Intent(Zybfz_Enforcement_Process.this,CCK_ZybfzActivity.class);
						intent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
						intent.putExtra("SELECTED_INFO_CCK", jsonCck.toString());
						intent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						startActivityForResult(intent, 1);
					}catch (Exception e)
					{
						msgError.obj = getResources().getString(R.string.report_no_success);
						m_Handler.sendMessage(msgError);
						e.printStackTrace();
					}
					finally {
						Utility.dialogDismiss(dialog);
					}
					Looper.loop();
				};
			}.start();
		}
	};
	Runnable runnablePicture=new Runnable() {
		@Override
		public void run() {
			Utility.dialog(dialog, "上传中");
			new Thread(){
				public void run() {
					Looper.prepare();
					Message msgError = new Message();
					try {
						JSONObject json = new JSONObject();
						json.put("RWID",jsonRw.getString("ID"));// RWID
						String result = DataService.InvokeWS("FLOWID_RESOURCES_QUERY", json.toString());
						JSONObject jsonfs = new JSONObject(result);
						// A CODE of "998", an empty IMG_1 or the text "null" in IMG_1 each mean
						// there is nothing to show. Looper.prepare above lets this worker thread
						// show the ybcxerror_1 toast.
						if(!"998".equals(jsonfs.getString("CODE")))
						{
							if("".equals(jsonfs.getString("IMG_1"))||"null".equals(jsonfs.getString("IMG_1")))
							{
								Toast.makeText(Zybfz_Enforcement_Process.this,R.string.ybcxerror_1, Toast.LENGTH_LONG).show();
							}
							else
							{
								pictrue = new StringBuffer();
								pictrueJDDZ = new StringBuffer();
								for (int i = 0; i < 9; i++) {
									if (!"".equals((jsonfs.getString("IMG_" + (i + 1))))) {
										pictrue.append(jsonfs.getString("IMG_" + (i + 1)));
										pictrue.append("\u22bf");
									}
								}
								String[] pictrueTP = pictrue.toString().split("\u22bf");
								for (int i = 0; i < pictrueTP.length; i++)
								{
									pictrueJDDZ.append((Utility.getImage(pictrueTP[i])));  //转换图片地址
									pictrueJDDZ.append("\u22bf");
								}
								Intent intent = new Intent();
								intent.putExtra("SELECTED_INFO", jsonRw.toString());
								intent.putExtra("TPXX", pictrueJDDZ.toString());
								startActivity(intent);
								finish();
							}
						}
						else
						{
							Toast.makeText(Zybfz_Enforcement_Process.this,R.string.ybcxerror_1, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						msgError.obj = getResources().getString(R.string.report_no_success);
						m_Handler.sendMessage(msgError);
						e.printStackTrace();
					}
					finally {
						Utility.dialogDismiss(dialog);
					}
					Looper.loop();
				};
			}.start();
		}
	};
	
	//日常检查
	private List<TimeLineBean> getDataRcjc() throws JSONException {
		// Routine-inspection timeline. Positions must match rcjc: 0 is the check card, and 1 to 3
		// are the on-site record, the supervision opinion and the inquiry record. The check-card
		// row is blue until flag is set, then green. Document rows are gray while flag is false,
		// blue while their ID in jsonRw is empty, and green once set. LAYER 5 gets only row 0.
		List<TimeLineBean> data = new ArrayList<>();
			if(!flag)
			{
				data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_blue)));
			}else
			{
				data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_green)));
			}
		if(!"5".equals(Login.LAYER))
		{
			if(!flag){

				data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}
			else {
				// With flag set, Utility.isNotNull on WS_XCBLID decides the colour: blue while it
				// is rejected, green once it holds a value. The next two rows follow the same rule
				// with WS_JDYJSID and WS_XWBLID.
				if(!Utility.isNotNull(jsonRw.getString("WS_XCBLID")))
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag)
			{
				data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_JDYJSID")))
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag){
				data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_XWBLID")))
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

	return data;
	}
	private List<TimeLineBean> getDataJycx() throws JSONException {
		// Summary-procedure timeline. It has the same four rows as routine inspection, then the
		// on-the-spot penalty decision at position 4 and the investigation card at position 5,
		// matching jycx. LAYER 4 gets five rows, because the card row is skipped, and LAYER 5 gets
		// one.
		List<TimeLineBean> data = new ArrayList<>();

		if(!flag)
		{
			data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_blue)));
		}else
		{
			data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_green)));
		}
		if(!"5".equals(Login.LAYER))
		{
			if(!flag){

				data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}
			else {
				if(!Utility.isNotNull(jsonRw.getString("WS_XCBLID")))
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag)
			{
				data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_JDYJSID")))
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag)
			{
				data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_XWBLID")))
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER)) {
			if (!flag) {
				data.add(new TimeLineBean(2, "当场行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));
			} else {
				// A non-empty CFCX marks the decision as done (green). Otherwise the row is gray
				// until WS_XCBLID is set and blue after, because jycx refuses the decision without
				// an on-site record.
				if(Utility.isNotNull(jsonRw.getString("CFCX")))
				{
					data.add(new TimeLineBean(2, "当场行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_green)));
				}
				else if (!Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {
					data.add(new TimeLineBean(2, "当场行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));
				} else
				{
					data.add(new TimeLineBean(2, "当场行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_blue)));
				}
			}
		}

		// Hidden for LAYER 4 and 5. The row is green once CCKID is set, blue while only JCKID is
		// set, and gray otherwise.
		if(!"4".equals(Login.LAYER)&&!"5".equals(Login.LAYER)) {
			if (!flag) {
				data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_gray)));
			} else {
				if(Utility.isNotNull(jsonRw.getString("CCKID")))
				{
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_green)));
				}
				else if (Utility.isNotNull(jsonRw.getString("JCKID"))) {
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_blue)));
				} else
				{
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_gray)));
				}
			}
		}

		return data;
	}
	private List<TimeLineBean> getDataYbcx() throws JSONException {
		// General-procedure timeline, matching ybcx. Position 0 is the check card and 1 to 3 the
		// three records. Then come 4 the case filing report, 5 the penalty decision, 6 the case
		// closing report and 7 the investigation card. LAYER 4 loses row 7, and LAYER 5 keeps only
		// row 0.
		List<TimeLineBean> data = new ArrayList<>();

		if(!flag)
		{
			data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_blue)));
		}else
		{
			data.add(new TimeLineBean(2,"检查卡类型:"+jcklx_v,"","针对"+jcklx_v+"进行检查",getResources().getDrawable(R.mipmap.timeline_green)));
		}
		if(!"5".equals(Login.LAYER))
		{
			if(!flag){

				data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}
			else {
				if(!Utility.isNotNull(jsonRw.getString("WS_XCBLID")))
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"现场笔录","","对现场笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag)
			{
				data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_JDYJSID")))
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"监督意见书","","对监督意见书进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		if(!"5".equals(Login.LAYER))
		{
			if(!flag)
			{
				data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else
			{
				if(!Utility.isNotNull(jsonRw.getString("WS_XWBLID")))
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
				}else
				{
					data.add(new TimeLineBean(2,"询问笔录","","对询问笔录进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}
		if(!"5".equals(Login.LAYER))
		{
			if(!flag){
				data.add(new TimeLineBean(2,"立案报告","","对立案报告进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
			}else {

				// The case filing report is green once WS_LABGID is set. Otherwise it is blue only
				// when WS_XCBLID exists, since ybcx position 4 requires an on-site record.
				if (!Utility.isNotNull(jsonRw.getString("WS_LABGID"))) {
					if (!Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {
						data.add(new TimeLineBean(2,"立案报告","","对立案报告进行制作",getResources().getDrawable(R.mipmap.timeline_gray)));
					} else {
						data.add(new TimeLineBean(2,"立案报告","","对立案报告进行制作",getResources().getDrawable(R.mipmap.timeline_blue)));
					}
				} else {

					data.add(new TimeLineBean(2,"立案报告","","对立案报告进行制作",getResources().getDrawable(R.mipmap.timeline_green)));
				}
			}
		}

		// Green once CFCX is set, blue when an on-site record exists, gray otherwise. The row is
		// labelled as the general penalty decision.
		if(!"5".equals(Login.LAYER)) {
			if (!flag) {
				data.add(new TimeLineBean(2, "行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));
			} else {

				if (Utility.isNotNull(jsonRw.getString("CFCX"))) {
					data.add(new TimeLineBean(2, "行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_green)));
				} else if (Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {

					data.add(new TimeLineBean(2, "行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_blue)));
				} else {
					data.add(new TimeLineBean(2, "行政处罚决定书", "", "对当场行政处罚决定书进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));
				}
			}
		}
		// The case closing report is green once WS_JABGID is set, blue when CFCX exists (ybcx
		// position 6 requires it), and gray otherwise.
		if(!"5".equals(Login.LAYER)) {
			if (!flag) {
				data.add(new TimeLineBean(2, "结案报告", "", "对结案报告进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));

			} else {

				if (Utility.isNotNull(jsonRw.getString("WS_JABGID"))) {
					data.add(new TimeLineBean(2, "结案报告", "", "对结案报告进行制作", getResources().getDrawable(R.mipmap.timeline_green)));
				} else if (Utility.isNotNull(jsonRw.getString("CFCX"))) {
					data.add(new TimeLineBean(2, "结案报告", "", "对结案报告进行制作", getResources().getDrawable(R.mipmap.timeline_blue)));
				} else
				{
					data.add(new TimeLineBean(2, "结案报告", "", "对结案报告进行制作", getResources().getDrawable(R.mipmap.timeline_gray)));
				}
			}
		}
		// Like the summary timeline, the investigation card is hidden for LAYER 4 and 5 and is
		// coloured by CCKID and then JCKID.
		if(!"4".equals(Login.LAYER)&&!"5".equals(Login.LAYER)) {

			if (!flag) {
				data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_gray)));
			} else {
				if (Utility.isNotNull(jsonRw.getString("CCKID"))) {
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_green)));
				} else if (Utility.isNotNull(jsonRw.getString("JCKID"))) {
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_blue)));
				} else
				{
					data.add(new TimeLineBean(2, "查处卡类型:"+jcklx_v, "", "下达结案报告后5个工作日内上报", getResources().getDrawable(R.mipmap.timeline_gray)));
				}
			}
		}

		return data;
	}
	/**
	 * Handles a tap on the routine-inspection timeline. Position 0 always refetches and opens the
	 * check card. Positions 1 to 3 need flag and otherwise show xcjcerror01. Other positions do
	 * nothing.
	 */
	private void rcjc(int i) {
		if(i==0)//检查卡
		{
			m_Handler.post(runnableJcx);
		}
		if (1 == i) {
			if (flag) {
				try {
					// An empty document ID opens the Doc_Print_* screen to create the document,
					// and a set ID opens Doc_Cx_* to view it. Both use request 1, so the return
					// reloads the timeline with the new ID.
					if (!Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {
						Intent mIntent=new Intent(this,Doc_Print_XCBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					} else {
						Intent mIntent=new Intent(this,Doc_Cx_XCBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("xcbl",xcblxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		if (2 == i) {
			if (flag) {
				try {
					if (!Utility.isNotNull(jsonRw.getString("WS_JDYJSID"))) {
						Intent mIntent=new Intent(this,Doc_Print_JDYJS.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					} else {

						Intent mIntent=new Intent(this,Doc_Cx_JDYJS.class);// 查询监督意见书
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
						mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		if (3 == i) {// 询问笔录
			if (flag) {
				try {
					// A new inquiry record is opened with an empty XWBLID and an empty XWBL_INFO.
					if (!Utility.isNotNull(jsonRw.getString("WS_XWBLID"))) {
						Intent mIntent=new Intent(this,Doc_Print_XWBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("XWBLID", "");
						mIntent.putExtra("XWBL_INFO", "");
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						startActivityForResult(mIntent, 1);
					} else {

						Intent mIntent=new Intent(this,Doc_Cx_XWBL.class);// 查询询问笔录
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Handles a tap on the summary-procedure timeline. Positions 0 to 3 behave as in rcjc, except
	 * that the new on-site record also gets the xcbl text. Position 4 opens the penalty decision
	 * and 5 the investigation card.
	 */
	private void jycx(int i) {
		if (i == 0) {
			m_Handler.post(runnableJcx);
		}
		if (1 == i) {
			if (flag) {
				try {
					if (!Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {
						Intent mIntent=new Intent(this,Doc_Print_XCBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("xcbl",xcblxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					} else {
						Intent mIntent=new Intent(this,Doc_Cx_XCBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("xcbl",xcblxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		if (2 == i) {
			if (flag) {
				try {
					if (!Utility.isNotNull(jsonRw.getString("WS_JDYJSID"))) {
						Intent mIntent=new Intent(this,Doc_Print_JDYJS.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					} else {
						Intent mIntent=new Intent(this,Doc_Cx_JDYJS.class);// 查询监督意见书
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
						mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
						mIntent.putExtra("JCKLX", "ZYBFZ");
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		if (3 == i) {
			if (flag) {
				try {
					if (!Utility.isNotNull(jsonRw.getString("WS_XWBLID"))) {
						Intent mIntent=new Intent(this,Doc_Print_XWBL.class);
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("XWBLID", "");
						mIntent.putExtra("XWBL_INFO", "");
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						startActivityForResult(mIntent, 1);
					} else {
						Intent mIntent=new Intent(this,Doc_Cx_XWBL.class);// 查询询问笔录
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						startActivityForResult(mIntent, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		// The penalty decision needs an on-site record and a CCYWGFID, and no WS_AJSLJLID. The
		// first failing check shows its toast and stops the tap.
		if (4 == i) {
			if (flag) {
				try {
					// These checks use equality with the empty string, so only an exact "" blocks
					// the tap.
					if ("".equals(jsonRw.getString("WS_XCBLID"))) {
						Toast.makeText(this, R.string.xcjcerror04,
								Toast.LENGTH_LONG).show();
						return;
					}
					if ("".equals(jsonRw.getString("CCYWGFID"))) {
						Toast.makeText(this, R.string.xcjcerror04,
								Toast.LENGTH_LONG).show();
						return;
					}
					if (!"".equals(jsonRw.getString("WS_AJSLJLID"))) {
						Toast.makeText(this, R.string.xcjcerror09,
								Toast.LENGTH_LONG).show();
						return;
					}
					Intent mIntent=new Intent(this,Doc_Print_CFJDS.class);// 打印处罚决定书
					mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
					mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
					mIntent.putExtra("JCKLX", "ZYBFZ");
					mIntent.putExtra("wfssqk",wfssjtxx.toString());// 违法事实情况
					mIntent.putExtra("wfssCFTK", wfssCFTK.toString());// 处罚条款
					mIntent.putExtra("wfssWFTK", wfssWFTK.toString());// 违法条款
					startActivityForResult(mIntent, 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
		// The investigation card needs a check card. An existing card is refetched through
		// runnableCck; otherwise a new one is opened from the loaded check card jsonJck.
		if (5 == i) {
			if (flag) {
				try {
					if (!Utility.isNotNull(jsonRw.getString("JCKID"))) {
						Toast.makeText(this, getResources().getString(R.string.erroZF_4), Toast.LENGTH_LONG).show();
						return;
					}
					if (Utility.isNotNull(jsonRw.getString("CCKID"))) {
						m_Handler.post(runnableCck);
					} else {
						Intent mIntent=new Intent(this,CCK_ZybfzActivity.class);
						mIntent.putExtra("SELECTED_INFO_JCK",jsonJck.toString());
						mIntent.putExtra("SELECTED_INFO_RW",jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
						startActivityForResult(mIntent, 1);
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.xcjcerror01, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	/**
	 * Handles a tap on the general-procedure timeline. Positions 0 to 3 match jycx. 4 opens the
	 * case filing report, 5 the penalty decision, 6 the case closing report and 7 the
	 * investigation card.
	 */
	private void ybcx(int i) {

		// Every position is handled only when jcklx is one of the listed codes and Login.LAYER is
		// not 4. For any other combination the tap does nothing, including position 0.
		if ((jcklx.equals("GGCS") || jcklx.equals("SHYYS") || jcklx.equals("SJYYS")
				|| jcklx.equals("XX") || jcklx.equals("CYJ")
				|| jcklx.equals("XDCP") || jcklx.equals("CRB")) && !"4".equals(Login.LAYER)) {
			if (i == 0) {
				m_Handler.post(runnableJcx);
			}
			if (1 == i) {
				if (flag) {

					try {
						if (!Utility.isNotNull(jsonRw.getString("WS_XCBLID"))) {
							Intent mIntent = new Intent(this, Doc_Print_XCBL.class);
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
							mIntent.putExtra("xcbl", xcblxx.replace("\u22bf", "。"));
							mIntent.putExtra("JCKLX", "ZYBFZ");
							startActivityForResult(mIntent, 1);
						} else {
							Intent mIntent=new Intent(this,Doc_Cx_XCBL.class);
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
							mIntent.putExtra("xcbl",xcblxx.replace("\u22bf", "。"));
							mIntent.putExtra("JCKLX", "ZYBFZ");
							startActivityForResult(mIntent, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			if (2 == i) {
				if (flag) {
					try {
						if (!Utility.isNotNull(jsonRw.getString("WS_JDYJSID"))) {
							Intent mIntent=new Intent(this,Doc_Print_JDYJS.class);
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
							mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
							mIntent.putExtra("JCKLX", "ZYBFZ");
							startActivityForResult(mIntent, 1);
						} else {
							Intent mIntent=new Intent(this,Doc_Cx_JDYJS.class);// 查询监督意见书
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
							mIntent.putExtra("jdyj",jdyjsxx.replace("\u22bf", "。"));
							mIntent.putExtra("JCKLX", "ZYBFZ");
							startActivityForResult(mIntent, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			if (3 == i) {
				if (flag) {
					try {
						if (!Utility.isNotNull(jsonRw.getString("WS_XWBLID"))) {
							Intent mIntent=new Intent(this,Doc_Print_XWBL.class);
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("XWBLID", "");
							mIntent.putExtra("XWBL_INFO", "");
							mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
							startActivityForResult(mIntent, 1);
						} else {
							Intent mIntent=new Intent(this,Doc_Cx_XWBL.class);
							mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());
							startActivityForResult(mIntent, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			// The case filing report needs an on-site record and a CCYWGFID. It receives the
			// joined violation facts as AJZY and the qualifying legal basis as WFGD.
			if (4 == i) {
				if (flag) {
					try {
						if ("".equals(jsonRw.getString("WS_XCBLID"))) {
							Toast.makeText(this, R.string.process_09,
									Toast.LENGTH_LONG).show();
							return;
						}
						if ("".equals(jsonRw.getString("CCYWGFID"))) {
							Toast.makeText(this, R.string.process_09,
									Toast.LENGTH_LONG).show();
							return;
						}
						Intent mIntent=new Intent(this,Doc_Print_LABG.class);// 立案报告
						mIntent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
						mIntent.putExtra("AJZY", xcblxx);
						mIntent.putExtra("WFGD", wfssWFTK.toString());// 违法条款
						startActivityForResult(mIntent, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			if (5 == i) {
				if (flag) {
					try {
						if ("".equals(jsonRw.getString("WS_XCBLID"))) {
							Toast.makeText(this, R.string.xcjcerror04,
									Toast.LENGTH_LONG).show();
							return;
						}
						if ("".equals(jsonRw.getString("CCYWGFID"))) {
							Toast.makeText(this, R.string.xcjcerror04,
									Toast.LENGTH_LONG).show();
							return;
						}
						if (!"".equals(jsonRw.getString("WS_AJSLJLID"))) {
							Toast.makeText(this, R.string.xcjcerror09,
									Toast.LENGTH_LONG).show();
							return;
						}
						Intent mIntent=new Intent(this,Doc_Print_CFJDS.class);// 打印处罚决定书
						mIntent.putExtra("SELECTED_INFO", jsonRw.toString());
						mIntent.putExtra("SELECTED_INFO_DW", jsonDw.toString());
						mIntent.putExtra("JCKLX", "ZYBFZ");
						mIntent.putExtra("wfssqk",wfssjtxx.toString());// 违法事实情况
						mIntent.putExtra("wfssCFTK", wfssCFTK.toString());// 处罚条款
						mIntent.putExtra("wfssWFTK", wfssWFTK.toString());// 违法条款
						startActivityForResult(mIntent, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			// The case closing report needs a non-empty CFCX, meaning a penalty decision has been
			// made. It receives the joined violation facts as AJZY.
			if (6 == i) {
				if (flag) {
					try {
						if ("".equals(jsonRw.getString("CFCX"))) {
							Toast.makeText(this, R.string.process_10,
									Toast.LENGTH_LONG).show();
							return;
						}
						Intent mIntent=new Intent(this,Doc_Print_JABG.class);
						mIntent.putExtra("SELECTED_INFO_RW", jsonRw.toString());
						mIntent.putExtra("AJZY", xcblxx);
						startActivityForResult(mIntent, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
			// Same rule as summary position 5: a check card is needed, an existing investigation
			// card is refetched, and otherwise a new one is opened from jsonJck.
			if (7 == i) {
				if (flag) {
					try {
						if (!Utility.isNotNull(jsonRw.getString("JCKID"))) {
							Toast.makeText(this, getResources().getString(R.string.erroZF_4), Toast.LENGTH_LONG).show();
							return;
						}
						if (Utility.isNotNull(jsonRw.getString("CCKID"))) {
							m_Handler.post(runnableCck);
						} else {
							Intent mIntent=new Intent(this,CCK_ZybfzActivity.class);
							mIntent.putExtra("SELECTED_INFO_JCK",jsonJck.toString());
							mIntent.putExtra("SELECTED_INFO_RW",jsonRw.toString());
							mIntent.putExtra("SELECTED_INFO_DW",jsonDw.toString());

							startActivityForResult(mIntent, 1);
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, R.string.xcjcerror01,
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}
	/**
	 * Asks before removing a pending pick at grid position position. The caller only passes
	 * positions after the stored pictures, so stored pictures cannot be removed here.
	 */
	protected void dialog(final int position)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(Zybfz_Enforcement_Process.this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// The grid row and the pending entry are removed together so that the grid and
				// selectListSc stay aligned.
				imageItem.remove(position);
				// 已上传图片未加载时按0张计
				int uploadedCount = TyyYczpath == null ? 0 : TyyYczpath.length;
				// Grid positions count the add button and the stored pictures ahead of the pending
				// list. With 2 stored and 3 pending pictures, position 4 removes selectListSc
				// index 4 - 2 - 1 = 1, the second pick.
				selectListSc.remove(position-uploadedCount-1);
				simpleAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Runs after the gallery returns. It moves the new picks into the grid and the pending list,
	 * then shows the upload button only while something is pending.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Each pick is appended to selectListSc and to imageItem as a full-size bitmap decoded
		// from its local file, which keeps the two lists in the same order.
		if (selectList != null) {
			for (int i = 0; i < selectList.size(); i++) {
				selectListSc.add(selectList.get(i));
				Bitmap img = BitmapFactory.decodeFile(selectList
						.get(i).getRealPath());
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", img);
				imageItem.add(map);
			}
			// When stored pictures exist, getView maps each position to its source. 0 is the fixed
			// drawable, 1 to TyyYczpath.length are stored addresses, and later positions are local
			// files from selectListSc.
			if (TyyYczpath != null) {
				simpleAdapter=new SimpleAdapter(
						Zybfz_Enforcement_Process.this, imageItem, R.layout.griditem_addpic,
						new String[] { "itemImage" }, new int[] { R.id.imageView1 })
				{
					public View getView(int i, View view, ViewGroup viewGroup) {

						View v = super.getView(i, view, viewGroup);
						ImageView viewImage = (ImageView) v.findViewById(R.id.imageView1);
						DisplayImageOptions options = new DisplayImageOptions.Builder() //加载图片的时候，一些显示的效果
								.showImageOnLoading(R.drawable.ic_stub)  //设置加载中的图片
								.showImageOnFail(R.drawable.ic_error)//加载失败的时候显示的图片
								.cacheInMemory(true) //是否内存缓存
								.cacheOnDisk(true)//是否磁盘缓存
								.displayer(new FadeInBitmapDisplayer(100))//设置显示的效果，动画效果
								.bitmapConfig(Bitmap.Config.RGB_565)//设置压缩处理 更节约内存
								.build();
						if (i == 0) {
							//加载第一张加号（添加）按钮的图片
							ImageLoader.getInstance().displayImage("drawable://2131231010", viewImage);
						} else if( i>TyyYczpath.length)
                        {
                            //加载本地新选的图片
							ImageLoader.getInstance().displayImage("file://" + selectListSc.get(i-TyyYczpath.length-1).getRealPath(), viewImage);
                        } else
						{
							ImageLoader.getInstance().displayImage((TyyYczpath[i-1]), viewImage, options);
						}
						return v;
					}
				};
			} else {
				// With no stored pictures, the plain adapter shows the decoded bitmaps through the
				// binder set next.
				simpleAdapter=new SimpleAdapter(this, imageItem,R.layout.griditem_addpic,
						new String[] { "itemImage" }, new int[] { R.id.imageView1 });
			}

			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,
											String textRepresentation) {
					if (view instanceof ImageView && data instanceof Bitmap) {
						ImageView imageView = (ImageView) view;
						imageView.setImageBitmap((Bitmap) data);
						return true;
					}
					return false;
				}
			});
			gridview.setAdapter(simpleAdapter);
			simpleAdapter.notifyDataSetChanged();
			// Clearing selectList stops the same picks from being added again on a later resume.
			selectList = null;
		}
		// The upload button is visible only while selectListSc holds at least one picture waiting
		// to be uploaded.
		if(selectListSc!=null&&selectListSc.size()>0)
		{
			btn_tp.setVisibility(View.VISIBLE);
		}else
		{
			btn_tp.setVisibility(View.GONE);
		}
	}
}
