/*
 * A fragment that plays one audio course: it shows the title, cover and a seek bar with
 * elapsed/total time, and drives a remote player reached through CoursePresenter, whose calls can
 * throw RemoteException. bindCourse stores the course and its free flag, passes them to the
 * presenter and then loads the player. The presenter calls back bindDetail or onDetailListLoaded
 * with record details, and calls updatePlayStatus repeatedly with playback progress. Pausing,
 * resuming and the "course_need_pay" event each post a CoursePlayStatus under the
 * "course_play_status" tag. updatePlayStatus keeps the previous status so that a change of record
 * can trigger a media reload.
 */
package com.quanevan.meditation.module.course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.base.MvpFragment
import app.event.Event
import app.event.EventBusHelper
import app.shared.core.module.course.contract.CourseContract
import app.shared.core.module.course.presenter.CoursePresenter
import app.media.model.RadioRecordDetail
import app.util.BitmapUtils
import app.density.DensityUtils
import app.util.TimeUtil
import butterknife.BindView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.quanevan.meditation.R
import com.quanevan.meditation.module.course.activity.CoursePlayActivity
import com.quanevan.meditation.module.course.bean.CourseInfoBean
import com.quanevan.meditation.module.course.bean.CoursePlayStatus
import com.quanevan.meditation.module.course.view.IndicatorSeekBar
import com.quanevan.meditation.module.media.aidl.PlayStatus
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean
import com.quanevan.meditation.utils.RoundedImageView
import com.quanevan.meditation.view.PFMTextView
import com.quanevan.meditation.view.tui.TUIImageView

@SuppressLint("NonConstantResourceId")
class CourseRadioFragment : MvpFragment<CoursePresenter>(), CourseContract.View {

    //播放条
    @BindView(R.id.play_bar)
    lateinit var playBar: IndicatorSeekBar

    // 标题
    @BindView(R.id.tv_title)
    lateinit var tvTitle: PFMTextView

    @BindView(R.id.img_play)
    lateinit var btnPlayFunction: TUIImageView

    // 后退按钮
    @BindView(R.id.img_back)
    lateinit var imgBack: ImageView

    // 前进按钮
    @BindView(R.id.img_next)
    lateinit var imgNext: ImageView

    // 当前课程索引
    private var currentIndex: Int = -1;

    // 课程数据
    private var courseBean: CourseInfoBean? = null;
    /**
     * Previous status seen by updatePlayStatus; it stays null until the first update and is
     * compared by record sign to detect a track change.
     */
    private var lastPlayStatus: PlayStatus? = null
    // 当前是否免费课程
    private var freeStatus = false;


