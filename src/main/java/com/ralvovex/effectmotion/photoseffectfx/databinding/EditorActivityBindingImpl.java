/*
 * Connects the editor screen's view tree to LiveData inputs and pushes their values into two
 * views: the overlay's visibility and the music title text. The constructor finds every view by id
 * or tag, hands them to the parent class fields, then calls invalidateAll so the first pass
 * refreshes everything. The setters register a LiveData in an observer slot and set a dirty bit,
 * and onFieldChange sets the same bit when an observed value changes. executeBindings later takes
 * and clears those bits and updates only the views whose inputs are marked. The dirty-flag word is
 * the state all these methods share, and they touch it only while holding the instance lock.
 */
package com.ralvovex.effectmotion.photoseffectfx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ralvovex.effectmotion.photoseffectfx.R;

public class EditorActivityBindingImpl extends EditorActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 32 of the bindings array are found by layout id. Slot 0 is the root, and
        // slots 1 and 2 hold the two views that carry binding expressions, which are found by tag
        // rather than id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 3);
        sViewsWithIds.put(R.id.layout_close_save, 4);
        sViewsWithIds.put(R.id.button_close, 5);
        sViewsWithIds.put(R.id.text_title, 6);
        sViewsWithIds.put(R.id.button_download, 7);
        sViewsWithIds.put(R.id.layout_video, 8);
        sViewsWithIds.put(R.id.video_view, 9);
        sViewsWithIds.put(R.id.image_filter, 10);
        sViewsWithIds.put(R.id.image_frame, 11);
        sViewsWithIds.put(R.id.controller, 12);
        sViewsWithIds.put(R.id.text_start, 13);
        sViewsWithIds.put(R.id.seek_bar, 14);
        sViewsWithIds.put(R.id.text_end, 15);
        sViewsWithIds.put(R.id.progress_circular, 16);
        sViewsWithIds.put(R.id.layout_images_and_title_music, 17);
        sViewsWithIds.put(R.id.list_image, 18);
        sViewsWithIds.put(R.id.layout_title_music, 19);
        sViewsWithIds.put(R.id.button_edit_music, 20);
        sViewsWithIds.put(R.id.button_album_music, 21);
        sViewsWithIds.put(R.id.layout_magic_and_edit, 22);
        sViewsWithIds.put(R.id.list_magic, 23);
        sViewsWithIds.put(R.id.layout_edit, 24);
        sViewsWithIds.put(R.id.layout_transition, 25);
        sViewsWithIds.put(R.id.layout_effect, 26);
        sViewsWithIds.put(R.id.layout_order, 27);
        sViewsWithIds.put(R.id.layout_crop, 28);
        sViewsWithIds.put(R.id.layout_bottom, 29);
        sViewsWithIds.put(R.id.menu_layout, 30);
        sViewsWithIds.put(R.id.layout_ok, 31);
        sViewsWithIds.put(R.id.adView, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's hierarchy into a 33-element array, one slot for the root plus
     * slots 1 to 32, so 32 is the highest slot used in sViewsWithIds.
     */
    public EditorActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private EditorActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observer slots: 0 for the overlay flag, 1 for the music title and
        // 2 for the title. Each cast must match the view type in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 3
            , (com.google.android.gms.ads.AdView) bindings[32]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[2]
            , (com.ralvovex.effectmotion.photoseffectfx.view.LoadingViewLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[8]
            , (com.ralvovex.effectmotion.photoseffectfx.view.RvcCustomize) bindings[18]
            , (com.ralvovex.effectmotion.photoseffectfx.view.RvcCustomize) bindings[23]
            , (com.ralvovex.effectmotion.photoseffectfx.view.MenuLayout) bindings[30]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the bound views. setRootTag then stores
        // this binding on the root view.
        this.layoutOverlay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitleMusic.setTag(null);
        setRootTag(root);
        // Called last because it schedules a rebind that reads the fields assigned above.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing it in. Both masks in executeBindings contain
     * 0x8 (0x9 = 0x1 | 0x8 and 0xa = 0x2 | 0x8), so the next pass refreshes both the overlay and
     * the music title, whatever actually changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the all-ones starting value seen before the
     * constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 2, 6 and 5 select the overlay, music title and title setters, and any other id returns
     * false. The casts check only the raw LiveData type, so a non-LiveData value throws here,
     * while a wrong element type only fails later when the value is read.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setIsVisibleOverlay((LiveData<Boolean>) variable);
        }
        else if (6 == variableId) {
            setTitleMusic((LiveData<String>) variable);
        }
        else if (5 == variableId) {
            setTitle((LiveData<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Puts the LiveData in observer slot 0, so its changes come back through onFieldChange with
     * localFieldId 0. It then marks bit 0x1, notifies listeners of id 2 and schedules a rebind.
     */
    @Override
    public void setIsVisibleOverlay(@Nullable LiveData<Boolean> IsVisibleOverlay) {
        updateLiveDataRegistration(0, (LiveData<?>) IsVisibleOverlay);
        this.mIsVisibleOverlay = IsVisibleOverlay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Follows the same steps as setIsVisibleOverlay, using slot 1, bit 0x2 and notification id 6.
     */
    @Override
    public void setTitleMusic(@Nullable LiveData<String> titleMusic) {
        updateLiveDataRegistration(1, (LiveData<?>) titleMusic);
        this.mTitleMusic = titleMusic;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable LiveData<String> title) {
        this.mTitle = title;
    }

    /**
     * Routes a change by observer slot and returns whether a dirty bit was set. The parent class
     * schedules a rebind only on a true result.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsVisibleOverlay((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTitleMusic((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id a LiveData change is reported with, marks bit 0x1. Any other id
     * returns false, so no rebind follows.
     */
    private boolean onChangeIsVisibleOverlay(LiveData<Boolean> IsVisibleOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleMusic(LiveData<String> titleMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock. A change that arrives while the views are
     * being updated therefore sets a fresh bit and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisibleOverlayGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> IsVisibleOverlay = mIsVisibleOverlay;
        boolean isVisibleOverlayBoolean = false;
        java.lang.String titleMusicGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> titleMusic = mTitleMusic;

        // Example: after only setTitleMusic the flags are 0x2. Then 0x2 & 0x9 is 0, so the overlay
        // is skipped, while 0x2 & 0xa is 0x2, so the text is refreshed.
        if ((dirtyFlags & 0x9L) != 0) {

                if (IsVisibleOverlay != null) {
                    // read isVisibleOverlay.getValue()
                    isVisibleOverlayGetValue = IsVisibleOverlay.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isVisibleOverlay.getValue())
                isVisibleOverlayBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleOverlayGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {


                // A null LiveData leaves the text value null, and that null is what goes to
                // setText.
                if (titleMusic != null) {
                    // read titleMusic.getValue()
                    titleMusicGetValue = titleMusic.getValue();
                }
        }
        // All view writes come after all reads, and each write uses the same mask as its read, so
        // a view is only written when its value was just read.
        if ((dirtyFlags & 0x9L) != 0) {

            com.ralvovex.effectmotion.photoseffectfx.utils.BindingExtension.setVisible(this.layoutOverlay, isVisibleOverlayBoolean);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitleMusic, titleMusicGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisibleOverlay
        flag 1 (0x2L): titleMusic
        flag 2 (0x4L): title
        flag mapping end*/
}
