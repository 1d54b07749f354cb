/*
 * Lets the user pick a topic and returns it to the screen that launched it through `start`. On
 * open, the presenter fetches recommended topics, which arrive in `showRecommendTopics` and fill a
 * flowing grid. Pressing the keyboard's search key sends the trimmed query to the presenter, and
 * the matches arrive in `showSearchResult` to fill a vertical list. Tapping an item in either list
 * stores that `TopicBean` as `EXTRA_TOPIC_INFO` and finishes with `RESULT_OK`.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.library.flowlayout.FlowLayoutManager
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.view.FilterEditText
import app.dynamic.contract.TopicContract2
import app.dynamic.presenter.TopicPresenter
import app.dynamic.adapter.TopicCardAdapter
import app.util.KeyboardUtils
import app.density.DensityUtils
import app.ui.recycler.decor.ItemDecorations
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter

/**
 * description：话题搜索类
 */

class TopicSearchActivity : MVPActivity<TopicPresenter>(), TopicContract2.View2, FasterAdapter.OnItemClickListener {
    /**
     * There is one card strategy per list, passed to `setData` together with that list's topics.
     */
    private var mRecommendStrategy: TopicCardAdapter? = null
    private var mSearchStrategy: TopicCardAdapter? = null
    /**
     * Both adapters report clicks to this activity, so `onItemClick` tells them apart by identity.
     */
    private var mRecommendAdapter: FasterAdapter<TopicBean>? = null
    private var mSearchAdapter: FasterAdapter<TopicBean>? = null

    companion object {
        /**
         * The caller must handle `requestCode` in its activity result callback to receive the
         * chosen topic.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, TopicSearchActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Recommended topics wrap across rows as tags instead of stacking one per line.
        findViewById<RecyclerView>(R.id.recycler_recommend).run {
            this.setHasFixedSize(true)
            this.layoutManager = FlowLayoutManager()
        }

        findViewById<RecyclerView>(R.id.recycler_content).run {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(this@TopicSearchActivity)
            // Search results are separated by `color_eeeeee` dividers, inset on the left by
            // `DensityUtils.DEFAULT_MARGIN`.
            this.addItemDecoration(ItemDecorations.ItemDecorationBuilder().setBottomSize(-1).setDividerColor(ContextCompat.getColor(this@TopicSearchActivity, R.color.color_eeeeee)).setBottomLeftInset(DensityUtils.DEFAULT_MARGIN).setDividerColor(ContextCompat.getColor(this@TopicSearchActivity.context!!, R.color.color_eeeeee)).build())
        }

        mRecommendStrategy = TopicCardAdapter()
        mSearchStrategy = TopicCardAdapter()
        mRecommendAdapter = FasterAdapter.AdapterBuilder<TopicBean>().setListener(this).build()
        mSearchAdapter = FasterAdapter.AdapterBuilder<TopicBean>().setListener(this).build()
        findViewById<RecyclerView>(R.id.recycler_recommend).adapter = mRecommendAdapter
        findViewById<RecyclerView>(R.id.recycler_content).adapter = mSearchAdapter
        // The reply comes back asynchronously through `showRecommendTopics`.
        presenter.fetchTopics()
        findViewById<FilterEditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content: String = findViewById<FilterEditText>(R.id.et_content).text.toString().trim()
                // A blank or whitespace-only query is consumed without searching, so the keyboard
                // stays open.
                if (TextUtils.isEmpty(content)) {
                    return@setOnEditorActionListener true
                }
                KeyboardUtils.hideSoftInput(findViewById<FilterEditText>(R.id.et_content))
                // Recommendations are hidden as soon as a search starts, and `showSearchResult`
                // may reveal them again.
                findViewById<LinearLayout>(R.id.ll_container_recommend).visibility = View.GONE
                presenter.search(content)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (adapter == mRecommendAdapter) {
            // The extra is put on the intent that started this activity, and that same intent is
            // handed back through `setResult`.
            intent.putExtra("EXTRA_TOPIC_INFO", mRecommendAdapter!!.getItem(listPosition))
        } else if (adapter == mSearchAdapter) {
            intent.putExtra("EXTRA_TOPIC_INFO", mSearchAdapter!!.getItem(listPosition))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showRecommendTopics(recommendTopic: List<TopicBean>) {
        mRecommendAdapter!!.setData(recommendTopic, mRecommendStrategy)
    }

    override fun showSearchResult(searchTopic: List<TopicBean>) {
        // When no topics match, the empty hint appears and the recommendations return, so the user
        // can still pick one.
        if (searchTopic.isEmpty()) {
            findViewById<TextView>(R.id.tv_search_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_container_recommend).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_container_recommend).visibility = View.GONE
        }
        // The list is replaced even when empty, which clears the results of an earlier search.
        mSearchAdapter!!.setData(searchTopic, mSearchStrategy)
    }

    @OnClick(R.id.btn_cancel)
    fun onClick() {
        finish()
    }
}
