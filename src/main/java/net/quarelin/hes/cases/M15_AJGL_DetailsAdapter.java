/*
 * Supplies the rows of a RecyclerView list of case records, inflating each row from one layout and
 * filling it from a list of maps keyed content1, content2 and so on. The caller hands over data in
 * separate steps: setDataList gives the row values, setmDataArray gives the array whose length
 * decides whether rows are shown, and setCount gives how many rows the list asks for.
 * onBindViewHolder turns coded values into icons and labels. A tap on a row is forwarded by
 * position to the listener given at construction.
 */
package net.quarelin.hes.cases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.hes.R;

import org.json.JSONArray;
import org.json.JSONException;

public class M15_AJGL_DetailsAdapter extends RecyclerView.Adapter<M15_AJGL_DetailsAdapter.MyViewHolder> {
    /**
     * Used both to inflate row views and to load icon drawables.
     */
    private Context mContext;
    /**
     * The row count reported to the RecyclerView is not derived from DataList or DataArray. It
     * stays 0, so no rows appear, until setCount is called. It must not exceed DataList's size, or
     * binding throws an IndexOutOfBoundsException.
     */
    private int mCount = 0;
    /**
     * Receives the adapter position of each tapped row. It must be non-null because the click
     * handler calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;

    private JSONArray DataArray;//结果数组
    /**
     * Row i is bound from DataList.get(i), which reads the keys content1, 2, 4, 5, 7, 8, 11 and
     * 12.
     */
    private List<Map<String, Object>> DataList;

    public M15_AJGL_DetailsAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        DataList = dataList;
    }

    /**
     * Storing a new count does not notify the RecyclerView, so the caller has to trigger a refresh
     * for the value to take effect.
     */
    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Binding reads only this array's length, so it must be set to a non-null array before the
     * first row is bound.
     */
    public void setmDataArray(JSONArray value) {
        DataArray = value;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.m15_ajgl_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An empty array hides every row's content even when mCount is positive. A non-empty array
        // only makes rows visible; the row values still come from DataList.
        if (DataArray.length() == 0) {
            holder.layout_ajgl.setVisibility(View.GONE);
        } else {
            holder.layout_ajgl.setVisibility(View.VISIBLE);
            // content11 holds a category code compared with String.equals, so only a String equal
            // to one of the listed codes sets an icon and label. For example, "0701" picks the
            // xdcp icon. Any other value leaves img_01 and txt_02 untouched by this call.
            if ("01".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ggcs));
                holder.txt_02.setText("公共场所");
            } else if ("02".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.shyys));
                holder.txt_02.setText("生活饮用水");
            } else if ("03".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.zyws));
                holder.txt_02.setText("职业卫生");
            } else if ("04".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.fszl));
                holder.txt_02.setText("放射诊疗");
            } else if ("05".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xx));
                holder.txt_02.setText("学校卫生");
            } else if ("06".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.yl));
                holder.txt_02.setText("医疗卫生");
            } else if ("0701".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xdcp));
                holder.txt_02.setText("消毒产品");
            } else if ("0703".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.crb));
                holder.txt_02.setText("传染病防治");
            } else if ("0704".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.cyj));
                holder.txt_02.setText("餐饮具集中消毒单位");
            } else if ("08".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xyaq));
                holder.txt_02.setText("血液安全");
            } else if ("09".equals(DataList.get(position).get("content11"))) {
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.jhsy));
                holder.txt_02.setText("计划生育");
            }

            // content1, content4 and content5 go through requireNonNull, so a missing value throws
            // NullPointerException instead of showing text.
            holder.txt_01.setText(Objects.requireNonNull(DataList.get(position).get("content1")).toString());
            // content8 is a source code. Values other than "01" to "06" leave txt_03 untouched.
            if ("01".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("监督检查中发现");
            } else if ("02".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("监督检测中发现");
            } else if ("03".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("社会举报");
            } else if ("04".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("上级行政机关交办");
            } else if ("05".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("下级行政机关报请");
            } else if ("06".equals(DataList.get(position).get("content8"))) {
                holder.txt_03.setText("有关部门移交");
            }
            // content12, content2 and content7 call toString directly, so each of them must also
            // be present and non-null.
            holder.txt_04.setText(DataList.get(position).get("content12").toString());//法制员审核给出意见
            holder.txt_05.setText(DataList.get(position).get("content2").toString());//违法事实

            holder.txt_06.setText(Objects.requireNonNull(DataList.get(position).get("content4")).toString());//当事单位
            holder.txt_07.setText(Objects.requireNonNull(DataList.get(position).get("content5")).toString());//当事个人
            holder.aj_id.setText(DataList.get(position).get("content7").toString());
        }
    }

    /**
     * The callback may throw JSONException. The row click handler catches it and only prints the
     * stack trace, so the failure does not propagate.
     */
    public interface OnItemClickListener {
        void onItemClick(int value) throws JSONException;
    }

    /**
     * An inner, non-static class, so every holder reaches the adapter's listener field directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_01, txt_02, txt_03, txt_04, txt_05, txt_06, txt_07;
        ImageView img_01;
        LinearLayout layout_ajgl;
        TextView aj_id;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_01 = (TextView) itemView.findViewById(R.id.txt_01);
            txt_02 = (TextView) itemView.findViewById(R.id.txt_02);
            txt_03 = (TextView) itemView.findViewById(R.id.txt_03);
            txt_04 = (TextView) itemView.findViewById(R.id.txt_04);
            txt_05 = (TextView) itemView.findViewById(R.id.txt_05);
            txt_06 = (TextView) itemView.findViewById(R.id.txt_06);
            txt_07 = (TextView) itemView.findViewById(R.id.txt_07);
            img_01 = (ImageView) itemView.findViewById(R.id.img_01);
            layout_ajgl = (LinearLayout) itemView.findViewById(R.id.layout_ajgl);
            aj_id = (TextView) itemView.findViewById(R.id.aj_id);

            // getLayoutPosition is read at tap time, so the listener receives the row's position
            // as of the latest layout pass rather than the position it was bound at.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
