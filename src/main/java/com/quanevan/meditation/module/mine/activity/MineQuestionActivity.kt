/*
 * Shows the current user's dynamic items in a pull-to-refresh list and handles the actions on each
 * row. initData wires the refresh layout, the adapter and the DynamicListAdapter strategy, then
 * starts a refresh. Refresh and load-more requests go to DynamicPresenter, which answers through
 * showRefreshData, showMoreData and the two error callbacks. Row clicks and the warm, delete and
 * topic actions come back through DynamicActionListener, and an event tagged "dynamic_mine"
 * reloads the list.
 */
package com.quanevan.meditation.module.mine.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ValueCallback
import app.event.Event
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.dynamic.contract.DynamicListContract
import app.dynamic.presenter.DynamicPresenter
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import app.density.DensityUtils
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.module.dynamic.dialog.CommonDelDialog
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_mine_question.*

class MineQuestionActivity : MVPActivity<DynamicPresenter>(), DynamicListContract.DynamicListView, OnRefreshListener, OnLoadMoreListener, FasterAdapter.OnItemClickListener,
    FasterAdapter.LoadMoreListener, DynamicActionListener {

    // Set in initData, so presenter callbacks that touch it must not arrive before initData has
    // run.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Passed to every setData and addData call so the adapter can convert the loaded items.
    private lateinit var strategy: DynamicListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_question
    }

    override fun initData(savedInstanceState: Bundle?) {
        srl_dynamic_mine.setOnRefreshListener(this)
        srl_dynamic_mine.setOnLoadMoreListener(this)

        //构造RecyclerView
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)

        //计算Item分割
        recycler_content.addItemDecoration(ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.dividerSize).setDivider(ContextCompat.getDrawable(context!!, R.color.color_eeeeee)).build())

        //数据处理策略器
        strategy = DynamicListAdapter()
        strategy.setMine(true)
        strategy.setActionListener(this)

        //初始化适配器
        val adapterBuilder = FasterAdapter.Builder<DynamicItemBean>().setEnableLoadMore(false).setEmptyView(ImageTextLayout(context).apply {
            setTextRes(R.string.dynamic_mine_null)
            setImageRes(R.drawable.icon_dynamic_null)
        }).setNetErrorView(context?.let { ImageTextLayout.createNetError(it) }).setOnItemClickListener(this)

        // The adapter is attached to the RecyclerView here, and its own load-more requests are
        // routed back to this activity.
        adapter = adapterBuilder.build().apply {
            recycler_content.adapter = this
            setLoadMoreListener(this@MineQuestionActivity)
        }

        //获取数据
        presenter.setLabelMentor(3,false)

        // This must run after the adapter is built, because the refresh it starts ends in
        // showRefreshData, which uses the adapter.
        refreshList()

    }

    // autoRefresh fires onRefresh, which calls presenter.refresh. Load more on the refresh layout
    // stays off, so paging is driven by the adapter's LoadMoreListener.
    private fun refreshList(){
        srl_dynamic_mine.autoRefresh()
        srl_dynamic_mine.setEnableLoadMore(false)
        srl_dynamic_mine.setEnableRefresh(true)
    }


    // New items are appended to the current list. A null or empty page ends paging with the
    // no-more-data state, while a non-empty page ends only the current load.
    override fun showMoreData(list: MutableList<DynamicItemBean>?) {
        adapter.addData(list, strategy)
        if(list!= null && list.isNotEmpty()){
            srl_dynamic_mine.finishLoadMore()
        }else{
            srl_dynamic_mine.finishLoadMoreWithNoMoreData()
        }
    }

    // The adapter is built with load more off, so the first successful refresh is what turns
    // paging on.
    override fun showRefreshData(list: MutableList<DynamicItemBean>?) {
        adapter.isLoadMoreEnabled = true
        srl_dynamic_mine.finishRefresh()
        adapter.setData(list, strategy)
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        val data = adapter.getListItem(listPosition)
        DynamicDetailActivity.startWithBean(this@MineQuestionActivity, data, 5)
    }

    // The adapter is marked with a load-more error, and load more stays enabled.
    override fun showLoadError(e: Throwable?) {
        adapter.isLoadMoreEnabled = true
        srl_dynamic_mine.finishLoadMore(false)
        adapter.setLoadMoreError(true)
    }

    // A failed refresh replaces the list with the network-error view set in initData.
    override fun showRefreshError(e: Throwable?) {
        srl_dynamic_mine.finishRefresh(false)
        adapter.showNetError()
    }

    override fun finishRefresh() {
    }

    // Both load-more entry points, from the refresh layout and from the adapter, lead to the same
    // presenter call.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    override fun onLoadMore() {
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    // The stored item at the clicked position is updated only after the presenter answers. For
    // example, true raises warmNum from 4 to 5 and adds the user's avatar and nickname at the
    // front of warms, while false lowers it and removes the first entry. The row is then redrawn.
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        presenter.warmDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
            override fun onResult(isWarm: Boolean) {
                val bean = adapter.getListItem(position)
                if (isWarm) {
                    bean.warmNum = bean.warmNum + 1
                    bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    bean.warmNum = bean.warmNum - 1
                    bean.warms.removeAt(0)
                }
                bean.isHasWarm = isWarm
                adapter.notifyItemChanged(position)
            }
        })
    }

    // Deletion starts only after the user confirms in the dialog. The row is removed and the
    // dialog dismissed inside the presenter's callback.
    override fun onDeleteClick(data: DynamicItemBean, position: Int) {
        CommonDelDialog(context!!).apply {
            setOnConfirmListener(object : CommonDelDialog.OnConfirmListener {
                override fun onConfirm() {
                    presenter.delete(data.id, object : ValueCallback<Boolean> {
                        override fun onResult(success: Boolean) {
                            adapter.removeItem(position)
                            adapter.notifyItemRemoved(position)
                            dismiss()
                        }
                    })
                }
            })
        }.show()
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.start(this, adapter.getListItem(position))
    }

    // The "dynamic_mine" tag re-runs the full refresh; any other tag is handled only by the
    // superclass.
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_mine" -> refreshList()
        }
    }
}
