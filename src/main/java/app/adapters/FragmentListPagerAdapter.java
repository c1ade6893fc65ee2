/*
 * Gives a ViewPager pages from a list of fragments that were created beforehand and passed to the
 * two-argument constructor, which is the only place the list is set. getItem returns the stored
 * instance, and getCount returns the list size.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> listFragment;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    // Falls back to an empty fragment if the pager fails to restore a page
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            Object item = super.instantiateItem(container, position);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            // The blank fragment is not part of listFragment, so that page shows no content.
            return new Fragment();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when the manager has no fragment for the page
        // yet, so the same stored instance is reused.
        return listFragment.get(position);
    }

    public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> outList) {
        this(fm);
        listFragment = outList;
    }
}
