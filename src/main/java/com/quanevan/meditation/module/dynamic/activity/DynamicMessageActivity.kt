/*
 * Hosts a five-tab pager of fragments with two floating post buttons, only one of which is visible
 * at a time. initData builds the adapter and binds the tab strip to the pager using custom tab
 * views. It then wires both buttons through the login check and the presenter callback, and
 * finally selects the tab passed in by start. Posting needs a logged-in user and a true result
 * from the presenter; otherwise the login screen or a toast is shown instead.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.base.MvpFragment
import app.base.TabFragmentAdapter
import app.base.ValueCallback
import app.dynamic.contract.ActionContract
import app.dynamic.base.DynamicFragment
import app.dynamic.base.DynamicListFragment
import app.dynamic.base.DynamicMineFragment
import app.dynamic.base.QaDynamicFragment
import app.dynamic.presenter.ForbidCheckPresenter
import app.util.ActivityUtils

import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.fragment.FollowDynamicFragment
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.view.tablayout.SmartTabLayout

class DynamicMessageActivity : MVPActivity<ForbidCheckPresenter?>(), ActionContract.ActionView {

    /**
     * Built once in initData and null until then.
     */
    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Tab index requested through the extra_current extra, or 0 when the extra is missing.
     */
    private var currentPosition = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_message_activity
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Titles and fragments pair by index, so both arrays must keep the same length and order;
        // index 0 is the page on which btn_qa is shown.
        pagerAdapter = TabFragmentAdapter(supportFragmentManager, arrayOf("问答", "最新", "热门", "关注", "我的"), arrayOf<MvpFragment<*>>(QaDynamicFragment(), DynamicFragment(), DynamicListFragment(), FollowDynamicFragment(), DynamicMineFragment()))
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        // TabViewCreator builds each tab's view from the pager adapter's titles.
        findViewById<SmartTabLayout>(R.id.tab_layout).setCustomTabView(TabViewCreator)
        findViewById<SmartTabLayout>(R.id.tab_layout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // Keeps one page on each side of the current one alive in the ViewPager.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 1
        findViewById<AppCompatImageView>(R.id.btn_release).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Signed-out users go to login, and the presenter is not asked.
                if (!App.isLoggedIn()){
                    LoginActivity.startLoginActivity(this@DynamicMessageActivity)
                }else {
                    // The presenter reports whether the user may post (false while muted)
                    presenter!!.runAction(object : ValueCallback<Boolean> {
                        override fun onResult(isTrue: Boolean) {
                            if (isTrue) {
                                ActivityUtils.openActivityRight(this@DynamicMessageActivity, ReleaseTopicActivity::class.java, true)
                            } else {
                                showToast("您处于禁言模式，暂时不能发布动态")
                            }
                        }
                    })
                }
            }
        })
        // Runs the same login and presenter check as btn_release, and on success opens the same
        // ReleaseTopicActivity.
        findViewById<AppCompatImageView>(R.id.btn_qa).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!App.isLoggedIn()){
                    LoginActivity.startLoginActivity(this@DynamicMessageActivity)
                }else {
                    presenter!!.runAction(object : ValueCallback<Boolean> {
                        override fun onResult(isTrue: Boolean) {
                            if (isTrue) {
                                ActivityUtils.openActivityRight(this@DynamicMessageActivity, ReleaseTopicActivity::class.java, true)
                            } else {
                                showToast("您处于禁言模式，暂时不能发布动态")
                            }
                        }
                    })
                }
            }
        })
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // The first tab shows the Q&A button, all others the release button
                if (position == 0) {
                    findViewById<AppCompatImageView>(R.id.btn_qa).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.btn_release).visibility = View.GONE
                } else {
                    findViewById<AppCompatImageView>(R.id.btn_release).visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(R.id.btn_qa).visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The listener is registered before setCurrentItem, so a non-zero start tab such as 3
        // fires onPageSelected and shows btn_release. For 0 the item does not change, so no
        // callback fires and the buttons keep their layout visibility. ViewPager clamps
        // out-of-range values into 0..4.
        currentPosition = intent.getIntExtra("extra_current", 0)
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(currentPosition)
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity, current: Int) {
            val i = Intent(activity, DynamicMessageActivity::class.java)
            i.putExtra("extra_current", current)
            activity.startActivity(i)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    private object TabViewCreator : SmartTabLayout.TabProvider {
        /**
         * Called once per tab. Inflating with attachToRoot false leaves adding the view to the tab
         * strip.
         */
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            val view: View = LayoutInflater.from(container.context).inflate(R.layout.item_index_dynamic_child, container, false)
            val title = view.findViewById<TextView>(R.id.item)
            title.text = adapter.getPageTitle(position)
            return view
        }
    }
}
