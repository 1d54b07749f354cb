/*
 * Shows the signed-in user's profile: a header with avatar, name, ID and counters, a horizontal
 * photo strip, and a paged list of the user's posts. initData wires both lists and the refresh
 * layout, asks the presenter for the profile of App.user, then starts an automatic refresh. The
 * presenter answers through the DynamicView callbacks (showUserInfo, showRefreshData, showMoreData
 * and the error methods), which fill the adapters and close the refresh or load-more state. Row
 * actions from DynamicListAdapter come back through DynamicActionListener and change the adapter
 * in place once the presenter's ValueCallback fires.
 */
package com.quanevan.meditation.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ValueCallback
import app.event.model.MediaListBean
import app.event.model.MediaListBean.MediaItemFile
import app.consult.psytip.AlbumEditAdapter
import app.dynamic.adapter.DynamicListAdapter
import app.dynamic.contract.DynamicActionListener
import app.contract.DynamicContract
import app.mine.presenter.DynamicPresenter
import app.util.AudioPlayer
import app.density.DensityUtils
import app.util.EndlessScrollListener
import app.util.StatusBarUtils2
import app.ui.recycler.decor.AdapterDataUtils
import app.ui.recycler.decor.ItemDecorations.ItemDecorationBuilder
import app.adapter.FasterAdapter
import app.adapter.FasterAdapter.OnItemClickListener
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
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
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_user_detail.*

@SuppressLint("NonConstantResourceId")
class UserDetailActivity : MVPActivity<DynamicPresenter>(), DynamicContract.DynamicView, OnItemClickListener, OnRefreshLoadMoreListener, DynamicActionListener {

    override fun getLayoutId() = R.layout.activity_user_detail

    // Paired with mentorsAlbumV2Adapter; the two are always handed together to
    // AdapterDataUtils.setData when the profile arrives.
    private lateinit var mentorsAlbumV2Strategy: AlbumEditAdapter
    private lateinit var mentorsAlbumV2Adapter: FasterAdapter<MentorsAlbumV2Bean>
    // Turns the album list into a MediaListBean for the previewer, using each photo url as a file
    // name and storing the tapped index in type; for example, three photos with the second one
    // tapped give three items and type 1.
    private fun showPhotoAlbum(it: List<MentorsAlbumV2Bean>, position: Int) {
        val item = MediaListBean()
        val list: MutableList<MediaItemFile> = ArrayList(it.size)
        item.items = list
        item.type = position
        it.forEach {
            val file = MediaItemFile()
            file.name = it.url
            list.add(file)
        }
        PhotoAlbumPreviewActivity.start(this, item, false)
    }


    // Null until showUserInfo runs.
    private var userDetail: UserInfoBean? = null

    // Adapter and strategy for the posts list; every data change passes through AdapterDataUtils
    // with both of them.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: DynamicListAdapter

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils2.setLightMode(this, true)
        StatusBarUtils2.setColor(this, 0)
        recycler_content1.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        // The album strip scrolls sideways, while recycler_content uses the default vertical
        // layout.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
        recycler_content1.layoutManager = linearLayoutManager
        recycler_content1.addItemDecoration(
            ItemDecorationBuilder().build()
        )
        mentorsAlbumV2Strategy = AlbumEditAdapter()
        mentorsAlbumV2Adapter =
            FasterAdapter.Builder<MentorsAlbumV2Bean>()
                .setOnItemClickListener(this)
                .build()
        recycler_content1.adapter = mentorsAlbumV2Adapter

