package app.gallery;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holds items waiting for processing and the items already processed.
 */
public final class FilterPipeline {

    private ArrayList<FilterItem> pendingItems;

    private ArrayList<FilterItem> processedItems;

    public FilterPipeline() {
        ArrayList<FilterItem> arrayList = new ArrayList<>(10);
        this.pendingItems = arrayList;
        ArrayList<FilterItem> arrayList2 = new ArrayList<>(10);
        this.processedItems = arrayList2;
    }

    public final void addFilterItem(FilterItem filterItem) {
        pendingItems.add(filterItem);
    }

    /**
     * Fresh lists replace the old ones, so a list returned earlier by applyFilters is no longer
     * updated.
     */
    public final void clear() {
        this.pendingItems = new ArrayList<>();
        this.processedItems = new ArrayList<>();
    }

    /**
     * pendingItems is emptied once processed, so a second call only processes items added since.
     */
    public final ArrayList<FilterItem> applyFilters() {
        for (FilterItem filterItem : pendingItems) {
            // The item's bitmap is replaced by what the filter's processFilter returns for Bitmap.createBitmap
            // of it.
            Bitmap bitmap = filterItem.getFilter().processFilter(Bitmap.createBitmap(filterItem.getBitmap()));
            filterItem.setBitmap(bitmap);
            processedItems.add(filterItem);
        }
        pendingItems.clear();
        // This returns the internal list itself, not a snapshot.
        return this.processedItems;
    }
}
