/* Stand-in for the data-binding runtime (androidx.databinding), not served: the mapper contract that the
   committed net.quarelin.hes.DataBinderMapperImpl implements (layout id -> binding class, tag -> layout id). */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Layout resource id for a root tag such as "layout/item_message_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** Name of a binding variable id (the app's BR), or null when unknown. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