        // A vertical offset of 0 means the app bar is fully expanded; any collapse marks the close
        // button as selected so its look can change.
        etvCardTitle.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            img_close.isSelected = verticalOffset != 0
        })


        refreshLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)

        recycler_content.setHasFixedSize(true)
        val dynamicLayoutManager = LinearLayoutManager(context!!)
        recycler_content.layoutManager = dynamicLayoutManager
        recycler_content.addItemDecoration(
            ItemDecorationBuilder().setSize(DensityUtils.dividerSize)
                .setColor(ContextCompat.getColor(context!!, R.color.color_eeeeee)).build()
        )
        strategy = DynamicListAdapter()
        // setMine(true) is called because the list shows the user's own posts.
        strategy.setMine(true)
        strategy.setActionListener(this)

        // The empty view starts disabled so it does not flash before the first page loads;
        // showRefreshData and showLoadError turn it on.
        adapter =
            FasterAdapter.Builder<DynamicItemBean>().setEmptyEnabled(
                false
            )
                .setEmptyView(
                    ImageTextLayout(
                        context
                    ).setTextRes(R.string.dynamic_mine_null)
                        .setImageRes(R.drawable.icon_dynamic_null)
                )
                .setErrorView(
                    context?.let {
                        ImageTextLayout.createNetError(
                            it
                        )
                    }
                )
                .setOnItemClickListener(this)
                .build()

        recycler_content.adapter = adapter
        adapter.setListener(this)
        // Scrolling near the end also requests the next page, alongside the refresh layout's own
        // load-more gesture.
        recycler_content.addOnScrollListener(object : EndlessScrollListener(dynamicLayoutManager) {
            override fun onLoadMore(page: Int) {
                presenter.loadMore()
            }

        }
        )
        //加载数据
        presenter.loadUserInfo(App.user.userId.toString())
        //刷新状态复原
        resetRefreshState()
    }

    // autoRefresh makes the layout call onRefresh, which loads the first page of posts. Auto
    // load-more is turned off, but load-more stays allowed even when the list is too short to fill
    // the screen.
    private fun resetRefreshState() {
        refreshLayout.autoRefresh()
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
    }


    @SuppressLint("SetTextI18n")
    override fun showUserInfo(userInfo: UserInfoBean) {
        // The bean is kept so the edit button can pass it on. Until the first result arrives,
        // onHeadClick does nothing.
        this.userDetail = userInfo
        // The placeholder shows until Glide finishes loading the avatar.
        Glide.with(this).load(userInfo.headImage).placeholder(R.drawable.avatar_rect_placeholder)
            .into(IvHeader)
        tv_name.text = userInfo.nickName
        tv_id.text = "ID：" + userInfo.userId
        attention.text = userInfo.attention.toString()
        beAttention.text = userInfo.beAttention.toString()
        tv_warm.text = userInfo.warmNum.toString()

        // An empty photo list hides the whole album section.
        AdapterDataUtils.setData(userInfo.photoList, mentorsAlbumV2Strategy, mentorsAlbumV2Adapter)
        if (userInfo.photoList.isEmpty()) {
            ll_album_container.visibility = View.GONE
        }
    }

    @OnClick(R.id.img_close)
    fun onClick() {
        this.finish()
    }


    @OnClick(R.id.img_head)
    fun onHeadClick() {
        userDetail?.let {
            EditUserInfoActivity.start(this, it)
        }
    }

    // Photo taps open the previewer with the full snapshot list. Any other adapter is taken to be
    // the posts list, and its tapped item opens the detail screen.
    override fun onItemClick(
        adapter: FasterAdapter<*>?,
        view: View?,
        position: Int
    ) {
        if (adapter == mentorsAlbumV2Adapter) {
            val list = mentorsAlbumV2Adapter.snapList
            showPhotoAlbum(list, position)
        } else {
            val dynamic: DynamicItemBean = this.adapter.getListItem(position)
            DynamicDetailActivity.startWithBean(this, dynamic, 5)
        }

    }

    // This is the pull-up gesture; it uses the same presenter call as the scroll listener.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    // Enabling the empty view first means an empty or null first page shows the "no posts" view
    // instead of a blank list.
    override fun showRefreshData(dynamics: List<DynamicItemBean>?) {
        adapter.setEmptyEnabled(true)
        refreshLayout.finishRefresh()
        AdapterDataUtils.setData(dynamics, strategy, adapter)
    }

    // AudioPlayer is a shared instance, so playback started from a post would keep going after the
    // screen closes unless it is stopped here.
    override fun onDestroy() {
        if (AudioPlayer.getInstance().isPrepared) {
            AudioPlayer.getInstance().stop()
        }

        super.onDestroy()
    }

    override fun showRefreshError(throwable: Throwable?) {
        // Passing false marks the refresh as failed, and the adapter then switches to its error
        // view.
        refreshLayout.finishRefresh(false)
        adapter.showErrorView()
    }

    override fun showMoreData(dynamics: List<DynamicItemBean>?) {
        AdapterDataUtils.addData(dynamics, strategy, adapter)
        // A null or empty page means the list is complete, so the layout stops offering load-more;
        // otherwise it resets for the next page.
        if (dynamics.isNullOrEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    override fun showLoadError(throwable: Throwable?) {
        // Both the empty flag and the error flag are set, so the adapter can show its error view
        // when it has no rows.
        adapter.setEmptyEnabled(true)
        refreshLayout.finishLoadMore(false)
        adapter.setErrorEnabled(true)
    }

    /**
     * 显示删除弹框
     */
    override fun onDeleteClick(data: DynamicItemBean, position: Int) {
        // The dialog stays open until the presenter answers. The row at the captured position is
        // then removed, the change is animated with notifyItemRemoved, and the dialog is
        // dismissed. The Boolean result is not checked.
        val dialog = CommonDelDialog(context!!)
        dialog.setOnConfirmListener(object : CommonDelDialog.OnConfirmListener {
            override fun onConfirm() {
                presenter.likeDynamic(data.id, object : ValueCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        adapter.removeListItem(position)
                        adapter.notifyItemRemoved(position)
                        dialog.dismiss()
                    }
                })
            }
        })
        dialog.show()
    }

    /**
     * 点赞
     */
    override fun onWarmClick(data: DynamicItemBean, position: Int) {
        // Guests are sent to login instead of the presenter.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
        } else {
            // The current isHasWarm is sent along, and the callback's result is the new state.
            // true adds one to warmNum and puts the user's avatar and nickname at the front of
            // warms; false subtracts one and drops the first entry. For example, a count of 3
            // becomes 4 or 2.
            presenter.praiseDynamic(data.id, data.isHasWarm, object : ValueCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    // The item is looked up again by the position captured at click time, not by
                    // the data argument.
                    val dynamic = adapter.getListItem(position)
                    if (result) {
                        dynamic.warmNum += 1
                        val urlMap: MutableList<DynamicWarmItemBean> = dynamic.warms
                        urlMap.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                    } else {
                        dynamic.warmNum -= 1
                        dynamic.warms.removeAt(0)
                    }
                    dynamic.isHasWarm = result
                    adapter.notifyItemChanged(position)
                }
            })
        }
    }

    /**
     * 话题点击
     */
    override fun onTopicClick(data: DynamicItemBean, position: Int) {
        // The whole post at that position is passed to the topic list, not only its topic.
        TopicListActivity.start(this, adapter.getListItem(position))
    }

    override fun finishRefresh() {

    }
}
