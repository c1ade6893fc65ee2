package com.dalrerio.player.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;
import com.caverock.androidsvg.h_2;

import java.io.InputStream;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

import z2.a_2;

public final class SvgModule extends a_2 {
    @Override // z2.a_2
    public void a(Context context, c_2 glide, Registry registry) {
        // Streams go through SvgDecoder into h_2, and SvgDrawableTranscoder then turns h_2 into a
        // PictureDrawable.
        registry.q(h_2.class, PictureDrawable.class, new SvgDrawableTranscoder()).a(InputStream.class, h_2.class, new SvgDecoder());
    }

    @Override // z2.a_2
    public boolean c() {
        return false;
    }
}
