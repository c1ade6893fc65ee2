package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.BaseViewHolder;
import items.AdapterEvent;
import items.ListItem;

/**
 * Adapter over a list of ListItems: each item gives its view type, layout, holder and binding.
 * The list is held by reference, so callers change it and then notify.
 */
public class RecycleAdapter<T extends ListItem<?, ?>> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<T> items;
    private RecyclerView recyclerView;

    public RecycleAdapter(Context context, List<T> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : items) {
            if (item.getType() == viewType) {
                return item.onCreateViewHolder(parent);
            }
        }
        throw new IllegalStateException("no item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        items.get(position).bind(this, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Rebinds the rows that asked for adapter events (setReceiveEvent(true)). */
    public void handleEvent(AdapterEvent event) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isReceiveEvent()) {
                notifyItemChanged(i);
            }
        }
    }

    /** Detaches this adapter from its RecyclerView. */
    public void release() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }
}
