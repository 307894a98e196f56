/*
 * Edits a number of the form qy卫wlb字[zi]第hao号 through four text fields named after those parts.
 * Getxkzhm joins the four trimmed fields into that form and GetLIC_NUM returns just the hao part,
 * both only when no field is empty. SetEditText does the reverse: it splits the "XKZH" value of a
 * JSONObject into the fields, accepts round brackets as well as square ones, and writes an error
 * message to the tip label when a marker is missing.
 */
package net.quarelin.hes.mainpage.Public_ControlToo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.Public_ControlToo.Bubble.BubblePopupWindow;
import net.quarelin.hes.mainpage.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class EditText_Xkzh_LinearLayout extends LinearLayout{
    private EditText txt_t10_qy,txt_t07_wlb,txt_t10_zi,txt_t10_hao;
    /**
     * Label that receives the format error message from SetEditText.
     */
    private TextView m01_shyys_xkzcwts;
    public EditText_Xkzh_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_xkzhm_linearlayout, this);
        txt_t10_qy =(EditText)view.findViewById(R.id.txt_t07_qy);
        txt_t07_wlb =(EditText)view.findViewById(R.id.txt_t07_wlb);
        txt_t10_zi =(EditText)view.findViewById(R.id.txt_t07_zi);
        txt_t10_hao =(EditText)view.findViewById(R.id.txt_t07_hao);
        m01_shyys_xkzcwts =(TextView)view.findViewById(R.id.m01_shyys_xkzcwts);
    }
    public String Getxkzhm(){
        // Emptiness is checked before trimming, so a field of spaces passes and contributes an
        // empty part. Example: A, B, 12 and 345 give "A卫B字[12]第345号".
        if(!"".equals(txt_t10_qy.getText().toString())&&!"".equals(txt_t10_zi.getText().toString())&&!"".equals(txt_t10_hao.getText().toString())&&!txt_t07_wlb.getText().toString().equals("")){
            return txt_t10_qy.getText().toString().trim()+"卫"+txt_t07_wlb.getText().toString().trim()+"字"+"["+txt_t10_zi.getText().toString().trim()+"]"+"第"+txt_t10_hao.getText().toString().trim()+"号";
        }else{
            return "";
        }
    }
    public String GetLIC_NUM(){
        // Same four-field check as Getxkzhm; only the hao field is returned, trimmed.
        if(!"".equals(txt_t10_qy.getText().toString())&&!"".equals(txt_t10_zi.getText().toString())&&!"".equals(txt_t10_hao.getText().toString())&&!txt_t07_wlb.getText().toString().equals("")){
            return txt_t10_hao.getText().toString().trim();
        }else{
            return "";
        }
    }
    public void SetEditText(JSONObject  txt){
        try {
            // The square-bracket form is tried first; the round-bracket branch runs only when
            // square brackets are missing. Each marker is found by its first occurrence, and the
            // markers must come in the order 卫, 字, open bracket, close bracket, or substring
            // throws, which the JSONException catch does not handle.
            if(txt.getString("XKZH").contains("卫")&&txt.getString("XKZH").contains("字")&&txt.getString("XKZH").contains("[")&&txt.getString("XKZH").contains("]")&&txt.getString("XKZH").contains("第")&&txt.getString("XKZH").contains("号")){
                int indexWei=txt.getString("XKZH").indexOf("卫");
                txt_t10_qy.setText(txt.getString("XKZH").substring(0,indexWei));

                int indexZi=txt.getString("XKZH").indexOf("字");
                txt_t07_wlb.setText(txt.getString("XKZH").substring(indexWei+1,indexZi));

                int indexOpen=txt.getString("XKZH").indexOf("[");
                int indexClose=txt.getString("XKZH").indexOf("]");
                txt_t10_zi.setText(txt.getString("XKZH").substring(indexOpen+1,indexClose));

                // Starts two past the closing bracket to skip it and the character after it, and
                // ends before the last character. Trace for "A卫B字[12]第345号": 卫 at 1 gives A, 字 at
                // 3 gives B, brackets at 4 and 7 give 12, and substring(9, 12) gives 345.
                txt_t10_hao.setText(txt.getString("XKZH").substring(indexClose+2,txt.getString("XKZH").length()-1));

            }else if(txt.getString("XKZH").contains("卫")&&txt.getString("XKZH").contains("字")&& txt.getString("XKZH").contains("(")&& txt.getString("XKZH").contains(")")&&txt.getString("XKZH").contains("第")&&txt.getString("XKZH").contains("号")){
                int indexWei=  txt.getString("XKZH").indexOf("卫");
                txt_t10_qy.setText(txt.getString("XKZH").substring(0,indexWei));

                int indexZi=txt.getString("XKZH").indexOf("字");
                txt_t07_wlb.setText(txt.getString("XKZH").substring(indexWei+1,indexZi));

                int indexOpen=txt.getString("XKZH").indexOf("(");
                int indexClose=txt.getString("XKZH").indexOf(")");
                txt_t10_zi.setText(txt.getString("XKZH").substring(indexOpen+1,indexClose));

                txt_t10_hao.setText(txt.getString("XKZH").substring(indexClose+2,txt.getString("XKZH").length()-1));
            }else {
                // Fields are left unchanged; only the message with the raw value is shown.
                m01_shyys_xkzcwts.setText("*此证号格式错误请重新输入:"+txt.getString("XKZH"));
            }
        } catch (JSONException e) {
            // A missing XKZH key lands here and leaves every field unchanged.
            e.printStackTrace();
        }
    }
    public void leftTop() {
        new Handler().postDelayed(new Runnable() {
            /*** 弹出动画展示*/
            public void run() {
                // Shows a fixed format-error text under the first field 500 ms after the call; the
                // calling thread needs a looper.
                BubblePopupWindow mBubblePopupWindow = new BubblePopupWindow(getContext());
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_add, null);
                ((TextView)contentView.findViewById(R.id.tv_1)).setText("此证号格式错误请重新输入");
                mBubblePopupWindow.setBubbleView(contentView);
                mBubblePopupWindow.show(txt_t10_qy, Gravity.BOTTOM, 0);
            }
        }, 500);
    }
    public boolean validateInfo() {
        // True only when Utility.isNotNullFl accepts all four field texts, read untrimmed.
        if (Utility.isNotNullFl(txt_t10_qy.getText().toString()) && Utility.isNotNullFl(txt_t07_wlb.getText().toString())
                && Utility.isNotNullFl(txt_t10_zi.getText().toString()) && Utility.isNotNullFl(txt_t10_hao.getText().toString())) {
            return true;
        }else {

            return false;
        }
    }
}
