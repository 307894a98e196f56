/*
 * Supplies a base activity that screens extend for a shared set of helpers: the title bar, tab
 * pages, waiting and prompt dialogs, the password change prompt, and paged lists backed by a
 * ListView or a RecyclerView. Paging runs through three shared fields. A refresh callback supplied
 * by the subclass reads Current_Page and loads that page. One of the M00_Update methods then
 * derives Total_Page from Total_Num and binds the data. The page buttons, pull-to-refresh and
 * load-more handlers only move Current_Page within 1 to Total_Page and call the callback again. A
 * list init method must run after setContentView, because it looks its views up by id, and before
 * any update method, because those write to the views it binds.
 */
package net.quarelin.component;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velrolor.SecurityEngine;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.cases.M15_AJGL_DetailsAdapter;
import net.quarelin.hes.core.DataXcAdapter;
import net.quarelin.hes.core.MyAdapter;
import net.quarelin.hes.core.ViewPagerAdapter;
import net.quarelin.hes.eliminateTheEvil.M18_SHCE_DetailsAdapter;
import net.quarelin.hes.epidemicControl.M17_YQBG_DetailsAdapter;
import net.quarelin.hes.inspection.zybfz.ZybfzQueryAdapter;
import net.quarelin.hes.mission.M02_DBRW_DetailsAdapter;
import net.quarelin.hes.model.UserModel;
import net.quarelin.hes.patrol.M14_XCSP_DetailsAdapter;
import net.quarelin.hes.randomProcess.M03_SSJ_DetailsAdapter;
import net.quarelin.hes.unlicensed.M12_WZXY_DetailsAdapter;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;
import net.quarelin.publictool.myrecyclerview.view.MaterialHeadView;
import net.quarelin.services.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities extend this class to share one set of dialog, paging and list helpers; the fields
 * below hold the state those helpers share, so a subclass reads and may change the same
 * Current_Page, Total_Page and Total_Num that the listeners use.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in the field initializer, so it is bound to the looper of the thread that constructs
     * the activity, which Android makes the main thread; the update methods post through it so
     * views are touched on that thread even when a load finishes elsewhere.
     */
    public MyHandler handler = new MyHandler(this);
    /**
     * Shows the text of each message it receives in a modal dialog whose single button closes it;
     * msg.what is never read, so every message is handled the same way.
     */
    public static class MyHandler extends Handler {
        /**
         * Held weakly so a message still queued after the activity is gone does not keep the
         * activity in memory.
         */
        private final WeakReference<BaseActivity> mActivity;
        public MyHandler(BaseActivity activity){
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected this is null, and the exception that follows is
            // caught below, so the message is dropped and only a stack trace is printed.
            BaseActivity a = mActivity.get();
            try {
                // msg.obj must be non-null because its toString() becomes the dialog text;
                // setCancelable(false) leaves the button as the only way to close the dialog.
                AlertDialog AlterDialog = new AlertDialog.Builder(a)
                        .setTitle(a.getString(R.string.popup_waiting_title))
                        .setMessage(msg.obj.toString())
                        .setCancelable(false)
                        .setIcon(R.mipmap.popup)
                        .setPositiveButton(a.getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create();
                AlterDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    protected boolean isOnResume = false;
    /**
     * Holds the dialog most recently opened by the instance PopupWaitingDialog or
     * PopupWaitingNrDialog, so a subclass can dismiss it when its work ends; both dialogs are
     * non-cancelable, so dismissing through this field is how code closes them.
     */
    protected AlertDialog M00_AlertDialog;
    protected Message msg = new Message();
    /**
     * Page size, kept as a String and parsed with Integer.parseInt wherever Total_Page is derived;
     * the recycler update methods also use the literal 20 as a per-page cap next to it.
     */
    protected static final String PAGE_ITEM_NUMBER = "20";
    /**
     * Paging state. Current_Page is 1-based and is moved by the page buttons, pull-to-refresh and
     * load-more. Total_Page starts at 1, so load-more on a fresh list shows the last-page toast
     * until an update method recomputes it. Total_Num is never assigned in this class; the update
     * methods read it as the record total.
     */
    protected int Current_Page = 1;// 当前页
    protected int Total_Page = 1;// 总共页数
    protected int Total_Num;// 一共多少条记录
    protected TextView M00_Bar_Title;
    /**
     * Set by initTitlebar from reTopPage; when true, onBackPressed asks for confirmation first. If
     * initTitlebar is never called it stays false and back works directly.
     */
    private boolean ispopup;
    protected ListView lstView;
    protected ArrayList<JSONObject> lstData;
    // 滚动的lstView
    protected ImageButton btn_PageUp;// 向上翻页
    protected TextView lbl_Num;// 显示当前数据条数及当前页数
    protected ImageButton btn_PageDown;// 向下翻页
    private LinearLayout layout_Page_Bar;// 底部翻页功能条
    // TabPage 部分定义
    protected List<Fragment> TabPagerFragments = new ArrayList<Fragment>();
    private ViewPager mViewPager;
    private RadioGroup app_tabpager_rdg;
    private RadioButton app_tabpager_rdo0;
    private RadioButton app_tabpager_rdo1;
    private RadioButton app_tabpager_rdo2;
    private RadioButton app_tabpager_rdo3;
    /**
     * Bound by initSwipeList; its listener reloads page 1 after a delay.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;// 带有刷新功能列表

    protected static final String FAILURE_CODE = "998";// 获取数据后台数据失败
    protected static final String SUCCESS_CODE = "000";// 获取数据后台数据成功

    // 绑定控件
    protected RecyclerView recyclerView;
    /**
     * Bound by each initRecyclerViewList overload; setRefresh(false) is called on it at the end of
     * every recycler update and when load-more finds no further page.
     */
    public DWRefreshLayout mDwRefreshLayout;// 顶部刷新控件
    /**
     * Shows the record total as a plain number; the recycler update methods write to it, so an
     * init method must have looked it up first.
     */
    private TextView tv_ts;// 提示刷新内容数量

    /**
     * 顶部标签栏：添加返回图标、标题
     *
     * @param title
     */
    public void initTitlebar(final BaseActivity mContext, String title, boolean reTopPage) {
        // mContext's layout must contain app_btn_back, bar_title and app_btn_home, or the lookups
        // return null and the calls on them throw. The back button calls this activity's own
        // onBackPressed, so the reTopPage flag saved here decides whether a confirmation appears.
        this.ispopup = reTopPage;
        mContext.findViewById(R.id.app_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        M00_Bar_Title = (TextView) mContext.findViewById(R.id.bar_title);
        M00_Bar_Title.setText(title);
        // The home button opens a cancelable confirmation dialog built on this activity.
        mContext.findViewById(R.id.app_btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(BaseActivity.this).setIcon(R.mipmap.logo).setTitle(R.string.popup_title).setMessage(R.string.tohome).setCancelable(true).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }
        });
    }

    /**
     * 初始化TabPages功能
     *
     * @param tabs
     */
    public void initTabPages(String tabs, List<Fragment> fragments) {
        // tabs is a comma-separated list of labels; String.split drops trailing empty entries, so
        // "A,B," gives two tabs, while an empty string gives one tab with an empty label.
        String[] TabArr = tabs.split(",");
        app_tabpager_rdg = (RadioGroup) findViewById(R.id.rdo_group_tabs);
        app_tabpager_rdo0 = (RadioButton) findViewById(R.id.app_tabpager_rdo0);
        app_tabpager_rdo1 = (RadioButton) findViewById(R.id.app_tabpager_rdo1);
        app_tabpager_rdo2 = (RadioButton) findViewById(R.id.app_tabpager_rdo2);
        app_tabpager_rdo3 = (RadioButton) findViewById(R.id.app_tabpager_rdo3);
        // Each label present makes its button visible and sets its text, and labels past the
        // fourth have no button. Example: "A,B,C" shows rdo0 to rdo2 labelled A, B and C, and
        // leaves rdo3 as the layout set it.
        if (TabArr.length > 0) {
            app_tabpager_rdo0.setVisibility(View.VISIBLE);
            app_tabpager_rdo0.setText(TabArr[0]);
        }
        if (TabArr.length > 1) {
            app_tabpager_rdo1.setVisibility(View.VISIBLE);
            app_tabpager_rdo1.setText(TabArr[1]);
        }
        if (TabArr.length > 2) {
            app_tabpager_rdo2.setVisibility(View.VISIBLE);
            app_tabpager_rdo2.setText(TabArr[2]);
        }
        if (TabArr.length > 3) {
            app_tabpager_rdo3.setVisibility(View.VISIBLE);
            app_tabpager_rdo3.setText(TabArr[3]);
        }
        mViewPager = (ViewPager) findViewById(R.id.app_tabpager_viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Uses the label count as the offscreen limit, so the pager keeps that many pages alive on
        // each side of the current page instead of recreating them; five labels give a limit of 5
        // even though only four buttons exist.
        mViewPager.setOffscreenPageLimit(TabArr.length);// 设置缓存
        // Swiping the pager checks the matching radio button, and the radio listener below does
        // the reverse, so the two stay in step; positions past 3 have no button and leave the
        // checked state unchanged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        app_tabpager_rdo0.setChecked(true);
                        break;
                    case 1:
                        app_tabpager_rdo1.setChecked(true);
                        break;
                    case 2:
                        app_tabpager_rdo2.setChecked(true);
                        break;
                    case 3:
                        app_tabpager_rdo3.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 设置rg对应翻页处理
        app_tabpager_rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button back to a page index by comparing view ids; an id that
                // matches none of the four buttons leaves the page where it is.
                if (app_tabpager_rdo0.getId() == checkedId)
                    mViewPager.setCurrentItem(0);
                else if (app_tabpager_rdo1.getId() == checkedId)
                    mViewPager.setCurrentItem(1);
                else if (app_tabpager_rdo2.getId() == checkedId)
                    mViewPager.setCurrentItem(2);
                else if (app_tabpager_rdo3.getId() == checkedId)
                    mViewPager.setCurrentItem(3);
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Overridden so that every subclass setting its layout by resource id also gets the status
        // bar colour and dark status icons, applied once the layout is in place; layouts set
        // through the View overloads of setContentView skip this.
        super.setContentView(layoutResID);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.cont_light), 1);
        BaseActivtiy_decor.setDarkStatusIcon(true, getWindow().getDecorView());
    }

    /**
     * Opens a non-cancelable dialog from the app_popup_window layout and stores it in
     * M00_AlertDialog; nothing in this method closes it, so the caller dismisses it through that
     * field.
     */
    public void PopupWaitingDialog() {
        // 利用LayoutInflater获得View
        View view = View.inflate(getBaseContext(), R.layout.app_popup_window, null);
        M00_AlertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.logo)
                .setView(view)
                .setTitle(R.string.alert_info)
                .setCancelable(false)
                .show();
    }

    /**
     * Same as PopupWaitingDialog, but uses the app_popup_window_jz layout and sets no icon or
     * title; the result also goes to M00_AlertDialog.
     */
    public void PopupWaitingNrDialog() {
        // 利用LayoutInflater获得View
        View view = View.inflate(getBaseContext(), R.layout.app_popup_window_jz, null);
        M00_AlertDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
    }

    /**
     * 修改密码
     */
    protected void ModifyPWD() {
        // The change-password prompt opens only when the stored login password equals this fixed
        // literal; with any other password the method does nothing.
        if (Login.UserPWD.equals("123456")) {
            // The field accepts digits only, at most six of them, through the number input type,
            // the length filter and a DigitsKeyListener that allows no sign and no decimal point.
            final EditText txtNewKey = new EditText(this);
            txtNewKey.setHint(R.string.pwd_modify_new);
            txtNewKey.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            txtNewKey.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            txtNewKey.setKeyListener(new DigitsKeyListener(false, false));
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.login_pwd).setIcon(R.mipmap.alert).setCancelable(false);
            alertDialog.setView(txtNewKey).setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Input is trimmed before the checks, so surrounding spaces do not count
                    // toward the six characters.
                    String key = txtNewKey.getText().toString().trim();
                    String newPwd = key;
                    try {
                        // dialog is an android.app.AlertDialog, so its superclass is Dialog, whose
                        // private mShowing flag is cleared here. The dismiss that Dialog runs
                        // after a button click then finds nothing showing and returns, which keeps
                        // the prompt open while the input is checked and retried.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, false); // false:点击按钮后对话框不关闭,true:可以关闭对话框
                        // Checks run in order and the first failure wins: fewer than six
                        // characters, then equal to the literal the prompt started from, then not
                        // numeric according to Utility.isNumeric. Example: "12345" fails the first
                        // check and "123456" the second.
                        if (newPwd.isEmpty() || newPwd.length() < 6) {
                            Toast.makeText(BaseActivity.this, R.string.error5, Toast.LENGTH_LONG).show();
                        } else if (newPwd.equals("123456")) {
                            Toast.makeText(BaseActivity.this, R.string.error6, Toast.LENGTH_LONG).show();
                        } else if (!Utility.isNumeric(newPwd)) {
                            Toast.makeText(BaseActivity.this, R.string.error7, Toast.LENGTH_LONG).show();
                        } else {
                            // The local password is changed before the server password. If the
                            // server call throws, the local store is set back to the old value,
                            // matching Login.UserPWD and UserModel.
                            SecurityEngine.getInstance().ChangePassword(Login.UserPWD, newPwd);// 修改本地密码
                            // The rethrown exception reaches the outer catch, which shows the
                            // error8 toast; mShowing stays false, so the prompt remains open for
                            // another try.
                            try {
                                SecurityEngine.getInstance().ModifyServerPassword(Login.UserName, Login.UserPWD, newPwd);// 修改服务器密码
                            } catch (Exception serverEx) {
                                SecurityEngine.getInstance().ChangePassword(newPwd, Login.UserPWD);
                                throw serverEx;
                            }
                            // Updated only after both calls above return, so if anything above
                            // threw, the next submission still passes the old password to
                            // ChangePassword.
                            Login.UserPWD = newPwd;
                            UserModel.INSTANCE.setPassword(newPwd);
                            Toast.makeText(BaseActivity.this, R.string.pwd_modify_success, Toast.LENGTH_LONG).show();
                            // Restoring mShowing lets the dismiss that follows the click close the
                            // dialog, so the prompt closes only after a successful change.
                            field.set(dialog, true); // 允许关闭对话框
                        }
                    } catch (Exception ex) {
                        // 做错提示
                        ex.printStackTrace();
                        // Reached when the reflection or a password call throws; validation
                        // failures only show a toast and never get here.
                        Toast.makeText(BaseActivity.this, R.string.error8, Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
        }
    }

    /**
     * 面向用户返回操作选择
     */
    public void ReturnPrePage() {
        // Asks before leaving. On confirm it calls AppCompatActivity's onBackPressed directly,
        // skipping this class's override so the ispopup prompt is not shown a second time.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(getString(R.string.back_to_prepage))
                .setIcon(R.mipmap.logo).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // 点击‘确定’后的操作
                        BaseActivity.super.onBackPressed();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // With ispopup set, back first shows a non-cancelable confirmation; confirming calls the
        // superclass method, because calling this override again would reopen the same dialog.
        if (ispopup) {
            new AlertDialog.Builder(this).setCancelable(false).setTitle(getString(R.string.back_info))
                    .setIcon(R.mipmap.logo).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // 点击‘确定’后的操作
                            BaseActivity.super.onBackPressed();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else
            super.onBackPressed();
    }

    /**
     * Callback for ListView paging. It takes no arguments, so an implementation reads Current_Page
     * to know which page to load; the M00_UpdateList overloads then show the result.
     */
    public interface OnRefreshSwipeList {
        public void onRefresh();
    }

    /**
     * 下拉刷新列表
     *
     * @param visible
     * @param refresh
     */
    public void initSwipeList(boolean visible, final OnRefreshSwipeList refresh) {
        // The layout must contain the page bar, its two buttons, the count label, app_lst_view and
        // swipe_container. visible only shows or hides the page bar; the list and pull-to-refresh
        // are set up either way.
        btn_PageUp = (ImageButton) findViewById(R.id.app_btn_left);
        lbl_Num = (TextView) findViewById(R.id.app_lbl_num);
        btn_PageDown = (ImageButton) findViewById(R.id.app_btn_right);
        layout_Page_Bar = (LinearLayout) findViewById(R.id.app_page_bar);
        lstView = (ListView) findViewById(R.id.app_lst_view);
        if (visible) {
            layout_Page_Bar.setVisibility(View.VISIBLE);
        } else {
            layout_Page_Bar.setVisibility(View.GONE);
        }
        // The first load runs synchronously here, before any listener is attached, with whatever
        // Current_Page holds, which is 1 unless a subclass changed it.
        refresh.onRefresh();// 执行第一页
        btn_PageUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Page up never goes below page 1; on page 1 it only shows a toast.
                if (Current_Page > 1) {
                    Current_Page -= 1;
                    refresh.onRefresh();// 执行点击向上翻页
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_firstpage, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        btn_PageDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Page down is bounded by Total_Page, which is only as current as the last
                // M00_UpdateList call. With Total_Num 45 it is 3, so presses move from 1 to 2 to 3
                // and then show a toast.
                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refresh.onRefresh();// 执行点击向下翻页
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // 进行下拉刷新相关设置
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms on a new Handler bound to the thread running this
                // listener, then goes back to page 1 before calling back. The spinner is cleared
                // as soon as the callback returns, not when the data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Current_Page = 1;
                        refresh.onRefresh();// 执行下拉下来刷新改动
                        swipeRefreshLayout.setRefreshing(false);// 删除刷新图标
                    }
                }, 1000);
            }
        });
        // On every touch, asks the list's parent not to intercept the gesture, so an enclosing
        // layout does not take over the list's scrolling; returning false leaves the event to the
        // ListView's own handling. performClick is called for every event, not only for taps.
        lstView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                lstView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * 1>在UI线程中更新列表及页数显示
     */
    protected void M00_UpdateList(final SimpleAdapter adapter) {
        // Posts the work so it runs on the handler's thread even when called from a background
        // load. Total_Page is Total_Num divided by the page size, rounded up; when Total_Num is 0
        // or less the label shows zeros and Total_Page keeps its previous value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Total_Num > 0) {
                    // Example: 40 records give 40 % 20 == 0, so 2 pages; 45 records give 45 / 20 +
                    // 1 = 3 pages.
                    if (Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                    // The label gives the record count, then the current page over the total, for
                    // example "45 条;页数 2 / 3".
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                } else {
                    lbl_Num.setText("0" + " 条;页数 0 / 0");
                }
                // On every call the adapter passed in replaces the old one, rather than the old
                // adapter being notified of a change.
                lstView.setAdapter(adapter);
            }
        });
    }

    /**
     * 2>在UI线程中更新列表及页数显示
     */
    protected void M00_UpdateList(final ListAdapter Listadapter) {
        // Same steps as the SimpleAdapter overload, for any ListAdapter; Java picks the most
        // specific overload at compile time, so an argument typed as SimpleAdapter goes to the
        // first version.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Total_Num > 0) {
                    if (Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                } else {
                    lbl_Num.setText("0" + " 条;页数 0 / 0");
                }
                lstView.setAdapter(Listadapter);

            }
        });
    }

    /**
     * 3>在UI线程中更新列表及页数显示
     */
    protected void M00_UpdateList(final DataXcAdapter Listadapter) {
        // Same steps for an argument whose static type is DataXcAdapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Total_Num > 0) {
                    if (Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                } else {
                    lbl_Num.setText("0" + " 条;页数 0 / 0");
                }
                lstView.setAdapter(Listadapter);

            }
        });
    }

    /**
     * 4>在UI线程中更新列表及页数显示
     */
    protected void M00_UpdateList(final MyAdapter Listadapter) {
        // Same steps for an argument whose static type is MyAdapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Total_Num > 0) {
                    if (Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                    lbl_Num.setText(Total_Num + " 条;页数 " + Current_Page + " / " + Total_Page);
                } else {
                    lbl_Num.setText("0" + " 条;页数 0 / 0");
                }
                lstView.setAdapter(Listadapter);

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here runs the font-scale reset below on the activity's resources
        // before the superclass handles the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup through this activity passes here. When fontScale is not 1, the
        // configuration is replaced with Configuration defaults, where fontScale is 1, so text
        // sized in sp ignores the system font size; later calls find fontScale at 1 and skip the
        // block.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1)//非默认值
        {
            //使用默认配置，清除系统字体大小设置的影响，字体放大倍数固定为默认值
            Configuration newConfig = new Configuration();
            // setToDefaults resets every field of the new configuration, not only fontScale, and
            // that whole configuration is what updateConfiguration applies.
            newConfig.setToDefaults();//设置默认参数
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);
            } else {
                //安卓4.2以下，直接使用res.updateConfiguration
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 初始化普通RecyclerView及刷新控件
     */
    public void initRecyclerViewList(Context mContext, ZybfzQueryAdapter mdataXcAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Binds recyclerView, tv_ts and mDwRefreshLayout by id, so the layout must contain
        // recycleView, tv_ts_dkcx and dwRefreshLayout. Pull-to-refresh restarts at page 1 with
        // isAppend false. Load-more moves to the next page with isAppend true only while
        // Current_Page is below Total_Page, which the matching update method recomputes.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mdataXcAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        // The pull header is built from the context passed in, not from this activity.
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                // Example: after an update with Total_Num 45, Total_Page is 3, so load-more moves
                // to pages 2 and 3, and the third attempt shows the last-page toast.
                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    // No callback runs on this path, so the refresh state is ended here instead of
                    // by an update method.
                    mDwRefreshLayout.setRefresh(false);
                }
            }

        });
    }

    /**
     * Implementations read Current_Page to pick the page; the init methods change the field before
     * calling.
     */
    public interface OnRefreshRecyclerViewList {
        //若isAppend为true 表明是加载更多
        public void onRecyclerViewRefresh(boolean isAppend);
    }

    /***
     * 初始化简单RecyclerView适配器
     *
     * @param mContext
     * @param mBaseRecyclerViewAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, BaseRecyclerViewAdapter mBaseRecyclerViewAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same wiring as the ZybfzQueryAdapter overload, for a BaseRecyclerViewAdapter; which
        // overload runs depends on the static type of the adapter argument.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mBaseRecyclerViewAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    /***
     * 1>初始化RecyclerView列表
     *
     * @param mContext
     * @param mM12_WZXY_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, M12_WZXY_DetailsAdapter mM12_WZXY_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same paged wiring for M12_WZXY_DetailsAdapter: refresh goes back to page 1, and
        // load-more stops at Total_Page.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM12_WZXY_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    /***
     * 2>初始化RecyclerView列表
     *
     * @param mContext
     * @param mM03_SSJ_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, M03_SSJ_DetailsAdapter mM03_SSJ_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same paged wiring for M03_SSJ_DetailsAdapter.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM03_SSJ_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    /***
     * 3>初始化RecyclerView列表
     *
     * @param mContext
     * @param mM15_AJGL_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, M15_AJGL_DetailsAdapter mM15_AJGL_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same paged wiring for M15_AJGL_DetailsAdapter.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM15_AJGL_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    /***
     * 4>初始化RecyclerView列表
     *
     * @param mContext
     * @param mM17_YQBG_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, M17_YQBG_DetailsAdapter mM17_YQBG_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Unlike the overloads above, pull-to-refresh here leaves Current_Page unchanged, and
        // load-more never calls back: it always shows the last-page toast and ends the refresh
        // state, so this list is loaded as a single page.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM17_YQBG_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                // Current_Page is not reset, so the callback reloads whatever page the field
                // holds.
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多
                Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 5>初始化RecyclerView列表
     *
     * @param mContext
     * @param mM18_SHCE_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context mContext, M18_SHCE_DetailsAdapter mM18_SHCE_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same single-page wiring as the M17_YQBG_DetailsAdapter overload: refresh calls back with
        // isAppend false, and load-more only shows a toast.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM18_SHCE_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(mContext);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多
                Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /**
     * 6>列表更新：更新列表视图
     *
     * @param mBaseRecyclerViewAdapter
     * @param mResut
     * @param Total_Num
     */
    protected void M00_UpdateRecyclerViewList(final BaseRecyclerViewAdapter mBaseRecyclerViewAdapter, final JSONArray mResut, final int Total_Num, final int Current_Page) {

        // The int parameters shadow the fields, so Total_Num and Current_Page here are the
        // arguments, while BaseActivity.this.Total_Num is the record total used for paging. The
        // adapter count is chosen from these values, then the data array is handed over and the
        // adapter notified.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    // Total_Page is recomputed only when the record total is positive; with a
                    // total of 0 it keeps its last value. Example: 45 records give 3 pages.
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }

                // Compares the page argument, not the field, with Total_Page; on the last page the
                // count is the full record total, for example 45 on page 3 of 3.
                if (Current_Page == Total_Page) {
                    mBaseRecyclerViewAdapter.setCount(BaseActivity.this.Total_Num);
                } else {
                    // On other pages a nonzero Total_Num argument becomes the count; with 0, the
                    // count is the record total capped at 20. Example: total 45, argument 0 and
                    // page 1 give 20.
                    if (Total_Num != 0) {
                        mBaseRecyclerViewAdapter.setCount(Total_Num);
                    } else {
                        if (BaseActivity.this.Total_Num > 20) {
                            mBaseRecyclerViewAdapter.setCount(20);
                        } else {
                            mBaseRecyclerViewAdapter.setCount(BaseActivity.this.Total_Num);
                        }
                    }
                }
                // With no records the count is set to 1 rather than 0; the M15 and M14 versions
                // set 0 instead.
                if (BaseActivity.this.Total_Num == 0)
                    mBaseRecyclerViewAdapter.setCount(1);
                // tv_ts shows the record total field, not the Total_Num argument.
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                // The array and count are both in place before notifyDataSetChanged, so the
                // adapter sees them together when it rebinds.
                mBaseRecyclerViewAdapter.setmDataArray(mResut);
                mBaseRecyclerViewAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 7>列表更新：更新列表视图
     *
     * @param mZybfzQueryAdapter
     * @param mResut
     * @param Total_Num
     * @param Current_Page
     */
    protected void M00_UpdateRecyclerViewList(final ZybfzQueryAdapter mZybfzQueryAdapter, final JSONArray mResut, final int Total_Num, final int Current_Page) {

        // Same steps as the BaseRecyclerViewAdapter version with a page argument, for
        // ZybfzQueryAdapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }

                if (Current_Page == Total_Page) {
                    mZybfzQueryAdapter.setCount(BaseActivity.this.Total_Num);
                } else {
                    if (Total_Num != 0) {
                        mZybfzQueryAdapter.setCount(Total_Num);
                    } else {
                        if (BaseActivity.this.Total_Num > 20) {
                            mZybfzQueryAdapter.setCount(20);
                        } else {
                            mZybfzQueryAdapter.setCount(BaseActivity.this.Total_Num);
                        }
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mZybfzQueryAdapter.setCount(1);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mZybfzQueryAdapter.setmDataArray(mResut);
                mZybfzQueryAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 列表更新：adapter, resut, Total_Num, listview_dataset
     *
     * @param mBaseRecyclerViewAdapter
     * @param mResut
     * @param Total_Num
     * @param listview_dataset
     */
    protected void M00_UpdateRecyclerViewList(final BaseRecyclerViewAdapter mBaseRecyclerViewAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {

        // Takes a row list instead of a page argument and has no last-page branch. A nonzero
        // Total_Num argument becomes the count; otherwise the count is the record total capped at
        // 20, and 1 when that total is 0. Example: total 45 and argument 0 give 20 on every page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                if (Total_Num != 0) {
                    mBaseRecyclerViewAdapter.setCount(Total_Num);
                } else {
                    if (BaseActivity.this.Total_Num > 20) {
                        mBaseRecyclerViewAdapter.setCount(20);
                    } else {
                        mBaseRecyclerViewAdapter.setCount(BaseActivity.this.Total_Num);
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mBaseRecyclerViewAdapter.setCount(1);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mBaseRecyclerViewAdapter.setmDataArray(mResut);
                // Both the JSON array and the row list are handed to the adapter before it is
                // notified.
                mBaseRecyclerViewAdapter.setDataList(listview_dataset);
                mBaseRecyclerViewAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    protected void M00_UpdateRecyclerViewList(final M12_WZXY_DetailsAdapter mM12_WZXY_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {

        // Same count rules as the BaseRecyclerViewAdapter row-list version, for
        // M12_WZXY_DetailsAdapter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                if (Total_Num != 0) {
                    mM12_WZXY_DetailsAdapter.setCount(Total_Num);
                } else {
                    if (BaseActivity.this.Total_Num > 20) {
                        mM12_WZXY_DetailsAdapter.setCount(20);
                    } else {
                        mM12_WZXY_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mM12_WZXY_DetailsAdapter.setCount(1);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mM12_WZXY_DetailsAdapter.setmDataArray(mResut);
                mM12_WZXY_DetailsAdapter.setDataList(listview_dataset);
                mM12_WZXY_DetailsAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    protected void M00_UpdateRecyclerViewList(final M03_SSJ_DetailsAdapter mM03_SSJ_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {

        // Unlike the other row-list versions, this one keeps the last-page branch; with no page
        // parameter, it compares the Current_Page field with Total_Page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                // Example: total 45 with Current_Page 3 and Total_Page 3 gives a count of 45; on
                // page 1 with a Total_Num argument of 0, the count is 20.
                if (Current_Page == Total_Page) {
                    mM03_SSJ_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                } else {
                    if (Total_Num != 0) {
                        mM03_SSJ_DetailsAdapter.setCount(Total_Num);
                    } else {
                        if (BaseActivity.this.Total_Num > 20) {
                            mM03_SSJ_DetailsAdapter.setCount(20);
                        } else {
                            mM03_SSJ_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                        }
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mM03_SSJ_DetailsAdapter.setCount(1);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mM03_SSJ_DetailsAdapter.setmDataArray(mResut);
                mM03_SSJ_DetailsAdapter.setDataList(listview_dataset);
                mM03_SSJ_DetailsAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 3>列表加载
     *
     * @param mM15_AJGL_DetailsAdapter
     * @param mResut
     * @param Total_Num
     * @param listview_dataset
     */
    protected void M00_UpdateRecyclerViewList(final M15_AJGL_DetailsAdapter mM15_AJGL_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {

        // Row-list version for M15_AJGL_DetailsAdapter; it differs in setting a count of 0 when
        // there are no records, and in updating tv_ts after the adapter is notified.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                if (Total_Num != 0) {
                    mM15_AJGL_DetailsAdapter.setCount(Total_Num);
                } else {
                    if (BaseActivity.this.Total_Num > 20) {
                        mM15_AJGL_DetailsAdapter.setCount(20);
                    } else {
                        mM15_AJGL_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mM15_AJGL_DetailsAdapter.setCount(0);
                mM15_AJGL_DetailsAdapter.setmDataArray(mResut);
                mM15_AJGL_DetailsAdapter.setDataList(listview_dataset);
                mM15_AJGL_DetailsAdapter.notifyDataSetChanged();
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 4>列表加载
     *
     * @param mM17_YQBG_DetailsAdapter
     * @param mResut
     * @param Total_Num
     * @param listview_dataset
     */
    protected void M00_UpdateRecyclerViewList(final M17_YQBG_DetailsAdapter mM17_YQBG_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {
        // Skips the paging arithmetic entirely: the Total_Num argument becomes the count as given
        // and Total_Page is not changed, while tv_ts still shows the record total field. This
        // matches its init overload, where load-more never moves to another page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mM17_YQBG_DetailsAdapter.setCount(Total_Num);
                mM17_YQBG_DetailsAdapter.setmDataArray(mResut);
                mM17_YQBG_DetailsAdapter.setDataList(listview_dataset);
                mM17_YQBG_DetailsAdapter.notifyDataSetChanged();
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 5>列表加载
     *
     * @param mM18_SHCE_DetailsAdapter
     * @param mResut
     * @param Total_Num
     * @param listview_dataset
     */
    protected void M00_UpdateRecyclerViewList(final M18_SHCE_DetailsAdapter mM18_SHCE_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {
        // Same direct-count update as the M17_YQBG_DetailsAdapter version.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mM18_SHCE_DetailsAdapter.setCount(Total_Num);
                mM18_SHCE_DetailsAdapter.setmDataArray(mResut);
                mM18_SHCE_DetailsAdapter.setDataList(listview_dataset);
                mM18_SHCE_DetailsAdapter.notifyDataSetChanged();
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 初始化RecyclerView列表
     *
     * @param context
     * @param mM02_DBRW_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context context, M02_DBRW_DetailsAdapter mM02_DBRW_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Same paged wiring as the other overloads, for M02_DBRW_DetailsAdapter: pull-to-refresh
        // goes back to page 1, and load-more stops at Total_Page.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM02_DBRW_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(context);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    /**
     * Accepts any list of maps with String keys, a wider type than the other row-list versions
     * take, and otherwise follows their count rules, including a count of 1 when there are no
     * records.
     */
    protected void M00_UpdateRecyclerViewList(final M02_DBRW_DetailsAdapter mM02_DBRW_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<? extends Map<String, ?>> listview_dataset) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                if (Total_Num != 0) {
                    mM02_DBRW_DetailsAdapter.setCount(Total_Num);
                } else {
                    if (BaseActivity.this.Total_Num > 20) {
                        mM02_DBRW_DetailsAdapter.setCount(20);
                    } else {
                        mM02_DBRW_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mM02_DBRW_DetailsAdapter.setCount(1);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mM02_DBRW_DetailsAdapter.setmDataArray(mResut);
                mM02_DBRW_DetailsAdapter.setDataList(listview_dataset);
                mM02_DBRW_DetailsAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /***
     * 初始化RecyclerView列表
     *
     * @param context
     * @param mM14_XCSP_DetailsAdapter
     * @param refreshRecyclerView
     */
    public void initRecyclerViewList(Context context, M14_XCSP_DetailsAdapter mM14_XCSP_DetailsAdapter, final OnRefreshRecyclerViewList refreshRecyclerView) {
        // Paged wiring for M14_XCSP_DetailsAdapter, behaving the same as the
        // M02_DBRW_DetailsAdapter overload.
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseActivity.this);
        recyclerView.setLayoutManager(layoutManager);// 线性布局
        recyclerView.setAdapter(mM14_XCSP_DetailsAdapter);// 适配器
        tv_ts = (TextView) findViewById(R.id.tv_ts_dkcx);
        // 绑定刷新控件
        mDwRefreshLayout = (DWRefreshLayout) findViewById(R.id.dwRefreshLayout);
        MaterialHeadView headview = new MaterialHeadView(context);
        mDwRefreshLayout.setHeadView(headview);
        mDwRefreshLayout.lockLoadMore(false);
        mDwRefreshLayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新刷新
                Current_Page = 1;
                refreshRecyclerView.onRecyclerViewRefresh(false);
            }

            @Override
            public void onLoadMore() {//上拉刷新更多

                if (Current_Page < Total_Page) {
                    Current_Page += 1;
                    refreshRecyclerView.onRecyclerViewRefresh(true);
                } else {
                    Toast.makeText(BaseActivity.this, R.string.list_lastpage, Toast.LENGTH_SHORT).show();
                    mDwRefreshLayout.setRefresh(false);
                }
            }
        });
    }

    // 更新列表
    protected void M00_UpdateRecyclerViewList(final M14_XCSP_DetailsAdapter mM14_XCSP_DetailsAdapter, final JSONArray mResut, final int Total_Num, final List<Map<String, Object>> listview_dataset) {

        // Row-list update for M14_XCSP_DetailsAdapter; like the M15 version, it sets a count of 0,
        // not 1, when there are no records.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 显示数据页数
                if (BaseActivity.this.Total_Num > 0) {
                    if (BaseActivity.this.Total_Num % Integer.parseInt(PAGE_ITEM_NUMBER) == 0) {
                        Total_Page = BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER);
                    } else {
                        Total_Page = (BaseActivity.this.Total_Num / Integer.parseInt(PAGE_ITEM_NUMBER)) + 1;
                    }
                }
                if (Total_Num != 0) {
                    mM14_XCSP_DetailsAdapter.setCount(Total_Num);
                } else {
                    if (BaseActivity.this.Total_Num > 20) {
                        mM14_XCSP_DetailsAdapter.setCount(20);
                    } else {
                        mM14_XCSP_DetailsAdapter.setCount(BaseActivity.this.Total_Num);
                    }
                }
                if (BaseActivity.this.Total_Num == 0)
                    mM14_XCSP_DetailsAdapter.setCount(0);
                tv_ts.setText(BaseActivity.this.Total_Num + "");
                mM14_XCSP_DetailsAdapter.setmDataArray(mResut);
                mM14_XCSP_DetailsAdapter.setDataList(listview_dataset);
                mM14_XCSP_DetailsAdapter.notifyDataSetChanged();
                mDwRefreshLayout.setRefresh(false);
            }
        });
    }

    /**
     * 提示框
     *
     * @param mContext
     * @param desc
     */
    public static void promptbox(Context mContext, String desc) {
        // Static, so it needs only a Context. It uses the androidx AlertDialog rather than the
        // platform one used elsewhere in this class, and since the dialog is not cancelable, its
        // single button is the way to close it.
        new androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.pop_title))
                .setMessage(desc)
                .setCancelable(false)
                .setIcon(R.drawable.vctor_tips_warning)
                .setPositiveButton(mContext.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /***
     * popup 对话框
     *
     * @param mContext
     * @return
     */
    public static AlertDialog PopupWaitingDialog(Context mContext) {
        // 利用LayoutInflater获得View
        View view = View.inflate(mContext, R.layout.popup_app_window, null);
        // Static variant built from popup_app_window, a different layout from the instance
        // methods; it returns the shown dialog instead of storing it in a field, so the caller
        // dismisses it through the return value.
        AlertDialog M00_AlertDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(false).show();
        return M00_AlertDialog;
    }

    /**
     * 合并两个JSONArray，出错时返回null
     *
     * @param preJsonArray
     * @param fxJsonArray
     * @return JSONArray
     */
    public static JSONArray joinJSONArray(JSONArray preJsonArray, JSONArray fxJsonArray) {
        // Joins the two arrays by serializing each element and parsing the joined text into a new
        // array, with the elements of preJsonArray first. Example: [{"a":1}] and [{"b":2}] build
        // [{"a":1},{"b":2}], and two empty arrays build [], an empty array.
        JSONArray jsonArray = null;
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject jsonObject = null;
            int nCont = preJsonArray.length();
            for (int i = 0; i < nCont; i++) {
                // Each element is cast to JSONObject; a nested array, string or number makes the
                // cast throw, and the catch below leaves the result null. A null argument also
                // ends in that catch.
                jsonObject = (JSONObject) preJsonArray.get(i);
                if (i == nCont - 1) {
                    builder.append(jsonObject.toString());
                } else {
                    builder.append(jsonObject.toString()).append(",");
                }
            }

            nCont = fxJsonArray.length();
            // The comma is added only when both arrays are non-empty. Example: [] and [{a}] give
            // "[{a}]".
            if (nCont > 0 && builder.length() > 0) builder.append(",");
            for (int i = 0; i < nCont; i++) {
                jsonObject = (JSONObject) fxJsonArray.get(i);
                if (i == nCont - 1) {
                    builder.append(jsonObject.toString());
                } else {
                    builder.append(jsonObject.toString()).append(",");
                }
            }

            // The brackets are added after both loops so the builder holds the full array text for
            // a single parse.
            builder.insert(0, "[").append("]");
            jsonArray = new JSONArray(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null here means some step above threw; the printed stack trace is the only other record
        // of the failure.
        return jsonArray;
    }

    /**
     * 将字符串转换为json对象
     *
     * @param jsonstring
     * @return Json对象
     */
    public static JSONObject SetJSONObject(String jsonstring) {
        // Returns null when the text does not parse as a JSON object, so callers check for null
        // before using the result.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonstring);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * dip转为PX
     */
    public static float dipToPx(Context context, int dip) {
        // Converts using the display density of the given context. Example: 10 dip at density 2.0
        // gives 20.0f; the result is a float and is not rounded.
        Resources resource = context.getResources();
        DisplayMetrics dm = resource.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, dm);
        return px;
    }
}
