/*
 * Lets layouts bind a boolean to a view's visibility through isVisible, where false gives GONE so
 * the view takes no space.
 */
package com.ralvovex.effectmotion.photoseffectfx.utils;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters of the editor layouts.
 */
public class BindingExtension {

    @BindingAdapter("isVisible")
    public static void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
