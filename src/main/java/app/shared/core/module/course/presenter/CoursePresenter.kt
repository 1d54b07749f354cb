/*
 * Binds to TPLayerService through AIDL and loads a track's detail and then its package's tracks in
 * one chained request. It turns the tracks into PlayRecords that carry each bean as JSON in the
 * title. Status callbacks arrive on a binder thread; they are decoded from that JSON and posted to
 * the main thread for the view. Playback requested before the connection waits in pendingPlay and
 * runs in onServiceConnected. detach unregisters the listener and unbinds, but the service was
 * also started, so it keeps running afterwards.
 */
package app.shared.core.module.course.presenter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import app.base.MvpPresenter
import app.media.model.RadioRecordDetail
import app.rxbinding.IoMainTransformer
import app.shared.core.module.course.contract.CourseContract
import audio.album.AlbumRepository
import com.google.gson.Gson
import com.quanevan.meditation.R
import com.quanevan.meditation.module.media.aidl.PlayRecord
import com.quanevan.meditation.module.media.aidl.PlayStatus
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean
import com.quanevan.meditation.module.media.play.TPLayerService
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import media.aidl.PlayListener
import media.aidl.Player

/**
 * Loads a course track and the tracks of its package, hands them to the player service and passes
 * the service's status back to the view. The service refuses paid tracks (type 3) not bought.
 */
class CoursePresenter : MvpPresenter<CourseContract.View>() {
    /**
     * Listener callbacks come in on a binder thread, so view work is posted through this
     * main-thread handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val repository = AlbumRepository()
    private val gson = Gson()

    /**
     * Null until the service connects and again after it disconnects; every use here checks for
     * null first.
     */
    var player: Player? = null
        private set
    /**
     * True only when bindService succeeded, so attachPlayer binds at most once and detach unbinds
     * only a real binding.
     */
    private var bound = false
    /**
     * Kept for unbindService in detach. The application context is used so the binding is not tied
     * to the view's activity.
     */
    private var context: Context? = null

    /**
     * Playback asked for before the service connected; it starts once it has.
     */
    private var pendingPlay: Runnable? = null
    /**
     * Passed to getCourseRecords to choose only free tracks, so it must be set before a load.
     */
    private var freeStatus = false
    /**
     * 0 means not yet known. loadDetailAndList then takes it from the first detail it loads and
     * keeps it for later loads, including loadMedia.
     */
    private var packageId = 0L

