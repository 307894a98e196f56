/*
 * Binds each JSON object in the inherited DataArray to one row of a list, filling five text views
 * by key and a type label only when the item has a DWLB value. Every row is inflated from one
 * layout. A click on a row goes to the inherited onItemClickListener with the row's position, the
 * whole array and the constant 1.
 */
package net.quarelin.hes.files.zyjk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.AdapterShareRecyclerView;
import net.quarelin.publictool.myrecyclerview.RecycleShareHolder;

import org.json.JSONException;

public class zyfz_PagingQuery_All_Medical extends AdapterShareRecyclerView {

    public zyfz_PagingQuery_All_Medical(Context context) {
        super(context);
    }
    @Override
    public RecycleShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.zyfz_pagingquery_all_medical, parent, false);
        final RecycleShareHolder holder = new RecycleShareHolder(v);
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecycleShareHolder holder, int position) {
        try {
            // getString throws on a missing key, so one absent field skips the rest of this row's
            // texts. The click listener below is set anyway, since it is outside the try.
            holder.setText(R.id.sinle_choice_item_name_list,DataArray.getJSONObject(position).getString("BJDDW"));
            holder.setText(R.id.dkcx_dz,DataArray.getJSONObject(position).getString("DZ"));
            holder.setText(R.id.dkcx_sbsj,DataArray.getJSONObject(position).getString("LRSJ"));
            holder.setText(R.id.dkcx_sbr,DataArray.getJSONObject(position).getString("USERFULLNAME"));
            holder.setText(R.id.dkcx_jgj,DataArray.getJSONObject(position).getString("GLJGMX"));
            if(Utility.isNotNull(DataArray.getJSONObject(position).getString("DWLB"))) {
                holder.setVisibility_tv(R.id.dkcx_lx,true);
                // DWLB holds a stored value. Its index in zyws_sshy_v is looked up, and the label
                // at the same index in zyws_sshy_k is shown, so the two arrays must stay in
                // matching order.
                holder.setText(R.id.dkcx_lx, Utility.SearchStringArrayValue(R.array.zyws_sshy_k,
                            Utility.SearchStringArrayIndexWithValue(R.array.zyws_sshy_v,
                                    DataArray.getJSONObject(position).getString("DWLB"))));
            }
            else{
                // The type view is hidden when DWLB is empty; the branch above makes it visible
                // again when a recycled row is bound to an item that has a type.
                holder.setVisibility_tv(R.id.dkcx_lx,false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // follows the row if items move.
                onItemClickListener.onItemClick(v, holder.getLayoutPosition(),DataArray,1);
            }
        });

    }

}
