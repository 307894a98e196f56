/*
 * Compound view that inflates a pull-to-refresh container around a grid RecyclerView and pages
 * through a JSON endpoint into a shared adapter. Styled attributes set the divider, the
 * background, the total-row visibility and the column count. Initialization (adapter, Handler,
 * condition object) and setAPI must run before any refresh fires, because refreshUi writes into
 * the condition object and posts through the Handler. A pull requests page 1 and replaces the
 * adapter data; load-more requests currentPage and appends to it. Responses are read from a "data"
 * object carrying current, pages, total and records, and view updates are posted to the Handler.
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

public class LinearLayoutShareJsonRecyclerView extends LinearLayout {
    public static final int MSG_REFRESH = 1;
    public static final int MSG_LOAD_MORE = 2;
    public AdapterShareRecyclerView mAdapter;
    private String API;
    /**
     * Set only from responses: true while pages remain beyond the last one loaded. onLoadMore
     * checks it before sending a request.
     */
    private boolean canicontinueloading = false;
    /**
     * Next page to request on load-more. A multi-page refresh sets it to 2, and each non-final
     * load-more adds one.
     */
    private int currentPage = 1;
    /**
     * Becomes true only after addViewempty supplies an empty-state view; a zero-page result shows
     * empty_iv only then.
     */
    private boolean isempty = false;
    /**
     * Query body sent with every request. refreshUi adds pageSize and pageNum to this same object,
     * so the caller's object is changed in place.
     */
    private JSONObject conditionJsonObject;
    public interface_Listener listener;

    /**
     * Supplied through Initialization. Response handling is posted to it rather than run inside
     * the network callback.
     */
    private Handler mhandler;

    private DWRefreshLayout mdwrefreshlayout;
    private RecyclerView mRecyclerview;
    private LinearLayout llut_addView;
    private LinearLayout empty_iv;
    private TextView PubilToolkit_Paginglist_Number;

    public interface interface_Listener {
        void receivingPrompt(JSONArray information);
    }

    public LinearLayoutShareJsonRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.linearlayout_share_recyclerview, this);
        llut_addView = view.findViewById(R.id.llut_addview);
        empty_iv = view.findViewById(R.id.empty_iv);
        @SuppressLint("Recycle")
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutShareRecyclerView);
        PubilToolkit_Paginglist_Number = view.findViewById(R.id.page_num);

        mRecyclerview = view.findViewById(R.id.myrecyclerview);
        // Styled attributes are read by index: 2 turns on the vertical divider and defaults to on.
        boolean divider = ta.getBoolean(2, true);
        if (divider) {
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        LinearLayout linearLayout_ensemble = view.findViewById(R.id.linearLayout_ensemble);
        // Index 0 is the background color of the outer container; it defaults to white.
        linearLayout_ensemble.setBackgroundColor(ta.getColor(0, Color.WHITE));

        // Index 4 decides whether the total row stays visible; it defaults to visible.
        boolean totality = ta.getBoolean(4, true);
        LinearLayout linearLayout_totality = view.findViewById(R.id.linearLayout_totality);
        if (!totality) {
            linearLayout_totality.setVisibility(GONE);
        }

        // Index 5 is read as a string column count, so "2" gives a two-column grid. If it is
        // absent, requireNonNull throws; a non-numeric value throws NumberFormatException.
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
                // When the last response left no further page, no request is made. The spinner is
                // stopped and a toast says this is the last page.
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
     * Fills in the paging fields for the given mode, sends the condition object as JSON to API,
     * and handles the reply on mhandler. Page size is fixed at 30. A JSONException from put
     * reaches the caller. Parse errors inside the posted runnable are only printed, which leaves
     * the adapter unchanged. Any other type value does nothing.
     */
    private void refreshUi(int type) throws JSONException {
        switch (type) {
            case MSG_LOAD_MORE: {
                conditionJsonObject.put("pageSize", 30);
                conditionJsonObject.put("pageNum", currentPage);
                new OkhttpServices().setDWRefreshLayout(mdwrefreshlayout, mhandler, getContext()).formsuBmission_json(conditionJsonObject, API, new OkhttpServices.listener() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        mhandler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                try {
                                    JSONObject responsedata = jsonObject.getJSONObject("data");
                                    // A page number past the reported page count appends nothing
                                    // and stops further loading.
                                    if (responsedata.getInt("current") <= responsedata.getInt("pages")) {
                                        // The count grows by the number of new records before the
                                        // arrays are combined. Both counting and combining parse
                                        // "records" from its string form.
                                        mAdapter.setCount(mAdapter.getItemCount() + new JSONArray(responsedata.getString("records")).length());
                                        mAdapter.setmDataArray(BaseActivity.joinJSONArray(mAdapter.getmDataArray(), new JSONArray(responsedata.getString("records"))));
                                        mAdapter.notifyDataSetChanged();

                                        // Example: current=2 and pages=3 appends, keeps loading
                                        // on, and moves currentPage to 3. current=3 and pages=3
                                        // appends and then turns loading off.
                                        if (responsedata.getInt("current") == responsedata.getInt("pages")) {
                                            canicontinueloading = false;
                                        } else {
                                            canicontinueloading = true;
                                            currentPage = currentPage + 1;
                                        }
                                    } else {
                                        canicontinueloading = false;
                                    }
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
                // Any empty-state view from an earlier result is hidden while the new query loads.
                empty_iv.setVisibility(GONE);
                conditionJsonObject.put("pageSize", 30);
                conditionJsonObject.put("pageNum", 1);
                new OkhttpServices().setDWRefreshLayout(mdwrefreshlayout, mhandler, getContext()).formsuBmission_json(conditionJsonObject, API, new OkhttpServices.listener() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        mhandler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                try {
                                    JSONObject responsedata = jsonObject.getJSONObject("data");
                                    // The server's total is shown in the count label and is not
                                    // checked against the records received.
                                    PubilToolkit_Paginglist_Number.setText(responsedata.getString("total"));
                                    // Zero pages means no results; the adapter is emptied in that
                                    // case, and the listener and empty view react.
                                    if (responsedata.getInt("pages") != 0) {
                                        // Example: pages=1 disables load-more. pages=4 enables it
                                        // with currentPage=2, because page 1 is the one being
                                        // shown now.
                                        if (responsedata.getInt("pages") == 1) {
                                            canicontinueloading = false;
                                        } else {
                                            canicontinueloading = true;
                                            currentPage = 2;
                                        }
                                        // Count and data are both replaced, not appended, because
                                        // a refresh starts the list over.
                                        mAdapter.setCount(new JSONArray(responsedata.getString("records")).length());
                                        mAdapter.setmDataArray(new JSONArray(responsedata.getString("records")));
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        canicontinueloading = false;
                                        mAdapter.setCount(0);
                                        mAdapter.setmDataArray(new JSONArray());
                                        mAdapter.notifyDataSetChanged();
                                        if (listener != null) {
                                            // The listener receives the records array from this
                                            // zero-page response.
                                            listener.receivingPrompt(new JSONArray(responsedata.getString("records")));
                                        }
                                        if (isempty) {
                                            empty_iv.setVisibility(VISIBLE);
                                        }
                                    }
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
        // Sets the header container to 90 pixels and adds the view filling it. Calling this again
        // adds another child to the same 90-pixel container.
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
        // Marks that an empty-state view exists, fixes its container at 600 pixels, and adds the
        // view to fill it.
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
        // Must run before any refresh; refreshUi uses the handler, the adapter and the condition
        // object set here. refresh=true calls setRefresh(true) on the layout, as Openrefresh does.
        this.mhandler = mhandler;
        this.mAdapter = mAdapterViewHolder;
        this.conditionJsonObject = jsonObject;
        mRecyclerview.setAdapter(mAdapterViewHolder);
        if (refresh) {
            mdwrefreshlayout.setRefresh(true);
        }
    }

    /**
     * Endpoint passed to OkhttpServices on every request. It must be set before the first refresh.
     */
    public void setAPI(String API) {
        this.API = API;
    }

    /**
     * Swaps in a new condition object; refreshUi adds the paging fields to it again on each
     * request.
     */
    public void Openrefresh(JSONObject conditionJsonObject) {
        this.conditionJsonObject = conditionJsonObject;
        mdwrefreshlayout.setRefresh(true);
    }
}
