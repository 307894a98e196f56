/*
 * Modal dialog with a hint text, a text field, a hidden extra label and two clickable text views
 * used as buttons. The views are looked up in onCreate, which Android runs on the first show or
 * create call, so the setters work only after that. show then centres the window and stretches it
 * to full width.
 */
package net.quarelin.hes.files.util_single.xjorxg_dwmc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import net.quarelin.hes.R;

public class Natural_Person_Management_Dialog extends Dialog {

    protected TextView hintTv, doubleLeftBtn, doubleRightBtn,chaxunwjg_tv;

    protected AlertDialog M00_AlertDialog;
    /**
     * Static, so it holds the field of whichever instance ran onCreate last, and it can be read
     * from outside the dialog.
     */
    public static EditText natural_oerson_dialog_eetcx;


    public Natural_Person_Management_Dialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and taps outside do not close it, so a button listener has to dismiss it.
        setCancelable(false);
        // 通过Dialog加载布局文件
        setContentView(R.layout.natural_person_management_dialog);
        hintTv = (TextView) findViewById(R.id.tv_content);
        doubleLeftBtn = (TextView) findViewById(R.id.tv_cancle);
        doubleRightBtn = (TextView) findViewById(R.id.tv_choose_job);
        chaxunwjg_tv=findViewById(R.id.chaxunwjg_tv);
        // Stays hidden until setchaxunwjg_tv is called.
        chaxunwjg_tv.setVisibility(View.GONE);


        natural_oerson_dialog_eetcx=findViewById(R.id.natural_oerson_dialog_eetcx);
    }
    public void setchaxunwjg_tv(){
        chaxunwjg_tv.setVisibility(View.VISIBLE);
    }
    public void setnatural_oerson_dialog_eetcx(String content){
        natural_oerson_dialog_eetcx.setText(content);
    }

    public void setRightButton(String content, View.OnClickListener click) {
        doubleRightBtn.setOnClickListener(click);
        doubleRightBtn.setText(content);
    }

    public void setLeftButton(String content, View.OnClickListener click) {
        doubleLeftBtn.setOnClickListener(click);
        doubleLeftBtn.setText(content);
    }

    public void setHintText(String content) {
        hintTv.setText(content);
        hintTv.setVisibility(View.VISIBLE);
    }

    /**
     * The first argument goes to the left view and the second to the right; listeners are left as
     * they are.
     */
    public void setBtnText(String succStr, String canelStr) {
        doubleLeftBtn.setText(succStr);
        doubleRightBtn.setText(canelStr);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        /* 指定Dialog窗口位置 */
        params.gravity = Gravity.CENTER;
        /* 外层窗口大小 WRAP_CONTENT: 自适应, MATCH_PARENT: 填充父类 */
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Runs after super.show so the window exists; with full width, this 20-pixel side padding
        // keeps the content off the screen edges.
        getWindow().getDecorView().setPadding(20,0,20,0);
        getWindow().setAttributes(params);
    }

}
