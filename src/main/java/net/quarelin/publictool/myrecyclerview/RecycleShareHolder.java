/*
 * ViewHolder that caches child views by id and offers chainable setters. Each setter looks up a
 * child through the cache, casts it to the type it needs, applies one property and returns the
 * holder.
 */
package net.quarelin.publictool.myrecyclerview;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleShareHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily, so each id is searched in the item view at most once
     * while found.
     */
    private SparseArray<View> mViews;


    public RecycleShareHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * The cast is unchecked. A view of another type fails with ClassCastException where the caller
     * assigns it. An id not in itemView yields null, and the setter then throws
     * NullPointerException.
     */
    private <T extends View> T findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;

    }

    public RecycleShareHolder setText(int id, String text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public RecycleShareHolder setDrawables(int id, Drawable drawable) {

        TextView textView = findView(id);
        // setCompoundDrawables draws using the drawable's existing bounds, so they must be set
        // first or the icon will not show at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // getMinimumWidth()、getMinimumHeight() 为图片的原始大小
        textView.setCompoundDrawables(drawable, null, null, null); //只设置左侧图标
        return this;
    }

    public RecycleShareHolder setgetPaint(int id) {
        TextView textView = findView(id);
        TextPaint tp = textView.getPaint();
        // Bold is simulated on the text paint, so it works with fonts that have no bold face.
        tp.setFakeBoldText(true);
        return this;
    }


    /**
     * Expects a LinearLayout, as setVisibility_llt does; setVisibility_tv is the TextView form.
     * false uses GONE, so the view also gives up its space.
     */
    public RecycleShareHolder setVisibility(int id, boolean on) {
        LinearLayout llt = findView(id);
        if (on) {
            llt.setVisibility(View.VISIBLE);
        } else {
            llt.setVisibility(View.GONE);
        }
        return this;
    }
    public RecycleShareHolder setVisibility_tv(int id, boolean on) {
        TextView llt = findView(id);
        if (on) {
            llt.setVisibility(View.VISIBLE);
        } else {
            llt.setVisibility(View.GONE);
        }
        return this;
    }
    public RecycleShareHolder setVisibility_llt(int id, boolean on) {
        LinearLayout llt = findView(id);
        if (on) {
            llt.setVisibility(View.VISIBLE);
        } else {
            llt.setVisibility(View.GONE);
        }
        return this;
    }

    public RecycleShareHolder setTextColor(int id, int color) {
        TextView square = findView(id);
        square.setTextColor(color);
        return this;
    }
    public RecycleShareHolder setbackColor(int id, int color) {
        TextView square = findView(id);
        square.setBackgroundColor(color);
        return this;
    }
    public RecycleShareHolder setLinearLayoutbackColor(int id, int color) {
        LinearLayout square = findView(id);
        square.setBackgroundColor(color);
        return this;
    }
    public RecycleShareHolder setback(int id, int imageResourceId) {
        TextView imageView = findView(id);
        imageView.setBackgroundResource(imageResourceId);
        return this;
    }

    /**
     * An int second argument selects this overload, which looks up a string resource rather than
     * showing the number.
     */
    public RecycleShareHolder setText(int id, int resourceId) {
        TextView textView = findView(id);
        textView.setText(resourceId);
        return this;
    }

    public RecycleShareHolder setImageResource(int id, int imageResourceId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(imageResourceId);
        return this;
    }

    /**
     * Sets the drawable as the ImageView's background, not its image content, so it stretches to
     * the view's bounds instead of following scaleType.
     */
    public RecycleShareHolder setImageBitmap(int id, Drawable drawable) {
        ImageView imageView = findView(id);
        imageView.setBackground(drawable);
        return this;
    }

}
