/*
 * RecyclerView adapter for task rows inflated from m02_rcjd_adapter. Each row is read from a
 * DataList map keyed content1 to content9, and DataArray only decides whether rows are visible at
 * all. The item count is whatever setCount last stored, not the list size, so callers set
 * DataList, DataArray and the count together before the list binds. Each row gets an icon from its
 * content2 category text and a label from content8 and content9, and content1 to content7 are
 * copied into text views. Clicks report only the layout position to the OnItemClickListener given
 * to the constructor.
 */
package net.quarelin.hes.mission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.hes.R;

import org.json.JSONArray;


public class M02_DBRW_DetailsAdapter extends RecyclerView.Adapter<M02_DBRW_DetailsAdapter.MyViewHolder>
{
    private Context mContext;

    /**
     * Stays 0 until setCount is called, so no rows are bound before then.
     */
    private int mCount = 0;

    /**
     * Row source for onBindViewHolder; each position indexes one map.
     */
    private List<Map<String, ?>> DataList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Checked only for emptiness during binding; callers can read it back through getmDataArray.
     */
    private JSONArray DataArray;

    public List<Map<String, ?>> getDataList() {
        return DataList;
    }

    /**
     * Rows come as Map<String, String> (task lists) or Map<String, Object> (occupational-disease
     * tasks); the adapter only reads them with toString.
     */
    @SuppressWarnings("unchecked")
    public void setDataList(List<? extends Map<String, ?>> dataList) {
        // The cast lets one field hold either row type. getDataList returns this same list object,
        // typed as Map<String, ?>.
        DataList = (List<Map<String, ?>>) dataList;
    }

    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Returns mCount rather than DataList.size(). While DataArray is non-empty, mCount must not
     * exceed the list size, because binding calls DataList.get(position) for every position below
     * it.
     */
    public int getItemCount() {
        return mCount;
    }

    public M02_DBRW_DetailsAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmDataArray(JSONArray dataArray) {
        DataArray = dataArray;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }


    @Override
    public M02_DBRW_DetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(mContext).inflate(R.layout.m02_rcjd_adapter, parent, false);




        return new M02_DBRW_DetailsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(M02_DBRW_DetailsAdapter.MyViewHolder holder, int position)
    {


        // An empty DataArray sets every row's layout to GONE, whatever DataList holds. Otherwise
        // all the row content comes from DataList.
        if (DataArray.length() == 0) {
            holder.layout_rcjd.setVisibility(View.GONE);
        } else {
            holder.layout_rcjd.setVisibility(View.VISIBLE);
            // Icons are chosen by exact string match on content2. Several categories share
            // function_45 or function_50, and any text matching none of them gets function_59.
            if ("公共场所卫生".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_44));
            }
            // 生活饮用水卫生
            else if ("生活饮用水卫生".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_45));
            }
            // 涉水产品
            else if ("涉水产品".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_45));
            }
            // 学校和托幼机构卫生
            else if ("学校和托幼机构卫生".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_47));
            }
            // 消毒管理
            else if ("消毒管理".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_48));
            }
            // 餐饮具集中消毒
            else if ("餐饮具集中消毒".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_49));
            }
            // 传染病防治卫生
            else if ("传染病防治卫生".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_50));
            }
            // 放射诊疗
            else if ("放射诊疗".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_53));
            }
            // 职业健康、职业病和放射卫生
            else if ("职业健康，职业病和放射卫生".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_54));
            }
            // 医疗
            else if ("医疗".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_50));
            }
            // 血液及用血安全
            else if ("血液及用血安全".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_50));
            }
            // 计划生育管理
            else if ("计划生育管理".equals(DataList.get(position).get("content2").toString())) {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_55));
            }
            // 其他
            else {
                holder.img_01.setImageDrawable(mContext.getResources().getDrawable(R.drawable.function_59));
            }
            // content1 goes to the main text view; content2 to content7 follow below, and content2
            // is shown as text besides choosing the icon.
            holder.txt_01.setText(DataList.get(position).get("content1").toString());
            // Objects.requireNonNull throws NullPointerException when content8 or content9 is
            // absent from the map. content8 "1", "7" and "8" set labels. Under "7", a content9 of
            // "03" gives 疑似一般任务 in colorAccent, and any other content9 gives 街道日常巡查.
            if ("1".equals(Objects.requireNonNull(DataList.get(position).get("content8")).toString())) {
                holder.txt_01_1.setText("日常监督");
            } else if ("7".equals(Objects.requireNonNull(DataList.get(position).get("content8")).toString())) {
                if ("03".equals(Objects.requireNonNull(DataList.get(position).get("content9")).toString())) {
                    holder.txt_01_1.setText("疑似一般任务");
                    holder.txt_01_1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.txt_01_1.setText("街道日常巡查");
                }
            } else if ("8".equals(Objects.requireNonNull(DataList.get(position).get("content8")).toString())) {
                holder.txt_01_1.setText("社区日常巡查");
            }

            holder.txt_02.setText(DataList.get(position).get("content2").toString());
            holder.txt_03.setText(DataList.get(position).get("content3").toString());
            holder.txt_04.setText(DataList.get(position).get("content4").toString());
            holder.txt_05.setText(DataList.get(position).get("content5").toString());
            holder.txt_06.setText(DataList.get(position).get("content6").toString());
            holder.txt_id.setText(DataList.get(position).get("content7").toString());

        }
    }


    /**
     * Looks up the row's views once for each inflated layout and attaches the click listener
     * there, so a recycled holder keeps the same listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_01;
        TextView txt_01_1;
        TextView txt_02;
        TextView txt_03;
        TextView txt_04;
        TextView txt_05;
        TextView txt_06;

        ImageView img_01;
        TextView txt_id;

        LinearLayout layout_rcjd;


        MyViewHolder(View view)
        {
            super(view);
            txt_01 = (TextView) view.findViewById(R.id.txt_01);
            txt_01_1 = (TextView) view.findViewById(R.id.txt_01_1);
            txt_02 = (TextView) view.findViewById(R.id.txt_02);
            txt_03 = (TextView) view.findViewById(R.id.txt_03);
            txt_04 = (TextView) view.findViewById(R.id.txt_04);
            txt_05 = (TextView) view.findViewById(R.id.txt_05);
            txt_06 = (TextView) view.findViewById(R.id.txt_06);

            img_01 = (ImageView) view.findViewById(R.id.img_01);
            txt_id = (TextView) view.findViewById(R.id.txt_id);

            layout_rcjd = view.findViewById(R.id.layout_rcjd);




            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position is read when the click happens, so it matches the row's current
                    // place in the layout. The listener passed to the constructor must be
                    // non-null.
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });

        }
    }

    /**
     * Receives only the position. To get the row data, the listener reads it through getDataList
     * or getmDataArray.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

}
