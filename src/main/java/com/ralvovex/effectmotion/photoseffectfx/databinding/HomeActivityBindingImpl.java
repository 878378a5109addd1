/*
 * Connects the home_activity layout to HomeActivityBinding. The static map gives each view id a
 * slot, mapBindings fills a six-slot array from the inflated root, and the private constructor
 * hands those views to the superclass fields. The only state is mDirtyFlags, guarded by the
 * instance lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings resets it
 * to zero because there are no values to write into views.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvovex.effectmotion.photoseffectfx.R;

/**
 * Declares no variables and observes no fields, so executeBindings only clears the flags.
 */
public class HomeActivityBindingImpl extends HomeActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 in layout order; slot 0 is the root.
        sViewsWithIds.put(R.id.button_select_image, 1);
        sViewsWithIds.put(R.id.list_saved, 2);
        sViewsWithIds.put(R.id.list_draft, 3);
        sViewsWithIds.put(R.id.button_my_saved, 4);
        sViewsWithIds.put(R.id.button_my_draft, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: slots 0 to 5, one past the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, so there is no slot for onFieldChange to report. The
        // root in slot 0 is not passed up and is kept in mboundView0 instead.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was only needed to find it during mapping, so it is cleared once the view
        // is captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. While it is set, hasPendingBindings returns true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, yet every id, known or not, returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
