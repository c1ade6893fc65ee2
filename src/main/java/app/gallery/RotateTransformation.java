/*
 * Glide bitmap transformation that rotates each image by a fixed angle given at construction.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class RotateTransformation extends BitmapTransformation {

    private int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    /**
     * The pool and the requested output size are ignored, and the whole bitmap is rotated with
     * filtering. A 400x300 input rotated by 90 comes out 300x400, and an angle that is not a
     * multiple of 90 gives a larger bitmap to hold the tilted image.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap bitmap = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The angle is part of the key, so a result cached for one angle is not served for another.
        messageDigest.update(("app.gallery.RotateTransformation" + degrees).getBytes(CHARSET));
    }
}
