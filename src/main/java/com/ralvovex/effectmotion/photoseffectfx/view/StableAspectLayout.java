/*
 * Sets its own height from the width it is offered, so children lay out in a box of fixed shape
 * whatever height the parent suggests.
 */
package com.ralvovex.effectmotion.photoseffectfx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width at a fixed ratio, square by default.
 */
public class StableAspectLayout extends FrameLayout {

    // width / height
    private float aspectRatio = 1f;

    public StableAspectLayout(Context context) {
        super(context);
    }

    public StableAspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableAspectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. With width 1080 and ratio 1 the box is 1080 by 1080, and a
        // ratio of 2 would give 540.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width / aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
