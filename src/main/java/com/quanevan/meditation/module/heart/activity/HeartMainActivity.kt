/*
 * Runs the home screen of the heart section. It shows a banner, a vertical list of pour entries, a
 * two-column grid of live entries, an open/closed state with a countdown, and a floating coupon
 * icon. The presenter loads data and calls back into the show* methods, which bind lists through
 * AdapterDataUtils with a strategy and adapter pair. A self-reposting runnable polls the open
 * status every 3 seconds from initData until onDestroy. Each status result either refreshes the
 * lists or starts a countdown, and the end of a countdown triggers another status load.
 */
package com.quanevan.meditation.module.heart.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity
import com.quanevan.meditation.module.course.bean.BannerListV2Bean
import com.quanevan.meditation.module.heart.bean.EvlaZaBean
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus
import com.quanevan.meditation.module.heart.bean.HeartPourBean
import com.quanevan.meditation.module.pour.bean.CouponItem
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.activity.WebActivity
import com.quanevan.meditation.ui.dialog.CommonDialog
import com.quanevan.meditation.view.MonitorNestedScrollView
import com.quanevan.meditation.view.jbanner.JBanner

import app.base.ValueCallback
import app.heart.contract.HeartContract
import app.heart.pour.live.HeartMainPresenter
import app.heart.room.HeartRoomJoiner
import app.util.ActivityUtils
import app.adapter.FasterAdapter
import app.ui.recycler.decor.AdapterDataUtils
import app.image.loader.ImageLoaderFacade
import app.event.Event
import common.platform.app.module.index.adapter.HeartLivePresenter as HeartLiveStrategy
import app.common.core.module.heart.strategy.HeartPourStrategy

import kotlinx.android.synthetic.main.activity_heart_index.*

/**
 * 心窝首页
 */
