package net.quarelin.hes.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.adapter.FileCardTypeAdapter;

/**
 * 文件类型
 */
public class PopupWindowFileCardTypeUtils {
    /**
     * One popup is shared across all calls; it is built once and reused, so its content view
     * and cancel handler come from the first call only. The adapter is replaced on each call.
     */
    private static PopupWindow mPopupWindow;

    private PopupWindowFileCardTypeUtils() {

    }

    public interface FileCardTypeCallBack {
        void onItemCallback(String filename);
    }

    public static void showPopupWindow(Context context, View view, List<String> strings, FileCardTypeCallBack callBack) {
        FileCardTypeAdapter adapter;
        // Later calls set a new adapter with the context and callback passed then.
        if (null == mPopupWindow) {
            RecyclerView recyclerView;
            //获取窗口设置界面
            View settingsView = LayoutInflater.from(context).inflate(R.layout.pop_file_card_type, null);
            //获取取消
            TextView tvCancel = settingsView.findViewById(R.id.btn_cancel);
            tvCancel.setOnClickListener(v -> {

                dismissPopupWindow();
            });
            //获得recyclerview
            recyclerView = settingsView.findViewById(R.id.recycleview);

            //构建recycleviw
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            //状态监听
            adapter = new FileCardTypeAdapter(context, callBack);
            //为recycleview设置适配器
            recyclerView.setAdapter(adapter);
            showView(adapter, strings);


            mPopupWindow = new PopupWindow(settingsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so outside touches can dismiss the window; the fully
            // transparent color keeps the screen behind visible.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);

            mPopupWindow.setOutsideTouchable(true);
        }else {
            RecyclerView recyclerView=mPopupWindow.getContentView().findViewById(R.id.recycleview);

            // A new adapter is set on the inflated view rather than kept in a field.
            adapter = new FileCardTypeAdapter(context, callBack);
            recyclerView.setAdapter(adapter);
            showView(adapter,strings);
        }
        //设定窗口的父类view，以及显示位置
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private static void showView(FileCardTypeAdapter adapter,List<String> strings) {
        if (null==adapter) {
            return;
        }
        //设置数据
        adapter.setData(strings);
    }

    /**
     * 状态弹窗消失
     */
    public static void dismissPopupWindow() {
        // Dismissing keeps the cached window, so the next show reuses it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            //取消popwindows
            mPopupWindow.dismiss();
        }
    }


    /**
     * 删除窗口
     */
    public static void deletePopupWindow() {
        // The reference is cleared only if the window is showing; a hidden window stays cached and
        // is reused.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
