/*
 * Shows a list of XdcpClass items as item_xdcp rows with name, dw and xh text and a delete image.
 * getView inflates a row only when there is no view to recycle, keeps its children in a ViewHolder
 * tag, and rebinds the text on every call. Tapping the delete image passes the row's position to
 * the listener given to setOnItemDeleteClickListener, which the caller must set before any tap.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.XdcpClass;

public class XdcpAdapter extends BaseAdapter{
    private List<XdcpClass> list;
    private Context mContext;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public XdcpAdapter(Context mContext, List<XdcpClass> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every view this adapter creates is tagged with its holder, so a recycled convertView
        // always has one to read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xdcp, null);
            holder.txt_medical_name = (TextView) convertView.findViewById(R.id.txt_medical_name);
            holder.txt_medical_dw = (TextView) convertView.findViewById(R.id.txt_medical_dw);
            holder.txt_medical_xh= (TextView) convertView.findViewById(R.id.txt_medical_xh);
            holder.imgdel= (ImageView) convertView.findViewById(R.id.img_delete_medical);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_medical_name.setText(list.get(position).getStr_medical_name());
        holder.txt_medical_dw.setText(list.get(position).getStr_medical_dw());
        holder.txt_medical_xh.setText(list.get(position).getStr_medical_xh());
        // A fresh listener is attached on each bind so that a recycled row reports its current
        // position, not the position it was first built for.
        holder.imgdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_medical_name;
        TextView txt_medical_dw;
        TextView txt_medical_xh;
        ImageView imgdel;
    }
    /**
     * Receives the index of the row whose delete image was tapped; removing the item and
     * refreshing the list is up to the implementer.
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    /**
     * Read on every delete tap without a null check, so it has to be set before the list can be
     * tapped.
     */
    private onItemDeleteListener mOnItemDeleteListener;

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
