/*
 * RecyclerView adapter that draws one card per task row from a list of maps keyed content1 to
 * content6. The row count comes from setCount, not from the list size. DataArray is read only to
 * check whether it is empty, which hides the row container. Each row shows three text fields, a
 * comma-joined location pair, an icon and a type label chosen from the content4 code, and a status
 * coloured by content2. Row clicks are passed to the listener as layout positions. Before the
 * first bind, callers must set the array, the list and a count no larger than the list.
 */
package net.quarelin.hes.randomProcess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;

public class M03_SSJ_DetailsAdapter extends RecyclerView.Adapter<M03_SSJ_DetailsAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * getItemCount returns this as is. Zero means no rows, and a value above the DataList size
     * makes onBindViewHolder index past the list.
     */
    private int mCount = 0;                             //列表项数
    /**
     * Only its length is read, in onBindViewHolder, so it must be set before any row is bound.
     */
    private JSONArray DataArray;
    /**
     * Each map needs non-null values for content1 to content6, because every value is converted
     * with toString.
     */
    private List<Map<String, Object>> DataList;
    /**
     * Called for every row click; the listener indexes its own data with the position it receives.
     */
    private OnItemClickListener mOnItemClickListener;   //项目单击监听器


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    public M03_SSJ_DetailsAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mOnItemClickListener = listener;
    }
    public void setDataList(List<Map<String, Object>> dataList) {
        DataList = dataList;
    }

    /**
     * Only stores the count and does not notify the RecyclerView, so the caller must trigger a
     * refresh itself.
     */
    public void setCount(int Count) {
        this.mCount = Count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    public void setmDataArray(JSONArray jsonArray) {
        this.DataArray = jsonArray;
    }

    /**
     * 获取对象的JsonArray
     */
    public JSONArray getmDataArray() {
        return this.DataArray;
    }

    /**
     * An inner (non-static) class, so the click handler can reach the adapter's listener field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        TextView txt_id;
        RelativeLayout dbrw_xx;

        MyViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.iv_avatar);
            content1 = itemView.findViewById(R.id.txt_List_Content1);
            content2 = itemView.findViewById(R.id.txt_List_Content2);
            content3 = itemView.findViewById(R.id.txt_List_Content3);
            content4 = itemView.findViewById(R.id.txt_List_Content4);
            content5 = itemView.findViewById(R.id.txt_List_Content5);
            txt_id = itemView.findViewById(R.id.txt_id);
            dbrw_xx = itemView.findViewById(R.id.dbrw_xx);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position can differ from the adapter position while a change
                    // animation is pending.
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });


        }
    }


    /**
     * 创建项目视图
     */
    @Override
    public M03_SSJ_DetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.app_imageview_list_item6, parent, false);
        M03_SSJ_DetailsAdapter.MyViewHolder holder = new M03_SSJ_DetailsAdapter.MyViewHolder(itemView);
        return holder;
    }


    /**
     * 绑定项目视图
     */
    @Override
    public void onBindViewHolder(M03_SSJ_DetailsAdapter.MyViewHolder holder, int position) {
        // With an empty DataArray, every row is hidden and none of its fields are bound. For
        // example, setCount(2) with an empty array gives two invisible rows.
        if (DataArray.length() == 0) {
            holder.dbrw_xx.setVisibility(View.GONE);
        } else {
            holder.dbrw_xx.setVisibility(View.VISIBLE);
            holder.content1.setText((DataList.get(position).get("content1")).toString());
            holder.content2.setText((DataList.get(position).get("content2")).toString());
            holder.content3.setText((DataList.get(position).get("content3")).toString());
            // content5 and content6 are joined with a comma, so "A" and "B" show as "A,B".
            holder.content5.setText((DataList.get(position).get("content5")).toString()+","+(DataList.get(position).get("content6")).toString());
            // The content4 code picks the icon. SHYYS and SJYYS share one icon, and YL and CRB
            // share another. An unlisted code leaves whatever image the reused holder showed last.
            if ("GGCS".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_44));
            } else if ("SHYYS".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_45));
            } else if ("SJYYS".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_45));
            } else if ("XX".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_47));
            } else if ("YL".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_50));
            } else if ("CYJ".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_46));
            } else if ("XDCP".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_48));
            } else if ("CRB".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_50));
            } else if ("FSZL".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_30));
            } else if ("ZYJK".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_54));
            } else if ("XYAQ".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_53));
            } else if ("JHSY".equals(DataList.get(position).get("content4"))) {
                holder.img.setImageDrawable(mContext.getDrawable(R.mipmap.function_55));
            }
            // The content4 code is looked up for its index in dwlx_jck_coed, and that index picks
            // the display text from flgf_type, so the two arrays must list entries in the same
            // order.
            holder.content4.setText(Utility.SearchStringArrayValue(R.array.flgf_type, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_jck_coed, DataList.get(position).get("content4").toString())));
            // The status in content2 sets the text colour: 待处理 is red, 已完成 is green, and any other
            // value uses the accent colour. The colour is set on every bind, so reused holders
            // never keep an old one.
            if ("待处理".equals(DataList.get(position).get("content2"))) {
                holder.content2.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else if ("已完成".equals(DataList.get(position).get("content2"))) {
                holder.content2.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
            } else {
                holder.content2.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        }
    }
}
