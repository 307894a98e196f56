/*
 * Caches one inflated row per holder. The holder is linked to its row through the view tag, so
 * bind can recover it from a recycled convertView. Child lookups go through getView, which runs
 * findViewById once per id. The setters ignore or adapt to views of the wrong type and return this
 * so calls can be chained.
 */
package net.quarelin.hes.mainpage.Public_ControlToo.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * MyAdapter 的行缓存：保存行视图和其中查找过的子视图
 */
public class ViewHolder {

    /**
     * Cache of child views keyed by view id.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View item;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
        item = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // Storing the holder in the tag is what lets bind reuse it.
        item.setTag(this);
    }

    /**
     * 复用 convertView 的缓存，没有时新建
     */
    public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        ViewHolder holder;
        // A convertView whose tag holds something else gets a new row instead of a failed cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder(context, parent, layoutRes);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is updated on every bind because a reused row can show a different item.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = item.findViewById(id);
            // A missing id stores null, so later calls look it up again.
            mViews.put(id, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return item;
    }

    public int getItemPosition() {
        return position;
    }

    public ViewHolder setText(int id, CharSequence text) {
        View view = getView(id);
        // Views that are not TextViews, or missing ids, are silently skipped.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ViewHolder setImageResource(int id, int drawableRes) {
        View view = getView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableRes);
        } else if (view != null) {
            // Views that are not ImageViews get the drawable as their background instead.
            view.setBackgroundResource(drawableRes);
        }
        return this;
    }
}
