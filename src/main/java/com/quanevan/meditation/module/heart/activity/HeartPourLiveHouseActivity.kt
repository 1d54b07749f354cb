/*
 * Runs a listener's session in a mentor's live voice room. initData() reads the room from the
 * intent, registers an IM listener and sets up the voice manager. enterRoom() then tells the
 * server, joins the group and the voice room as audience, and loads the room info and notice
 * through the presenter. Room events arrive as IM custom messages, are parsed into
 * HeartPourLiveMessageBean and are split by cmd: some become list lines, others change the pour
 * order, the typing ban or the counts. The pour runs as validate, publish, push to the mentor and
 * count down; on the mentor's accept the user enters again as anchor, and leave() is the single
 * exit, guarded by leaving so it runs once.
 */
package com.quanevan.meditation.module.heart.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.FasterAdapter
import app.adapter.ItemDelegate
import app.api.ApiServices
import app.api.ResponseCompatObserver
import app.base.ValueCallback
import app.chat.message.MessageUtils
import app.event.Event
import app.evlaza.room.LiveRoomManager
import app.heart.pour.contract.PourLiveHouseContract
import app.heart.pour.live.HeartPourLiveHousePresenter
import app.heart.room.ErrorCodeChecker
import app.heart.room.EvlaZaMessages
import app.rxbinding.IoMainTransformer
import app.util.PayHelper
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.heart.bean.EvlaZaHouse
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.heart.bean.HeartPourLiveMessageBean
import com.quanevan.meditation.module.heart.bean.HeartPourSearchBean
import com.quanevan.meditation.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.meditation.module.heart.bean.HeartUserMuteInfo
import com.quanevan.meditation.module.heart.bean.LiveHouseInfoBean
import com.quanevan.meditation.module.heart.dialog.EvlaZaInputDialog
import com.quanevan.meditation.module.heart.dialog.HeartCommonDialog
import com.quanevan.meditation.module.heart.dialog.HeartPourChargeDialog
import com.quanevan.meditation.module.heart.dialog.HeartPourJoinDialog
import com.quanevan.meditation.module.heart.dialog.HeartPourSearchInfoDialog
import com.quanevan.meditation.module.heart.dialog.HeartSingleDialog
import com.quanevan.meditation.module.heart.view.HeartVipEnterView
import com.quanevan.meditation.module.pour.activity.SelectedCouponActivity
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean
import com.quanevan.meditation.ui.activity.WebActivity
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 心窝直播间: the mentor's live voice room. Listeners hear it through the room service, the room's
 * IM group carries its chat and its events; a listener pays to talk (the pour order), and once the
 * mentor takes it goes on the seat and speaks. Likes, the typing ban and reports of room users;
 * leaving shows the session's summary.
 */
