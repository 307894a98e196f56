/*
 * Feeds a ListView with SscpBean rows in two forms: rows whose txt_type is "9" become plain
 * heading rows, and the rest become question rows with a radio group. Each question row starts
 * from the answer code stored in its bean, and then any choice made earlier in this adapter
 * replaces it. Those choices live in checkedIds, keyed by bean identity, so they survive rows
 * being scrolled away and rebuilt. Each getView call inflates a fresh row and tags it with a new
 * ViewHolder.
 */
package net.quarelin.hes.inspection.shcp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.SscpBean;
import net.quarelin.hes.mainpage.utils.Utility;

public class SscpAdapter extends BaseAdapter {
    //上下文
    private Context mContext;
    //数据列表
    private List<SscpBean> list;
    private Boolean flag = false;
    //每行已选中的按钮
    private final Map<SscpBean, Integer> checkedIds = new IdentityHashMap<>();

    public SscpAdapter(Context mContext, List<SscpBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is filled only with the views of the layout chosen below; for heading rows
        // the radio fields stay null.
        ViewHolder viewHolder = new ViewHolder();
        View rowView;
        if ("9".equals(list.get(position).getTxt_type())) {//表示是父选项
            // Heading rows show only the title and set their type field to "9"; their id fields
            // are left as inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sscp, null);
            viewHolder.txt_fk01 = convertView.findViewById(R.id.txt_fk01);
            viewHolder.fk_id = convertView.findViewById(R.id.fk_id);
            viewHolder.yw_id = convertView.findViewById(R.id.yw_id);
            viewHolder.yw_type = convertView.findViewById(R.id.yw_type);
            viewHolder.txt_fk01.setText(list.get(position).getTxt_bt());
            viewHolder.yw_type.setText("9");
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rcjd_crb, null);
            viewHolder.txt_fk01 = convertView.findViewById(R.id.txt_fk01);
            viewHolder.fk_id = convertView.findViewById(R.id.fk_id);
            viewHolder.yw_id = convertView.findViewById(R.id.yw_id);
            viewHolder.yw_type = convertView.findViewById(R.id.yw_type);
            viewHolder.gp_ssjjsxsss = convertView.findViewById(R.id.gp_ssjjsxsss);
            viewHolder.ssjjsxsss_s = convertView.findViewById(R.id.ssjjsxsss_s);
            viewHolder.ssjjsxsss_f = convertView.findViewById(R.id.ssjjsxsss_f);
            viewHolder.ssjjsxsss_bqq = convertView.findViewById(R.id.ssjjsxsss_bqq);
            viewHolder.ssjjsxsss_hlqs = convertView.findViewById(R.id.ssjjsxsss_hlqs);
            // The third and fourth options are hidden, yet codes "3" and "4" below can still check
            // them.
            viewHolder.ssjjsxsss_hlqs.setVisibility(View.GONE);
            viewHolder.ssjjsxsss_bqq.setVisibility(View.GONE);
            viewHolder.txt_fk01.setText(list.get(position).getTxt_bt());
            viewHolder.yw_id.setText(list.get(position).getYw_id());
            viewHolder.fk_id.setText(list.get(position).getJck_id());
            // "1" checks ssjjsxsss_s, "2" checks ssjjsxsss_f, and "3" and "4" check the hidden
            // buttons; any other non-empty code checks nothing, and a missing code defaults to
            // ssjjsxsss_s.
            if (Utility.isNotNull(list.get(position).getDwlb_cont())) {
                if ("1".equals(list.get(position).getDwlb_cont())) {
                    viewHolder.ssjjsxsss_s.setChecked(true);
                } else if ("2".equals(list.get(position).getDwlb_cont())) {
                    viewHolder.ssjjsxsss_f.setChecked(true);
                } else if ("3".equals(list.get(position).getDwlb_cont())) {
                    viewHolder.ssjjsxsss_bqq.setChecked(true);
                } else if ("4".equals(list.get(position).getDwlb_cont())) {
                    viewHolder.ssjjsxsss_hlqs.setChecked(true);
                }
            } else {
                viewHolder.ssjjsxsss_s.setChecked(true);
            }
            final SscpBean item = list.get(position);
            // This runs after the stored code so that an answer picked earlier wins; for example,
            // a bean stored with "1" whose user picked ssjjsxsss_f comes back with ssjjsxsss_f
            // checked.
            if (checkedIds.containsKey(item)) {
                viewHolder.gp_ssjjsxsss.check(checkedIds.get(item));
            }
            // The listener is attached only after the initial checks, so restoring the default or
            // saved state does not itself write into checkedIds; only later user changes are
            // recorded.
            viewHolder.gp_ssjjsxsss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    checkedIds.put(item, checkedId);
                }
            });
            viewHolder.yw_type.setText(list.get(position).getTxt_type());
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    class ViewHolder {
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

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    private onItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
}
