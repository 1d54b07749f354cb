/*
 * Feeds a ViewPager fixed lists of fragments and titles. The fragment list sets the page count,
 * and each title is looked up by the same index.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * ViewPager 的页面适配器：标题与页面按下标一一对应
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<? extends Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        // Arrays.asList wraps the arrays without copying them, so later writes to those arrays
        // show up in the adapter.
        this(fm, Arrays.asList(titles), Arrays.asList(fragments));
    }

    @SuppressWarnings("deprecation")
    public TabFragmentAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        // The single-argument FragmentPagerAdapter constructor uses
        // BEHAVIOR_SET_USER_VISIBLE_HINT. Pages therefore get setUserVisibleHint calls, which
        // BaseFragment uses to track visibility.
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list. With 3 fragments and 2 titles,
        // position 2 gets a null title instead of an exception.
        return position < titles.size() ? titles.get(position) : null;
    }
}
