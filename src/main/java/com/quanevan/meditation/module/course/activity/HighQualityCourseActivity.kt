/*
 * Course-list screen: a horizontal strip of categories sits above a vertical list of courses, and
 * both are driven by CourseListPresenter. initData wires the pull-to-refresh layout and the
 * RecyclerViews, then asks the presenter for categories using the name extra. showTypes fills the
 * strip, checks the first category, selects it and refreshes. A tap on a category does the same
 * for the tapped one. The presenter then answers through showRefreshData or showRefreshError for
 * refreshes, and through showMoreData or showLoadError for further pages.
 */
package com.quanevan.meditation.module.course.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.adapter.HighQualityCourseBinder
import app.module.course.adapter.TypeItemStrategy
import app.module.course.adapter.TypeStrategy
import app.course.contract.CourseListContract
import app.course.note.CourseListPresenter
import app.density.DensityUtils
import app.util.StatusBarUtils2
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.ui.recycler.decor.ItemDecorations
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean
import com.quanevan.meditation.module.course.bean.MineCourseTypeItemBean
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_high_quality_course.*

@SuppressLint("NonConstantResourceId")
class HighQualityCourseActivity : MVPActivity<CourseListPresenter>(), CourseListContract.View, OnRefreshListener,
    OnLoadMoreListener, FasterAdapter.OnItemClickListener {

    // Each adapter is paired with a strategy in the AdapterDataUtils calls below; all are lateinit
    // and assigned in initData, so no callback may touch them before it runs.
    private lateinit var typeStrategy: TypeStrategy
    private lateinit var typeAdapter: FasterAdapter<MineCourseTypeBean>
    private lateinit var courseStrategy: HighQualityCourseBinder
    private lateinit var courseAdapter: FasterAdapter<CourseBean>
    private lateinit var typeItemAdapter: FasterAdapter<MineCourseTypeItemBean>
    private lateinit var typeItemStrategy: TypeItemStrategy

    override fun getLayoutId(): Int {
        return R.layout.activity_high_quality_course
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils2.setLightMode(this, true)
        smart_refresh_layout.setOnLoadMoreListener(this)
        smart_refresh_layout.setOnRefreshListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this)
        // Adds a divider between course rows, inset 20dp on both ends; context!! throws if the
        // context is null.
        recycler_content.addItemDecoration(
            ItemDecorations.ItemDecorationBuilder()
                .orientation(DensityUtils.VERTICAL)
                .startMargin(DensityUtils.dp2px(20f))
                .endMargin(DensityUtils.dp2px(20f))
                .height(-1)
                .color(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build()
        )
        courseStrategy = HighQualityCourseBinder()
        // Load-more starts off on the adapter and is switched on by showRefreshData or
        // showLoadError; the empty and network-error views replace the list when the adapter shows
        // them.
        courseAdapter = FasterAdapter.Builder<CourseBean>()
            .loadMoreEnabled(false)
            .emptyView(
                ImageTextLayout(context)
                    .setTextWithBackground("还没有课程更新噢～")
                    .setImageRes(R.drawable.icon_course_list_page_empty)
            )
            .errorView(context?.let { ImageTextLayout.createNetError(it) })
            .itemClickListener(this)
            .build()
        recycler_content.adapter = courseAdapter
        courseAdapter.setOnItemClickListener(this)
        recycler_content_type.run {
            // run hands back the same manager once its orientation is set, so the assignment gets
            // a horizontal LinearLayoutManager.
            layoutManager = LinearLayoutManager(this@HighQualityCourseActivity).run {
                orientation = RecyclerView.HORIZONTAL
                this
            }
            typeStrategy = TypeStrategy()
            typeAdapter = FasterAdapter.Builder<MineCourseTypeBean>().build()
            typeAdapter.setOnItemClickListener(this@HighQualityCourseActivity)
            adapter = typeAdapter
        }
        recycler_content_type_item.run {
            layoutManager = LinearLayoutManager(this@HighQualityCourseActivity).run {
                orientation = RecyclerView.HORIZONTAL
                this
            }
            typeItemStrategy = TypeItemStrategy()
            typeItemAdapter = FasterAdapter.Builder<MineCourseTypeItemBean>().build()
            typeItemAdapter.setOnItemClickListener(this@HighQualityCourseActivity)
            adapter = typeItemAdapter
        }
        // The name may be null when the launching intent lacks it; it goes to loadTypes as is.
        val courseName = intent.getStringExtra(EXTRA_NAME)
        presenter.loadTypes(courseName)
        // The refresh layout allows pull-to-refresh but starts with its own load-more turned off.
        smart_refresh_layout.setEnableLoadMore(false)
        smart_refresh_layout.setEnableRefresh(true)
    }


    // The adapter that raised the click is matched against the three adapter fields to pick the
    // branch.
    override fun onItemClick(itemAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        when (itemAdapter) {
            typeAdapter -> {
                showLoadingDialog("")
                // Single selection: every category is unchecked, then only the tapped one is
                // checked. For example, with item 0 checked, a tap on item 2 leaves only item 2
                // checked, and notifyDataSetChanged redraws every row.
                typeAdapter.data.forEach { t ->
                    t.isCheck = false
                }
                typeAdapter.getListItem(listPosition).run {
                    isCheck = true
                }
                typeAdapter.notifyDataSetChanged()
                // The category must be selected before refresh so that the refresh loads courses
                // for the new category.
                presenter.selectClassify(typeAdapter.getListItem(listPosition).getId())
                presenter.refresh()
            }
            typeItemAdapter -> {
            }
            courseAdapter -> {
                val data = courseAdapter.getListItem(listPosition)
                CoursePackageDetailsActivity.start(this, data)
            }
        }
    }


    // An empty list selects nothing and triggers no refresh, so the course list keeps whatever it
    // showed before.
    override fun showTypes(listType: List<MineCourseTypeBean>) {
        AdapterDataUtils.refreshData(listType, typeStrategy, typeAdapter)
        if (listType.isNotEmpty()) {
            listType[0].isCheck = true
            presenter.selectClassify(listType[0].getId())
            presenter.refresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    // Stops the refresh animation, then replaces the whole course list with the new page; null
    // data goes to refreshData unchanged.
    override fun showRefreshData(data: MutableList<CourseBean>?) {
        courseAdapter.setLoadMoreEnabled(true)
        smart_refresh_layout.finishRefresh()
        AdapterDataUtils.refreshData(data, courseStrategy, courseAdapter)
    }

    // finishRefresh(false) ends the animation as a failed refresh, and the adapter swaps in its
    // network-error view.
    override fun showRefreshError(throwable: Throwable?) {
        smart_refresh_layout.finishRefresh(false)
        courseAdapter.showErrorView()
    }

    // A failed page ends the load-more animation as failed and marks the adapter as having no more
    // data.
    override fun showLoadError(throwable: Throwable?) {
        courseAdapter.setLoadMoreEnabled(true)
        smart_refresh_layout.finishLoadMore(false)
        courseAdapter.setNoMoreData(true)
    }

    // The page is appended first. A null or empty page then ends loading with the no-more-data
    // state, while a non-empty page just stops the animation.
    override fun showMoreData(data: MutableList<CourseBean>?) {
        AdapterDataUtils.appendData(data, courseStrategy, courseAdapter)
        if (data.isNullOrEmpty()) {
            smart_refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            smart_refresh_layout.finishLoadMore()
        }
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    // Left empty; the refresh layout is already finished in showRefreshData and showRefreshError.
    override fun finishRefresh() {
    }

    companion object Launcher {

        /**
         * The expression body returns the result of run, which is the Unit from
         * overridePendingTransition.
         */
        fun start(activity: Activity, id: String, showName: String) =
            activity.run {
                startActivity(
                    Intent(this, HighQualityCourseActivity().javaClass)
                        .putExtra(EXTRA_ID, id)
                        .putExtra(EXTRA_NAME, showName)
                )
                // Applied right after startActivity, so the new screen slides in from the right.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
            }

        /**
         * The extra keys are private, so start is the only way to build an intent this screen
         * reads.
         */
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_NAME = "extra_name"
    }
}