@SuppressLint("SetTextI18n")
class HeartPourLiveHouseActivity : MVPActivity<HeartPourLiveHousePresenter>(), PourLiveHouseContract.View,
    LiveRoomManager.RoomUiListener, FasterAdapter.OnItemClickListener {

    /**
     * Set once in initData() from the intent; every server call, IM filter and mentor check uses
     * its id and mentorUserId.
     */
    private lateinit var roomInfo: HeartPourBean
    /**
     * The page's voice room, released either in leave() or, when leave() never ran, in
     * onDestroy().
     */
    private lateinit var roomManager: LiveRoomManager
    private lateinit var messageAdapter: FasterAdapter<HeartPourLiveMessageBean>
    /**
     * One delegate draws every line, both the live ones and the loaded history.
     */
    private val messageStrategy = MessageStrategy()
    /**
     * Kept so that a coupon picked in SelectedCouponActivity, which arrives later as an event,
     * reaches the join dialog that opened it.
     */
    private var joinDialog: HeartPourJoinDialog? = null
    /**
     * Created on first use and reused afterwards, so the draft mirrored into tv_input survives
     * between openings.
     */
    private var inputDialog: EvlaZaInputDialog? = null
    /**
     * The identity chosen in the join dialog; it is sent with the order push and again when the
     * user goes on the seat.
     */
    private var randomUser: HeartRandomUerInfoBean? = null
    /**
     * Empty means no coupon; showPourOrder() announces coupon use only when this is not empty.
     */
    private var couponId = ""
    /**
     * Non-null from the moment the order is published until the mentor rejects it (status 7).
     * While it is set, the pour button only shows a waiting toast, and accept messages are matched
     * against its id.
     */
    private var pourOrder: PublishPourDetailsBean? = null
    /**
     * True from the mentor's accept on. It changes the leave dialog's question, makes leave()
     * report the end of the talk, keeps the countdown from starting, and tells the summary page
     * the user spoke.
     */
    private var onSeat = false
    /**
     * Set at the start of leave(), so leave() runs once and so that onDestroy() and
     * showRoomStatus() don't repeat the exit.
     */
    private var leaving = false
    // 自己是否被禁言，以及主播对其他用户设置的禁言状态
    private val muteInfo = HeartUserMuteInfo()
    /**
     * Ban state for each room user id, created on the first tap of that user's line; the same
     * object goes to the menu dialog on every later tap.
     */
    private val userMuteInfos = HashMap<Long, HeartUserMuteInfo>()

    /**
     * Set in showGroupMessages() to the last item of the loaded history, which is the oldest one.
     */
    override var lastMessage: V2TIMMessage? = null

    /**
     * The IM listener hears every group's messages; only those whose group id equals the room id
     * as text reach onRoomMessage().
     */
    private val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            if (msg.groupID == roomInfo.id.toString()) {
                onRoomMessage(msg)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_heart_pour_live_house

    override fun initData(savedInstanceState: Bundle?) {
        // The cast expects start() to have put the room under EXTRA_ROOM_INFO.
        roomInfo = intent.getSerializableExtra(EXTRA_ROOM_INFO) as HeartPourBean
        findViewById<TextView>(R.id.tv_title).text = roomInfo.theme
        findViewById<TextView>(R.id.tv_mentor_name).text = roomInfo.mentorName
        Glide.with(this).load(roomInfo.photoUrl).into(findViewById<ImageView>(R.id.img_avatar))
        findViewById<TextView>(R.id.tv_listener_count).text = roomInfo.listenerCount
        findViewById<TextView>(R.id.tv_love_count).text = roomInfo.loveCount

        val recycler = findViewById<RecyclerView>(R.id.recycler_message)
        recycler.layoutManager = LinearLayoutManager(this)
        // Item clicks come back to this activity's onItemClick().
        messageAdapter = FasterAdapter.Builder<HeartPourLiveMessageBean>().setOnItemClickListener(this).build()
        recycler.adapter = messageAdapter

        findViewById<View>(R.id.img_close).setOnClickListener { confirmLeave() }
        findViewById<View>(R.id.tv_input).setOnClickListener { openInput() }
        findViewById<View>(R.id.img_like).setOnClickListener { giveLike() }
        findViewById<View>(R.id.tv_pour).setOnClickListener { onPourClick() }

        // The pour calls name the mentor by the mentor's user id, so it goes in both mentor slots.
        presenter.setRoomInfo(roomInfo.id, roomInfo.mentorUserId, roomInfo.mentorUserId, "")
        // Registered here and removed in onDestroy(), so room messages are heard for the page's
        // whole life.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
        roomManager = LiveRoomManager().instance
        // The manager is set up with the room id before the UI listener is set and before
        // enterRoom() puts the user in as audience.
        roomManager.initRoom(this, roomInfo.id.toString())
        roomManager.setUiListener(this)
        enterRoom()
    }

    /**
     * Tells the server, then joins the room's IM group and its voice room as a listener.
     */
    private fun enterRoom() {
        // The group and the voice room are joined only inside onSuccess, after the server accepts
        // the entry. The room info and notice are loaded from onFinish() instead.
        ApiServices.getApi().enterHeartRoom(hashMapOf<String, Any>("roomId" to roomInfo.id), App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindUntilDestroy())
            .subscribe(object : ResponseCompatObserver<Any>(this) {
                override fun onSuccess(data: Any?, msg: String) {
                    // History is loaded and the VIP entry message is sent only once the group join
                    // reports true; the voice room below is entered whatever the group result.
                    EvlaZaHouse.addGroup(roomInfo.id, ValueCallback { joined ->
                        if (joined) {
                            presenter.loadGroupMessages()
                            if (App.userInfo.isVip) {
                                EvlaZaMessages.sendVipMessage(roomInfo.id)
                            }
                        }
                    })
                    // As ROLE_AUDIENCE (21) the user hears the room but holds no seat, until
                    // onPourAccepted() enters again as ROLE_ANCHOR.
                    roomManager.enterRoom(App.userInfo.userId, ROLE_AUDIENCE)
                }

                override fun onFinish() {
                    presenter.loadLiveHouseInfo()
                    presenter.loadRoomNotice()
                }
            })
    }

    override fun onEventReceived(event: Event<*>) {
        // SelectedCouponActivity answers through this event tag. The body may be null, and it
        // reaches the join dialog only if one has been opened.
        if (event.tag == "pour_select_coupon") {
            joinDialog?.setCoupon(event.body as CouponItem?)
        }
    }

    /**
     * Back goes through the same confirmation as the close button instead of finishing at once.
     */
    override fun onBackPressed() {
        confirmLeave()
    }

    override fun onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        // When leave() has run, it has already left and released the room. Otherwise the presenter
        // leaves and the room is released here, so a page closed without the dialog still exits
        // the room.
        if (!leaving) {
            presenter.leaveRoom()
            roomManager.release()
        }
        super.onDestroy()
    }

    private fun confirmLeave() {
        // On the seat, the question warns that the talk ends too. The left button has an empty
        // handler, so it only closes the dialog.
        val dialog = HeartCommonDialog(this, if (onSeat) "确定要结束倾诉并离开心窝吗？" else "确定要离开心窝吗？", "取消", "离开")
        dialog.setListener(object : HeartCommonDialog.ButtonListener {
            override fun onLeftClick() {}

            override fun onRightClick() {
                leave()
            }
        })
        dialog.show()
    }

    /**
     * Ends the talk when on the seat, leaves the voice room and the server's room, and shows the
     * session's summary.
     */
    private fun leave() {
        if (leaving) return
        leaving = true
        // Every timer is stopped first, so none fires while the page is leaving.
        presenter.cancelCountDown()
        presenter.cancelTimeout()
        presenter.cancelLiveTimer()
        if (onSeat) {
            // Status 1 reports the talk ended; it is sent only while the user is on the seat.
            presenter.reportPourStatus(1)
        }
        // The voice is released before the summary is fetched, so the user is out of the room
        // while the loading dialog shows.
        roomManager.release()
        showLoadingDialog("")
        // The page finishes whether the summary came or not. With null, no summary page opens;
        // otherwise onSeat tells that page whether the user spoke.
        presenter.fetchLiveEndInfo(ValueCallback { endInfo ->
            if (endInfo != null) {
                HeartPourEndActivity.start(this, endInfo, onSeat)
            }
            finish()
        })
    }

    // ---- messages ----

    private fun parse(msg: V2TIMMessage): HeartPourLiveMessageBean? {
        // Only custom messages carry room events. Any other message, or data that isn't valid
        // JSON, gives null and is skipped; the bytes are decoded as UTF-8.
        val data = msg.customElem?.data ?: return null
        return try {
            Gson().fromJson(String(data), HeartPourLiveMessageBean::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * The line a room event shows in the message list, or null for events that show none.
     */
    private fun lineOf(bean: HeartPourLiveMessageBean): HeartPourLiveMessageBean? {
        // Chat lines (401) show as they came. A 409 shows its msg as a line with no sender, and
        // 411 and 400 with status 1 become "nickname is pouring out" and "nickname wants to pour
        // out". For example, a 400 with status 3 adds no line, though onRoomMessage() still acts
        // on it.
        return when {
            bean.cmd == CMD_CHAT -> bean
            bean.cmd == 409 -> EvlaZaHouse.heartChatMessage(409, 0, "", "", 0, false, bean.msg, 0)
            bean.cmd == 411 -> EvlaZaHouse.heartChatMessage(411, bean.userId, "", "", 0, bean.isVip, bean.userNickName + " 正在倾诉", 0)
            bean.cmd == 400 && bean.status == 1 -> EvlaZaHouse.heartChatMessage(400, bean.userId, "", "", 0, bean.isVip, bean.userNickName + " 想要倾诉", 0)
            else -> null
        }
    }

    private fun addLine(line: HeartPourLiveMessageBean) {
        // Appends the line and scrolls to the last item, so the newest line is in view.
        messageAdapter.addData(listOf(line), messageStrategy)
        findViewById<RecyclerView>(R.id.recycler_message).scrollToPosition(messageAdapter.itemCount - 1)
    }

    private fun onRoomMessage(msg: V2TIMMessage) {
        // One event may both add a line and change state: a 400 with status 1 only adds a line,
        // while a 400 with status 3 only changes state.
        val bean = parse(msg) ?: return
        lineOf(bean)?.let { addLine(it) }
        when (bean.cmd) {
            400 -> when (bean.status) {
                // Only the accept for this user's own order counts, matched by pouroutId. A reject
                // has already cleared pourOrder, so a later accept is ignored.
                STATUS_MENTOR_ACCEPT -> if (pourOrder != null && bean.pouroutId == pourOrder!!.id) onPourAccepted()
                // Status 7 is acted on only when it is addressed to this user's imAccount. The
                // countdown stops, the order is dropped and the pour button works again.
                7 -> if (bean.imAccount == App.userInfo.imAccount) {
                    showToast(bean.errMsg)
                    presenter.cancelCountDown()
                    pourOrder = null
                    setPourEnabled(true)
                }
            }
            // Ban messages name the user by MessageUtils.toEncodedId of the user id, not the plain
            // imAccount compared above. The flag set here is what openInput() checks.
            402 -> if (bean.imAccount == MessageUtils.toEncodedId(App.userInfo.userId)) {
                muteInfo.muteSpeak = bean.isMute
                showToast(if (bean.isMute) "您已被禁止打字" else "您已恢复打字")
            }
            // 410 shows the entrance banner with the entering user's nickname and photo.
            410 -> findViewById<HeartVipEnterView>(R.id.view_vip_enter).setData(bean.userNickName, bean.userPhotoUrl)
            // 412 carries the new love count in its title field.
            412 -> findViewById<TextView>(R.id.tv_love_count).text = bean.title
        }
    }

    override fun showGroupMessages(list: List<V2TIMMessage>) {
        // An empty page leaves lastMessage as it was.
        if (list.isEmpty()) return
        lastMessage = list[list.size - 1]
        val lines = ArrayList<HeartPourLiveMessageBean>()
        // History comes newest first; the list shows the oldest on top.
        for (msg in list.asReversed()) {
            val bean = parse(msg) ?: continue
            lineOf(bean)?.let { lines.add(it) }
        }
        // Inserted at index 0, so the history sits above any lines that arrived live before it
        // loaded.
        messageAdapter.addAll(0, lines, messageStrategy)
    }

    private fun openInput() {
        // The ban is checked before the dialog opens; the dialog itself is never told about it.
        if (muteInfo.muteSpeak) {
            showToast("您已被禁止打字")
            return
        }
        val dialog = inputDialog ?: EvlaZaInputDialog(this, roomInfo.id).also {
            it.setCommentSendListener(object : EvlaZaInputDialog.CommentSendListener {
                // Mirrors the unsent text into tv_input, so the bar shows the draft after the
                // dialog closes.
                override fun onDraftChanged(content: String) {
                    findViewById<TextView>(R.id.tv_input).text = content
                }

                override fun onCommentSend(content: String) {
                    sendText(content)
                }
            })
            inputDialog = it
        }
        dialog.show()
    }

    private fun sendText(text: String) {
        val user = App.userInfo
        // Built from the current user's profile with cmd 401, so lineOf() on other clients passes
        // it through as a chat line.
        val message = EvlaZaHouse.heartChatMessage(CMD_CHAT, user.userId, user.nickname, user.avatar, 0, user.isVip, text, 0)
        // The line is added locally only after the send succeeds; on failure only the error toast
        // shows.
        message.sendToTIM(true, roomInfo.id.toString(), message, ValueCallback { error ->
            if (error == null) {
                addLine(message)
            } else {
                showToast(error.message)
            }
        })
    }

    private fun giveLike() {
        // The server answers with the new love count as text, which is shown here and sent on to
        // the room.
        ApiServices.getApi().giveHeartLike(hashMapOf<String, Any>("roomId" to roomInfo.id), App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindUntilDestroy())
            .subscribe(object : ResponseCompatObserver<String>(this) {
                override fun onSuccess(data: String, msg: String) {
                    findViewById<TextView>(R.id.tv_love_count).text = data
                    EvlaZaMessages.sendAnimMessage(roomInfo.id, data)
                }

                override fun onFinish() {}
            })
    }

    /**
     * A chat line's sender: the mentor's menu opens the profile or reports; the room's own mentor
     * may ban a user from typing; anyone may report a user.
     */
    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        val line = messageAdapter.getItem(listPosition)
        // Only chat lines from other users open the menu; lines with no sender and the user's own
        // lines do nothing.
        if (line.cmd != CMD_CHAT || line.userId == App.userInfo.userId) return
        // The status picks the dialog's menu: 2 when the line is the mentor's, 4 when the current
        // user is this room's mentor, otherwise 1. For example, a listener tapping another
        // listener's line gets 1.
        val status = when {
            line.userId == roomInfo.mentorUserId -> 2
            App.userInfo.userId == roomInfo.mentorUserId -> 4
            else -> 1
        }
        // getOrPut keeps one HeartUserMuteInfo per user id for this page, so the dialog gets the
        // same object on every tap of that user.
        val dialog = HeartPourSearchInfoDialog(this, status, userMuteInfos.getOrPut(line.userId) { HeartUserMuteInfo() })
        dialog.setActionListener(object : HeartPourSearchInfoDialog.OnItemActionListener {
            override fun onItemSelected(bean: HeartPourSearchBean, userStatus: HeartUserMuteInfo) {
                // Item 1 opens the room mentor's page, 2 reports the user with the item's desc as
                // the reason, and 3 sends a ban message carrying the dialog's current mute flag.
                when (bean.id) {
                    1 -> MentorDetailActivity.start(this@HeartPourLiveHouseActivity, null, roomInfo.mentorUserId.toString())
                    2 -> reportUser(line.userId, bean.desc)
                    3 -> EvlaZaMessages.sendBanMessage(line.userId, roomInfo.id, userStatus.muteSpeak)
                }
            }
        })
        dialog.show()
    }

    private fun reportUser(userId: Long, reason: String) {
        val params = hashMapOf<String, Any>("roomId" to roomInfo.id, "reportedUserId" to userId, "reason" to reason)
        ApiServices.getApi().reportRoomUser(params, App.token, App.headToken)
            .compose(IoMainTransformer())
            .compose(bindUntilDestroy())
            .subscribe(object : ResponseCompatObserver<Any>(this) {
                override fun onSuccess(data: Any?, msg: String) {
                    showToast("举报成功")
                }

                override fun onFinish() {}
            })
    }

    // ---- the pour ----

    private fun onPourClick() {
        // On the seat the button ends the talk through the leave dialog; while an order waits, it
        // only shows a toast.
        when {
            onSeat -> confirmLeave()
            pourOrder != null -> showToast("正在等待咨询师接听~")
            else -> openJoinDialog()
        }
    }

    private fun openJoinDialog() {
        val dialog = HeartPourJoinDialog(this, roomInfo)
        dialog.setJoinOnClick(object : HeartPourJoinDialog.JoinListener {
            override fun onCouponSelected(couponId: String) {
                // The chosen coupon comes back as the pour_select_coupon event handled in
                // onEventReceived().
                SelectedCouponActivity.launchHeart(this@HeartPourLiveHouseActivity, couponId, true)
            }

            override fun onProtocolClick() {
                WebActivity.launchPage(this@HeartPourLiveHouseActivity, "倾诉协议", getString(R.string.web_pour_protocol))
            }

            override fun onJoin(couponId: String, extraCouponTime: Int, userInfo: HeartRandomUerInfoBean) {
                // The coupon and the chosen identity are kept for showPourOrder(), which runs
                // after the order is published.
                this@HeartPourLiveHouseActivity.couponId = couponId
                randomUser = userInfo
                val price = roomInfo.price.toString()
                val roomId = roomInfo.id.toString()
                val mentorUserId = roomInfo.mentorUserId.toString()
                showLoadingDialog("")
                // isOrder lets the order be published while the loading dialog stays up. Otherwise
                // type 3 offers a recharge for valid.price, and any other type shows valid.msg.
                presenter.validatePour(price, couponId, roomId, mentorUserId, ValueCallback { valid ->
                    if (valid.isOrder) {
                        presenter.publishPourOrder(price, couponId, mentorUserId, roomId, userInfo.id)
                    } else {
                        hideLoading()
                        if (valid.type == 3) showCharge(valid.price) else showToast(valid.msg)
                    }
                })
            }
        })
        joinDialog = dialog
        dialog.show()
    }

    private fun showCharge(money: String) {
        val dialog = HeartPourChargeDialog(this, money)
        dialog.setListener(HeartPourChargeDialog.OnPaySelectedListener { payType, amount ->
            PayHelper.recharge(this, amount, payType, null)
        })
        dialog.show()
    }

    /**
     * The order is out: the room learns of it, then the order is pushed to the mentor and the
     * wait for the mentor begins.
     */
    override fun showPourOrder(data: PublishPourDetailsBean) {
        // The button is disabled at once, so no second order can start while this one waits.
        pourOrder = data
        setPourEnabled(false)
        val user = randomUser ?: return
        // The coupon announcement goes out before the order push, so the room sees it first.
        if (couponId != "") {
            EvlaZaMessages.sendCouponUsed(roomInfo.id, user.nickname + " 使用了体验券")
        }
        // A failed push is only shown as a toast; confirmPourOut() runs either way.
        EvlaZaMessages.sendPourInfo(roomInfo, data, user, ValueCallback { error ->
            if (error != null) {
                showToast(error.message)
            }
            // The mentor may take the order before the push answers; the wait starts only if not.
            presenter.confirmPourOut(ValueCallback {
                if (!onSeat) presenter.beginPourCountDown()
            })
        })
    }

    /**
     * The mentor took the order: the call is reported connected, and the user goes on the seat
     * (a failed report ends the session through showRoomStatus).
     */
    private fun onPourAccepted() {
        // onSeat is set before the status call, so the countdown callback in showPourOrder() no
        // longer starts the wait.
        onSeat = true
        presenter.cancelCountDown()
        // Status 4 reports the call connected. Only on success does the user get the button back,
        // enter again as ROLE_ANCHOR (20) and start the talk timer from 0.
        presenter.updatePourStatus(4, ValueCallback { connected ->
            if (!connected) return@ValueCallback
            setPourEnabled(true)
            roomManager.enterRoom(App.userInfo.userId, ROLE_ANCHOR)
            presenter.startLiveTimer(0)
            // pourOrder is set here because onRoomMessage() calls this only after matching its id,
            // and randomUser was set in onJoin.
            EvlaZaMessages.sendPourOutInfo(roomInfo, pourOrder!!.id, randomUser!!, ValueCallback { })
            EvlaZaMessages.sendUserAck(roomInfo.id, ValueCallback { })
        })
    }

    override fun showError(msg: String) {
        // Clears the loading dialog left up by the pour flow before showing the message.
        hideLoading()
        showToast(msg)
    }

    override fun setPourEnabled(enabled: Boolean) {
        findViewById<View>(R.id.tv_pour).isEnabled = enabled
    }

    /**
     * The mentor didn't take the order in time: the session ends.
     */
    override fun finishPage() {
        leave()
    }

    // ---- the room ----

    override fun showLiveHouseInfo(data: LiveHouseInfoBean) {
        findViewById<TextView>(R.id.tv_listener_count).text = data.listenerCount
        findViewById<TextView>(R.id.tv_love_count).text = data.loveCount
        // The live timer starts only when second is 0 or more, counting on from the server's
        // value.
        if (data.second >= 0) {
            presenter.startLiveTimer(data.second)
        }
    }

    override fun showLiveTime(time: String) {
        findViewById<TextView>(R.id.tv_live_time).text = time
    }

    override fun showRoomNotice(notice: String) {
        findViewById<TextView>(R.id.tv_notice).text = notice
    }

    /**
     * Status 2: the room (or the talk in it) has ended.
     */
    override fun showRoomStatus(status: Int) {
        // Status values other than 2 are ignored, and once leaving has started the dialog isn't
        // shown again.
        if (status != 2 || leaving) return
        val dialog = HeartSingleDialog(this, "本场心窝已结束", "我知道了")
        dialog.setListener(HeartSingleDialog.ConfirmListener {
            dialog.dismiss()
            leave()
        })
        dialog.show()
    }

    override fun showNotice(message: String) {
        // The text depends on whether the presenter's value equals the mentor's user id as text:
        // the mentor gives "mentor connected", anyone else "a new voice joined".
        addLine(EvlaZaHouse.heartChatMessage(0, 0, "", "", 0, false, if (message == roomInfo.mentorUserId.toString()) "咨询师已连线" else "有新的声音加入", 0))
    }

    override fun showError(code: Int, message: String) {
        showToast(if (ErrorCodeChecker.isKnownError(code)) ErrorCodeChecker.getErrorMessage(code) else message)
    }

    override fun setUserMic(userId: String, isMute: Boolean) {
        if (userId == roomInfo.mentorUserId.toString()) {
            // Only the mentor's mic is shown; selected means muted.
            findViewById<View>(R.id.img_mentor_mic).isSelected = isMute
        }
    }

    override fun removeUser(userId: String) {
        // Only the mentor's departure adds a line; other users leave silently.
        if (userId == roomInfo.mentorUserId.toString()) {
            addLine(EvlaZaHouse.heartChatMessage(0, 0, "", "", 0, false, "咨询师已离开", 0))
        }
    }

    override fun updateSeat(userId: String, seatId: Int) {
        if (userId == App.userInfo.userId.toString()) {
            findViewById<TextView>(R.id.tv_pour).text = if (seatId >= 0) "结束倾诉" else "我要倾诉"
        }
    }

    companion object {
        private const val EXTRA_ROOM_INFO = "extra_room_info"
        /**
         * The role values passed to roomManager.enterRoom(): ROLE_ANCHOR once the mentor takes the
         * order, ROLE_AUDIENCE when entering.
         */
        private const val ROLE_ANCHOR = 20
        private const val ROLE_AUDIENCE = 21
        /** A chat line of the room (HeartPourLiveMessageBean) */
        private const val CMD_CHAT = 401
        /** The mentor took the pour order named by pouroutId */
        private const val STATUS_MENTOR_ACCEPT = 3

        @JvmStatic
        fun start(activity: FragmentActivity, bean: HeartPourBean) {
            activity.startActivity(Intent(activity, HeartPourLiveHouseActivity::class.java).putExtra(EXTRA_ROOM_INFO, bean))
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}

/**
 * A line of the room's message list: the sender's name (chat lines) and the text.
 */
private class MessageStrategy : ItemDelegate<HeartPourLiveMessageBean>() {
    override fun bind(holder: BaseViewHolder, data: HeartPourLiveMessageBean) {
        // Lines with no nickname, such as system lines, show an empty name; any other name is
        // followed by a full-width colon.
        holder.setText(R.id.tv_nickname, if (data.userNickName.isNullOrEmpty()) "" else data.userNickName + "：")
            .setText(R.id.tv_content, data.content)
    }

    override fun getLayoutId(): Int = R.layout.item_heart_live_message
}
