/*
 * Paging compound view, like the JSON variant in this package, but for an endpoint read through
 * formsuBmission_key. Requests carry PAGESIZE and PAGENUMBER. Replies are read at top level as
 * list, lastPage and totalRow, with no nested data object. Initialization and setAPI must precede
 * any refresh, because refreshUi writes into the condition object and posts through the supplied
 * Handler. A pull loads page 1 and replaces the adapter contents. Load-more appends the page named
 * by currentPage.
 */
package net.quarelin.publictool.myrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.quarelin.component.BaseActivity;
import net.quarelin.hes.R;
import net.quarelin.publictool.myrecyclerview.view.DWRefreshLayout;
import net.quarelin.publictool.myrecyclerview.view.MaterialHeadView;
import net.quarelin.publictool.service.OkhttpServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinearLayoutShareRecyclerView extends LinearLayout {
    public static final int MSG_REFRESH = 1;
    public static final int MSG_LOAD_MORE = 2;
    public AdapterShareRecyclerView mAdapter;
    private String API;
    /**
     * True only after a response whose lastPage was false; onLoadMore sends nothing while it is
     * false.
     */
    private boolean canicontinueloading = false;
    /**
     * Page number for the next load-more request. A refresh that is not the last page sets it to
     * 2.
     */
    private int currentPage = 1;
    /**
     * Set by addViewempty. Without it, an empty first page leaves empty_iv hidden.
     */
    private boolean isempty = false;
    /**
     * Mutated on every request: PAGESIZE and PAGENUMBER are written into this object, so the
     * caller's copy changes too.
     */
    private JSONObject conditionJsonObject;
    public interface_Listener listener;

    private Handler mhandler;

    private DWRefreshLayout mdwrefreshlayout;
    private RecyclerView mRecyclerview;
    private LinearLayout llut_addView;
    private LinearLayout empty_iv;
    private TextView PubilToolkit_Paginglist_Number;
    public interface interface_Listener {
        void receivingPrompt(JSONArray information);
    }

    public LinearLayoutShareRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.linearlayout_share_recyclerview, this);
        llut_addView = view.findViewById(R.id.llut_addview);
        @SuppressLint("Recycle")
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutShareRecyclerView);
        PubilToolkit_Paginglist_Number = view.findViewById(R.id.page_num);
        empty_iv = view.findViewById(R.id.empty_iv);
        mRecyclerview = view.findViewById(R.id.myrecyclerview);
        // Attribute index 2 turns on the vertical divider, default on; index 0 sets the
        // background, default white; index 4 shows the total row, default shown.
        boolean divider = ta.getBoolean(2, true);
        if (divider) {
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        LinearLayout linearLayout_ensemble = view.findViewById(R.id.linearLayout_ensemble);
        linearLayout_ensemble.setBackgroundColor(ta.getColor(0, Color.WHITE));

        boolean totality = ta.getBoolean(4, true);
        LinearLayout linearLayout_totality = view.findViewById(R.id.linearLayout_totality);
        if (!totality) {
            linearLayout_totality.setVisibility(GONE);
        }

        // Index 5 must hold an integer string, such as "3" for three columns. If it is missing,
        // requireNonNull throws; if it is not numeric, parseInt throws.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), Integer.parseInt(Objects.requireNonNull(ta.getString(5)))));
        mdwrefreshlayout = view.findViewById(R.id.dwrefreshLayout);
        mdwrefreshlayout.setHeadView(new MaterialHeadView(getContext()));
        mdwrefreshlayout.lockLoadMore(false);
        mdwrefreshlayout.setOnRefreshListener(new DWRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    refreshUi(MSG_REFRESH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more only sends a request while the previous reply reported more pages.
                // Otherwise the spinner is stopped and a last-page toast appears.
                if (canicontinueloading) {
                    try {
                        refreshUi(MSG_LOAD_MORE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mdwrefreshlayout.setRefresh(false);
                    Toast.makeText(context, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the condition object with page size 30 through formsuBmission_key and applies the
     * reply on mhandler. JSONException from the put calls propagates. Errors while parsing the
     * reply are printed and leave the adapter untouched.
     */
    private void refreshUi(int type) throws JSONException {
        switch (type) {
            case MSG_LOAD_MORE: {
                conditionJsonObject.put("PAGESIZE", 30);
                conditionJsonObject.put("PAGENUMBER", currentPage);
                new OkhttpServices().setDWRefreshLayout(mdwrefreshlayout, mhandler, getContext()).formsuBmission_key(conditionJsonObject, API, new OkhttpServices.listener() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        mhandler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                try {
                                    // Unlike the JSON variant, there is no page-count check: every
                                    // load-more reply is appended, and lastPage alone decides
                                    // whether loading continues.
                                    if (jsonObject.getBoolean("lastPage")) {
                                        canicontinueloading = false;
                                    } else {
                                        canicontinueloading = true;
                                        // Example: with currentPage=2 and lastPage=false, the next
                                        // load-more asks for page 3.
                                        currentPage = currentPage + 1;
                                    }
                                    // The count is raised by the new list length before the
                                    // combined array is stored, so it stays equal to the total
                                    // number of rows.
                                    mAdapter.setCount(mAdapter.getItemCount() + new JSONArray(jsonObject.getString("list")).length());
                                    mAdapter.setmDataArray(BaseActivity.joinJSONArray(mAdapter.getmDataArray(), new JSONArray(jsonObject.getString("list"))));
                                    mAdapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
            break;
            case MSG_REFRESH: {
                // Any earlier empty-state view is hidden before the new query runs.
                empty_iv.setVisibility(GONE);
                conditionJsonObject.put("PAGESIZE", 30);
                conditionJsonObject.put("PAGENUMBER", 1);
                new OkhttpServices().setDWRefreshLayout(mdwrefreshlayout, mhandler, getContext()).formsuBmission_key(conditionJsonObject, API, new OkhttpServices.listener() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        mhandler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                try {
                                    PubilToolkit_Paginglist_Number.setText(jsonObject.getString("totalRow"));
                                    // The count is replaced before the data array. Both are set
                                    // before notifyDataSetChanged, so the adapter never reports a
                                    // count that does not match its data when it redraws.
                                    mAdapter.setCount(new JSONArray(jsonObject.getString("list")).length());
                                    // The empty-state path runs only when the first page is also
                                    // the last page and its list is empty. Here "list" is read
                                    // with getJSONArray, so it must be a real JSON array.
                                    if (jsonObject.getBoolean("lastPage")) {
                                        canicontinueloading = false;
                                        if (jsonObject.getJSONArray("list").length() == 0) {
                                            if (listener != null) {
                                                listener.receivingPrompt(new JSONArray(jsonObject.getString("list")));
                                            }
                                            if (isempty) {
                                                empty_iv.setVisibility(VISIBLE);
                                            }
                                        }
                                    } else {
                                        canicontinueloading = true;
                                        // Page 1 is now shown, so the next load-more requests page
                                        // 2.
                                        currentPage = 2;
                                    }
                                    mAdapter.setmDataArray(new JSONArray(jsonObject.getString("list")));
                                    mAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 外部添加 顶部视图
     */
    public void addViewItem(final View viewBody) {
        // Header container fixed at 90 pixels; each call adds another view into that same
        // container.
        ViewGroup.LayoutParams lp = llut_addView.getLayoutParams();
        lp.height = 90;
        llut_addView.setLayoutParams(lp);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llut_addView.addView(viewBody, lp1);
    }

    /**
     * 外部添加 数据空提示
     */
    public void addViewempty(final View viewBody) {
        // Records that an empty-state view exists, then fixes its container at 600 pixels and adds
        // the view to fill it.
        isempty = true;
        ViewGroup.LayoutParams lp = empty_iv.getLayoutParams();
        lp.height = 600;
        empty_iv.setLayoutParams(lp);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        empty_iv.addView(viewBody, lp1);
    }

    /**
     * 初始化 适配器、Handler 与查询条件，可选立即刷新
     */
    public void Initialization(final AdapterShareRecyclerView mAdapterViewHolder, Handler mhandler, JSONObject jsonObject, boolean refresh) {
        // Call before any refresh, because refreshUi depends on these three fields. With
        // refresh=true, setRefresh(true) is called as in Openrefresh.
        this.mhandler = mhandler;
        this.mAdapter = mAdapterViewHolder;
        this.conditionJsonObject = jsonObject;
        mRecyclerview.setAdapter(mAdapterViewHolder);
        if (refresh) {
            mdwrefreshlayout.setRefresh(true);
        }
    }

    /**
     * Endpoint used for every request; it must be set before the first refresh.
     */
    public void setAPI(String API) {
        this.API = API;
    }

    public void Openrefresh(JSONObject conditionJsonObject) {
        // Replaces the query conditions; the paging keys are added to the new object on the next
        // request.
        this.conditionJsonObject = conditionJsonObject;
        mdwrefreshlayout.setRefresh(true);
    }
}
