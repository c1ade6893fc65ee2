/*
 * Gives a ViewPager2 one page per MediaItem: a ForYouPlayerFragment for a video and an
 * AlbumFragment for anything else. In both cases the owning activity is set as the listener. Pages
 * use stable ids, taken from the MediaItem id, so ViewPager2 can keep or drop fragments correctly
 * when the list changes.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalrerio.player.activities.PhotoVideoListActivity;
import com.dalrerio.player.fragments.AlbumFragment;
import com.dalrerio.player.fragments.ForYouPlayerFragment;
import com.dalrerio.player.fragments.MediaFragment;

import java.util.ArrayList;

import app.media.MediaItem;

public final class PhotoVideoPagerAdapter extends FragmentStateAdapter {
    private PhotoVideoListActivity activity;
    private ArrayList<MediaItem> listData;

    public PhotoVideoPagerAdapter(PhotoVideoListActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // The media type is checked again each time the page is created, so the fragment type
        // follows the item now at that position.
        if (listData.get(position).isVideo()) {
            ForYouPlayerFragment.Companion companion = ForYouPlayerFragment.Companion;
            MediaItem mediaItem = listData.get(position);
            MediaFragment media = companion.newInstance(mediaItem);
            media.setListener(activity);
            return media;
        }
        AlbumFragment.Companion albumCompanion = AlbumFragment.Companion;
        MediaItem albumItem = listData.get(position);
        MediaFragment albumMedia = albumCompanion.newInstance(albumItem);
        albumMedia.setListener(activity);
        return albumMedia;
    }

    @Override
    public long getItemId(int position) {
        // The ids must be unique within the list; two items with the same id would be treated as
        // the same page.
        return listData.get(position).getId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // The list is scanned from the start on each call, so the cost grows with the list size;
        // FragmentStateAdapter uses this together with getItemId to tell whether a saved
        // fragment's item is still present.
        for (MediaItem mediaItem : listData) {
            if (itemId == mediaItem.getId()) {
                return true;
            }
        }
        return false;
    }

    public PhotoVideoPagerAdapter(PhotoVideoListActivity pvListAct, ArrayList<MediaItem> mList) {
        this(pvListAct);
        activity = pvListAct;
        if (mList == null) {
            listData = new ArrayList<>();
        } else {
            listData = mList;
        }
    }
}
