/*
 * Binds unit records from the inherited DataArray into zyfz_all_medical rows and reports each tap
 * to the inherited onItemClickListener with the row position, the whole array and the value 1.
 */
package net.quarelin.hes.inspection.zybfz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.AdapterShareRecyclerView;
import net.quarelin.publictool.myrecyclerview.RecycleShareHolder;

import org.json.JSONException;

public class zyfzAllMedical extends AdapterShareRecyclerView {

    public zyfzAllMedical(Context mContext) {
        super(mContext);
    }

    @Override
    public RecycleShareHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.zyfz_all_medical,parent,false);
        return new RecycleShareHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecycleShareHolder holder, int position) {

        try {
            // A missing key throws JSONException, which skips the remaining fields of that row,
            // but the click listener below is still set.
            holder. setText( R.id.sinle_choice_item_name_list,DataArray.getJSONObject(position).getString("BJDDW"));
            holder. setText( R.id.dkcx_dz,DataArray.getJSONObject(position).getString("DZ"));
            holder. setText( R.id.dkcx_sbsj,DataArray.getJSONObject(position).getString("LRSJ"));
            holder. setText( R.id.dkcx_sbr,DataArray.getJSONObject(position).getString("USERFULLNAME"));
            holder. setText( R.id.dkcx_jgj,DataArray.getJSONObject(position).getString("GLJGMX"));
            // The DWLB code is found in zyws_sshy_v and the label at the same index in zyws_sshy_k
            // is shown, so a code at index 2 shows the third label.
            if (Utility.isNotNull(DataArray.getJSONObject(position).getString("DWLB"))){
                holder. setVisibility_tv(R.id.dkcx_lx,true);
                holder. setText( R.id.dkcx_lx,Utility.SearchStringArrayValue(R.array.zyws_sshy_k,
                        Utility.SearchStringArrayIndexWithValue(R.array.zyws_sshy_v,
                                DataArray.getJSONObject(position).getString("DWLB"))));
            }else{
                // Hiding the label matters because holders are reused. The branch above makes it
                // visible again for a later row that has DWLB.
                holder. setVisibility_tv(R.id.dkcx_lx,false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, so the reported position follows the
                // row's current place, not the place it was bound at.
                onItemClickListener.onItemClick(v,holder.getLayoutPosition(),DataArray,1);

            }
        });

    }
}
