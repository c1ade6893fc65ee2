package com.dalrerio.player;

import android.content.Context;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;

/**
 * The app's start-up of the libraries its screens need before use.
 */
public final class Startup {

    private Startup() {
    }

    public static void init(Context context) {
        // The large-image viewer (ShowLargeImageActivity) loads through Glide.
        BigImageViewer.initialize(GlideImageLoader.with(context));
    }
}
