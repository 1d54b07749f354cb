/*
 * Shows the user's purchased courses in a paged, pull-to-refresh list, with a "discover" entry
 * that opens HighQualityCourseActivity. initData sets up the RecyclerView, the adapter and its
 * header view, then starts an automatic refresh. The refresh and load-more callbacks hand off to
 * the presenter. The presenter answers through the view methods below, which pass results into the
 * adapter through AdapterDataUtils and close the refresh layout's refresh or load-more state.
 */
package com.quanevan.meditation.module.course.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import app.util.StatusBarUtils2
import app.density.DensityUtils
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import app.course.adapter.HighQualityCourseBinder
import app.course.contract.CourseListContract2
import app.course.note.MineCoursePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout
import kotlinx.android.synthetic.main.activity_mine_course.*

class MineCourseActivity : MVPActivity<MineCoursePresenter>(),
    CourseListContract2.CourseListView,
    OnRefreshListener,
    OnLoadMoreListener,
    FasterAdapter.OnItemClickListener{

    // The same binder goes to AdapterDataUtils for both a full refresh and an appended page, so
    // every page shares it.
    private lateinit var strategy: HighQualityCourseBinder

    private lateinit var adapter: FasterAdapter<CourseBean>
    override fun getLayoutId(): Int = R.layout.activity_mine_course

    // The discover image inside the list header. It is assigned in initData before autoRefresh
    // runs, because showRefreshData dereferences it with !!.
    var image:ImageView?=null

    override fun initData(savedInstanceState: Bundle?) {

        StatusBarUtils2.setLightMode(this, true)

        refreshLayout.setOnRefreshListener(this)

        recycler_content.setHasFixedSize(true)


        recycler_content.layoutManager = LinearLayoutManager(this)

        // Vertical dividers with 20dp side margins, on a white background.
        val decor = ItemDecorations.ItemDecorationBuilder()
            .orientation(DensityUtils.VERTICAL)
            .marginLeft(DensityUtils.dp(20F))
            .marginRight(DensityUtils.dp(20F))
            .backgroundColor(Color.WHITE)
            .dividerColor(ContextCompat.getColor(getContext()!!, R.color.color_eeeeee))
            .build()

        recycler_content.addItemDecoration(decor)

        strategy = HighQualityCourseBinder()

        strategy.reset(true)
        adapter = FasterAdapter.Builder<CourseBean>()
            .setLoadEnabled(true)
            .setLoadMoreView(LoadMoreLayout(this))
            .setEmptyLayout(ImageTextLayout(getContext()).setTextWithBackground("您还没有购买过课程～").setImageRes(R.drawable.icon_course_list_empty))
            .setErrorLayout(getContext()?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()



        recycler_content.adapter = adapter

        // Paging is driven by the adapter's own load-more trigger, routed through onLoadMore to
        // the presenter. The refresh layout's own load-more is switched off below, so only the
        // adapter starts paging.
        adapter.setLoadMoreListener { onLoadMore(refreshLayout) }

        // Inflated against recycler_content without attaching it, so the view gets the recycler's
        // layout params and the adapter places it as a header.
        var discoverView = LayoutInflater.from(this).inflate(R.layout.view_discover_course,recycler_content,false)

        adapter.addHeaderView(discoverView)

        image=discoverView.findViewById<ImageView>(R.id.img_discover1)
        image!!.setOnClickListener {

            HighQualityCourseActivity.start(this,"","")
        }

        // This must run after image is set, since refresh results change image's visibility.
        refreshLayout.autoRefresh()

        refreshLayout.setEnableLoadMore(false)

        refreshLayout.setEnableRefresh(true)
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {

        // Reads the item from the adapter field, not from the adapters parameter.
        val bean = adapter.getItem(listPosition)

        CoursePackageDetailsActivity.start(this,bean)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {


        presenter.loadMore()

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        presenter.refresh()
    }

    override fun showRefreshData(data: MutableList<CourseBean>?) {

        // Exactly one discover entry is visible at a time. An empty or null list shows the
        // standalone img_discover and hides the header image. A non-empty list does the reverse.
        if(data.isNullOrEmpty()){

            img_discover.visibility=View.VISIBLE

            image!!.visibility=View.GONE
        }else{

            image!!.visibility=View.VISIBLE


            img_discover.visibility=View.GONE
        }


        // Marks the adapter as having more pages on every successful refresh, before the new data
        // is set.
        adapter.setHasMore(true)

        refreshLayout.finishRefresh()

        AdapterDataUtils.setData(data, strategy, adapter)

    }

    @OnClick(R.id.img_discover)
    fun onClick(){

        HighQualityCourseActivity.start(this,"","")

    }

    // Left empty because showRefreshData already calls finishRefresh on the layout.
    override fun finishRefresh() {

    }

    override fun showRefreshError(throwable: Throwable?) {
        refreshLayout.finishRefresh(false)
        // A refresh failure shows the adapter's empty state, not the error layout given to the
        // builder.
        adapter.showEmptyState()
    }


    override fun showLoadError(throwable: Throwable?) {
        // A failed page keeps hasMore true and flags a load error on the adapter, and the
        // load-more is finished as unsuccessful.
        adapter.setHasMore(true)
        refreshLayout.finishLoadMore(false)
        adapter.setLoadError(true)
    }

    override fun showMoreData(data: MutableList<CourseBean>?) {

        AdapterDataUtils.appendData(data, strategy, adapter)

        // An empty or null page ends paging with finishLoadMoreWithNoMoreData. A non-empty page
        // just finishes the load.
        if (!data.isNullOrEmpty()) {

            refreshLayout.finishLoadMore()
        } else {

            refreshLayout.finishLoadMoreWithNoMoreData()
        }

    }


}
