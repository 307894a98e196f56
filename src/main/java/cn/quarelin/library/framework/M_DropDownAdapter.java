/*
 * View-based base for drop-down content: subclasses build the popup's view and can write a choice
 * into the given TextView and dismiss the PopupWindow.
 */
package cn.quarelin.library.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹窗数据处理基类
 */
@SuppressLint("ViewConstructor")
public abstract class M_DropDownAdapter extends View {
    protected Context m_Context;

    public M_DropDownAdapter(Context context) {
        super(context);
        m_Context = context;
    }

    public abstract View getView(final TextView textView, final PopupWindow popupWindow);

}
