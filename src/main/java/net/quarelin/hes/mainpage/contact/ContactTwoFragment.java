/*
 * Shows a browsable contact directory: a RecyclerView lists the departments and organizations of
 * the current node, and tapping one descends into it while orgDepStack records the path taken. The
 * stack drives a breadcrumb row of TextViews. Tapping a crumb or the back image pops the stack and
 * reloads the node now on top, or the user's root organization once the stack is empty. Every
 * fetch clears the shared dataList, sends a request through OkHttpService bound to swipe_post,
 * refills the list in the callback and posts an adapter refresh through handler. All navigation
 * taps are ignored while swipe_post is refreshing.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 联系人applet界面
 * */
public class ContactTwoFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvLocal;
    LinearLayout llLocal;
    SwipeRefreshLayout swipe_post;
    ImageView title_left;
    private HorizontalScrollView LocalScroll;
    private View view;
    private List<Object> dataList;
    private ContactAdapter contactAdapter;
    private Stack<Object> orgDepStack;
    /**
     * Built once when the fragment is constructed, so Login._R must already be set by then or this
     * initializer throws.
     */
    private String host = Login._R.getString(R.string.webservice_guojia) + "r1/mobile";

    //在主线程刷新列表
    private Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same tree and does not
        // repeat the initial fetch.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initView(view, savedInstanceState);
            initDate();
        }
        return view;
    }

    protected void initView(View view, Bundle savedInstanceState) {
        llLocal = view.findViewById(R.id.ll_local);
        rvLocal = view.findViewById(R.id.rv_local);
        LocalScroll = view.findViewById(R.id.LocalSrocll);
        title_left = view.findViewById(R.id.title_left);
        swipe_post = view.findViewById(R.id.swipe_post);

        // Created without a Looper argument, so it binds to the thread running initView, and the
        // posted notify calls run there.
        handler = new Handler();
        dataList = new ArrayList<>();

        // The adapter holds this same list instance; the fetch methods only clear and refill it,
        // so assigning a new list would leave the adapter showing stale data.
        contactAdapter = new ContactAdapter(getContext(), dataList);
        orgDepStack = new Stack<>();

        rvLocal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLocal.setAdapter(contactAdapter);
        contactAdapter.setItemOnClick(new ContactAdapter.ContactItemOnClick() {
            @Override
            public void onItem(View v, int pos) {
                // Taps are skipped during a fetch because dataList may be cleared or only partly
                // refilled at that moment.
                if (!swipe_post.isRefreshing()) {
                    Object obj = dataList.get(pos);
                    if (obj instanceof OrgBean) {
                        orgDepStack.push(obj);
                        showStackList(orgDepStack);
                        OrgBean org = (OrgBean) obj;
                        // ORGLEVEL is numeric text, and organizations above level 4 list their
                        // users directly. For example, "5" calls getUsersByOrg and "3" loads child
                        // departments and organizations. Non-numeric text makes parseInt throw.
                        if (Integer.parseInt(org.getORGLEVEL()) > 4) {
                            getUsersByOrg(org.getID());
                        } else {
                            getOrgDepList(org.getID(), false);
                        }
                    } else if (obj instanceof DepBean) {
                        // A department is always a leaf of the tree, so opening it lists its
                        // users.
                        orgDepStack.push(obj);
                        showStackList(orgDepStack);
                        DepBean dep = (DepBean) obj;
                        getUsersByDep(dep.getID());
                    } else if (obj instanceof ContactUserBean) {
                        ContactUserBean user = (ContactUserBean) obj;
                        Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                        intent.putExtra("user", user);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPhone(View v, int pos) {
                if (!swipe_post.isRefreshing()) {
                    Object obj = dataList.get(pos);
                    if (obj instanceof ContactUserBean) {
                        ContactUserBean user = (ContactUserBean) obj;
                        String lxdh = user.getLXDH();
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + lxdh));
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onAdd(View v, int pos) {

            }
        });

        title_left.setOnClickListener(v -> {
            if (!swipe_post.isRefreshing() && !orgDepStack.isEmpty()) {
                // Drops one level. Only an OrgBean left on top is reloaded, and it always loads
                // its department and organization children.
                orgDepStack.pop();
                showStackList(orgDepStack);
                if (orgDepStack.size() > 0) {
                    Object topItem = orgDepStack.peek();
                    if (topItem instanceof OrgBean) {
                        OrgBean org = (OrgBean) topItem;
                        getOrgDepList(org.getID(), false);
                    }
                } else {
                    // An empty stack means the root, which is requested with isFirst true, as on
                    // first load.
                    getOrgDepList(Login.UserOrgId, true);
                }
            }
        });
        swipe_post.setOnRefreshListener(this);
        // The spinner is turned on before initDate starts the first fetch.
        swipe_post.setRefreshing(true);
        swipe_post.setColorSchemeColors(getResources().getColor(R.color.color_theme1), getResources().getColor(R.color.color_theme1));
    }


    protected void initDate() {
        //先获取公司列表
        getOrgDepList(Login.UserOrgId, true);
    }

    protected int getLayoutId() {
        return R.layout.fragment_contact_child;
    }

    @Override
    public void onClick(View v) {
        if (!swipe_post.isRefreshing()) {
            Object tagObj = v.getTag();

            // Pops from the top down to the tapped crumb and pops that crumb too, matching by
            // reference because each tag is the bean itself. For example, with stack [A,B,C],
            // tapping B pops C and then B, leaving [A], and A is reloaded.
            for (int i = orgDepStack.size() - 1; i >= 0; i--) {
                if (tagObj == orgDepStack.get(i)) {
                    orgDepStack.pop();
                    break;
                }
                orgDepStack.pop();
            }
            showStackList(orgDepStack);

            if (orgDepStack.size() > 0) {
                Object obj = orgDepStack.peek();
                if (obj instanceof OrgBean) {
                    OrgBean org = (OrgBean) obj;
                    getOrgDepList(org.getID(), false);
                }
            } else {
                getOrgDepList(Login.UserOrgId, true);
            }
        }
    }


    /**
     * SwipeRefreshLayout 刷新事件
     */
    @Override
    public void onRefresh() {
        // Reloads the top node with the same level rule as an item tap, so an organization above
        // level 4 shows its users again rather than its children.
        swipe_post.setRefreshing(true);
        if (orgDepStack.size() > 0) {
            Object obj = orgDepStack.peek();
            if (obj instanceof OrgBean) {
                OrgBean org = (OrgBean) obj;
                if (Integer.parseInt(org.getORGLEVEL()) > 4) {
                    getUsersByOrg(org.getID());
                } else {
                    getOrgDepList(org.getID(), false);
                }
            } else if (obj instanceof DepBean) {
                DepBean dep = (DepBean) obj;
                getUsersByDep(dep.getID());
            }
        } else {
            getOrgDepList(Login.UserOrgId, true);
        }
    }

    /**
     * isFirst is sent as ISFIRST, and callers pass true only for the root request keyed by
     * Login.UserOrgId.
     */
    private void getOrgDepList(String orgid, boolean isFirst) {
        try {
            JSONObject params = new JSONObject();
            params.put("ORGID", orgid);
            params.put("ISFIRST", isFirst);

            // Cleared before the request goes out, but the adapter is told only from a callback,
            // so every callback path posts a notify.
            dataList.clear();
            swipe_post.setRefreshing(true);
            OkHttpService service = new OkHttpService()
                    .setmURL(host)
                    .setSwipeRefreshLayout(swipe_post);//设置刷新组件

            service.sendData(params, "/getOrgAndDeptListById", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jo = new JSONObject(data);
                        // Both keys are read before anything is added, so a response missing
                        // either array leaves the list empty.
                        JSONArray deptArr = jo.getJSONArray("DEPT");
                        JSONArray orgArr = jo.getJSONArray("ORG");
                        // The org.json arrays are serialized again and parsed by fastjson into
                        // typed beans.
                        List<DepBean> deptList = com.alibaba.fastjson.JSONObject.parseArray(deptArr.toString(), DepBean.class);
                        List<OrgBean> orgList = com.alibaba.fastjson.JSONObject.parseArray(orgArr.toString(), OrgBean.class);
                        // Departments are listed before organizations.
                        dataList.addAll(deptList);
                        dataList.addAll(orgList);
                        handler.post(() -> contactAdapter.notifyDataSetChanged());
                    } catch (JSONException e) {
                        // Refreshes the adapter so the cleared, empty list is what gets shown.
                        handler.post(() -> contactAdapter.notifyDataSetChanged());
                        e.printStackTrace();
                    }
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

    private void getUsersByDep(String deptid) {
        try {
            JSONObject params = new JSONObject();
            params.put("DEPTID", deptid);
            swipe_post.setRefreshing(true);
            dataList.clear();
            OkHttpService service = new OkHttpService()
                    .setmURL(host)
                    .setSwipeRefreshLayout(swipe_post);
            service.sendData(params, "/getSysUserListByDeptid", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String data) {
                    // The response body itself is a JSON array of users; the anonymous
                    // TypeReference keeps the generic element type for fastjson.
                    List<ContactUserBean> list = JSON.parseObject(data, new TypeReference<List<ContactUserBean>>() {
                    });
                    dataList.addAll(list);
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
     * Same flow as getUsersByDep, keyed by ORGID and sent to the organization user endpoint.
     */
    private void getUsersByOrg(String orgid) {
        try {
            JSONObject params = new JSONObject();
            params.put("ORGID", orgid);
            swipe_post.setRefreshing(true);
            dataList.clear();
            OkHttpService service = new OkHttpService()
                    .setmURL(host)
                    .setSwipeRefreshLayout(swipe_post);
            service.sendData(params, "/getSysUserListByOrgid", getContext(), new OkHttpService.RespListener() {
                @Override
                public void onSuccess(String data) {
                    List<ContactUserBean> list = JSON.parseObject(data, new TypeReference<List<ContactUserBean>>() {
                    });
                    dataList.addAll(list);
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


    /*
     * 显示机构/部门层级导航
     * */
    private void showStackList(Stack<Object> orgDepStack) {
        //先全部删除数据
        llLocal.removeAllViews();
        // An empty stack hides the whole breadcrumb strip.
        if (orgDepStack.size() > 0) {
            LocalScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < orgDepStack.size(); i++) {
                Object obj = orgDepStack.get(i);
                TextView tv = new TextView(getContext());
                // The tag is the stack entry itself, which lets onClick find the crumb's position
                // by identity.
                tv.setTag(obj);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                // Padding values are raw pixels, not dp.
                tv.setPadding(8, 0, 8, 0);
                tv.setTextSize(15f);
                if (obj instanceof OrgBean) {
                    OrgBean org = (OrgBean) obj;
                    // Every crumb, including the last, ends with " > ".
                    tv.setText(org.getORGNAME() + " > ");
                } else if (obj instanceof DepBean) {
                    DepBean dep = (DepBean) obj;
                    tv.setText(dep.getDEPTNAME() + " > ");
                }

                // The last crumb, which is the current node, gets color_text_59, and earlier
                // crumbs get color_text_99.
                if (i == orgDepStack.size() - 1) {
                    // requireNonNull throws if the fragment is no longer attached to a context
                    // when the crumbs are rebuilt.
                    tv.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_59));
                } else {
                    tv.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.color_text_99));
                }
                // Crumb taps go to this fragment's onClick.
                tv.setOnClickListener(this);

                llLocal.addView(tv);
            }
        } else {
            LocalScroll.setVisibility(View.GONE);
        }
    }
}
