/*
 * Shows a refreshable, non-paging list of CouponItem entries for one status passed in through the
 * fragment arguments. create stores the status in a bundle. onViewCreated sets up the refresh
 * layout, recycler and adapter, then asks the presenter to load coupons for that status. The
 * presenter answers through showCoupons, which ends the refresh and hands the list to
 * AdapterDataUtils together with the strategy. An empty result switches the adapter to an
 * image-and-text empty view.
 */
package app.pour.coupon

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.meditation.R
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.base.MvpFragment
import app.contract2.CouponContract
import app.pour.agora.presenter.CouponPresenter
import app.pour.adapter.PourStrategy
import app.adapter.FasterAdapter
import app.ui.recycler.decor.AdapterDataUtils

class CouponListFragment : MvpFragment<CouponPresenter>(), CouponContract.View2 {
    private lateinit var strategy: PourStrategy

    private lateinit var adapter: FasterAdapter<CouponItem>

    override fun getLayoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    /**
     * Each call ends the refresh spinner first, so the spinner stops whether or not any coupons
     * came back.
     */
    override fun showCoupons(list: List<CouponItem>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        AdapterDataUtils.setData(list, strategy, adapter)
        // The empty view is set up only for an empty list. A non-empty list does not turn empty
        // mode off here.
        if (list.isEmpty()) {
            adapter.setEmptyView(ImageTextLayout(context).setTextWithBackground("还没体验券哦～")
                .setImageRes(R.drawable.icon_coupon_list_page_empty))
            adapter?.setEmptyEnabled(true)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_v2_fff7f7fa))
        // Load-more is disabled, so each result arrives whole in a single showCoupons call.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_content)!!.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_content)!!.layoutManager = LinearLayoutManager(activity)
        // The strategy and adapter are created here, so showCoupons must not be called before
        // onViewCreated or the lateinit fields throw.
        strategy = PourStrategy()
        adapter = FasterAdapter.Builder<CouponItem>()
            .errorView(context?.let { ImageTextLayout.createNetError(it) })
            .build()
        requireView().findViewById<RecyclerView>(R.id.recycler_content)!!.adapter = adapter
        // Loading starts only after the adapter is attached, so a reply finds both lateinit fields
        // set. requireArguments throws if the fragment was given no arguments.
        presenter.loadCoupons(false, requireArguments().getInt(STATUS))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {

        /**
         * Bundle key that create writes and onViewCreated reads for the coupon status.
         */
        private const val STATUS = "status"
        @JvmStatic
        fun create(status: Int): CouponListFragment {
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            val fragment = CouponListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
