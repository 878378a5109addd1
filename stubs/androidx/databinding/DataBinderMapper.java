// Stand-in for the data-binding runtime's DataBinderMapper: from a layout id to its binding.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** Creates the binding of the layout layoutId over its inflated root view. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
