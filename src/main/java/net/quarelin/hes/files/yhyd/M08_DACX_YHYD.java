/*
 * Shows one unit's archive: a header of unit fields and one card for each element of its DKXX
 * list. onCreate binds the header TextViews, then Data_Query fetches the record on a worker thread
 * using the BJDDWID intent extra. When CODE is "000", the rendering is posted to handler. That
 * Runnable fills the header from DWXX and calls addViewZyxx once per DKXX element, and each call
 * inflates a card, fills it and appends it to zyxx_addview. Any other code, or any exception,
 * sends handler a Message carrying the error14 string instead.
 */
package net.quarelin.hes.files.yhyd;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.services.DataService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M08_DACX_YHYD extends BaseActivity {
	
	//内容范围
	private LinearLayout zyxx_addview;
	
	//单位信息控件
	private TextView m08_dwxx_name,m08_dwxx_jjlx,m08_dwxx_shxydm,m08_dwxx_fdfzr,m08_dwxx_zcdz;
	
	//其它信息
    private ArrayList<View> zyxx_addView_Lsit;//检查信息内容
    private ArrayList<String> addjson_Lsit;//检查信息内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m08_dacx_yhyd);
		initTitlebar(this, getString(R.string.dacx), false);
		
		zyxx_addView_Lsit = new ArrayList<View>();
		zyxx_addview = (LinearLayout) findViewById(R.id.zyxx_addview);
		m08_dwxx_name = (TextView) findViewById(R.id.m08_dwxx_name);
		m08_dwxx_jjlx = (TextView) findViewById(R.id.m08_dwxx_jjlx);
		m08_dwxx_shxydm = (TextView) findViewById(R.id.m08_dwxx_shxydm);
		m08_dwxx_fdfzr = (TextView) findViewById(R.id.m08_dwxx_fdfzr);
		m08_dwxx_zcdz = (TextView) findViewById(R.id.m08_dwxx_zcdz);
		
		//获取单位档案信息
		Data_Query(getIntent().getStringExtra("BJDDWID"));
	}
	
	/**
	 * 从code中取得值显示在界面上
	 */
	private void addViewZyxx(final JSONObject objs){
		// Every getString below throws JSONException when its key is absent, and the catch then
		// drops the whole card. For example, an entry without USERFULLNAME is never added to
		// zyxx_addview. The other DKXX entries are still rendered, because Data_Query calls this
		// method once per entry.
		try {

			View zyxx_view = View.inflate(this, R.layout.layout_addviewitem_zyxx, null);
			// The card joins zyxx_addView_Lsit here, before any field is read, so the list can
			// hold cards that a later exception kept out of the layout.
			zyxx_addView_Lsit.add(zyxx_view);
			
			TextView tv_zyxx_zylx = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_zylx);
			final TextView tv_zyxx_yylb = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_yylb);
			TextView tv_zyxx_yyzt = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_yyzt);
			TextView tv_zyxx_jhzt = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_jhzt);
			TextView tv_zyxx_bgr = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_bgr);
			TextView tv_zyxx_bgsj = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_bgsj);
			
			TextView tv_xzxk_xkzh = (TextView) zyxx_view .findViewById(R.id.tv_xzxk_xkzh);
			TextView tv_xzxk_xkzt = (TextView) zyxx_view .findViewById(R.id.tv_xzxk_xkzt);
			TextView tv_zyxx_blrq = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_blrq);
			TextView tv_zyxx_jzrq = (TextView) zyxx_view .findViewById(R.id.tv_zyxx_jzrq);
			TextView m08_jdjc = (TextView) zyxx_view .findViewById(R.id.m08_jdjc);
			TextView m08_ajccjc = (TextView) zyxx_view .findViewById(R.id.m08_ajccjc);
			//行政许可
			LinearLayout llt_xkzhm = (LinearLayout)zyxx_view .findViewById(R.id.llt_xkzhm);
			LinearLayout llt_xkzzt = (LinearLayout)zyxx_view .findViewById(R.id.llt_xkzzt);
			LinearLayout llt_xksj = (LinearLayout)zyxx_view .findViewById(R.id.llt_xksj);
			//图标
			ImageView img_01 = (ImageView) zyxx_view .findViewById(R.id.img_01);
			
			//设置风险单位图标和单位类别
			switch (objs.getString("SBDWLX")) {
			// SBDWLX picks both the icon and the source of the category text. Most cases take the
			// index that SearchStringArrayIndexWithValue returns for COMP_TYPE in a *_v array and
			// pass it to SearchStringArrayValue with the paired *_k array.
			case "GGCS":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.ggcs));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
									 R.array.ggcs_dwlb_k,
					                 Utility.SearchStringArrayIndexWithValue(R.array.ggcs_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "SHYYS":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.shyys));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.shyys_dwlb_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.shyys_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "XX":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.xx));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.xxws_dwlb_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.xxws_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "XDCP":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.xdcp));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.cdcp_dwlb_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.cdcp_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "CYJ":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.cyj));
				// CYJ and FSZL show fixed text, so COMP_TYPE is never read for them.
				tv_zyxx_yylb.setText("餐饮具集中消毒");
				break;
			case "CRB":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.crb));
				// CRB is checked in this order: code 070301, code 070399, then DWLB_YLJG, then
				// DWLB_CGXJG, else 暂无. The DWLB_YLJG key must exist even when empty; otherwise
				// getString throws and the card is dropped before DWLB_CGXJG is tried.
				if ("070301".equals(objs.getString("COMP_TYPE"))){
				  tv_zyxx_yylb.setText("疾病预防控制机构");
				}else if ("070399".equals(objs.getString("COMP_TYPE"))){
				  tv_zyxx_yylb.setText("其他");
				}else if(Utility.isNotNull(objs.getString("DWLB_YLJG"))){
				  tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						                R.array.yl_yljg_k,
				 	                    Utility.SearchStringArrayIndexWithValue(R.array.yl_yljg_v, objs.getString("DWLB_YLJG"))));
				}else if (Utility.isNotNull(objs.getString("DWLB_CGXJG"))){
				  tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						               R.array.xyaq_dwlb_k,
				                       Utility.SearchStringArrayIndexWithValue(R.array.xyaq_dwlb_v, objs.getString("DWLB_CGXJG"))));
				}else{
				  tv_zyxx_yylb.setText("暂无");
				}
				break;
			case "FSZL":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.fszl));
				tv_zyxx_yylb.setText("放射诊疗");
				break;
			case "ZYJK":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.zyws));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
							         R.array.zyjk_dwlb_k,
			                         Utility.SearchStringArrayIndexWithValue(R.array.zyjk_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "YL":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.yl));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.yl_yljg_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.yl_yljg_v, objs.getString("COMP_TYPE"))));
				break;
			case "XYAQ":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.xyaq));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.xyaq_dwlb_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.xyaq_dwlb_v, objs.getString("COMP_TYPE"))));
				break;
			case "JHSY":
				img_01.setImageDrawable(getResources().getDrawable(R.mipmap.jhsy));
				tv_zyxx_yylb.setText(Utility.SearchStringArrayValue(
						             R.array.file_jhsy_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.file_jhsy_v, objs.getString("COMP_TYPE"))));
				break;
			// SJYYS and unlisted types leave the icon and category text as the layout defines
			// them.
			case "SJYYS":

				break;
			default:
				break;
			}
			
			// These keys are required on every card, whatever its type.
			tv_zyxx_zylx.setText(objs.getString("DKLX"));
			tv_zyxx_bgr.setText(objs.getString("USERFULLNAME"));
			tv_zyxx_bgsj.setText(objs.getString("R_DATE"));
			m08_jdjc.setText(objs.getString("JDCS"));
			m08_ajccjc.setText(objs.getString("AJCS"));
			if (Utility.isNotNull(objs.getString("ID_GJ"))) {
				tv_zyxx_jhzt.setText("已对接");
			}else{
				tv_zyxx_jhzt.setText("未对接");
			}
			// Schools read the open/closed state from BXZK and all other types from YYZT. Only the
			// exact string "1" shows 关闭; any other value shows 正常.
			if ("XX".equals(objs.getString("SBDWLX"))) {//学校标识为BXZK("1".equals)=1 关闭
				if ("1".equals(objs.getString("BXZK"))) {
					tv_zyxx_yyzt.setText("关闭");
				}else{
					tv_zyxx_yyzt.setText("正常");
				}
			}else{
				if ("1".equals(objs.getString("YYZT"))) {
					tv_zyxx_yyzt.setText("关闭");
				}else{
					tv_zyxx_yyzt.setText("正常");
				}
			}
			
			//根据标志判断显示行政许可
			if (objs.has("XKZH")) {
				tv_xzxk_xkzh.setText(objs.getString("XKZH"));
				tv_xzxk_xkzt.setText(Utility.SearchStringArrayValue(
							         R.array.xyaq_xkzzt_k,
				                     Utility.SearchStringArrayIndexWithValue(R.array.xyaq_xkzzt_v, objs.getString("XKZZT"))));
				tv_zyxx_blrq.setText(objs.getString("OPERATE_DATE"));
				tv_zyxx_jzrq.setText(objs.getString("YXQJZ"));
			}else{
				// GONE rather than INVISIBLE, so the hidden rows take no space in the card.
				llt_xkzhm.setVisibility(View.GONE);
				llt_xkzzt.setVisibility(View.GONE);
				llt_xksj.setVisibility(View.GONE);
			}
			
			zyxx_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			// Appending last means only fully filled cards are shown, in the order of the DKXX
			// array.
			zyxx_addview.addView(zyxx_view);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /**
	 * 档案查询 
	 */
	private void Data_Query(final String dwid) {
		// The finally block below dismisses M00_AlertDialog if it is showing, whichever way the
		// request ends.
		PopupWaitingDialog();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				try {
					// A missing BJDDWID extra makes dwid null, and the concatenation then sends
					// the query as ID=null.
					String result = DataService.InvokeGJ("r1/mobile/bjddw/dkgl/getYhydByid?", "ID="+dwid);
					// A result that is not JSON, or one without CODE, throws here and reaches the
					// outer catch, which reports error14.
					final JSONObject jsonDwxx = new JSONObject(result);
					if ("000".equals(jsonDwxx.getString("CODE"))) {
						// Rendering is handed to handler as a Runnable instead of running on this
						// worker thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									// A missing DWXX or DKXX aborts this Runnable. Header fields
									// set so far stay filled, no cards are added, and no error
									// message is sent for this case.
									m08_dwxx_name.setText(jsonDwxx.getJSONObject("DWXX").getString("BJDDW"));
									m08_dwxx_jjlx.setText(Utility.SearchStringArrayValue(
											R.array.jjlx_k,
											Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v,
													jsonDwxx.getJSONObject("DWXX").getString("BJDDWJJLXDM"))));
									m08_dwxx_shxydm.setText(jsonDwxx.getJSONObject("DWXX").getString("TYSHXYDM"));
									m08_dwxx_fdfzr.setText(jsonDwxx.getJSONObject("DWXX").getString("FDDBR"));
									m08_dwxx_zcdz.setText(jsonDwxx.getJSONObject("DWXX").getString("ZCDZ"));

									JSONArray zyxxjsonArr = jsonDwxx.getJSONArray("DKXX");

									if (zyxxjsonArr.length() > 0) {
										for (int i = 0; i < zyxxjsonArr.length(); i++) {
											// A JSON failure inside one entry is caught within
											// addViewZyxx, so the loop goes on. A non-object
											// element makes getJSONObject throw here, which skips
											// all remaining entries.
											addViewZyxx(zyxxjsonArr.getJSONObject(i));
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A non-"000" CODE ends in the same error14 Message as an
								// exception, sent from inside a posted Runnable.
								Message msg = new Message();
								msg.obj = getResources().getString(R.string.error14);
								handler.sendMessage(msg);
							}
						});
					}
				} catch (Exception e) {
					// This reuses the Message created before the try; its obj carries the error
					// text for handler.
					msg.obj = getResources().getString(R.string.error14);
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					if (M00_AlertDialog.isShowing()) {
						M00_AlertDialog.dismiss();
					}
				}
				// quit runs before loop, so loop returns immediately and the thread finishes right
				// after this single request.
				Looper.myLooper().quit();
				Looper.loop();
			}
			
		}.start();
	}	
}
