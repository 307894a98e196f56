/*
 * Base RecyclerView adapter for the paging list views in this package, which set its item count
 * and its JSON data from outside. The count is stored separately from the array. A nested callback
 * interface passes the clicked view, its position, the data array and a view id. Holder creation
 * here returns null and binding does nothing.
 */
package net.quarelin.publictool.myrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

public class AdapterShareRecyclerView extends RecyclerView.Adapter<RecycleShareHolder> {

    protected Context mContext;
    private int mCount = 0;
    public JSONArray DataArray;

    public AdapterShareRecyclerView(Context context) {
        mContext = context;
    }

    /**
     * getItemCount reports this value, not DataArray's length, so callers set it to match the
     * array before notifying the adapter.
     */
    void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    void setmDataArray(JSONArray data) {
        DataArray = data;
    }

    JSONArray getmDataArray() {
        return DataArray;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, JSONArray information, int viewid);
    }

    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecycleShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecycleShareHolder holder, int position) {

    }
}
