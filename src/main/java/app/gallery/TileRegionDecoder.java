/*
 * Region decoder for a tiled image view. init opens the image URI once and keeps a
 * BitmapRegionDecoder, decodeRegion cuts tiles from it, isReady reports whether it can be used,
 * and recycle frees it. The size and density passed to the constructor only feed the sample-size
 * rule in decodeRegion, while init returns the size the decoder reads from the file.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

import java.util.Objects;

/**
 * init must succeed before decodeRegion or recycle. Until then the decoder is null, and both throw
 * NullPointerException.
 */
public final class TileRegionDecoder implements ImageRegionDecoder {

    private final boolean isPreview;
    /**
     * These are the caller's dimensions, not values read from the file, so they can differ from
     * the size init returns.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final int densityDpi;
    /**
     * decodeRegion holds this lock, so tiles are decoded one at a time on the shared decoder.
     */
    private final Object lock;

    public TileRegionDecoder(boolean isPreview, int imageWidth, int imageHeight, int densityDpi) {
        this.isPreview = isPreview;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.densityDpi = densityDpi;
        this.lock = new Object();
    }

    @Override
    public Bitmap decodeRegion(Rect rect, int sample) {
        int sampleSize = sample;
        synchronized (lock) {
            // On 160 dpi screens, halve the resolution of regions that are oriented like the image and larger than it
            if (!isPreview && densityDpi == DisplayMetrics.DENSITY_MEDIUM && (rect.width() > rect.height() && imageWidth > imageHeight || rect.height() > rect.width() && imageHeight > imageWidth) && (rect.width() / sampleSize > imageWidth || rect.height() / sampleSize > imageHeight)) {
                // For example, at 160 dpi, not a preview, with the image given as 2000x1500: a
                // 3000x2000 region at sample 1 is landscape like the image, and 3000 / 1 > 2000,
                // so the sample becomes 2. With sample 2 the integer division gives 1500, which
                // does not exceed 2000, so the sample is not doubled.
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // ARGB_8888 uses four bytes per pixel, so a 1000x1000 tile takes about 4,000,000
            // bytes.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapRegionDecoder bitmapRegionDecoder = decoder;
            Bitmap bitmap = bitmapRegionDecoder.decodeRegion(rect, options);
            if (bitmap == null) {
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            }
            return bitmap;
        }
    }

    private BitmapRegionDecoder decoder;

    @Override
    public Point init(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and requireNonNull turns that into a
        // NullPointerException before any decoding starts.
        Objects.requireNonNull(inputStream);
        try {
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
        } finally {
            // The stream is closed even when newInstance fails, and that failure still reaches the
            // caller of init.
            inputStream.close();
        }
        BitmapRegionDecoder bitmapRegionDecoder = decoder;
        int width = bitmapRegionDecoder.getWidth();
        BitmapRegionDecoder bitmapRegionDecoder2 = decoder;
        int height = bitmapRegionDecoder2.getHeight();
        return new Point(width, height);
    }

    @Override
    public boolean isReady() {
        // False before init has assigned the decoder, and false after recycle, because recycle
        // leaves the field set but marks the decoder recycled.
        BitmapRegionDecoder bitmapRegionDecoder = decoder;
        return bitmapRegionDecoder != null && !bitmapRegionDecoder.isRecycled();
    }

    @Override
    public void recycle() {
        BitmapRegionDecoder bitmapRegionDecoder = decoder;
        bitmapRegionDecoder.recycle();
    }


}
