/*
 * Pairs a bitmap with a photo filter. The bitmap can be replaced through setBitmap, while the
 * filter is fixed at construction.
 */
package app.gallery;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItem {

    private Bitmap bitmap;

    private final Filter filter;

    public FilterItem(Bitmap bitmap, Filter filter) {
        this.bitmap = bitmap;
        this.filter = filter;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * equals and hashCode both include the bitmap, so replacing it changes the item's equality and
     * hash. An item held in a hash-based collection should not be changed this way.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterItem)) {
            return false;
        }
        FilterItem filterItem = (FilterItem) obj;
        if (!Intrinsics.areEqual(this.bitmap, filterItem.bitmap)) {
            return false;
        }
        return Intrinsics.areEqual(this.filter, filterItem.filter);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as bitmap * 31 + filter. Unlike equals, which goes through
        // Intrinsics.areEqual, this calls both fields directly and so needs them non-null.
        return (this.bitmap.hashCode() * 31) + this.filter.hashCode();
    }

    @Override
    public String toString() {
        return "FilterItem(bitmap=" + this.bitmap + ", filter=" + this.filter + ')';
    }
}
