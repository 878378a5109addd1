/*
 * A LinearLayout subclass that adds no behaviour; its two constructors pass straight to the
 * superclass, so it can be created in code or inflated from XML.
 */
package com.ralvovex.effectmotion.photoseffectfx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The editor's bottom menu bar.
 */
public class MenuLayout extends LinearLayout {

    public MenuLayout(Context context) {
        super(context);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
