/*
 * A ViewHolder with four TextViews handed in by the code that creates it, plus a per-holder cache
 * of child views looked up by id. Each setter fetches its view through findView, casts it to the
 * type it needs, applies one value and returns the holder, so calls can be chained, e.g.
 * holder.setText(a, "x").setTextColor(a, c).
 */
package net.quarelin.hes.mainpage.Public_ControlToo.RecyclerView_LinearLayout;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.quarelin.hes.files.util_single.dkglquery_recyclerview.TagTextView;

public class RecycleHolder extends RecyclerView.ViewHolder {
	/**
	 * Filled lazily by findView, so each id is searched in the item's view tree at most once while
	 * found.
	 */
	private SparseArray<View> mViews;
    public TextView MTextView,TYTextView,SYTextView,CHTextView;
	public RecycleHolder(View convertView,TextView mTextView,TextView tYTextView, TextView sYTextView,TextView cHTextView) {
		super(convertView);
		this.MTextView = mTextView;
		this.TYTextView = tYTextView;
		this.SYTextView = sYTextView;
		this.CHTextView = cHTextView;
		mViews = new SparseArray<View>();
	}
	/**
	 * 根据id获取相对应的View（带缓存）
	 */
	public <T extends View> T findView(int viewId) {
		View view = mViews.get(viewId);
		// SparseArray.get returns null both for an absent key and a stored null, so an id not
		// found in the layout is searched again on each call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: T is taken from the caller's target type, so asking for the wrong view
		// type fails with ClassCastException at the caller's assignment.
		return (T) view;
	}

	/**
	 * 对相应的id的TextView赋值       RecycleHolder  这里是为了之后可以链式调用
	 */
	public RecycleHolder setText(int viewId, String value) {
		TextView text = findView(viewId);
		text.setText(value);
		return this;
	}
	/**
	 * 设置相应的id的view的可见性
	 */

	public RecycleHolder setVisibility(int viewId, boolean value) {
		LinearLayout view = findView(viewId);
		if (value) {
			view.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden view also gives up its space in the
			// layout.
			view.setVisibility(View.GONE);
		}
		return this;
}

	public RecycleHolder setVisibility_tv(int viewId, boolean value) {
		TextView view = findView(viewId);
		if (value) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		return this;
	}
	public RecycleHolder setVisibility_ll(int viewId, boolean value) {
		LinearLayout view = findView(viewId);
		if (value) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		return this;
	}


	public RecycleHolder setTextColor(int viewId, int value) {
		TextView text = findView(viewId);
		text.setTextColor(value);
		return this;
	}
	public RecycleHolder setText(int viewId, int value) {
		TextView text = findView(viewId);
		// TextView.setText(int) treats the value as a string resource id, not a number to print.
		text.setText(value);
		return this;
	}

	public RecycleHolder setImageResource(int viewId, int res) {
		ImageView view = findView(viewId);
		view.setImageResource(res);
		return this;
	}
	public RecycleHolder setImageBitmap(int viewId, Drawable value) {
		ImageView view = findView(viewId);
		// The Drawable is set as the view's background, not as the ImageView's image content.
		view.setBackground(value);
		return this;
	}
	public RecycleHolder setTextTab(int viewId, List<String> value) {
		TagTextView view = findView(viewId);
		// The content text is empty, so only the tag list is shown.
		view.setContentAndTag("",value);
		return this;
	}

	public RecycleHolder setTextab(int viewId, List<String> value) {
		TagTextView view = findView(viewId);
		view.setContentAndTag("",value);
		return this;
	}

	public RecycleHolder getTextab(int viewId) {
		final TagTextView view = findView(viewId);
		return this;
	}

}
