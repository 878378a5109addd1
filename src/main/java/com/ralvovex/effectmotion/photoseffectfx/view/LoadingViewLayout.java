/*
 * Covers its children with a clickable overlay holding a centred ProgressBar. showLoading builds
 * the overlay once and reuses it, and hideLoading detaches it without discarding it, so a later
 * show reattaches the same instance.
 */
package com.ralvovex.effectmotion.photoseffectfx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A FrameLayout that can cover its children with a centred progress indicator while work runs.
 */
public class LoadingViewLayout extends FrameLayout {

    private FrameLayout loadingView;

    public LoadingViewLayout(Context context) {
        super(context);
    }

    public LoadingViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        // The overlay is built lazily on the first show, and later shows skip this block.
        if (loadingView == null) {
            loadingView = new FrameLayout(getContext());
            loadingView.setBackgroundColor(Color.parseColor("#66000000"));
            // Takes the touches meant for the views below while loading.
            loadingView.setClickable(true);
            loadingView.addView(new ProgressBar(getContext()),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Adding a view that already has a parent throws, so a second show in a row only brings
        // the overlay forward.
        if (loadingView.getParent() == null) {
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the overlay above any children added after it was attached.
        loadingView.bringToFront();
    }

    public void hideLoading() {
        // Before any show there is no overlay, so hiding is a no-op.
        if (loadingView != null) {
            removeView(loadingView);
        }
    }
}
