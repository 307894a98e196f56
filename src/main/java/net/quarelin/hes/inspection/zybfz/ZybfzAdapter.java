/*
 * Lists check items as numbered rows, each with a three-way radio choice that reads and writes the
 * item's dwlb_cont code. The codes "1", "2" and "3" map to the first, second and third button.
 * Rows of type "0" hide the third button. Changes go straight into the beans, so the list passed
 * in holds the answers.
 */
package net.quarelin.hes.inspection.zybfz;

import android.annotation.SuppressLint;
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
import net.quarelin.hes.bean.ZybfzBean;
import net.quarelin.hes.mainpage.utils.Utility;

public class ZybfzAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZybfzBean> list;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Boolean flag = false;
	private onItemDeleteListener mOnItemDeleteListener;

	public  ZybfzAdapter(Context mContext, List<ZybfzBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Count and items come straight from the list reference stored by the constructor.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		TextView txt_fk01;

		TextView jck_id;

		TextView yw_id;

		TextView yw_type;

        RadioGroup gp_ssjjsxsss;

        RadioButton ssjjsxsss_s;

        RadioButton ssjjsxsss_f;

        RadioButton ssjjsxsss_hlqs;


	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's defaults.
		ViewHolder holder=new ViewHolder();
		convertView= LayoutInflater.from(mContext).inflate(R.layout.item_zybfz, null);
		holder.txt_fk01=(TextView)convertView.findViewById(R.id.txt_fk01);
		holder.jck_id=(TextView)convertView.findViewById(R.id.fk_id);
		holder.yw_id=(TextView)convertView.findViewById(R.id.yw_id);
		holder.yw_type=(TextView)convertView.findViewById(R.id.yw_type);
		holder.gp_ssjjsxsss=(RadioGroup) convertView.findViewById(R.id.gp_ssjjsxsss);
		holder.ssjjsxsss_s=(RadioButton) convertView.findViewById(R.id.ssjjsxsss_s);
		holder.ssjjsxsss_f=(RadioButton) convertView.findViewById(R.id.ssjjsxsss_f);
        holder.ssjjsxsss_hlqs=(RadioButton) convertView.findViewById(R.id.ssjjsxsss_hlqs);

		// Type "0" items offer only the first two answers.
		if("0".equals(list.get(position).getTxt_type())){
			holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
		}

		// Titles are numbered from 1: position 0 shows "1." before the item's title.
		holder.txt_fk01.setText(position+1+"."+list.get(position).getTxt_bt());
		holder.yw_id.setText(list.get(position).getYw_id());
		holder.jck_id.setText(list.get(position).getJckid());
		if(Utility.isNotNull(list.get(position).getDwlb_cont())){
			if("1".equals(list.get(position).getDwlb_cont())){
				holder.ssjjsxsss_s.setChecked(true);
			}else if("2".equals(list.get(position).getDwlb_cont())){
				holder.ssjjsxsss_f.setChecked(true);
			}else  if("3".equals(list.get(position).getDwlb_cont())){
				holder.ssjjsxsss_hlqs.setChecked(true);
			}
		}else{
			// An empty code shows the first button checked, but the bean keeps its empty code
			// until the user changes the choice, because the listener is attached only afterwards.
			holder.ssjjsxsss_s.setChecked(true);
		}

		// Attached after the initial check, so restoring the saved code does not write it back;
		// position is captured as final, so each row writes only to its own bean.
		holder.gp_ssjjsxsss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.ssjjsxsss_s){
					list.get(position).setDwlb_cont("1");
				}else if(checkedId==R.id.ssjjsxsss_f){
					list.get(position).setDwlb_cont("2");
				}else if(checkedId==R.id.ssjjsxsss_hlqs){
					list.get(position).setDwlb_cont("3");
				}
			}
		});

		holder.yw_type.setText(list.get(position).getTxt_type());
		convertView.setTag(holder);
		return convertView;
	}



	public void setOnItemDeleteClickListener( onItemDeleteListener mOnItemDeleteListener) {
		this.mOnItemDeleteListener = mOnItemDeleteListener;
	}

	public interface onItemDeleteListener {
		void onDeleteClick(int i);
	}

}