class HeartMainActivity : MVPActivity<HeartMainPresenter>(), HeartContract.View,
    FasterAdapter.OnItemClickListener, JBanner.OnBannerListener {
    // Assigned in initData before any presenter load starts, together with its strategy.
    // onItemClick identifies the tapped list by comparing against this adapter.
    private lateinit var heartPourAdapter: FasterAdapter<HeartPourBean>
    private lateinit var heartPourStrategy: HeartPourStrategy
    private lateinit var evlaZaAdapter: FasterAdapter<EvlaZaBean>
    private lateinit var evlaZaStrategy: HeartLiveStrategy
    // Holds the last list passed to showCoupons and stays null until then; the coupon icon click
    // does nothing while it is null.
    private var couponInfo: List<CouponItem>? = null
    // showBanners replaces this list, and onBannerClick indexes into it by banner position, so it
    // must hold the same items that were handed to banner_view.
    private var listBanner = ArrayList<BannerListV2Bean>()     //banner列表
    // Created with no looper argument, so it uses the looper of the thread that constructs the
    // activity.
    private val mHandler = Handler()
    // Each run loads the status and then re-posts itself. While the section is open, every poll
    // also calls presenter.refreshList; while it is closed, every poll calls startCountdown again.
    var runnable: Runnable =
        object : Runnable {
            override fun run() { // 每3秒刷新一次开通状态
                loadOpenStatus()
                mHandler.postDelayed(
                    this,
                    3000L
                ) // 无限次循环
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_heart_index
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Both lists live inside scroll_view and only change content through adapter binding, so
        // their size is declared fixed.
        recycler_pour.setHasFixedSize(true)
        recycler_pour.layoutManager = LinearLayoutManager(context)

        recycler_live.setHasFixedSize(true)
        recycler_live.layoutManager = GridLayoutManager(this, 2)

        heartPourStrategy = HeartPourStrategy()
        // The strategy's own listener opens the mentor detail page with mentorUserId converted to
        // a string. Whole-item taps go separately through onItemClick.
        heartPourStrategy.setListener(object : HeartPourStrategy.PourClickListener {
            override fun onPourClick(data: HeartPourBean) {
                MentorDetailActivity.start(this@HeartMainActivity, null, data.mentorUserId.toString())
            }
        })
        heartPourAdapter = FasterAdapter.Builder<HeartPourBean>()
            .setListener(this)
            .build()
        recycler_pour.adapter = heartPourAdapter

        evlaZaStrategy = HeartLiveStrategy()
        evlaZaAdapter = FasterAdapter.Builder<EvlaZaBean>()
            .setListener(this)
            .build()
        recycler_live.adapter = evlaZaAdapter

        showLoading("")
        // The banner listener is set up before any data request, so banner callbacks are ready
        // when showBanners arrives.
        initBanner()
        loadOpenStatus()
        presenter.loadIndexData()
        presenter.loadCouponList()
        // The status poll repeats every 3000 ms by re-posting itself; it is removed from mHandler
        // in onDestroy, and until then it runs alongside the immediate loadOpenStatus call above.
        mHandler.postDelayed(runnable, 3000L)
        //首页新安卓弹窗允许权限
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)){
            // canDrawOverlays exists only from API 23, hence the version guard. The dialog appears
            // on every creation of this screen while the permission is missing.
            showOverlayPermissionDialog()
        }
        scroll_view.setOnScrollListener(object : MonitorNestedScrollView.ScrollListener{
            override fun onScrollStateChanged(scrollView: NestedScrollView?, status: Int) {
                if (status == 0){     //停止滑动时显示
                    img_get_coupon.resetAnimation()
                }else{
                    img_get_coupon.startLeaveAnimation()            //开始滑动时隐藏
                }
            }

            override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {

            }
        })
    }

    override fun onDestroy() {
        // The runnable is removed before super.onDestroy so no further status polls are posted for
        // a destroyed screen. This only stops the repeating post, not requests already handed to
        // the presenter.
        mHandler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onEventReceived(event: Event<*>) {
        // Any event carrying this tag closes the screen.
        if (event.tag == "coupon_web_finish_page"){
            finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun showOverlayPermissionDialog(){
        val dialog = CommonDialog.builder(context)
            .setIconResId(R.drawable.icon_dialog_image_hook)
            .setTitle("权限申请")
            .setSubTitle("在设置-应用-冥想睡眠-权限中开启悬浮窗权限，以更好的使用冥想睡眠心窝功能")
            .setCancelText("取消")
            .setConfirmText("开启")
            .build()
        dialog.setListener(object :CommonDialog.ButtonClickListener{
            override fun onCancel() {
                dialog.dismiss()
            }
            // Opens the system overlay-permission page for this app through a "package:" URI. This
            // branch does not dismiss the dialog.
            override fun onConfirm() {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                )
                startActivity(intent)
            }

        })
        dialog.show()
    }

    private fun loadOpenStatus() {
        presenter.getOpenStatus(object :ValueCallback<HeartOpenStatus>{
            // The remind flag drives the switch's selected state. Status 1 means open and shows
            // the lists; any other value shows the empty container and counts down remainTime.
            // showCountdown with end set then calls loadOpenStatus again.
            override fun onResult(t: HeartOpenStatus) {
                tv_open_switch.isSelected = t.remind
                if (t.status == 1) {         //已开放，刷新列表
                    presenter.refreshList()
                    ll_empty_container.visibility = View.GONE
                    ll_list_container.visibility = View.VISIBLE
                } else {        //未开放，开始倒计时
                    ll_empty_container.visibility = View.VISIBLE
                    ll_list_container.visibility = View.GONE
                    presenter.startCountdown(t.remainTime)
                }
            }
        })

    }

    /**
     * 播放优惠券动画
     */
    private fun playCouponAnimation(){
        // Nine rotation keyframes spread evenly over 1500 ms, which gives eight segments of about
        // 187.5 ms each before the accelerate interpolator reshapes the timing. The animation ends
        // at 0 degrees so the icon comes to rest upright.
        val rotation: PropertyValuesHolder = PropertyValuesHolder.ofFloat("Rotation", 10F, -10F, 10F, -10F,
            -10F, 10F, 10F, -10F, 0F)    //旋转

        val objectAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(img_get_coupon, rotation)

        objectAnimator.duration = 1500    //动画播放时长
        objectAnimator.interpolator = AccelerateInterpolator()
        objectAnimator.start()
    }

    private fun initBanner(){
        banner_view.setOnJBannerListener(this)
        // Autoplay starts on, and showBanners turns it off when there are too few banners to
        // rotate.
        banner_view.setAutoPlay(true)
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Routes the tap by which of the two adapters from initData raised it. Live entries need a
        // login, so a logged-out tap opens the login screen instead of joining.
        if (adapter == heartPourAdapter) {
            val item = heartPourAdapter.getListItem(listPosition)
            HeartPourInfoActivity.start(this, item)
        } else if (adapter == evlaZaAdapter) {
            //需要登录
            if (App.isLoggedIn()) {//登录状态
                HeartRoomJoiner.joinRoom(this, evlaZaAdapter.getListItem(listPosition).formatPourBean())
            } else {
                LoginActivity.startLoginActivityFromContext(context)
            }
        }
    }

    /**
     * 显示倾诉列表
     */
    override fun showPourList(listPour: MutableList<HeartPourBean>, total: Int) {
        // The title row follows whether the bound list is empty, while the "all" link follows the
        // total count. For example, total 3 hides tv_pour and total 4 shows it, whatever the list
        // size is.
        rl_pour_title_container.visibility = if(listPour.isEmpty()) View.GONE else View.VISIBLE
        tv_pour.visibility = if (total>3) View.VISIBLE else View.GONE
        AdapterDataUtils.bindData(listPour, heartPourStrategy, heartPourAdapter)
    }

    /**
     * banner数据加载
     */
    override fun showBanners(data: MutableList<BannerListV2Bean>) {
        // The cast succeeds only when the presenter passes an ArrayList; any other MutableList
        // implementation throws ClassCastException here.
        listBanner = data as ArrayList<BannerListV2Bean>
        banner_view.setBannerList(data)
        // With zero banners or one banner (size ≤ 1), autoplay is stopped so a single image does
        // not keep cycling.
        if (listBanner.size<=1){
            banner_view.stopAutoPlay()
        }
    }

    /**
     * 显示直播与倾诉
     * @param listLive MutableList<EvlaZaBean>
     * @param liveTotal 直播的总数
     * @param listPour MutableList<HeartPourBean>
     * @param pourTotal 倾诉的总数
     */
    override fun showLiveAndPour(
        listLive: MutableList<EvlaZaBean>,
        liveTotal: Int,
        listPour: MutableList<HeartPourBean>,
        pourTotal: Int
    ) {
        rl_live_title_container.visibility = if (listLive.isEmpty()) View.GONE else View.VISIBLE
        // The live "all" link and the search icon share the threshold. For example, liveTotal 4
        // hides both and 5 shows both.
        tv_live.visibility = if (liveTotal>4) View.VISIBLE else View.GONE
        img_search_all.visibility = if (liveTotal>4) View.VISIBLE else View.GONE
        AdapterDataUtils.bindData(listLive, evlaZaStrategy, evlaZaAdapter)

        rl_pour_title_container.visibility = if(listPour.isEmpty()) View.GONE else View.VISIBLE
        tv_pour.visibility = if (pourTotal>3) View.VISIBLE else View.GONE
        AdapterDataUtils.bindData(listPour, heartPourStrategy, heartPourAdapter)

        // When both lists are empty, the whole list container is hidden and the empty view is
        // shown. loadOpenStatus also sets ll_list_container, so whichever call runs last decides
        // its visibility.
        ll_list_container.visibility = if (listLive.isEmpty() && listPour.isEmpty()) View.GONE else View.VISIBLE
        ll_empty_view.visibility = if (listLive.isEmpty() && listPour.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showCoupons(list: MutableList<CouponItem>?) {
        couponInfo = list

        // The icon is hidden for a null or empty list, but the shake animation starts for any
        // non-null list, including an empty one.
        img_get_coupon.visibility = if (list == null || list.isEmpty()) View.GONE else View.VISIBLE
        if (list != null){
            playCouponAnimation()
        }
        img_get_coupon.setPageData(list)
    }

    /**
     * banner跳转
     */
    override fun onBannerClick(position: Int) {
        val bean = listBanner[position]
        // A banner with an empty jumpUrl opens the section introduction from the heart_desc
        // resource. Otherwise it opens the banner's URL, with remark as the page title.
        if (bean.jumpUrl == ""){
            WebActivity.launchPage(this, "心窝介绍", getString(R.string.heart_desc))
        }else{
            WebActivity.launchPage(this, bean.remark, bean.jumpUrl)
        }
    }

    /**
     * 显示时间
     */
    override fun showCountdown(time: String,end:Boolean) {
        tv_down_time.text = time
        // When end is true, the status is reloaded, which either shows the lists or starts the
        // countdown again.
        if (end){
            loadOpenStatus()
        }
    }


    override fun loadBannerImage(imageView: ImageView, position: Int) {
        // Reads from banner_view's own list rather than listBanner; both hold the list given in
        // showBanners.
        val bean =  banner_view.getBannerList<BannerListV2Bean>()[position]
        ImageLoaderFacade.withFragmentActivity(this)
            .load(bean.imgSource)
            .placeholder(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_eaeaea
                    )
                )
            )
            .into(imageView)
    }

    @OnClick(
        R.id.tv_title,
        R.id.img_search_all,
        R.id.tv_live,
        R.id.tv_open_switch,
        R.id.img_get_coupon,
        R.id.tv_pour
    )
    fun onClick(view: View) {
        when(view.id){
            R.id.tv_title ->{
                // Toggles the description, keeping the title's selected state in step with whether
                // tv_desc is visible.
                if (tv_desc.visibility ==View.VISIBLE){
                    tv_desc.visibility = View.GONE
                    tv_title.isSelected = false
                }else{
                    tv_desc.visibility = View.VISIBLE
                    tv_title.isSelected = true
                }
            }
            R.id.img_search_all ->            //全部直播页面
                ActivityUtils.openActivityRight(this, EvlaZaListActivity::class.java, true)
            R.id.tv_live ->            //全部直播页面
                ActivityUtils.openActivityRight(this, EvlaZaListActivity::class.java, true)
            R.id.tv_open_switch ->{
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this)
                    return
                }
                // Sends the current selected state to the presenter. The switch's new state comes
                // only from the callback result, not from the tap.
                presenter.switchOpenStatus(tv_open_switch.isSelected, object :ValueCallback<Boolean>{
                    override fun onResult(t: Boolean) {
                        tv_open_switch.isSelected = t
                    }
                })
            }
            R.id.img_get_coupon ->{
                // A null list exits here, and an empty list is then skipped by the isNullOrEmpty
                // check, so the dialog needs at least one coupon.
                val list = couponInfo ?: return
                if (!list.isNullOrEmpty()){
                    val dialog = GetCouponDialog(context, list)
                    dialog.setListener(object :GetCouponDialog.OnCouponListener{
                        override fun onReceived() {
                            dialog.dismiss()
                        }
                        override fun onCancel() {
                            // Cancelling hides the coupon icon until a later showCoupons call sets
                            // its visibility again.
                            img_get_coupon.visibility = View.GONE
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }
            }
            R.id.tv_pour ->             //倾诉全部列表
                ActivityUtils.openActivityRight(this, HeartPourListActivity::class.java, true)
            else -> {
            }
        }

    }
}
