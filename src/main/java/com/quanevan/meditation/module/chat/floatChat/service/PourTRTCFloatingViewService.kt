/*
 * A bound service that shows one floating view with an elapsed-time clock, and that reopens the
 * chat-room activity when the view is tapped. onCreate inflates the view once. A client then
 * binds, receives LocalBinder and calls updateFloatView, which places the view through
 * FloatingViewManager at a saved or default position and then hides the clock for -1 or starts it.
 * The clock is an RxJava one-second interval. Its Disposable is kept in the companion object, so
 * each restart disposes the previous ticker and onDestroy disposes the last one.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import app.event.EventBusHelper
import app.rxbinding.IoMainTransformer
import app.util.TimeUtil
import com.quanevan.meditation.R
import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean
import com.quanevan.meditation.module.pour.activity.PourChatRoomTRTCActivity
import floating.FloatingCallback
import floating.FloatingViewManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class PourTRTCFloatingViewService : Service(), FloatingCallback {
    private var floatView: View? = null
    private var tvTime: TextView? = null
    private var mFloatingViewManager: FloatingViewManager? = null
    private var floatPosition: AgoraFloatPositionBean? = null

    companion object {
        private const val TAG = "PourFloatingViewServiceTencent"
        /**
         * Shared by all instances of the service. DisposableSetter assigns it when a subscription
         * starts, and startCountdown disposes the old value before it starts a new ticker.
         */
        private var liveTimerDisposable: Disposable? = null
    }

    /**
     * Called by the manager once it holds no floating views. Stopping the service leads to
     * onDestroy, which also ends the timer.
     */
    override fun onFloatingViewsEmpty() {
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        createFloatView()
    }

    override fun onDestroy() {
        removeFloatView()
        liveTimerDisposable?.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    private fun openChatRoom() {
        // Posts the event before navigating, so its subscribers run first.
        EventBusHelper.postEmptyEvent("agora_close_float")

        /* 跳转至聊天室 */
        val chatRoomIntent = Intent(this, PourChatRoomTRTCActivity::class.java)
        // The activity is started from a Service context rather than an Activity, so NEW_TASK is
        // required.
        chatRoomIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, chatRoomIntent, 0)
        try {
            pendingIntent.send()
        } catch (e1: PendingIntent.CanceledException) {
            // A cancelled PendingIntent is only logged, so the chat room simply does not open.
            e1.printStackTrace()
        }
    }

    @SuppressLint("LongLogTag")
    private fun removeFloatView() {
        mFloatingViewManager?.let {
            it.removeAllViews()
            // Taking floatView out of the old window's view and clearing the manager lets the
            // view be added again on a later update.
            (floatView?.parent as? ViewGroup)?.removeView(floatView)
            // Clearing the manager here lets addFloatView create a fresh one and lets
            // createFloatView's guard pass.
            mFloatingViewManager = null
        }
        Log.d(TAG, "悬浮窗已销毁")
    }

    private fun createFloatView() {
        if (mFloatingViewManager != null) {
            return
        }
        // The view is inflated with no parent, because its window layout comes later from
        // FloatingViewConfig.
        floatView = LayoutInflater.from(this).inflate(R.layout.view_heart_pop, null, false).apply {
            tvTime = findViewById(R.id.tv_time)
            this.setOnClickListener {
                openChatRoom()
            }
        }
    }

    private fun addFloatView() {
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)

        // Tearing down the previous manager first means repeated updates move the single view
        // instead of attaching it twice.
        removeFloatView()
        mFloatingViewManager = FloatingViewManager(this, this)
        mFloatingViewManager!!.addFloatingView(floatView, FloatingViewManager.FloatingViewConfig().apply {
            floatPosition?.let {
                x = it.positionX
                y = it.positionY
            }?:run{
                // With no saved position, the view is centred horizontally. For example, a screen
                // 1080 px wide gives x = 540, with a fixed y of 238.
                x = displayMetrics.widthPixels / 2
                y = 238
            }
            animateInitialMove = false
        })
    }

    /**
     * Captures the Disposable at subscribe time, before the first tick arrives.
     */
    private object DisposableSetter : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            liveTimerDisposable = t
        }
    }
    @SuppressLint("CheckResult")
    private fun startCountdown(time:Long) {
        liveTimerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Emits 0, 1, 2 and so on, once per second after an initial one-second delay. Time is in
        // milliseconds: with time = 60000, the third tick (it = 2) shows 62000 ms.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(IoMainTransformer())
                .doOnSubscribe(DisposableSetter)
                .subscribe {
                    tvTime!!.text = TimeUtil.formatDurationClock(time + it * 1000)
                }
    }

    inner class LocalBinder : Binder() {
        val service: PourTRTCFloatingViewService
            get() = this@PourTRTCFloatingViewService

        /**
         * 更新floatView
         *
         * @param bean 悬浮窗位置
         */
        fun updateFloatView(time:Long,bean: AgoraFloatPositionBean?) {
            // The position is stored before the null check, because addFloatView reads it from
            // this field.
            floatPosition = bean

            if (floatView == null) {
                Toast.makeText(applicationContext, "获取floatView失败", Toast.LENGTH_SHORT).show()
                return
            }
            addFloatView()
           // -1 is the value that hides the clock instead of starting it.
           if(time==-1L){
               tvTime!!.visibility = View.GONE
           }else{

               showTime(time)
           }
        }

        /**
         * Restarts the clock without re-adding the view. It assumes tvTime was already set when
         * the view was inflated.
         */
        fun setTime(time:Long){
            showTime(time)
        }
    }

    private fun showTime(time:Long){
        // Makes the clock visible again in case an earlier -1 update hid it.
        tvTime!!.visibility = View.VISIBLE
        startCountdown(time)
    }
}
