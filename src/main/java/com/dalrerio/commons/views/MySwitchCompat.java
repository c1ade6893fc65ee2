package com.dalrerio.commons.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.dalrerio.commons.extensions.ThemeColorsKt;

/** A switch in the app's colours: its text in the text colour, thumb and track in the primary colour when on. */
public class MySwitchCompat extends SwitchCompat {

    public MySwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        int accent = ThemeColorsKt.getProperPrimaryColor(context);
        int[][] states = {{android.R.attr.state_checked}, {}};
        setTextColor(ThemeColorsKt.getProperTextColor(context));
        setThumbTintList(new ColorStateList(states, new int[]{accent, 0xFFECECEC}));
        setTrackTintList(new ColorStateList(states, new int[]{ColorUtils.setAlphaComponent(accent, 0x80), 0x4D000000}));
    }
}
