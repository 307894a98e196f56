/*
 * Binds search results for unit records into a RecyclerView, reading each row from a JSONArray set
 * by the caller. The row count is whatever setCount last set, independent of the array, so the
 * caller keeps the two in step. With an empty array, every shown row becomes a not-found
 * placeholder that invites creating a new unit. Taps report the row position to the
 * OnItemClickListener given in the constructor.
 */
package net.quarelin.hes.inspection.zybfz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.files.util_single.dkglquery_recyclerview.TagTextView;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;

public class ZybfzQueryAdapter extends RecyclerView.Adapter<ZybfzQueryAdapter.MyViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> DataList;
    /**
     * Starts at 0, so nothing is shown until setCount is called.
     */
    private int mCount = 0;
    private JSONArray DataArray;
    private boolean Isno_xj = false;
    private OnItemClickListener mOnItemClickListener;
    private String type;

    public ZybfzQueryAdapter(Context context, String type, OnItemClickListener recItemClick) {
        mContext = context;
        mOnItemClickListener = recItemClick;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Map<String, Object>> getDataList() {

        return DataList;
    }

    public void setDataList(List<Map<String, Object>> mDataList) {

        this.DataList = mDataList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getItemCount() {
        // Not derived from DataArray: setting a count of 1 with an empty array shows one
        // placeholder row.
        return mCount;
    }

    public void setmDataArray(JSONArray array) {
        this.DataArray = array;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    public void setIsno_Xj(boolean Isno_xj) {
        this.Isno_xj = Isno_xj;
    }

    @Override
    public ZybfzQueryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Placeholder branch: it shows a not-found message, a red prompt and an icon, and
            // hides both detail rows.
            if (DataArray.length() == 0) {
                holder.dkcx_dz.setText("查询的档卡不存在");
                holder.tv.setText("可点击新建单位");
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.function_23);
                holder.imgve_tp.setBackground(drawable);
                holder.shangbaodanweilei.setVisibility(View.GONE);
                holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);
            } else {
                // Reads the unit name, address, entry time and reporter at this position; a
                // position past the array's end throws JSONException and leaves the row partly
                // bound.
                holder.tv.setText(DataArray.getJSONObject(position).getString("BJDDW"));
                // Visibility and text colour are set in both branches because recycled holders may
                // still carry the placeholder state.
                holder.shangbaodanweilei.setVisibility(View.VISIBLE);
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.plugin_camera_black));
                holder.dkcx_dz.setText(DataArray.getJSONObject(position).getString("ZCDZ"));
                holder.dkcx_sbsj.setText(DataArray.getJSONObject(position).getString("LRSJ"));
                holder.dkcx_sbr.setText(DataArray.getJSONObject(position).getString("USERFULLNAME"));
                // An empty reporter name hides the reporter and time row.
                if (!Utility.isNotNull(DataArray.getJSONObject(position).getString("USERFULLNAME"))) {
                    holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);
                } else {
                    holder.shangbaorenanshangbaoshijian.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv, dkcx_dz, dkcx_sbr, dkcx_sbsj;
        TagTextView text_tab;
        ImageView imgve_tp;
        LinearLayout shangbaodanweilei, shangbaorenanshangbaoshijian;

        MyViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.sinle_choice_item_name_list);
            text_tab = view.findViewById(R.id.text_tab);
            dkcx_dz = view.findViewById(R.id.dkcx_dz);
            dkcx_sbr = view.findViewById(R.id.dkcx_sbr);
            dkcx_sbsj = view.findViewById(R.id.dkcx_sbsj);
            imgve_tp = view.findViewById(R.id.imgve_tp);
            shangbaodanweilei = view.findViewById(R.id.shangbaodanweilei);
            shangbaorenanshangbaoshijian = view.findViewById(R.id.shangbaorenanshangbaoshijian);
            // getLayoutPosition is read at tap time, so the reported position follows the row's
            // current place in the layout.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int pos);

    }
}
