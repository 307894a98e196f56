/*
 * Declares only the paging contract and a public callback field; subclasses supply the data
 * loading, the hint texts and the server-side total.
 */
package cn.quarelin.library.framework;

import androidx.recyclerview.widget.RecyclerView;

/**
 * M_SwipeRefreshView用的分页列表适配器：按请求参数刷新（替换）或加载（追加）数据，
 * 返回列表下方显示的提示文字；点击回调给m_callable。
 */
public abstract class M_BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public M_Callable m_callable;

    /** 按参数重新取第一页并替换列表，返回提示文字 */
    public abstract String getOnRefreshList(String json);

    /** 按参数取下一页并追加到列表，返回提示文字 */
    public abstract String getOnLoadList(String json);

    /** 服务端记录总数 */
    public abstract int getTotalItemCount();
}
