/*
 * Shows one course's title and its HTML detail inside a WebView. The course arrives as a
 * parcelable CourseInfoBean extra that start puts on the intent. initData reads it, fills the
 * title, sets the WebView to fit wide pages and loads the detail markup. The purchase-view
 * callbacks do nothing on this screen.
 */
package com.quanevan.meditation.module.course.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quanevan.meditation.R
import com.quanevan.meditation.base.MVPActivity
import com.quanevan.meditation.module.course.bean.CourseDetailsBean
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.view.PFMTextView
import com.quanevan.meditation.widget.web.CommonH5Layout
import app.course.contract.PurchaseContract
import app.course.note.CoursePresenter
import app.util.WebContentUtils

class CourseWithBaseDataActivity : MVPActivity<CoursePresenter>(), PurchaseContract.PurchaseView {

    private var courseExtra : CourseInfoBean? = null

    companion object {
        private const val EXTRA_COURSE_INFO = "extra_course_info"
        @JvmStatic
        fun start (activity: Activity, courseExtra: CourseInfoBean) {
            activity.startActivity(
                Intent(activity, CourseWithBaseDataActivity()::class.java).putExtra(EXTRA_COURSE_INFO, courseExtra)
            )
            // Called right after startActivity so the slide-in/slide-out animation applies to this
            // transition.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun showPackageDetails(data: CourseDetailsBean) {

    }

    override fun showCourseList(courseList: List<CourseInfoBean>) {
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_with_base_data
    }

    override fun initData(savedInstanceState: Bundle?) {
        // initData relies on this extra being present, as start always supplies it; the later
        // non-null assertions throw if the screen is opened without it.
        courseExtra = intent.getParcelableExtra(EXTRA_COURSE_INFO)
        findViewById<PFMTextView>(R.id.tv_article_title).text = courseExtra!!.name
        findViewById<CommonH5Layout>(R.id.h5_layout).webview.run {
            settings.useWideViewPort =
                true//使用宽视口
            settings.loadWithOverviewMode = true//按屏幕宽度缩放内容
            settings.setSupportZoom(true)//支持缩放。若为false，则该WebView不可缩放
        }
        // The detail goes through WebContentUtils.addImageSizing and is then loaded as UTF-8
        // text/html with a null base URL, so the page is rendered from this string rather than
        // fetched.
        val html = courseExtra!!.detail
        findViewById<CommonH5Layout>(R.id.h5_layout).webview.loadDataWithBaseURL(null,
            WebContentUtils.addImageSizing(html), "text/html", "utf-8", null);
    }


}
