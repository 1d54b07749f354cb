/*
 * Shows one course package, passed in as a CourseBean, and drives its purchase, gifting,
 * membership and playback through an OrderPresenter. initData wires the two lists and asks the
 * presenter for the course type, package details, track list and user info. Each result comes back
 * on a CourseDetailView callback, which fills the screen and caches what later clicks need in
 * details, vipInfo and courses. showCourseDetails writes the server's price and bought flag back
 * into courseBean, which the buy and give dialogs read. Every click goes through onClicked, and
 * account actions stop at requireLogin.
 */
package com.quanevan.meditation.module.course.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import app.base.ValueCallback
import app.course.contract.CourseDetailContract
import app.course.note.OrderPresenter
import app.event.Event
import app.event.EventBusHelper
import app.util.ActivityUtils
import app.util.ShareUtils
import com.bumptech.glide.Glide
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.course.bean.StudyNoteItem
import com.quanevan.meditation.module.course.dialog.CourseBuyDialog
import com.quanevan.meditation.module.mine.dialog.RechargePayWayDialog
import com.quanevan.meditation.module.course.dialog.CourseGiveDialog
import com.quanevan.meditation.module.course.dialog.JournalCommentInputDialog
import com.quanevan.meditation.module.mine.activity.CourseGiveActivity
import com.quanevan.meditation.module.mine.bean.VIPInfoBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.dialog.ShareDialog
import lib.common.app.module.course.adapter.NoteAdapterStrategy

/**
 * A course package: its details, tracks and study notes; buying it (balance, WeChat, Alipay),
 * giving copies of it, the membership offer, and listening to it.
 */
