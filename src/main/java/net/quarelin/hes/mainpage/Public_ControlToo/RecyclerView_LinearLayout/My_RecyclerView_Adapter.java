/*
 * Holds one list's rows as a JSONArray plus a separate row count, both written by
 * Paginglist_LinearLayout as pages load; RecyclerView sizes the list from that count, not from the
 * array length. The bind and create methods are empty here.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

public class My_RecyclerView_Adapter extends RecyclerView.Adapter<RecycleHolder> {
    public Context mContext;
    public Paginglist_LinearLayout Mpaginglist_linearLayout;
    public int mCount = 0;
    public JSONArray DataArray;
    public My_RecyclerView_Adapter(Context context){
		mContext= context;
	}
	public void setCount(int mCount){
		this.mCount = mCount;
	}
	@Override
	public int getItemCount() {
		// Returns whatever setCount last stored, which can differ from DataArray.length(); the
		// paging layout raises it by one page size on each appended page.
		return mCount;
	}
	public void setmDataArray(JSONArray mDataArray){
		this.DataArray = mDataArray;
	}
	public JSONArray getmDataArray(){
		return DataArray;
	}

	/**
	 * Back-reference set by Paginglist_LinearLayout.Initialization, so code using this adapter can
	 * reach its paging layout.
	 */
	public void SetPaginglist(Paginglist_LinearLayout paginglist_linearLayout){
		this.Mpaginglist_linearLayout = paginglist_linearLayout;
	}
	@Override
	public void onBindViewHolder(RecycleHolder holder, final int position) {

	}

	@Override
	public RecycleHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return null;
	}

}
