/*
 * Builds a cancelable dialog that lists one inflated row per addViewItem call, each with a name
 * and two editable values in sections that can be hidden. addViewItem fills a row from a
 * slash-separated value pair, using "00" for an empty field. printData writes every row back in
 * the same "value/value" form with the same sentinel, so its per-row output matches the fjcs input
 * format. The container is looked up in onCreate, so rows can be added or read only after the
 * dialog is created.
 */
package net.quarelin.hes.files.t18;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.hes.R;

@SuppressLint("InflateParams")
public class M01_dkgl_05_xdcp_dialog_cplb extends Dialog {
    private Activity context;
    private View.OnClickListener mClickListener;
    private LinearLayout addHotelNameView;//定义线性布局

    //构造器
    M01_dkgl_05_xdcp_dialog_cplb(Context context, int theme,
                                         View.OnClickListener clickListener) {
        super(context, theme);
        this.context = (Activity) context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m01_dkgl_05_xdcp_dialog_cplb);
        addHotelNameView=(LinearLayout)findViewById(R.id.ll_addView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        TextView xj_tj = (TextView) findViewById(R.id.xj_tj);
        xj_tj.setOnClickListener(mClickListener);//点击事件
        setCancelable(true);//是否可以按“取消”键取消
    }

    /**
     * 根据调用方法传递过来的参数值,去分配布局模板显示的类型
     * @param fjcs   楼高值, 以/分隔, 00 表示空
     * @param mcjflq 名称和级分类
     * @param djzt   等级状态
     * @param isTwo  true 时类别名称改为第二类、第三类
     */
    public void addViewItem(String fjcs,String mcjflq,String djzt,boolean isTwo){

        View addLHEvaluate=View.inflate(context, R.layout.m01_dkgl_05_xdcp_dialog_cplb_evaluate, null);

        //名称
        TextView xdcplb_mc = addLHEvaluate.findViewById(R.id.xdcplb_mc);
        //第一类楼
        EditText ett_dyl = addLHEvaluate.findViewById(R.id.ett_dyl);
        //第二类楼
        EditText ett_del = addLHEvaluate.findViewById(R.id.ett_del);
        //类别
        LinearLayout Lar_a = addLHEvaluate.findViewById(R.id.Lar_a);
        LinearLayout Lar_b = addLHEvaluate.findViewById(R.id.Lar_b);
        TextView tv_diyileimc=addLHEvaluate.findViewById(R.id.tv_diyileimc);
        TextView tv_dierleimc=addLHEvaluate.findViewById(R.id.tv_dierleimc);
        // isTwo changes only the two section labels, not which values are shown or returned.
        if (isTwo){
            //楼高类别名称分别改名第二类,第三类
            tv_diyileimc.setText("第二类");
            tv_dierleimc.setText("第三类");
        }
        // fjcs must split into at least two parts and djzt likewise, or the indexing below throws
        // ArrayIndexOutOfBoundsException. String.split drops trailing empty parts, so "12/" yields
        // one part and fails.
        String[] strs = fjcs.split("/");//楼高分割数组
        String[] strs2 = djzt.split(",");//等级状态
        // A section stays visible only on an exact match: "1" first and "2" second. For example,
        // djzt "1,0" keeps Lar_a and hides Lar_b.
        if (!strs2[0].equals("1")){
            Lar_a.setVisibility(View.GONE);
        }
        if (!strs2[1].equals("2")){
            Lar_b.setVisibility(View.GONE);
        }
        // "00" is the empty sentinel. For example, fjcs "12/00" fills ett_dyl with "12" and leaves
        // ett_del blank.
        if (strs[0].equals("00")){
            ett_dyl.setText("");
        }else{
            ett_dyl.setText(strs[0]);
        }
        if (strs[1].equals("00")){
            ett_del.setText("");
        }else{
            ett_del.setText(strs[1]);
        }
        xdcplb_mc.setText(mcjflq);
        addHotelNameView.addView(addLHEvaluate);
    }

    /**
     * 将每行判断值输出。格式为:
     * ,值1/值2,值1/值2....
     */
    String printData(){
        StringBuilder resultData= new StringBuilder();
        for (int i=0;i<addHotelNameView.getChildCount();i++){
            View thisView = addHotelNameView.getChildAt(i);
            //第一类楼
            final EditText ett_dyl = thisView.findViewById(R.id.ett_dyl);
            final EditText ett_del = thisView.findViewById(R.id.ett_del);
            String thisRow;
            String val;
            String val2;
            // Hidden sections are still read. An empty field becomes "00", so typed "00" and blank
            // cannot be told apart. Text is not trimmed, so a single space is returned as-is.
            if (TextUtils.isEmpty(ett_dyl.getText().toString())){
                val="00";
            }else{
                val=ett_dyl.getText().toString();
            }
            if (TextUtils.isEmpty(ett_del.getText().toString())){
                val2="00";
            }else{
                val2=ett_del.getText().toString();
            }
            thisRow=val+"/"+val2;
            // For example, one row holding "3" and an empty field gives ",3/00". With no rows the
            // result is an empty string.
            resultData.append(",").append(thisRow);
        }
        return resultData.toString();
    }
}
