package com.dalrerio.commons.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dalrerio.commons.extensions.ThemeColorsKt;

/** A seek bar whose progress and thumb take the app's primary colour. */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList accent = ColorStateList.valueOf(ThemeColorsKt.getProperPrimaryColor(context));
        setProgressTintList(accent);
        setThumbTintList(accent);
    }
}
