/*
 * Lists file-card type names in a RecyclerView, one text row per string. setData replaces the
 * adapter's copy of the list and redraws it. Tapping a row hands that row's string to the
 * FileCardTypeCallBack from PopupWindowFileCardTypeUtils, so the callback gets the value itself
 * rather than an index.
 */
package net.quarelin.hes.adapter;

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
import net.quarelin.hes.popupwindow.PopupWindowFileCardTypeUtils;

public class FileCardTypeAdapter extends RecyclerView.Adapter<FileCardTypeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until setData runs; getItemCount returns 0 until then, so no row is bound.
     */
    private List<String> mList;
    private PopupWindowFileCardTypeUtils.FileCardTypeCallBack mCallBack;

    public FileCardTypeAdapter(Context context, PopupWindowFileCardTypeUtils.FileCardTypeCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    /**
     * Clears and refills its own list, so later changes to the caller's list show only after
     * another setData call.
     */
    public void setData(List<String> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_file_card_type, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String fileCardType = mList.get(position);
        holder.tvTypeName.setText(fileCardType);
        // Reads the string from mList at tap time; a null callback leaves the row inert.
        holder.itemView.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemCallback(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }
    }

}
