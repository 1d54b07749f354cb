/*
 * Hosts a two-page pager under a sliding tab strip: page 0 is an IndexFragment and page 1 is a
 * ForumFragment. The fragment also handles the search and customer-service buttons. onViewCreated
 * builds the pager, recolours the container background as pages change, and asks the presenter for
 * the customer-service account. showCustomer stores that account. onClick later uses it to open
 * the chat, and falls back to a fixed account while none has been stored.
 */
package com.quanevan.meditation.module.index.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.activity.MentorSearchActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.base.MvpFragment;
import app.base.TabFragmentAdapter;
import app.database.DatabaseManager;
import app.forum.contract.CustomerContract;
import app.forum.fragment.ForumFragment;
import app.forum.presenter.CustomerPresenter;
import app.util.ActivityUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexBaseFragment extends MvpFragment<CustomerPresenter> implements CustomerContract.CustomerView {

    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout tab_layout;
    @BindView(R.id.ll_index_container)
    public LinearLayout llIndexContainer;

    private IndexFragment indexFragment;
    /**
     * Stays null until showCustomer runs; onClick checks for null before opening the chat.
     */
    private CustomerBean customerBean;

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.log("onScrollChanged", "输出 hidden ------------>" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void showCustomer(CustomerBean customerBean) {
        // Besides caching the bean, copies its IM account onto the shared App.userInfo and writes
        // that user back through the user DAO, so the id outlives this fragment.
        this.customerBean = customerBean;
        App.userInfo.setImId(customerBean.getImAccount());
        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
    }

    @OnClick({R.id.btn_search, R.id.tv_customer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                ActivityUtils.openActivityRight(getActivity(), MentorSearchActivity.class, true);
                break;
            case R.id.tv_customer:
                // Users who are not logged in are sent to the login page and no chat opens, so the
                // account choice below applies only to logged-in users.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                    return;
                }
                if (customerBean != null) {
                    FaceCustomChatActivity.start(getActivity(), customerBean.getImAccount(), "冥想睡眠客服", 1);
                } else {
                    // Taken when showCustomer has not delivered a bean yet, for example if the tap
                    // comes before the account request returns.
                    FaceCustomChatActivity.start(getActivity(), "13800000000", "冥想睡眠客服", 1);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page indices follow the order of the adapter list: IndexFragment is page 0 and
        // ForumFragment is page 1, matching the titles added in the same order.
        indexFragment = new IndexFragment();
        List<String> indexTitles = new ArrayList<>();
        List<Fragment> indexFragments = new ArrayList<>();
        indexTitles.add("推荐");
        indexTitles.add("心理圈");
        indexFragments.add(indexFragment);
        indexFragments.add(new ForumFragment());
        viewpager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), indexTitles, indexFragments));
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // does not recreate either page.
        viewpager.setOffscreenPageLimit(2);//默认是1
        tab_layout.setViewPager(viewpager);
        viewpager.setCurrentItem(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Here position is the leftmost visible page. Dragging from page 0 to page 1 keeps
                // the F6F7FB colour until page 1 has fully settled. Dragging back from page 1
                // switches to F6F7FB as soon as page 0 comes into view.
                if (position == 0) {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_v2_F6F7FB));
                } else {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Applies the same colour rule on selection, so the final colour matches the
                // chosen page.
                if (position == 0) {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_v2_F6F7FB));
                } else {
                    llIndexContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // request the customer service account
        presenter.loadCustomer();
    }

    /**
     * Layout resource for this fragment; it must contain every id bound in
     * IndexBaseFragment_ViewBinding, or binding throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_base;
    }
}
