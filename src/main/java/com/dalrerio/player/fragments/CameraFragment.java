/*
 * Builds a four-page tabbed pager on the child fragment manager and opens it on the last page.
 * onViewCreated fills listData from string resources, makes a TabFragmentPagerAdapter from it,
 * links the tab layout to the pager and styles the tabs. It then selects tab 3 again after 300 ms
 * if the pager is still on that page. Views are reached through findViewCached, which fills
 * viewCache from getView() and is emptied in onDestroyView. A ScrollToMediaEvent whose getFrom()
 * is 1 moves the pager back to page 3.
 */
package com.dalrerio.player.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalrerio.commons.views.MyViewPager;

import common.BaseEvent;
import app.gallery.MainListData;
import app.gallery.ScrollToMediaEvent;
import app.adapters.TabFragmentPagerAdapter;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraFragment extends BaseSimpleFragment {
    public static final Companion Companion = new Companion();

    /**
     * Four entries with ids 0 to 3, in tab order; only the last is built with true as its third
     * constructor argument.
     */
    private ArrayList<MainListData> listData;
    private TabFragmentPagerAdapter adapter;
    /**
     * Keyed by view id and filled by findViewCached; cleared in onDestroyView so views from an old
     * view hierarchy are not returned after the view is recreated.
     */
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return com.smart.player.music.videoplayer.hd.video.player.cn.R.layout.fragment_camera;
    }

    /**
     * Both overrides only call the superclass, so this listener adds no behavior of its own to
     * page changes.
     */
    public static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            super.onPageScrollStateChanged(state);

        }
    }

    /**
     * Runs 300 ms after setup. It selects tab 3 on the tab layout only if the pager is still on page
     * 3. Both lookups may be null by then, since findViewCached returns null once getView() does.
     */
    private static final void selectForYouTabIfNeeded(CameraFragment fragment) {
        MyViewPager viewPager = (MyViewPager) fragment.findViewCached(R.id.view_pager);
        if (viewPager != null && viewPager.getCurrentItem() == 3) {
            XTabLayout tabLayout = (XTabLayout) fragment.findViewCached(R.id.tab_layout);
            if (tabLayout != null) {
                // Index 3 is the fourth and last tab, matching the page made from listData's last
                // entry.
                tabLayout.getTabAt(3).select();
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list each time the view is created, so entries are not added twice when the view
        // is recreated.
        this.listData = new ArrayList<>();
        String v = getString(com.smart.player.music.videoplayer.hd.video.player.cn.R.string.tools);
        listData.add(new MainListData(0, v, false, false));

        String v2 = getString(com.smart.player.music.videoplayer.hd.video.player.cn.R.string.main_wallpaper);
        listData.add(new MainListData(1, v2, false, false));

        String v3 = getString(com.smart.player.music.videoplayer.hd.video.player.cn.R.string.main_playing_list);
        listData.add(new MainListData(2, v3, false, false));

        String v4 = getString(com.smart.player.music.videoplayer.hd.video.player.cn.R.string.main_for_you);
        listData.add(new MainListData(3, v4, true, false));

        FragmentManager childFragmentManager = getChildFragmentManager();
        // getView() is already set when onViewCreated runs, so findViewCached can resolve ids from
        // here on.
        adapter = new TabFragmentPagerAdapter(childFragmentManager, listData);
        ((MyViewPager) findViewCached(R.id.view_pager)).setOffscreenPageLimit(1);

        // The call just above keeps one page on each side of the current one alive.
        MyViewPager myViewPager = (MyViewPager) findViewCached(R.id.view_pager);
        myViewPager.setAdapter(adapter);
        ((MyViewPager) findViewCached(R.id.view_pager)).addOnPageChangeListener(new PageChangeListener());
        ((XTabLayout) findViewCached(R.id.tab_layout)).setupWithViewPager((MyViewPager) findViewCached(R.id.view_pager));
        ((XTabLayout) findViewCached(R.id.tab_layout)).setDividerColor(Color.parseColor("#66FFFFFF"));
        ((XTabLayout) findViewCached(R.id.tab_layout)).setTabTextColors(Color.parseColor("#AAFFFFFF"), Color.WHITE);
        ((XTabLayout) findViewCached(R.id.tab_layout)).setSelectedTabIndicatorColor(Color.WHITE);
        ((XTabLayout) findViewCached(R.id.tab_layout)).setBackgroundColor(Color.TRANSPARENT);
        ((MyViewPager) findViewCached(R.id.view_pager)).setCurrentItem(3, false);
        ((MyViewPager) findViewCached(R.id.view_pager)).postDelayed(() -> selectForYouTabIfNeeded(this), 300);

    }

    /**
     * Only a ScrollToMediaEvent with getFrom() equal to 1 is acted on here; every other event goes
     * only to the superclass.
     */
    @Override
    public void onEvent(final BaseEvent event) {
        super.onEvent(event);
        if (event instanceof ScrollToMediaEvent) {
            ScrollToMediaEvent e = (ScrollToMediaEvent) event;
            if (e.getFrom() == 1) {
                MyViewPager myViewPager = (MyViewPager) findViewCached(R.id.view_pager);
                // Uses the one-argument setCurrentItem, without the false flag that setup passes
                // to skip animation.
                myViewPager.setCurrentItem(3);
            }

        }
    }

    /**
     * The cache is cleared after the superclass call, so views of the destroyed hierarchy are not
     * kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
    /**
     * Looks in the cache first, then under getView(). A null result is not cached, so a later call
     * searches again. Returns null when getView() is null or the id is not found.
     */
    public View findViewCached(int viewId){
        Map<Integer,View> map = viewCache;
        View v = map.get(viewId);
        if (null == v) {
            View view = getView();
            if(null != view){
                 v = view.findViewById(viewId);
                if (null != v)  map.put(viewId, v);
            }
        }
        return v;
    }

    /**
     * Holds no members; the static Companion field is its one instance.
     */
    public static final class Companion  {

        private Companion() {
        }
    }
}
