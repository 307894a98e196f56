/*
 * Base fragment for paged, pull-to-refresh lists. initSwipeList binds the page bar, list and swipe
 * container, runs the caller's refresh callback once, and runs it again whenever the paging
 * buttons or a swipe change Current_Page. The M00_UpdateList overloads read Total_Num, which
 * subclasses set, and post work to handler that recomputes Total_Page, rewrites the count label
 * and attaches the adapter. handler also turns each Message it receives into a message dialog, and
 * PopupWaitingDialog shows a modal waiting view.
 */
package net.quarelin.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.core.MyAdapter;

import org.json.JSONObject;

public class BaseFragment extends Fragment {
    protected static final String SUCCESS_CODE = "000";
    protected static final String FAILURE_CODE = "998";
    protected static final String PAGE_ITEM_NUMBER= "20";
    protected ListView lstView;
    protected ArrayList<JSONObject> lstData;
    protected Message msg = new Message(); //UI主线程消息实例
    protected int Total_Num; //数据总条数
    /**
     * One-based; the page buttons keep it within 1 to Total_Page, and a swipe resets it to 1.
     */
    protected int Current_Page = 1; //当前页码
    /**
     * Starts at 1, so page-down will not advance until an M00_UpdateList run has computed a larger
     * value from Total_Num.
     */
    protected int Total_Page = 1; //总页数
    private LinearLayout layout_Page_Bar;
    protected ImageButton btn_PageUp;
    protected TextView lbl_Num;
    protected ImageButton btn_PageDown;
    protected AlertDialog M00_AlertDialog; //信息提示窗口
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Must run before any M00_UpdateList call, because it assigns lbl_Num and lstView, which the
     * posted runnables use.
     */
    public void initSwipeList(View view,boolean isShowPageBar,OnRefreshSwipeList refresh) {
        btn_PageUp = view.findViewById(R.id.app_btn_left);
        lbl_Num = view.findViewById(R.id.app_lbl_num);
        btn_PageDown = view.findViewById(R.id.app_btn_right);
        layout_Page_Bar = view.findViewById(R.id.app_page_bar);
        lstView = view.findViewById(R.id.app_lst_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);

        if(isShowPageBar)
            layout_Page_Bar.setVisibility(View.VISIBLE);
        else
            layout_Page_Bar.setVisibility(View.GONE);

        // The first load runs here, synchronously, before any listener is attached, with
        // Current_Page still at its current value (1 on a fresh fragment).
        refresh.onRefresh();

        btn_PageUp.setOnClickListener(new View.OnClickListener(){//向上翻页
            @Override
            public void onClick(View v) {
                // Current_Page changes before refresh is called, so the callback reads the new
                // page number.
                if(Current_Page > 1)
                {
                    Current_Page = Current_Page - 1;
                    refresh.onRefresh();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.list_firstpage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_PageDown.setOnClickListener(new View.OnClickListener(){//向下翻页
            @Override
            public void onClick(View v) {
                if(Current_Page < Total_Page)
                {
                    Current_Page = Current_Page + 1;
                    refresh.onRefresh();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The swipe container is optional in the layout; without it, only the paging buttons
        // trigger reloads.
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The reload runs about one second after the swipe; new Handler() binds to the
                    // looper of the thread delivering the swipe event.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Current_Page = 1;//回顶
                            refresh.onRefresh();
                            // Stops the spinner only after the callback has returned.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Page size here is PAGE_ITEM_NUMBER: 45 items give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages,
     * while 40 items give exactly 2. The work is posted to handler, so view updates run on its
     * looper.
     */
    protected void M00_UpdateList(SimpleAdapter mAdapter) {
        handler.post(new Runnable() {
            public void run() {
                if(Total_Num > 0)
                {
                    if(Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0)
                    {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    }
                    else
                    {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER) + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                }
                else
                {
                    // With no items the label shows zeros, but Total_Page keeps its previous
                    // value.
                    lbl_Num.setText("0 条;页数 0 / 0");
                }
                lstView.setAdapter(mAdapter); //列表更新到UI
            }
        });
    }

    /**
     * Same steps as the SimpleAdapter overload but with a fixed page size of 10: 30 items give 3
     * pages, 31 give 4.
     */
    protected void M00_UpdateList(ListAdapter mAdapter) {
        handler.post(new Runnable() {
            public void run() {
                if(Total_Num > 0)
                {
                    if(Total_Num % 10 == 0)
                    {
                        Total_Page = Total_Num / 10;
                    }
                    else
                    {
                        Total_Page = Total_Num / 10 + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                }
                else
                {
                    lbl_Num.setText("0 条;页数 0 / 0");
                }
                lstView.setAdapter(mAdapter); //列表更新到UI
            }
        });
    }

    /**
     * Same 10-per-page arithmetic; which overload runs is picked from the argument's declared
     * type.
     */
    protected void M00_UpdateList(MyAdapter mAdapter) {
        handler.post(new Runnable() {
            public void run() {
                if(Total_Num > 0)
                {
                    if(Total_Num % 10 == 0)
                    {
                        Total_Page = Total_Num / 10;
                    }
                    else
                    {
                        Total_Page = Total_Num / 10 + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                }
                else
                {
                    lbl_Num.setText("0 条;页数 0 / 0");
                }
                lstView.setAdapter(mAdapter); //列表更新到UI
            }
        });
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until code dismisses it through
     * M00_AlertDialog; each call replaces that reference with a new dialog.
     */
    public void PopupWaitingDialog() {
        final View view = View.inflate(getContext(), R.layout.app_popup_window, null);
        M00_AlertDialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .setTitle(R.string.alert_info)
                .setCancelable(false)
                .show();
    }

    public interface OnRefreshSwipeList {
        void onRefresh();
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mActivity;

        public MyHandler(BaseFragment activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected or detached, no dialog is shown.
            BaseFragment fragment = mActivity.get();
            if (fragment == null) return;
            Context activity = fragment.getContext();
            if (activity == null) return;
            // Senders must set msg.obj, whose toString() becomes the message text; the single
            // button only cancels the dialog.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(Login._R.getString(R.string.alert_info))
                    .setMessage(msg.obj.toString())
                    .setCancelable(false)
                    .setIcon(R.mipmap.popup)
                    .setPositiveButton(Login._R.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Created together with the fragment, so it binds to the looper of the thread that constructs
     * it; M00_UpdateList runnables and dialog messages both run there.
     */
    public final MyHandler handler=new MyHandler(this);

}
