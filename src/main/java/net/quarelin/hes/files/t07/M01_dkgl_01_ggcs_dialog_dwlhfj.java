/*
 * Builds a cancelable dialog whose container view is filled with one inflated row per addViewItem
 * call, each row holding five radio buttons and an optional checkbox section. addViewItem
 * preselects a row's radio from a two-character code, and printData reads the rows back in the
 * same order and turns each into one code again. The container is looked up in onCreate, so both
 * methods work only after the dialog has been created (for example after show()). The click
 * listener from the constructor is attached to the xj_tj view.
 */
package net.quarelin.hes.files.t07;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.quarelin.hes.R;

@SuppressLint("InflateParams")
public class M01_dkgl_01_ggcs_dialog_dwlhfj extends Dialog {
    private Activity context;
    private View.OnClickListener mClickListener;
    public LinearLayout addHotelNameView;//定义线性布局

    //构造器
    M01_dkgl_01_ggcs_dialog_dwlhfj(Context context, int theme,
                                         View.OnClickListener clickListener) {
        super(context, theme);
        // The cast throws ClassCastException unless the caller passes an Activity; this context is
        // later used to inflate rows.
        this.context = (Activity) context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_dkgl_01_ggcs_dialog_dwlhfj);
        addHotelNameView=(LinearLayout)findViewById(R.id.ll_addView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        TextView xj_tj = (TextView) findViewById(R.id.xj_tj);
        xj_tj.setOnClickListener(mClickListener);//点击事件
        setCancelable(true);//是否可以按“取消”键取消
    }

