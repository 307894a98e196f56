/*
 * Shows one unit's record, fetched from the server by the ID in the launching intent, and lets the
 * user open that record in an editor or in a second screen. onCreate binds the views, wires two
 * buttons and starts the fetch. The response is stored in jsonDwxx and written into the text views
 * through handler. Both buttons pass jsonDwxx on as a JSON string, so they do nothing until a
 * fetch has completed. When the editor comes back with data, the activity takes a new ID from it
 * and fetches again.
 */
package net.quarelin.hes.inspection.zybfz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.file.Activity_File_30_ZYWS_HN;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.service.OkhttpServices;

import org.json.JSONException;
import org.json.JSONObject;

public class Zybfz_Details extends BaseActivity{
    /**
     * Stays null until the first server response arrives; both button handlers ignore a click
     * until then.
     */
    private JSONObject jsonDwxx;
    //单位信息
    private TextView m08_dwxx_name;
    private TextView m08_dwxx_jjlx;
    private TextView m08_dwxx_shxydm;
    private TextView m08_dwxx_fdfzr;
    private TextView m08_dwxx_zcdz;
    private TextView m08_jdjc;
    private TextView m08_ajccjc;
    //职业病防治信息
    private TextView tv_zyxx_zylx;
    private TextView tv_zyxx_yylb;
    private TextView tv_zyxx_yyzt;
    private TextView tv_zyxx_bgr;
    private TextView tv_zyxx_bgsj;
    private final static int REQUEST_FROM_DWXX = 1;
    private String DWID;  //单位来源于跳转于新增的时候
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zybfz_details);
        initTitlebar(this,"职业病防治",false);
        m08_dwxx_name=(TextView) findViewById(R.id.m08_dwxx_name);
        m08_dwxx_jjlx=(TextView) findViewById(R.id.m08_dwxx_jjlx);
        m08_dwxx_shxydm=(TextView) findViewById(R.id.m08_dwxx_shxydm);
        m08_dwxx_fdfzr=(TextView) findViewById(R.id.m08_dwxx_fdfzr);
        m08_dwxx_zcdz=(TextView) findViewById(R.id.m08_dwxx_zcdz);
        Button btn_dk = (Button) findViewById(R.id.btn_dk);
        Button btn_jd = (Button) findViewById(R.id.btn_jd);

        tv_zyxx_zylx=(TextView)findViewById(R.id.tv_zyxx_zylx);
        tv_zyxx_yylb=(TextView)findViewById(R.id.tv_zyxx_yylb);
        tv_zyxx_yyzt=(TextView)findViewById(R.id.tv_zyxx_yyzt);
        tv_zyxx_bgr=(TextView)findViewById(R.id.tv_zyxx_bgr);
        tv_zyxx_bgsj=(TextView)findViewById(R.id.tv_zyxx_bgsj);
        // The ID to look up; onActivityResult can replace it later, and addViewZyxx always reads
        // the current value.
        DWID=getIntent().getStringExtra("ID");
        // Opens the editor with OperationType "001" and the request code REQUEST_FROM_DWXX, so the
        // reply is routed to onActivityResult below.
        btn_dk.setOnClickListener((v)->{
            if (jsonDwxx==null) return;
            Intent intent=new Intent(this,Activity_File_30_ZYWS_HN.class);
            intent.putExtra("DWXX",jsonDwxx.toString());
            intent.putExtra("OperationType","001");
            startActivityForResult(intent,REQUEST_FROM_DWXX);
        });
        // Started without a request code, so nothing comes back from this screen.
        btn_jd.setOnClickListener((v)->{
            if (jsonDwxx==null) return;
            Intent intent=new Intent(this,JCK_Zybfz_Activity.class);
            intent.putExtra("SELECTED_INFO_DW",jsonDwxx.toString());
            startActivity(intent);
        });
        addViewZyxx();
    }
    /**
     * Sends {"ID": DWID} to getDwxxById, then applies the response inside handler.post, so every
     * view update and the jsonDwxx assignment run on the handler's thread.
     */
    private void addViewZyxx(){
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("ID",DWID);
            new OkhttpServices().setHandler(handler,this).formsuBmission_key(jsonObject, "r1/mobile/getDwxxById?", (JSONObject jsonResponse)-> {
                handler.post(()-> {
                    // Assigned before any field is parsed, so both buttons become usable even if a
                    // later getString throws.
                    jsonDwxx = jsonResponse;
                    try {
                        // getString throws on a missing key, which skips to the catch and leaves
                        // this view and every later one unchanged; the order of these calls
                        // decides what still gets shown.
                        m08_dwxx_name.setText(jsonDwxx.getString("BJDDW"));
                        // The economic-type code is located in jjlx_v and the label at the same
                        // index in jjlx_k is shown; if the code is the third entry of jjlx_v, the
                        // third entry of jjlx_k appears, so both arrays must stay in the same
                        // order.
                        m08_dwxx_jjlx.setText(Utility.SearchStringArrayValue(R.array.jjlx_k,
                                Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v,jsonDwxx.getString("BJDDWJJLXDM"))));
                        m08_dwxx_shxydm.setText(jsonDwxx.getString("TYSHXYDM"));
                        m08_dwxx_fdfzr.setText(jsonDwxx.getString("FDDBR"));
                        m08_dwxx_zcdz.setText(jsonDwxx.getString("ZCDZ"));

                        // Only the exact string "0" counts as a production unit; any other value
                        // shows construction project.
                        if ("0".equals(jsonDwxx.getString("DWLX"))){
                            tv_zyxx_yylb.setText("生产单位");
                        } else {
                            tv_zyxx_yylb.setText("建设项目");
                        }
                        tv_zyxx_zylx.setText("职业病防治");

                        tv_zyxx_bgr.setText(jsonDwxx.getString("USERFULLNAME"));
                        tv_zyxx_bgsj.setText(jsonDwxx.getString("LRSJ"));
                        // Only "1" shows closed; every other value shows normal.
                        if ("1".equals(jsonDwxx.getString("YYZT"))){
                            tv_zyxx_yyzt.setText("关闭");
                        }else{
                            tv_zyxx_yyzt.setText("正常");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    });
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_FROM_DWXX) {
            // The new ID is read only when the editor returns RESULT_CANCELED with data.
            if (resultCode==RESULT_CANCELED&&data!=null){
                // A missing "dwid" extra sets DWID to null before the refetch; otherwise the new
                // ID drives a fresh load of the views and of jsonDwxx.
                DWID=data.getStringExtra("dwid");
                addViewZyxx();
            }
        }
    }
}
