/*
 * Shows the screen after a heart-pour session ends: the ended session's mentor stats, plus a list
 * of other sessions. initData reads the on-seat flag, builds either a pour-record list with
 * HeartPourStrategy or a two-column live-record grid with EvlaZaStrategy, then asks the presenter
 * to load that kind of record. The presenter answers through showPourRecords or showLiveRecords,
 * which drop the ended session before filling the adapter. Item clicks are routed by which adapter
 * fired them. Callers open this screen through start, which supplies both Intent extras.
 */
package com.quanevan.meditation.module.heart.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.Event
import app.heart.contract.HeartRecordContract
import app.heart.pour.live.HeartRecordPresenter
import app.heart.room.HeartRoomJoiner
import common.platform.app.module.index.adapter.HeartLivePresenter as EvlaZaStrategy
import app.common.core.module.heart.strategy.HeartPourStrategy
import app.ui.recycler.decor.AdapterDataUtils
import app.adapter.FasterAdapter
import app.util.SpanBuilder
import app.util.TimeUtil
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.heart.bean.EvlaZaBean
import com.quanevan.meditation.module.heart.bean.EvlaZaEndBean
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.ui.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_heart_pour_end.*

/**
 * 心灵倾诉 - 倾诉结束
 */
@SuppressLint("SetTextI18n")
class HeartPourEndActivity : MVPActivity<HeartRecordPresenter>(), HeartRecordContract.RecordView,
    FasterAdapter.OnItemClickListener {
    // Filled from the Intent in initMentorInfo. Its id is used to filter the ended session out of
    // loaded lists, and its mentorImAccount opens the chat.
    private lateinit var infoBean: EvlaZaEndBean

    // 倾诉记录列表
    private var heartPourAdapter: FasterAdapter<HeartPourBean>? = null
    // Initialized only in on-seat mode, so showPourRecords depends on initData having taken that
    // branch.
    private lateinit var heartPourStrategy: HeartPourStrategy

    // 直播记录列表
    private var evlaZaAdapter: FasterAdapter<EvlaZaBean>? = null
    // Initialized only in live mode, where showLiveRecords reads it.
    private lateinit var evlaZaStrategy: EvlaZaStrategy

    // 是否连麦用户
    private var micUser = false

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_pour_end
    }

    override fun initData(savedInstanceState: Bundle?) {
        recycler_content.setHasFixedSize(true)
        micUser = intent.getBooleanExtra(EXTRA_ON_THE_SEAT, false)
        // Only one adapter is created per screen, so the other stays null; onItemClick relies on
        // this to tell them apart.
        if (micUser) {
            tv_title.text = "立即倾诉"
            recycler_content.layoutManager = LinearLayoutManager(context)
            heartPourStrategy = HeartPourStrategy()
            heartPourStrategy.setListener(object : HeartPourStrategy.PourClickListener {
                override fun onPourClick(data: HeartPourBean) {
                    MentorDetailActivity.start(this@HeartPourEndActivity,null,data.mentorUserId.toString())
                }
            })
            heartPourAdapter = FasterAdapter.AdapterBuilder<HeartPourBean>()
                .setContext(this)
                .setOnItemClickListener(this)
                .build()
            recycler_content.adapter = heartPourAdapter
            // The result comes back through showPourRecords.
            presenter.loadPourRecords()
        } else {
            tv_title.text = "听听ta们在说什么"
            recycler_content.layoutManager = GridLayoutManager(this, 2)
            evlaZaStrategy = EvlaZaStrategy()
            evlaZaAdapter = FasterAdapter.AdapterBuilder<EvlaZaBean>()
                .setContext(this)
                .setOnItemClickListener(this)
                .build()
            recycler_content.adapter = evlaZaAdapter
            // The result comes back through showLiveRecords.
            presenter.loadLiveRecords()
        }

        initMentorInfo()
    }

    // 主播信息
    private fun initMentorInfo() {
        // Requires the extra that start puts in; the views below read every field from this bean.
        infoBean = intent.getParcelableExtra(EXTRA_HEART_LIVE_INFO)
        Glide.with(this).load(infoBean.photoUrl).into(img_avatar)
        tv_mentor_name.text = infoBean.mentorName
        tv_audit_num.text = infoBean.listenerCount
        tv_love_num.text = infoBean.loveCount
        // Seconds are converted to milliseconds for the clock formatter, e.g. 90 becomes 90000.
        tv_pour_time.text = TimeUtil.formatDurationClock((infoBean.second).toLong() * 1000)
        tv_mentor_year.text = "从业${infoBean.jobTime}年"

        // Plain label text alternates with numbers tinted color_v2_282828. For example,
        // receptionCount 12 and goodNumber 5 give "咨询12人  评价5条  复购" followed by the formatted rate
        // and "%".
        tv_pour_detail.text =
            SpanBuilder.text("咨询")
                .text(infoBean.receptionCount.toString()).color(R.color.color_v2_282828).text("人  评价")
                .text(infoBean.goodNumber.toString()).color(R.color.color_v2_282828).text("条  复购")
                .text(TimeUtil.formatInteger(infoBean.repurchaseRate) + "%").color(R.color.color_v2_282828)
                .build()

    }

    // ButterKnife routes both image clicks here.
    @OnClick(R.id.img_chat, R.id.img_close)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> {
                finish()
            }
            R.id.img_chat -> {
                // Opens a chat with the mentor account taken from the Intent bean.
                FaceMentorChatActivity.start(this, infoBean.mentorImAccount)
            }
        }
    }

    /**
     * 显示倾诉记录
     */
    override fun showPourRecords(listPour: List<HeartPourBean>) {
        // Keeps every record except the one whose id matches the session just shown.
        val filterRecordList: MutableList<HeartPourBean> = ArrayList()
        for (heartPourBean in listPour) {
            if (heartPourBean.id != infoBean.id) {
                filterRecordList.add(heartPourBean)
            }
        }
        // If nothing remains, for example when the list held only the ended session, the title is
        // hidden and the adapter stays empty.
        if (filterRecordList.isEmpty()) {
            tv_title.visibility = View.GONE
            return
        }
        // The non-null assertion relies on initData having built this adapter in on-seat mode.
        AdapterDataUtils.fill(filterRecordList, heartPourStrategy, heartPourAdapter!!)
    }

    /**
     * 显示直播记录
     */
    override fun showLiveRecords(listLive: List<EvlaZaBean>) {
        val filterRecordList: MutableList<EvlaZaBean> = ArrayList()
        for (evlaZaBean in listLive) {
            if (evlaZaBean.id != infoBean.id) {
                filterRecordList.add(evlaZaBean)
            }
        }
        if (filterRecordList.isEmpty()) {
            tv_title.visibility = View.GONE
            return
        }
        // The strategy and adapter used here were set up in the live branch of initData.
        AdapterDataUtils.fill(filterRecordList, evlaZaStrategy, evlaZaAdapter!!)
    }

    override fun onItemClick(
        adapter: FasterAdapter<*>?,
        view: View?,
        listPosition: Int
    ) {
        // Compares by reference with the adapter that raised the click.
        if (null != heartPourAdapter && adapter == heartPourAdapter) {
            val heartPourBean: HeartPourBean = heartPourAdapter!!.getListItem(listPosition)
            HeartPourInfoActivity.start(this, heartPourBean)
            // This screen closes after opening the record's detail page.
            finish()
            return
        }
        if (null != evlaZaAdapter && adapter == evlaZaAdapter) {
            // 跳转播放页面
            if (!App.isLoggedIn()) {
                LoginActivity.startLoginActivityFromContext(context)
                return
            }
            val evlaZaBean = evlaZaAdapter!!.getListItem(listPosition)
            // The live bean is converted to a pour bean before the room is joined.
            HeartRoomJoiner.joinRoom(this, evlaZaBean.formatPourBean())
        }
    }

    // 接收到事件
    override fun onEventReceived(event: Event<*>?) {
        // Any event tagged "heart_end_finish" closes this screen.
        if ("heart_end_finish" == event!!.tag) {
            finish()
        }
    }

    companion object {
        private const val EXTRA_HEART_LIVE_INFO = "extra_heart_live_info"
        private const val EXTRA_ON_THE_SEAT = "extra_on_the_seat"
        fun start(activity: Activity?, endInfo: EvlaZaEndBean, onSeat: Boolean) {
            // A null activity makes this call a no-op.
            if (null == activity) {
                return
            }
            activity.startActivity(
                Intent(activity, HeartPourEndActivity::class.java)
                    .putExtra(EXTRA_HEART_LIVE_INFO, endInfo)
                    .putExtra(EXTRA_ON_THE_SEAT, onSeat)
            )
            // Called after startActivity so the slide-in transition applies to this launch.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