@SuppressLint("NonConstantResourceId")
class CoursePackageDetailsActivity : MVPActivity<OrderPresenter>(), CourseDetailContract.CourseDetailView,
    FasterAdapter.OnItemClickListener, NoteAdapterStrategy.Listener, JournalCommentInputDialog.OnCommentSubmitListener {

    private lateinit var courseBean: CourseBean
    /**
     * Null until showCourseDetails runs; buy, listen, share and the free-listen button all cope
     * with null, and buy and listen then behave as if the package were not bought.
     */
    private var details: CourseDetailsBean? = null
    /**
     * Null until showVipInfo runs; until then the membership button does nothing when tapped.
     */
    private var vipInfo: VIPInfoBean? = null
    /**
     * Full track list from the last showCourseList; bindCourses may show only part of it, but
     * listen always searches all of it.
     */
    private var courses: List<CourseInfoBean> = emptyList()
    private var showAllCourses = false
    private val courseStrategy = SubjectStrategy()
    /**
     * Receives this activity as its listener in initData, and only then can its rows call
     * toggleAdmire or onCommentClicked.
     */
    private val noteStrategy = NoteAdapterStrategy()
    private lateinit var courseAdapter: FasterAdapter<CourseInfoBean>
    private lateinit var noteAdapter: FasterAdapter<StudyNoteItem>

    override fun getLayoutId(): Int = R.layout.activity_course_package_details

    override fun initData(savedInstanceState: Bundle?) {
        // The !! throws when the extra is absent; start always puts it.
        courseBean = intent.getParcelableExtra(EXTRA_COURSE)!!
        // Both adapters report taps to this activity, so onItemClick has to tell them apart.
        courseAdapter = FasterAdapter.Builder<CourseInfoBean>().setOnItemClickListener(this).build()
        findViewById<RecyclerView>(R.id.recycler_course).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_course).adapter = courseAdapter
        noteStrategy.setListener(this)
        noteAdapter = FasterAdapter.Builder<StudyNoteItem>().setOnItemClickListener(this).build()
        findViewById<RecyclerView>(R.id.recycler_note).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_note).adapter = noteAdapter
        // The track list tab is the one shown first.
        selectTab(R.id.tv_course)
        presenter.loadCourseType(courseBean.type)
        load()
        presenter.loadUserInfo()
    }

    /**
     * Reloads the package details, course info and list; it runs at start and again on
     * course_buy_success, so the bought flag, labels and listen buttons follow a purchase.
     */
    private fun load() {
        presenter.loadPackage(courseBean.id)
        presenter.loadCourseInfo(courseBean.id)
        presenter.loadCourseList(courseBean.id)
    }

    override fun showCourseDetails(courseDetails: CourseDetailsBean) {
        details = courseDetails
        val data = courseDetails.data
        // The dialogs show the package's price as the server has it now.
        courseBean.discountPrice = data.discountPrice
        courseBean.isBuy = courseDetails.isBuy
        Glide.with(this).load(data.cover).into(findViewById<ImageView>(R.id.img_cover))
        findViewById<TextView>(R.id.tv_title).text = data.name
        findViewById<TextView>(R.id.tv_desc).text = data.des
        // Exactly 0.0 shows the free label; any other price gets two decimals, e.g. 19.9 becomes
        // ¥19.90.
        findViewById<TextView>(R.id.tv_price).text =
            if (data.discountPrice == 0.0) "限时免费" else "¥" + String.format("%.2f", data.discountPrice)
        // A null detail renders as empty text; legacy mode separates block elements with blank
        // lines.
        findViewById<TextView>(R.id.tv_detail_content).text = HtmlCompat.fromHtml(data.detail ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<TextView>(R.id.tv_buy_course).text = if (courseDetails.isBuy) "已购买" else "购买课程"
        // Only isMember equal to 1 hides the membership offer; any other value shows it.
        findViewById<View>(R.id.tv_buy_vip).visibility = if (courseDetails.isMember == 1) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_free_listen_course).visibility =
            if (courseDetails.freeListenList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Exactly one of the two listen buttons is visible, and both call listen().
        findViewById<View>(R.id.tv_course_listen_bg_white).visibility = if (courseDetails.isBuy) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_course_listen_bg_yellow).visibility = if (courseDetails.isBuy) View.GONE else View.VISIBLE
    }

    override fun showVipInfo(data: VIPInfoBean) {
        vipInfo = data
        // For example, a price of 98.0 adds ¥98.00 to the label.
        findViewById<TextView>(R.id.tv_buy_vip).text = "开通会员 ¥" + String.format("%.2f", data.price)
    }

    /**
     * The balance paid for the package.
     */
    override fun showLoading() {
        // Posts the purchase to the event bus, and this screen's own onEventReceived answers by
        // reloading everything.
        showToast("课程购买成功")
        EventBusHelper.postEmptyEvent("course_buy_success")
    }

    /**
     * A reply was added to a note.
     */
    override fun onNoteReplied() {
        // Notes are refreshed through loadCourseList, the same call the note events use.
        presenter.loadCourseList(courseBean.id)
    }

    /**
     * The membership was paid.
     */
    override fun showEmptyView() {
        // Reloads user info and package details so that isMember and the membership offer reflect
        // the payment.
        presenter.loadUserInfo()
        presenter.loadPackage(courseBean.id)
    }

    override fun showStudyNotes(noteList: List<StudyNoteItem>, size: Int) {
        // size is the count the presenter passes, and it goes into the tab label as given, so it
        // can differ from noteList.size.
        noteAdapter.setData(noteList, noteStrategy)
        findViewById<TextView>(R.id.tv_note).text = "笔记($size)"
    }

    override fun showCourseList(courseList: List<CourseInfoBean>) {
        // Keeps the full list so that toggling show-all rebinds without a reload.
        courses = courseList
        bindCourses()
    }

    private fun bindCourses() {
        // With 5 tracks and showAllCourses off, rows 0 to 2 show; with it on, all 5 show; 3 or
        // fewer always show in full. subList is a view into courses, which is only ever replaced,
        // never changed in place.
        courseAdapter.setData(if (showAllCourses || courses.size <= 3) courses else courses.subList(0, 3), courseStrategy)
    }

    override fun onEventReceived(event: Event<*>?) {
        // A null event or an unknown tag matches no branch and is ignored; a purchase reloads
        // everything, while note changes reload only through loadCourseList.
        when (event?.tag) {
            "course_buy_success" -> load()
            "add_note_success", "course_comment_refresh" -> presenter.loadCourseList(courseBean.id)
        }
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // Compared by reference, because both lists share this one listener.
        if (adapter === courseAdapter) {
            play(courseAdapter.getItem(position), false)
        } else if (adapter === noteAdapter) {
            StudyNoteDetailsActivity.start(this, noteAdapter.getItem(position))
        }
    }

    override fun toggleAdmire(data: StudyNoteItem, position: Int) {
        // When signed out, this returns right after the login screen opens.
        if (!requireLogin()) return
        // hasAdmire 0 sends 2 and any other value sends 1. The reply's hasAdmire and count are
        // copied into the same item, and only the row at the position captured at tap time is
        // redrawn.
        presenter.loadStudyNotes(data.id, if (data.hasAdmire == 0) 2 else 1, object : ValueCallback<StudyNoteItem> {
            override fun onResult(result: StudyNoteItem) {
                data.hasAdmire = result.hasAdmire
                data.count = result.count
                noteAdapter.notifyItemChanged(position)
            }
        })
    }

    override fun onCommentClicked(data: StudyNoteItem) {
        if (!requireLogin()) return
        // This activity is the submit listener, so the entered text reaches replyComment.
        val dialog = JournalCommentInputDialog(this)
        dialog.setOnCommentSubmitListener(this)
        dialog.setNoteItem(data)
        dialog.show()
    }

    override fun replyComment(comment: String, quoteCommentId: Long) {
        // The loading dialog opens before the request, and the list refresh arrives later through
        // onNoteReplied.
        showLoadingDialog("")
        presenter.editNote(comment, quoteCommentId)
    }

    fun onClicked(v: View) {
        when (v.id) {
            // Plays the first free track in free mode; nothing happens before details load or when
            // the list is empty.
            R.id.tv_free_listen_course -> details?.freeListenList?.firstOrNull()?.let { play(it, true) }
            // Notes written from here target the package id, not a track.
            R.id.tv_record_more -> if (requireLogin()) EditStudyRecordActivity.start(this, NOTE_TARGET_PACKAGE, courseBean.id.toString())
            R.id.img_show_all_course -> {
                // Switches between the first three tracks and all of them, using the cached list.
                showAllCourses = !showAllCourses
                bindCourses()
            }
            R.id.tv_details, R.id.tv_course, R.id.tv_note -> selectTab(v.id)
            R.id.img_share -> share()
            R.id.img_course_gift -> if (requireLogin()) give()
            R.id.tv_course_listen_bg_white, R.id.tv_course_listen_bg_yellow -> listen()
            // Does nothing until showVipInfo has supplied vipInfo.
            R.id.tv_buy_vip -> if (requireLogin()) vipInfo?.let { buyVip(it) }
            R.id.tv_buy_course -> if (requireLogin()) buy()
            // Browsing all notes needs no login.
            R.id.tv_more_note -> StudyNoteListActivity.start(this, courseBean.id.toString(), NOTE_TARGET_PACKAGE)
        }
    }

    /**
     * Returns false after starting login, so every caller must stop there; the login state comes
     * from App.isLoggedIn.
     */
    private fun requireLogin(): Boolean {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return false
        }
        return true
    }

    /**
     * Exactly one tab is selected and only its content is shown; an id that matches none of the
     * three hides all three.
     */
    private fun selectTab(id: Int) {
        findViewById<View>(R.id.tv_details).isSelected = id == R.id.tv_details
        findViewById<View>(R.id.tv_course).isSelected = id == R.id.tv_course
        findViewById<View>(R.id.tv_note).isSelected = id == R.id.tv_note
        findViewById<View>(R.id.tv_detail_content).visibility = if (id == R.id.tv_details) View.VISIBLE else View.GONE
        findViewById<View>(R.id.recycler_course).visibility = if (id == R.id.tv_course) View.VISIBLE else View.GONE
        findViewById<View>(R.id.recycler_note).visibility = if (id == R.id.tv_note) View.VISIBLE else View.GONE
    }

    private fun play(track: CourseInfoBean, free: Boolean) {
        // restore false and playing 0 start a fresh playback of the given track.
        CoursePlayActivity.start(this, courseBean.id, track, false, 0, free)
    }

    /**
     * The first track the user may hear: every track once bought, else the free ones.
     */
    private fun listen() {
        // Searches the full list, not only the three rows shown; e.g. with A unbought and B
        // bought, B plays. An empty list, or one with nothing bought, shows the not-bought toast.
        val track = courses.firstOrNull { it.isBuy }
        if (track == null) {
            showToast("该课程还未购买")
            return
        }
        // free is true unless details say bought, which includes the time while details is still
        // null.
        play(track, details?.isBuy != true)
    }

    private fun buy() {
        // Only a loaded details with isBuy true stops here; before details load, the dialog can
        // still open.
        if (details?.isBuy == true) {
            showToast("您已购买过该课程")
            return
        }
        // The balance is fetched first and handed to the dialog, which reports back the chosen
        // payType and whether to use that balance.
        presenter.loadBalance(object : ValueCallback<Double> {
            override fun onResult(result: Double) {
                val dialog = CourseBuyDialog(this@CoursePackageDetailsActivity, courseBean, result)
                dialog.setOnPayClickListener(object : CourseBuyDialog.OnPayClickListener {
                    override fun onPayClick(courseInfo: CourseBean, payType: Int, useBalance: Boolean) {
                        // The amount is the discountPrice to two decimals, e.g. 29.9 becomes
                        // 29.90; showCourseDetails keeps that price current.
                        presenter.payOrder(String.format("%.2f", courseInfo.discountPrice), payType, courseInfo.id.toString(), 1, useBalance)
                    }
                })
                dialog.show()
            }
        })
    }

    /**
     * The membership is paid by WeChat (payType 1) or Alipay (payType 2), chosen in the pay-way dialog.
     */
    private fun buyVip(vip: VIPInfoBean) {
        val dialog = RechargePayWayDialog(this)
        dialog.setListener(object : RechargePayWayDialog.PayWayListener {
            override fun onWechatSelected() {
                // Both pay ways open the loading dialog first and send App.user.authorization with
                // the request.
                showLoadingDialog("")
                presenter.buyVip(vip, 1, App.user.authorization)
            }

            override fun onAlipaySelected() {
                showLoadingDialog("")
                presenter.buyVip(vip, 2, App.user.authorization)
            }
        })
        dialog.show()
    }

    /**
     * Buys copies to give with the balance; they then wait in the gift list to be shared.
     */
    private fun give() {
        val dialog = CourseGiveDialog(this, courseBean)
        dialog.setOnGiveConfirmListener(object : CourseGiveDialog.OnGiveConfirmListener {
            override fun onConfirm(courseInfo: CourseBean, buyCount: String) {
                // The give dialog closes before the loading dialog opens.
                dialog.dismiss()
                // buyCount must be a whole number, because toInt throws NumberFormatException on
                // anything else.
                val count = buyCount.toInt()
                showLoadingDialog("")
                // The total is price times count to two decimals; e.g. 19.9 × 3 gives
                // 59.699999999999996, which formats as 59.70.
                presenter.checkPayStatus(String.format("%.2f", courseInfo.discountPrice * count), 1, courseInfo.id.toString(), count,
                    object : ValueCallback<Boolean> {
                        override fun onResult(result: Boolean) {
                            // A false result does nothing here.
                            if (result) {
                                showToast("购买成功，快去赠送给好友吧")
                                ActivityUtils.openActivityRight(this@CoursePackageDetailsActivity, CourseGiveActivity::class.java, true)
                            }
                        }
                    })
            }
        })
        dialog.show()
    }

    private fun share() {
        val dialog = ShareDialog(this)
        dialog.setShareListener(object : ValueCallback<Int> {
            override fun onResult(result: Int) {
                // The link comes from details when loaded, else from courseBean; result is the
                // target chosen in ShareDialog, passed through unchanged.
                ShareUtils.shareWebWithThumb(this@CoursePackageDetailsActivity, details?.shareUrl ?: courseBean.shareUrl, courseBean.name,
                    courseBean.cover, courseBean.des, result, ShareUtils.ShareType.COURSE, null)
            }
        })
        dialog.show()
    }

    /**
     * A track of the package: paid tracks not bought are marked, free ones offered to try.
     */
    private class SubjectStrategy : ItemDelegate<CourseInfoBean>() {
        override fun getLayoutId(): Int = R.layout.item_course_subject

        override fun bind(holder: BaseViewHolder, data: CourseInfoBean) {
            holder.setText(R.id.tv_title, data.name)
            // Checked in order: an unbought track gets the not-bought label, and a bought one gets
            // the trial label unless its type is 3, which leaves the label empty.
            holder.setText(R.id.tv_state, if (!data.isBuy) "未购买" else if (data.type != 3) "试听" else "")
        }
    }

    companion object {
        private const val EXTRA_COURSE = "extra_course"

        /**
         * Notes written here are on the package.
         */
        private const val NOTE_TARGET_PACKAGE = 1

        @JvmStatic
        fun start(activity: Activity, bean: CourseBean) {
            // The bean goes under EXTRA_COURSE, which initData requires, and the new screen then
            // slides in from the right.
            activity.startActivity(Intent(activity, CoursePackageDetailsActivity::class.java).putExtra(EXTRA_COURSE, bean))
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
