/*
 * Lets the user walk the organisation tree from their own organisation down to its people, loading
 * each level from a web service into one list that ContactAdapter shares. orgDepStack records the
 * path of tapped OrgBean and DepBean entries: its top decides what the list shows, and
 * showStackList redraws it as a tappable breadcrumb whenever it changes. Each loader clears
 * dataList, marks the swipe layout as refreshing, posts a JSON body to an endpoint under host and
 * refills the list in its callback. Taps are ignored while a load is running.
 */
package net.quarelin.hes.mainpage.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import net.quarelin.hes.Login;
import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.contact.bean.ContactUserBean;
import net.quarelin.hes.mainpage.contact.bean.DepBean;
import net.quarelin.hes.mainpage.contact.bean.OrgBean;
import net.quarelin.hes.mainpage.contact.util.OkHttpService;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactOneFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Base URL of the service: a resource string read through Login._R with "r1/mobile" appended;
     * each loader adds its endpoint path to it.
     */
    private String host = Login._R.getString(R.string.webservice_guojia) + "r1/mobile";

    LinearLayout llLocal;
    RecyclerView rvLocal;
    private HorizontalScrollView LocalScroll;
    ImageView title_left;
    SwipeRefreshLayout swipe_post;
    /**
     * Created in initView on the main thread, so adapter updates posted through it run on that
     * thread, whichever thread a response arrives on.
     */
    private Handler handler;
    private ContactAdapter contactAdapter;
    /**
     * The same list instance the adapter renders; loaders clear and refill it in place and never
     * replace it.
     */
    private List<Object> dataList;
    /**
     * Path from the user's organisation down to the level being shown, which is the top entry; it
     * holds only OrgBean and DepBean items because only those are pushed.
     */
    private Stack<Object> orgDepStack;  // OrgBean, DepBean

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initView(view, savedInstanceState);
            initDate();
        }
        return view;
    }

    protected void initView(View v, @Nullable Bundle savedInstanceState) {
        llLocal = v.findViewById(R.id.ll_local);
        rvLocal = v.findViewById(R.id.rv_local);
        LocalScroll = v.findViewById(R.id.LocalSrocll);
        title_left = v.findViewById(R.id.title_left);
        swipe_post = v.findViewById(R.id.swipe_post);
        handler = new Handler();
        dataList = new ArrayList<>();
        contactAdapter = new ContactAdapter(getContext(), dataList);
        orgDepStack = new Stack<>();
        rvLocal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLocal.setAdapter(contactAdapter);
        contactAdapter.setItemOnClick(new ContactAdapter.ContactItemOnClick() {
            @Override
            public void onItem(View v, int position) {
                // While a load runs, dataList may already be cleared for it, so the tapped
                // position is not looked up.
                if (swipe_post.isRefreshing()) return;
                Object itemData = dataList.get(position);
                if (itemData instanceof OrgBean) {
                    // push 组织
                    orgDepStack.push(itemData);
                    showStackList(orgDepStack);

                    OrgBean orgBean = (OrgBean) itemData;
                    // ORGLEVEL must be numeric text or parseInt throws NumberFormatException.
                    // Levels above 4 list people directly: level 5 calls getUsersByOrg, while
                    // level 3 calls getDepList.
                    int orgLevel = Integer.parseInt(orgBean.getORGLEVEL());
                    if (orgLevel > 4) {
                        // 查询组织下人员
                        getUsersByOrg(orgBean.getID());
                    } else {
                        // 查询组织下部门
                        getDepList(orgBean.getID());
                    }
                } else if (itemData instanceof DepBean) {
                    // push 部门
                    orgDepStack.push(itemData);
                    showStackList(orgDepStack);

                    DepBean depBean = (DepBean) itemData;
                    // A department is always the last level and shows its users.
                    getUserList(depBean.getID());
                } else if (itemData instanceof ContactUserBean) {
                    ContactUserBean userBean = (ContactUserBean) itemData;
                    Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                    // ContactDetailActivity reads this bean back under the same "user" key.
                    intent.putExtra("user", userBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onPhone(View v, int position) {
                if (swipe_post.isRefreshing()) return;
                Object itemData = dataList.get(position);
                if (itemData instanceof ContactUserBean) {
                    String tel = ((ContactUserBean) itemData).getLXDH();
                    // Dials the mobile number LXDH only; TEL is offered on the detail screen.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            }

            @Override
            public void onAdd(View v, int position) {

            }
        });

        // Goes up one level: it pops the top, then reloads for the new top. An empty stack reloads
        // the user's own organisation, and an OrgBean on top reloads its department list. A
        // DepBean on top starts no request, so dataList keeps its current rows.
        title_left.setOnClickListener(v1 -> {
            if (swipe_post.isRefreshing()) return;
            // pop 组织部门
            if (!orgDepStack.empty()) {
                orgDepStack.pop();
            }
            showStackList(orgDepStack);

            if (orgDepStack.size() <= 0) {
                // 获取当前用户组织信息
                getOrgInfo();
            } else {
                Object peekData = orgDepStack.peek();
                if (peekData instanceof OrgBean) {
                    OrgBean orgBean = (OrgBean) peekData;
                    // 查询组织下部门
                    getDepList(orgBean.getID());
                }
            }
        });

        swipe_post.setOnRefreshListener(this);
        // Shown from the start because initDate begins the first load right after this.
        swipe_post.setRefreshing(true);
        swipe_post.setColorSchemeColors(getResources().getColor(R.color.color_theme1), getResources().getColor(R.color.color_theme1));
    }

    protected void initDate() {
        // 获取当前用户组织信息
        getOrgInfo();
    }

    @Override
    public void onClick(View v) {
        if (swipe_post.isRefreshing()) return;
        final Object tag = v.getTag();
        // Pops from the top down to and including the tapped entry, matched by reference against
        // the tag set in showStackList. With stack [A, B, C], a tap on B pops C and then B,
        // leaving [A], and A's departments are loaded. If the tag matches no entry, the stack is
        // emptied and the user's own organisation is reloaded.
        for (int i = orgDepStack.size() - 1; i >= 0; i--) {
            if (tag == orgDepStack.get(i)) {
                // pop 组织部门
                orgDepStack.pop();
                break;
            } else {
                orgDepStack.pop();
            }
        }
        showStackList(orgDepStack);

        if (orgDepStack.size() <= 0) {
            // 获取当前用户组织信息
            getOrgInfo();
        } else {
            Object peekData = orgDepStack.peek();
            if (peekData instanceof OrgBean) {
                OrgBean orgBean = (OrgBean) peekData;
                // 查询组织下部门
                getDepList(orgBean.getID());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads whatever the top entry shows, using the same level rule as a row tap, so a pull
        // to refresh never changes the path.
        swipe_post.setRefreshing(true);
        if (orgDepStack.size() > 0) {
            Object peekData = orgDepStack.peek();
            if (peekData instanceof OrgBean) {
                OrgBean orgBean = (OrgBean) peekData;
                int orgLevel = Integer.parseInt(orgBean.getORGLEVEL());
                if (orgLevel > 4) {
                    // 查询组织下人员
                    getUsersByOrg(orgBean.getID());
                } else {
                    // 查询组织下部门
                    getDepList(orgBean.getID());
                }
            } else if (peekData instanceof DepBean) {
                DepBean depBean = (DepBean) peekData;
                getUserList(depBean.getID());
            }
        } else {
            // 获取当前用户组织信息
            getOrgInfo();
        }
    }

    /**
     * Root level: asks for the user's own organisation by Login.UserOrgId and shows it as a single
     * row, or as no row when the response has no ORGNAME.
     */
    private void getOrgInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ORGID", Login.UserOrgId);
            swipe_post.setRefreshing(true);
            // Cleared before the request so old rows are not mixed with new ones; the adapter
            // learns of the change only when a callback posts notifyDataSetChanged.
            dataList.clear();
            new OkHttpService().setmURL(host).setSwipeRefreshLayout(swipe_post).sendData(jsonObject, "/getSysOrgInfoById", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String respString) {
                    OrgBean orgBean = JSON.parseObject(respString, OrgBean.class);
                    if (orgBean.getORGNAME() != null) {
                        dataList.add(orgBean);
                    }
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }

                @Override
                public void onFail() {
                    // A failed request still notifies, so the screen matches the cleared dataList.
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the departments of one organisation; the response is parsed as a JSON array of
     * DepBean.
     */
    private void getDepList(String orgId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ORGID", orgId);
            swipe_post.setRefreshing(true);
            dataList.clear();
            new OkHttpService().setmURL(host).setSwipeRefreshLayout(swipe_post).sendData(jsonObject, "/getSysDeptListByOrgid", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String respString) {
                    List<DepBean> depBeanList = JSON.parseObject(respString, new TypeReference<List<DepBean>>() {
                    });
                    dataList.addAll(depBeanList);
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }

                @Override
                public void onFail() {
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for organisations above level 4, whose users are listed without going through
     * departments.
     */
    private void getUsersByOrg(String orgId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ORGID", orgId);
            swipe_post.setRefreshing(true);
            dataList.clear();
            new OkHttpService().setmURL(host).setSwipeRefreshLayout(swipe_post).sendData(jsonObject, "/getSysUserListByOrgid", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String respString) {
                    List<ContactUserBean> contactUserBeanList = JSON.parseObject(respString, new TypeReference<List<ContactUserBean>>() {
                    });
                    dataList.addAll(contactUserBeanList);
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }

                @Override
                public void onFail() {
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as getUsersByOrg, but keyed by DEPTID and sent to a department endpoint.
     */
    private void getUserList(String deptId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DEPTID", deptId);
            swipe_post.setRefreshing(true);
            dataList.clear();
            new OkHttpService().setmURL(host).setSwipeRefreshLayout(swipe_post).sendData(jsonObject, "/getSysUserListByDeptid", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String respString) {
                    List<ContactUserBean> contactUserBeanList = JSON.parseObject(respString, new TypeReference<List<ContactUserBean>>() {
                    });
                    dataList.addAll(contactUserBeanList);
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }

                @Override
                public void onFail() {
                    handler.post(() -> contactAdapter.notifyDataSetChanged());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the breadcrumb from scratch: one TextView per stack entry, from bottom to top, each
     * tagged with its entry so onClick can find it by reference. The last view, the current level,
     * gets color_text_59 and the others get color_text_99; an empty stack hides the scroll view.
     */
    private void showStackList(Stack<Object> orgDepStack) {
        llLocal.removeAllViews();
        if (orgDepStack.size() > 0) {
            LocalScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < orgDepStack.size(); i++) {
                Object itemData = orgDepStack.get(i);
                TextView tvLocalItem = new TextView(getContext());
                tvLocalItem.setTag(itemData);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                tvLocalItem.setLayoutParams(layoutParams);
                tvLocalItem.setGravity(Gravity.CENTER);
                // setPadding takes pixels and setTextSize(float) takes sp, so the 8 and the 15
                // scale differently on dense screens.
                tvLocalItem.setPadding(8, 0, 8, 0);
                tvLocalItem.setTextSize(15);
                if (itemData instanceof OrgBean) {
                    tvLocalItem.setText(((OrgBean) itemData).getORGNAME() + " > ");
                } else if (itemData instanceof DepBean) {
                    tvLocalItem.setText(((DepBean) itemData).getDEPTNAME() + " > ");
                }
                if (i == orgDepStack.size() - 1) {
                    // requireNonNull throws at once if the fragment has no context, before
                    // getResources is reached.
                    tvLocalItem.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_59));
                } else {
                    tvLocalItem.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_99));
                }
                tvLocalItem.setOnClickListener(this);
                llLocal.addView(tvLocalItem);
            }
        } else {
            LocalScroll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending adapter notifications, so none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    protected int getLayoutId() {
        return R.layout.fragment_contact_child;
    }
}
