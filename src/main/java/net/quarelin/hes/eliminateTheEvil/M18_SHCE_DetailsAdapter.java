/*
 * Binds one card per reporting period for the list screen. The caller sets two parallel data sets:
 * DataList, the display maps read in onBindViewHolder, and DataArray, the raw JSON rows that the
 * click listener reads by the same position. getItemCount comes from setCount rather than from
 * either list. A tap reports the row's layout position through OnItemClickListener.
 */
package net.quarelin.hes.eliminateTheEvil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;

import org.json.JSONArray;
import org.json.JSONException;

public class M18_SHCE_DetailsAdapter extends RecyclerView.Adapter<M18_SHCE_DetailsAdapter.MyViewHolder> {
    private Context mContext;
    private JSONArray DataArray;
    private List<Map<String, Object>> DataList;
    /**
     * Must not exceed DataList's size, because onBindViewHolder indexes DataList for every
     * position below this count. It starts at 0, so nothing binds before data arrives.
     */
    private int mCount = 0;
    private OnItemClickListener mOnItemClickListener;

    public static String SQFK;
    public static String FKDD;

    public M18_SHCE_DetailsAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mOnItemClickListener = listener;
    }

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.DataList = dataList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setmDataArray(JSONArray array) {
        DataArray = array;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.m18_shce_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // content1 holds the ISSB text. Only exactly "true" shows the filer and date lines; any
        // other value takes the unfilled branch. toString throws on a missing key, so every map
        // needs content1 to content4, plus content5 and content6 when content1 is "true".
        if ("true".equals(DataList.get(position).get("content1").toString())) {
            holder.txt_1_1.setText("已填报");
            holder.txt_3.setText("报送人:" + DataList.get(position).get("content5").toString());
            holder.txt_4.setText("报送日期:" + DataList.get(position).get("content6").toString());
            holder.layout_1.setVisibility(View.VISIBLE);
            holder.layout_2.setVisibility(View.VISIBLE);
        } else {
            holder.txt_1_1.setText("未填报");
            // Reused views hidden here are made visible again in the "true" branch.
            holder.layout_1.setVisibility(View.GONE);
            holder.layout_2.setVisibility(View.GONE);
        }
        holder.txt_1.setText("疫情监督第" + DataList.get(position).get("content4").toString() + "周期");
        // As the list screen fills the maps, content3 is the start date and content2 the end date,
        // so the text reads start 至 end.
        holder.txt_2.setText("检查周期：" + DataList.get(position).get("content3").toString() + "至" + DataList.get(position).get("content2").toString());

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_1;
        private TextView txt_2;
        private TextView txt_3;
        private TextView txt_4;
        private TextView txt_1_1;
        private LinearLayout layout_1;
        private LinearLayout layout_2;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_1 = itemView.findViewById(R.id.txt_1);
            txt_2 = itemView.findViewById(R.id.txt_2);
            txt_3 = itemView.findViewById(R.id.txt_3);
            txt_4 = itemView.findViewById(R.id.txt_4);
            txt_1_1 = itemView.findViewById(R.id.txt_1_1);
            layout_1 = itemView.findViewById(R.id.layout_1);
            layout_2 = itemView.findViewById(R.id.layout_2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener uses this position to index DataArray, so DataArray must be
                        // in the same order as DataList.
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * onItemClick may throw JSONException. The holder catches and logs it, so a bad row only fails
     * that click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position) throws JSONException;
    }
}