    /**
     * 根据传入的数据信息动态创建布局, 删除最后一行的状态
     * type 物业类型 delLine 最后一行的名称 mc 房间房间名称
     */
    public void addViewItem(String type,String mc,String delLine){
        View addLHEvaluate=View.inflate(context, R.layout.m01_dkgl_01_ggcs_dialog_dwlhfj_evaluate, null);
        //总使用面积评议
        RadioGroup rdg_t07_zsybg_cy = addLHEvaluate.findViewById(R.id.rdg_t07_zsybg_cy);
        RadioButton rdo_t07_zsybg_a = addLHEvaluate.findViewById(R.id.rdo_t07_zsybg_a);
        RadioButton rdo_t07_zsybg_b = addLHEvaluate.findViewById(R.id.rdo_t07_zsybg_b);
        RadioButton rdo_t07_zsybg_c = addLHEvaluate.findViewById(R.id.rdo_t07_zsybg_c);
        RadioButton rdo_t07_zsybg_n = addLHEvaluate.findViewById(R.id.rdo_t07_zsybg_n);
        RadioButton rdo_t07_zsybg_o = addLHEvaluate.findViewById(R.id.rdo_t07_zsybg_o);
        //左右联合
        LinearLayout LLH = addLHEvaluate.findViewById(R.id.Lyt_t07_zylh);
        //左右联合复选框
        CheckBox cbx_id = addLHEvaluate.findViewById(R.id.cbx_id);//复选框
        // delLine must not be null or this throws NullPointerException. When delLine equals mc,
        // the checkbox section is hidden and no listener, preselection or label is applied, so
        // that row's radios keep whatever state the row layout gives them.
        if (!delLine.equals(mc)){
            //当名称不是末尾行或者为空，不去掉左右联合值。进入评议界面时处理
            cbx_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only user touches get past this guard. The setChecked(true) calls in the
                    // switch below also fire this listener; without the guard they would force
                    // radio a on. For example, type "03" would check c and then switch the
                    // selection to a.
                    if (!buttonView.isPressed()){
                        return ;
                    }
                    // Checking the box re-enables the group and defaults it to a. Unchecking
                    // disables all five and clears the group, so printData reports "00" for that
                    // row.
                    if (isChecked){
                        rdo_t07_zsybg_a.setChecked(true);
                        rdo_t07_zsybg_a.setEnabled(true);
                        rdo_t07_zsybg_b.setEnabled(true);
                        rdo_t07_zsybg_c.setEnabled(true);
                        rdo_t07_zsybg_n.setEnabled(true);
                        rdo_t07_zsybg_o.setEnabled(true);
                    }else{
                        rdo_t07_zsybg_a.setEnabled(false);
                        rdo_t07_zsybg_b.setEnabled(false);
                        rdo_t07_zsybg_c.setEnabled(false);
                        rdo_t07_zsybg_n.setEnabled(false);
                        rdo_t07_zsybg_o.setEnabled(false);
                        rdg_t07_zsybg_cy.clearCheck();
                    }
                }
            });
            // Only "01", "02", "03", "05" and "09" select a radio and check the box. Any other
            // code, such as "04" or "00", disables all five radios and leaves the box in its
            // layout state. A null type throws NullPointerException.
            switch (type){
                case "01":
                    //完好
                    rdo_t07_zsybg_a.setChecked(true);
                    cbx_id.setChecked(true);
                    break;
                case "02":
                    //基本完好
                    rdo_t07_zsybg_b.setChecked(true);
                    cbx_id.setChecked(true);
                    break;
                case "03":
                    //一般损坏
                    rdo_t07_zsybg_c.setChecked(true);
                    cbx_id.setChecked(true);
                    break;
                case "05":
                    //严重损坏
                    rdo_t07_zsybg_n.setChecked(true);
                    cbx_id.setChecked(true);
                    break;
                case "09":
                    //其他
                    rdo_t07_zsybg_o.setChecked(true);
                    cbx_id.setChecked(true);
                    break;
                default:
                    rdo_t07_zsybg_a.setEnabled(false);
                    rdo_t07_zsybg_b.setEnabled(false);
                    rdo_t07_zsybg_c.setEnabled(false);
                    rdo_t07_zsybg_n.setEnabled(false);
                    rdo_t07_zsybg_o.setEnabled(false);
                    break;

            }
            TextView tv_t07_zylh = addLHEvaluate.findViewById(R.id.Tv_t07_zylhfj);
            tv_t07_zylh.setText(mc);
        }else{
            LLH.setVisibility(View.GONE);
        }


        // Rows are appended at the end, so printData's order matches the order of addViewItem
        // calls.
        addHotelNameView.addView(addLHEvaluate);
    }

    /**
     * 打印数据
     */
    @SuppressLint("DefaultLocale")
    public String printData(){
        StringBuilder evaluate= new StringBuilder();
        // Every child row is read, including rows whose checkbox section was hidden.
        for (int i=0;i<addHotelNameView.getChildCount();i++){
            View thisView = addHotelNameView.getChildAt(i);
            RadioButton rdo_t07_zsybg_a = thisView.findViewById(R.id.rdo_t07_zsybg_a);
            RadioButton rdo_t07_zsybg_b = thisView.findViewById(R.id.rdo_t07_zsybg_b);
            RadioButton rdo_t07_zsybg_c = thisView.findViewById(R.id.rdo_t07_zsybg_c);
            RadioButton rdo_t07_zsybg_n = thisView.findViewById(R.id.rdo_t07_zsybg_n);
            RadioButton rdo_t07_zsybg_o = thisView.findViewById(R.id.rdo_t07_zsybg_o);
            String val;
            // The first checked radio in the order a, b, c, n, o decides the code. Since the
            // radios share one group, at most one is normally checked.
            if (rdo_t07_zsybg_a.isChecked()){
                val="01";
            }else if (rdo_t07_zsybg_b.isChecked()){
                val="02";
            }else if (rdo_t07_zsybg_c.isChecked()){
                val="03";
            }else if (rdo_t07_zsybg_n.isChecked()){
                val="05";
            }else if (rdo_t07_zsybg_o.isChecked()){
                val="09";
            }else{
                val="00";
            }
            // Each code is prefixed with a comma, so rows b and none give ",02,00", and no rows
            // give "".
            evaluate.append(",").append(val);
        }
        return evaluate.toString();
    }
}
