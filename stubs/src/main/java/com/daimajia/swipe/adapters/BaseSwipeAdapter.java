/* Working replacement for the swipe library's list adapter base (com.daimajia.swipe.adapters.BaseSwipeAdapter): a
   BaseAdapter whose getView makes a row with generateView (once per recycled view) and binds it with fillValues;
   in Mode.Single, opening the SwipeLayout of one row (found by getSwipeLayoutResourceId) closes the others. */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final List<SwipeLayout> layouts = new ArrayList<>();
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) { this.mode = mode; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            View found = v.findViewById(getSwipeLayoutResourceId(position));
            if (found instanceof SwipeLayout) {
                final SwipeLayout swipe = (SwipeLayout) found;
                layouts.add(swipe);
                swipe.addOpenListener(() -> {
                    if (mode != Attributes.Mode.Single) return;
                    for (SwipeLayout other : layouts) if (other != swipe) other.close();
                });
            }
        }
        // A recycled row keeps its old open state here; the library's item manager reopens or
        // closes it by position.
        fillValues(position, v);
        return v;
    }
}
