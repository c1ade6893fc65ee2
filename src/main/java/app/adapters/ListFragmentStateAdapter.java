/*
 * Gives a ViewPager2 one ForYouPlayerFragment per MediaItem. The fragment is built by the
 * companion factory from the item at its position, and a null list is replaced with an empty one,
 * so the pager shows zero pages.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalrerio.player.fragments.ForYouPlayerFragment;

import java.util.ArrayList;

import app.media.MediaItem;

public final class ListFragmentStateAdapter extends FragmentStateAdapter {
    private ArrayList<MediaItem> listData;

    public ListFragmentStateAdapter(Fragment fm) {
        super(fm);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public Fragment createFragment(int position) {
        ForYouPlayerFragment.Companion companion = ForYouPlayerFragment.Companion;
        MediaItem mediaItem = listData.get(position);
        // A new fragment is created on every call; FragmentStateAdapter decides when to call it
        // and keeps its state.
        return companion.newInstance(mediaItem);
    }

    public ListFragmentStateAdapter(Fragment fm, ArrayList<MediaItem> mList) {
        this(fm);
        if (mList == null) {
            listData = new ArrayList<>();
        } else {
            listData = mList;
        }
    }
}
