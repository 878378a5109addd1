/*
 * A RecyclerView subclass that adds no behaviour. Each constructor passes its arguments to the
 * matching superclass one, so it can be built in code, inflated from XML, or inflated with a
 * default style attribute.
 */
package com.ralvovex.effectmotion.photoseffectfx.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the editor's image and magic lists.
 */
public class RvcCustomize extends RecyclerView {

    public RvcCustomize(@NonNull Context context) {
        super(context);
    }

    public RvcCustomize(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RvcCustomize(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
