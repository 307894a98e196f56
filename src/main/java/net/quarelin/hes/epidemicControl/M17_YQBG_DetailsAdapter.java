/*
 * Binds one row per reporting period to the m17_yqbg_adapter layout. The rows come from a list of
 * string maps under the keys content1 to content8, which the owning screen fills. A parallel JSON
 * array is stored alongside so the screen can look up the raw record by position. Rows whose
 * content1 is "true" show their stored values, reporter and date, while other rows show zeros and
 * hide layout_1. The confirm button copies the two edit fields into the static FKDD and SQFK
 * before reporting its position, so the listener reads the typed values from those statics rather
 * than from the view.
 */
package net.quarelin.hes.epidemicControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;

import org.json.JSONArray;
import org.json.JSONException;

public class M17_YQBG_DetailsAdapter extends RecyclerView.Adapter<M17_YQBG_DetailsAdapter.MyViewHolder> {

    /**
     * Written by a row's confirm button just before onQrClick fires, and read later when the
     * report is sent; being static, they hold only the values from the last button pressed.
     */
    public static String FKDD;//反馈地点
    public static String SQFK;//申请反馈

    private Context mContext;
    private List<Map<String, Object>> DataList;//上报接收的数据
    private JSONArray DataArray;
    private onItemQrListener mOnItemQrListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The row count is set separately from DataList, but binding calls DataList.get(position) for
     * every position below mCount, so the list must have at least mCount entries.
     */
    private int mCount = 0;

    public M17_YQBG_DetailsAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mOnItemClickListener = listener;
    }

    public List<Map<String, Object>> getDataList() {
        return DataList;
    }

    public void setDataList(List<Map<String, Object>> DataList) {
        this.DataList = DataList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setmDataArray(JSONArray mDataArray) {
        this.DataArray = mDataArray;
    }

    public JSONArray getmDataArray() {
        return DataArray;
    }

    @Override
    public M17_YQBG_DetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.m17_yqbg_adapter, parent, false);
        return new M17_YQBG_DetailsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only the exact string "true" counts as reported; any other value, including "false",
        // takes the unreported branch. Each content key read here must be present, since toString
        // is called on its value.
        if ("true".equals(DataList.get(position).get("content1").toString())) {
            holder.txt_3.setText(DataList.get(position).get("content5").toString());
            holder.txt_4.setText(DataList.get(position).get("content6").toString());
            holder.txt_3.setClickable(false);
            holder.txt_4.setClickable(false);

            holder.txt_1_1.setText("已填报");
            holder.layout_1.setVisibility(View.VISIBLE);
            holder.txt_5.setText("报送人:" + DataList.get(position).get("content7").toString());
            holder.txt_6.setText("报送日期:" + DataList.get(position).get("content8").toString());
            holder.btn_qr.setText("确认修改");

        } else {
            // Unreported rows start both inputs at "0" and hide layout_1, which holds the reporter
            // and date lines.
            holder.txt_3.setText("0");
            holder.txt_4.setText("0");
            holder.txt_1_1.setText("未填报");
            holder.layout_1.setVisibility(View.GONE);
        }
        // content4 is the period number, and content3 and content2 are joined around 至, so a map
        // with content4 "12" gives the title 疫情监督第12周期.
        holder.txt_1.setText("疫情监督第" + DataList.get(position).get("content4").toString() + "周期");
        holder.txt_2.setText("检查周期：" + DataList.get(position).get("content3").toString() +
                "至" + DataList.get(position).get("content2").toString());

        holder.btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditTexts are read at click time, so figures the user typed replace the
                // bound ones. The position is the one captured when this row was bound.
                // setOnItemQrClickListener must have been called before any click, or this call
                // hits a null listener.
                FKDD = holder.txt_3.getText().toString();
                SQFK = holder.txt_4.getText().toString();
                mOnItemQrListener.onQrClick(position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_1, txt_2, txt_5, txt_6, txt_1_1;
        private EditText txt_3, txt_4;
        private Button btn_qr;
        private LinearLayout layout_bg, layout_1;

        MyViewHolder(View v) {
            super(v);
            txt_1 = (TextView) v.findViewById(R.id.txt_1);
            txt_2 = (TextView) v.findViewById(R.id.txt_2);
            txt_3 = (EditText) v.findViewById(R.id.txt_3);
            txt_4 = (EditText) v.findViewById(R.id.txt_4);
            txt_5 = (TextView) v.findViewById(R.id.txt_5);
            txt_6 = (TextView) v.findViewById(R.id.txt_6);
            txt_1_1 = (TextView) v.findViewById(R.id.txt_1_1);
            layout_1 = (LinearLayout) v.findViewById(R.id.layout_1);
            layout_bg = (LinearLayout) v.findViewById(R.id.layout_bg);
            btn_qr = (Button) v.findViewById(R.id.btn_qr);

            // The whole row reports getLayoutPosition at click time; a JSONException thrown by the
            // listener is printed and goes no further.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setOnItemQrClickListener(onItemQrListener listener) {
        mOnItemQrListener = listener;
    }

    public interface onItemQrListener {  //确认按钮点击监听
        void onQrClick(int position);
    }

    public interface OnItemClickListener {  //条目点击事件监听
        void onItemClick(int position) throws JSONException;
    }
}
