/*
 * Shows company records in a RecyclerView, one row per QueryConpanyEntityInfoBean with name,
 * address, economic-type label, creator and creation time. setData replaces the adapter's own list
 * and addData appends to it, and each is followed by a full redraw. A tapped row reports its
 * position to the listener given at construction, and getItemBean turns that position back into a
 * bean.
 */
package net.quarelin.hes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.QueryConpanyEntityInfoBean;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * 单位资料
 */
public class DocManageAdapter extends RecyclerView.Adapter<DocManageAdapter.ViewHolder> {

    private final Context mContext;
    private final OnItemClickListener mOnItemClickListener;
    /**
     * Null until setData or addData first runs; getItemCount reports 0 meanwhile, so no row is
     * bound.
     */
    private List<QueryConpanyEntityInfoBean> mDatas;

    public DocManageAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_doc_manage, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        QueryConpanyEntityInfoBean bean = mDatas.get(position);
        holder.tvCompanyName.setText(bean.getBJDDW());
        holder.tvCompanyAddress.setText(bean.getBUSADDR());
        // The bean holds only the code: its index in R.array.jjlx_v picks the label at the same
        // index in R.array.jjlx_k, so both arrays must keep the same order.
        String jjlxdm = bean.getJJLXDM();
        int jjlxIndex = Utility.SearchStringArrayIndexWithValue(R.array.jjlx_v, jjlxdm);
        String jjlxmc = Utility.SearchStringArrayValue(R.array.jjlx_k, jjlxIndex);
        holder.tvEconomicType.setText(jjlxmc);
        holder.tvCreateUserName.setText(bean.getCREATORFULLNAME());
        holder.tvCreateTime.setText(bean.getCREATETIME());

        // The listener is checked for null on each tap, so a null listener leaves the row inert.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<QueryConpanyEntityInfoBean> beans) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Clearing and refilling its own list means later changes to the caller's list do not
        // reach the rows until another setData call.
        mDatas.clear();
        mDatas.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<QueryConpanyEntityInfoBean> beans) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Appends after the current rows, e.g. 20 shown plus 10 new gives 30; duplicates are kept
        // as they are.
        mDatas.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 获取指定的实体
     */
    public QueryConpanyEntityInfoBean getItemBean(final int position) {
        // Returns null only when no data is held; on a non-empty list an index outside 0..size-1
        // goes to ArrayList.get and throws IndexOutOfBoundsException.
        if (mDatas != null && mDatas.size() != 0) {
            return mDatas.get(position);
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCompanyName;
        TextView tvCompanyAddress;
        TextView tvEconomicType;
        TextView tvCreateUserName;
        TextView tvCreateTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvCompanyAddress = itemView.findViewById(R.id.tv_company_address);
            tvEconomicType = itemView.findViewById(R.id.tv_economic_type);
            tvCreateUserName = itemView.findViewById(R.id.tv_create_user_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
        }
    }

}
