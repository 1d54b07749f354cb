/*
 * Shows a floating bubble over other screens. Tapping it reopens the live-house activity, and it
 * can show a running clock. onCreate inflates the bubble view. A bound client then calls
 * FloatBinder.updateFloat, which attaches the view through FloatingViewManager at a stored or
 * default position and either hides the clock or starts it. The ticking subscription lives in a
 * companion field, so all instances share one timer and each start cancels the previous one. When
 * the manager reports no views left, the service stops itself, and onDestroy removes the views and
 * disposes the timer.
 */
package com.quanevan.meditation.module.chat.floatChat.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import floating.FloatingCallback
import floating.FloatingViewManager
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import app.util.TimeUtil
import com.quanevan.meditation.R
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean
import com.quanevan.meditation.module.heart.activity.HeartPourLiveHouseActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HeartFloatingViewService : Service(), FloatingCallback {

    companion object {
        private const val TAG = "HeartFloatingViewService"
        /**
         * Static, so it outlives any single service instance. startTimer replaces it and onDestroy
         * disposes it.
         */
        private var liveTimerDisposable: Disposable? = null
    }

    private var mFloatingViewManager: FloatingViewManager? = null
    private var floatView: View? = null
    private var tvTime: TextView? = null
    /**
     * Stays null until updateFloat sets it. When null, addFloatView falls back to a default
     * position.
     */
    private var floatPosition: AgoraFloatPositionBean? = null

    inner class FloatBinder : Binder() {
        fun getService(): HeartFloatingViewService = this@HeartFloatingViewService

        /**
         * The position is stored before addFloatView runs, so that method can read it. Once the
         * view is attached, addFloatView returns early, so later calls change only the clock and
         * never move the bubble.
         */
        fun updateFloat(time: Long, positionBean: AgoraFloatPositionBean?) {
            floatPosition = positionBean
            if (floatView == null) {
                Toast.makeText(applicationContext, "获取floatView失败", Toast.LENGTH_SHORT).show()
                return
            }
            addFloatView()
            if (time == -1L) {
                // -1 表示不显示计时
                tvTime!!.visibility = View.GONE
            } else {
                showTimerView(time)
            }
        }

        fun updateTimer(time: Long) {
            showTimerView(time)
        }
    }

    private fun startLiveHouseActivity() {
        EventBusHelper.postEmptyEvent("agora_close_float")
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch starts from a Service context, not
        // an Activity.
        val activityIntent = Intent(this, HeartPourLiveHouseActivity::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val activityPendingIntent = PendingIntent.getActivity(applicationContext, 0, activityIntent, 0)
        try {
            activityPendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("LongLogTag")
    private fun releaseFloatView() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager!!.removeAllViews()
            // Clearing the field lets a later addFloatView build a fresh manager.
            mFloatingViewManager = null
        }
        Log.d(TAG, "悬浮窗已销毁")
    }

    private fun createFloatView() {
        // The manager is still null when onCreate calls this, so the view is inflated once per
        // instance.
        if (mFloatingViewManager != null) {
            return
        }
        floatView = LayoutInflater.from(this).inflate(R.layout.view_heart_pop, null, false)
        floatView?.let {
            tvTime = it.findViewById(R.id.tv_time)

            floatView?.setOnClickListener {
                startLiveHouseActivity()
            }
        }
    }

    private fun addFloatView() {
        // Prevents a repeated updateFloat from adding a second bubble.
        if (mFloatingViewManager != null) {
            return
        }
        // 获取手机分辨率
        val dm = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // 获取FloatingViewManager
        mFloatingViewManager = FloatingViewManager(this, this)
        // 设置默认显示区域
        val config = FloatingViewManager.FloatingViewConfig()
        // Example: with no saved position on a 1080-pixel-wide screen, the bubble starts at x =
        // 540, y = 238.
        floatPosition?.let {
            config.x = it.positionX
            config.y = it.positionY
        } ?: kotlin.run {
            config.x = dm.widthPixels / 2
            config.y = 238
        }

        config.animateInitialMove = false
        mFloatingViewManager!!.addFloatingView(floatView, config)
    }

    /**
     * FloatingViewManager calls this once its last view is gone, which ties the service's lifetime
     * to the bubble.
     */
    override fun onFloatingViewsEmpty() {
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder {
        return FloatBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createFloatView()
    }

    override fun onDestroy() {
        releaseFloatView()
        // The timer is static and would keep ticking without this call.
        liveTimerDisposable?.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("CheckResult")
    private fun startTimer(time: Long) {
        liveTimerDisposable?.let {
            if (!it.isDisposed){
                it.dispose()
            }
        }
        // interval emits 0, 1, 2 and so on, with the first value after one second. With time = 90,
        // the first tick shows formatDurationClock(90000), so the seconds count starts at 90.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(IoMainTransformer())
                .doOnSubscribe { disposable -> liveTimerDisposable = disposable }
                .subscribe {
                    // time and the tick count are in seconds, and multiplying by 1000 turns them
                    // into milliseconds.
                    tvTime!!.text = TimeUtil.formatDurationClock((time + it) * 1000)
                }
    }

    private fun showTimerView(time: Long) {
        // Undoes a GONE set earlier by updateFloat with -1.
        tvTime!!.visibility = View.VISIBLE
        startTimer(time)
    }
}
