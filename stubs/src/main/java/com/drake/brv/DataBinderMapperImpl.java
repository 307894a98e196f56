/* Stand-in for the RecyclerView binding adapter library (com.drake.brv), not served: its data-binding
   mapper, which has no layouts (the app mapper lists it in collectDependencies()). */
package com.drake.brv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Null for every id, unlike a generated mapper, which names its known BR ids.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
