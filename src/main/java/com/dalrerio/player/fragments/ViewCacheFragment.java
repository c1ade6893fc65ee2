package com.dalrerio.player.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment whose only state is a view cache, emptied when B0 runs.
 */
public final class ViewCacheFragment extends Fragment {
    public Map<Integer,View> viewCache = new LinkedHashMap<>();

    @Override
    public void B0() {
        super.B0();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }
}
