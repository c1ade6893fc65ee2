/*
 * Base for list screens with pull-to-refresh and load-more paging. onViewCreated builds an empty
 * item list, a vertical RecyclerView, a RecycleAdapter over that list, a scroll listener and the
 * refresh listener, and then calls the subclass's initViews. Subclasses supply onRefresh and
 * loadMore and feed data back through addItems, clearItems or notifyAdapter. The refreshing state
 * and the loadingMore flag together decide whether reaching the end of the list queues a loadMore.
 * AdapterEvent objects arriving on the main thread are passed to the adapter, and the adapter is
 * released in onDestroy.
 */
package com.dalrerio.player.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.RecycleAdapter;
import items.AdapterEvent;
import items.ListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带下啦刷新的RecyclerView 页面基类
 */

public abstract class BaseRecycleFragment extends BaseSimpleFragment {

    /**
     * refreshLayout, recyclerView and recycleAdapter are assigned in onViewCreated and are null
     * before that, so subclasses should touch them only from initViews onward.
     */
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecycleAdapter<?> recycleAdapter;
    /**
     * Emptied by clearViewCache when onDestroyView runs, so cached views are not kept once it is called.
     */
    public Map<Integer,View> viewCache4 = new LinkedHashMap<>();

    /**
     * Static helper used by the swipe listener; it only forwards to the subclass's onRefresh.
     */
    private static final void notifyRefresh(BaseRecycleFragment fragment) {
        fragment.onRefresh();
    }

    /**
     * The same list object is given to the adapter in onViewCreated; addItems and clearItems
     * change it in place and then notify the adapter.
     */
    protected List<ListItem<?,?>> itemList;
    /**
     * True from when a delayed load is queued until loadMore has returned.
     */
    private boolean loadingMore;

    public abstract void initViews();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must exist before the adapter is built, since the adapter is constructed with
        // it as its data.
        setItemList(new ArrayList<ListItem<?,?>>());
        View rvListView = view.findViewById(com.smart.player.music.videoplayer.hd.video.player.cn.R.id.rv_RecycleList);
        setRecyclerView((RecyclerView) rvListView);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(requireContext()));
        setRecycleAdapter(new RecycleAdapter<>(requireContext(), getItemList(), getRecyclerView()));
        getRecyclerView().setAdapter(getRecycleAdapter());
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs 1000 ms after the end of the list is reached. The flag is cleared as soon as
            // loadMore returns, so a loadMore that only starts asynchronous work does not keep
            // later loads blocked.
            private static final void loadMoreDelayed(BaseRecycleFragment fragment) {
                fragment.loadMore();
                fragment.setLoadingMore(false);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 10 items the check below passes once position 9 is the last
                // visible one, since 9 + 1 == 10; with position 8 last visible nothing happens.
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, but only acts when the last item is visible.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == getRecycleAdapter().getItemCount()) {
                    // While the list is refreshing, no load is queued. The adapter is sent
                    // notifyItemRemoved at position getItemCount() instead.
                    if (getRefreshLayout().isRefreshing()) {
                        getRecycleAdapter().notifyItemRemoved(getRecycleAdapter().getItemCount());
                        return;
                    }
                    // The flag stops repeated scroll callbacks from queuing several delayed loads.
                    // It is set back to false once loadMore has run.
                    if (!isLoadingMore()) {
                        setLoadingMore(true);
                        // Handler() binds to the calling thread's looper; onScrolled runs on the
                        // main thread, so loadMoreDelayed runs there too.
                        Handler handler = new Handler();
                        BaseRecycleFragment fragment = BaseRecycleFragment.this;
                        handler.postDelayed(() -> loadMoreDelayed(fragment), 1000);
                    }
                }
            }
        });
        // A pull gesture calls onRefresh; the layout stays refreshing until stopRefreshing is
        // called, and during that time the scroll listener queues no loads.
        View refreshView = view.findViewById(com.smart.player.music.videoplayer.hd.video.player.cn.R.id.refresh_layout);
        setRefreshLayout((SwipeRefreshLayout) refreshView);
        getRefreshLayout().setOnRefreshListener(() -> notifyRefresh(this));
        // initViews runs last, once the list, adapter, scroll listener and refresh layout are all
        // in place.
        initViews();
    }

    /**
     * Null or empty input changes nothing and sends no notification; otherwise the items are
     * appended and the whole adapter is redrawn.
     */
    public void addItems(List<? extends ListItem<?, ?>> items) {
        if (null != items && !items.isEmpty()) {
            getItemList().addAll(items);
            getRecycleAdapter().notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * Unlike addItems, this always notifies the adapter and updates the empty view, even if the
     * list was already empty.
     */
    public void clearItems() {
        getItemList().clear();
        getRecycleAdapter().notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Shows the layout's empty_holder while the list has no items.
     */
    private void updateEmptyView() {
        // The starting visibility comes from the layout, as updateEmptyView is only called from
        // addItems and clearItems.
        View empty = getView() == null ? null : getView().findViewById(com.smart.player.music.videoplayer.hd.video.player.cn.R.id.empty_holder);
        if (empty != null) {
            empty.setVisibility(getItemList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For subclasses that change getItemList directly instead of going through addItems or
     * clearItems.
     */
    public void notifyAdapter() {
        getRecycleAdapter().notifyDataSetChanged();
    }

    public void stopRefreshing() {
        getRefreshLayout().setRefreshing(false);
    }

    public abstract void onRefresh();

    public abstract void loadMore();

    protected final List<ListItem<?,?>> getItemList() {
        return itemList;
    }

    protected final void setItemList(List<ListItem<?,?>> list) {
        itemList = list;
    }

    protected final RecycleAdapter<?> getRecycleAdapter() {
        return recycleAdapter;
    }

    protected final void setRecycleAdapter(RecycleAdapter<?> adapter) {
        recycleAdapter = adapter;
    }

    protected final SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    protected final void setRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
    }

    protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected final boolean isLoadingMore() {
        return loadingMore;
    }

    protected final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * False before the first onViewCreated, when itemList has not yet been assigned.
     */
    protected final boolean isItemListInitialized() {
        return itemList != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released when the fragment itself is destroyed, not when only its view
        // is.
        getRecycleAdapter().release();

    }

    /**
     * Each AdapterEvent is delivered on the main thread and passed to the adapter unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterEvent(AdapterEvent event) {
        getRecycleAdapter().handleEvent(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache4.clear();
    }

    /**
     * This layout must hold rv_RecycleList and refresh_layout, which onViewCreated casts and uses
     * without null checks; empty_holder is optional.
     */
    @Override
    public int getLayoutId() {
        return com.smart.player.music.videoplayer.hd.video.player.cn.R.layout.fragment_base_recycle;
    }
}
