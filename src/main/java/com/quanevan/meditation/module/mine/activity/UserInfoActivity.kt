/*
 * Shows a user's profile screen: a blurred header, nickname, follow, fan and warm counts, a
 * horizontal photo album, and a paged list of that user's dynamics with pull-to-refresh and footer
 * load-more. initData builds both lists and their adapters, then asks the presenter for the
 * profile and the first dynamics page. The presenter answers through showUserInfo, showDynamics,
 * showMoreDynamics or showNoDynamics. The nested scroll view's vertical offset drives the title
 * bar's white fade. Warm, delete and topic actions on a row go through the presenter, and their
 * callbacks patch the adapter item at the clicked position.
 */
package com.quanevan.meditation.module.mine.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ValueCallback
import app.event.Event
import app.event.model.MediaListBean
import app.consult.psytip.AlbumEditAdapter
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.contract.UserInfoContract
import app.mine.presenter.UserInfoPresenter2
import app.util.BlurTransformation
import app.density.DensityUtils
import app.util.EmptyUtils
import app.util.SpanBuilder
import app.util.StatusBarUtils2
import app.image.loader.ImageLoaderFacade
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations
import app.adapter.FasterAdapter
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.meditation.module.dynamic.dialog.CommonDelDialog
import com.quanevan.meditation.module.mine.bean.UserInfoBean
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.meditation.view.MonitorNestedScrollView
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_user_info.*
import kotlin.math.max
import kotlin.math.min

