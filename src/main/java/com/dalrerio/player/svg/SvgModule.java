package com.dalrerio.player.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

/**
 * Glide finds this module through its meta-data entry in AndroidManifest.xml.
 */
public final class SvgModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Streams go through SvgDecoder into SVG, and SvgDrawableTranscoder then turns SVG into a
        // PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder()).append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
