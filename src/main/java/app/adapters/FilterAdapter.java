/*
 * Shows a list of filter items, each with its filter's name and a thumbnail bitmap, and marks the
 * selected one with a stroke drawable. The first item starts out selected. A tap on a row goes
 * through the holder's click listener to selectPosition. That method replaces selectedItem,
 * rebinds every row and passes the tapped position to the itemClick callback. On each bind, the
 * row compares its item with getSelectedItem to decide whether it gets the highlight background.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.FilterItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final Context context;
    private final ArrayList<FilterItem> filterItems;
    private final Function1<? super Integer, Unit> itemClick;
    private FilterItem selectedItem;
    private Drawable selectedBackground;

    public FilterAdapter(Context context, ArrayList<FilterItem> filterItems, Function1<? super Integer, Unit> itemClick) {
        this.context = context;
        this.filterItems = filterItems;
        this.itemClick = itemClick;
        // Kotlin's first throws NoSuchElementException on an empty list, so the adapter needs at
        // least one item when it is built.
        selectedItem = CollectionsKt.first(filterItems);
        // One drawable instance is loaded once and shared as the background of whichever row is
        // selected.
        selectedBackground = context.getResources().getDrawable(R.drawable.stroke_background);
    }

    private final void selectPosition(int position) {
        // getOrNull yields null for any index outside the list, including RecyclerView.NO_POSITION
        // (-1), so a tap on a holder that has no valid adapter position is ignored.
        FilterItem item = CollectionsKt.getOrNull(filterItems, position);
        if (item == null) {
            return;
        }
        // Tapping the item that is already selected changes nothing and does not call the
        // callback.
        if (!Objects.equals(selectedItem, item)) {
            selectedItem = item;
            // A full rebind is needed because two rows change: the old selection loses its
            // background and the new one gains it.
            notifyDataSetChanged();
            itemClick.invoke(position);
        }
    }

    public final FilterItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = filterItems.get(position);
        holder.bind(item);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(View view) {
            super(view);
        }

        private static final void onItemClick(FilterAdapter adapter, FilterViewHolder holder, View view) {
            // The position is read when the tap happens, not when the row is bound, so it reflects
            // the holder's current place in the adapter.
            adapter.selectPosition(holder.getAdapterPosition());
        }

        public final View bind(FilterItem filterItem) {
            View itemView = this.itemView;
            FilterAdapter adapter = FilterAdapter.this;
            ((TextView) itemView.findViewById(R.id.filterLabel)).setText(filterItem.getFilter().getName());
            ((ImageView) itemView.findViewById(R.id.filterThumbnail)).setImageBitmap(filterItem.getBitmap());
            ((ImageView) itemView.findViewById(R.id.filterHolder)).setBackground(Objects.equals(adapter.getSelectedItem(), filterItem) ? adapter.selectedBackground : null);
            // The listener is set again on every bind, so a recycled view always refers to this
            // holder.
            itemView.setOnClickListener(view -> onItemClick(adapter, this, view));
            View itemRoot = this.itemView;
            return itemRoot;
        }
    }
}
