/*
 * Plays one track of a package and lets the user switch tracks, media and panels around it.
 * initData builds the track list and attaches both fragments to fl_container with the video one
 * hidden. onPostCreate then hands the starting track to the audio fragment, or lets it restore a
 * running record. course is the current track: list taps replace it and rebind the audio, while
 * the video tab, the article link and sharing read it when clicked. packageId and free come from
 * the intent and stay fixed, and showCourseList fills the list whenever it is called.
 */
package com.quanevan.meditation.module.course.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FasterAdapter
import app.base.ValueCallback
import app.media.adapter.PlayingItemAdapter
import app.util.ShareUtils
import com.quanevan.meditation.R
import com.quanevan.meditation.base.BaseActivity
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.course.fragment.CourseRadioFragment
import com.quanevan.meditation.module.course.fragment.CourseVideoFragment
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean
import com.quanevan.meditation.ui.dialog.ShareDialog
import cn.jzvd.Jzvd

/**
 * Plays a track of a course package, as audio (CourseRadioFragment) or video (CourseVideoFragment),
 * with the package's track list, its notes and the track's article.
 */
@SuppressLint("NonConstantResourceId")
class CoursePlayActivity : BaseActivity(), FasterAdapter.OnItemClickListener {

    /**
     * Created with the activity; a recreated activity gets new instances, and initData removes the
     * ones the system restored.
     */
    private val radioFragment = CourseRadioFragment()
    private val videoFragment = CourseVideoFragment()
    private lateinit var course: CourseInfoBean
    private var packageId = 0L
    /**
     * Passed to every bindCourse call, so a list tap keeps the free mode the screen was opened
     * with.
     */
    private var free = false
    private val listStrategy = PlayingItemAdapter()
    private lateinit var listAdapter: FasterAdapter<MediaExtraJsonBean>

    override fun getLayoutId(): Int = R.layout.activity_course_play

    override fun initData(savedInstanceState: Bundle?) {
        course = intent.getParcelableExtra(EXTRA_COURSE)!!
        // 0 when the extra is missing.
        packageId = intent.getLongExtra(EXTRA_PACKAGE_ID, 0)
        free = intent.getBooleanExtra(EXTRA_FREE, false)
        // The track carries its package id into every fragment it is bound to.
        course.packageId = packageId
        listAdapter = FasterAdapter.Builder<MediaExtraJsonBean>().setOnItemClickListener(this).build()
        findViewById<RecyclerView>(R.id.recycler_course).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_course).adapter = listAdapter
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation, the fragment manager puts the old fragments back into fl_container.
        // Removing them first keeps exactly one audio and one video fragment stacked there.
        supportFragmentManager.fragments.filter { it.id == R.id.fl_container }.forEach { transaction.remove(it) }
        // commitNow applies this before initData returns, so both fragments are attached by the
        // time onPostCreate calls radioFragment.
        transaction
            .add(R.id.fl_container, radioFragment)
            .add(R.id.fl_container, videoFragment)
            .hide(videoFragment)
            .commitNow()
        findViewById<View>(R.id.tv_radio).isSelected = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The fragments' views exist from here on.
        if (intent.getBooleanExtra(EXTRA_RESTORE, false)) {
            // The audio fragment picks up its record for this track id instead of being bound as
            // list position 0.
            radioFragment.restorePlayRecord(course.id)
        } else {
            radioFragment.bindCourse(course, 0, free)
        }
    }

    /**
     * The package's tracks, for the course list.
     */
    fun showCourseList(list: List<MediaExtraJsonBean>) {
        listAdapter.setData(list, listStrategy)
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, position: Int) {
        // The tapped item becomes the current track, which the video tab, the article and sharing
        // read later.
        course = CourseInfoBean.transform(listAdapter.getItem(position))
        // Moves the highlight to the tapped row.
        listStrategy.setSelectedPosition(position, listAdapter)
        radioFragment.bindCourse(course, position, free)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_close -> finish()
            R.id.tv_radio -> {
                // Releases every video player before switching, so no video keeps playing behind
                // the audio fragment.
                Jzvd.releaseAllVideos()
                supportFragmentManager.beginTransaction().show(radioFragment).hide(videoFragment).commitNow()
                findViewById<View>(R.id.tv_radio).isSelected = true
                findViewById<View>(R.id.tv_video).isSelected = false
            }
            R.id.tv_video -> {
                // A null or empty videoFile keeps the current tab.
                if (course.videoFile.isNullOrEmpty()) {
                    showToast("该课程没有视频")
                    return
                }
                supportFragmentManager.beginTransaction().show(videoFragment).hide(radioFragment).commitNow()
                findViewById<View>(R.id.tv_radio).isSelected = false
                findViewById<View>(R.id.tv_video).isSelected = true
                // Rebinds on every switch, using whatever track is current at that moment.
                videoFragment.bindCourse(course)
            }
            R.id.tv_course_list -> {
                val list = findViewById<View>(R.id.recycler_course)
                list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // 1 is the value CoursePackageDetailsActivity names NOTE_TARGET_PACKAGE, so this lists
            // the package's notes rather than the track's.
            R.id.ll_note -> StudyNoteListActivity.start(this, packageId.toString(), 1)
            R.id.tv_course_article -> CourseWithBaseDataActivity.start(this, course)
            R.id.img_share -> {
                val dialog = ShareDialog(this)
                dialog.setShareListener(object : ValueCallback<Int> {
                    override fun onResult(result: Int) {
                        // Shares the current track's own link, not the package's.
                        ShareUtils.shareWebWithThumb(this@CoursePlayActivity, course.shareUrl, course.name, course.cover,
                            course.des, result, ShareUtils.ShareType.COURSE, null)
                    }
                })
                dialog.show()
            }
        }
    }

    override fun onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_PACKAGE_ID = "extra_package_id"
        private const val EXTRA_COURSE = "extra_course"
        private const val EXTRA_RESTORE = "extra_restore"
        private const val EXTRA_FREE = "extra_free"

        /**
         * restore: the player already has course (from the play bar, playing 1 while it plays), so
         * only show it; free: play only the package's free tracks.
         */
        @JvmStatic
        fun start(context: Context, packageId: Long, course: CourseInfoBean, restore: Boolean, playing: Int, free: Boolean) {
            context.startActivity(
                Intent(context, CoursePlayActivity::class.java)
                    .putExtra(EXTRA_PACKAGE_ID, packageId)
                    .putExtra(EXTRA_COURSE, course)
                    .putExtra(EXTRA_RESTORE, restore)
                    .putExtra(EXTRA_FREE, free)
            )
        }
    }
}
