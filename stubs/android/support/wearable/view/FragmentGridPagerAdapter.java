// Stand-in for the Wear UI library's FragmentGridPagerAdapter (android.support.wearable, not served by a registry).
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

/** The fragments of a GridViewPager, one a page, by row and column. */
public abstract class FragmentGridPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int col);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Adds the page's fragment into the page's container view. */
    void instantiateItem(int containerId, int row, int col) {
        fragmentManager.beginTransaction().add(containerId, getFragment(row, col)).commit();
    }
}
