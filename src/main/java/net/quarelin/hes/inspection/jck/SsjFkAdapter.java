/*
 * Binds each SsjFkBean to a row with a title, hidden id fields and a radio group of up to three
 * buttons. getView reuses a recycled row through its ViewHolder, clears the group, and then takes
 * one of two paths. When the bean carries a Jck_xx JSON object, it reads the SUPERVISION_EXTENDS
 * array, picks button labels and third-button visibility from the entry's EXTEND_CODE, and checks
 * the button that matches EXTEND_RESULT. Otherwise it picks them from the bean's txt_type and
 * checks the first button. A JSONException stops binding for that row, and the view is returned as
 * far as it was bound.
 */
package net.quarelin.hes.inspection.jck;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.SsjFkBean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List adapter for SsjFkBean rows, each showing a title and a radio group with up to three
 * choices. Row state is applied each time a row view is returned, including recycled views.
 */
public class SsjFkAdapter extends BaseAdapter{
	private Context mContext;
	private List<SsjFkBean> list;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private onItemDeleteListener mOnItemDeleteListener;
	
	public SsjFkAdapter(Context mContext, List<SsjFkBean> list){
		this.mContext = mContext;
		this.list = list;
	}
	@Override
	public int getCount(){
		return list.size();
	}

	@Override
	public Object getItem(int position){
		return list.get(position);
	}

	@Override
	public long getItemId(int position){
		// The row id is just the position, so ids shift when items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// Row views are inflated only when convertView is null; a recycled view is rebound to
		// the current row through its holder.
		ViewHolder mHolder = null;
		
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ssjfk, null);
			mHolder.txt_fk01 = (TextView) convertView.findViewById(R.id.txt_fk01);
			mHolder.fk_id = (TextView) convertView.findViewById(R.id.fk_id);
			mHolder.yw_id = (TextView) convertView.findViewById(R.id.yw_id);
			mHolder.fk_type = (TextView) convertView.findViewById(R.id.fk_type);
			mHolder.gp_ssjjsxsss = (RadioGroup) convertView.findViewById(R.id.gp_ssjjsxsss);
			mHolder.ssjjsxsss_hg = (RadioButton) convertView.findViewById(R.id.ssj_hg);
			mHolder.ssjjsxsss_bhg = (RadioButton) convertView.findViewById(R.id.ssj_bhg);
			mHolder.ssjjsxsss_hlqs = (RadioButton) convertView.findViewById(R.id.ssj_hlqs);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
			
