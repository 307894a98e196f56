/*
 * Binds each pending task row from the inherited DataArray. It maps the RWLX code to a label and
 * icon, then fills in unit name, unit type, applicant, applicant org and creation time. A row tap
 * and the two buttons each forward to the inherited onItemClickListener. Each passes the whole
 * array, the holder's current position and an action code, which Fragment_Message switches on.
 */
package net.quarelin.hes.mainpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.utils.Utility;
import net.quarelin.publictool.myrecyclerview.AdapterShareRecyclerView;
import net.quarelin.publictool.myrecyclerview.RecycleShareHolder;

import org.json.JSONException;

/**
 * mContext, DataArray and onItemClickListener come from AdapterShareRecyclerView.
 * onItemClickListener must be set before any row is clicked.
 */
public class Fragment_Message_Adapter extends AdapterShareRecyclerView {

    /**
     * Reassigned on every onCreateViewHolder, so these fields refer only to the most recently
     * created row. Binding looks the buttons up from each holder instead.
     */
    TextView tv_tongyi;
    TextView tv_bohui;

    public Fragment_Message_Adapter(Context context) {
        super(context);
    }

    @Override
    public RecycleShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_message_adapter,parent,false);
       tv_tongyi = (TextView)view.findViewById(R.id.tv_tongyi);
       tv_bohui = (TextView)view.findViewById(R.id.tv_bohui);
        return new RecycleShareHolder(view);
    }

    @Override
    public void onBindViewHolder(RecycleShareHolder holder, int position) {
        try {
            // Two-step mapping: the RWLX string becomes an index from 0 to 6, and the index picks
            // the label and icon. An unknown code such as "7" gives -1 and falls to the default
            // label with ic_qtdb_mo.
            String rwlx = DataArray.getJSONObject(position).getString("RWLX");
            int position_RWLX;
            switch (rwlx){
                case "1":
                    position_RWLX = 0;
                    break;
                case "2":
                    position_RWLX = 1;
                    break;
                case "3":
                    position_RWLX = 2;
                    break;
                case "4":
                    position_RWLX = 3;
                    break;
                case "5":
                    position_RWLX = 4;
                    break;
                case "6":
                    position_RWLX = 5;
                    break;
                case "10":
                    position_RWLX = 6;
                    break;
                default:
                    position_RWLX = -1;
                    break;
            }
            switch (position_RWLX){
                case 0:
                    holder.setText(R.id.message_adapter_rwlx,"档卡代办");
                    // requireNonNull throws if getDrawable returns null, so each icon resource
                    // must exist.
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_dwjbxx_mo)));
                    break;
                case 1:
                    holder.setText(R.id.message_adapter_rwlx,"监督代办");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_rcjd_mo)));
                    break;
                case 2:
                    holder.setText(R.id.message_adapter_rwlx,"任务推送");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_tsjk_mo)));
                    break;
                case 3:
                    holder.setText(R.id.message_adapter_rwlx,"案件受理");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_ajsl_mo)));
                    break;
                case 4:
                    holder.setText(R.id.message_adapter_rwlx,"立案代办");
                    // Types 4, 5, 6 and 10 all reuse the ic_ajsl_mo icon; only their labels
                    // differ.
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_ajsl_mo)));
                    break;
                case 5:
                    holder.setText(R.id.message_adapter_rwlx,"案件办理");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_ajsl_mo)));
                    break;
                case 6:
                    holder.setText(R.id.message_adapter_rwlx,"安监数据引用");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_ajsl_mo)));
                    break;
                default:
                    holder.setText(R.id.message_adapter_rwlx,"其他代办");
                    holder.setDrawables(R.id.message_adapter_rwlx, Objects.requireNonNull(mContext.getDrawable(R.drawable.ic_qtdb_mo)));
                    break;
            }
            holder.setText(R.id.message_adapter_dwmc,DataArray.getJSONObject(position).getString("DWMC"));
            // The DWLX code's index in dwlx_ys_jd_coed selects the name at the same index in
            // m01_dwlx_name, so the two arrays must keep the same order.
            holder.setText(R.id.message_adapter_dwlx, Utility.SearchStringArrayValue(R.array.m01_dwlx_name,
                    Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed,DataArray.getJSONObject(position).getString("DWLX"))));
            holder.setText(R.id.message_adapter_sbr,DataArray.getJSONObject(position).getString("SQR_NAME"));
            holder.setText(R.id.message_adapter_sbjg,DataArray.getJSONObject(position).getString("SQRJG_NAME"));
            holder.setText(R.id.message_adapter_cssj,DataArray.getJSONObject(position).getString("CREATTIME"));
        } catch (JSONException e) {
            // A missing key stops filling the remaining fields, but the click listeners below are
            // still attached.
            e.printStackTrace();
        }
        // 1: 点击条目, 2: 通过, 3: 驳回
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v,holder.getLayoutPosition(),DataArray, 1));
        // getLayoutPosition is read at click time rather than bind time, so the position matches
        // the row even after the list shifts.
        holder.itemView.findViewById(R.id.tv_tongyi).setOnClickListener(v -> onItemClickListener.onItemClick(v,holder.getLayoutPosition(),DataArray, 2));
        holder.itemView.findViewById(R.id.tv_bohui).setOnClickListener(v -> onItemClickListener.onItemClick(v,holder.getLayoutPosition(),DataArray, 3));
    }
}
