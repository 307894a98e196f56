/*
 * Feeds a ListView of SsjFkBean rows into item_ssjfk views, each with a title, two id labels and a
 * three-button radio group. getView binds only rows whose txt_type is "1". When the bean carries
 * jck_xx, it parses the SUPERVISION_EXTENDS JSON array, reads the entry at the row's own index,
 * and uses that entry's EXTEND_CODE to fill the ID label, decide whether the third button stays
 * visible and pick the checked button from EXTEND_RESULT. Without jck_xx the first button is
 * checked by default. The ViewHolder kept in each view's tag lets a recycled row be reset and
 * rebound instead of inflated again.
 */
package net.quarelin.hes.core;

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

public class SsjCrbZhpjAdapter extends BaseAdapter {
    private List<SsjFkBean> list;
    private Context mContext;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SsjCrbZhpjAdapter(Context mContext, List<SsjFkBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only rows whose txt_type is "1" get a filled view. Any other row returns convertView
        // unchanged, or an empty view when the list has none to recycle.
        if ("1".equals(list.get(position).getTxt_type())) {
            ViewHolder holder;
            // A recycled view takes its holder from the tag and is cleared, and every row is then
            // bound; a recycled view without a holder (an empty one) is replaced by a new row.
            if (convertView == null || convertView.getTag() == null) {
                // A new holder is not tagged here; the tag is set only at the end of each binding
                // branch below, so a row whose JSON fails to parse leaves its view untagged, and
                // that view is rebuilt when it is next reused.
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ssjfk, null);
                holder.txt_fk01 = (TextView) convertView.findViewById(R.id.txt_fk01);
                holder.fk_id = (TextView) convertView.findViewById(R.id.fk_id);
                holder.yw_id = (TextView) convertView.findViewById(R.id.yw_id);
                holder.gp_ssjjsxsss = (RadioGroup) convertView.findViewById(R.id.gp_ssjjsxsss);
                holder.ssjjsxsss_hg = (RadioButton) convertView.findViewById(R.id.ssj_hg);
                holder.ssjjsxsss_bhg = (RadioButton) convertView.findViewById(R.id.ssj_bhg);
                holder.ssjjsxsss_hlqs = (RadioButton) convertView.findViewById(R.id.ssj_hlqs);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // Undoes what a previous row may have left: the ID text, a hidden third button and
                // a checked button, because the binding below sets these only for some codes.
                holder.fk_id.setText("");
                holder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
                holder.gp_ssjjsxsss.clearCheck();
            }
                try {
                    // jck_xx decides where the choice comes from: the JSON entry when present, a
                    // fixed first-button check when absent.
                    if(list.get(position).getJck_xx() != null ){
                        String extendResult = "";
                        // getString throws JSONException when SUPERVISION_EXTENDS is missing; that
                        // and every other JSON failure below go to the catch, leaving the title
                        // and yw_id labels of the row unset.
                        String supervision_extends= list.get(position).getJck_xx().getString("SUPERVISION_EXTENDS");
                        JSONArray jsabj;
                        jsabj = new JSONArray(supervision_extends);
                        // The array is indexed by row position, not searched: row 2 reads the
                        // third entry, so the array needs at least position + 1 entries or
                        // getJSONObject throws.
                        String extend_code = jsabj.getJSONObject(position).getString("EXTEND_CODE");
                        // These two checks also need a matching yw_id and stand apart from the
                        // chain below; since every code compared is a different string, a code
                        // enters at most one block.
                        if("EX010102".equals(extend_code) && "20200102".equals(list.get(position).getYw_id())){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }
                        if("EX010101".equals(extend_code) && "20200104".equals(list.get(position).getYw_id())){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }
                        // In each matched block the entry's EXTEND_RESULT becomes the choice and
                        // its ID fills fk_id; only EX01501202 keeps the third button visible, and
                        // every other matched code hides it.
                        if("EX01501201".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }else if("EX01501202".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.VISIBLE);
                        }else if("EX01501203".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }else if("EX01501204".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }else if("EX01501205".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }else if("EX01501206".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }else if("EX01501207".equals(extend_code)){
                            extendResult = jsabj.getJSONObject(position).getString("EXTEND_RESULT");
                            holder.fk_id.setText(jsabj.getJSONObject(position).getString("ID"));
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                        }

                        holder.txt_fk01.setText(list.get(position).getTxt_bt());
                        holder.yw_id.setText(list.get(position).getYw_id());

                        // EXTEND_RESULT "3", "4" and "5" select the matching button. Any other
                        // value, including an unmatched code that leaves extendResult empty, checks no
                        // button.
                        if ("3".equals(extendResult)) {//合格
                            holder.ssjjsxsss_hg.setChecked(true);
                        } else if ("4".equals(extendResult)) {//不合格
                            holder.ssjjsxsss_bhg.setChecked(true);
                        } else if ("5".equals(extendResult)) {//合理缺省
                            holder.ssjjsxsss_hlqs.setChecked(true);
                        }
                        // Tagging here, after binding, is what makes this view reusable through
                        // the else branch above.
                        convertView.setTag(holder);
                    }else{
                        // Without jck_xx the first button is always checked; only the row at index
                        // 1 whose yw_id is "20200501" keeps the third button visible, so row 0
                        // with that same yw_id hides it.
                        if("20200501".equals(list.get(position).getYw_id()) && 1 == position) {
                            holder.txt_fk01.setText(list.get(position).getTxt_bt());
                            holder.yw_id.setText(list.get(position).getYw_id());
                            holder.ssjjsxsss_hg.setChecked(true);
                            convertView.setTag(holder);
                        } else {
                            holder.txt_fk01.setText(list.get(position).getTxt_bt());
                            holder.yw_id.setText(list.get(position).getYw_id());
                            holder.ssjjsxsss_hg.setChecked(true);
                            holder.ssjjsxsss_hlqs.setVisibility(View.GONE);
                            convertView.setTag(holder);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        // For a type "1" row convertView is non-null here, either passed in or inflated above.
        return convertView != null ? convertView : new View(mContext);
    }

    /**
     * Caches the row's child views so rebinding skips findViewById; fk_id shows the JSON entry's
     * ID and yw_id the bean's yw_id.
     */
    class ViewHolder {
        TextView txt_fk01;
        TextView fk_id;
        TextView yw_id;
        RadioGroup gp_ssjjsxsss;
        RadioButton ssjjsxsss_hg;
        RadioButton ssjjsxsss_bhg;
        RadioButton ssjjsxsss_hlqs;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    private onItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
