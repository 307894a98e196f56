/*
 * Binds the rows of a unit query list. Each row shows either a fixed not-found prompt or one
 * JSONObject from the supplied JSONArray, filling in the name, address, reporter, report time, a
 * type icon and a row of type tags drawn by TagTextView. The caller sets the row count, the data
 * array and the not-found flag separately. getItemCount uses only the count, so the count should
 * not exceed the array length. Taps on a row go back through OnItemClickListener with the row's
 * layout position.
 */
package net.quarelin.hes.files.util_single.dkglquery_recyclerview;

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

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Row count reported to RecyclerView, kept apart from DataArray; if it exceeds the array
     * length, getJSONObject throws for the extra rows, and the catch in onBindViewHolder leaves
     * those rows only partly bound.
     */
    private int mCount = 0;//列表项的个数
    /**
     * Read by index in onBindViewHolder. It must be set before any bind while the not-found flag
     * is false, because a null array throws outside the JSONException catch.
     */
    private JSONArray DataArray;
    private OnItemClickListener mOnItemClickListener;//声明自定义的接口
    private boolean Isno_xj=false;

    /**
     * 定义接口
     **/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 构造函数，传入上下文和点击监听
     */
    public RecyclerViewAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        // Must not be null, because every row click calls it without a check.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 返回数据的条数
     */
    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setmDataArray(JSONArray dataArray) {
        this.DataArray = dataArray;

    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    public void setIsno_Xj(boolean isno) {
        this.Isno_xj=isno;

    }
    /**
     * 创建内部类
     * 要去显示的每一个子项事件 id等对象找寻 并赋值数据
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv, dkcx_dz, dkcx_sbr, dkcx_sbsj;//单选选项 name listown链路 dkcx-dz 地址 dkcx-sbr 上报人  dkcx-sbsj上报时间
        TagTextView text_tab;//标签填充
        ImageView imgve_tp;//图片
        LinearLayout shangbaodanweilei,shangbaorenanshangbaoshijian;//上报单位类型 上报人员上报时间

        /**
         * @param itemView 传人前确认子项布局  与 onCreateViewHolder 里
         *                 inflate 加载出来的View绑定
         **/
        MyViewHolder(View itemView) {
            super(itemView);
            /**
             * 要去显示的每一个子项事件 id等对象找寻
             **/
            tv = itemView.findViewById(R.id.sinle_choice_item_name_list);
            text_tab = itemView.findViewById(R.id.text_tab);
            dkcx_dz = itemView.findViewById(R.id.dkcx_dz);
            dkcx_sbr = itemView.findViewById(R.id.dkcx_sbr);
            dkcx_sbsj = itemView.findViewById(R.id.dkcx_sbsj);
            imgve_tp=itemView.findViewById(R.id.imgve_tp);
            shangbaodanweilei=itemView.findViewById(R.id.shangbaodanweilei);
            shangbaorenanshangbaoshijian=itemView.findViewById(R.id.shangbaorenanshangbaoshijian);


            //要进行的事件
            itemView.setOnClickListener(new View.OnClickListener() {
                // Passes getLayoutPosition, the row's position as it is currently laid out.
                @Override
                public void onClick(View v) {
                    // 接口回调
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }

    }

    /**
     * 创建内部类对象
     **/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 子项根布局
         **/
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_news, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    /**
     * 适配数据，与id 一一对应
     **/
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            // Placeholder branch: shows the not-found prompt in red, sets a fixed icon and hides
            // both info blocks. The data branch sets these views again because holders are reused
            // between the two modes.
            if (Isno_xj==true){
                holder.dkcx_dz.setText("查询的档卡不存在");
                holder.tv.setText("可点击新建单位");
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable imgremotemoruye = ContextCompat.getDrawable(mContext, R.mipmap.function_23);//可绘制文件 Drawable
                holder.imgve_tp.setBackground(imgremotemoruye);
                holder.shangbaodanweilei.setVisibility(View.GONE);
                holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);

            }else {

                // getString throws JSONException when a key is missing. The catch then ends the
                // bind early, so later views keep whatever an earlier bind set.
                holder.tv.setText(DataArray.getJSONObject(position).getString("BJDDW"));
                holder.shangbaodanweilei.setVisibility(View.VISIBLE);
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.plugin_camera_black));
                holder.dkcx_dz.setText(DataArray.getJSONObject(position).getString("DZ"));
                holder.dkcx_sbsj.setText(DataArray.getJSONObject(position).getString("LRSJ"));
                holder.dkcx_sbr.setText(DataArray.getJSONObject(position).getString("USERFULLNAME"));

                // The reporter/time block is shown only when Utility.isNotNull reports a value for
                // the reporter name. The time text is set either way.
                if (!Utility.isNotNull(DataArray.getJSONObject(position).getString("USERFULLNAME"))){

                    holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);
                }else {
                    holder.shangbaorenanshangbaoshijian.setVisibility(View.VISIBLE);
                }

                List<String> resultlist = new ArrayList<>();
                //可替换角标
                String[] Id_fug=mContext.getResources().getStringArray(R.array.m01_dwlx_id);
                String[] name_fug=mContext.getResources().getStringArray(R.array.m01_dwlx_name);
                boolean setimgdrawable=true;
                for (int i=0;i<Id_fug.length;i++){

                    if (!Utility.isNotNull(DataArray.getJSONObject(position).getString(Id_fug[i])))continue;//该类型无值则跳过
                    resultlist.add(name_fug[i]);

                    // Only the first type with a value picks the icon. For example, if indexes 0
                    // and 1 are empty and 2 has a value, the icon is function_47; index 10 and
                    // above fall back to function_43. If no type has a value, no background is set
                    // here.
                    if (setimgdrawable){
                        //具体 ID 对应 的可绘制文件
                        Drawable imgremotemoruye = i==0 ? ContextCompat.getDrawable(mContext, R.drawable.function_44):i==1
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_45):i==2
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_47):i==3
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_48):i==4
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_42):i==5
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_66):i==6
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_49):i==7
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_30):i==8
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_50):i==9
                                ? ContextCompat.getDrawable(mContext, R.drawable.function_51):ContextCompat.getDrawable(mContext, R.drawable.function_43);
                        holder.imgve_tp.setBackground(imgremotemoruye);
                        setimgdrawable=false;
                    }
                }
                // Empty content, so the view shows only the collected type labels, in resource
                // array order.
                holder.text_tab.setContentAndTag("",resultlist);}
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
