/*
 * A text view whose isFocused always returns true, so TextView's marquee scrolling, which runs
 * only for focused or selected views, can run without the view gaining real focus.
 */
package com.dalrerio.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MarqueeTextView extends AppCompatTextView {
    public Map<Integer, View> viewCache;

    public MarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap();
    }

    // Always report focus so the marquee keeps scrolling
    @Override // androidx.appcompat.widget.AppCompatTextView, android.view.View
    public boolean isFocused() {
        return true;
    }
}
