/*
 * Shows journal categories as a horizontal row of selectable chips above a ViewPager tied to a
 * SmartTabLayout, with one JournalParentFragment per category. initData sets up the chip row and
 * asks JournalCategoryPresenter for categories. The reply comes back in showCategories, which
 * builds the pages, tab titles and chips in one loop. Because of that single loop, index i means
 * the same category in all three lists. Tapping a chip moves the pager to the same index and moves
 * the single check mark to that chip.
 */
package com.quanevan.meditation.module.index.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.TabFragmentAdapter
import app.module.course.adapter.TypeStrategy
import app.forum.contract.JournalListContract
import app.forum.presenter.JournalCategoryPresenter
import app.util.EmptyUtils
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.MineCourseTypeBean
import com.quanevan.meditation.module.index.bean.JournalCategoryBean
import com.quanevan.meditation.module.index.fragment.JournalParentFragment
import com.quanevan.meditation.view.tablayout.SmartTabLayout
import java.util.ArrayList

@SuppressLint("NonConstantResourceId")
class JournalIndexActivity : MVPActivity<JournalCategoryPresenter>(),
    JournalListContract.JournalListView, FasterAdapter.OnItemClickListener {

    override fun getLayoutId() = R.layout.activity_journal_index

    override fun initData(savedInstanceState: Bundle?) {
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.recyclerContentType).run {
            layoutManager = manager
        }
        typeStrategy = TypeStrategy()
        // The chip adapter starts empty and is filled only when showCategories succeeds.
        typeAdapter = FasterAdapter.Builder<MineCourseTypeBean>().build()
        typeAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerContentType).setAdapter(typeAdapter)
        presenter.loadCategories()
    }

    @OnClick(R.id.iv_back)
    fun oinClick() {
        finish()
    }

    /**
     * This relies on chip index matching page index. Every chip is unchecked first so exactly one
     * stays checked, and notifyDataSetChanged redraws them all.
     */
    override fun onItemClick(itemAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(listPosition)
        typeAdapter.getList().forEach {
            it.isCheck = false
        }
        typeAdapter.getListItem(listPosition).isCheck = true
        typeAdapter.notifyDataSetChanged()
    }


    /**
     * Used only in showCategories to render the chips.
     */
    private lateinit var typeStrategy: TypeStrategy
    private lateinit var typeAdapter: FasterAdapter<MineCourseTypeBean>

    override fun showCategories(categories: List<JournalCategoryBean>?) {
        val list = ArrayList<MineCourseTypeBean>()
        // A null or empty reply returns before the pager, tabs or chips are set, so all of them
        // stay empty.
        if (EmptyUtils.isNullOrEmpty(categories)) return
        val fragmentList = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        // Example: categories A, B, C give pages built from A, B and C's childList, titles [A, B,
        // C], and chips A, B, C with only A checked.
        categories!!.forEachIndexed { index, journalCategoryBean ->
            fragmentList.add(JournalParentFragment.newInstance(journalCategoryBean.childList))
            titles.add(journalCategoryBean.title)
            val bean = MineCourseTypeBean()
            bean.name = journalCategoryBean.title
            bean.classifyName = journalCategoryBean.title
            // The first chip is checked to match the pager, which opens on page 0.
            if (index == 0) bean.isCheck = true
            list.add(bean)
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = TabFragmentAdapter(
            this@JournalIndexActivity.getSupportFragmentManager(),
            titles,
            fragmentList
        )
        // Called after the pager adapter is set, so the tab strip can read the titles.
        findViewById<SmartTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // Passes the chips and typeStrategy to AdapterDataUtils so they appear in typeAdapter.
        AdapterDataUtils.refreshData(list, typeStrategy, typeAdapter)
    }
}
