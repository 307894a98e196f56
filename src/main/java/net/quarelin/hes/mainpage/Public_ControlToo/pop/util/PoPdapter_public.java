/*
 * Builds a filter bar of three clickable labels, each opening its own drop-down PopupDownMenu with
 * one, two or three list columns. The constructor inflates the bar, wires the click handlers,
 * fills the three lists through Data and then creates the menus, so the handlers and DismiSS rely
 * on the menus existing. Clicking a label dismisses the other two menus before toggling its own.
 * When a menu closes, its listener reads that menu's results array to relabel the header and show
 * a toast, then clears the header's selected state.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.pop.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;

public class PoPdapter_public extends LinearLayout {

    /**
     * These are the backing lists for the three menus, filled once by initData and passed to the
     * PopupDownMenu constructors.
     */
    private List<PopItem> itemList = new ArrayList<>();
    private List<PopItem> itemList2 = new ArrayList<>();
    private List<PopItem> itemList3 = new ArrayList<>();
    private TextView tv__first,tv__Second,tv__Third;
    /**
     * Created in initPop and null until the constructor's last call, so the click handlers and
     * DismiSS depend on construction having finished.
     */
    private PopupDownMenu popupdownmenu_first;
    private PopupDownMenu popupdownmenu_Second;
    private PopupDownMenu popupdownmenu_Third;
    public PoPdapter_public(final Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.popdapter_public, this);
        tv__first = view.findViewById(R.id.tv__first);
        tv__Second = view.findViewById(R.id.tv__Second);
        tv__Third = view.findViewById(R.id.tv__Third);

        // Closes the other two menus before toggling this one; the next two handlers repeat the
        // same pattern with the roles swapped.
        tv__first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (popupdownmenu_Second.popupWindow.isShowing())
                {
                    popupdownmenu_Second.popupWindow.dismiss();
                }
                if (popupdownmenu_Third.popupWindow.isShowing())
                {
                    popupdownmenu_Third.popupWindow.dismiss();
                }

                if (!popupdownmenu_first.popupWindow.isShowing()) {
                    // Marks the label selected while its menu is open; the dismiss listener in
                    // initPop clears it again.
                    v.setSelected(true);
                    // Drops the menu below the label, shifted 5 pixels down.
                    popupdownmenu_first.popupWindow.showAsDropDown(v, 0, 5);
                } else {
                    popupdownmenu_first.popupWindow.dismiss();
                }
            }
        });
        tv__Second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (popupdownmenu_first.popupWindow.isShowing())
                {
                    popupdownmenu_first.popupWindow.dismiss();
                }
                if (popupdownmenu_Third.popupWindow.isShowing())
                {
                    popupdownmenu_Third.popupWindow.dismiss();
                }
                if (!popupdownmenu_Second.popupWindow.isShowing()) {
                    v.setSelected(true);
                    popupdownmenu_Second.popupWindow.showAsDropDown(v, 0, 5);
                } else {
                    popupdownmenu_Second.popupWindow.dismiss();
                }
            }
        });
        tv__Third.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (popupdownmenu_first.popupWindow.isShowing())
                {
                    popupdownmenu_first.popupWindow.dismiss();
                }
                if (popupdownmenu_Second.popupWindow.isShowing())
                {
                    popupdownmenu_Second.popupWindow.dismiss();
                }

                if (!popupdownmenu_Third.popupWindow.isShowing()) {
                    v.setSelected(true);
                    popupdownmenu_Third.popupWindow.showAsDropDown(v, 0, 5);
                } else {
                    popupdownmenu_Third.popupWindow.dismiss();
                }
            }
        });



        // The lists are filled before initPop, so each holds its entries when handed to its
        // PopupDownMenu. The handlers above only run after both calls return.
        initData();
        initPop();

    }

    private void initPop() {
        // One Drawable instance is passed to all three menus.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_filter_down);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_one_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_listview);
        popupdownmenu_first = new PopupDownMenu(getContext(), itemList, -1, 700, contentView, drawable, listView);
        popupdownmenu_first.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nothing changes unless results[3] is set. The label updates only if results[0]
                // is also set, while the toast is built from results[0] whether or not it is null.
                if (popupdownmenu_first.results[3] != null) {
                    if (popupdownmenu_first.results[0] != null) {
                        tv__first.setText(popupdownmenu_first.results[0]);
                    }
                    Toast.makeText(getContext(), popupdownmenu_first.results[0], Toast.LENGTH_SHORT).show();
                }
                // Runs on every dismissal, including those from other labels' handlers and
                // DismiSS, so the label loses its highlight however the menu closed.
                tv__first.setSelected(false);
            }
        });

        View contentView2 = LayoutInflater.from(getContext()).inflate(R.layout.popup_double_layout, null);
        ListView listView2_one = (ListView) contentView2.findViewById(R.id.pop_listview_left);
        ListView listView2_two = (ListView) contentView2.findViewById(R.id.pop_listview_right);
        popupdownmenu_Second = new PopupDownMenu(getContext(),itemList2,-1,700,contentView2,drawable,listView2_one,listView2_two);
        popupdownmenu_Second.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The label shows the deepest non-null level. With results {"A", "B", ...} it
                // reads "B", and with results[1] null it reads "A".
                if(popupdownmenu_Second.results[3] != null){
                    if(popupdownmenu_Second.results[0]!=null){
                        if(popupdownmenu_Second.results[1]!=null)
                        {
                            tv__Second.setText(popupdownmenu_Second.results[1]);
                        }else{
                            tv__Second.setText(popupdownmenu_Second.results[0]);
                        }
                    }

                    // String concatenation turns a null level into the text "null", so the toast
                    // reads "A+null" when results[1] is null.
                    Toast.makeText(getContext(), popupdownmenu_Second.results[0]+"+"+popupdownmenu_Second.results[1], Toast.LENGTH_SHORT).show();
                }
                tv__Second.setSelected(false);
            }
        });

        View contentView3 = LayoutInflater.from(getContext()).inflate(R.layout.popup_triple_layout, null);
        ListView listView3_one = (ListView) contentView3.findViewById(R.id.pop_listview_left);
        ListView listView3_two = (ListView) contentView3.findViewById(R.id.pop_listview_center);
        ListView listView3_three = (ListView) contentView3.findViewById(R.id.pop_listview_right);
        popupdownmenu_Third = new PopupDownMenu(getContext(),itemList3,-1,700,contentView3,drawable,listView3_one,listView3_two,listView3_three);
        popupdownmenu_Third.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the same gate on results[3]. The label then takes results[2], else
                // results[1], else results[0]. For example, results {"A", null, "C"} still shows
                // "A", because results[1] is checked first.
                if(popupdownmenu_Third.results[3] != null){
                    if(popupdownmenu_Third.results[0]!=null){
                        if(popupdownmenu_Third.results[1]!=null){
                            if(popupdownmenu_Third.results[2]!=null){
                                tv__Third.setText(popupdownmenu_Third.results[2]);
                            }else{
                                tv__Third.setText(popupdownmenu_Third.results[1]);
                            }
                        }else{
                            tv__Third.setText(popupdownmenu_Third.results[0]);
                        }
                    }
                    Toast.makeText(getContext(), popupdownmenu_Third.results[0]+"+"+popupdownmenu_Third.results[1]+"+"+popupdownmenu_Third.results[2], Toast.LENGTH_SHORT).show();
                }
                tv__Third.setSelected(false);
            }
        });


    }

    /**
     * Only the status list takes a type argument. The fixed "01" matters only for layer "4", where
     * it picks the first of its two status sets; other layers ignore it.
     */
    private void initData() {
        Data.initFirstData(itemList, "01");
        Data.initSecondData(itemList2);
        Data.initThirdData(itemList3);
    }

    // 手指抬起时关闭所有已显示的弹窗
    public void DismiSS(MotionEvent event)
    {
        // Each menu is checked with isShowing before it is dismissed, so a call with nothing open
        // does nothing. Other touch actions are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (popupdownmenu_first.popupWindow.isShowing())
            {
                popupdownmenu_first.popupWindow.dismiss();
            }
            if (popupdownmenu_Second.popupWindow.isShowing())
            {
                popupdownmenu_Second.popupWindow.dismiss();
            }
            if (popupdownmenu_Third.popupWindow.isShowing())
            {
                popupdownmenu_Third.popupWindow.dismiss();
            }
        }
    }
}
