/*
 * Builds the user's profile page from the static session fields on Login, and runs four background
 * jobs from it: avatar upload, signature upload, notice-seal upload and password change. A click
 * or an activity result posts one of the Runnable fields to handler. Each Runnable shows the
 * waiting dialog, then starts a worker thread that calls DataService or Utility and reports back
 * through handler messages. Avatar and signature uploads share the path field: a getPath request
 * stores the server path, then uplodFile or uplodFileQm puts the local image to OSS under it and
 * records it with USER_UPDATE.
 */
package net.quarelin.hes.mainpage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrolor.SecurityEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import net.quarelin.aliyun.ImageService;
import net.quarelin.aliyun.OssService;
import net.quarelin.aliyun.UIDisplayer;
import net.quarelin.component.BaseFragment;
import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.mysettings.M10_Privacy;
import net.quarelin.hes.mainpage.mysettings.M10_RYZHXX_GRXX;
import net.quarelin.hes.mainpage.utils.MyGridView;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.signature.Signa;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Mine extends BaseFragment {
    /**
     * Request codes routed by onActivityResult; the pick result starts the crop request, and the
     * crop result leads to the save and upload.
     */
    private static final int REQUESTCODE_PICK = 1;// 相册选图标记
    private static final int REQUESTCODE_CUTTING = 2;// 图片裁切标记
    //个人设置页面
    private TextView tv_dlrxm;
    private TextView tv_dlrdz;
    private TextView tv_sfzh;
    private ImageView img_User;
    /**
     * Displayer from the alibaba.oss.app package, handed to the service that initOSS builds; it is
     * rebuilt for each upload and used by the failure callbacks. It is a different type from the
     * UIDisplayer field further down.
     */
    private net.quarelin.alibaba.oss.app.UIDisplayer mUIDisplayer;
    private TextView fragment_mine_wdxx;
    private TextView gywm;
    private MyGridView gridview;
    /**
     * Labels for the performance grid; index i is paired with jx_value[i] in getAdapter, so the
     * order must match the ten keys read there.
     */
    private String[] jx_key = {"综合得分", "单位维护数", "监督数", "陪同监督数", "检测数",
            "陪同检测数", "简易案件数", "陪同简易案件数", "一般案件数", "陪同一般案件数"};
    /**
     * Server-side object path returned by getPath; both upload Runnables write it, and the OSS
     * success callbacks read it again to save it on the user record.
     */
    private String path;
    /**
     * Local avatar file path, also the source of pathLx, which is sent as FILETYPE.
     */
    private String pathString;
    private String pathLx;
    //设置页面
    private TextView layout_gzsq;//告知书
    private TextView layout_dzqm;//电子签名
    private TextView layout_xgmg;//修改密码
    private TextView zhzx;
    /**
     * onActivityResult matches this as the literal case 3, so a new value must be changed there
     * too.
     */
    private static final int REQUESTCODE_QM = 3;
    /**
     * Local file of the signature image, taken from the "path" extra that Signa returns.
     */
    private String pathQm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frahment_mine_gl, container, false);
        tv_dlrxm = (TextView) view.findViewById(R.id.tv_dlrxm);
        tv_dlrdz = (TextView) view.findViewById(R.id.tv_dlrdz);
        tv_sfzh = (TextView) view.findViewById(R.id.tv_sfzh);
        layout_gzsq = (TextView) view.findViewById(R.id.layout_gzsq);
        layout_xgmg = (TextView) view.findViewById(R.id.layout_xgmg);
        layout_dzqm = (TextView) view.findViewById(R.id.layout_dzqm);
        img_User = (ImageView) view.findViewById(R.id.img_User);
        fragment_mine_wdxx = (TextView) view.findViewById(R.id.fragment_mine_wdxx);
        gywm = (TextView) view.findViewById(R.id.gywm);
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        //绩效得分
        if ("4".equals(Login.LAYER) || "5".equals(Login.LAYER)) {
            gridview.setVisibility(View.GONE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(Login.JDYJX);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("dataJdy"));
                if (jsonArray.length() != 0) {
                    ListAdapter adapter = getAdapter(jsonArray);
                    gridview.setAdapter(adapter);
                } else {
                    gridview.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 跳转至我的信息
        fragment_mine_wdxx.setOnClickListener(v -> {
            Intent m30Intent = new Intent(getContext(), M10_RYZHXX_GRXX.class); //建立Intent(从本页面到那个页面)
            startActivity(m30Intent);
        });
        //隐私
        gywm.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), M10_Privacy.class);
            startActivity(intent);
        });
        //告知书
        layout_gzsq.setOnClickListener(v -> handler.post(runnableGz));
        //电子签名
        layout_dzqm.setOnClickListener(v -> {
            // When a signature is already on record, the user must confirm before Signa is opened
            // to replace it; both branches use REQUESTCODE_QM so the result reaches case 3.
            if (Utility.isNotNull(Login.E_SIGNPHOTO)) {
                final AlertDialog.Builder escalasform = new AlertDialog.Builder(getActivity());
                escalasform.setIcon(R.mipmap.logo).setTitle(R.string.alert_info_qm).setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                    Intent intent = new Intent(getContext(), Signa.class);  //跳转到签名界面
                    startActivityForResult(intent, REQUESTCODE_QM);
                }).setNegativeButton(getResources().getString(R.string.no), null).show();
            } else {
                Intent intent = new Intent(getContext(), Signa.class);  //跳转到签名界面
                startActivityForResult(intent, REQUESTCODE_QM);
            }
        });
        //修改密码
        layout_xgmg.setOnClickListener(v -> {
            final EditText text = new EditText(getActivity());
            text.setHint(R.string.pwd_modify_new);
            text.setInputType(InputType.TYPE_CLASS_TEXT);
            //设置字符限制
            InputFilter[] filters = {new InputFilter.LengthFilter(18)};
            text.setFilters(filters);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable and with only a positive button, so the dialog closes only through
            // Yes.
            builder.setTitle(R.string.login_pwd)
                    .setIcon(R.drawable.alert)
                    .setCancelable(false);
            builder.setView(text).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Trimmed before validation, so leading or trailing spaces never count toward
                    // the length or the character rules.
                    String password_new = text.getText().toString().trim();
                    try {
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // A failed pattern check only shows error5_5; nothing is changed locally
                        // or on the server.
                        if (isPassword(password_new)) {
                            SecurityEngine security = SecurityEngine
                                    .getInstance();
                            // The old password comes from Login.UserPWD. The local change runs
                            // first, then the server change, so the two can be kept in step.
                            String oldPassword = Login.UserPWD;//旧密码
                            String temp = password_new;
                            // 本地的密码修改
                            security.ChangePassword(oldPassword, temp);
                            // 修改服务器的密码
                            try {
                                security.ModifyServerPassword(Login.UserName,
                                        oldPassword, temp);
                            } catch (Exception serverEx) {
                                // On server failure the local change is undone by swapping the
                                // arguments, and the exception is rethrown to the outer catch,
                                // which shows error5_3.
                                security.ChangePassword(temp, oldPassword);
                                throw serverEx;
                            }
                            // The session password and UserModel are updated only after both the
                            // local and the server change succeed.
                            Login.UserPWD = temp;
                            UserModel.INSTANCE.setPassword(temp);
                            // runnablepassword reads Login.UserPWD, so it must be posted after the
                            // assignment above.
                            handler.post(runnablepassword);
                        } else {
                            Toast.makeText(getActivity(), R.string.error5_5, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.error5_3, Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
        });
        zhzx = (TextView) view.findViewById(R.id.zhzx);
        // 注销登录
        zhzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.mipmap.logo)
                        .setTitle(R.string.popup_title)
                        .setMessage(R.string.toLogin)
                        .setCancelable(true)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit writes synchronously, so the cleared login record is
                                // stored before Login starts.
                                SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);//登出后清除登陆记录
                                SharedPreferences.Editor edit = userInfo.edit();
                                edit.clear();
                                edit.commit();
                                Intent intent = new Intent(getActivity(), Login.class);
                                // CLEAR_TOP together with finish() on the host activity returns
                                // the user to Login without this page behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });

        //----------------------------阿里云相关-----------------------------------
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        TextView output_info = (TextView) view.findViewById(R.id.output_info);

        // The field named UIDisplayer, of the aliyun package type, is assigned here; it feeds both
        // services and Utility.initAlyun.
        UIDisplayer = new UIDisplayer(img_User, progressbar, output_info,
                getActivity());
        // endpoint and imgEndpoint come from the same string resource, so ossService and
        // imageService target the same endpoint.
        ossService = Utility.initOSS(endpoint, bucket, UIDisplayer, getActivity());
        ossService.setCallbackAddress(callbackAddress);
        imageService = new ImageService(Utility.initOSS(imgEndpoint, bucket,
                UIDisplayer, getActivity()));

        tv_dlrxm.setText(Login.FullUserName);
        tv_sfzh.setText(Login.UserName + "(" + Login.JOBNUMBER + ")");
        tv_dlrdz.setText(Login.UserOrgName);
        // The cached avatar lives at img_url + user name + ".png", the same path that save_bitmap
        // writes, so a cropped avatar appears the next time the view is built; otherwise the
        // default heade image is shown.
        File files = new File(getString(R.string.img_url) + Login.UserName + ".png");
        if (!files.exists()) {
            img_User.setImageResource(R.mipmap.heade);

        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(getString(R.string.img_url) + Login.UserName + ".png");
            img_User.setImageBitmap(bitmap);
        }
        // Starts the chain: pick, crop, save to disk, then getPath and upload.
        img_User.setOnClickListener(v -> {
            // 激活系统图库，选择一张图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // 设置文件类型
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUESTCODE_PICK);
        });

        Utility.initAlyun(getActivity(), ossService, imageService, UIDisplayer);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick and crop results are used whenever data is present, without checking resultCode;
        // the signature result also requires RESULT_OK.
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUESTCODE_PICK:
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            // 取得裁剪后的图片
            case REQUESTCODE_CUTTING:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Signa must return the local file under the "path" extra; RunnableQmsc then
                    // uploads that file.
                    pathQm = data.getStringExtra("path");
                    handler.post(RunnableQmsc);
                }
                break;
            default:
                break;
        }
    }

    /*
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Asks an external crop activity for a 1:1 crop scaled to 80 by 80 and returned inline as
        // a Bitmap under "data", which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /*
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            pathString = getString(R.string.img_url) + Login.UserName + ".png";
            // pathLx is everything after the first dot in pathString: for "/sdcard/hes/u1.png" it
            // is "png". A dot earlier in the directory part would make it take the rest of the
            // path instead.
            pathLx = pathString.substring(pathString.indexOf(".") + 1, pathString.length());
            Bitmap photo = bundle.getParcelable("data");
            // The bitmap is written to disk before the upload is posted, because uplodFile uploads
            // the file at pathString, not the in-memory Bitmap.
            save_bitmap(photo);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), photo);
            img_User.setImageDrawable(drawable);
            // RunnableheadPath reads pathLx and pathString, so both are set above before it is
            // posted.
            handler.post(RunnableheadPath);
        }
    }

    /*
     * 保存Bitmap图片到Sd卡中
     */
    private void save_bitmap(Bitmap b) {
        // Overwrites the user's cached avatar each time. PNG is lossless, so the quality of 100
        // has no effect. A FileNotFoundException is only logged.
        try {
            FileOutputStream op = new FileOutputStream(getString(R.string.img_url)
                    + Login.UserName + ".png");
            b.compress(Bitmap.CompressFormat.PNG, 100, op);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //绩效显示
    private ListAdapter getAdapter(JSONArray jsonArray) throws JSONException {
        // Only the first element of jsonArray is read. Each getString throws JSONException for a
        // missing key, which aborts the whole adapter. Each of the ten values becomes a cell with
        // the value in textView1 and the jx_key label at the same index in textView2.
        String[] jx_value = new String[10];
        jx_value[0] = jsonArray.getJSONObject(0).getString("ZHDF");
        jx_value[1] = jsonArray.getJSONObject(0).getString("DWWHS");
        jx_value[2] = jsonArray.getJSONObject(0).getString("JDS");
        jx_value[3] = jsonArray.getJSONObject(0).getString("JDS_PT");
        jx_value[4] = jsonArray.getJSONObject(0).getString("JCS");
        jx_value[5] = jsonArray.getJSONObject(0).getString("JCS_PT");
        jx_value[6] = jsonArray.getJSONObject(0).getString("AJS_JY");
        jx_value[7] = jsonArray.getJSONObject(0).getString("AJS_JY_PT");
        jx_value[8] = jsonArray.getJSONObject(0).getString("AJS_YB");
        jx_value[9] = jsonArray.getJSONObject(0).getString("AJS_YB_PT");
        List<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < jx_value.length; i++) {
            HashMap<String, Object> listItem = new HashMap<>();
            listItem.put("textView1", jx_value[i]);
            listItem.put("textView2", jx_key[i]);
            listItems.add(listItem);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.grid_item_jx, new String[]{"textView1", "textView2"}, new int[]{R.id.textView1, R.id.textView2});
        return simpleAdapter;
    }

    //修改密码正则表达式
    public boolean isPassword(String text) {
        // The lookaheads require at least one digit, one ASCII letter, one character that is
        // neither, and one from the listed punctuation set, ASCII and full-width. The whole string
        // must then be 8 to 30 characters. For example "abc123!x" matches, while "abc12345" fails
        // for lack of a symbol.
        String regex = "(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9])(?=.*[`~!@#$^&*()=|{}':;',\\\\[\\\\].<>/?~！@#￥……&*（）+——|{}【】‘；：”“'。，、？]).{8,30}";
        return Pattern.matches(regex, text);
    }

    //----------------------------------------------------阿里云------------------------------------
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
    private OssService ossService;
    private ImageService imageService;
    private UIDisplayer UIDisplayer;
    private static final String bucket = "";
    /**
     * These static finals are evaluated when the class is first initialized, so Login._R must
     * already be set by then, or class initialization fails.
     */
    private static final String endpoint = Login._R.getString(R.string.oss_endpoint);
    private static final String imgEndpoint = Login._R.getString(R.string.oss_endpoint);
    private static final String callbackAddress = Login._R.getString(R.string.oss_callback);

    /**
     * Runs on the calling thread only long enough to show the waiting dialog; the network work
     * runs on the new thread.
     */
    Runnable RunnableheadPath = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    // Looper.prepare gives the worker thread a message queue, which Android
                    // requires before a Toast, Handler or dialog can be created on that thread.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        /*************************获取上传路径********************/
                        String result = DataService.InvokeTyy("getPath", "ADDRCODE=" + Login.ADDRID + "&PATHTYPE=ORG&LEVEL=" + Login.LAYER + "&FILETYPE=" + pathLx);
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            if ("000".equals(jsonObject1.getString("CODE"))) {
                                path = jsonObject1.getString("PATH");

                                uplodFile();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        msg.obj = getString(R.string.report_no_success);
                        handler.sendMessage(msg);
                        e.printStackTrace();
                    } finally {
                        // The dismiss is in finally so the waiting dialog closes on every path, as
                        // soon as getPath and the uplodFile call return.
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    // Looper.loop keeps this thread processing its queue after the work is done;
                    // it returns only when that looper quits.
                    Looper.loop();
                }
            }.start();
        }
    };

    Runnable RunnableQmsc = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        /*************************获取上传路径********************/
                        String result = DataService.InvokeTyy("getPath", "ADDRCODE=" + Login.ADDRID + "&PATHTYPE=ORG&LEVEL=" + Login.LAYER + "&FILETYPE=png");
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            if ("000".equals(jsonObject1.getString("CODE"))) {
                                path = jsonObject1.getString("PATH");
                                uplodFileQm();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        msg.obj = getString(R.string.report_no_success);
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
    };

    //告知书印章上传
    Runnable runnableGz = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        // ORGPATH_1 being set is the condition for both uploads. The colour image
                        // comes from ORGPATH and the black one from ORGPATH_1, and they are stored
                        // under the fixed names gzcolour.png and gzblack.png.
                        if (Utility.isNotNull(Login.ORGPATH_1)) {
                            String image = Utility.getImage(Login.ORGPATH);
                            String image1 = Utility.getImage(Login.ORGPATH_1);
                            Utility.UrlUploadGz(image, "gzcolour.png");
                            Utility.UrlUploadGz(image1, "gzblack.png");
                            msg.obj = getResources().getString(R.string.gz_success);
                            handler.sendMessage(msg);
                        } else {
                            msg.obj = getResources().getString(R.string.gz_failure);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // what 903 marks the failure messages here and in runnablepassword;
                        // success and the gz_failure case leave what at 0.
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.list_failure);
                        handler.sendMessage(msg);
                    } finally {
                        if (M00_AlertDialog.isShowing()) {
                            M00_AlertDialog.dismiss();
                        }
                    }
                    Looper.loop();
                }
            }.start();
        }
    };

    //修改服务端保存的密码
    Runnable runnablepassword = new Runnable() {
        @Override
        public void run() {
            PopupWaitingDialog();
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ID", Login.UserId);
                        // Sends a digest of the password rather than the plain text. It reads
                        // Login.UserPWD, which the dialog has already set to the new value.
                        jsonObject.put("PASSWORD", Utility.digest(Login.UserPWD));
                        String result = DataService.InvokeWS("USER_UPDATE", jsonObject.toString());
                        if ("000".equals(new JSONObject(result).getString("CODE"))) {
                            msg.obj = getString(R.string.pwd_modify_success);
                            handler.sendMessage(msg);
                        } else {
                            msg.obj = getString(R.string.save_no_success);
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        msg.what = 903;
                        msg.obj = getResources().getString(R.string.report_no_success);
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
    };

    private void uplodFile() {
        // The storage and network-state permissions must all be granted; if any is missing, the
        // request is shown and this call returns without uploading.
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            return;
        } else {
            mUIDisplayer = new net.quarelin.alibaba.oss.app.UIDisplayer(getActivity());
            // A new OSS client is built for every upload, using the oss_bucket string resource
            // rather than the bucket constant above.
            net.quarelin.alibaba.oss.app.OssService ossServices = initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), mUIDisplayer);
            // Puts the local file at pathString under the object key path; on success the same
            // path is saved as the user's PHOTO.
            ossServices.asyncPutImage(path, pathString, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ID", Login.UserId);
                        jsonObject.put("PHOTO", path);
                        String resultData1 = DataService.InvokeWS("USER_UPDATE", jsonObject.toString());
                        Log.d("日志", "Fragment_Mine.569 上传头像返回值 -> " + resultData1);
                        JSONObject json = new JSONObject(resultData1);
                        // Only CODE "000" gives feedback; other codes and JSON errors leave the
                        // user without a message.
                        if ("000".equals(json.getString("CODE"))) {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                            builder.setTitle("头像上传成功");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                    // If both exceptions are present, the service exception's text replaces the
                    // client one in info.
                    String info = "";
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        info = clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        info = serviceException.toString();
                    }
                    mUIDisplayer.uploadFail(info);
                    mUIDisplayer.displayInfo(info);
                    Toast.makeText(getActivity(), "77777", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void uplodFileQm() {
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
            return;
        } else {
            // 开始上传
            mUIDisplayer = new net.quarelin.alibaba.oss.app.UIDisplayer(getActivity());
            net.quarelin.alibaba.oss.app.OssService ossServices = initOSS(getString(R.string.oss_endpoint), getString(R.string.oss_bucket), mUIDisplayer);
            // Same as uplodFile, but the source is pathQm, the key is saved as E_SIGNPHOTO, and
            // success shows a Toast instead of a dialog.
            ossServices.asyncPutImage(path, pathQm, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ID", Login.UserId);
                        jsonObject.put("E_SIGNPHOTO", path);
                        String resultData1 = DataService.InvokeWS("USER_UPDATE", jsonObject.toString());
                        JSONObject json = new JSONObject(resultData1);
                        if ("000".equals(json.getString("CODE"))) {
                            Toast.makeText(getActivity(), "签名上传成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                    String info = "";
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        info = clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                        info = serviceException.toString();
                    }
                    mUIDisplayer.uploadFail(info);
                    mUIDisplayer.displayInfo(info);
                    Toast.makeText(getActivity(), "77777", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private boolean checkPermissions(String[] permissions) {
        // A null or empty list counts as granted. Otherwise &= folds every check together, so a
        // single denied permission gives false, and every permission is still checked.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(getActivity(), permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    public net.quarelin.alibaba.oss.app.OssService initOSS
            (String endpoint, String bucket,
             net.quarelin.alibaba.oss.app.UIDisplayer uiDisplayer) {
        // Builds a credential provider from a fixed access key id and secret, passed as plain text
        // to the SDK.
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider
                        ("YOUR_ACCESS_KEY_ID",
                                "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts of 15 seconds, at most 5 concurrent requests, and up to 2
        // retries after an error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient client = new OSSClient(getActivity(), endpoint,
                credentialProvider, conf);
        // Turns on SDK logging each time a client is built here.
        OSSLog.enableLog();
        return new net.quarelin.alibaba.oss.app.OssService(client, bucket, uiDisplayer);
    }
}
