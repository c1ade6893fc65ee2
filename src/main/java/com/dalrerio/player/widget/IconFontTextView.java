/*
 * A text view that renders its text with the typeface loaded from the iconfont.ttf asset.
 */
package com.dalrerio.player.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IconFontTextView extends AppCompatTextView {
    private static Typeface iconTypeface;
    public static final IconFontCompanion companion = new IconFontCompanion();
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public IconFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Every construction loads the asset again and overwrites the static iconTypeface, so that
        // field holds the typeface of the most recently built view.
        Typeface createFromAsset = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        iconTypeface = createFromAsset;
        setTypeface(createFromAsset);
    }

    public static final class IconFontCompanion {
        private IconFontCompanion() {
        }
    }
}
