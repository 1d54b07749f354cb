/*
 * Hosts a five-page ViewPager of feed fragments under a custom tab strip, and switches or resets
 * pages in response to event-bus tags. The static launch helper posts those tags, and
 * onEventReceived in a live instance turns them into page changes. Both floating buttons first ask
 * the presenter's runAction for a Boolean and open the release screen only on true. A page-change
 * listener keeps just one of the two buttons visible. pagerAdapter is only assigned in
 * onViewCreated, so the event handler relies on the view having been created first.
 */
package app.dynamic.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.MvpFragment
import app.base.TabFragmentAdapter
import app.base.ValueCallback
import app.dynamic.contract.ActionContract
import app.dynamic.presenter.ForbidCheckPresenter
import app.event.Event
import app.event.EventBusHelper
import app.util.ActivityUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.module.dynamic.activity.ReleaseTopicActivity
import com.quanevan.meditation.module.dynamic.fragment.FollowDynamicFragment
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.tablayout.SmartTabLayout
import kotlinx.android.synthetic.main.fragment_dynamic_message.*

class DynamicHomeFragment : MvpFragment<ForbidCheckPresenter>(), ActionContract.ActionView {

    // Inflates one tab per page and fills its text from adapter.getPageTitle, so tab labels come
    // from the titles array passed to TabFragmentAdapter.
    object TabViewFactory : SmartTabLayout.TabProvider {
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            val tabView = LayoutInflater.from(container.context).inflate(R.layout.item_index_dynamic_child, container, false)
            val tvTitle = tabView.findViewById<TextView>(R.id.item)
            tvTitle.setText(adapter.getPageTitle(position))
            return tabView
        }
    }

    // Stays null until onViewCreated runs, so the "!!" in the refresh branch throws if that event
    // arrives earlier.
    private var pagerAdapter: TabFragmentAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): DynamicHomeFragment {
            // The Bundle is empty; nothing in this class reads fragment arguments.
            val args = Bundle()
            val fragment = DynamicHomeFragment()
            fragment.arguments = args
            return fragment
        }

        // Switches the main page to this tab and selects the Q&A page for type 1, the hot page otherwise
        @JvmStatic
        fun launch(activity: Activity, type: Int) {
            // When not logged in, no events are posted at all; only the login page opens.
            if (App.isLoggedIn()) {
                EventBusHelper.postEvent("main_pager", 3)
                EventBusHelper.postEvent("message_pager", 1)
                if (type == 1) {
                    EventBusHelper.postEmptyEvent("qa_dynamic_pager")
                } else {
                    EventBusHelper.postEmptyEvent("hot_dynamic_pager")
                }
            } else {
                LoginActivity.startLoginPage(activity)
            }
        }
    }

    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "qa_dynamic_pager" -> {
                // Page indices follow the array order at the adapter setup: 0 is QaDynamicFragment
                // and 2 is DynamicListFragment.
                viewpager.currentItem = 0
            }
            "hot_dynamic_pager" -> {
                viewpager.currentItem = 2
            }
            "refresh_mine_dynamic" -> {
                // Asks whichever tab is currently showing to reset to its empty state; every page
                // in the adapter is cast to DynamicBaseFragment, so each page must extend it.
                val item = pagerAdapter!!.getItem(viewpager!!.currentItem)
                (item as DynamicBaseFragment<*>).onEmptyData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Titles and fragments are paired by index, so both arrays must keep the same length and
        // order, and the indices used in onEventReceived depend on it.
        pagerAdapter = TabFragmentAdapter(this.childFragmentManager, arrayOf("问答", "最新", "热门", "关注", "我的"), arrayOf(
            QaDynamicFragment(), DynamicFragment(), DynamicListFragment(),
            FollowDynamicFragment(), DynamicMineFragment()))
        viewpager.adapter = pagerAdapter
        tabLayout.setCustomTabView(TabViewFactory)
        tabLayout.setViewPager(viewpager)
        // Keeps one page on each side of the current page alive, on top of the visible one.
        viewpager.offscreenPageLimit = 1
        // This runs before the listener at the end is added, so onPageSelected does not fire for
        // the first page and the starting button visibility comes from the layout.
        viewpager.currentItem = 0

        btn_release.setOnClickListener {
            presenter.runAction(object : ValueCallback<Boolean>{
                override fun onResult(b: Boolean?) {
                    // A null result from the presenter throws here because of "!!".
                    if (b!!) {
                        ActivityUtils.openActivityRight(activity, ReleaseTopicActivity::class.java, true)
                    } else {
                        showToast("您处于禁言模式，暂时不能发布动态")
                    }
                }
            })
        }
        // Does exactly the same as btn_release, opening ReleaseTopicActivity after the same check.
        btn_qa.setOnClickListener {
            presenter.runAction(object : ValueCallback<Boolean>{
                override fun onResult(b: Boolean?) {
                    if (b!!) {
                        ActivityUtils.openActivityRight(activity, ReleaseTopicActivity::class.java, true)
                    } else {
                        showToast("您处于禁言模式，暂时不能发布动态")
                    }
                }
            })
        }
        viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page 0 shows btn_qa; every other page shows btn_release instead.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    btn_qa.visibility = View.VISIBLE
                    btn_release.visibility = View.GONE
                } else {
                    btn_release.visibility = View.VISIBLE
                    btn_qa.visibility = View.GONE
                }
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_message

    override fun useLazyLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
