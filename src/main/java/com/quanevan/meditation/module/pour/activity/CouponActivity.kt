/*
 * Shows three coupon lists in a ViewPager tied to a sliding tab bar, opening on the tab index
 * passed to start. start packs that index into the intent and plays a slide-in transition;
 * initData reads it back, falling back to the first tab when it is absent.
 */
package com.quanevan.meditation.module.pour.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.TabFragmentAdapter
import app.pour.coupon2.CouponListFragment
import com.flyco.tablayout.SlidingTabLayout
import com.quanevan.meditation.R
import com.quanevan.meditation.base.BaseActivity

class CouponActivity : BaseActivity() {

    companion object {
        private const val EXTRA_POSITION = "extra_position"
        fun start(context: Activity, extraPosition: Int) {
            val intent = Intent(context, CouponActivity::class.java)
            intent.putExtra(EXTRA_POSITION, extraPosition)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_coupon

    override fun initData(bundle: Bundle?) {

        // Order must match titles; the list arguments are 0, 1 and 3, which are not the tab
        // indices.
        val fragments: Array<Fragment> = arrayOf(
            CouponListFragment.newInstance(0),
            CouponListFragment.newInstance(1),
            CouponListFragment.newInstance(3)
        )

        val titles = arrayOf("全部", "即时倾诉", "心窝倾诉")

        findViewById<ViewPager>(R.id.viewpager).apply {
            adapter = TabFragmentAdapter(supportFragmentManager, titles, fragments)
            // A limit of 2 keeps all three pages alive, so switching tabs does not recreate a
            // list.
            offscreenPageLimit = 2
        }
        // Bound after the adapter is set, because the tab bar builds its tabs from that adapter's
        // titles.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // ViewPager clamps an out-of-range index, so an extra of 5 opens the last tab (index 2).
        findViewById<ViewPager>(R.id.viewpager).currentItem = intent.getIntExtra(EXTRA_POSITION, 0)

    }
}
