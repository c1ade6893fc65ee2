/*
 * Shows a strip of photo thumbnails from path strings, loaded with Glide. Tapping a thumbnail
 * sends the callback its position and the view's x offset, then makes it the selected position,
 * which gets a stroke background. The selection starts at NO_POSITION, so nothing is highlighted
 * until a tap or a call to setSelectedPosition. viewCache maps each position to the item view last
 * bound there, for non-empty paths only. This lets performItemClick simulate a tap by position
 * through the same listener a real tap uses.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dalrerio.commons.extensions.StringExtensionsKt;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoStripAdapter extends RecyclerView.Adapter<PhotoStripAdapter.PhotoViewHolder> {
    private final Context context;
    private final Function2<? super Integer, ? super Integer, Unit> itemClick;
    private final ArrayList<String> photos;
    private final int itemWidth;
    /**
     * Holds only views that are currently bound to a non-empty path; bind removes a view before it
     * can be stored under a new position.
     */
    private HashMap<Integer, View> viewCache;
    private int selectedPosition;
    private final int stripeHeight;
    private Drawable selectedBackground;

    public PhotoStripAdapter(Context context, ArrayList<String> photos, int itemWidth, Function2<? super Integer, ? super Integer, Unit> itemClick) {
        this.context = context;
        this.photos = photos;
        this.itemWidth = itemWidth;
        this.itemClick = itemClick;
        selectedPosition = RecyclerView.NO_POSITION;
        viewCache = new HashMap<>();
        selectedBackground = context.getResources().getDrawable(R.drawable.stroke_background);
        // The stripe height from resources is used as the width of every thumbnail except the
        // first and last.
        stripeHeight = (int) context.getResources().getDimension(R.dimen.portrait_photos_stripe_height);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String mPath = photos.get(position);
        holder.bind(mPath, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public final void performItemClick(int position) {
        // Nothing happens if the position has no cached view, for example when its path is empty
        // or it has no bound view; otherwise the tap runs onPhotoClick as a real tap would.
        View holder = viewCache.get(position);
        if (holder != null) {
            holder.performClick();
        }
    }

    public final void setSelectedPosition(int selectedPos) {
        // Setting the position that is already selected does not rebind the list.
        if (selectedPosition != selectedPos) {
            selectedPosition = selectedPos;
            notifyDataSetChanged();
        }
    }

    public final Function2<? super Integer, ? super Integer, Unit> getItemClick() {
        return itemClick;
    }

    public final ArrayList<String> getPhotos() {
        return photos;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final HashMap<Integer, View> getViewCache() {
        return viewCache;
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoViewHolder(View view) {
            super(view);
        }

        private static final void onPhotoClick(PhotoStripAdapter adapter, int position, View itemView, View clickedView) {
            // The x value is the item view's left position inside its parent at the moment of the
            // tap, cut to an int. The callback runs before the selection changes.
            adapter.getItemClick().invoke(Integer.valueOf(position), Integer.valueOf((int) itemView.getX()));
            adapter.setSelectedPosition(position);
        }

        public final View bind(String photo, int position) {
            View itemView = this.itemView;
            PhotoStripAdapter adapter = PhotoStripAdapter.this;
            // The two ends of the strip get itemWidth and every other row gets stripeHeight; with
            // 5 photos, positions 0 and 4 use itemWidth and 1 to 3 use stripeHeight. An empty path
            // is never highlighted, even at the selected position.
            int thumbnailId = R.id.portraitPhotoThumbnail;
            ((ImageView) itemView.findViewById(thumbnailId)).getLayoutParams().width = position == 0 || position == adapter.getPhotos().size() - 1 ? adapter.getItemWidth() : adapter.stripeHeight;
            ((ImageView) itemView.findViewById(thumbnailId)).setBackground((photo.length() != 0) && position == adapter.getSelectedPosition() ? adapter.selectedBackground : null);
            // Glide keys its cache entries on the value getFileKey returns for the path, so a
            // different key loads the image again instead of reusing a cached copy; RESOURCE
            // stores the decoded, transformed image on disk, and centerCrop fills the view.
            RequestOptions imageOptions = new RequestOptions().signature(new ObjectKey(StringExtensionsKt.getFileKey(photo))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop();
            Glide.with(itemView.getContext()).load(photo).transition(DrawableTransitionOptions.withCrossFade()).apply(imageOptions).into((ImageView) itemView.findViewById(thumbnailId));
            // Clickability is set in both branches because holders are recycled between paths.
            // A recycled view leaves the position it was bound to before.
            adapter.getViewCache().values().remove(itemView);
            if (photo.length() > 0) {
                itemView.setClickable(true);
                Integer key = Integer.valueOf(position);
                HashMap<Integer, View> viewCache = adapter.getViewCache();
                // Keeps the latest view bound at each position.
                viewCache.put(key, itemView);
                // The listener captures the position from this bind; the next bind of the view
                // replaces it.
                itemView.setOnClickListener(view -> {
                    onPhotoClick(adapter, position, itemView, view);
                });
            } else {
                // A row with an empty path does not respond to taps and stays out of viewCache.
                itemView.setClickable(false);
            }
            View itemRoot = this.itemView;
            return itemRoot;
        }
    }
}
