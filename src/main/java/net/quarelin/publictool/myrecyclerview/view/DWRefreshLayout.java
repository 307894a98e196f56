package net.quarelin.publictool.myrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.quarelin.publictool.myrecyclerview.view.interf.IRefreshHead;

/**
 * 下拉刷新、上拉加载更多的布局：内容为一个RecyclerView；下拉时回调onRefresh，
 * 列表滑到底部时回调onLoadMore（lockLoadMore(true)时不加载）；setRefresh(false)结束刷新或加载。
 */
public class DWRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener listener;
    private IRefreshHead headView;
    private boolean loadMoreLocked;
    private boolean loading;

    public DWRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public DWRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (headView != null) headView.onStart();
                if (listener != null) listener.onRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                    }
                });
            }
        }
    }

    private void loadMore() {
        if (loadMoreLocked || loading || isRefreshing() || listener == null) return;
        loading = true;
        listener.onLoadMore();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 设置刷新头，刷新开始和结束时通知它 */
    public void setHeadView(View view) {
        if (view instanceof IRefreshHead) headView = (IRefreshHead) view;
    }

    public void lockLoadMore(boolean lock) {
        loadMoreLocked = lock;
    }

    /** true显示刷新中并开始刷新（回调onRefresh）；false结束刷新和加载 */
    public void setRefresh(boolean refresh) {
        if (refresh && !isRefreshing()) {
            setRefreshing(true);
            if (headView != null) headView.onStart();
            if (listener != null) listener.onRefresh();
            return;
        }
        setRefreshing(refresh);
        if (!refresh) {
            loading = false;
            if (headView != null) headView.onStop();
        }
    }
}
