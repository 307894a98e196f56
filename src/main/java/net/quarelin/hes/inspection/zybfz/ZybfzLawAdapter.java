/*
 * Shows legal provision rows, each with a checkbox labelled by its wfss text plus the code, jcyj,
 * cftk and wfss fields. Checked rows are recorded in checkedBeans, and every getView reads that
 * set to restore the box on a freshly inflated row.
 */
package net.quarelin.hes.inspection.zybfz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.ZybfzLawBean;

public class ZybfzLawAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZybfzLawBean> list;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Boolean flag = false;
	private onItemDeleteListener mOnItemDeleteListener;
	/**
	 * Keyed by object identity, so two beans that compare equal are tracked apart, and a
	 * replacement bean instance at the same position shows as unchecked.
	 */
	private final Set<ZybfzLawBean> checkedBeans =
			Collections.newSetFromMap(new IdentityHashMap<ZybfzLawBean, Boolean>());

	public  ZybfzLawAdapter(Context mContext, List<ZybfzLawBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are list positions, so they shift when the list changes.
		return position;
	}

	static class ViewHolder {

		CheckBox chk_zybfz;
        
        TextView code;
        
        TextView jcyj;
        
        TextView cftk;
        
        TextView wfss;
        
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated each time. The checkbox's checked state is kept in the adapter
		// per entry, so it survives rows being rebuilt.
		ViewHolder holder=new ViewHolder();
		convertView= LayoutInflater.from(mContext).inflate(R.layout.item_zybfz_law, null);
		holder.chk_zybfz=(CheckBox)convertView.findViewById(R.id.chk_zybfz);
		holder.code=(TextView)convertView.findViewById(R.id.code);
		holder.jcyj=(TextView)convertView.findViewById(R.id.jcyj);
		holder.cftk=(TextView)convertView.findViewById(R.id.cftk);
        holder.wfss=(TextView)convertView.findViewById(R.id.wfss);

        holder.chk_zybfz.setText(list.get(position).getWfss());
        final ZybfzLawBean bean = list.get(position);
        // State is restored before the listener is attached, so setting it here does not add to or
        // remove from the set.
        holder.chk_zybfz.setChecked(checkedBeans.contains(bean));
        holder.chk_zybfz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Set add and remove are idempotent, so repeated events for the same state
                    // leave at most one entry per bean.
                    checkedBeans.add(bean);
                } else {
                    checkedBeans.remove(bean);
                }
            }
        });
        holder.code.setText(list.get(position).getCode());
        holder.jcyj.setText(list.get(position).getJcyj());
		holder.cftk.setText(list.get(position).getCftk());
		holder.wfss.setText(list.get(position).getWfss());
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
