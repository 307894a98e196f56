/*
 * Binds RecyclerView rows from a JSONArray of records. Each row shows a name, address, time and
 * person from the record, plus an icon and a list of tags. The row count comes from setCount, not
 * from the array, and the records arrive through setmDataArray after construction. Both must be
 * set before the list is laid out. The type string picks how icons and tags are derived: for "1"
 * from which of a resource-listed set of columns are filled, for "2" from the record's DWLX code.
 * An empty array turns every row into a placeholder prompt, and clicks go to OnItemClickListener
 * with the row position.
 */
package net.quarelin.component;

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
import java.util.Map;

import net.quarelin.hes.R;
import net.quarelin.hes.files.util_single.dkglquery_recyclerview.TagTextView;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.MyViewHolder> {


    /**
     * Used to inflate rows and to read colors, drawables and string arrays during every bind.
     */
    private Context mContext;
    /**
     * Record source for onBindViewHolder, which dereferences it directly, so setmDataArray must
     * run before the first bind.
     */
    private JSONArray DataArray;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only "1" and "2" produce tags and type-specific icons; any other value leaves text_tab
     * untouched when data is present.
     */
    private String type;
    /**
     * Starts at 0, so no rows appear until setCount is called. A position at or past
     * DataArray.length() makes getJSONObject throw JSONException, which the bind catches.
     */
    private int mCount = 0;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        DataList = dataList;
    }

    private List<Map<String, Object>> DataList;

    public void setCount(int count) { mCount = count; }

    /**
     * Returns whatever setCount last stored. With an empty DataArray, a count of 1 yields a single
     * placeholder row.
     */
    public int getItemCount(){
        return mCount;
    }

    /**
     * Stores only the context, row type and click listener; records and count are supplied
     * afterwards.
     */
    public BaseRecyclerViewAdapter(Context context,String type,OnItemClickListener listener){
        this.mContext=context;
        this.mOnItemClickListener=listener;
        this.type=type;
    }

    public void setmDataArray(JSONArray mDataArray) {
        this.DataArray = mDataArray;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    private boolean Isno_xj =false;//默认是xj

    public void setIsno_Xj(boolean trueorfalse){this.Isno_xj =trueorfalse;}

    @Override
    public BaseRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // keeps the layout params declared in item_news.
        BaseRecyclerViewAdapter.MyViewHolder viewHolder = new BaseRecyclerViewAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news,parent,false));//加载布局
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewAdapter.MyViewHolder holder, final int position) {
        try {
            // Every bound position shows the same placeholder here, so the number of placeholder
            // rows equals mCount.
            if (DataArray.length()==0){
                holder.dkcx_dz.setText("查询的档卡不存在");
                holder.tv.setText("可点击新建单位");
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.red));
                Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_23);
                holder.imgve_tp.setBackground(gv);
                // Hiding these layouts has to be undone in the else branch, because holders are
                // recycled between bindings.
                holder.shangbaodanweilei.setVisibility(View.GONE);
                holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);
            }else {
                // Each getString throws JSONException when its key is absent. The catch below then
                // ends the bind, and views not yet set keep what the recycled holder last showed.
                holder.tv.setText(DataArray.getJSONObject(position).getString("BJDDW"));
                holder.shangbaodanweilei.setVisibility(View.VISIBLE);
                // Resets the color, since a recycled holder may still carry the placeholder's red.
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.plugin_camera_black));
                holder.dkcx_dz.setText(DataArray.getJSONObject(position).getString("ZCDZ"));
                holder.dkcx_sbsj.setText(DataArray.getJSONObject(position).getString("LRSJ"));
                holder.dkcx_sbr.setText(DataArray.getJSONObject(position).getString("USERFULLNAME"));
                // The person/time block is shown only when Utility.isNotNull accepts USERFULLNAME.
                if (!Utility.isNotNull(DataArray.getJSONObject(position).getString("USERFULLNAME"))){
                    holder.shangbaorenanshangbaoshijian.setVisibility(View.GONE);
                }else {
                    holder.shangbaorenanshangbaoshijian.setVisibility(View.VISIBLE);
                }
                // A fresh list per bind keeps tags from a previously bound record out of this row.
                List<String> tag = new ArrayList<String>();
                if ("1".equals(type)) {
                    // Flips to false after the first filled column, so the icon follows the lowest
                    // matching index while tags still collect for every match.
                    boolean tp_tf=true;
                    // The id and name arrays are parallel. The name array must be at least as long
                    // as the id array, or index_name[t] throws.
                    String[] index_id = mContext.getResources().getStringArray(R.array.m01_dwlx_id);
                    String[] index_name = mContext.getResources().getStringArray(R.array.m01_dwlx_name);
                    for(int t=0;t<index_id.length;t++) {
                        // Each id entry names a record column. getString throws if the record
                        // lacks that column, which aborts the rest of the bind.
                        if (Utility.isNotNull(DataArray.getJSONObject(position).getString(index_id[t]))) {
                            tag.add(index_name[t]);
                            if (tp_tf) {
                                Drawable gv_index=null;
                                // Maps the first filled index to an icon. If only the columns at
                                // indices 2 and 5 are filled, the tags are the names at 2 and 5
                                // and the icon is function_47; any index of 10 or more gets
                                // function_43.
                                if (t==0) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_44);}
                                else if (t==1) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_45);}
                                else if (t==2) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_47);}
                                else if (t==3) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_48);}
                                else if (t==4) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_42);}
                                else if (t==5) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_66);}
                                else if (t==6) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_49);}
                                else if (t==7) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_30);}
                                else if (t==8) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_50);}
                                else if (t==9) {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_51);}
                                else {gv_index = ContextCompat.getDrawable(mContext, R.drawable.function_43);}
                                holder.imgve_tp.setBackground(gv_index);

                                tp_tf=false;
                            }
                        }
                    }
                    // Content is passed as an empty string, with the list that may be empty; if no
                    // column was filled, no icon is set during this bind.
                    holder.text_tab.setContentAndTag("",tag);
                }else if("2".equals(type)) {
                    // DWLX selects the branch. An unmatched DWLX sets no icon and leaves the tag
                    // list empty.
                    if ("GGCS".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.wz_xl_ggcs_v);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            // Adds one tag per code entry equal to COMP_TYPE. The label is found
                            // by taking that code's index in the value array and reading the same
                            // index in the paired label array.
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.wz_xl_ggcs_k, Utility.SearchStringArrayIndexWithValue(R.array.wz_xl_ggcs_v, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_44);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("SHYYS".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.wz_xl_shyys_v);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.wz_xl_shyys_k, Utility.SearchStringArrayIndexWithValue(R.array.wz_xl_shyys_v, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_45);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("XX".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.wz_xl_xxws_v);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.wz_xl_xxws_k, Utility.SearchStringArrayIndexWithValue(R.array.wz_xl_xxws_v, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_47);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("XDCP".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        // This branch matches on DWLB instead of COMP_TYPE.
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.xdcpdwlb_coed);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("DWLB"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.xdcpdwlb1, Utility.SearchStringArrayIndexWithValue(R.array.xdcpdwlb_coed, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_48);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("CYJ".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        // CYJ, FSZL and XYAQ set only an icon and add no tags.
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_42);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("CRB".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        if (Utility.isNotNull(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                            // The first two characters are compared as a prefix, so a
                            // one-character COMP_TYPE matches neither prefix.
                            // "070301" is compared as a whole code. Any
                            // other non-empty code is tagged "其他".
                            if (DataArray.getJSONObject(position).getString("COMP_TYPE").startsWith("06"))
                                tag.add("医疗机构");
                            else if (DataArray.getJSONObject(position).getString("COMP_TYPE").startsWith("08"))
                                tag.add("采供血机构");
                            else if ("070301".equals(DataArray.getJSONObject(position).getString("COMP_TYPE")))
                                tag.add("疾病预防控制机构");
                            else tag.add("其他");
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_66);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("FSZL".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_49);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("YL".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.wz_xl_zyws_v);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.wz_xl_zyws_k, Utility.SearchStringArrayIndexWithValue(R.array.wz_xl_zyws_v, wz_xl_value[m])));
                            }
                        }
                        // YL and JHSY share the function_50 icon and differ only in their code and
                        // label arrays.
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_50);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("JHSY".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.wz_xl_jhsy_v);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.wz_xl_jhsy_k, Utility.SearchStringArrayIndexWithValue(R.array.wz_xl_jhsy_v, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.mipmap.function_50);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("XYAQ".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        Drawable gv = ContextCompat.getDrawable(mContext, R.drawable.function_51);
                        holder.imgve_tp.setBackground(gv);
                    } else if ("ZYJK".equals(DataArray.getJSONObject(position).getString("DWLX"))) {
                        String[] wz_xl_value = mContext.getResources().getStringArray(R.array.m01_24_txt_yljglb_code);
                        for(int m=0;m<wz_xl_value.length;m++) {
                            if (wz_xl_value[m].equals(DataArray.getJSONObject(position).getString("COMP_TYPE"))) {
                                tag.add(Utility.SearchStringArrayValue(R.array.m01_24_txt_yljglb, Utility.SearchStringArrayIndexWithValue(R.array.m01_24_txt_yljglb_code, wz_xl_value[m])));
                            }
                        }
                        Drawable gv = ContextCompat.getDrawable(mContext, R.drawable.function_30);
                        holder.imgve_tp.setBackground(gv);
                    }
                    // Called for every DWLX value, so unknown types clear to an empty tag list.
                    holder.text_tab.setContentAndTag("",tag);
                }
            }
        }catch (JSONException e) {
            // Any missing key or out-of-range position lands here and only prints the trace; the
            // row stays partially bound.
            e.printStackTrace();
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        TextView dkcx_dz;
        TextView dkcx_sbr;
        TextView dkcx_sbsj;
        TagTextView text_tab;
        ImageView imgve_tp;
        LinearLayout shangbaodanweilei;
        LinearLayout shangbaorenanshangbaoshijian;

        MyViewHolder(View view) {
            super(view);
            tv = (TextView)view.findViewById(R.id.sinle_choice_item_name_list);
            text_tab=(TagTextView)view.findViewById(R.id.text_tab);
            dkcx_dz=(TextView)view.findViewById(R.id.dkcx_dz);
            dkcx_sbr=(TextView)view.findViewById(R.id.dkcx_sbr);
            dkcx_sbsj=(TextView)view.findViewById(R.id.dkcx_sbsj);
            imgve_tp=(ImageView)view.findViewById(R.id.imgve_tp);
            shangbaodanweilei=(LinearLayout)view.findViewById(R.id.shangbaodanweilei);
            shangbaorenanshangbaoshijian=(LinearLayout)view.findViewById(R.id.shangbaorenanshangbaoshijian);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the layout position at click time, so the index reflects the current
                    // layout rather than the position captured when the row was bound.
                    mOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Receives the adapter position of a tapped row; the constructor's listener is called on every
     * row click.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