    private val playListener = object : PlayListener.Stub() {
        override fun onPlayModeChanged(mode: Int, playing: Boolean) {
        }

        override fun onPlayStatusChanged(status: PlayStatus) {
            // A status with no current record, or whose title Gson turns into null, is dropped and
            // the view hears nothing.
            val record = status.currentRecord ?: return
            val bean = gson.fromJson(record.title, MediaExtraJsonBean::class.java) ?: return
            handler.post {
                // The view may have detached between the post and the run.
                if (view == null) return@post
                // Dispatches on status.playMode against the STATUS_ constants; any other value
                // only updates the status.
                when (status.playMode) {
                    PlayStatus.STATUS_STOPPED -> view.onPlaybackStopped()
                    PlayStatus.STATUS_COMPLETED -> view.onPlaybackCompleted()
                    PlayStatus.STATUS_ERROR -> view.onPlaybackError()
                }
                view.updatePlayStatus(bean, status)
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            player = Player.Stub.asInterface(service)
            try {
                // Registered before any pending play runs, so the status of that play is heard.
                player?.registerListener(playListener)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            // Runs the play that was asked for before the connection, once, then clears it.
            pendingPlay?.run()
            pendingPlay = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only drops the reference; bound stays true so detach still unbinds.
            player = null
        }
    }

    fun setFreeStatus(freeStatus: Boolean) {
        this.freeStatus = freeStatus
    }

    fun setPackageId(packageId: Long) {
        this.packageId = packageId
    }

    /**
     * Starts and binds the player service once.
     */
    fun attachPlayer() {
        if (bound) return
        context = view.context.applicationContext
        val intent = Intent(context, TPLayerService::class.java)
        // Started as well as bound, so playback can go on after the presenter unbinds.
        context!!.startService(intent)
        // If binding fails, bound stays false and a later attachPlayer tries again.
        bound = context!!.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Loads the track courseId and its package's tracks (only the free ones when the free status
     * is set) and plays them from that track through the service's track play, which refuses a
     * paid track not bought; seekPosition >= 0 is kept as the track's position when it isn't
     * played now.
     */
    fun loadPlayer(type: Int, courseId: Long, seekPosition: Int, autoPlay: Boolean) {
        // Does not bind by itself. It relies on attachPlayer having run, and until the service
        // connects the play waits in pendingPlay.
        loadDetailAndList(courseId) { detail, list ->
            view.onDetailListLoaded(detail, list)
            play(type, list, courseId, seekPosition, autoPlay)
        }
    }

    /**
     * Shows the track recordId and its package's tracks without touching playback.
     */
    fun loadPlayRecord(type: Int, recordId: Long) {
        attachPlayer()
        // Binds so the view can control playback later, but only shows data here.
        loadDetailAndList(recordId) { detail, list -> view.onDetailLoaded(detail, list) }
    }

    /**
     * Shows the track the service moved on to.
     */
    fun loadMedia(mediaType: Int, id: Long) {
        // Uses whatever packageId is already known, whether it was set directly or learned by an
        // earlier load.
        repository.getCourseDetail(id, packageId)
            .compose(IoMainTransformer<RadioRecordDetail>())
            .compose(createResult<RadioRecordDetail>())
            .subscribe(object : Observer<RadioRecordDetail> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(detail: RadioRecordDetail) {
                    view.bindDetail(detail)
                }

                override fun onError(e: Throwable) {
                    // Any failure only shows the generic network message, and the detail already
                    // shown stays.
                    view.showMessage(view.context.getString(R.string.http_failure))
                }

                override fun onComplete() {
                }
            })
    }

    private fun loadDetailAndList(courseId: Long, result: (RadioRecordDetail, List<MediaExtraJsonBean>) -> Unit) {
        repository.getCourseDetail(courseId, packageId)
            .flatMap { detail ->
                // The course detail carries its package id in price.
                if (packageId == 0L) packageId = detail.price
                // Chained in flatMap so the list request waits for the detail and can use its
                // package id.
                repository.getCourseRecords(packageId, freeStatus).map { list -> Pair(detail, list) }
            }
            .compose(IoMainTransformer<Pair<RadioRecordDetail, List<MediaExtraJsonBean>>>())
            .compose(createResult<Pair<RadioRecordDetail, List<MediaExtraJsonBean>>>())
            .subscribe(object : Observer<Pair<RadioRecordDetail, List<MediaExtraJsonBean>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(loaded: Pair<RadioRecordDetail, List<MediaExtraJsonBean>>) {
                    result(loaded.first, loaded.second)
                }

                override fun onError(e: Throwable) {
                    // Both error and completion hide loading, so whichever ends the stream closes
                    // the indicator.
                    view.hideLoading()
                    view.showMessage(view.context.getString(R.string.http_failure))
                }

                override fun onComplete() {
                    view.hideLoading()
                }
            })
    }

    private fun play(type: Int, list: List<MediaExtraJsonBean>, courseId: Long, seekPosition: Int, autoPlay: Boolean) {
        // Wrapped in a Runnable so the same steps can run now or later from onServiceConnected.
        val start = Runnable {
            val service = player ?: return@Runnable
            try {
                val current = service.playStatus.currentRecord
                if (current != null && !current.title.isNullOrEmpty()) {
                    val playing = gson.fromJson(current.title, MediaExtraJsonBean::class.java)
                    // Already the service's track: leave its playback as it is.
                    if (playing.mediaType == type && playing.id == courseId) return@Runnable
                }
                // Each bean becomes a record of its mediaUrl with the bean's JSON as the title.
                // That title is what onPlayStatusChanged and the check above read back.
                val records = ArrayList<PlayRecord>(list.size)
                // Stays 0 when courseId is not in the list, so the first track is chosen. For
                // example, ids 5, 8, 9 with courseId 8 give index 1.
                var index = 0
                list.forEachIndexed { position, bean ->
                    val record = PlayRecord.createWithSignAndTitle(bean.mediaUrl, gson.toJson(bean))
                    if (bean.id == courseId) {
                        // Only the requested track gets the seek position; a negative value leaves
                        // its position unset.
                        if (seekPosition >= 0) record.position = seekPosition
                        index = position
                    }
                    records.add(record)
                }
                service.setPlaylist(records, false, index, seekPosition > 0, false)
                // Without autoPlay the playlist is loaded but nothing starts.
                if (autoPlay) service.playTrack(index)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        // A later call made before the connection replaces an earlier pending play, so only the
        // last one runs.
        if (player == null) pendingPlay = start else start.run()
    }

    override fun detach() {
        try {
            // Unregistered before unbinding, while the binder may still be alive.
            player?.unregisterListener(playListener)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        if (bound) {
            context?.unbindService(connection)
            bound = false
        }
        super.detach()
    }
}
