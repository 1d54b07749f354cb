/*
 * Declares the view callbacks that CoursePresenter drives: track details after a load, the tracks
 * of the track's package, and playback status from the player service. For each status change, any
 * of onPlaybackStopped, onPlaybackCompleted or onPlaybackError that the status triggers comes
 * first, followed by updatePlayStatus. CoursePresenter calls all of them on the main thread.
 */
package app.shared.core.module.course.contract

import app.base.MvpContract
import app.media.model.RadioRecordDetail
import com.quanevan.meditation.module.media.aidl.PlayStatus
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean

/**
 * Playing a course's tracks through the player service.
 */
interface CourseContract {
    interface View : MvpContract.MvpView {
        /**
         * The track now playing.
         */
        fun bindDetail(detailEntry: RadioRecordDetail)

        /**
         * A track and its package's tracks, when returning to playback already under way.
         */
        fun onDetailLoaded(detailEntry: RadioRecordDetail, data: List<MediaExtraJsonBean>)

        /**
         * A track and its package's tracks, as playback of the track starts.
         */
        fun onDetailListLoaded(detailEntry: RadioRecordDetail, data: List<MediaExtraJsonBean>)

        fun updatePlayStatus(extraBean: MediaExtraJsonBean, playStatus: PlayStatus)

        fun onPlaybackStopped()

        fun onPlaybackCompleted()

        fun onPlaybackError()
    }
}
