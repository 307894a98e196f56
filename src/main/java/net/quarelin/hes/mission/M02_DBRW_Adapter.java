/*
 * Binds each entry of the inherited JSON array DataArray to a row inflated from m02_dbrw_adapter,
 * copying the DWMC, DWLX, RWLX, SPRNAME and GLJGMX fields into text views and turning DWLX into a
 * label for dkcx_lx through two string-array resources. Row clicks go to the inherited
 * onItemClickListener together with the whole array.
 */
package net.quarelin.hes.mission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.AdapterShareRecyclerView;
import net.quarelin.publictool.myrecyclerview.RecycleShareHolder;

import org.json.JSONException;

public class M02_DBRW_Adapter extends AdapterShareRecyclerView {
    public M02_DBRW_Adapter(Context mContext){
        super(mContext);
    }

    @NonNull
    @Override
    public RecycleShareHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.m02_dbrw_adapter,viewGroup,false);
        return new RecycleShareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleShareHolder holder, final int position) {


        // All lookups share one try, so the first missing key stops the remaining setText calls
        // for that row and only prints the stack trace. The click listener below is still
        // attached.
        try {
            holder.setText(R.id.sinle_choice_item_name_list, DataArray.getJSONObject(position).getString("DWMC"));
            holder.setText(R.id.dkcx_dz, DataArray.getJSONObject(position).getString("DWLX"));
            holder.setText(R.id.dkcx_sbsj, DataArray.getJSONObject(position).getString("RWLX"));
            holder.setText(R.id.dkcx_sbr, DataArray.getJSONObject(position).getString("SPRNAME"));
            holder.setText(R.id.dkcx_jgj, DataArray.getJSONObject(position).getString("GLJGMX"));
            // When Utility.isNotNull accepts DWLX, the index returned for it from dwlx_name_code
            // is passed to SearchStringArrayValue on dwlx_name. Otherwise dkcx_lx is hidden.
            if (Utility.isNotNull(DataArray.getJSONObject(position).getString("DWLX"))){
                holder.setText(R.id.dkcx_lx, Utility.SearchStringArrayValue(R.array.dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_name_code, DataArray.getJSONObject(position).getString("DWLX"))));
            }else{
                holder.setVisibility_tv(R.id.dkcx_lx,false);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time with getLayoutPosition rather than taken from
                // the bound position. The last argument is always 1.
                onItemClickListener.onItemClick(view,holder.getLayoutPosition(),DataArray,1);
            }
        });

    }



}
