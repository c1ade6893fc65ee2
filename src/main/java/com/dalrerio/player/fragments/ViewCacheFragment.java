package com.dalrerio.player.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment whose only state is a view cache, emptied when its view is destroyed.
 */
public final class ViewCacheFragment extends Fragment {
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }
}
