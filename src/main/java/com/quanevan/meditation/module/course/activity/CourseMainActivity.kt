/*
 * initData wires up the click delegate, an empty adapter, the list and the banner listener, shows
 * a loading dialog and asks the presenter to load. The presenter answers through showCourseIndex,
 * which fills the banners and the sections. The banners field is shared with the banner callbacks,
 * which look entries up by position. The click callbacks open a section's full list, a package's
 * details, a banner's web page, or the user's own courses after a login check.
 */
package com.quanevan.meditation.module.course.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.course.adapter.CourseIndexDelegate
import app.course.contract.CourseIndexContract
import app.course.note.CourseIndexPresenter
import app.util.ActivityUtils
import com.bumptech.glide.Glide
import com.quanevan.meditation.App
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.BannerListV2Bean
import com.quanevan.meditation.module.course.bean.CourseBean
import com.quanevan.meditation.module.course.bean.CourseIndexBean
import com.quanevan.meditation.module.course.bean.CourseIndexListBean
import com.quanevan.meditation.ui.activity.LoginActivity
import com.quanevan.meditation.ui.activity.WebActivity
import com.quanevan.meditation.view.jbanner.JBanner

/**
 * The course index: banners, then the index sections (each with its packages and a "more" link).
 */
class CourseMainActivity : MVPActivity<CourseIndexPresenter>(), CourseIndexContract.CourseIndexView,
    CourseIndexDelegate.CourseIndexClickListener, JBanner.OnBannerListener {

    private lateinit var adapter: FasterAdapter<CourseIndexListBean>
    /**
     * One delegate renders every section row and routes its clicks back to this activity.
     */
    private val delegate = CourseIndexDelegate()
    /**
     * Replaced as a whole by showCourseIndex, and read by position in loadBannerImage and
     * onBannerClick.
     */
    private var banners: List<BannerListV2Bean> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_course_main

    override fun initData(savedInstanceState: Bundle?) {
        delegate.setCourseIndexClickListener(this)
        adapter = FasterAdapter.Builder<CourseIndexListBean>().build()
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        findViewById<JBanner>(R.id.banner).setOnJBannerListener(this)
        showLoadingDialog("")
        presenter.loadCourses()
    }

    override fun showCourseIndex(bean: CourseIndexBean) {
        // Null banners become an empty list, so the banner view and later lookups always get a
        // list.
        banners = bean.banners ?: emptyList()
        findViewById<JBanner>(R.id.banner).setBannerList(banners)
        adapter.setData(bean.indexPositions, delegate)
    }

    override fun onMoreClick(adapterPosition: Int) {
        // Reads the tapped section's indexPosition through the adapter position; its id and
        // showName open the full course list.
        val position = adapter.getItem(adapterPosition).indexPosition
        HighQualityCourseActivity.start(this, position.id, position.showName)
    }

    override fun onCourseClick(item: CourseBean) {
        CoursePackageDetailsActivity.start(this, item)
    }

    override fun loadBannerImage(imageView: ImageView, position: Int) {
        Glide.with(this).load(banners[position].imgSource).into(imageView)
    }

    override fun onBannerClick(position: Int) {
        WebActivity.launchPage(this, null, banners[position].jumpUrl)
    }

    /**
     * The user's own courses.
     */
    fun onClicked() {
        // A logged-out user goes to login instead, and the course list is not opened.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(this)
            return
        }
        ActivityUtils.openActivityRight(this, MineCourseActivity::class.java, true)
    }
}
