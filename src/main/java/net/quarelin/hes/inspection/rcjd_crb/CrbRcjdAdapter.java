/*
 * Builds one row per CrbBean with a numbered title, the bean's yw_id and txt_type in TextViews,
 * and a radio group of four buttons whose checked button comes from the bean's dwlb_cont. Every
 * getView call inflates and binds a fresh row, so no state carries over from earlier rows.
 */
package net.quarelin.hes.inspection.rcjd_crb;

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
import net.quarelin.hes.bean.CrbBean;
import net.quarelin.hes.mainpage.utils.Utility;

public class CrbRcjdAdapter extends BaseAdapter{
	private Context mContext;
	private List<CrbBean> list;
	private Boolean flag = false;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private onItemDeleteListener mOnItemDeleteListener;

	public CrbRcjdAdapter(Context mContext, List<CrbBean> list){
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// convertView is never used, so nothing needs restoring from a recycled row; the holder is
		// still attached as the tag below.
		ViewHolder mHolder = new ViewHolder();
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcjd_crb, null);
			mHolder.txt_fk01 = (TextView) view.findViewById(R.id.txt_fk01);
			mHolder.fk_id = (TextView) view.findViewById(R.id.fk_id);
			mHolder.yw_id = (TextView) view.findViewById(R.id.yw_id);
			mHolder.yw_type = (TextView) view.findViewById(R.id.yw_type);
			mHolder.gp_ssjjsxsss = (RadioGroup) view.findViewById(R.id.gp_ssjjsxsss);
			mHolder.ssjjsxsss_s = (RadioButton) view.findViewById(R.id.ssjjsxsss_s);
			mHolder.ssjjsxsss_f = (RadioButton) view.findViewById(R.id.ssjjsxsss_f);
			mHolder.ssjjsxsss_bqq = (RadioButton) view.findViewById(R.id.ssjjsxsss_bqq);
			mHolder.ssjjsxsss_hlqs = (RadioButton) view.findViewById(R.id.ssjjsxsss_hlqs);
			
			// Type "0" hides the fourth button, leaving three choices; any other type keeps all
			// four.
			if("0".equals(list.get(position).getTxt_type())){
				mHolder.ssjjsxsss_hlqs.setVisibility(view.GONE);
			}
			
			// Numbering is 1-based: the row at position 0 gets the prefix "1." before its title.
			String bh = (position+1)+".";
			mHolder.txt_fk01.setText(bh+list.get(position).getTxt_bt());
			// This text is what Gjjck_Activity_rcjdcrb_ListView.retrieveForm reads back from the
			// row as CONT_CODE.
			mHolder.yw_id.setText(list.get(position).getYw_id());
			// Values "1" to "4" check the first to fourth button, and a value Utility.isNotNull
			// rejects checks the first button. Any other value leaves the group unchecked.
			if (Utility.isNotNull(list.get(position).getDwlb_cont())) {
				if("1".equals(list.get(position).getDwlb_cont())){
					mHolder.ssjjsxsss_s.setChecked(true);
				}else if("2".equals(list.get(position).getDwlb_cont())){
					mHolder.ssjjsxsss_f.setChecked(true);
				}else if("3".equals(list.get(position).getDwlb_cont())){
					mHolder.ssjjsxsss_bqq.setChecked(true);
				}else if("4".equals(list.get(position).getDwlb_cont())){
					mHolder.ssjjsxsss_hlqs.setChecked(true);
				}
			}else {
				mHolder.ssjjsxsss_s.setChecked(true);
			}
			mHolder.yw_type.setText(list.get(position).getTxt_type());
			view.setTag(mHolder);

		return view;
	}

	public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
		this.mOnItemDeleteListener = mOnItemDeleteListener;
	}

	public interface onItemDeleteListener {
		void onDeleteClick(int i);
	}

	class ViewHolder{
		TextView txt_fk01;
		TextView fk_id;
		TextView yw_id;
		TextView yw_type;
		RadioGroup gp_ssjjsxsss;
		RadioButton ssjjsxsss_s;
		RadioButton ssjjsxsss_f;
		RadioButton ssjjsxsss_bqq;
		RadioButton ssjjsxsss_hlqs;
	}

}