			try {
				// Clearing first keeps a recycled row from showing the previous row's choice; when
				// no later branch checks a button, the group stays with none checked.
				mHolder.gp_ssjjsxsss.clearCheck();
				if(list.get(position).getJck_xx() !=null){
			
			// Each bean holds its own SUPERVISION_EXTENDS array as a JSON string, which is parsed
			// again on every getView call.
			String extendsJson = list.get(position).getJck_xx().getString("SUPERVISION_EXTENDS");
			JSONArray array = new JSONArray(extendsJson);
			
			// The entry is taken at the row's own position, not index 0, so the row at position 2
			// needs at least three entries in its bean's array. A shorter array throws
			// JSONException, and the title and ids stay as the recycled view had them.
			String extend_code = array.getJSONObject(position).getString("EXTEND_CODE");
			String item_result = null;
			
			// EX010103 and EX010104 are tested by standalone ifs and match nothing in the else-if
			// chain below, so each code enters exactly one branch. Every matching branch reads
			// EXTEND_RESULT and ID; this one labels the buttons 是/否 and hides the third, leaving
			// two choices.
			if("EX010103".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
				mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
			}
			
			if("EX010104".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}
			
			// In this chain, EX010205, EX010503, EX01070401 and EX01070402 hide the third button
			// and the rest show it. An EXTEND_CODE matching no branch leaves item_result null,
			// leaves fk_id and the third button's visibility as the recycled view had them, and
			// checks no button.
			if("EX010105".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX010205".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
			}else if("EX010503".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
				mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
			}else if("EX010601".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX010602".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX010603".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX010604".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX010901".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
				mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
			}else if("EX01070401".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
			}else if("EX01070402".equals(extend_code)){
				item_result = array.getJSONObject(position).getString("EXTEND_RESULT");
				mHolder.fk_id.setText(array.getJSONObject(position).getString("ID"));
				mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
				mHolder.ssjjsxsss_hg.setText("是");
				mHolder.ssjjsxsss_bhg.setText("否");
			}
				// Title, yw_id and fk_type are set for every entry once parsing succeeds, whether
				// or not its code matched a branch.
				mHolder.txt_fk01.setText(list.get(position).getTxt_bt());
				mHolder.yw_id.setText(list.get(position).getYw_id());
				mHolder.fk_type.setText(list.get(position).getTxt_type());
			
			// Two result scales share the buttons: "1"/"3" check the first, "2"/"4" the second,
			// and "5" the third. For example, EXTEND_RESULT "4" on an EX010104 row checks the 否
			// button; any other value leaves the group cleared.
			if("3".equals(item_result)){
				mHolder.ssjjsxsss_hg.setChecked(true);
			}else if("4".equals(item_result)){
				mHolder.ssjjsxsss_bhg.setChecked(true);
			}else if("5".equals(item_result)){
				mHolder.ssjjsxsss_hlqs.setChecked(true);
			}else if("1".equals(item_result)){
				mHolder.ssjjsxsss_hg.setChecked(true);
			}else if("2".equals(item_result)){
				mHolder.ssjjsxsss_bhg.setChecked(true);
			}
			// The tag is also set when the row view is inflated, so a recycled view always
			// carries its holder.
			convertView.setTag(mHolder);
				}else{
					// Without Jck_xx the row is driven by txt_type alone: no EXTEND_RESULT is
					// read, fk_id is not set, and the first button is checked for each of the four
					// known types.
					mHolder.fk_type.setText(list.get(position).getTxt_type());
					
					// Types "1" and "3" show the third button while "0" and "2" hide it; only "2"
					// and "3" set the 是/否 labels, and any other type sets nothing but fk_type.
					if("1".equals(list.get(position).getTxt_type())){
						mHolder.txt_fk01.setText(list.get(position).getTxt_bt());
						mHolder.yw_id.setText(list.get(position).getYw_id());
						mHolder.ssjjsxsss_hg.setChecked(true);
						mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
						convertView.setTag(mHolder);
					}else if("0".equals(list.get(position).getTxt_type())){
						mHolder.txt_fk01.setText(list.get(position).getTxt_bt());
						mHolder.yw_id.setText(list.get(position).getYw_id());
						mHolder.ssjjsxsss_hg.setChecked(true);
						mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
						convertView.setTag(mHolder);
					}else if("2".equals(list.get(position).getTxt_type())){
						mHolder.txt_fk01.setText(list.get(position).getTxt_bt());
						mHolder.yw_id.setText(list.get(position).getYw_id());
						mHolder.ssjjsxsss_hg.setChecked(true);
						mHolder.ssjjsxsss_hg.setText("是");
						mHolder.ssjjsxsss_bhg.setText("否");
						mHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
						convertView.setTag(mHolder);
					}else if("3".equals(list.get(position).getTxt_type())){
						mHolder.txt_fk01.setText(list.get(position).getTxt_bt());
						mHolder.yw_id.setText(list.get(position).getYw_id());
						mHolder.ssjjsxsss_hg.setChecked(true);
						mHolder.ssjjsxsss_hg.setText("是");
						mHolder.ssjjsxsss_bhg.setText("否");
						mHolder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
						convertView.setTag(mHolder);
					}
				}
				
			} catch (JSONException e) {
				// The exception is only printed; the partly bound row is still returned below.
				e.printStackTrace();
			}
		

		return convertView;
	}
	
	public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

	public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }
	
	/**
	 * Caches a row's child views and is stored as the row view's tag, so a recycled row is rebound
	 * without new findViewById lookups.
	 */
	class ViewHolder{
		TextView txt_fk01;
		TextView fk_id;
		TextView yw_id;
		TextView fk_type;
		RadioGroup gp_ssjjsxsss;
		RadioButton ssjjsxsss_hg;
		RadioButton ssjjsxsss_bhg;
		RadioButton ssjjsxsss_hlqs;
	}

}
