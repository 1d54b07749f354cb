/*
 * Shows coupon items for one status, passed in through fragment arguments, loading them through
 * CouponPresenter and rendering them with a FasterAdapter fed through PourStrategy. onViewCreated
 * must run first: it builds the strategy and the adapter that showCoupons and onCouponUse depend
 * on, then starts the first load. Further pages are requested from the refresh layout's load-more
 * callback. Using a coupon routes to a different screen depending on its type.
 */
package app.pour.coupon2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpFragment
import app.event.EventBusHelper
import app.pour.adapter.PourStrategy
import app.contract2.CouponContract
import app.pour.agora.presenter.CouponPresenter
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.util.ActivityUtils
import androidx.core.content.ContextCompat
import com.quanevan.meditation.R
import com.quanevan.meditation.module.heart.activity.HeartMainActivity
import com.quanevan.meditation.module.pour.activity.PublishPourActivity
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class CouponListFragment : MvpFragment<CouponPresenter>(), CouponContract.View2, PourStrategy.StrategyListener, OnLoadMoreListener {
    private lateinit var strategy: PourStrategy
    private lateinit var adapter: FasterAdapter<CouponItem>

    override fun getLayoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    private fun initRefreshLayout() {
        val id = R.id.refresh_layout
        // Runs after onViewCreated has disabled load-more. These settings only affect how
        // load-more behaves once it is enabled.
        view!!.findViewById<SmartRefreshLayout>(id).setEnableAutoLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(id).setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the same false flag as the first load, and the status from arguments, which
        // defaults to -1 when absent.
        presenter.loadCoupons(false,arguments!!.getInt(STATUS_KEY,-1))
    }

    override fun onCouponUse(coupon: CouponItem) {
        // Only coupons with status 0 react. Type 1 opens the publish screen, type 3 opens
        // HeartMainActivity, and any other type does nothing.
        if (coupon.status == 0) {
            if (coupon.type == 1) {
                //发布吐槽
                PublishPourActivity.launch(activity, false)
                // The launch call is given no coupon, so the coupon reaches the publish screen
                // only through this event.
                EventBusHelper.postEvent("pour_select_coupon", coupon)
            } else if (coupon.type == 3) {
                //去往恋爱提问
                ActivityUtils.openActivityRight(activity, HeartMainActivity::class.java, true)
            }
        }
    }

    override fun showCoupons(list: List<CouponItem>) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        AdapterDataUtils.setData(list, strategy, adapter)
        // For an empty list, an empty-state view with its message and image is installed and made
        // visible, and a full redraw forces it to appear.
        if (list.isEmpty()){
            adapter.setEmptyView(ImageTextLayout(context).setTextWithBackground("还没体验券哦～").setImageRes(R.drawable.icon_coupon_list_page_empty))
            adapter.setEmptyViewVisible(true)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setBackgroundColor(
                ContextCompat.getColor(context!!, R.color.color_v2_fff7f7fa))
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_content)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // strategy and adapter are lateinit, so showCoupons or onCouponUse would throw if called
        // before this point.
        strategy = PourStrategy()
        strategy.setListener(this)

        // Only the error view is set here; the empty view is added later by showCoupons when a
        // load returns nothing.
        adapter = FasterAdapter.AdapterBuilder<CouponItem>()
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .build()

        recyclerView.adapter = adapter
        // The first load starts before initRefreshLayout runs.
        presenter.loadCoupons(false,arguments!!.getInt(STATUS_KEY,-1))
        initRefreshLayout()
    }

    companion object {
        private const val STATUS_KEY = "status"

        @JvmStatic
        fun newInstance(status: Int): CouponListFragment {
            val args = Bundle()
            args.putInt(STATUS_KEY, status)
            val fragment = CouponListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
