/*
 * Shows the user's pending tasks in a shared paging list that loads from r1/mobile/dbrwFind with a
 * condition carrying the logged-in user's org and ID. Taps come from Fragment_Message_Adapter with
 * the row's RWLX type and an action code, and the listener branches on both. Type 1 approve and
 * reject go through OkhttpServices. Types 2, 4 and 5 post Runnables on the fragment's handler, and
 * each Runnable starts a worker thread that calls DataService.InvokeGJ. The listener writes dbxx
 * (and fzryj for types 4 and 5) before posting, because the Runnables read these fields. Each
 * successful call reloads the list with the same jsonCondition.
 */
package net.quarelin.hes.mainpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import cn.quarelin.library.framework.M_BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.LinearLayoutShareRecyclerView;
import net.quarelin.publictool.service.OkhttpServices;
import net.quarelin.services.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class Fragment_Message extends M_BaseFragment {

    /**
     * Created in onCreateView with the no-argument constructor, so it is bound to the Looper of
     * the thread that builds the view. Runnables posted here, including those sent back from
     * worker threads, therefore run on that thread.
     */
    private Handler handler;

    /**
     * The shared list owns paging, loading and the empty view; this fragment only supplies the
     * endpoint, the adapter, the handler and the condition.
     */
    private LinearLayoutShareRecyclerView Megssage_dbllsrvw;

    /**
     * Query condition given to the list at initialization and passed again to every Openrefresh
     * call, so each reload uses the same user filter.
     */
    private JSONObject jsonCondition;
    /**
     * JSON text of the most recently tapped row. The worker Runnables parse it again to read RWID,
     * so a request always acts on the last row tapped before the Runnable ran.
     */
    private String dbxx;
    /**
     * Trimmed opinion text from the type 4 and type 5 input dialogs. It is URL-encoded into the
     * FZRYJ parameter.
     */
    private String fzryj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.mainpage_message,container,false);
        handler = new Handler();
        Megssage_dbllsrvw = (LinearLayoutShareRecyclerView)view.findViewById(R.id.megssage_dbllsrvw);
        // Layout shown by the list when it has no rows.
        Megssage_dbllsrvw.addViewempty(View.inflate(getContext(), R.layout.activity_video_list_background,null));
        Megssage_dbllsrvw.setAPI("r1/mobile/dbrwFind?");
        jsonCondition = new JSONObject();
        JSONObject join = new JSONObject();
        try {
            join.put("ORGID",Login.UserOrgId);
            join.put("ID",Login.UserId);
            // USER holds the text form of the join object, not a nested object. The server
            // receives a string such as {"ORGID":...,"ID":...}.
            jsonCondition.put("USER",join.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Fragment_Message_Adapter fragment_message_adapter = new Fragment_Message_Adapter(getContext());
        // The adapter's click listener is attached after this call. The same jsonCondition
        // reference is reused by every refresh below.
        Megssage_dbllsrvw.Initialization(fragment_message_adapter,handler,jsonCondition,true);

        // position indexes into sharedData, the adapter's whole data array. A JSONException from
        // any missing key abandons the rest of this tap and is only printed.
        fragment_message_adapter.setOnItemClickListener((v, position, sharedData, intDatatype) -> {
            try {
                // Stored before the action switch, so dbxx changes on every tap, even taps that
                // send nothing.
                dbxx = sharedData.getJSONObject(position).toString();
                switch (intDatatype){
                    case 1://点击条目
                        String rwlx = sharedData.getJSONObject(position).getString("RWLX");
                        switch (rwlx){
                            case "1":
                                break;
                            case "2":
                                break;
                            case "3":
                                break;
                            case "4":
                                break;
                            case "5":
                                break;
                            case "6":
                                break;
                            case "10":
                                break;
                        }
                        break;
                    case 2://通过，调接口
                        switch (sharedData.getJSONObject(position).getString("RWLX")){
                            case "1":
                                JSONObject butjson = sharedData.getJSONObject(position);
                                JSONObject data = new JSONObject();
                                // OPERATE picks the endpoint: "1" or "3" go to approve, and any
                                // other value goes to deleteApprove. For example, OPERATE "2"
                                // sends the row's RWID to deleteApprove.
                                if (!butjson.getString("OPERATE").equals("1")){
                                    if (!butjson.getString("OPERATE").equals("3")){
                                        // USER comes from Utility.user_selstion() and ID from the
                                        // row's RWID. The approve branches below send the same two
                                        // keys.
                                        data.put("USER",Utility.user_selstion());
                                        data.put("ID",butjson.getString("RWID"));
                                        OkhttpServices okhttpServices = new OkhttpServices();
                                        // formsuBmission_key submits data to the path. Its
                                        // callback posts the list refresh onto handler, so the
                                        // reload runs on the handler's thread.
                                        okhttpServices.setHandler(handler,getContext())
                                                .formsuBmission_key(data, "r1/mobile/bjddw/dkgl/deleteApprove?", s -> handler.post(() -> Megssage_dbllsrvw.Openrefresh(jsonCondition)));
                                    }else {
                                        data.put("USER",Utility.user_selstion());
                                        data.put("ID",butjson.getString("RWID"));
                                        OkhttpServices okhttpServices = new OkhttpServices();
                                        okhttpServices.setHandler(handler,getContext())
                                                .formsuBmission_key(data, "r1/mobile/bjddw/dkgl/approve?", s -> handler.post(() -> Megssage_dbllsrvw.Openrefresh(jsonCondition)));
                                    }
                                }else {
                                    data.put("USER",Utility.user_selstion());
                                    data.put("ID",butjson.getString("RWID"));
                                    OkhttpServices okhttpServices = new OkhttpServices();
                                    okhttpServices.setHandler(handler,getContext())
                                            .formsuBmission_key(data, "r1/mobile/bjddw/dkgl/approve?", s -> handler.post(() -> Megssage_dbllsrvw.Openrefresh(jsonCondition)));
                                }
                                break;
                            case "2":
                                // Type 2 approval asks for no input. runnableXcspTg needs only
                                // dbxx, which was set above.
                                handler.post(runnableXcspTg);
                                break;
                            case "3":
                                break;
                            case "4":
                                      // The opinion dialog opens only when Login.E_SIGNPHOTO
                                      // passes Utility.isNotNull, because that value is sent as
                                      // FZRQM_URL. Otherwise toast doc_07 is shown and no request
                                      // is made.
                                      if (Utility.isNotNull(Login.E_SIGNPHOTO)){
                                          final EditText inputServer = new EditText(getActivity());
                                          inputServer.setHint(R.string.doc_09);
                                          inputServer.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                                          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                          builder.setTitle(R.string.doc_09).setIcon(R.drawable.alert);
                                                  builder.setView(inputServer).setPositiveButton(R.string.yes, (dialog, which) -> {
                                                      // An empty opinion shows doc_10 and posts nothing.
                                                      // fzryj is assigned before the post so that the
                                                      // worker thread reads this dialog's text.
                                                      if (Utility.isNotNull(inputServer.getText().toString())){
                                                          fzryj = inputServer.getText().toString().trim();
                                                          handler.post(runnableAjslTg);
                                                      }else {
                                                          Toast.makeText(getActivity(), R.string.doc_10, Toast.LENGTH_LONG).show();
                                                      }
                                                  });
                                          builder.show();
                                      }else {
                                          Toast.makeText(getActivity(), R.string.doc_07,Toast.LENGTH_LONG).show();
                                      }
                                break;
                            case "5":
                                      // Same flow as type 4, but the positive button posts
                                      // runnablelabgTg, which sends a different WSLX.
                                      if (Utility.isNotNull(Login.E_SIGNPHOTO)){
                                          final EditText inputServer = new EditText(getActivity());
                                          inputServer.setHint(R.string.doc_09);
                                          inputServer.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                                          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                          builder.setTitle(R.string.doc_09).setIcon(R.drawable.alert);
                                          builder.setView(inputServer).setPositiveButton(R.string.yes, (dialog, which) -> {
                                              if (Utility.isNotNull(inputServer.getText().toString())){
                                                  fzryj = inputServer.getText().toString().trim();
                                                  handler.post(runnablelabgTg);
                                              }else {
                                                  Toast.makeText(getActivity(), R.string.doc_10, Toast.LENGTH_LONG).show();
                                              }
                                          });
                                          builder.show();
                                      }else {
                                          Toast.makeText(getActivity(), R.string.doc_07,Toast.LENGTH_LONG).show();
                                      }
                                break;
                            case "6":
                                break;
                            case "10":
                                // Type 10 only shows a confirmation dialog; it sends no request
                                // from this listener.
                                new AlertDialog.Builder(getActivity())
                                        .setIcon(R.mipmap.logo)
                                        .setTitle(R.string.popup_title)
                                        .setMessage(R.string.ajyy)
                                        .setCancelable(true)
                                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setNegativeButton(R.string.cancel,null)
                                        .show();
                                break;
                        }
                        break;
                    case 3://驳回，调接口
                        switch (sharedData.getJSONObject(position).getString("RWLX")){
                            case "1":
                                JSONObject butjson = sharedData.getJSONObject(position);
                                JSONObject data = new JSONObject();
                                data.put("USER",Utility.user_selstion());
                                data.put("ID",butjson.getString("RWID"));
                                // Type 1 rejection does not prompt for an opinion; it always sends
                                // the fixed SPYJ text.
                                data.put("SPYJ","快速驳回,问题自查");
                                OkhttpServices okhttpServices = new OkhttpServices();
                                okhttpServices.setHandler(handler,getContext())
                                        .formsuBmission_key(data, "r1/mobile/bjddw/dkgl/reject?", s -> handler.post(() -> Megssage_dbllsrvw.Openrefresh(jsonCondition)));
                                break;
                            case "2":
                                break;
                            case "3":
                                break;
                            case "4":
                                break;
                            case "5":
                                break;
                            case "6":
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        return view;
    }

    /*
    案件受理通过
     */
    Runnable runnableAjslTg = new Runnable() {
        // Runs on the handler's thread when posted, and only starts a worker thread, so the
        // blocking DataService call stays off that thread.
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    // The thread prepares its own Looper and quits it before Looper.loop(), so
                    // the loop returns at once and the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject json_ajsjtg = new JSONObject(dbxx);
                        // Form-style request: WSID is the row's RWID, WSLX is T_YW_ZFWSAJSL and
                        // SPZT is 2. FZRYJ and USER are URL-encoded as UTF-8, while FZRQM_URL is
                        // appended as stored.
                        String ajsl_request = "WSID=" + json_ajsjtg.getString("RWID")
                                + "&WSLX=T_YW_ZFWSAJSL&FZRYJ=" + URLEncoder.encode(fzryj, "UTF-8")
                                + "&SPZT=2&WSLX=T_YW_ZFWSAJSL&FZRQM_URL=" + Login.E_SIGNPHOTO + "&USER="
                                + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=MB";
                        // Blocking call. The response must be JSON with a CODE key, and only "000"
                        // leads to the success toast and refresh; any other code ends without
                        // feedback.
                        String ajsl_response = DataService.InvokeGJ("r1/mobile/spWs?",ajsl_request);
                        JSONObject ajsl_jpmsg_response = new JSONObject(ajsl_response);//返回内容
                        if ("000".equals(ajsl_jpmsg_response.getString("CODE"))){
                            // The toast and the refresh go back to handler because this worker
                            // thread does not own the list's views.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),R.string.doc_08,Toast.LENGTH_LONG).show();
                                    Megssage_dbllsrvw.Openrefresh(jsonCondition);
                                }
                            });
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        // A parse or encoding failure is only printed; the user sees no message
                        // and the list is not refreshed.
                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    /*
    立案代办通过
     */
    Runnable runnablelabgTg = new Runnable() {
        // Same thread, request shape and success handling as runnableAjslTg. Only the WSLX value
        // T_YW_ZFWSLABG differs.
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject json_labg = new JSONObject(dbxx);
                        String labg_request = "WSID=" + json_labg.getString("RWID")
                                + "&WSLX=T_YW_ZFWSLABG&FZRYJ=" + URLEncoder.encode(fzryj, "UTF-8")
                                + "&SPZT=2&WSLX=T_YW_ZFWSLABG&FZRQM_URL=" + Login.E_SIGNPHOTO + "&USER="
                                + URLEncoder.encode(Utility.user_selstion(), "UTF-8") + "&FROMSYSTEM=MB";
                        // Same r1/mobile/spWs endpoint as the case acceptance approval; the server
                        // tells the two apart by WSLX.
                        String labg_response = DataService.InvokeGJ("r1/mobile/spWs?",labg_request);
                        JSONObject labg_jpmsg_response = new JSONObject(labg_response);//返回内容
                        // On CODE "000", toast doc_08 and the refresh are posted back to handler.
                        if ("000".equals(labg_jpmsg_response.getString("CODE"))){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),R.string.doc_08,Toast.LENGTH_LONG).show();
                                    Megssage_dbllsrvw.Openrefresh(jsonCondition);
                                }
                            });
                        }
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

    /*
    监督代办审批通过
     */
    Runnable runnableXcspTg = new Runnable() {
        // Approves a type 2 task through r1/mobile/RCJD_RW_SPTY, using the RWID taken from dbxx.
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    Looper.prepare();
                    Message msg = new Message();
                    try {
                        JSONObject xcsptg_request = new JSONObject(dbxx);
                        JSONObject data = new JSONObject();
                        data.put("USER",Utility.user_selstion());
                        data.put("ID",xcsptg_request.getString("RWID"));
                        // The whole JSON object with USER and ID is URL-encoded into one DATA
                        // parameter. This differs from the one-field-per-parameter form used by
                        // the other two Runnables.
                        String xcsptg_response = DataService.InvokeGJ("r1/mobile/RCJD_RW_SPTY?","DATA="+URLEncoder.encode(data.toString(),"UTF-8"));
                        JSONObject xcsptg_jpmsg_response = new JSONObject(xcsptg_response);//返回内容
                        if ("000".equals(xcsptg_jpmsg_response.getString("CODE"))){
                            handler.post(() -> {
                            // Login.LAYER "4" gives title xc_06, and any other layer gives xc_02.
                            // In both dialogs, cancel only dismisses, and confirm triggers the
                            // reload.
                            if ("4".equals(Login.LAYER)){
                                // The dialog is built on the handler's thread; refreshing waits
                                // for the user to press confirm.
                                new AlertDialog.Builder(getActivity()).setCancelable(false)
                                        .setTitle(R.string.xc_06)
                                        .setIcon(R.mipmap.logo)
                                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The reload is posted again to handler, so it runs
                                                // after the click callback returns.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Megssage_dbllsrvw.Openrefresh(jsonCondition);
                                                    }
                                                });
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.cancel),(dialog, which) -> dialog.dismiss())
                                        .show();
                            }else {
                                new AlertDialog.Builder(getActivity()).setCancelable(false)
                                        .setTitle(R.string.xc_02)
                                        .setIcon(R.mipmap.logo)
                                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Megssage_dbllsrvw.Openrefresh(jsonCondition);
                                                    }
                                                });
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.cancel),(dialog, which) -> dialog.dismiss())
                                        .show();
                            }
                            });
                        }
                    } catch (JSONException e) {
                        // Failures are only printed, so no dialog appears and the list is not
                        // refreshed.
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }
    };

}