@SuppressLint("SetTextI18n")
class UserInfoActivity : MVPActivity<UserInfoPresenter2>(),
    UserInfoContract.UserInfoView,
    FasterAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener,
    DynamicActionListener {

    /**
     * Item strategy for the album rows; showUserInfo passes it with the album adapter to
     * AdapterDataUtils.bindData.
     */
    private lateinit var mentorsAlbumV2Strategy: AlbumEditAdapter
    private lateinit var mentorsAlbumV2Adapter: FasterAdapter<MentorsAlbumV2Bean>

    /**
     * Both adapters and the strategy must be assigned before the presenter calls start, because
     * every show callback writes into them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtils2.setLightMode(this, true)

        // 添加滚动监听
        initScrollListener()

        mentorsAlbumV2Strategy = AlbumEditAdapter()
        mentorsAlbumV2Adapter = FasterAdapter.Builder<MentorsAlbumV2Bean>()
            .setContext(this)
            .build()
        rv_album.apply {
            setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(this@UserInfoActivity)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            setLayoutManager(layoutManager)
            addItemDecoration(ItemDecorations.ItemDecorationBuilder().build())
            adapter = mentorsAlbumV2Adapter
        }

        refresh_layout.apply {
            setOnRefreshLoadMoreListener(this@UserInfoActivity)
        }

        recycleView.apply {
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(this@UserInfoActivity.getContext()!!))
            addItemDecoration(ItemDecorations.ItemDecorationBuilder().setHeight(DensityUtils.DIVIDER_HEIGHT)
                .setColor(ContextCompat.getColor(this@UserInfoActivity.getContext()!!, R.color.color_eeeeee))
                .build())
        }

        strategy = DynamicListAdapter()
        strategy.setMine(true)
        strategy.setActionListener(this)
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setEmptyEnabled(false)
            .setEmptyView(ImageTextLayout(getContext())
                .setTextRes(R.string.dynamic_mine_null)
                .setImageRes(R.drawable.icon_dynamic_null))
            .setNetErrorView(getContext()?.let { ImageTextLayout.createNetError(it) })
            .setContext(this)
            .build()
        recycleView.adapter = adapter
        adapter.setOnItemClickListener(this)

        val loadUserInfo = presenter
        // The type 3 and false are set before any load, so the first loadDynamics call already
        // uses them.
        loadUserInfo.setDynamicType(3, false)
        // The loading indicator is shown before both requests start; the profile and the dynamics
        // page are requested one after the other without waiting.
        showLoading("")
        loadUserInfo.loadUserInfo()
        loadUserInfo.loadDynamics()

        // Loading more starts only from the footer, also when the first page does not fill the
        // screen.
        refresh_layout.apply {
            setEnableAutoLoadMore(false)
            setEnableLoadMoreWhenContentNotFull(true)
        }
    }


    private fun initScrollListener() {
        // 设置初始透明度
        updateTitleAlpha(0f)

        nested_scrollView_Dynamic.setOnScrollListener(object : MonitorNestedScrollView.ScrollListener {
            override fun onScrollChanged(
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The title reaches full white after 600 px of scrolling: scrollY 300 gives 0.5,
                // which becomes alpha 127, and any scrollY of 600 or more clamps to 1.
                val alpha = scrollY * 1.0f / 600
                updateTitleAlpha(alpha)
            }

            override fun onScrollStateChanged(view: NestedScrollView, scrollState: Int) {
            }
        })
    }


    // 标题栏背景随滚动由透明渐变为白色，完全不透明时显示用户名
    private fun updateTitleAlpha(fraction: Float) {
        // Clamps to the range 0 to 1, so an overscroll with a negative scrollY stays transparent
        // and a deep scroll stays opaque.
        val clampedFraction = max(min(fraction, 1f), 0f)
        val alpha = (clampedFraction * 255).toInt()
        val color = Color.argb(alpha, 255, 255, 255)

        // The views are updated only when the colour actually changes, which skips repeated scroll
        // events at the same alpha; on the first call the background is null or not a
        // ColorDrawable, so it is always set.
        if (title_layout.background == null || title_layout.background !is ColorDrawable ||
            (title_layout.background as ColorDrawable).color != color) {

            // The user name and the selected state of the back and edit icons switch only at
            // exactly full opacity, that is, at scrollY 600 or more.
            tv_user_name.visibility = if (clampedFraction == 1f) View.VISIBLE else View.INVISIBLE
            img_back.isSelected = clampedFraction == 1f
            img_edit.isSelected = clampedFraction == 1f
            title_layout.setBackgroundColor(color)
        }
    }

    /**
     * Builds one MediaItemFile per album entry, named by that entry's url, and carries the tapped
     * position in the type field before it opens the preview screen.
     */
    private fun previewPictures(list: List<MentorsAlbumV2Bean>, position: Int) {
        val mediaList = MediaListBean()
        val itemFiles = ArrayList<MediaListBean.MediaItemFile>(list.size)
        mediaList.items = itemFiles
        mediaList.type = position

        list.forEach {
            val item = MediaListBean.MediaItemFile().apply {
                name = it.url
            }
            itemFiles.add(item)
        }
        PhotoAlbumPreviewActivity.start(this, mediaList, false)
    }

    /**
     * The two checks compare by reference against each adapter, so a click runs only the branch of
     * the adapter that reported it.
     */
    override fun onItemClick(clickedAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (clickedAdapter == mentorsAlbumV2Adapter) {
            previewPictures(mentorsAlbumV2Adapter.snapList, listPosition)
        }
        if (clickedAdapter == adapter) {
            DynamicDetailActivity.startWithBean(this, adapter.getListItem(listPosition), 5)
        }
    }

    /**
     * Paging state is kept by the presenter: load-more asks for the next page, and refresh asks it
     * to start again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.presenter.loadDynamics()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.presenter.refreshDynamics()
    }

    /**
     * Replaces the whole list and stops the pull-to-refresh animation.
     */
    override fun showDynamics(data: List<DynamicItemBean>) {
        refresh_layout.finishRefresh()
        adapter.setData(data, strategy)
    }

    override fun showMoreDynamics(data: List<DynamicItemBean>) {
        adapter.appendData(data, strategy)
        // An empty or null page marks the end, so the footer shows no more data; otherwise the
        // footer is reset and the list is laid out again to measure the appended rows.
        if (EmptyUtils.isNullOrEmpty(data)) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            refresh_layout.finishLoadMore()
            recycleView.requestLayout()
        }
    }

    /**
     * Stays null until the first showUserInfo call; until then the edit button does nothing.
     */
    private var userInfo: UserInfoBean? = null

    override fun showUserInfo(userInfo: UserInfoBean) {
        this.userInfo = userInfo
        // The same head image is loaded twice: once blurred into the header background and once
        // unchanged into the avatar view.
        Glide.with(this)
            .load(userInfo.headImage)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(this)))
            .into(img_userHead_bg)
        ImageLoaderFacade.withFragmentActivity(this)
            .load(userInfo.headImage)
            .into(img_userHead_content)
        tv_name.text = userInfo.nickName
        tv_user_name.text = userInfo.nickName

        val typeDrawable =
            ContextCompat.getDrawable(getContext(), if (userInfo.sex == 1) R.drawable.icon_user_in_boy else R.drawable.icon_user_in_gril)
        tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, typeDrawable, null)
        tv_name.compoundDrawablePadding = 10
        tv_id.text = "ID：${userInfo.userId}"

        tv_follow.text = SpanBuilder.of(userInfo.attention.toString())
            .setTextSize(20, true).resetStyle().append(" 关注").build()
        tv_fans.text = SpanBuilder.of(userInfo.beAttention.toString())
            .setTextSize(20, true).resetStyle().append(" 粉丝").build()
        // A null warm count is shown as 0.
        tv_warm.text = SpanBuilder.of(if (userInfo.warmNum == null) "0" else userInfo.warmNum)
            .setTextSize(20, true).resetStyle().append(" 收到温暖").build()

        AdapterDataUtils.bindData(userInfo.photoList, mentorsAlbumV2Strategy, mentorsAlbumV2Adapter)
        // The album section is hidden when the photo list is empty and shown again on a later load
        // that has photos.
        if (userInfo.photoList.isEmpty()) {
            ll_album_container.visibility = View.GONE
        } else {
            ll_album_container.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    @OnClick(R.id.img_back, R.id.img_edit)
    fun onClicked(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.img_edit -> {
                // Editing opens only once a profile has been loaded.
                if (userInfo != null) EditUserInfoActivity.start(this, userInfo!!)
            }
        }
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // A profile change reloads the header; the dynamic event calls loadDynamics, the same call
        // that load-more uses.
        when (event.tag) {
            "modify_data_success" -> presenter.loadUserInfo()
            "dynamic_mine" -> presenter.loadDynamics()
        }
    }

    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        // The callback receives the new warm state and fetches the row again by the position
        // captured at click time. For true, the count goes up by one, for example 4 to 5, and the
        // current user's avatar and nickname are put first. For false, the count goes down by one
        // and the entry at index 0 is removed.
        presenter.toggleWarm(data.id, data.isHasWarm, ValueCallback<Boolean> {
            val itemBean = adapter.getListItem(position)
            if (it) {
                itemBean.warmNum = itemBean.warmNum + 1
                itemBean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
            } else {
                itemBean.warmNum = itemBean.warmNum - 1
                itemBean.warms.removeAt(0)
            }
            itemBean.isHasWarm = it
            adapter.notifyItemChanged(position)
        })
    }

    /**
     * The dialog stays open until the presenter reports a successful delete; then the row at the
     * captured position is removed, the removal is animated, and the dialog closes.
     */
    override fun onDeleteClick(data: DynamicItemBean, position: Int) {
        val dialog = CommonDelDialog(getContext())
        dialog.setOnConfirmListener(object : CommonDelDialog.OnConfirmListener {
            override fun onConfirm() {
                presenter.deleteDynamic(data.id, ValueCallback<Boolean> {
                    adapter.removeItem(position)
                    adapter.notifyItemRemoved(position)
                    dialog.dismiss()
                })
            }
        })
        dialog.show()
    }

    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        // The topic list gets the item read again from the adapter at that position, not the data
        // argument.
        TopicListActivity.start(this, adapter.getListItem(position))
    }

    /**
     * Ends the refresh animation with its success flag set to false and leaves the current list
     * unchanged.
     */
    override fun showNoDynamics() {
        refresh_layout.finishRefresh(false)
    }

    /**
     * Declared lateinit and assigned only in initData; reading either property before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicListAdapter
}
