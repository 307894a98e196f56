/*
 * Shows one list row per record from a list of string-keyed maps, and keeps a JSONArray of the
 * same records so callers can fetch a row's raw JSON by position. The row count comes from mCount,
 * which is set on its own rather than taken from the list size. Callers must keep setCount,
 * setDataList and setmDataArray in step, because binding indexes DataList by position up to that
 * count. Binding copies the slots content0 to content8 into the row's text fields, status line and
 * category icon. A tap on the whole row goes to OnItemClickListener, and the row's button goes to
 * the XdcpAdapter delete listener.
 */
package net.quarelin.hes.unlicensed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.core.XdcpAdapter;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;

public class M12_WZXY_DetailsAdapter extends RecyclerView.Adapter<M12_WZXY_DetailsAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private XdcpAdapter.onItemDeleteListener mOnItemDeleteListener;
    private List<Map<String, Object>> DataList;
    /**
     * Count reported to RecyclerView. It starts at 0, so no row is bound until setCount is called,
     * and it does not follow DataList's size.
     */
    private int mCount = 0;
    /**
     * Raw records kept in step with DataList: index i here and DataList.get(i) describe the same
     * record.
     */
    private JSONArray DataArray;

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    /**
     * Stores the caller's list itself rather than a copy; the activity later appends to the list
     * returned by getDataList in place.
     */
    public void setDataList(List<Map<String, Object>> dataList) {
        DataList = dataList;
    }

    public void setCount(int count){
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setmDataArray(JSONArray dataArray){
        DataArray = dataArray;
    }

    public JSONArray getmDataArray(){
        return DataArray;
    }

    /**
     * The row-click listener is fixed here, while the button listener is set later through
     * setOnItemDeleteClickListener.
     */
    public M12_WZXY_DetailsAdapter(Context mContext, OnItemClickListener onItemClickListener){
        this.mContext = mContext;
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * May throw JSONException; MyViewHolder's click handler catches it and only prints the
         * stack trace.
         */
        void onItemClick(int position) throws JSONException;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.m12_paeronal_recyclerview_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position){


        // An empty DataArray hides the layout_wzxy container and skips all binding, so rows stay
        // hidden even if mCount is above zero.
        if(DataArray.length()==0){
            holder.layout_wzxy.setVisibility(View.GONE);
        }else {
            holder.layout_wzxy.setVisibility(View.VISIBLE);

            // The content8 code picks the icon and the category label, and four-character codes
            // such as "0701" are matched exactly. A code matching no branch leaves img_01 and
            // txt_02 as they were, so a recycled holder keeps the previous row's icon and label.
            if("01".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.ggcs));
                holder.txt_02.setText("公共场所");
            }else if("02".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.shyys));
                holder.txt_02.setText("生活饮用水");
            }else if("03".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.zyws));
                holder.txt_02.setText("职业卫生");
            }else if("04".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.fszl));
                holder.txt_02.setText("放射诊疗");
            }else if("05".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xx));
                holder.txt_02.setText("学校卫生");
            }else if("06".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.gr_p1));
                holder.txt_02.setText("无证行医");
            }else if("0701".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xdcp));
                holder.txt_02.setText("消毒产品");
            }else if("0703".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.crb));
                holder.txt_02.setText("传染病防治");
            }else if("0704".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.cyj));
                holder.txt_02.setText("餐饮具集中消毒单位");
            }else if("08".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.xyaq));
                holder.txt_02.setText("血液安全");
            }else if("09".equals(DataList.get(position).get("content8"))){
                holder.img_01.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.jhsy));
                holder.txt_02.setText("计划生育");
            }

            // Every slot from content0 to content7 must be present and non-null because each is
            // read with toString(). The bgsj field takes content3, while bgjg and bgr take
            // content4 and content5.
            holder.m13_paeronal_recyclerView_adapter_xm.setText(DataList.get(position).get("content0").toString());
            holder.m13_paeronal_recyclerView_adapter_zjhm.setText(DataList.get(position).get("content1").toString());
            holder.m13_paeronal_recyclerView_adapter_djydz.setText(DataList.get(position).get("content2").toString());
            holder.m13_paeronal_recyclerView_adapter_bgjg.setText(DataList.get(position).get("content4").toString());
            holder.m13_paeronal_recyclerView_adapter_bgr.setText(DataList.get(position).get("content5").toString());
            holder.m13_paeronal_recyclerView_adapter_bgsj.setText(DataList.get(position).get("content3").toString());
            // The status line reads 已建档 in shep_p3 colour when Utility.isNotNull accepts
            // content7's text, and 未建档 in red otherwise.
            if (Utility.isNotNull(DataList.get(position).get("content7").toString())){
                holder.m13_paeronal_recyclerView_adapter_jhzt.setText("国家平台已建档");
                holder.m13_paeronal_recyclerView_adapter_jhzt.setTextColor(mContext.getResources().getColor(R.color.shep_p3));
            }else {
                holder.m13_paeronal_recyclerView_adapter_jhzt.setText("国家平台未建档");
                holder.m13_paeronal_recyclerView_adapter_jhzt.setTextColor(mContext.getResources().getColor(R.color.red));
            }

            // content6 carries the record's ID, which the activity fills from the response's ID
            // field.
            holder.wzxy_id.setText(DataList.get(position).get("content6").toString());
            // The click handler keeps the position from this bind and passes it to
            // mOnItemDeleteListener, which must be set before the button is tapped.
            holder.btn_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemDeleteListener.onDeleteClick(position);
                }
            });
        }
    }

    /**
     * Takes XdcpAdapter's listener type, not the onItemDeleteListener interface declared in this
     * class.
     */
    public void setOnItemDeleteClickListener(XdcpAdapter.onItemDeleteListener listener){
        mOnItemDeleteListener = listener;
    }

    public interface onItemDeleteListener{
        void onDeleteClick(int position);
    }

    /**
     * Non-static inner class, so its click handler can reach the enclosing adapter's
     * mOnItemClickListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView m13_paeronal_recyclerView_adapter_xm;
        TextView txt_02;
        TextView m13_paeronal_recyclerView_adapter_jhzt;
        TextView m13_paeronal_recyclerView_adapter_zjhm;
        TextView m13_paeronal_recyclerView_adapter_djydz;
        TextView m13_paeronal_recyclerView_adapter_bgjg;
        TextView m13_paeronal_recyclerView_adapter_bgr;
        ImageView img_01;
        TextView m13_paeronal_recyclerView_adapter_bgsj;
        TextView wzxy_id;
        Button btn_query;
        LinearLayout layout_wzxy;

        MyViewHolder(@NonNull View itemView){
            super(itemView);
            m13_paeronal_recyclerView_adapter_xm = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_xm);
            // The cylb view carries the category label and the tp view the category icon, both set
            // from content8.
            txt_02 = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_cylb);
            m13_paeronal_recyclerView_adapter_jhzt = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_jhzt);
            m13_paeronal_recyclerView_adapter_zjhm = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_zjhm);
            m13_paeronal_recyclerView_adapter_djydz = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_djydz);
            m13_paeronal_recyclerView_adapter_bgjg = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgjg);
            m13_paeronal_recyclerView_adapter_bgr = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgr);
            img_01 = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_tp);
            m13_paeronal_recyclerView_adapter_bgsj = itemView.findViewById(R.id.m13_paeronal_recyclerview_adapter_bgsj);
            wzxy_id = itemView.findViewById(R.id.wzxy_id);
            btn_query = itemView.findViewById(R.id.btn_query);
            layout_wzxy = itemView.findViewById(R.id.layout_wzxy);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getLayoutPosition() is read at tap time, giving the position currently
                        // on screen rather than the one captured at bind time.
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
