/*
 * Gives a FragmentStatePagerAdapter one tab per MainListData entry. The page fragment comes from
 * the entry's id and the tab title from its label. A null list gives zero tabs. Since new
 * fragments are created for each request and positions are reported as changed, a data set change
 * rebuilds every page.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrerio.player.fragments.WallpaperFragment;
import com.dalrerio.player.fragments.PlayingListFragment;
import com.dalrerio.player.fragments.ViewCacheFragment;
import com.dalrerio.player.fragments.ForYouFragment;
import com.dalrerio.player.fragments.ToolsFragment;

import app.gallery.MainListData;

import java.util.ArrayList;

public final class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<MainListData> tabs;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The tab id picks the fragment: 0 Tools, 1 Wallpaper, 2 PlayingList, 3 ForYou, and any
        // other id ViewCacheFragment. Each call creates a new fragment.
        int id = tabs.get(position).getId();
        return id != 0 ? id != 1 ? id != 2 ? id != 3 ? new ViewCacheFragment() : new ForYouFragment() : new PlayingListFragment() : new WallpaperFragment() : new ToolsFragment();
    }

    @Override
    public int getCount() {
        // Both the page count and the titles come from the same list, so each tab always has a
        // matching title.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The label is returned as it is, so its text is exactly what the tab shows.
        return tabs.get(position).getLabel();
    }

    // POSITION_NONE: pages are always recreated when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<MainListData> listData) {
        this(fm);
        // With a null list every count is zero, so no getItem or getPageTitle call happens.
        if (listData == null) {
            tabs = new ArrayList<>();
        } else {
            tabs = listData;
        }
    }
}