    /**
     * The thumb is a drawable resource rendered to a 65x24 dp bitmap; a seek is only sent when the
     * user releases the thumb.
     */
    private fun setupSeekBar() {
        playBar.setThumb(
            BitmapUtils.bitmapToDrawable(
                BitmapUtils.drawableResourceToBitmap(
                    R.drawable.icon_course_time_bg,
                    DensityUtils.dpToPx(65f),
                    DensityUtils.dpToPx(24f)
                )
            )
        )
        //进度改变监听器
        playBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    if (presenter.player != null && presenter.player!!.playStatus != null && presenter.player!!.playStatus.currentRecord != null) {

                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            // Treats progress as a percentage of the record's duration, multiplying before
            // dividing so integer division keeps precision: progress 40 with duration 300000 seeks
            // to 120000.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                try {
                    // Each step of the player/status/record chain is checked for null before the
                    // seek, and a failed remote call is only printed.
                    if (presenter.player != null && presenter.player!!.playStatus != null && presenter.player!!.playStatus.currentRecord != null) {
                        presenter.player!!
                            .seekTo(seekBar.progress * presenter.player!!.playStatus.currentRecord.duration / 100)
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    //加载播放器
    private fun playCourseById(courseId: Long) {
        // Attaches the presenter to the player before asking it to load this course.
        presenter.attachPlayer()
        presenter.loadPlayer(2, courseId, -1, true)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_course_radio
    }


    //切换播放暂停
    fun togglePlayPause() {
        if (presenter.player != null) {
            try {
                if (presenter.player!!.isPlaying) {
                    presenter.player!!.pause()
                    EventBusHelper.postEvent(
                        "course_play_status",
                        CoursePlayStatus(
                            1,
                            0,
                            courseBean!!.id,
                            freeStatus
                        )
                    )
                } else {
                    // Resuming depends on the player's mode: mode 1 passes the status's current
                    // index, and every other mode goes through resume().
                    if (presenter.player!!.playStatus.playMode == 1) {
                        presenter.player!!.playIndex(presenter.player!!.playStatus.currentIndex)
                    } else {
                        presenter.player!!.resume()
                    }
                    EventBusHelper.postEvent(
                        "course_play_status",
                        CoursePlayStatus(
                            1,
                            1,
                            courseBean!!.id,
                            freeStatus
                        )
                    )
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    override fun bindDetail(detailEntry: RadioRecordDetail) {
        tvTitle.text = detailEntry.name
        Glide.with(this).load(detailEntry.cover).into(
            requireView().findViewById<RoundedImageView>(R.id.ivCover)
        )
        // The detail length is multiplied by 1000 before formatting, so a length of 90 is
        // formatted from 90000; elapsed time starts at zero.
        playBar.setTime(TimeUtil.formatDuration(0) + "/" + TimeUtil.formatDuration(detailEntry.length.toLong() * 1000))

        //类型为3且尚未购买时提示
        if (detailEntry.type == 3 && !detailEntry.isBuy) {
            showToast("该课程还未购买")
        }
    }


    /**
     * Both detail callbacks end in the same path: bind the detail, then show the list.
     */
    override fun onDetailLoaded(detailEntry: RadioRecordDetail, data: List<MediaExtraJsonBean>) {
       onDetailListLoaded(detailEntry, data)
    }

    override fun onDetailListLoaded(detailEntry: RadioRecordDetail, data: List<MediaExtraJsonBean>) {
           // The list is shown only when the host is a CoursePlayActivity; any other host is
           // skipped by the safe cast.
           bindDetail(detailEntry)
           (activity as? CoursePlayActivity)?.showCourseList(data)
    }

    override fun updatePlayStatus(extraBean: MediaExtraJsonBean, playStatus: PlayStatus) {
        // Progress is drawn only for a known, positive duration. Otherwise both bars reset to 0
        // while the time text keeps its last value.
        if (playStatus.currentRecord != null && playStatus.currentRecord.duration > 0) {
            playBar.setProgress(playStatus.currentRecord.computePercent())
            playBar.setSecondaryProgress(playStatus.currentRecord.progressPercent)
            var temp =
                TimeUtil.formatDuration(playStatus.currentRecord.position.toLong()) + "/" + TimeUtil.formatDuration(
                    playStatus.currentRecord.duration.toLong()
                )
            playBar.setTime(temp)
            playBar.invalidate()
        } else {
            playBar.setProgress(0)
            playBar.setSecondaryProgress(0)
        }
        // The play button is selected in modes 1 and 2 and unselected in mode 3 and any other
        // mode.
        when (playStatus.playMode) {
            1 -> {
                btnPlayFunction.isSelected = (true)
            }

            2 -> {
                btnPlayFunction.isSelected = (true)
            }

            3 -> {
                btnPlayFunction.isSelected = (false)
            }

            else -> {
                btnPlayFunction.isSelected = (false)
            }
        }
        // The first status is only remembered, so no reload happens on the initial update.
        if (lastPlayStatus == null) {
            lastPlayStatus = playStatus
            return
        }
        // Safe calls make a null record on one side unequal to a signed record on the other, which
        // also triggers the reload; two null records compare equal.
        if (lastPlayStatus!!.currentRecord?.sign != playStatus.currentRecord?.sign) {
            presenter.loadMedia(extraBean.mediaType, extraBean.id)
        }
        lastPlayStatus = playStatus
    }

    override fun onPlaybackStopped() {

    }

    override fun onPlaybackCompleted() {

    }

    override fun onPlaybackError() {

    }

    //绑定课程数据
    fun bindCourse(data: CourseInfoBean, currentIndex: Int, extraFree: Boolean) {
        // Needs the view to exist, because it sets tvTitle and uses requireView. The free status
        // and package id reach the presenter before playCourseById starts loading.
        this.currentIndex = currentIndex
        courseBean = data
        freeStatus = extraFree
        tvTitle.text = data.name
        presenter.setFreeStatus(freeStatus)
        presenter.setPackageId(data.packageId)
        playBar.setTime(
            TimeUtil.formatDuration(0) + "/" + TimeUtil.formatDuration(
                (data.audioLength.toLong() * 1000)
            )
        )
        Glide.with(this).load(data.cover).into(
            requireView().findViewById<RoundedImageView>(R.id.ivCover)
        )
        playCourseById(courseBean!!.id)
    }


    //恢复播放记录
    fun restorePlayRecord(recordId: Long) {
        // Asks the presenter to load a saved play record by id, passing the same leading 2 that
        // playCourseById passes to loadPlayer.
        presenter.loadPlayRecord(2, recordId)
    }

    /**
     * Builds a separate fragment instance with an empty arguments bundle.
     */
    fun newInstance(): CourseRadioFragment {
        val args = Bundle()
        val fragment = CourseRadioFragment()
        fragment.arguments = args
        return fragment
    }


    /**
     * Routes the three buttons. Previous and next dereference the player with !!, so they assume
     * it is already attached.
     */
    @OnClick(R.id.img_back, R.id.img_next, R.id.img_play)
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_play -> {
                togglePlayPause()
            }

            R.id.img_back -> {
                try {
                    presenter.player!!.previous()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            R.id.img_next -> {
                try {
                    presenter.player!!.next()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On "course_need_pay" it pauses and posts the same paused status as togglePlayPause. Every
     * other tag is ignored.
     */
    override fun onEventReceived(event: Event<*>?) {
        when (event!!.tag) {
            "course_need_pay" -> {
                //设置当前播放为暂停状态
                try {
                    presenter.player!!.pause()
                    val event = CoursePlayStatus(
                        1,
                        0,
                        courseBean!!.id,
                        freeStatus
                    )
                    EventBusHelper.postEvent("course_play_status", event)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            else -> {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The seek bar is configured here, after the view has been created, because setupSeekBar
        // touches playBar.
        setupSeekBar()
    }


}
