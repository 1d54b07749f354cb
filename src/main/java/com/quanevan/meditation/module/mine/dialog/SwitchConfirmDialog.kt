/*
 * Shows a non-cancelable confirmation dialog whose title, description and icon are picked by
 * extraType, with 1, 2, 3 and 5 mapped explicitly and every other value taking the default branch.
 * Taps on the two buttons go through onClick to a single ConfirmListener, which gets extraType
 * back so one listener can serve several dialog types. A listener must be registered with
 * setOnclick before the buttons do anything, because without one a tap neither calls back nor
 * closes the dialog.
 */
package com.quanevan.meditation.module.mine.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.BaseDialog
import butterknife.OnClick
import com.quanevan.meditation.R
import com.quanevan.meditation.view.PFMTextView
import com.quanevan.meditation.view.tui.TUIImageView
import com.quanevan.meditation.view.tui.TUITextView

class SwitchConfirmDialog(context: Context, val extraType: Int) : BaseDialog(context) {

    /** Button callbacks; both receive the dialog's type. */
    interface ConfirmListener {
        fun onCancel(type: Int)
        fun onGoSettings(type: Int)
    }

    /**
     * Only the first listener registered is kept; see setOnclick.
     */
    private var onclick: ConfirmListener? = null

    override fun initViews() {
        // Back press and outside taps cannot close the dialog, so the buttons are the only way
        // out.
        this.setCancelable(false)
        window!!.setBackgroundDrawable(null)
        findViewById<PFMTextView>(R.id.title).text = when (extraType) {
            1 -> "咨询关闭确认"
            2 -> "推荐关闭确认"
            3 -> "倾诉关闭确认"
            5 -> "确定要关闭白名单？"
            else -> "心窝关闭确认"
        }
        findViewById<TextView>(R.id.desc).text = when (extraType) {
            1 -> "关闭后您将无法再接收到\n新的意向订单"
            2 -> "关闭后用户将无法在\n导师列表看到您"
            3 -> "关闭后您将无法再接收到\n新的倾诉订单"
            5 -> "请允许冥想睡眠自启动，避免\n遗漏订单通知或用户消息"
            else -> "关闭后用户将\n无法向您发起心窝倾诉"
        }
        // Type 5 also overwrites the tv1 and tv2 labels; every other type keeps the labels from
        // the layout.
        when (extraType) {
            1 -> findViewById<TUIImageView>(R.id.icon).setImageResource(R.drawable.icon_check_order)
            2 -> findViewById<TUIImageView>(R.id.icon).setImageResource(R.drawable.icon_check_comment)
            3 -> findViewById<TUIImageView>(R.id.icon).setImageResource(R.drawable.icon_check_pour)
            5 -> {
                findViewById<TUIImageView>(R.id.icon).setImageResource(R.drawable.icon_check_heart)
                findViewById<TUITextView>(R.id.tv1).text = "取消"
                findViewById<TUITextView>(R.id.tv2).text = "前往设置"
            }
            else -> findViewById<TUIImageView>(R.id.icon).setImageResource(R.drawable.icon_check_heart)
        }
    }

    /**
     * Later calls are ignored once a listener is set, so a second registration cannot replace the
     * first.
     */
    fun setOnclick(onClicks: ConfirmListener) {
        if (onclick == null) {
            onclick = onClicks
        }
    }

    @OnClick(
        R.id.tv_1, R.id.tv_2
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_1 -> {
                // Dismissal sits inside the null-safe block, so with no listener the tap is a
                // no-op and the dialog stays open.
                onclick?.apply {
                    onCancel(extraType)
                    dismiss()
                }
            }
            R.id.tv_2 -> {
                onclick?.apply {
                    onGoSettings(extraType)
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_switch_confirm
    }
}
