/*
 * Backs a list of one unit's document cards, turning each card type code into a display name
 * through two parallel string arrays and composing a status line. Each row's checkbox shows the
 * bean's flag and reports clicks to an outside listener. The adapter never changes the flags
 * itself, so getJdlx reflects only what that listener stores in the beans.
 */
package net.quarelin.hes.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.bean.DKXXBean;
import net.quarelin.hes.mainpage.utils.Utility;

/**
 * 单位已建档卡列表：每行一个档卡类型，带单选框和国家验证状态
 */
public class M01_DKGL_DetailsAdapter extends BaseAdapter {
    private Context context;
    private List<DKXXBean> list;
    private onItemDeleteListener mOnItemDeleteListener;

    public M01_DKGL_DetailsAdapter(Context context, List<DKXXBean> list) {
        this.context = context;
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
        // The position is the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.m01_dkgl_details_adapter, parent, false);
        }
        DKXXBean bean = list.get(position);
        CheckBox checkBox = convertView.findViewById(R.id.m01_dkgl_details_adapter_xz);
        TextView mc = convertView.findViewById(R.id.m01_dkgl_details_adapter_mc);
        TextView zt = convertView.findViewById(R.id.m01_dkgl_details_adapter_zt);
        // Finds the DKLX code's index in dwlx_ys_jd_coed and shows the name at the same index in
        // m01_dwlx_name; the two arrays must stay aligned.
        mc.setText(Utility.SearchStringArrayValue(R.array.m01_dwlx_name, Utility.SearchStringArrayIndexWithValue(R.array.dwlx_ys_jd_coed, bean.getDklx())));
        // 国家验证：0 未交换国家，1 通过，2 未通过
        String state;
        if ("1".equals(bean.getGjyz())) {
            state = "国家验证通过";
        } else if ("2".equals(bean.getGjyz())) {
            state = "国家验证未通过";
        } else {
            state = "未交换国家";
        }
        // The random-task note is added after whichever verification text was chosen.
        if ("1".equals(bean.getSsjrw())) {
            state = state + "（存在双随机任务）";
        }
        zt.setText(state);
        // Clearing any checked-change listener first means restoring the flag on a reused row
        // fires none.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isFlag());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteListener != null) {
                    // Reports the checkbox state after the click; the bean's flag is left
                    // unchanged here.
                    mOnItemDeleteListener.onDeleteClick(position, v, ((CheckBox) v).isChecked());
                }
            }
        });
        return convertView;
    }

    /**
     * 选中档卡的类型（DKLX），没有选中时为空
     */
    public String getJdlx() {
        // Returns the first flagged bean, so with several flags set, earlier rows win.
        for (DKXXBean bean : list) {
            if (bean.isFlag()) {
                return bean.getDklx();
            }
        }
        return "";
    }

    /**
     * 单选框点击回调：位置、视图、是否选中
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int position, View view, boolean flag);
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }
}
