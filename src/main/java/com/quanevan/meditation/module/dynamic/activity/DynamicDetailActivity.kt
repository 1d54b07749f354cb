/*
 * Shows one dynamic post with its author, text or audio, pictures, topic, likes and a paged
 * comment list, and lets the user like, comment, reply, share or report. initData reads the launch
 * extras, fills the header at once when a list item was passed, and then asks the presenter to
 * load by id. The presenter answers through showDetail, showCommentPackage, showComments and
 * onLoadFailed. User actions go to the presenter with ValueCallback results, which usually end in
 * a full reload. The fields dynamic, dynamicId, extraData and extraType carry state between these
 * steps.
 */
package com.quanevan.meditation.module.dynamic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import app.base.ValueCallback
import app.event.Event
import app.event.EventBusHelper
import app.event.model.MediaListBean
import app.density.DensityUtils
import app.util.EmptyUtils
import app.util.ShareUtils
import app.chat.message.EmojiManager
import app.chat.message.MessageUtils
import app.adapter.FasterAdapter
import app.dynamic.adapter.DynamicAdapterStrategy
import app.dynamic.contract.DynamicDetailContract
import app.dynamic.presenter.DynamicDetailPresenter
import app.image.loader.ImageLoaderFacade
import app.ui.recycler.decor.ItemDecorations
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentPackageBean
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.module.dynamic.bean.TopicBean
import com.quanevan.meditation.module.dynamic.dialog.DynamicCommentInputDialog
import com.quanevan.meditation.module.dynamic.dialog.DynamicShareDialog
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.meditation.ui.activity.ReportActivity
import com.quanevan.meditation.view.ThreeGridLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_dynamic_detaills.*

/**
 * 描述：动态详情
 */
