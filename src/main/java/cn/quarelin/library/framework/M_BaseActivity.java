/*
 * Base activity that, on creation, publishes its resources and a main-looper M_Handler into static
 * fields that other library code reads. On destruction it clears the M_Observable entries
 * registered under its toString() id. Form values are read and written through the M_BaseView
 * controls that M_Observable holds for a context id.
 */
package cn.quarelin.library.framework;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.quarelin.library.R;

import java.util.LinkedHashMap;

/**
 * 库的基础Activity：保存库服务共用的静态资源、主线程Handler和回调，
 * 并按本Activity登记的自定义控件(M_BaseView)读写表单值。
 */
public class M_BaseActivity extends AppCompatActivity {
    public static Resources m_Resources;
    public static Handler m_Handler;
    public static M_Callable m_Callable;
    public static String m_ActivityValuesSet = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so they are available while the superclass restores state;
        // each newly created activity overwrites them.
        m_Resources = getResources();
        m_Handler = new M_Handler(Looper.getMainLooper(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // toString() is the key for this activity's registrations, the same id passed as contextId
        // elsewhere.
        M_Observable.cleanObservers(toString());
        super.onDestroy();
    }

    /**
     * 取本Activity中标签为tag的控件内容（含标签头的JSON），没有该控件时返回null
     */
    public String getJsonFromActivityValues(String tag) {
        // Utility reaches this public method by reflection, so its name and String parameter must
        // stay unchanged.
        M_BaseView view = M_Observable.getLinkageElements(toString()).get(tag);
        return view == null ? null : view.getViewContent(true);
    }

    /**
     * 把JSON中的值填回contextId对应Activity登记的各个控件
     */
    public void setActivityValuesFromJson(String contextId, String json) {
        // The whole JSON is kept in a static field and handed to every control, each control
        // taking its own fields from it.
        m_ActivityValuesSet = json;
        LinkedHashMap<String, M_BaseView> views = M_Observable.getLinkageElements(contextId);
        for (M_BaseView view : views.values()) {
            view.setViewContent(json);
        }
    }

    public void showText(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.parts_toast_show_text, null);
        ((TextView) view.findViewById(R.id.txtToast)).setText(str);
        toast.setView(view);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }
}
