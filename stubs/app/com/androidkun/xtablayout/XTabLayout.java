// Stand-in for com.androidkun:XTabLayout (not served): the tab strip CameraFragment binds to its
// ViewPager, built on material's TabLayout (text colours, indicator, mode) plus divider lines.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a 1px line of this colour between the tabs. */
    public void setDividerColor(int color) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        divider.setSize(1, 1);
        LinearLayout strip = (LinearLayout) getChildAt(0);
        strip.setDividerDrawable(divider);
        strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }
}
