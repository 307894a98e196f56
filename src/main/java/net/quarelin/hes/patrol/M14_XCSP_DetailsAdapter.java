/*
 * Shows one card per row of a list of string-keyed maps in a RecyclerView. Text comes from the
 * keys "content1" to "content12", and which approval sections and buttons are visible depends on
 * the account layer in Login.LAYER and on the row's status text. The row count comes from
 * setCount, not from the list size. The JSONArray is only checked for emptiness, which hides each
 * card's main layout. Before any row is bound, the caller must set DataArray and DataList, and
 * mCount must not exceed the list size. Clicks on the card and on its three buttons go to four
 * listener interfaces as a row position.
 */
package net.quarelin.hes.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;

import org.json.JSONArray;
import org.json.JSONException;

public class M14_XCSP_DetailsAdapter extends RecyclerView.Adapter<M14_XCSP_DetailsAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and to resolve colors and drawables during binding.
     */
    private Context mContext;
    /**
     * Each map is read by the keys content1 to content12. Values read through
     * Objects.requireNonNull throw NullPointerException when a key is missing or null. The image
     * and status comparisons use String.equals against the raw value, so a non-String value never
     * matches them.
     */
    private List<Map<String,Object>> DataList;
    /**
     * Returned as-is by getItemCount. It starts at 0, so no rows are bound until setCount is
     * called. Binding calls DataList.get(position), so a count above DataList.size() throws
     * IndexOutOfBoundsException.
     */
    private int mCount = 0;
    /**
     * Only length() is consulted while binding. With length 0, every bound card hides layout_xcxx
     * and skips all text and visibility setup.
     */
    private JSONArray DataArray;

    /**
     * Given in the constructor and called from the card click set up in MyViewHolder.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Called from btn_query, which is wired only when DataArray is non-empty.
     */
    private onItemDeleteListener mOnItemDeleteListener;
    /**
     * Called from btn_qr on every bind.
     */
    private onItemQrListener mOnItemQrListener;
    /**
     * Called from btn_bh on every bind, through its own onDeleteClick method.
     */
    private onItemBhListener mOnItemBhListener;

    public M14_XCSP_DetailsAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext=context;
        mOnItemClickListener=onItemClickListener;
    }

    public List<Map<String,Object>> getDataList(){
        return DataList;
    }
    /**
     * Stores the reference without notifying the adapter, so the caller must trigger a refresh to
     * redraw.
     */
    public void setDataList(List<Map<String,Object>> datalist){
        DataList=datalist;
    }

    /**
     * Like setDataList, this does not notify the adapter.
     */
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Stores the array reference. The array must be non-null before the first bind because its
     * length is read there.
     */
    public void setmDataArray(JSONArray DataArray) {
        this.DataArray = DataArray;
    }
    public JSONArray getmDataArray() {
        return DataArray;
    }

    /**
     * There is one view type, and every row inflates the same layout. Passing parent with
     * attachToRoot false gives the row the parent's layout params, while RecyclerView attaches it
     * itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.m14_xcsp_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Fills a possibly recycled holder. Every text, color and visibility that varies by row is
     * reset on each path, so nothing carries over from an earlier row.
     */
    @Override
    public void onBindViewHolder(MyViewHolder myHolder, final int position) {

        //判断是否有数据
        if(DataArray.length()==0){
            //无数据显示
            myHolder.layout_xcxx.setVisibility(View.GONE);
        }else{
            //有数据显示
            myHolder.layout_xcxx.setVisibility(View.VISIBLE);
            myHolder.txt_01.setText(Objects.requireNonNull(DataList.get(position).get("content1")).toString()); //采样编号
            myHolder.txt_02.setText(Objects.requireNonNull(DataList.get(position).get("content2")).toString()); //检查项目
            // When content8 is "03", content4 is ignored and txt_03 shows a fixed red label.
            // Otherwise it shows content4 in tab_light_color. Both branches set the color so a
            // recycled red card does not stay red.
            if("03".equals(Objects.requireNonNull(DataList.get(position).get("content8")).toString())){
                myHolder.txt_03.setText("疑似一般案件记录"); //区分
                myHolder.txt_03.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }else{
                myHolder.txt_03.setText(Objects.requireNonNull(DataList.get(position).get("content4")).toString()); //区分
                myHolder.txt_03.setTextColor(mContext.getResources().getColor(R.color.tab_light_color));
            }

            myHolder.txt_04.setText(Objects.requireNonNull(DataList.get(position).get("content5")).toString()); //状态
            myHolder.txt_05.setText("上报人："+Objects.requireNonNull(DataList.get(position).get("content6")).toString()); //上报人
            myHolder.txt_06.setText("上报时间："+Objects.requireNonNull(DataList.get(position).get("content7")).toString()); //上报时间
            myHolder.txt_03_1.setText(Objects.requireNonNull(DataList.get(position).get("content3")).toString()); //区分

            //图片赋值
            if("公共场所卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.ggcs));
            }else if("生活饮用水卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.shyys));
            }else if("学校卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.xx));
            }else if("消毒管理".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.xdcp));
            }else if("餐饮具集中消毒".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.cyj));
            }else if("传染病防治卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.crb));
            }else if("放射诊疗".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.fszl));
            }else if("职业健康，职业病和放射卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.zyws));
            }else if("医疗卫生".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.yl));
            }else if("血液及用血安全".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.yl));
            }else if("计划生育管理".equals(DataList.get(position).get("content2"))){
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.yl));
            }else{
                myHolder.img_01.setImageDrawable(mContext.getDrawable(R.mipmap.function_59));
            }
            //判断账号权限
            if("5".equals(Login.LAYER)){
                // In layer 5, btn_query appears only for this status. The next status shows only
                // the content9/content10 approver block, and any other status shows both approver
                // blocks.
                if("街道乡镇审批中".equals(DataList.get(position).get("content5"))){
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.cpb_blue));

                    myHolder.layout_spjd.setVisibility(View.GONE);
                    myHolder.layout_spqx.setVisibility(View.GONE);
                    myHolder.btn_query.setVisibility(View.VISIBLE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                }else if("区县审批中".equals(DataList.get(position).get("content5"))){
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.cpb_blue));
                    myHolder.layout_spjd.setVisibility(View.VISIBLE);
                    myHolder.txt_07.setText("街道审批人："+ Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                    myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());

                    myHolder.layout_spqx.setVisibility(View.GONE);
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                }else{
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.green));
                    myHolder.layout_spjd.setVisibility(View.VISIBLE);
                    myHolder.txt_07.setText("街道审批人："+Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                    myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());

                    myHolder.layout_spqx.setVisibility(View.VISIBLE);
                    myHolder.txt_09.setText("区县审批人："+Objects.requireNonNull(DataList.get(position).get("content11")).toString());
                    myHolder.txt_10.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content12")).toString());
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                }
            }else if("4".equals(Login.LAYER)){
                // In layer 4 at this status, neither approver block is shown. layout_sp appears
                // unless content3 is "街道巡查".
                if("街道乡镇审批中".equals(DataList.get(position).get("content5"))){
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.tab_light_color));
                    myHolder.layout_spjd.setVisibility(View.GONE);
                    myHolder.layout_spqx.setVisibility(View.GONE);
                    if("街道巡查".equals(DataList.get(position).get("content3"))){
                        myHolder.btn_query.setVisibility(View.GONE);
                        myHolder.layout_sp.setVisibility(View.GONE);
                    }else{
                        myHolder.btn_query.setVisibility(View.GONE);
                        myHolder.layout_sp.setVisibility(View.VISIBLE);
                    }

                }else if("区县审批中".equals(DataList.get(position).get("content5"))){
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.cpb_blue));
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                    myHolder.layout_spqx.setVisibility(View.GONE);

                    if("街道巡查".equals(DataList.get(position).get("content3"))){
                        myHolder.layout_spjd.setVisibility(View.GONE);
                    }else{
                        myHolder.layout_spjd.setVisibility(View.VISIBLE);
                        myHolder.txt_07.setText("街道审批人："+Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                        myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());
                    }
                }else{
                    // Any other status in layer 4 shows both approver blocks in green, filled from
                    // content9 through content12.
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.green));
                    myHolder.layout_spqx.setVisibility(View.VISIBLE);

                    myHolder.layout_spjd.setVisibility(View.VISIBLE);
                    myHolder.txt_07.setText("街道审批人："+Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                    myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());

                    myHolder.txt_09.setText("区县审批人："+Objects.requireNonNull(DataList.get(position).get("content11")).toString());
                    myHolder.txt_10.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content12")).toString());
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                }
            }else{
                //其他加判断 显示情况
                if("审批完成".equals(DataList.get(position).get("content5"))){
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.green));
                    // For "街道巡查" rows, only the content11/content12 approver block is shown, so
                    // content9 and content10 are not read.
                    if("街道巡查".equals(DataList.get(position).get("content3"))){
                        myHolder.layout_spjd.setVisibility(View.GONE);
                        myHolder.layout_spqx.setVisibility(View.VISIBLE);
                        myHolder.txt_09.setText("区县审批人："+Objects.requireNonNull(DataList.get(position).get("content11")).toString());
                        myHolder.txt_10.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content12")).toString());
                    }else{
                        myHolder.layout_spjd.setVisibility(View.VISIBLE);
                        myHolder.layout_spqx.setVisibility(View.VISIBLE);
                        myHolder.txt_07.setText("街道审批人："+Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                        myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());
                        myHolder.txt_09.setText("区县审批人："+Objects.requireNonNull(DataList.get(position).get("content11")).toString());
                        myHolder.txt_10.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content12")).toString());
                    }
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.GONE);
                }else{
                    //审批中
                    myHolder.txt_04.setTextColor(mContext.getResources().getColor(R.color.tab_light_color));
                    // Both blocks are hidden first, then the first block is re-shown only for rows
                    // whose content3 is not "街道巡查". For example, a "街道巡查" row ends with both
                    // blocks gone and layout_sp visible.
                    myHolder.layout_spqx.setVisibility(View.GONE);
                    myHolder.layout_spjd.setVisibility(View.GONE);
                    if(!"街道巡查".equals(DataList.get(position).get("content3"))){
                        myHolder.layout_spjd.setVisibility(View.VISIBLE);
                        myHolder.txt_07.setText("街道审批人："+Objects.requireNonNull(DataList.get(position).get("content9")).toString());
                        myHolder.txt_08.setText("审批时间："+Objects.requireNonNull(DataList.get(position).get("content10")).toString());
                    }
                    myHolder.btn_query.setVisibility(View.GONE);
                    myHolder.layout_sp.setVisibility(View.VISIBLE);
                }
            }

            //审批
            myHolder.btn_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemDeleteListener.onDeleteClick(position);
                }
            });

        }


        //扫二维码
        myHolder.btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemQrListener.onQrClick(position);
            }
        });

        //驳回
        myHolder.btn_bh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemBhListener.onDeleteClick(position);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so later binds only change content. The card
     * click is wired here, once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_01,txt_02,txt_03,txt_03_1,txt_04,txt_05,
                txt_06,txt_07,txt_08,txt_09,txt_10;
        LinearLayout layout_spjd,layout_spqx;
        ImageView img_01;
        LinearLayout layout_sp;
        TextView aj_id;
        Button btn_query,btn_qr,btn_bh;
        LinearLayout layout_xcxx;

        MyViewHolder(View ItemView) {
            super(ItemView);
            txt_01=(TextView)ItemView.findViewById(R.id.txt_01);
            txt_02=(TextView)ItemView.findViewById(R.id.txt_02);
            txt_03=(TextView)ItemView.findViewById(R.id.txt_03);
            txt_03_1=(TextView)ItemView.findViewById(R.id.txt_03_1);
            txt_04=(TextView)ItemView.findViewById(R.id.txt_04);
            txt_05=(TextView)ItemView.findViewById(R.id.txt_05);
            txt_06=(TextView)ItemView.findViewById(R.id.txt_06);
            txt_07=(TextView)ItemView.findViewById(R.id.txt_07);
            txt_08=(TextView)ItemView.findViewById(R.id.txt_08);
            txt_09=(TextView)ItemView.findViewById(R.id.txt_09);
            txt_10=(TextView)ItemView.findViewById(R.id.txt_10);
            layout_spjd=(LinearLayout)ItemView.findViewById(R.id.layout_spjd);
            layout_spqx=(LinearLayout)ItemView.findViewById(R.id.layout_spqx);
            img_01=(ImageView)ItemView.findViewById(R.id.img_01);
            layout_sp=(LinearLayout)ItemView.findViewById(R.id.layout_sp);
            aj_id=(TextView)ItemView.findViewById(R.id.xc_id);
            btn_query=(Button)ItemView.findViewById(R.id.btn_query);
            btn_qr=(Button)ItemView.findViewById(R.id.btn_qr);
            btn_bh=(Button)ItemView.findViewById(R.id.btn_bh);
            layout_xcxx=(LinearLayout)ItemView.findViewById(R.id.layout_xcxx);

            // Reads getLayoutPosition when the click happens, so it reports the row's current
            // position even after items shift without a rebind.
            ItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A JSONException from the listener is printed and swallowed, so it never
                    // reaches the view's click dispatch.
                    try {
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Unlike the other three listener interfaces, its method may throw JSONException, which the
     * card click handler catches.
     */
    public interface OnItemClickListener {
        void onItemClick(int position) throws JSONException;
    }

    /**
     * Called with the bound position when btn_query is clicked.
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    /**
     * Called with the bound position when btn_qr is clicked.
     */
    public interface onItemQrListener {
        void onQrClick(int i);
    }

    /**
     * This reuses the method name onDeleteClick(int). A class implementing both this and
     * onItemDeleteListener therefore has a single method serving both the btn_query and btn_bh
     * clicks.
     */
    public interface onItemBhListener {
        void onDeleteClick(int i);
    }

    /**
     * This replaces any earlier listener. If no listener has been set, a btn_query click calls a
     * method on null and throws NullPointerException.
     */
    public void setOnItemDeleteClickListener(M14_XCSP_DetailsAdapter.onItemDeleteListener listener) {
        this.mOnItemDeleteListener = listener;
    }

    /**
     * The same rule holds for btn_qr: a click before a listener is set throws
     * NullPointerException.
     */
    public void setOnItemQrClickListener(M14_XCSP_DetailsAdapter.onItemQrListener listener) {
        this.mOnItemQrListener = listener;
    }

    /**
     * The same rule holds for btn_bh: a click before a listener is set throws
     * NullPointerException.
     */
    public void setOnItemBhClickListener(M14_XCSP_DetailsAdapter.onItemBhListener listener) {
        this.mOnItemBhListener = listener;
    }

}
