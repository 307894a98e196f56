/*
 * Shows a list of person records, one JSON object per row, each with text fields, a status label
 * and a category image. The host passes a click callback to the constructor, then supplies the
 * array through setmDataArray and the row count through setCount as two separate calls.
 * getItemCount returns only that count, so the host must keep it within the array's length before
 * calling notifyDataSetChanged. Each row hides its query button and reports its position on click.
 * onBindViewHolder reads the record at that same position and maps ISCHANGE and COMP_TYPE to label
 * text, colour and a drawable.
 */
package net.quarelin.hes.files.gr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.quarelin.hes.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人档案列表适配器
 */
public class M13_Paeronal_RecyclerView_Adapter extends RecyclerView.Adapter<M13_Paeronal_RecyclerView_Adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts at 0, so no row is bound until setCount is called, whatever the array holds.
     */
    private int mCount = 0;
    private JSONArray DataArray;//数据
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from mCount; if it exceeds the array's length, getJSONObject
        // throws JSONException for the extra rows, and onBindViewHolder catches it.
        return mCount;
    }

    /**
     * The same array is read back through getmDataArray when a row is tapped, so the ID lookup
     * uses exactly what is on screen.
     */
    public void setmDataArray(JSONArray mDataArray) {
        this.DataArray = mDataArray;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    //将监听传递过来
    private OnItemClickListener mOnItemClickListener;

    //构造器传递数据
    public M13_Paeronal_RecyclerView_Adapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 创建一个内部类来实现数据的自定义
     * 传递实例化view
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView m13_paeronal_recyclerView_adapter_xm;//姓名
        TextView m13_paeronal_recyclerView_adapter_cylb;//从业类别
        TextView m13_paeronal_recyclerView_adapter_jhzt;
        TextView m13_paeronal_recyclerView_adapter_zjhm;//证件号码
        TextView m13_paeronal_recyclerView_adapter_djydz;//登记业务地址
        TextView m13_paeronal_recyclerView_adapter_bgjg;//变更机构
        TextView m13_paeronal_recyclerView_adapter_bgr;//变更人
        TextView m13_paeronal_recyclerView_adapter_bgsj;//变更时间

        ImageView m13_paeronal_recyclerView_adapter_tp;//头像

        MyViewHolder(View itemView) {
            super(itemView);
            //将各个数据加入到自定义中
            m13_paeronal_recyclerView_adapter_xm =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_xm);
            m13_paeronal_recyclerView_adapter_cylb = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_cylb);
            m13_paeronal_recyclerView_adapter_jhzt =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_jhzt);
            m13_paeronal_recyclerView_adapter_zjhm =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_zjhm);
            m13_paeronal_recyclerView_adapter_djydz =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_djydz);
            m13_paeronal_recyclerView_adapter_bgjg =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgjg);
            m13_paeronal_recyclerView_adapter_bgr =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgr);
            m13_paeronal_recyclerView_adapter_tp =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_tp);
            m13_paeronal_recyclerView_adapter_bgsj =  itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgsj);
            //将查询按钮隐藏
            Button btn_cx = itemView.findViewById(R.id.btn_query);
            // The row layout carries a query button that this list gives no role; GONE also frees
            // the space it would take, which INVISIBLE would not.
            btn_cx.setVisibility(View.GONE);

            // The listener is attached once per holder, not on each bind, so it reads
            // getLayoutPosition at click time to get the row the recycled holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将位置返回
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    //引用条目布局
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params while leaving it
        // to the RecyclerView to add the view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.m13_paeronal_recyclerview_adapter, parent, false);
        //将返回的数据交给自定义类去显示
        return new MyViewHolder(inflate);
    }

    //对数据进行绑定
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            // Every field looks up the record at position again; a missing key makes getString
            // throw and skips every later step for this row, so those views keep what an earlier
            // record left in this reused holder.
            holder.m13_paeronal_recyclerView_adapter_xm.setText(DataArray.getJSONObject(position).getString("COMP_NAME"));
            holder.m13_paeronal_recyclerView_adapter_zjhm.setText(DataArray.getJSONObject(position).getString("IDCARD"));
            holder.m13_paeronal_recyclerView_adapter_djydz.setText(DataArray.getJSONObject(position).getString("BUS_ADDR"));
            holder.m13_paeronal_recyclerView_adapter_bgjg.setText(DataArray.getJSONObject(position).getString("R_ORGNAME"));
            holder.m13_paeronal_recyclerView_adapter_bgr.setText(DataArray.getJSONObject(position).getString("R_NAME"));
            holder.m13_paeronal_recyclerView_adapter_bgsj.setText(DataArray.getJSONObject(position).getString("R_DATE"));


            // Only the exact string "1" counts as exchanged and is shown in the shep_p3 colour;
            // any other value shows "not exchanged" in red.
            if(DataArray.getJSONObject(position).getString("ISCHANGE").equals("1")){
                holder.m13_paeronal_recyclerView_adapter_jhzt.setText("已交换");
                holder.m13_paeronal_recyclerView_adapter_jhzt.setTextColor(mContext.getResources().getColor(R.color.shep_p3));
            }else{
                holder.m13_paeronal_recyclerView_adapter_jhzt.setText("未交换");
                holder.m13_paeronal_recyclerView_adapter_jhzt.setTextColor(mContext.getResources().getColor(R.color.red));
            }

            //图片或显示
            Drawable drawable_tp;

            //从业类别
            if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("06980101")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("医师");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p1);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("06980102")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("药师");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p2);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("06980103")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("护士");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p3);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("06980104")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("医技");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p4);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("06980105")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("乡村医生");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p5);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("099801")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("家庭接生员");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p6);
            }else if(DataArray.getJSONObject(position).getString("COMP_TYPE").equals("099899")){
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("其他");
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p7);
            }else{
                // Unknown codes are labelled as abnormal data with gr_p8; this is the only branch
                // that changes the category label's colour.
                holder.m13_paeronal_recyclerView_adapter_cylb.setText("异常数据");
                holder.m13_paeronal_recyclerView_adapter_cylb.setTextColor(mContext.getResources().getColor(R.color.red));
                drawable_tp = ContextCompat.getDrawable(mContext, R.mipmap.gr_p8);
            }
            // Set as the background rather than the image source, so the drawable is stretched to
            // the ImageView's bounds.
            holder.m13_paeronal_recyclerView_adapter_tp.setBackground(drawable_tp);

        } catch (JSONException e) {
            // A parse failure is only logged; the row stays partly bound and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    //对外提供一个自定义监听用于传递方法
    public interface OnItemClickListener {
        /**
         * Gets the row position, which indexes into the array given through setmDataArray.
         */
        void onItemClick(int i);
    }
}
