/*
 * Shows journal categories as tabs over a ViewPager, with one JournalChildFragment per category.
 * newInstance stores the categories in the arguments, onViewCreated reads them back, and the pages
 * and tabs are built only on first visibility, so that read has to come first. Each tab is
 * inflated from a custom layout and labelled with its category's title.
 */
package com.quanevan.meditation.module.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.JournalCategoryChildBean;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.BaseFragment;
import app.base.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class JournalParentFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Empty list until onViewCreated replaces it with the argument list; setupTabs relies on that
     * replacement having happened.
     */
    private List<JournalCategoryChildBean> categories = new ArrayList<>();

    public static final String ARG_DATA = "data";

    public static JournalParentFragment newInstance(@NonNull List<JournalCategoryChildBean> beans) {
        JournalParentFragment fragment = new JournalParentFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes that type, whatever List
        // the caller passed.
        bundle.putParcelableArrayList(ARG_DATA, new ArrayList<>(beans));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_journal_parent_page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categories = getArguments().getParcelableArrayList(ARG_DATA);
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        setupTabs();
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are filled at the same index, so tab i shows the title of page i.
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(JournalChildFragment.newInstance(categories.get(i)));
            titles.add(categories.get(i).getTitle());
        }
        // The child fragment manager nests the pages inside this fragment.
        viewpager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), titles, fragments));
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Inflates the tab layout and labels it with the adapter's page title for that
                // position, which is the category title added above.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_index_journal_child_category, container, false);
                TextView tvTitle = view.findViewById(R.id.item);
                tvTitle.setText(adapter.getPageTitle(position));
                return view;
            }
        });
        tabLayout.setViewPager(viewpager);
        // Keeps up to five pages on each side of the current one alive; with six categories or
        // fewer, every page stays in memory once created.
        viewpager.setOffscreenPageLimit(5);
    }
}
