package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ralvovex.effectmotion.photoseffectfx.R;

/**
 * Binds the export screen. It observes three LiveData values, the status, the progress and the
 * done state, and writes them into textStatus, progressExport with textProgress, and
 * layoutShareSave.
 */
public class ExportActivityBindingImpl extends ExportActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 4 are absent because
        // those views carry binding expressions and are found by their binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_close, 5);
        sViewsWithIds.put(R.id.video_view, 6);
        sViewsWithIds.put(R.id.image_logo_processing, 7);
        sViewsWithIds.put(R.id.image_logo, 8);
        sViewsWithIds.put(R.id.text_please_stay, 9);
        sViewsWithIds.put(R.id.button_share, 10);
        sViewsWithIds.put(R.id.button_save, 11);
        sViewsWithIds.put(R.id.adView, 12);
    }

    public ExportActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: slots 0 to 12, one more than the highest index used in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ExportActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local observable fields, ids 0, 1 and 2, matching the cases in
        // onFieldChange. bindings[0], the root, is passed as layoutRoot.
        super(bindingComponent, root, 3
            , (com.google.android.gms.ads.AdView) bindings[12]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.ralvovex.effectmotion.photoseffectfx.view.LoadingViewLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView) bindings[6]
            );
        // The tags were only needed to locate these views during mapping, so they are cleared once
        // the views are captured.
        this.layoutRoot.setTag(null);
        this.layoutShareSave.setTag(null);
        this.progressExport.setTag(null);
        this.textProgress.setTag(null);
        this.textStatus.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes the current values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit above the three field flags and sits in every mask checked in
                // executeBindings, so a full invalidation rebinds all three.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Variable ids: 4 is statusLiveData, 3 is progressLiveData and 1 is isDoneLiveData. Any
        // other id returns false so the caller can tell the variable does not belong to this
        // layout.
        if (4 == variableId) {
            setStatusLiveData((LiveData<String>) variable);
        }
        else if (3 == variableId) {
            setProgressLiveData((LiveData<Integer>) variable);
        }
        else if (1 == variableId) {
            setIsDoneLiveData((LiveData<Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusLiveData(@Nullable LiveData<String> statusLiveData) {
        // Moves the observer on local field 0 to the new LiveData, so only the current instance
        // triggers rebinds.
        updateLiveDataRegistration(0, (LiveData<?>) statusLiveData);
        this.mStatusLiveData = statusLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setProgressLiveData(@Nullable LiveData<Integer> progressLiveData) {
        updateLiveDataRegistration(1, (LiveData<?>) progressLiveData);
        this.mProgressLiveData = progressLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setIsDoneLiveData(@Nullable LiveData<Boolean> isDoneLiveData) {
        updateLiveDataRegistration(2, (LiveData<?>) isDoneLiveData);
        this.mIsDoneLiveData = isDoneLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusLiveData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeProgressLiveData((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeIsDoneLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusLiveData(LiveData<String> statusLiveData, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the flag. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLiveData(LiveData<Integer> progressLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDoneLiveData(LiveData<Boolean> isDoneLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and reset under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String statusLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> statusLiveData = mStatusLiveData;
        java.lang.Integer progressLiveDataGetValue = null;
        int progressLiveDataInt = 0;
        java.lang.String progressLiveDataText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> progressLiveData = mProgressLiveData;
        java.lang.Boolean isDoneLiveDataGetValue = null;
        boolean isDoneLiveDataBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> isDoneLiveData = mIsDoneLiveData;

        // A null LiveData or a null value passes null text to setText.
        if ((dirtyFlags & 0x9L) != 0) {


                if (statusLiveData != null) {
                    // read statusLiveData.getValue()
                    statusLiveDataGetValue = statusLiveData.getValue();
                }
        }
        // A null LiveData or a null value counts as 0.
        if ((dirtyFlags & 0xaL) != 0) {


                if (progressLiveData != null) {
                    // read progressLiveData.getValue()
                    progressLiveDataGetValue = progressLiveData.getValue();
                }
                progressLiveDataInt = progressLiveDataGetValue == null ? 0 : progressLiveDataGetValue;


                // read String.format("%d%%", progressLiveData.getValue())
                progressLiveDataText = java.lang.String.format("%d%%", progressLiveDataInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null LiveData or a null value leaves isDoneLiveDataGetValue null, which
                // safeUnbox turns into false.
                if (isDoneLiveData != null) {
                    // read isDoneLiveData.getValue()
                    isDoneLiveDataGetValue = isDoneLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isDoneLiveData.getValue())
                isDoneLiveDataBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDoneLiveDataGetValue);
        }
        // Views are written only after all values are read, so each view gets the value captured
        // in this pass.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStatus, statusLiveDataGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.progressExport.setProgress(progressLiveDataInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textProgress, progressLiveDataText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.ralvovex.effectmotion.photoseffectfx.utils.BindingExtension.setVisible(this.layoutShareSave, isDoneLiveDataBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusLiveData
        flag 1 (0x2L): progressLiveData
        flag 2 (0x4L): isDoneLiveData
        flag 3 (0x8L): null
        flag mapping end*/
}
