/*
 * Adapter that shows each SsjFkZhpjBean as a numbered row with a three-way radio choice preset
 * from the bean's stored value. getView inflates a new row view on every call, fills the title,
 * business id, type and code text views, and stores the holder as the view's tag. The
 * delete-listener interface and its setter only keep a callback here; this adapter does not call
 * it.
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
import net.quarelin.hes.bean.SsjFkZhpjBean;
import net.quarelin.hes.mainpage.utils.Utility;

/***
 * 检查内容列表的adapter
 */
public class Gjjck_Fragment_jcnrAdapter extends BaseAdapter {
    private onItemDeleteListener mOnItemDeleteListener;
    private List<SsjFkZhpjBean> list ;
    private Context mContext;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private  Boolean flag = false;

    public Gjjck_Fragment_jcnrAdapter(Context mContext, List<SsjFkZhpjBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The passed-in view is ignored and a fresh row is inflated each time, so the radio state is
     * rebuilt from the bean on every call; nothing here writes a choice back to the bean.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.item_ssj_zhpj_0, null);

        holder.txt_fk01 = (TextView) view.findViewById(R.id.txt_fk01);//内容
        holder.code_id = (TextView) view.findViewById(R.id.fk_id);//fk_id
        holder.jdjc_id = (TextView) view.findViewById(R.id.jdjc_id);//JDJCINFO_ID
        holder.yw_id = (TextView) view.findViewById(R.id.yw_id);//业务id
        holder.yw_type = (TextView) view.findViewById(R.id.yw_type);//业务类型

        holder.gp_ssjjsxsss = (RadioGroup) view.findViewById(R.id.gp_ssjjsxsss);
        holder.ssjjsxsss_s = (RadioButton) view.findViewById(R.id.ssjjsxsss_s);
        holder.ssjjsxsss_f = (RadioButton) view.findViewById(R.id.ssjjsxsss_f);
        holder.ssjjsxsss_bqq = (RadioButton) view.findViewById(R.id.ssjjsxsss_bqq);

        // Preset: an empty value selects ssjjsxsss_s, "1" selects ssjjsxsss_s, "2" selects
        // ssjjsxsss_f, and any other non-empty value, e.g. "3", selects ssjjsxsss_bqq.
        if (Utility.isNotNull(list.get(i).getYw_cont())){
            if ("1".equals(list.get(i).getYw_cont())){
                holder.ssjjsxsss_s.setChecked(true);
            }else if ("2".equals(list.get(i).getYw_cont())){
                holder.ssjjsxsss_f.setChecked(true);
            }else{
                holder.ssjjsxsss_bqq.setChecked(true);
            }
        }else{
            holder.ssjjsxsss_s.setChecked(true);
        }
        // Numbering is one-based, so position 0 is shown as "1." before the bean's title.
        String num = i+1+".";
        holder.txt_fk01.setText(num+list.get(i).getTxt_bt());
        holder.yw_id.setText(list.get(i).getYw_id());
        holder.yw_type.setText(list.get(i).getTxt_type());
        // The bean's code is written into the view with id fk_id, held here as code_id.
        holder.code_id.setText(list.get(i).getCode());


        view.setTag(holder);
        return view;
    }
    /**
     * Set as the row's tag; getView never reads a tag back because it always inflates a new view.
     */
    class ViewHolder{
        TextView txt_fk01 ;
        TextView jdjc_id ;
        TextView yw_id ;
        TextView yw_type ;
        TextView code_id ;
        RadioGroup gp_ssjjsxsss ;
        RadioButton ssjjsxsss_s ;
        RadioButton ssjjsxsss_f ;
        RadioButton ssjjsxsss_bqq ;

    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
    /**
     * Callback that receives the row position.
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }
}
