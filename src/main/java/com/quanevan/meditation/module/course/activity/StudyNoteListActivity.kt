/*
 * Shows a refreshable list of study notes for the id and type passed in the launch intent, and
 * lets the user like notes and comment on them. Pull-to-refresh and load-more gestures on the
 * SmartRefreshLayout go to NotePresenter. The presenter answers through showRefreshData,
 * showMoreData and the error callbacks, which fill the FasterAdapter via AdapterDataUtils and the
 * NoteAdapterStrategy. The strategy reports like toggles and comment taps back here. A comment
 * typed in the dialog goes to the presenter through replyComment, and the named bus events trigger
 * a full refresh.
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
import butterknife.OnClick
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import com.quanevan.meditation.module.course.dialog.JournalCommentInputDialog
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.base.ValueCallback
import app.event.Event
import lib.common.app.module.course.adapter.NoteAdapterStrategy
import app.course.contract.NoteDeleteContract
import lib.common.app.module.course.note.NotePresenter
import app.density.DensityUtils
import app.util.StatusBarUtils2
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter

@SuppressLint("NonConstantResourceId")
class StudyNoteListActivity :
    MVPActivity<NotePresenter>(),
    NoteDeleteContract.DeleteView,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    NoteAdapterStrategy.Listener,
    FasterAdapter.OnItemClickListener,
    JournalCommentInputDialog.OnCommentSubmitListener {

    /**
     * Receives this activity as its listener, so like toggles and comment taps from list rows
     * arrive in toggleAdmire and onCommentClicked.
     */
    private lateinit var strategy: NoteAdapterStrategy

    private lateinit var adapter: FasterAdapter<StudyNoteItem>

    /**
     * Read from the intent in initData, where -1 is used if the extra is absent, and passed both
     * to the presenter and to the edit-record screen.
     */
    private var extraType: Int = 0
    private var extraId: String? = null

    /**
     * Created lazily on the first comment tap and reused afterwards, with the tapped note set
     * before each show.
     */
    private var commentInputDialog: JournalCommentInputDialog? = null

    companion object {
        private const val EXTRA_EXTRA_ID = "extra_extra_id"
        private const val EXTRA_TYPE = "extra_type"

        /**
         * Users who are not logged in are sent to the login screen instead, and this screen is not
         * opened.
         */
        fun start(activity: Activity, id: String, extraType: Int) {
            if (!App.isLoggedIn()) {
                LoginActivity.startLoginActivity(activity)
                return
            }
            activity.startActivity(
                Intent(activity, StudyNoteListActivity().javaClass)
                    .putExtra(EXTRA_EXTRA_ID, id)
                    .putExtra(EXTRA_TYPE, extraType)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    /**
     * 显示评论输入框
     */
    private fun showCommentDialog(item: StudyNoteItem) {
        if (commentInputDialog == null) {
            commentInputDialog = JournalCommentInputDialog(this)
        }
        commentInputDialog!!.setOnCommentSubmitListener(this)
        commentInputDialog!!.setNoteItem(item)
        commentInputDialog!!.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        extraType = intent.getIntExtra(EXTRA_TYPE, -1)
        extraId = intent.getStringExtra(EXTRA_EXTRA_ID)
        // Throws if the launch intent lacks the id extra; the presenter must be set up before the
        // autoRefresh call below triggers presenter.refresh.
        presenter.setup(extraId!!, extraType)
        StatusBarUtils2.setLightStatusBar(this, true)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.dark_f8f8f8
            )
        )
        // Both listeners are registered before autoRefresh is called further down, so that call
        // reaches onRefresh and loads the first page.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        // 使用RecyclerView作为主要内容
        findViewById<RecyclerView>(R.id.recyclerContent).apply {
            // 启用优化，以提高性能
            setHasFixedSize(true)
            // 设置布局管理器
            setLayoutManager(LinearLayoutManager(this@StudyNoteListActivity))
            addItemDecoration(
                ItemDecorations.ItemDecorationBuilder().setOrientation(DensityUtils.dividerSize).setHeight(
                    DensityUtils.dp(73f)
                ).setLeftMargin(
                    -1
                ).setColor(
                    ContextCompat.getColor(
                        this@StudyNoteListActivity.getContext(),
                        R.color.color_eeeeee
                    )
                ).build()
            )
        }
        strategy = NoteAdapterStrategy()
        strategy.setListener(this)
        adapter = FasterAdapter.Builder<StudyNoteItem>()
            .setPagingEnabled(false)
            .setEmptyView(ImageTextLayout(getContext()).setTextRes(R.string.note_null).setImageRes(R.drawable.icon_course_list_page_empty))
            .setErrorView(getContext()?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()
        findViewById<RecyclerView>(R.id.recyclerContent).setAdapter(adapter)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Load-more fires only on an explicit pull-up, but it is still allowed when the list is
        // shorter than the screen.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        presenter.loadMore()
    }

    override fun getLayoutId(): Int = R.layout.activity_study_record_list

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        presenter.refresh()
    }

    /**
     * 发送评论
     *
     * @param comment 评论内容
     */
    override fun replyComment(comment: String, quoteCommentId: Long) {
        // The loading dialog is shown with an empty message while the presenter sends the comment.
        showLoadingDialog("")
        presenter.sendComment(comment, quoteCommentId)
    }

    override fun toggleAdmire(data: StudyNoteItem, position: Int) {
        // Sends 2 when the note is not yet liked (hasAdmire 0) and 1 otherwise. On success, the
        // row at position flips its flag, e.g. 0 becomes 1, takes the count from the server result
        // and is redrawn.
        presenter.admire(data.id, if (data.hasAdmire == 0) 2 else 1, object :
            ValueCallback<StudyNoteItem> {
            override fun onResult(callBack: StudyNoteItem) {
                adapter.getItem(position).apply {
                    hasAdmire = if (data.hasAdmire == 0) 1 else 0
                    count = callBack.count
                }
                adapter.notifyItemChanged(position)
            }
        })

    }

    override fun onCommentClicked(data: StudyNoteItem) {
        showCommentDialog(data)
    }

    /**
     * Turns loading back on and ends the refresh spinner, then replaces all rows through the
     * strategy.
     */
    override fun showRefreshData(data: List<StudyNoteItem>?) {
        adapter.setLoadEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        AdapterDataUtils.replaceData(data, strategy, adapter)
    }

    @OnClick(R.id.btn_activity_study_record)
    fun onClicked() {
        // Does nothing when no id was supplied.
        extraId?.let { EditStudyRecordActivity.start(this, extraType, it) }
    }

    override fun onEventReceived(event: Event<*>?) {
        // Throws on a null event. Either listed tag reloads the list from the first page; any
        // other tag is ignored.
        when (event!!.tag) {
            "course_comment_refresh",
            "add_note_success",
            -> {
                presenter.refresh()
            }
        }
    }

    override fun showRefreshError(throwable: Throwable?) {
        // Ends the spinner with a failure flag and lets the adapter show its error view.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        adapter.setRefreshError()
    }

    /**
     * Shows a toast and then reloads the whole list.
     */
    override fun notifyDeleted() {
        showToast("回复成功")
        presenter.refresh()
    }

    override fun showLoadError(throwable: Throwable?) {
        // Keeps loading enabled so the user can retry, and marks the load-more as failed.
        adapter.setLoadEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        adapter.setLoadMoreError(true)
    }

    override fun finishRefresh() {

    }

    override fun showMoreData(data: List<StudyNoteItem>?) {
        AdapterDataUtils.appendData(data, strategy, adapter)
        // A null or empty page ends paging with the no-more-data state; otherwise the footer
        // simply finishes, so another pull can fetch more.
        if (!data.isNullOrEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        }
    }

    override fun onItemClick(
        adapter1: FasterAdapter<*>?,
        view: View?,
        listPosition: Int
    ) {
    }
}
