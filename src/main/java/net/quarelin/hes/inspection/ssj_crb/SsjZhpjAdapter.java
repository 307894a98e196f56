/*
 * Builds one row view per SsjFkZhpjBean for the activity's ListView. getView inflates a new row on
 * each call, preselects a radio button from the bean's saved answer, labels or hides the third
 * button according to the bean's type, and writes the bean's codes into the row so the activity
 * can rebuild the answers from the rendered views.
 */
package net.quarelin.hes.inspection.ssj_crb;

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
import net.quarelin.hes.bean.SsjFkZhpjBean;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * Adapter that renders one yes/no/third-option row per bean. Hidden TextViews in each row hold the
 * id, task id, code and type that retrieveForm reads back.
 */
public class SsjZhpjAdapter extends BaseAdapter {
    private List<SsjFkZhpjBean> list;
    private Context mContext;
    private Boolean flag = false;
    private net.quarelin.hes.inspection.ssj_crb.SsjZhpjAdapter.onItemDeleteListener mOnItemDeleteListener;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so getCount and getView always see its
     * current contents.
     */
    public SsjZhpjAdapter(Context mContext, List<SsjFkZhpjBean> list) {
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
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new row on every call, so each row's radio state starts from the bean's saved
        // answer rather than from a previous row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_ssj_zhpj_0, null);
        net.quarelin.hes.inspection.ssj_crb.SsjZhpjAdapter.ViewHolder holder = new net.quarelin.hes.inspection.ssj_crb.SsjZhpjAdapter.ViewHolder();
        holder.txt_fk01 = (TextView) v.findViewById(R.id.txt_fk01);

        holder.code_id =  (TextView) v.findViewById(R.id.fk_id);
        holder.jdjc_id =  (TextView) v.findViewById(R.id.jdjc_id);
        holder.yw_id =  (TextView) v.findViewById(R.id.yw_id);
        holder.yw_type =  (TextView) v.findViewById(R.id.yw_type);
        holder.gp_ssjjsxsss = (RadioGroup) v.findViewById(R.id.gp_ssjjsxsss);
        holder.ssjjsxsss_s = (RadioButton) v.findViewById(R.id.ssjjsxsss_s);//是
        holder.ssjjsxsss_f = (RadioButton) v.findViewById(R.id.ssjjsxsss_f);//否
        holder.ssjjsxsss_bqq = (RadioButton) v.findViewById(R.id.ssjjsxsss_bqq);

        // A saved answer of "1" checks the first button and "2" the second; any other non-empty
        // value checks the third. An empty answer, as when no values were passed, checks the first
        // button.
        if (Utility.isNotNull(list.get(position).getYw_cont())) {
            if ("1".equals(list.get(position).getYw_cont())) {
                holder.ssjjsxsss_s.setChecked(true);
            } else if ("2".equals(list.get(position).getYw_cont())) {
                holder.ssjjsxsss_f.setChecked(true);
            } else {
                holder.ssjjsxsss_bqq.setChecked(true);
            }
        } else {
            holder.ssjjsxsss_s.setChecked(true);
        }

        // Type "0" hides the third button, and "1" to "7" give it a label. Any other type leaves
        // the label from the layout.
        if ("0".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setVisibility(View.GONE);
        }else if ("1".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("不齐全");
        }else if ("2".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("未更新或不齐全");
        }else if ("3".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("不规范");
        }else if ("4".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("不完整");
        }else if ("5".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("未监测");
        }else if ("6".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("资料不全");
        }
        else if ("7".equals(list.get(position).getTxt_type())){
            holder.ssjjsxsss_bqq.setText("记录不全");
        }

        // Numbers rows from one, so position 0 shows "1." before the title.
        String index = position + 1 + ".";
        holder.txt_fk01.setText(index+list.get(position).getTxt_bt());
        // These TextViews are read back by id in the activity's retrieveForm, which is how each
        // answer is matched to its business id, task id, type and check code.
        holder.yw_id.setText(list.get(position).getYw_id());
        holder.jdjc_id.setText(list.get(position).getYw_jdjcid());
        holder.yw_type.setText(list.get(position).getTxt_type());
        holder.code_id.setText(list.get(position).getCode());
        v.setTag(holder);
        return v;
    }

    /**
     * Stores the delete callback.
     */
    public void setOnItemDeleteClickListener(net.quarelin.hes.inspection.ssj_crb.SsjZhpjAdapter.onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
    /**
     * Holds the views of a single row while getView fills it; it is attached to the row as its
     * tag.
     */
    class ViewHolder {
        TextView txt_fk01;
        RadioGroup gp_ssjjsxsss;
        RadioButton ssjjsxsss_s;
        RadioButton ssjjsxsss_f;
        RadioButton ssjjsxsss_bqq;

        TextView yw_id;
        TextView code_id;
        TextView jdjc_id;
        TextView yw_type;
    }
}
