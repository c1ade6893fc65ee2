package app.gallery;

import adapter.BaseViewHolder;
import items.ListItem;

/**
 * Base for adapters that need distinct view type ids. It only adds the constants below and
 * forwards its constructor arguments to ListItem.
 */
public abstract class ViewTypeAdapter<D, VH extends BaseViewHolder> extends ListItem<D, VH> {

    // Next free view type; the constants below take the values 1 to 19
    public static int viewTypeCounter = 1;

    /**
     * Class initialization assigns these in textual order. TYPE_GALLERY gets 1 and VIEW_TYPE_19
     * gets 19, so inserting or reordering a line shifts every later value.
     */
    public static final int TYPE_GALLERY = viewTypeCounter++;
    public static final int TYPE_VIDEOS = viewTypeCounter++;
    public static final int TYPE_PHOTOS = viewTypeCounter++;
    public static final int TYPE_ALBUM = viewTypeCounter++;
    public static final int TYPE_ALBUM_VIDEOS = viewTypeCounter++;
    public static final int TYPE_ALBUM_PHOTOS = viewTypeCounter++;
    // PlayingListFragment's rows: a tap scrolls the For you feed instead of opening the media
    public static final int TYPE_SCROLL = viewTypeCounter++;
    public static final int TYPE_WALLPAPER = viewTypeCounter++;
    public static final int TYPE_AUDIO = viewTypeCounter++;
    public static final int VIEW_TYPE_10 = viewTypeCounter++;
    public static final int VIEW_TYPE_11 = viewTypeCounter++;
    public static final int VIEW_TYPE_12 = viewTypeCounter++;
    public static final int VIEW_TYPE_13 = viewTypeCounter++;
    public static final int VIEW_TYPE_14 = viewTypeCounter++;
    public static final int VIEW_TYPE_15 = viewTypeCounter++;
    public static final int VIEW_TYPE_16 = viewTypeCounter++;
    public static final int VIEW_TYPE_17 = viewTypeCounter++;
    public static final int VIEW_TYPE_18 = viewTypeCounter++;
    public static final int VIEW_TYPE_19 = viewTypeCounter++;

    public ViewTypeAdapter(D dataItem, int dataType) {
        super(dataItem, dataType);
    }
}