@SuppressLint("SetTextI18n")
class DynamicDetailActivity : MVPActivity<DynamicDetailPresenter>(), DynamicDetailContract.DynamicDetailView,
        DynamicAdapterStrategy.ActionListener, DynamicCommentInputDialog.CommentSendListener, OnRefreshLoadMoreListener {

    // Holds the comment rows. Both this and strategy are assigned in initData, so
    // showCommentPackage and showComments must not run before it.
    private lateinit var adapter: FasterAdapter<DynamicDetailCommentBean>
    // Renders each comment row and sends like and reply taps back to this activity as its
    // ActionListener.
    private lateinit var strategy: DynamicAdapterStrategy
    // The list item passed by startWithBean; it stays null when the activity was opened by start
    // with only an id.
    private var extraData: DynamicItemBean? = null
    // Stays -1 when the extra is absent; values 1 to 6 choose which list event onCommentSuccess
    // posts.
    private var extraType = -1
    // Taken from EXTRA_DYNAMIC_ID, but replaced by extraData.id whenever a list item was passed.
    private var dynamicId: Long = -1

    /**
     * 绑定tabData 数据
     */
    private fun bindExtraData() {
        // The local copy is smart-cast to non-null after the check below, so later reads of
        // extraData.content and topics need no !!. Only called when the field is set.
        val extraData = extraData
        // An anonymous value of 0 shows the placeholder header and a fixed name; any other value
        // shows the author's photo and nickname.
        if (extraData!!.anonymous == 0) {
            ImageLoaderFacade.withFragmentActivity(this).loadResource(R.drawable.icon_dynamic_anonymous_header).into(img_header)
            tv_name.text = "匿名"
        } else {
            ImageLoaderFacade.withFragmentActivity(this).loadUrl(this.extraData!!.photoUrl).into(img_header)
            tv_name.text = this.extraData!!.nickname
        }
        tv_time.visibility = View.VISIBLE
        tv_time.text = this.extraData!!.timeStr
        // A null or empty content clears the text instead of leaving whatever text the layout
        // held.
        if (extraData.content != null && extraData.content != "") {
            tv_content.text = EmojiManager.getInstance().replaceEmoji(context, this.extraData!!.content)
        } else {
            tv_content.text = ""
        }
        // Whether the player is visible is decided later in bindDetail; here only the source and
        // length are set.
        play_view.setAudio(this.extraData!!.audioUrl, this.extraData!!.audioLength)
        // The grid is hidden for a null or empty list; otherwise each tap opens previewPictures
        // with the full list and the tapped index.
        if (this.extraData!!.pictureList != null) {
            val pictureList = this.extraData!!.pictureList
            if (pictureList.isNotEmpty()) {
                three_grid_layout.setImages(this.extraData!!.pictureList, 9)
                three_grid_layout.setThreeGridOnClickListener(object : ThreeGridLayout.ItemClickListener {
                    override fun onItemClick(list: List<String>, i: Int) {
                        previewPictures(list, i)
                    }
                })
            } else {
                three_grid_layout.visibility = View.GONE
            }
        } else {
            three_grid_layout.visibility = View.GONE
        }
        // These counts come from the list item and are overwritten by bindDetail once the detail
        // loads.
        tv_prise_number.text = this.extraData!!.warmNum.toString() + "人点赞"
        tv_comment.text = this.extraData!!.commentsNum.toString() + " 评论"
        // Only the first topic is shown, prefixed with "# ".
        if (extraData.topics != null) {
            val topics = this.extraData!!.topics
            if (topics.isNotEmpty()) {
                val topicBean = this.extraData!!.topics[0]
                tv_flag.text = "# " + topicBean.topic
            } else {
                tv_flag.visibility = View.GONE
            }
        } else {
            tv_flag.visibility = View.GONE
        }
    }

    /**
     * 绑定详情数据
     */
    private fun bindDetail(bean: DynamicDetailBean) {
        // Stored for the click handlers, which read dynamic and do nothing useful until the first
        // load has succeeded.
        dynamic = bean
        // An isMentorAnchor value of 0 or 1 shows the mentor badge; any other value hides it.
        if (bean.isMentorAnchor == 0 || bean.isMentorAnchor == 1) {
            img_mentor_flag.visibility = View.VISIBLE
        } else {
            img_mentor_flag.visibility = View.GONE
        }
        // The more button is hidden for logged-out users and on the user's own post; otherwise it
        // shows only for mentor authors. For example, logged-in user 5 viewing a post by user 5
        // gets GONE.
        if (App.user != null) {
            if (bean.userId.toLong() == App.user.userId) {
                img_more.visibility = View.GONE
            } else {
                img_more.visibility = if (bean.isMentorAnchor == 0 || bean.isMentorAnchor == 1) View.VISIBLE else View.GONE
            }
        } else {
            img_more.visibility = View.GONE
        }
        //头像
        if (bean.anonymous == 0) {
            ImageLoaderFacade.withFragmentActivity(this).loadResource(R.drawable.icon_dynamic_anonymous_header).into(img_header)
            tv_name.text = "匿名"
            img_mentor_flag.visibility = View.GONE
            img_more.visibility = View.GONE
        } else {
            ImageLoaderFacade.withFragmentActivity(this).loadUrl(bean.photoUrl).into(img_header)
            tv_name.text = bean.nickname
        }
        // An audio length of 0 together with an empty URL means text only: the text is shown and
        // the player hidden. The content check below then sets the text's visibility again from
        // the trimmed content alone.
        if (bean.getAudioLength() == 0 && bean.getAudioUrl() == "") {
            tv_content.visibility = View.VISIBLE
            play_view.visibility = View.GONE
        } else {
            tv_content.visibility = View.GONE
            play_view.visibility = View.VISIBLE
        }
        if (bean.content != null && bean.content.trim() != "") {
            tv_content.visibility = View.VISIBLE
            tv_content.text = EmojiManager.getInstance().replaceEmoji(context, bean.content.trim())
        } else {
            tv_content.visibility = View.GONE
            tv_content.text = ""
        }
        // Pictures come from the detail only when no list item was passed, because bindExtraData
        // already filled the grid in that case.
        if (extraData == null) {
            if (dynamic!!.pictureList != null) {
                val pictureList = dynamic!!.pictureList
                if (pictureList.isNotEmpty()) {
                    three_grid_layout.setImages(dynamic!!.pictureList, 9)
                    three_grid_layout.setThreeGridOnClickListener(object : ThreeGridLayout.ItemClickListener {
                        override fun onItemClick(list: List<String>, i: Int) {
                            previewPictures(list, i)
                        }
                    })
                } else {
                    three_grid_layout.visibility = View.GONE
                }
            } else {
                three_grid_layout.visibility = View.GONE
            }
        }
        play_view.setAudio(bean.audioUrl, bean.audioLength)
        // The listener is set again on every bind. Playback is keyed by 1 and the post id as a
        // string.
        play_view.setOnClickListener(object : View.OnClickListener {override fun onClick(v:View){
            play_view.togglePlayForTarget(1, dynamicId.toString())
        }})
        if (bean.topics != null) {
            val topics = bean.topics
            if (topics.isNotEmpty()) {
                // Elements of topics need a cast to TopicBean here, unlike in bindExtraData.
                val topicBean = bean.topics[0] as TopicBean
                tv_flag.text = "# " + topicBean.topic
            } else {
                tv_flag.visibility = View.GONE
            }
        } else {
            tv_flag.visibility = View.GONE
        }
        // Collects the photo URLs of users who warmed the post; null URLs are kept, so the list
        // size equals the number of warm entries.
        val headerUrlList = ArrayList<String?>()
        if (bean.warms != null) {
            val warms = bean.warms
            if (warms.isNotEmpty()) {
                for (warm in bean.warms) {
                    val warmBean = warm as DynamicWarmItemBean
                    headerUrlList.add(warmBean.photoUrl)
                }
                // INVISIBLE rather than GONE keeps the container's space in the layout when no one
                // has warmed the post.
                ll_warm_container.visibility = View.VISIBLE
            } else {
                ll_warm_container.visibility = View.INVISIBLE
            }
        } else {
            ll_warm_container.visibility = View.INVISIBLE
        }
        // The count text set just below is replaced by warmNum at the end of this method. The list
        // size still decides whether the counter is visible: 3 warms shows it, and 0 hides it.
        view_header_warm.setHeaderImages(headerUrlList, headerUrlList.size)
        if (headerUrlList.size != 0) {
            tv_prise_number.text = headerUrlList.size.toString() + "人点赞"
            tv_prise_number.visibility = View.VISIBLE
        } else {
            tv_prise_number.visibility = View.GONE
        }
        // The like button's selected state mirrors whether the current user has warmed the post.
        tv_warning.isSelected = bean.isHasWarm
        tv_prise_number.text = bean.warmNum.toString() + "人点赞"
        tv_comment.text = bean.commentsNum.toString() + " 评论"
    }

    override fun openMentorDetail(id: Long) {
        // Opens the mentor page, passing null and the id as a string.
        MentorDetailActivity.start(this, null, id.toString())
    }

    override fun openMentorChat(id: Long) {
        // Chat requires login; the numeric id is encoded by MessageUtils.toEncodedId before it is
        // passed on.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        FaceMentorChatActivity.start(context, MessageUtils.toEncodedId(id))
    }

    override fun onLoadFailed() {
        // Ends the pull-to-refresh marked as failed.
        pt_refresh_layout.finishRefresh(false)
    }

    /**
     * 显示评论消息框
     */
    private fun showCommentInput(comment: DynamicDetailCommentBean?) {
        // The dialog is created lazily once and reused, and this activity receives its text
        // through onSend.
        if (commentInputDialog == null) {
            commentInputDialog = DynamicCommentInputDialog(this)
            commentInputDialog!!.setSendListener(this)
        }
        // Pass null for a top-level comment, or the tapped comment for a reply.
        commentInputDialog!!.setComment(comment)
        commentInputDialog!!.show()
    }

    // Each URL becomes one item name, and the tapped position is carried in type. For example, 3
    // URLs with the second tapped gives 3 items and type 1.
    private fun previewPictures(urls: List<String>, position: Int) {
        val mediaList: MediaListBean = MediaListBean()
        val items: MutableList<MediaListBean.MediaItemFile> = ArrayList(urls.size)
        mediaList.items = items
        mediaList.type = position
        for (url in urls) {
            val item = MediaListBean.MediaItemFile()
            item.name = url
            items.add(item)
        }
        PhotoAlbumPreviewActivity.start(this, mediaList, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_detaills
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Order matters here: listeners and extras first, then the recycler and adapter, then the
        // early bind, and only then the presenter load.
        pt_refresh_layout.setOnRefreshLoadMoreListener(this)
        img_more.setImageResource(R.drawable.icon_dynamic_chat)
        // Lifts any line limit from the layout so the full post text shows.
        tv_content.setMaxLines(Int.MAX_VALUE)
        extraData = intent.getParcelableExtra(EXTRA_BASE_DATA)
        extraType = intent.getIntExtra(EXTRA_BASE_TYPE, -1)
        //外部jump的
        dynamicId = intent.getLongExtra(EXTRA_DYNAMIC_ID, -1)
        // Divider under each comment starts 71dp from the left; the int -1 as an ARGB color is
        // opaque white.
        recycleView.setHasFixedSize(true)
        var linearLayoutManager = LinearLayoutManager(context!!)
        recycleView.layoutManager = linearLayoutManager
        recycleView.addItemDecoration(ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.dividerHeight)
                .setBottomLeftInset(DensityUtils.dp2px(71f))
                .setBackgroundColor(-1)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build())
        strategy = DynamicAdapterStrategy()
        strategy.setActionListener(this)
        // The adapter's own empty view is off because tv_empty_comment shows the empty state.
        adapter = FasterAdapter.Builder<DynamicDetailCommentBean>()
                .emptyEnabled(false)
                .build()
        recycleView.adapter = adapter
        showLoadingDialog("")
        // When a list item was passed, its id wins over any EXTRA_DYNAMIC_ID, and the header is
        // filled before the network answers.
        if (extraData != null) {
            dynamicId = extraData!!.id
            bindExtraData()
        }
        // The presenter needs the id before loadData; the login event repeats the same sequence.
        presenter.setDynamicId(dynamicId)
        presenter.loadData()
        // Load-more is triggered only by pulling up, even when the list does not fill the screen.
        pt_refresh_layout.setEnableAutoLoadMore(false)
        pt_refresh_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    // ButterKnife routes these seven view ids to this handler.
    @OnClick(R.id.tv_warning, R.id.img_share, R.id.img_header, R.id.tv_comment, R.id.btn_face, R.id.btn_tab_share, R.id.btn_content)
    fun onClick(view: View) {
        when (view.id) {
            // Warming needs login and a loaded detail. The presenter gets the current state, and
            // on any result the whole page reloads to refresh the count and the selected state.
            R.id.tv_warning -> {
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this)
                    return
                }
                if (dynamic != null) {
                    presenter.toggleWarm(dynamic!!.isHasWarm, object : ValueCallback<Boolean> {
                        override fun onResult(result: Boolean) {
                            presenter.loadData()
                            pt_refresh_layout.setEnableAutoLoadMore(false)
                            pt_refresh_layout.setEnableLoadMoreWhenContentNotFull(true)
                        }
                    })
                }
            }
            // These three entry points open a top-level comment input, but only after the
            // presenter confirms the user may comment; otherwise a toast reports the mute.
            R.id.btn_face, R.id.btn_content, R.id.tv_comment -> {
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this)
                    return
                }
                presenter.checkCanComment(object : ValueCallback<Boolean> {
                    override fun onResult(canComment: Boolean) {
                        if (canComment) {
                            showCommentInput(null)
                        } else {
                            showToast("您处于禁言模式，暂时不能回复动态")
                        }
                    }
                })
            }
            // The header opens the mentor page only for mentor authors (0 or 1) and only after the
            // detail has loaded.
            R.id.img_header -> {
                if (dynamic != null) {
                    if (dynamic!!.isMentorAnchor == 0 || dynamic!!.isMentorAnchor == 1) {
                        MentorDetailActivity.start(this, null, dynamic!!.getUserId().toString())
                    }
                }
            }
            // Sharing needs login. The dialog is built on the first click after the detail loads
            // and is then reused as is.
            R.id.img_share, R.id.btn_tab_share -> {
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this)
                    return
                }
                if (presenter.dataBean != null && dynamicShareDialog == null) {
                    val content: String = presenter.dataBean.content
                    var text: String? = presenter.dataBean.title
                    if (content != "") {
                        // Share text is the first 100 characters of the content, or the title when
                        // the content is empty. For example, 250 characters gives 100, and 40
                        // characters gives all 40.
                        val subContent = content.substring(0, content.length.coerceAtMost(100))
                        text = subContent
                    }
                    // The first picture of the post, if any, replaces the share photo.
                    var pic: String? = presenter.dataBean.sharePhoto
                    if (dynamic!!.pictureList != null) {
                        val pictureList = dynamic!!.pictureList
                        if (pictureList.isNotEmpty()) {
                            pic = dynamic!!.pictureList[0]
                        }
                    }
                    dynamicShareDialog = DynamicShareDialog(this)
                    dynamicShareDialog!!.setListener(object : DynamicShareDialog.ShareListener {
                        override fun onPlatformSelected(platform: Int) {
                            // text and pic are captured when the dialog is built, so later reloads
                            // do not change what is shared.
                            ShareUtils.shareWebWithThumb(this@DynamicDetailActivity, presenter.dataBean.shareUrl, text, pic, "快来和我一起温暖TA~", platform, ShareUtils.ShareType.DYNAMIC, null)
                        }

                        override fun onReport() {
                            // Reports the post using the author id from the presenter's data and
                            // the current dynamicId, with 0 as the last argument.
                            ReportActivity.startWithDynamic(this@DynamicDetailActivity, presenter.dataBean.userId.toString(), dynamicId.toString(), 0)
                        }
                    })
                }
                // The dialog is only created once the detail data has been loaded
                dynamicShareDialog?.show()
            }
            else -> {
            }
        }
    }

    override fun showDetail(data: DynamicDetailBean, commentBean: DynamicDetailCommentPackageBean, highCommentId: Long) {
        // Ends the refresh, binds the post and replaces the comment list with the first page.
        pt_refresh_layout.finishRefresh()
        bindDetail(data)
        showCommentPackage(commentBean)
    }

    override fun showCommentPackage(commentBean: DynamicDetailCommentPackageBean) {
        // setItems replaces every row; the empty label shows only when this page has no records.
        if (commentBean.records.isEmpty()) {
            tv_empty_comment.visibility = View.VISIBLE
        } else {
            tv_empty_comment.visibility = View.GONE
        }
        adapter.setItems(commentBean.records, strategy)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-down reloads the post and the first page of comments.
        presenter.loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pull-up asks the presenter for the next page, which arrives in showComments.
        presenter.loadMoreComments()
    }

    // After a login the page reloads, so per-user state such as the warm flag and the more button
    // matches the new user.
    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "login_in" -> {
                presenter.setDynamicId(dynamicId)
                presenter.loadData()
                pt_refresh_layout.setEnableAutoLoadMore(false)
                pt_refresh_layout.setEnableLoadMoreWhenContentNotFull(true)
            }
            else -> {
            }
        }
    }

    override fun showComments(comments: List<DynamicDetailCommentBean>?) {
        // Appends a page. A null or empty page closes load-more as having no more data; otherwise
        // the footer is reset and the list is laid out again.
        adapter.addItems(comments, strategy)
        if (EmptyUtils.isNullOrEmpty(comments)) {
            pt_refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            pt_refresh_layout.finishLoadMore()
            recycleView.requestLayout()
        }
    }

    // Called by the comment dialog. Login is checked again before sending, with quoteCommentId
    // passed through.
    override fun onSend(comment: String, quoteCommentId: Long) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        presenter.sendComment(comment, quoteCommentId)
    }

    // Reloads the page, then maps extraType to an event tag so the originating list can refresh. A
    // value of -1 or any value outside 1 to 6 posts nothing.
    override fun onCommentSuccess() {
        showToast("评论成功！")
        presenter.loadData()
        when (extraType) {
            1 -> EventBusHelper.postEmptyEvent("dynamic_qa")
            2 -> EventBusHelper.postEmptyEvent("dynamic_new")
            3 -> EventBusHelper.postEmptyEvent("dynamic_hot")
            4 -> EventBusHelper.postEmptyEvent("dynamic_follow")
            5 -> EventBusHelper.postEmptyEvent("dynamic_mine")
            6 -> EventBusHelper.postEmptyEvent("dynamic_topic")
        }
    }

    /**
     * 评论点赞
     */
    override fun onLikeComment(data: DynamicDetailCommentBean, position: Int) {
        // Login is required before liking a comment.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        // The current flag picks unlike or like. On the result, the count moves by one locally and
        // the flag takes the returned value, so only that row is redrawn and nothing reloads. For
        // example, a liked comment with 4 likes shows 3.
        if (data.isHasLike()) {
            presenter.unlikeComment(data.id, object : ValueCallback<Boolean> {
                override fun onResult(hasLike: Boolean) {
                    // The row is read again by position when the callback runs instead of using
                    // data.
                    val bean = adapter.getListItem(position) as DynamicDetailCommentBean
                    bean.likeCount = bean.likeCount - 1
                    bean.setHasLike(hasLike)
                    adapter.notifyItemChanged(position)
                }
            })
        } else {
            presenter.likeComment(data.id, object : ValueCallback<Boolean> {
                override fun onResult(hasLike: Boolean) {
                    val bean = adapter.getListItem(position) as DynamicDetailCommentBean
                    bean.likeCount = bean.likeCount + 1
                    bean.setHasLike(hasLike)
                    adapter.notifyItemChanged(position)
                }
            })
        }
    }

    /**
     * 回复评论
     */
    override fun onReplyComment(data: DynamicDetailCommentBean) {
        // Same login and mute checks as a top-level comment, but the tapped comment is passed so
        // the dialog replies to it.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        presenter.checkCanComment(object : ValueCallback<Boolean> {
            override fun onResult(canComment: Boolean) {
                if (canComment) {
                    showCommentInput(data)
                } else {
                    showToast("您处于禁言模式，暂时不能回复动态")
                }
            }
        })
    }

    // Two entry points: one with a full list item and its source type, and one with only an id.
    companion object launcher {
        /**
         * Public so other screens can build an intent carrying just the id; the other two keys
         * stay private.
         */
        const val EXTRA_DYNAMIC_ID = "extra_dynamic_id"
        private const val EXTRA_BASE_DATA = "extra_base_data"
        private const val EXTRA_BASE_TYPE = "extra_base_type"

        /**
         * 根据对象跳转
         */
        @JvmStatic
        fun startWithBean(activity: Activity, bean: DynamicItemBean, type: Int) {
            // Puts the item and source type in the intent and plays a slide-in transition.
            val starter = Intent(activity, DynamicDetailActivity()::class.java)
            starter.putExtra(EXTRA_BASE_DATA, bean)
            starter.putExtra(EXTRA_BASE_TYPE, type)
            activity.startActivity(starter)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        /**
         * 跳转
         */
        @JvmStatic
        fun start(activity: Activity, dynamicId: Long) {
            // Only the id is put in the intent, so extraType stays -1 and a successful comment
            // posts no list event.
            val starter = Intent(activity, DynamicDetailActivity()::class.java)
            starter.putExtra(EXTRA_DYNAMIC_ID, dynamicId)
            activity.startActivity(starter)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    // Created in showCommentInput and reused for later comments and replies.
    private var commentInputDialog: DynamicCommentInputDialog? = null
    // Null until the first showDetail; the click handlers check it or rely on it.
    private var dynamic: DynamicDetailBean? = null
    // Null until the first share click after data loads, then kept for later clicks.
    private var dynamicShareDialog: DynamicShareDialog? = null
}
