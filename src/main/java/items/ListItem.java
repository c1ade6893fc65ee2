/*
 * Inflates a row's layout, wraps it in a holder and binds the row's data into it; bind records the
 * owning adapter and its context before delegating, so getContext and mList stay null until the
 * item is first bound.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.BaseViewHolder;
import adapters.RecycleAdapter;

/**
 * One row of a RecycleAdapter list: its data, its view type, its layout and how it binds. The
 * adapter that shows it is mList; context is that adapter's context.
 */
public abstract class ListItem<D, VH extends BaseViewHolder> {
    private final D data;
    private final int type;
    private boolean receiveEvent;
    private Context context;
    protected RecycleAdapter<?> mList;

    public ListItem(D data, int type) {
        this.data = data;
        this.type = type;
    }

    protected abstract int getLayoutId();

    protected abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH holder, boolean refresh);

    /**
     * Inflated with attachToRoot false so the RecyclerView attaches the view itself; the parent
     * only supplies layout params.
     */
    public final VH onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    /**
     * The holder must come from this item's createViewHolder; a holder of another type throws
     * ClassCastException once the subclass's bindViewHolder is entered, and refresh is passed as
     * false here.
     */
    @SuppressWarnings("unchecked")
    public final void bind(RecycleAdapter<?> owner, BaseViewHolder holder) {
        mList = owner;
        context = owner.getContext();
        bindViewHolder((VH) holder, false);
    }

    public D getData() {
        return data;
    }

    public D getRealData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public Context getContext() {
        return context;
    }

    public boolean isReceiveEvent() {
        return receiveEvent;
    }

    public ListItem<D, VH> setReceiveEvent(boolean receiveEvent) {
        this.receiveEvent = receiveEvent;
        return this;
    }
}
